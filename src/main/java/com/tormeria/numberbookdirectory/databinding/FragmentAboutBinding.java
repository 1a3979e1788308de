/*
 * Binds the fragment_about layout, giving typed access to three AppCompatTextView children of a
 * FrameLayout root: registrationNumber, unregister and version. Both inflate methods inflate
 * without attaching, add the root to the parent when asked, and then call bind. bind finds each
 * child by ID in that order and throws a NullPointerException with the resource name of the first
 * one missing.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView registrationNumber;

  @NonNull
  public final AppCompatTextView unregister;

  @NonNull
  public final AppCompatTextView version;

  private FragmentAboutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView registrationNumber, @NonNull AppCompatTextView unregister,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.registrationNumber = registrationNumber;
    this.unregister = unregister;
    this.version = version;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If the layout lacked both unregister and version, the break
    // would happen with id set to R.id.unregister, and only that name would appear in the message.
    missingId: {
      id = R.id.registrationNumber;
      AppCompatTextView registrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumber == null) {
        break missingId;
      }

      id = R.id.unregister;
      AppCompatTextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      id = R.id.version;
      AppCompatTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all three text views were found. The cast requires the layout's root to
      // be a FrameLayout.
      return new FragmentAboutBinding((FrameLayout) rootView, registrationNumber, unregister,
          version);
    }
    // Converts the failed numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
