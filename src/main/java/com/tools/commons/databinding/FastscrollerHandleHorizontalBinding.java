/*
 * Binds the horizontal fast-scroller handle layout, whose views are inflated straight into a
 * parent the caller supplies. inflate adds the layout's views to that parent and then hands the
 * parent itself to bind, so the binding's root is the parent, not a view from the layout. bind
 * then looks up the bubble TextView and the handle ImageView in that order, and throws at the
 * first one it cannot find.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;

public final class FastscrollerHandleHorizontalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fastscrollerBubble;

  @NonNull
  public final ImageView fastscrollerHandle;

  private FastscrollerHandleHorizontalBinding(@NonNull View rootView,
      @NonNull TextView fastscrollerBubble, @NonNull ImageView fastscrollerHandle) {
    this.rootView = rootView;
    this.fastscrollerBubble = fastscrollerBubble;
    this.fastscrollerHandle = fastscrollerHandle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FastscrollerHandleHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be omitted here: the inflated views are attached to it and it becomes the root
    // that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent whenever parent is non-null, so no addView call
    // follows.
    inflater.inflate(R.layout.fastscroller_handle_horizontal, parent);
    return bind(parent);
  }

  @NonNull
  public static FastscrollerHandleHorizontalBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names exactly the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.fastscroller_bubble;
      TextView fastscrollerBubble = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollerBubble == null) {
        break missingId;
      }

      id = R.id.fastscroller_handle;
      ImageView fastscrollerHandle = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollerHandle == null) {
        break missingId;
      }

      return new FastscrollerHandleHorizontalBinding(rootView, fastscrollerBubble,
          fastscrollerHandle);
    }
    // Example: if fastscroller_bubble is found but fastscroller_handle is not, id still holds
    // R.id.fastscroller_handle and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
