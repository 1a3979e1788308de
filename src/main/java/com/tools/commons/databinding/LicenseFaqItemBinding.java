/*
 * Binds one entry of a license or FAQ list. The root is a LinearLayout holding a title and a text
 * MyTextView. inflate builds license_faq_item and passes its root to bind. bind takes the root as
 * the layout and then finds the text before the title, stopping at the first one missing with a
 * NullPointerException that names it.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;

public final class LicenseFaqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout licenseFaqLayout;

  @NonNull
  public final MyTextView licenseFaqText;

  @NonNull
  public final MyTextView licenseFaqTitle;

  private LicenseFaqItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout licenseFaqLayout, @NonNull MyTextView licenseFaqText,
      @NonNull MyTextView licenseFaqTitle) {
    this.rootView = rootView;
    this.licenseFaqLayout = licenseFaqLayout;
    this.licenseFaqText = licenseFaqText;
    this.licenseFaqTitle = licenseFaqTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an entry that is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the entry's root, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.license_faq_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseFaqItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not searched; ClassCastException results if it is not a LinearLayout.
      LinearLayout licenseFaqLayout = (LinearLayout) rootView;

      // id tracks the current lookup so the error path can report it.
      id = R.id.license_faq_text;
      MyTextView licenseFaqText = ViewBindings.findChildViewById(rootView, id);
      if (licenseFaqText == null) {
        break missingId;
      }

      id = R.id.license_faq_title;
      MyTextView licenseFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (licenseFaqTitle == null) {
        break missingId;
      }

      return new LicenseFaqItemBinding((LinearLayout) rootView, licenseFaqLayout, licenseFaqText,
          licenseFaqTitle);
    }
    // Example: when license_faq_text is missing, the title is never looked up and the message
    // names license_faq_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
