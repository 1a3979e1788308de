/*
 * Holds typed references to the seven named children of the premium_fragment layout, whose root is
 * a ConstraintLayout. The inflate overloads create the tree and pass it to bind. bind resolves the
 * children one at a time by id and builds the holder only if every one of them is found; the first
 * missing child stops the remaining lookups and raises an exception naming its resource id.
 * Callers reach the root through getRoot and the children through public final fields that never
 * change after construction.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;

public final class PremiumFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView alreadySubscribed;

  public final LinearLayout farFrom;

  public final Guideline guideline;

  public final AppCompatImageView premiumBanner;

  public final RecyclerView premiumRecycler;

  public final AppCompatButton upgradeBtn;

  public final AppCompatTextView upgradePremium;

  private PremiumFragmentBinding(ConstraintLayout rootView, AppCompatTextView alreadySubscribed,
      LinearLayout farFrom, Guideline guideline, AppCompatImageView premiumBanner,
      RecyclerView premiumRecycler, AppCompatButton upgradeBtn, AppCompatTextView upgradePremium) {
    this.rootView = rootView;
    this.alreadySubscribed = alreadySubscribed;
    this.farFrom = farFrom;
    this.guideline = guideline;
    this.premiumBanner = premiumBanner;
    this.premiumRecycler = premiumRecycler;
    this.upgradeBtn = upgradeBtn;
    this.upgradePremium = upgradePremium;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PremiumFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PremiumFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater take layout params from
    // parent but still return the inflated view itself; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.premium_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PremiumFragmentBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one, so after a break it names
    // the absent view. For example, if premium_banner is missing, the first three lookups succeed,
    // the fourth breaks out and the message reports premium_banner.
    missingId: {
      id = R.id.alreadySubscribed;
      AppCompatTextView alreadySubscribed = ViewBindings.findChildViewById(rootView, id);
      if (alreadySubscribed == null) {
        break missingId;
      }

      id = R.id.far_from;
      LinearLayout farFrom = ViewBindings.findChildViewById(rootView, id);
      if (farFrom == null) {
        break missingId;
      }

      // The guideline is required like every other child, so a layout without it cannot be bound.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.premium_banner;
      AppCompatImageView premiumBanner = ViewBindings.findChildViewById(rootView, id);
      if (premiumBanner == null) {
        break missingId;
      }

      id = R.id.premium_recycler;
      RecyclerView premiumRecycler = ViewBindings.findChildViewById(rootView, id);
      if (premiumRecycler == null) {
        break missingId;
      }

      id = R.id.upgrade_btn;
      AppCompatButton upgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBtn == null) {
        break missingId;
      }

      id = R.id.upgrade_premium;
      AppCompatTextView upgradePremium = ViewBindings.findChildViewById(rootView, id);
      if (upgradePremium == null) {
        break missingId;
      }

      return new PremiumFragmentBinding((ConstraintLayout) rootView, alreadySubscribed, farFrom,
          guideline, premiumBanner, premiumRecycler, upgradeBtn, upgradePremium);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
