/*
 * Binds the FAQ layout, a ScrollView root holding one LinearLayout, to typed references. inflate
 * builds the tree from the layout resource, optionally adds it to a parent, and gives the root to
 * bind. bind finds faq_holder and fails with a NullPointerException naming it when it is absent.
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

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout faqHolder;

  /**
   * This is the same object as the root, not a separate child view.
   */
  @NonNull
  public final ScrollView faqScrollview;

  private ActivityFaqBinding(@NonNull ScrollView rootView, @NonNull LinearLayout faqHolder,
      @NonNull ScrollView faqScrollview) {
    this.rootView = rootView;
    this.faqHolder = faqHolder;
    this.faqScrollview = faqScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; addView below attaches it when asked, and needs
    // a non-null parent then.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.faq_holder;
      LinearLayout faqHolder = ViewBindings.findChildViewById(rootView, id);
      if (faqHolder == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a non-ScrollView root throws ClassCastException,
      // but only after faq_holder was found.
      ScrollView faqScrollview = (ScrollView) rootView;

      return new ActivityFaqBinding((ScrollView) rootView, faqHolder, faqScrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
