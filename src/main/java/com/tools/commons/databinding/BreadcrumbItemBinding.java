/*
 * Wraps the breadcrumb item layout, whose root is itself the only view, so getRoot and
 * breadcrumbText return the same MyTextView. Inflation goes through bind, which looks up no
 * children and only casts the root.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;

public final class BreadcrumbItemBinding implements ViewBinding {
  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView breadcrumbText;

  private BreadcrumbItemBinding(@NonNull MyTextView rootView, @NonNull MyTextView breadcrumbText) {
    this.rootView = rootView;
    this.breadcrumbText = breadcrumbText;
  }

  @Override
  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadcrumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the text view itself; a parent, if given, only
    // supplies layout params before the manual addView.
    View root = inflater.inflate(R.layout.breadcrumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbItemBinding bind(@NonNull View rootView) {
    // The null check is explicit because this bind has no child lookup that would otherwise fail
    // on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException, not NullPointerException.
    MyTextView breadcrumbText = (MyTextView) rootView;

    return new BreadcrumbItemBinding((MyTextView) rootView, breadcrumbText);
  }
}
