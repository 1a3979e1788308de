/*
 * Wraps the dialog_message layout, whose root is its only view and is a MyTextView, so message and
 * getRoot both return that same object. Callers get an instance from inflate, which builds the
 * view tree and hands it to bind, or they call bind directly on a view they already have.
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

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView message;

  private DialogMessageBinding(@NonNull MyTextView rootView, @NonNull MyTextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching is done by hand below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MyTextView fails here with a ClassCastException.
    MyTextView message = (MyTextView) rootView;

    return new DialogMessageBinding((MyTextView) rootView, message);
  }
}
