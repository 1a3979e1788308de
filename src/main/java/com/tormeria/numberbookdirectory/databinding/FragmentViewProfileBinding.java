/*
 * Gives typed access to eighteen child views of the fragment_view_profile layout, under a
 * ConstraintLayout root. The children include an AdView, an ExpandableLayout and a Guideline. Both
 * inflate overloads end in bind, which resolves each id in the order the fields are declared. bind
 * either builds the binding with every view present or throws, naming the first absent id. The
 * root and all eighteen references are fixed at construction, so one binding serves one inflated
 * view tree.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tormeria.numberbookdirectory.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FragmentViewProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatButton addContactsBtn;

  @NonNull
  public final AppCompatButton addFavoriteBtn;

  @NonNull
  public final AppCompatButton callBtn;

  @NonNull
  public final AppCompatButton detailsBtn;

  @NonNull
  public final ExpandableLayout expandedLayout;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ShapeableImageView logImage;

  @NonNull
  public final AppCompatTextView logName;

  @NonNull
  public final AppCompatTextView logNumber;

  @NonNull
  public final ConstraintLayout optionLayout;

  @NonNull
  public final LinearLayout options;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton reportSpamBtn;

  @NonNull
  public final AppCompatButton requestProfileBtn;

  /**
   * Typed as a plain View, so bind accepts a view of any class under the separator id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatButton smsBtn;

  @NonNull
  public final AppCompatButton unspamBtn;

  private FragmentViewProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull AppCompatButton addContactsBtn, @NonNull AppCompatButton addFavoriteBtn,
      @NonNull AppCompatButton callBtn, @NonNull AppCompatButton detailsBtn,
      @NonNull ExpandableLayout expandedLayout, @NonNull Guideline guidelineVertical,
      @NonNull ShapeableImageView logImage, @NonNull AppCompatTextView logName,
      @NonNull AppCompatTextView logNumber, @NonNull ConstraintLayout optionLayout,
      @NonNull LinearLayout options, @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton reportSpamBtn, @NonNull AppCompatButton requestProfileBtn,
      @NonNull View separator, @NonNull AppCompatButton smsBtn,
      @NonNull AppCompatButton unspamBtn) {
    this.rootView = rootView;
    this.adView = adView;
    this.addContactsBtn = addContactsBtn;
    this.addFavoriteBtn = addFavoriteBtn;
    this.callBtn = callBtn;
    this.detailsBtn = detailsBtn;
    this.expandedLayout = expandedLayout;
    this.guidelineVertical = guidelineVertical;
    this.logImage = logImage;
    this.logName = logName;
    this.logNumber = logNumber;
    this.optionLayout = optionLayout;
    this.options = options;
    this.progressBar = progressBar;
    this.reportSpamBtn = reportSpamBtn;
    this.requestProfileBtn = requestProfileBtn;
    this.separator = separator;
    this.smsBtn = smsBtn;
    this.unspamBtn = unspamBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching, so parent only supplies layout params
    // here. When attachToParent is true, addView below does the attach and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_view_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      // findChildViewById searches below rootView. A view of the wrong class under an id throws
      // ClassCastException on this assignment rather than breaking out of the block.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.add_contacts_btn;
      AppCompatButton addContactsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addContactsBtn == null) {
        break missingId;
      }

      id = R.id.add_favorite_btn;
      AppCompatButton addFavoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteBtn == null) {
        break missingId;
      }

      // call_btn is also looked up in item_favorite, as an AppCompatImageView. Each lookup is made
      // under its own root view, so the two layouts can use different classes for the same id.
      id = R.id.call_btn;
      AppCompatButton callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.details_btn;
      AppCompatButton detailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.expandedLayout;
      ExpandableLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      // A Guideline is a View in the tree, so a layout without it fails bind like any other
      // missing child.
      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.log_image;
      ShapeableImageView logImage = ViewBindings.findChildViewById(rootView, id);
      if (logImage == null) {
        break missingId;
      }

      id = R.id.log_name;
      AppCompatTextView logName = ViewBindings.findChildViewById(rootView, id);
      if (logName == null) {
        break missingId;
      }

      id = R.id.log_number;
      AppCompatTextView logNumber = ViewBindings.findChildViewById(rootView, id);
      if (logNumber == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      ConstraintLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report_spam_btn;
      AppCompatButton reportSpamBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportSpamBtn == null) {
        break missingId;
      }

      id = R.id.requestProfileBtn;
      AppCompatButton requestProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestProfileBtn == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sms_btn;
      AppCompatButton smsBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsBtn == null) {
        break missingId;
      }

      id = R.id.unspam_btn;
      // unspam_btn is the last lookup. The order only decides which id the exception names when
      // several are absent.
      AppCompatButton unspamBtn = ViewBindings.findChildViewById(rootView, id);
      if (unspamBtn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentViewProfileBinding((ConstraintLayout) rootView, adView, addContactsBtn,
          addFavoriteBtn, callBtn, detailsBtn, expandedLayout, guidelineVertical, logImage, logName,
          logNumber, optionLayout, options, progressBar, reportSpamBtn, requestProfileBtn, separator,
          smsBtn, unspamBtn);
    }
    // Example: if report_spam_btn is absent, the block is left with id = R.id.report_spam_btn. The
    // thrown message then ends with that id's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
