/*
 * Wraps a layout whose root view is a single ImageView and gives typed access to it. inflate
 * builds the tree from the empty_image_view layout and passes its root to bind, which casts that
 * root. The root and emptyImageView therefore end up as the same object.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tools.commons.R;

public final class EmptyImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView emptyImageView;

  private EmptyImageViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView emptyImageView) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.empty_image_view, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyImageViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an ImageView.
    ImageView emptyImageView = (ImageView) rootView;

    return new EmptyImageViewBinding((ImageView) rootView, emptyImageView);
  }
}
