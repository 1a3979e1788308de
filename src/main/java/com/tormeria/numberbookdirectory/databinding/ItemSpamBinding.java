/*
 * Wraps one inflated item layout, an image view and two text views under a ConstraintLayout root,
 * so callers reach those views through typed fields instead of repeated id lookups. Either inflate
 * method inflates the layout and passes its root to bind. bind can also be called on a view
 * inflated elsewhere. It looks up each required child in a fixed order and stops with an error
 * naming the first one that is absent.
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

public final class ItemSpamBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivContactImage;

  @NonNull
  public final AppCompatTextView tvContactName;

  @NonNull
  public final AppCompatTextView tvContactNumber;

  private ItemSpamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivContactImage, @NonNull AppCompatTextView tvContactName,
      @NonNull AppCompatTextView tvContactNumber) {
    this.rootView = rootView;
    this.ivContactImage = ivContactImage;
    this.tvContactName = tvContactName;
    this.tvContactNumber = tvContactNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is the layout root rather
    // than parent, while parent can still supply layout params. The root is then added by hand,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_spam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpamBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id naming the
    // first missing child. For example, if tv_contact_name is absent, the message ends with the
    // resource name for id/tv_contact_name, and tv_contact_number is never looked up.
    missingId: {
      id = R.id.iv_contact_image;
      ShapeableImageView ivContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContactImage == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      AppCompatTextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_contact_number;
      AppCompatTextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      return new ItemSpamBinding((ConstraintLayout) rootView, ivContactImage, tvContactName,
          tvContactNumber);
    }
    // getResourceName returns the package:type/entry form of the last id tried, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
