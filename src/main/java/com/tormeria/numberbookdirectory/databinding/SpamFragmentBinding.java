/*
 * Gives typed access to the spam_fragment layout: an AdView, a LinearLayout and a RecyclerView
 * under a FrameLayout root. inflate builds the tree and passes its root to bind. bind looks up the
 * three ids in order and returns a binding only if all three are found; otherwise it throws,
 * naming the first missing id.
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

/**
 * Every public field is non-null, because the only constructor is private and is reached only
 * after bind's lookups succeed.
 */
public final class SpamFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout emptyIcon;

  @NonNull
  public final RecyclerView favRecycler;

  private SpamFragmentBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout emptyIcon, @NonNull RecyclerView favRecycler) {
    this.rootView = rootView;
    this.adView = adView;
    this.emptyIcon = emptyIcon;
    this.favRecycler = favRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done manually, so bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.spam_fragment, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpamFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id set to the failing id. For example, if
    // adView and empty_icon exist but fav_recycler does not, id ends at R.id.fav_recycler, and
    // that id is the one reported.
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

      id = R.id.fav_recycler;
      RecyclerView favRecycler = ViewBindings.findChildViewById(rootView, id);
      if (favRecycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException here.
      return new SpamFragmentBinding((FrameLayout) rootView, adView, emptyIcon, favRecycler);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
