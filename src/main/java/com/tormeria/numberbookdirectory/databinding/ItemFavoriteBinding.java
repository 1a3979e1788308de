/*
 * Gives typed access to the five child views of the item_favorite layout under a ConstraintLayout
 * root: a call icon, the contact image, a menu icon, and name and number text views. Both inflate
 * overloads end in bind, which resolves the ids in declaration order. bind builds the binding only
 * when all five exist and otherwise throws, naming the first absent id.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tormeria.numberbookdirectory.R;

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageView here, while the fragment_view_profile binding types the same id
   * as AppCompatButton; each binding checks only its own view tree.
   */
  @NonNull
  public final AppCompatImageView callBtn;

  @NonNull
  public final ShapeableImageView ivContactImage;

  @NonNull
  public final AppCompatImageView ivContactMenu;

  @NonNull
  public final AppCompatTextView tvContactName;

  @NonNull
  public final AppCompatTextView tvContactNumber;

  /**
   * Private; reached only from bind, once every view is found.
   */
  private ItemFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView callBtn, @NonNull ShapeableImageView ivContactImage,
      @NonNull AppCompatImageView ivContactMenu, @NonNull AppCompatTextView tvContactName,
      @NonNull AppCompatTextView tvContactNumber) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.ivContactImage = ivContactImage;
    this.ivContactMenu = ivContactMenu;
    this.tvContactName = tvContactName;
    this.tvContactNumber = tvContactNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only. Attaching is left to addView below, which
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.call_btn;
      // A view of another class under call_btn throws ClassCastException here rather than breaking
      // out.
      AppCompatImageView callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.iv_contact_image;
      ShapeableImageView ivContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContactImage == null) {
        break missingId;
      }

      id = R.id.iv_contact_menu;
      AppCompatImageView ivContactMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivContactMenu == null) {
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

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemFavoriteBinding((ConstraintLayout) rootView, callBtn, ivContactImage,
          ivContactMenu, tvContactName, tvContactNumber);
    }
    // If iv_contact_menu is the first absent id, id equals R.id.iv_contact_menu here, and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
