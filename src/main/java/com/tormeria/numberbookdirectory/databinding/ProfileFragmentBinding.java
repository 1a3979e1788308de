/*
 * Gives one-step access to the twenty-one named children of the profile_fragment layout: a
 * FrameLayout root holding a ScrollView, a profile image, five AppCompatEditText inputs with their
 * labels, a separator and three buttons. The inflate overloads create the tree and delegate to
 * bind, which resolves every child by id in field order. Every child must exist in the layout for
 * a binding to be created. The fields are assigned once in the private constructor and never
 * change, and the root is reachable only through getRoot. A missing child stops binding at that
 * point and raises a NullPointerException carrying its resource name.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;

public final class ProfileFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatButton btnLinkedin;

  public final AppCompatButton btnSave;

  public final AppCompatEditText etAddress;

  public final AppCompatEditText etEmail;

  public final AppCompatEditText etGender;

  public final AppCompatEditText etName;

  /**
   * Typed as AppCompatTextView, unlike the other et fields, so only text-view methods are
   * available on it.
   */
  public final AppCompatTextView etPhone;

  public final AppCompatEditText etProfession;

  public final AppCompatButton fbButton;

  public final Guideline guideline;

  public final AppCompatImageView ivProfile;

  public final ScrollView scrollView;

  /**
   * Typed as a plain View, so no widget-specific methods are available on it without a cast.
   */
  public final View separator;

  public final AppCompatTextView tvAddress;

  public final AppCompatTextView tvEmail;

  public final AppCompatTextView tvGender;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvNameDesc;

  public final AppCompatTextView tvNumber;

  public final AppCompatTextView tvPhone;

  public final AppCompatTextView tvProfession;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null.
   */
  private ProfileFragmentBinding(FrameLayout rootView, AppCompatButton btnLinkedin,
      AppCompatButton btnSave, AppCompatEditText etAddress, AppCompatEditText etEmail,
      AppCompatEditText etGender, AppCompatEditText etName, AppCompatTextView etPhone,
      AppCompatEditText etProfession, AppCompatButton fbButton, Guideline guideline,
      AppCompatImageView ivProfile, ScrollView scrollView, View separator, AppCompatTextView tvAddress,
      AppCompatTextView tvEmail, AppCompatTextView tvGender, AppCompatTextView tvName,
      AppCompatTextView tvNameDesc, AppCompatTextView tvNumber, AppCompatTextView tvPhone,
      AppCompatTextView tvProfession) {
    this.rootView = rootView;
    this.btnLinkedin = btnLinkedin;
    this.btnSave = btnSave;
    this.etAddress = etAddress;
    this.etEmail = etEmail;
    this.etGender = etGender;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etProfession = etProfession;
    this.fbButton = fbButton;
    this.guideline = guideline;
    this.ivProfile = ivProfile;
    this.scrollView = scrollView;
    this.separator = separator;
    this.tvAddress = tvAddress;
    this.tvEmail = tvEmail;
    this.tvGender = tvGender;
    this.tvName = tvName;
    this.tvNameDesc = tvNameDesc;
    this.tvNumber = tvNumber;
    this.tvPhone = tvPhone;
    this.tvProfession = tvProfession;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProfileFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The one-argument overload passes a null
   * parent and returns the view detached.
   */
  public static ProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the inflated FrameLayout itself;
    // attaching to parent afterwards does not change that return value.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileFragmentBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so a null lookup leaves it pointing at that view when the
    // break exits the block. For example, if et_name were missing, the first five lookups succeed
    // and the error names et_name.
    missingId: {
      id = R.id.btn_linkedin;
      AppCompatButton btnLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkedin == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_address;
      AppCompatEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_email;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_gender;
      AppCompatEditText etGender = ViewBindings.findChildViewById(rootView, id);
      if (etGender == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatTextView etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_profession;
      AppCompatEditText etProfession = ViewBindings.findChildViewById(rootView, id);
      if (etProfession == null) {
        break missingId;
      }

      id = R.id.fb_button;
      AppCompatButton fbButton = ViewBindings.findChildViewById(rootView, id);
      if (fbButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      AppCompatTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_desc;
      AppCompatTextView tvNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDesc == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_profession;
      AppCompatTextView tvProfession = ViewBindings.findChildViewById(rootView, id);
      if (tvProfession == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, matching the return type of
      // getRoot.
      return new ProfileFragmentBinding((FrameLayout) rootView, btnLinkedin, btnSave, etAddress,
          etEmail, etGender, etName, etPhone, etProfession, fbButton, guideline, ivProfile,
          scrollView, separator, tvAddress, tvEmail, tvGender, tvName, tvNameDesc, tvNumber,
          tvPhone, tvProfession);
    }
    // Reached only through a break. The message carries the readable resource name of the missing
    // view rather than its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
