/*
 * Wraps an item layout whose root is itself the only view, a single MyTextView, and exposes that
 * view both as the root and as speedDialLabel. inflate inflates the layout and hands the root to
 * bind, which needs no child lookups and so has no missing-id path.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.numberbookdirectory.R;
import com.tools.commons.views.MyTextView;

public final class ItemSpeedDialBinding implements ViewBinding {

  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView speedDialLabel;

  private ItemSpeedDialBinding(@NonNull MyTextView rootView, @NonNull MyTextView speedDialLabel) {
    this.rootView = rootView;
    this.speedDialLabel = speedDialLabel;
  }

  @Override
  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the MyTextView itself rather than parent; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_speed_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedDialBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MyTextView fails here with ClassCastException, and both fields end up
    // referencing the same view.
    MyTextView speedDialLabel = (MyTextView) rootView;

    return new ItemSpeedDialBinding((MyTextView) rootView, speedDialLabel);
  }
}
