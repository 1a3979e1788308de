/*
 * Binds the dialog_write_permission layout, rooted in a LinearLayout, to typed fields for two
 * images and two MyTextView texts, each pair having a plain and an sd variant. inflate creates the
 * tree and forwards its root to bind. bind casts the root to get the holder, then resolves the
 * four children by id. A binding is returned only when all four are found; otherwise a
 * NullPointerException names the first missing id.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;

public final class DialogWritePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout writePermissionsDialogHolder;

  @NonNull
  public final ImageView writePermissionsDialogImage;

  @NonNull
  public final ImageView writePermissionsDialogImageSd;

  @NonNull
  public final MyTextView writePermissionsDialogText;

  @NonNull
  public final MyTextView writePermissionsDialogTextSd;

  private DialogWritePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout writePermissionsDialogHolder,
      @NonNull ImageView writePermissionsDialogImage,
      @NonNull ImageView writePermissionsDialogImageSd,
      @NonNull MyTextView writePermissionsDialogText,
      @NonNull MyTextView writePermissionsDialogTextSd) {
    this.rootView = rootView;
    this.writePermissionsDialogHolder = writePermissionsDialogHolder;
    this.writePermissionsDialogImage = writePermissionsDialogImage;
    this.writePermissionsDialogImageSd = writePermissionsDialogImageSd;
    this.writePermissionsDialogText = writePermissionsDialogText;
    this.writePermissionsDialogTextSd = writePermissionsDialogTextSd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWritePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWritePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, while parent still
    // provides layout params. addView attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_write_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWritePermissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The holder is the root itself and is cast before any id is assigned. A root that is not a
      // LinearLayout throws ClassCastException here, never reaching the missing-id message.
      LinearLayout writePermissionsDialogHolder = (LinearLayout) rootView;

      // Lookups go image, image_sd, text, text_sd; with both sd views missing, only
      // write_permissions_dialog_image_sd is reported.
      id = R.id.write_permissions_dialog_image;
      ImageView writePermissionsDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (writePermissionsDialogImage == null) {
        break missingId;
      }

      id = R.id.write_permissions_dialog_image_sd;
      ImageView writePermissionsDialogImageSd = ViewBindings.findChildViewById(rootView, id);
      if (writePermissionsDialogImageSd == null) {
        break missingId;
      }

      id = R.id.write_permissions_dialog_text;
      MyTextView writePermissionsDialogText = ViewBindings.findChildViewById(rootView, id);
      if (writePermissionsDialogText == null) {
        break missingId;
      }

      id = R.id.write_permissions_dialog_text_sd;
      MyTextView writePermissionsDialogTextSd = ViewBindings.findChildViewById(rootView, id);
      if (writePermissionsDialogTextSd == null) {
        break missingId;
      }

      return new DialogWritePermissionBinding((LinearLayout) rootView,
          writePermissionsDialogHolder, writePermissionsDialogImage, writePermissionsDialogImageSd,
          writePermissionsDialogText, writePermissionsDialogTextSd);
    }
    // id holds the last value set before the break, which is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
