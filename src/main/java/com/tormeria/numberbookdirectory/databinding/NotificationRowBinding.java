/*
 * Wraps the notification_row layout, whose root is a ConstraintLayout, and keeps direct references
 * to its three children so callers need no repeated lookups. Either inflate overload creates the
 * view tree and hands it to bind. bind looks each child up by id in a fixed order, then either
 * builds the holder or throws, naming the first id it could not find.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;

public final class NotificationRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView descriptionNot;

  public final LinearLayout mainlayout;

  public final AppCompatTextView title;

  private NotificationRowBinding(ConstraintLayout rootView, AppCompatTextView descriptionNot,
      LinearLayout mainlayout, AppCompatTextView title) {
    this.rootView = rootView;
    this.descriptionNot = descriptionNot;
    this.mainlayout = mainlayout;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied to the
   * row.
   */
  public static NotificationRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here and the view is added by hand below, so root stays the
    // inflated row rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationRowBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the failing id, so
    // one throw site can report it.
    missingId: {
      id = R.id.descriptionNot;
      AppCompatTextView descriptionNot = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNot == null) {
        break missingId;
      }

      id = R.id.mainlayout;
      LinearLayout mainlayout = ViewBindings.findChildViewById(rootView, id);
      if (mainlayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new NotificationRowBinding((ConstraintLayout) rootView, descriptionNot, mainlayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
