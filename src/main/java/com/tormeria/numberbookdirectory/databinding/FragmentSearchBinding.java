package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.AdView;
import com.hbb20.CountryCodePicker;
import com.tormeria.numberbookdirectory.R;

/**
 * Binds fragment_search: the country and the query, the results with their progress and empty state, and the banner.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final LinearLayout emptyIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final AppCompatEditText searchText;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull AdView adView, @NonNull CountryCodePicker countryCodePicker, @NonNull ImageView countryIcon, @NonNull LinearLayout emptyIcon, @NonNull ProgressBar progressBar, @NonNull RecyclerView searchRecycler, @NonNull AppCompatEditText searchText) {
    this.rootView = rootView;
    this.adView = adView;
    this.countryCodePicker = countryCodePicker;
    this.countryIcon = countryIcon;
    this.emptyIcon = emptyIcon;
    this.progressBar = progressBar;
    this.searchRecycler = searchRecycler;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.country_code_picker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.country_icon;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      LinearLayout emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.search_text;
      AppCompatEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new FragmentSearchBinding((LinearLayout) rootView, adView, countryCodePicker, countryIcon, emptyIcon, progressBar, searchRecycler, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
