/*
 * Binds the license layout, a ScrollView root holding a notice text view and a LinearLayout, to
 * typed references. inflate builds the view tree, optionally attaches it, and hands the root to
 * bind. bind checks license_notice and then licenses_holder, and throws a NullPointerException
 * naming the first ID that is missing.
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
import com.tools.commons.views.MyTextView;

public final class ActivityLicenseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyTextView licenseNotice;

  /**
   * Points at the root ScrollView itself, the same object getRoot returns.
   */
  @NonNull
  public final ScrollView licenseScrollview;

  @NonNull
  public final LinearLayout licensesHolder;

  private ActivityLicenseBinding(@NonNull ScrollView rootView, @NonNull MyTextView licenseNotice,
      @NonNull ScrollView licenseScrollview, @NonNull LinearLayout licensesHolder) {
    this.rootView = rootView;
    this.licenseNotice = licenseNotice;
    this.licenseScrollview = licenseScrollview;
    this.licensesHolder = licensesHolder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.license_notice;
      MyTextView licenseNotice = ViewBindings.findChildViewById(rootView, id);
      if (licenseNotice == null) {
        break missingId;
      }

      // Taken by casting the root, so it sits between the two lookups without a null check.
      ScrollView licenseScrollview = (ScrollView) rootView;

      id = R.id.licenses_holder;
      LinearLayout licensesHolder = ViewBindings.findChildViewById(rootView, id);
      if (licensesHolder == null) {
        break missingId;
      }

      return new ActivityLicenseBinding((ScrollView) rootView, licenseNotice, licenseScrollview,
          licensesHolder);
    }
    // id holds whichever of the two lookups failed. For example, if only licenses_holder is
    // missing, the notice was found and the message names licenses_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
