/*
 * Binds the dialog_security layout, rooted in a MyScrollView, to typed fields for a holder, a
 * TabLayout with three TabItem entries and a MyDialogViewPager. inflate builds the tree without
 * attaching it during inflation and passes its root to bind. bind resolves each child by id and
 * constructs the binding only if all are found. A failed lookup ends in a NullPointerException
 * carrying the resource name of that id.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.tools.commons.R;
import com.tools.commons.views.MyDialogViewPager;
import com.tools.commons.views.MyScrollView;

public final class DialogSecurityBinding implements ViewBinding {
  @NonNull
  private final MyScrollView rootView;

  @NonNull
  public final RelativeLayout dialogHolder;

  @NonNull
  public final MyScrollView dialogScrollview;

  @NonNull
  public final TabItem dialogTabFingerprint;

  @NonNull
  public final TabLayout dialogTabLayout;

  @NonNull
  public final TabItem dialogTabPattern;

  @NonNull
  public final TabItem dialogTabPin;

  @NonNull
  public final MyDialogViewPager dialogTabViewPager;

  private DialogSecurityBinding(@NonNull MyScrollView rootView,
      @NonNull RelativeLayout dialogHolder, @NonNull MyScrollView dialogScrollview,
      @NonNull TabItem dialogTabFingerprint, @NonNull TabLayout dialogTabLayout,
      @NonNull TabItem dialogTabPattern, @NonNull TabItem dialogTabPin,
      @NonNull MyDialogViewPager dialogTabViewPager) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.dialogScrollview = dialogScrollview;
    this.dialogTabFingerprint = dialogTabFingerprint;
    this.dialogTabLayout = dialogTabLayout;
    this.dialogTabPattern = dialogTabPattern;
    this.dialogTabPin = dialogTabPin;
    this.dialogTabViewPager = dialogTabViewPager;
  }

  @Override
  @NonNull
  public MyScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, which is what
    // bind expects. Attaching is done by addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecurityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in a fixed order: holder, fingerprint tab, tab layout, pattern tab, pin tab,
    // view pager. Only the first failure is reported: if both the pattern and pin tabs are absent,
    // the message names dialog_tab_pattern.
    missingId: {
      id = R.id.dialog_holder;
      RelativeLayout dialogHolder = ViewBindings.findChildViewById(rootView, id);
      if (dialogHolder == null) {
        break missingId;
      }

      // The scroll view field is the root itself, taken by cast instead of lookup; a root of
      // another type throws ClassCastException before any later id is checked.
      MyScrollView dialogScrollview = (MyScrollView) rootView;

      id = R.id.dialog_tab_fingerprint;
      TabItem dialogTabFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (dialogTabFingerprint == null) {
        break missingId;
      }

      id = R.id.dialog_tab_layout;
      TabLayout dialogTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTabLayout == null) {
        break missingId;
      }

      id = R.id.dialog_tab_pattern;
      TabItem dialogTabPattern = ViewBindings.findChildViewById(rootView, id);
      if (dialogTabPattern == null) {
        break missingId;
      }

      id = R.id.dialog_tab_pin;
      TabItem dialogTabPin = ViewBindings.findChildViewById(rootView, id);
      if (dialogTabPin == null) {
        break missingId;
      }

      id = R.id.dialog_tab_view_pager;
      MyDialogViewPager dialogTabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (dialogTabViewPager == null) {
        break missingId;
      }

      return new DialogSecurityBinding((MyScrollView) rootView, dialogHolder, dialogScrollview,
          dialogTabFingerprint, dialogTabLayout, dialogTabPattern, dialogTabPin,
          dialogTabViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
