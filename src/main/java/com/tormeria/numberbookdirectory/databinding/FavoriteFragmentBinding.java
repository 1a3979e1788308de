/*
 * Binds the favorite_fragment layout: a FrameLayout root whose children are an AdView, a
 * LinearLayout (emptyIcon), a RecyclerView (favRecycler) and an AppCompatEditText (search). Both
 * inflate methods inflate without attaching, add the root to the parent when asked, and then call
 * bind. bind finds the four children in that order and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.tormeria.numberbookdirectory.R;

public final class FavoriteFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout emptyIcon;

  @NonNull
  public final RecyclerView favRecycler;

  @NonNull
  public final AppCompatEditText search;

  private FavoriteFragmentBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout emptyIcon, @NonNull RecyclerView favRecycler,
      @NonNull AppCompatEditText search) {
    this.rootView = rootView;
    this.adView = adView;
    this.emptyIcon = emptyIcon;
    this.favRecycler = favRecycler;
    this.search = search;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the root itself. Attaching happens on the next
    // lines, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.favorite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the ID that failed. For example, a layout
    // without R.id.search reaches the throw with id equal to R.id.search, after the other three
    // views were found.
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

      id = R.id.search;
      AppCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FavoriteFragmentBinding((FrameLayout) rootView, adView, emptyIcon, favRecycler,
          search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
