/*
 * Gives typed access to the item_premium layout's two text views, amount and description, and its
 * image, under a ConstraintLayout root. inflate passes the inflated tree to bind, which finds the
 * three ids in order. bind builds the binding only when all three are present; otherwise it
 * throws, naming the first missing id.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tormeria.numberbookdirectory.R;

public final class ItemPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ShapeableImageView ivContactImage;

  /**
   * Private, so instances exist only when bind has found all three views.
   */
  private ItemPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView amount,
      @NonNull AppCompatTextView description, @NonNull ShapeableImageView ivContactImage) {
    this.rootView = rootView;
    this.amount = amount;
    this.description = description;
    this.ivContactImage = ivContactImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from one and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. addView below attaches only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amount;
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // iv_contact_image is also looked up in item_contact and item_favorite. The lookup is
      // limited to this root, so those layouts do not affect it.
      id = R.id.iv_contact_image;
      ShapeableImageView ivContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContactImage == null) {
        break missingId;
      }

      return new ItemPremiumBinding((ConstraintLayout) rootView, amount, description,
          ivContactImage);
    }
    // With amount present but description absent, id is R.id.description here, so that name is the
    // one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
