/*
 * Gives typed access to the six child views of the item_contact layout under a ConstraintLayout
 * root: an image, a menu icon and four text views. inflate builds the view tree and passes it to
 * bind. bind looks up each id in turn and constructs the binding only when all six are found;
 * otherwise it throws with the name of the first missing id.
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

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivContactImage;

  @NonNull
  public final AppCompatImageView ivContactMenu;

  @NonNull
  public final AppCompatTextView tvContactClearAll;

  @NonNull
  public final AppCompatTextView tvContactDate;

  @NonNull
  public final AppCompatTextView tvContactName;

  @NonNull
  public final AppCompatTextView tvContactNumber;

  /**
   * Private, so every instance comes from bind with all six views non-null.
   */
  private ItemContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivContactImage, @NonNull AppCompatImageView ivContactMenu,
      @NonNull AppCompatTextView tvContactClearAll, @NonNull AppCompatTextView tvContactDate,
      @NonNull AppCompatTextView tvContactName, @NonNull AppCompatTextView tvContactNumber) {
    this.rootView = rootView;
    this.ivContactImage = ivContactImage;
    this.ivContactMenu = ivContactMenu;
    this.tvContactClearAll = tvContactClearAll;
    this.tvContactDate = tvContactDate;
    this.tvContactName = tvContactName;
    this.tvContactNumber = tvContactNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has none to take layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false borrows only its layout params. The attach happens below,
    // so addView is called once and only when asked; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_contact_image;
      // Each lookup is cast to its declared type, so a view of another class under the id throws
      // ClassCastException instead of reaching the missing-id path.
      ShapeableImageView ivContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContactImage == null) {
        break missingId;
      }

      id = R.id.iv_contact_menu;
      AppCompatImageView ivContactMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivContactMenu == null) {
        break missingId;
      }

      id = R.id.tv_contact_clear_all;
      AppCompatTextView tvContactClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvContactClearAll == null) {
        break missingId;
      }

      id = R.id.tv_contact_date;
      AppCompatTextView tvContactDate = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDate == null) {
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

      // The cast requires item_contact's root to be a ConstraintLayout.
      return new ItemContactBinding((ConstraintLayout) rootView, ivContactImage, ivContactMenu,
          tvContactClearAll, tvContactDate, tvContactName, tvContactNumber);
    }
    // Example: if tv_contact_date is absent, the first three lookups succeed and the fourth breaks
    // out with id = R.id.tv_contact_date. That id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
