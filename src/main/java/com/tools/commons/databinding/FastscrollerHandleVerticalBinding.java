/*
 * Binds the vertical fast-scroller handle layout in the same way as its horizontal counterpart.
 * The layout is inflated directly into the caller's parent, and bind then searches that parent.
 * The parent becomes the binding's root. The bubble TextView is looked up before the handle
 * ImageView, and the first one missing stops binding with a NullPointerException that names its
 * id.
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

public final class FastscrollerHandleVerticalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fastscrollerBubble;

  @NonNull
  public final ImageView fastscrollerHandle;

  private FastscrollerHandleVerticalBinding(@NonNull View rootView,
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
  public static FastscrollerHandleVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the views must attach to it and bind uses it as
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the layout's views to it immediately, so nothing
    // is left for the caller to add.
    inflater.inflate(R.layout.fastscroller_handle_vertical, parent);
    return bind(parent);
  }

  @NonNull
  public static FastscrollerHandleVerticalBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to that lookup's id, so the error path below can name
    // whichever view was absent.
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

      return new FastscrollerHandleVerticalBinding(rootView, fastscrollerBubble, fastscrollerHandle);
    }
    // getResourceName turns the int id into its full resource name for the message; if the bubble
    // is missing, the handle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
