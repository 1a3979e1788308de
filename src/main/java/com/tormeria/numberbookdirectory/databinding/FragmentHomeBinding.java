package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.AdView;
import com.tormeria.numberbookdirectory.R;

/**
 * Binds fragment_home: the search bar, the call log list, the button that asks again for permissions, and the banner.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatButton grantButtons;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final View svHome;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull AdView adView, @NonNull AppCompatButton grantButtons, @NonNull RecyclerView rvHome, @NonNull View svHome) {
    this.rootView = rootView;
    this.adView = adView;
    this.grantButtons = grantButtons;
    this.rvHome = rvHome;
    this.svHome = svHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.grantButtons;
      AppCompatButton grantButtons = ViewBindings.findChildViewById(rootView, id);
      if (grantButtons == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.sv_home;
      View svHome = ViewBindings.findChildViewById(rootView, id);
      if (svHome == null) {
        break missingId;
      }

      return new FragmentHomeBinding((FrameLayout) rootView, adView, grantButtons, rvHome, svHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
