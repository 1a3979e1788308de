/*
 * Binds the new-folder dialog layout: a LinearLayout root, exposed again as dialogHolder,
 * containing an edit text for the folder name and a text view for the path. inflate builds the
 * tree detached, adds it to a parent on request, and calls bind. bind resolves the two children
 * and throws with the missing id's resource name if either is absent.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyEditText;
import com.tools.commons.views.MyTextView;

public final class DialogCreateNewFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, not a child looked up by id.
   */
  @NonNull
  public final LinearLayout dialogHolder;

  @NonNull
  public final MyEditText folderName;

  @NonNull
  public final MyTextView folderPath;

  private DialogCreateNewFolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogHolder, @NonNull MyEditText folderName,
      @NonNull MyTextView folderPath) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.folderName = folderName;
    this.folderPath = folderPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated LinearLayout; a parent only lends layout params
    // before addView.
    View root = inflater.inflate(R.layout.dialog_create_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNewFolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked. id is still unset here, which compiles because every break below
      // comes after an assignment to id.
      LinearLayout dialogHolder = (LinearLayout) rootView;

      // folder_name is checked before folder_path, so if both are missing, the error names
      // folder_name.
      id = R.id.folder_name;
      MyEditText folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folder_path;
      MyTextView folderPath = ViewBindings.findChildViewById(rootView, id);
      if (folderPath == null) {
        break missingId;
      }

      return new DialogCreateNewFolderBinding((LinearLayout) rootView, dialogHolder, folderName,
          folderPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
