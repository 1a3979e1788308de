/*
 * Binds the dialog_rename_item layout: a LinearLayout root with two MyEditText fields, one for the
 * name and one for the extension, and two MyTextInputLayout views. inflate builds the tree without
 * attaching it and passes the root to bind. bind looks up four child ids and either returns a
 * binding whose fields are all set or throws naming the first absent id.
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
import com.tools.commons.views.MyTextInputLayout;

public final class DialogRenameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyEditText renameItemExtension;

  @NonNull
  public final MyTextInputLayout renameItemExtensionHint;

  @NonNull
  public final LinearLayout renameItemHolder;

  @NonNull
  public final MyEditText renameItemName;

  @NonNull
  public final MyTextInputLayout renameItemTitleHint;

  private DialogRenameItemBinding(@NonNull LinearLayout rootView,
      @NonNull MyEditText renameItemExtension,
      @NonNull MyTextInputLayout renameItemExtensionHint,
      @NonNull LinearLayout renameItemHolder, @NonNull MyEditText renameItemName,
      @NonNull MyTextInputLayout renameItemTitleHint) {
    this.rootView = rootView;
    this.renameItemExtension = renameItemExtension;
    this.renameItemExtensionHint = renameItemExtensionHint;
    this.renameItemHolder = renameItemHolder;
    this.renameItemName = renameItemName;
    this.renameItemTitleHint = renameItemTitleHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means bind always gets the layout root. A true attachToParent
    // then calls addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rename_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order extension, extension hint, name, title hint. If only the name
      // field is missing, id ends as rename_item_name and the title hint is not checked.
      id = R.id.rename_item_extension;
      MyEditText renameItemExtension = ViewBindings.findChildViewById(rootView, id);
      if (renameItemExtension == null) {
        break missingId;
      }

      id = R.id.rename_item_extension_hint;
      MyTextInputLayout renameItemExtensionHint = ViewBindings.findChildViewById(rootView, id);
      if (renameItemExtensionHint == null) {
        break missingId;
      }

      // renameItemHolder is the root itself, cast to LinearLayout, so it equals getRoot. The cast
      // sits between lookups, so it can fail only after both extension views have been found.
      LinearLayout renameItemHolder = (LinearLayout) rootView;

      id = R.id.rename_item_name;
      MyEditText renameItemName = ViewBindings.findChildViewById(rootView, id);
      if (renameItemName == null) {
        break missingId;
      }

      id = R.id.rename_item_title_hint;
      MyTextInputLayout renameItemTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (renameItemTitleHint == null) {
        break missingId;
      }

      return new DialogRenameItemBinding((LinearLayout) rootView, renameItemExtension,
          renameItemExtensionHint, renameItemHolder, renameItemName, renameItemTitleHint);
    }
    // The failing id is turned into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
