/*
 * Gives typed access to fifteen child views of a card layout: a progress bar and its container, a
 * top container, a close image, profile text and image views, and two more text views. Callers get
 * an instance either from inflate, which inflates the layout and forwards its root to bind, or
 * from bind on a view inflated elsewhere. bind resolves the children in a fixed order and throws a
 * NullPointerException named after the first missing id. On success the private constructor stores
 * the views in final fields; the binding keeps no other state.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;

public final class MainFloatingViewBinding implements ViewBinding {

  /**
   * Private and exposed only through getRoot; bind casts the inflated root to CardView, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView closeimage;

  @NonNull
  public final LinearLayout companyLayout;

  @NonNull
  public final ImageView kenburns;

  @NonNull
  public final AppCompatTextView lastcall;

  @NonNull
  public final AppCompatTextView operator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progresslayout;

  @NonNull
  public final RelativeLayout toplayout;

  @NonNull
  public final AppCompatTextView userAddress;

  @NonNull
  public final RelativeLayout userInfoLayout;

  @NonNull
  public final AppCompatTextView userProfileCompany;

  @NonNull
  public final AppCompatTextView userProfileJobtitle;

  @NonNull
  public final AppCompatTextView userProfileName;

  @NonNull
  public final AppCompatTextView userProfileNumber;

  @NonNull
  public final ImageView userProfilePic;

  /**
   * Private, so instances come only from bind after every child has been found non-null.
   */
  private MainFloatingViewBinding(@NonNull CardView rootView, @NonNull ImageView closeimage,
      @NonNull LinearLayout companyLayout, @NonNull ImageView kenburns,
      @NonNull AppCompatTextView lastcall, @NonNull AppCompatTextView operator,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progresslayout,
      @NonNull RelativeLayout toplayout, @NonNull AppCompatTextView userAddress,
      @NonNull RelativeLayout userInfoLayout, @NonNull AppCompatTextView userProfileCompany,
      @NonNull AppCompatTextView userProfileJobtitle, @NonNull AppCompatTextView userProfileName,
      @NonNull AppCompatTextView userProfileNumber, @NonNull ImageView userProfilePic) {
    this.rootView = rootView;
    this.closeimage = closeimage;
    this.companyLayout = companyLayout;
    this.kenburns = kenburns;
    this.lastcall = lastcall;
    this.operator = operator;
    this.progressBar = progressBar;
    this.progresslayout = progresslayout;
    this.toplayout = toplayout;
    this.userAddress = userAddress;
    this.userInfoLayout = userInfoLayout;
    this.userProfileCompany = userProfileCompany;
    this.userProfileJobtitle = userProfileJobtitle;
    this.userProfileName = userProfileName;
    this.userProfileNumber = userProfileNumber;
    this.userProfilePic = userProfilePic;
  }

  /**
   * Returns the root as a CardView, so callers can add or remove the whole card without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the card root itself, which bind
    // needs. When attaching, it is added afterwards, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.main_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFloatingViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first child not found.
    // For example, if operator is absent, closeimage, company_layout, kenburns and lastcall have
    // already been found, and the message names id/operator.
    missingId: {
      id = R.id.closeimage;
      ImageView closeimage = ViewBindings.findChildViewById(rootView, id);
      if (closeimage == null) {
        break missingId;
      }

      id = R.id.company_layout;
      LinearLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.kenburns;
      ImageView kenburns = ViewBindings.findChildViewById(rootView, id);
      if (kenburns == null) {
        break missingId;
      }

      id = R.id.lastcall;
      AppCompatTextView lastcall = ViewBindings.findChildViewById(rootView, id);
      if (lastcall == null) {
        break missingId;
      }

      id = R.id.operator;
      AppCompatTextView operator = ViewBindings.findChildViewById(rootView, id);
      if (operator == null) {
        break missingId;
      }

      // The id uses underscores (progress_bar) while the field is camelCase, so error messages
      // show the id spelling rather than the field name.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progresslayout;
      RelativeLayout progresslayout = ViewBindings.findChildViewById(rootView, id);
      if (progresslayout == null) {
        break missingId;
      }

      id = R.id.toplayout;
      RelativeLayout toplayout = ViewBindings.findChildViewById(rootView, id);
      if (toplayout == null) {
        break missingId;
      }

      id = R.id.user_address;
      AppCompatTextView userAddress = ViewBindings.findChildViewById(rootView, id);
      if (userAddress == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      RelativeLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_profile_company;
      AppCompatTextView userProfileCompany = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCompany == null) {
        break missingId;
      }

      id = R.id.user_profile_jobtitle;
      AppCompatTextView userProfileJobtitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileJobtitle == null) {
        break missingId;
      }

      id = R.id.user_profile_name;
      AppCompatTextView userProfileName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileName == null) {
        break missingId;
      }

      id = R.id.user_profile_number;
      AppCompatTextView userProfileNumber = ViewBindings.findChildViewById(rootView, id);
      if (userProfileNumber == null) {
        break missingId;
      }

      id = R.id.user_profile_pic;
      ImageView userProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePic == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast runs after the lookups, so a
      // wrong root type surfaces as ClassCastException only once every child has been found.
      return new MainFloatingViewBinding((CardView) rootView, closeimage, companyLayout, kenburns,
          lastcall, operator, progressBar, progresslayout, toplayout, userAddress, userInfoLayout,
          userProfileCompany, userProfileJobtitle, userProfileName, userProfileNumber,
          userProfilePic);
    }
    // Builds the message from the package:type/entry name of the id that was being searched when
    // the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
