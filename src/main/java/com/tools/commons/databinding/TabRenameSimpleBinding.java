/*
 * Binds the tab_rename_simple layout, rooted at a RenameSimpleTab, to fields for a text input
 * layout, a RadioGroup, two MyCompatRadioButton views and an edit text. inflate builds the tree
 * and hands it to bind. bind checks each ID in turn, casts the root for renameSimpleHolder, and
 * builds the binding through the private constructor. A null lookup stops bind with a
 * NullPointerException that names the missing ID.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyCompatRadioButton;
import com.tools.commons.views.MyEditText;
import com.tools.commons.views.MyTextInputLayout;
import com.tools.commons.views.RenameSimpleTab;

public final class TabRenameSimpleBinding implements ViewBinding {
  @NonNull
  private final RenameSimpleTab rootView;

  @NonNull
  public final MyTextInputLayout renameSimpleHint;

  /**
   * Set from the cast root in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final RenameSimpleTab renameSimpleHolder;

  @NonNull
  public final MyCompatRadioButton renameSimpleRadioAppend;

  /**
   * Looked up by its own ID; bind does not check that the two radio buttons sit inside it.
   */
  @NonNull
  public final RadioGroup renameSimpleRadioGroup;

  @NonNull
  public final MyCompatRadioButton renameSimpleRadioPrepend;

  @NonNull
  public final MyEditText renameSimpleValue;

  private TabRenameSimpleBinding(@NonNull RenameSimpleTab rootView,
      @NonNull MyTextInputLayout renameSimpleHint, @NonNull RenameSimpleTab renameSimpleHolder,
      @NonNull MyCompatRadioButton renameSimpleRadioAppend,
      @NonNull RadioGroup renameSimpleRadioGroup,
      @NonNull MyCompatRadioButton renameSimpleRadioPrepend,
      @NonNull MyEditText renameSimpleValue) {
    this.rootView = rootView;
    this.renameSimpleHint = renameSimpleHint;
    this.renameSimpleHolder = renameSimpleHolder;
    this.renameSimpleRadioAppend = renameSimpleRadioAppend;
    this.renameSimpleRadioGroup = renameSimpleRadioGroup;
    this.renameSimpleRadioPrepend = renameSimpleRadioPrepend;
    this.renameSimpleValue = renameSimpleValue;
  }

  @Override
  @NonNull
  public RenameSimpleTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRenameSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabRenameSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding to it happens next and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_rename_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabRenameSimpleBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: rename_simple_hint, the root cast, rename_simple_radio_append,
    // rename_simple_radio_group, rename_simple_radio_prepend, rename_simple_value. If radio_group
    // and value are both missing, the message names radio_group because it is reached first.
    missingId: {
      id = R.id.rename_simple_hint;
      MyTextInputLayout renameSimpleHint = ViewBindings.findChildViewById(rootView, id);
      if (renameSimpleHint == null) {
        break missingId;
      }

      // Cast after the hint lookup succeeds; a root that is not a RenameSimpleTab throws
      // ClassCastException before the radio views are looked up.
      RenameSimpleTab renameSimpleHolder = (RenameSimpleTab) rootView;

      id = R.id.rename_simple_radio_append;
      MyCompatRadioButton renameSimpleRadioAppend = ViewBindings.findChildViewById(rootView, id);
      if (renameSimpleRadioAppend == null) {
        break missingId;
      }

      id = R.id.rename_simple_radio_group;
      RadioGroup renameSimpleRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (renameSimpleRadioGroup == null) {
        break missingId;
      }

      id = R.id.rename_simple_radio_prepend;
      MyCompatRadioButton renameSimpleRadioPrepend = ViewBindings.findChildViewById(rootView, id);
      if (renameSimpleRadioPrepend == null) {
        break missingId;
      }

      id = R.id.rename_simple_value;
      MyEditText renameSimpleValue = ViewBindings.findChildViewById(rootView, id);
      if (renameSimpleValue == null) {
        break missingId;
      }

      return new TabRenameSimpleBinding((RenameSimpleTab) rootView, renameSimpleHint,
          renameSimpleHolder, renameSimpleRadioAppend, renameSimpleRadioGroup,
          renameSimpleRadioPrepend, renameSimpleValue);
    }
    // id is set whenever control reaches here, since the block is left without returning only by a
    // break that follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
