/*
 * Binds the dialog_write_permission_otg layout, rooted in a LinearLayout, to typed fields for an
 * image and a MyTextView. inflate builds the tree and passes its root to bind, which casts the
 * root as the holder and resolves the two children by id. It returns a binding only if both exist.
 * A missing child ends in a NullPointerException carrying that id's resource name.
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

public final class DialogWritePermissionOtgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout writePermissionsDialogOtgHolder;

  @NonNull
  public final ImageView writePermissionsDialogOtgImage;

  @NonNull
  public final MyTextView writePermissionsDialogOtgText;

  private DialogWritePermissionOtgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout writePermissionsDialogOtgHolder,
      @NonNull ImageView writePermissionsDialogOtgImage,
      @NonNull MyTextView writePermissionsDialogOtgText) {
    this.rootView = rootView;
    this.writePermissionsDialogOtgHolder = writePermissionsDialogOtgHolder;
    this.writePermissionsDialogOtgImage = writePermissionsDialogOtgImage;
    this.writePermissionsDialogOtgText = writePermissionsDialogOtgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWritePermissionOtgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWritePermissionOtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than parent. addView
    // attaches it afterwards when requested, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_write_permission_otg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWritePermissionOtgBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The holder is the root, cast before any lookup; a non-LinearLayout root throws
      // ClassCastException instead of the missing-id error.
      LinearLayout writePermissionsDialogOtgHolder = (LinearLayout) rootView;

      // The image is checked first, so if both children are missing only
      // write_permissions_dialog_otg_image is named.
      id = R.id.write_permissions_dialog_otg_image;
      ImageView writePermissionsDialogOtgImage = ViewBindings.findChildViewById(rootView, id);
      if (writePermissionsDialogOtgImage == null) {
        break missingId;
      }

      id = R.id.write_permissions_dialog_otg_text;
      MyTextView writePermissionsDialogOtgText = ViewBindings.findChildViewById(rootView, id);
      if (writePermissionsDialogOtgText == null) {
        break missingId;
      }

      return new DialogWritePermissionOtgBinding((LinearLayout) rootView,
          writePermissionsDialogOtgHolder, writePermissionsDialogOtgImage,
          writePermissionsDialogOtgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
