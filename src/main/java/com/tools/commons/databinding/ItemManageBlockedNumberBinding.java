/*
 * Binds a row in the blocked-numbers list, with a RelativeLayout root holding a MyTextView title.
 * inflate builds item_manage_blocked_number and passes its root to bind, which casts the root as
 * the holder. bind then looks up the title. With only one child to check, bind throws directly
 * from an if block.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;

public final class ItemManageBlockedNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, exposed under a holder name.
   */
  @NonNull
  public final RelativeLayout manageBlockedNumberHolder;

  @NonNull
  public final MyTextView manageBlockedNumberTitle;

  private ItemManageBlockedNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout manageBlockedNumberHolder,
      @NonNull MyTextView manageBlockedNumberTitle) {
    this.rootView = rootView;
    this.manageBlockedNumberHolder = manageBlockedNumberHolder;
    this.manageBlockedNumberTitle = manageBlockedNumberTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageBlockedNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageBlockedNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row's root for bind.
    View root = inflater.inflate(R.layout.item_manage_blocked_number, parent, false);
    // A null parent combined with true fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageBlockedNumberBinding bind(@NonNull View rootView) {
    // ClassCastException results if the root is not a RelativeLayout.
    RelativeLayout manageBlockedNumberHolder = (RelativeLayout) rootView;

    int id = R.id.manage_blocked_number_title;
    MyTextView manageBlockedNumberTitle = ViewBindings.findChildViewById(rootView, id);
    // A missing title is the only failure case, so the message always names
    // manage_blocked_number_title.
    if (manageBlockedNumberTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemManageBlockedNumberBinding((RelativeLayout) rootView, manageBlockedNumberHolder,
        manageBlockedNumberTitle);
  }
}
