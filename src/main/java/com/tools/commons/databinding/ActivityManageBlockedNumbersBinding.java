/*
 * Holds typed references to the views of the blocked-numbers management layout so callers reach
 * them without repeated id lookups. Either inflate overload builds the view tree from
 * R.layout.activity_manage_blocked_numbers and passes its root to bind. bind looks up the three
 * children by id and builds the binding only when all of them are found; otherwise it throws,
 * naming the missing id. The root RelativeLayout is stored twice, as rootView and as
 * manageBlockedNumbersWrapper.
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

import com.tools.commons.R;
import com.tools.commons.views.MyRecyclerView;
import com.tools.commons.views.MyTextView;

public final class ActivityManageBlockedNumbersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyRecyclerView manageBlockedNumbersList;

  @NonNull
  public final MyTextView manageBlockedNumbersPlaceholder;

  @NonNull
  public final MyTextView manageBlockedNumbersPlaceholder2;

  /**
   * Same object as rootView, not a separate child: bind fills it by casting the root instead of
   * looking up an id.
   */
  @NonNull
  public final RelativeLayout manageBlockedNumbersWrapper;

  private ActivityManageBlockedNumbersBinding(@NonNull RelativeLayout rootView,
      @NonNull MyRecyclerView manageBlockedNumbersList,
      @NonNull MyTextView manageBlockedNumbersPlaceholder,
      @NonNull MyTextView manageBlockedNumbersPlaceholder2,
      @NonNull RelativeLayout manageBlockedNumbersWrapper) {
    this.rootView = rootView;
    this.manageBlockedNumbersList = manageBlockedNumbersList;
    this.manageBlockedNumbersPlaceholder = manageBlockedNumbersPlaceholder;
    this.manageBlockedNumbersPlaceholder2 = manageBlockedNumbersPlaceholder2;
    this.manageBlockedNumbersWrapper = manageBlockedNumbersWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageBlockedNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageBlockedNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout's own root rather
    // than the parent, which bind needs to cast; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_manage_blocked_numbers, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent with true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageBlockedNumbersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, the error names the first
      // one checked, the list.
      id = R.id.manage_blocked_numbers_list;
      MyRecyclerView manageBlockedNumbersList = ViewBindings.findChildViewById(rootView, id);
      if (manageBlockedNumbersList == null) {
        break missingId;
      }

      id = R.id.manage_blocked_numbers_placeholder;
      MyTextView manageBlockedNumbersPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (manageBlockedNumbersPlaceholder == null) {
        break missingId;
      }

      id = R.id.manage_blocked_numbers_placeholder_2;
      MyTextView manageBlockedNumbersPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (manageBlockedNumbersPlaceholder2 == null) {
        break missingId;
      }

      // The wrapper is the root itself, so a root that is not a RelativeLayout throws
      // ClassCastException here rather than the NullPointerException below.
      RelativeLayout manageBlockedNumbersWrapper = (RelativeLayout) rootView;

      return new ActivityManageBlockedNumbersBinding((RelativeLayout) rootView,
          manageBlockedNumbersList, manageBlockedNumbersPlaceholder,
          manageBlockedNumbersPlaceholder2, manageBlockedNumbersWrapper);
    }
    // Reached only through a break, so id always holds the lookup that failed; getResourceName
    // turns that number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
