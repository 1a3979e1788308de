/*
 * Gives typed access to the views of a card layout: an ad banner, a close image, a settings image,
 * profile text and image views, and several grouping layouts. Either inflate method inflates the
 * layout and passes its root to bind. bind resolves seventeen children by id in a fixed order and
 * takes the main card from the root itself by cast. If any child is absent it throws a
 * NullPointerException carrying that child's resource name; otherwise the private constructor
 * stores every view in a final field set only once.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.tormeria.numberbookdirectory.R;

public final class LayoutAftercallBinding implements ViewBinding {

  @NonNull
  private final CardView rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ImageView closeimage;

  @NonNull
  public final LinearLayout companyLayout;

  @NonNull
  public final ImageView kenburns;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final CardView mainView;

  /**
   * Typed as plain View, so whatever view carries this id is accepted without a cast.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final AppCompatTextView tvAt;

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

  @NonNull
  public final AppCompatTextView viewProfile;

  @NonNull
  public final LinearLayout viewProfileLayout;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private LayoutAftercallBinding(@NonNull CardView rootView, @NonNull AdView adView,
      @NonNull LinearLayout addressLayout, @NonNull ImageView closeimage,
      @NonNull LinearLayout companyLayout, @NonNull ImageView kenburns,
      @NonNull CardView mainView, @NonNull View seperator, @NonNull ImageView settings,
      @NonNull AppCompatTextView tvAt, @NonNull AppCompatTextView userAddress,
      @NonNull RelativeLayout userInfoLayout, @NonNull AppCompatTextView userProfileCompany,
      @NonNull AppCompatTextView userProfileJobtitle, @NonNull AppCompatTextView userProfileName,
      @NonNull AppCompatTextView userProfileNumber, @NonNull ImageView userProfilePic,
      @NonNull AppCompatTextView viewProfile, @NonNull LinearLayout viewProfileLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.addressLayout = addressLayout;
    this.closeimage = closeimage;
    this.companyLayout = companyLayout;
    this.kenburns = kenburns;
    this.mainView = mainView;
    this.seperator = seperator;
    this.settings = settings;
    this.tvAt = tvAt;
    this.userAddress = userAddress;
    this.userInfoLayout = userInfoLayout;
    this.userProfileCompany = userProfileCompany;
    this.userProfileJobtitle = userProfileJobtitle;
    this.userProfileName = userProfileName;
    this.userProfileNumber = userProfileNumber;
    this.userProfilePic = userProfilePic;
    this.viewProfile = viewProfile;
    this.viewProfileLayout = viewProfileLayout;
  }

  /**
   * Returns the CardView type rather than View, so callers can use card methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container until the caller adds it
   * somewhere.
   */
  @NonNull
  public static LayoutAftercallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAftercallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the CardView root that bind expects, not parent.
    // Attaching is done afterwards with addView, which throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.layout_aftercall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAftercallBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Every step writes id before searching, so a break leaves id holding the first missing child.
    // For example, with settings absent, the lookups stop after seperator and the message names
    // id/settings, while tv_at and the later ids are never tried.
    missingId: {
      id = R.id.adView;
      // findChildViewById returns null instead of throwing when nothing matches, which lets every
      // step fall through to the single error path after the block.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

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

      // No id is set or checked here because the root is itself the main card. A root of another
      // type fails with ClassCastException before the remaining lookups run.
      CardView mainView = (CardView) rootView;

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.tv_at;
      AppCompatTextView tvAt = ViewBindings.findChildViewById(rootView, id);
      if (tvAt == null) {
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

      id = R.id.view_profile;
      AppCompatTextView viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }

      id = R.id.view_profile_layout;
      LinearLayout viewProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root is cast again for rootView, so
      // rootView and mainView hold the same CardView.
      return new LayoutAftercallBinding((CardView) rootView, adView, addressLayout, closeimage,
          companyLayout, kenburns, mainView, seperator, settings, tvAt, userAddress, userInfoLayout,
          userProfileCompany, userProfileJobtitle, userProfileName, userProfileNumber,
          userProfilePic, viewProfile, viewProfileLayout);
    }
    // getResourceName turns the last id tried into its package:type/entry name, so the message
    // shows which view the layout lacks. getResourceName throws Resources.NotFoundException if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
