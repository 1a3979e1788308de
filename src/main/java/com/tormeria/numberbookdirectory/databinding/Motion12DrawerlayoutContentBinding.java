/*
 * Binds a layout whose root is a DrawerContent view and which contains one included layout,
 * exposed as its own AppBarMainBinding rather than as a raw view. inflate inflates the layout and
 * hands the root to bind. bind finds the included view by id, passes it to AppBarMainBinding.bind,
 * and stores the nested binding.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.ui.DrawerContent;

public final class Motion12DrawerlayoutContentBinding implements ViewBinding {

  @NonNull
  private final DrawerContent rootView;

  @NonNull
  public final AppBarMainBinding appBarMainLayout;

  private Motion12DrawerlayoutContentBinding(@NonNull DrawerContent rootView,
      @NonNull AppBarMainBinding appBarMainLayout) {
    this.rootView = rootView;
    this.appBarMainLayout = appBarMainLayout;
  }

  @Override
  @NonNull
  public DrawerContent getRoot() {
    return rootView;
  }

  @NonNull
  public static Motion12DrawerlayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Motion12DrawerlayoutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the DrawerContent root itself. Attaching is done
    // afterwards, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.motion_12_drawerlayout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Motion12DrawerlayoutContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appBarMainLayout;
      // Looked up as a plain View because only the included root is needed here. A null result
      // leaves id on appBarMainLayout for the error message.
      View appBarMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarMainLayout == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding, so callers reach the app bar's views
      // through the fields of appBarMainLayout.
      AppBarMainBinding binding_appBarMainLayout = AppBarMainBinding.bind(appBarMainLayout);

      // A root that is not a DrawerContent fails with ClassCastException here, after the include
      // has been found and bound.
      return new Motion12DrawerlayoutContentBinding((DrawerContent) rootView,
          binding_appBarMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
