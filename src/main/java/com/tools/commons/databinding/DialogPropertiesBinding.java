/*
 * Binds the dialog_properties layout: a ScrollView root containing a LinearLayout found by the
 * properties_holder id. bind returns a binding only when that child is present and otherwise
 * throws a NullPointerException naming it. inflate just builds the tree and forwards its root to
 * bind.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;

public final class DialogPropertiesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout propertiesHolder;

  @NonNull
  public final ScrollView propertiesScrollview;

  private DialogPropertiesBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout propertiesHolder, @NonNull ScrollView propertiesScrollview) {
    this.rootView = rootView;
    this.propertiesHolder = propertiesHolder;
    this.propertiesScrollview = propertiesScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. A true attachToParent adds the root
    // with addView and so requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPropertiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.properties_holder;
      LinearLayout propertiesHolder = ViewBindings.findChildViewById(rootView, id);
      if (propertiesHolder == null) {
        break missingId;
      }

      // propertiesScrollview is the root cast to ScrollView, so it and getRoot refer to one view.
      // A root of another type fails with a ClassCastException, and only after the child lookup
      // has succeeded.
      ScrollView propertiesScrollview = (ScrollView) rootView;

      return new DialogPropertiesBinding((ScrollView) rootView, propertiesHolder,
          propertiesScrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
