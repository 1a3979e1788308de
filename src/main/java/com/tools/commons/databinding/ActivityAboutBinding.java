/*
 * Binds the about-screen layout, whose root is a ScrollView, to typed references for its text
 * rows, image views and holder layout. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each child by
 * resource ID in a fixed order and builds the binding only when all of them are found. A missing
 * view aborts with a NullPointerException naming the resource, so a constructed binding has no
 * null fields.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field is assigned once in the constructor, from a lookup in bind that has already passed
   * its null check.
   */
  @NonNull
  public final MyTextView aboutCopyright;

  @NonNull
  public final MyTextView aboutEmail;

  @NonNull
  public final ImageView aboutFacebook;

  @NonNull
  public final MyTextView aboutFaq;

  @NonNull
  public final MyTextView aboutFaqLabel;

  @NonNull
  public final MyTextView aboutFollowUs;

  @NonNull
  public final RelativeLayout aboutHolder;

  @NonNull
  public final MyTextView aboutInvite;

  @NonNull
  public final MyTextView aboutLicense;

  @NonNull
  public final MyTextView aboutMoreApps;

  @NonNull
  public final MyTextView aboutRateUs;

  @NonNull
  public final ImageView aboutReddit;

  /**
   * This is the same object as the root, because bind assigns the cast root here instead of
   * looking up a child.
   */
  @NonNull
  public final ScrollView aboutScrollview;

  @NonNull
  public final MyTextView aboutUpgradeToPro;

  @NonNull
  public final MyTextView aboutWebsite;

  private ActivityAboutBinding(@NonNull ScrollView rootView, @NonNull MyTextView aboutCopyright,
      @NonNull MyTextView aboutEmail, @NonNull ImageView aboutFacebook,
      @NonNull MyTextView aboutFaq, @NonNull MyTextView aboutFaqLabel,
      @NonNull MyTextView aboutFollowUs, @NonNull RelativeLayout aboutHolder,
      @NonNull MyTextView aboutInvite, @NonNull MyTextView aboutLicense,
      @NonNull MyTextView aboutMoreApps, @NonNull MyTextView aboutRateUs,
      @NonNull ImageView aboutReddit, @NonNull ScrollView aboutScrollview,
      @NonNull MyTextView aboutUpgradeToPro, @NonNull MyTextView aboutWebsite) {
    this.rootView = rootView;
    this.aboutCopyright = aboutCopyright;
    this.aboutEmail = aboutEmail;
    this.aboutFacebook = aboutFacebook;
    this.aboutFaq = aboutFaq;
    this.aboutFaqLabel = aboutFaqLabel;
    this.aboutFollowUs = aboutFollowUs;
    this.aboutHolder = aboutHolder;
    this.aboutInvite = aboutInvite;
    this.aboutLicense = aboutLicense;
    this.aboutMoreApps = aboutMoreApps;
    this.aboutRateUs = aboutRateUs;
    this.aboutReddit = aboutReddit;
    this.aboutScrollview = aboutScrollview;
    this.aboutUpgradeToPro = aboutUpgradeToPro;
    this.aboutWebsite = aboutWebsite;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself; the explicit addView below does
    // that, and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error code, with id still holding the ID just tried. For example, if about_faq is
    // absent, the first three lookups succeed and id equals R.id.about_faq.
    missingId: {
      id = R.id.about_copyright;
      MyTextView aboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutCopyright == null) {
        break missingId;
      }

      id = R.id.about_email;
      MyTextView aboutEmail = ViewBindings.findChildViewById(rootView, id);
      if (aboutEmail == null) {
        break missingId;
      }

      id = R.id.about_facebook;
      ImageView aboutFacebook = ViewBindings.findChildViewById(rootView, id);
      if (aboutFacebook == null) {
        break missingId;
      }

      id = R.id.about_faq;
      MyTextView aboutFaq = ViewBindings.findChildViewById(rootView, id);
      if (aboutFaq == null) {
        break missingId;
      }

      id = R.id.about_faq_label;
      MyTextView aboutFaqLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutFaqLabel == null) {
        break missingId;
      }

      id = R.id.about_follow_us;
      MyTextView aboutFollowUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutFollowUs == null) {
        break missingId;
      }

      id = R.id.about_holder;
      RelativeLayout aboutHolder = ViewBindings.findChildViewById(rootView, id);
      if (aboutHolder == null) {
        break missingId;
      }

      id = R.id.about_invite;
      MyTextView aboutInvite = ViewBindings.findChildViewById(rootView, id);
      if (aboutInvite == null) {
        break missingId;
      }

      id = R.id.about_license;
      MyTextView aboutLicense = ViewBindings.findChildViewById(rootView, id);
      if (aboutLicense == null) {
        break missingId;
      }

      id = R.id.about_more_apps;
      MyTextView aboutMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (aboutMoreApps == null) {
        break missingId;
      }

      id = R.id.about_rate_us;
      MyTextView aboutRateUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutRateUs == null) {
        break missingId;
      }

      id = R.id.about_reddit;
      ImageView aboutReddit = ViewBindings.findChildViewById(rootView, id);
      if (aboutReddit == null) {
        break missingId;
      }

      // The scroll view is the root itself, cast rather than searched for, so it needs no null
      // check; a root of another type throws ClassCastException.
      ScrollView aboutScrollview = (ScrollView) rootView;

      id = R.id.about_upgrade_to_pro;
      MyTextView aboutUpgradeToPro = ViewBindings.findChildViewById(rootView, id);
      if (aboutUpgradeToPro == null) {
        break missingId;
      }

      id = R.id.about_website;
      MyTextView aboutWebsite = ViewBindings.findChildViewById(rootView, id);
      if (aboutWebsite == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root fills both the root slot and
      // aboutScrollview.
      return new ActivityAboutBinding((ScrollView) rootView, aboutCopyright, aboutEmail,
          aboutFacebook, aboutFaq, aboutFaqLabel, aboutFollowUs, aboutHolder, aboutInvite,
          aboutLicense, aboutMoreApps, aboutRateUs, aboutReddit, aboutScrollview,
          aboutUpgradeToPro, aboutWebsite);
    }
    // Turns the failing integer ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
