/*
 * Wraps the progressbar_view layout, whose root is itself a ProgressBar with no named children, so
 * binding only checks and casts the root.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.tormeria.numberbookdirectory.R;

public final class ProgressbarViewBinding implements ViewBinding {
  private final ProgressBar rootView;

  private ProgressbarViewBinding(ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  public ProgressBar getRoot() {
    return rootView;
  }

  public static ProgressbarViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressbarViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.progressbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressbarViewBinding bind(View rootView) {
    // Null is rejected explicitly because there are no child lookups to catch it, and casting null
    // would succeed and yield a binding with a null root. A root that is not a ProgressBar fails
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProgressbarViewBinding((ProgressBar) rootView);
  }
}
