/*
 * Gives typed access to an ad banner, a LinearLayout and a RecyclerView inside a FrameLayout root.
 * Either inflate method inflates the layout and passes its root to bind. bind resolves the three
 * children by id in a fixed order and throws a NullPointerException naming the first one missing;
 * otherwise the private constructor stores all four views in final fields. The binding adds no
 * behaviour of its own: filling the list or toggling views is left to callers.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.tormeria.numberbookdirectory.R;

public final class NotificationFragmentBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout emptyIcon;

  @NonNull
  public final RecyclerView notificationRecycler;

  private NotificationFragmentBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout emptyIcon, @NonNull RecyclerView notificationRecycler) {
    this.rootView = rootView;
    this.adView = adView;
    this.emptyIcon = emptyIcon;
    this.notificationRecycler = notificationRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the FrameLayout root rather than parent, while
    // parent can still supply layout params. A true attachToParent then adds the root by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // The order is adView, empty_icon, notification_recycler, and each step sets id first. For
    // example, with the RecyclerView absent, the first two lookups succeed and the message names
    // id/notification_recycler.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      LinearLayout emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.notification_recycler;
      RecyclerView notificationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecycler == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new NotificationFragmentBinding((FrameLayout) rootView, adView, emptyIcon,
          notificationRecycler);
    }
    // getResourceName gives the package:type/entry name of the last id tried, so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
