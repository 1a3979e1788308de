/*
 * Gives typed access to the views of the settings_fragment layout so callers can reach them
 * without repeated id lookups. Either inflate method builds the view tree and passes its root to
 * bind. bind looks up each required child by id, in a fixed order, and either builds the binding
 * or throws, naming the first id it could not find. The private constructor stores the results in
 * final fields, so a binding always refers to the tree it was bound to. The layout root must be a
 * ScrollView, because bind casts it to that type.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tormeria.numberbookdirectory.R;

/**
 * Holds the layout root and one final reference per required child view; instances come only from
 * bind, so every public field is non-null once a caller has a binding.
 */
public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView to match the cast in bind; callers reach it through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView about;

  @NonNull
  public final SwitchMaterial afterCallSwitch;

  @NonNull
  public final AppCompatRadioButton bottom;

  @NonNull
  public final AppCompatTextView calleridlocation;

  @NonNull
  public final AppCompatRadioButton center;

  @NonNull
  public final AppCompatTextView contactUs;

  @NonNull
  public final SwitchMaterial duringCallSwitch;

  @NonNull
  public final AppCompatImageView facebook;

  @NonNull
  public final SwitchMaterial identifyOutgoingSwitch;

  @NonNull
  public final AppCompatImageView instagram;

  @NonNull
  public final AppCompatSpinner language;

  @NonNull
  public final AppCompatTextView language1;

  @NonNull
  public final AppCompatTextView legal;

  @NonNull
  public final AppCompatImageView linkedin;

  @NonNull
  public final SwitchMaterial notificationsSwitch;

  @NonNull
  public final AppCompatTextView preference;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView reportIssue;

  @NonNull
  public final AppCompatTextView seeWhosCalling;

  @NonNull
  public final AppCompatTextView share;

  @NonNull
  public final AppCompatTextView support;

  @NonNull
  public final LinearLayout switches;

  @NonNull
  public final AppCompatRadioButton top;

  @NonNull
  public final AppCompatImageView twitter;

  @NonNull
  public final SwitchMaterial unknownCallsSwitch;

  /**
   * Private, so every instance passes through bind's lookups first; the arguments follow the same
   * alphabetical field order that bind passes them in.
   */
  private SettingsFragmentBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView about,
      @NonNull SwitchMaterial afterCallSwitch, @NonNull AppCompatRadioButton bottom,
      @NonNull AppCompatTextView calleridlocation, @NonNull AppCompatRadioButton center,
      @NonNull AppCompatTextView contactUs, @NonNull SwitchMaterial duringCallSwitch,
      @NonNull AppCompatImageView facebook, @NonNull SwitchMaterial identifyOutgoingSwitch,
      @NonNull AppCompatImageView instagram, @NonNull AppCompatSpinner language,
      @NonNull AppCompatTextView language1, @NonNull AppCompatTextView legal,
      @NonNull AppCompatImageView linkedin, @NonNull SwitchMaterial notificationsSwitch,
      @NonNull AppCompatTextView preference, @NonNull ProgressBar progressBar,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatTextView reportIssue,
      @NonNull AppCompatTextView seeWhosCalling, @NonNull AppCompatTextView share,
      @NonNull AppCompatTextView support, @NonNull LinearLayout switches,
      @NonNull AppCompatRadioButton top, @NonNull AppCompatImageView twitter,
      @NonNull SwitchMaterial unknownCallsSwitch) {
    this.rootView = rootView;
    this.about = about;
    this.afterCallSwitch = afterCallSwitch;
    this.bottom = bottom;
    this.calleridlocation = calleridlocation;
    this.center = center;
    this.contactUs = contactUs;
    this.duringCallSwitch = duringCallSwitch;
    this.facebook = facebook;
    this.identifyOutgoingSwitch = identifyOutgoingSwitch;
    this.instagram = instagram;
    this.language = language;
    this.language1 = language1;
    this.legal = legal;
    this.linkedin = linkedin;
    this.notificationsSwitch = notificationsSwitch;
    this.preference = preference;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.reportIssue = reportIssue;
    this.seeWhosCalling = seeWhosCalling;
    this.share = share;
    this.support = support;
    this.switches = switches;
    this.top = top;
    this.twitter = twitter;
    this.unknownCallsSwitch = unknownCallsSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same view that was given to bind, which is the ancestor of every bound field.
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root is inflated without layout params from a
    // parent, so its own layout_ attributes are ignored until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root receives layout params from it, but attaches manually afterwards.
    // With attachment, LayoutInflater.inflate would return the parent rather than the layout root,
    // and bind needs the layout root.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the failing id, and
    // only a run in which every lookup succeeds reaches the return. For example, if R.id.legal
    // were absent, about through language1 would be found, the search would stop at legal, and no
    // later id would be tried.
    missingId: {
      id = R.id.about;
      // findChildViewById searches rootView's descendants for the id. Its generic result is
      // checked against the declared type on assignment, so a view with this id but a different
      // class throws ClassCastException rather than being reported as missing.
      AppCompatTextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      // The order of these lookups decides which id is named when several are missing: it is the
      // first one in this sequence.
      id = R.id.afterCall_switch;
      SwitchMaterial afterCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (afterCallSwitch == null) {
        break missingId;
      }

      id = R.id.bottom;
      AppCompatRadioButton bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.calleridlocation;
      AppCompatTextView calleridlocation = ViewBindings.findChildViewById(rootView, id);
      if (calleridlocation == null) {
        break missingId;
      }

      id = R.id.center;
      AppCompatRadioButton center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.contact_us;
      AppCompatTextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.duringCall_switch;
      SwitchMaterial duringCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (duringCallSwitch == null) {
        break missingId;
      }

      id = R.id.facebook;
      AppCompatImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.identifyOutgoing_switch;
      SwitchMaterial identifyOutgoingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (identifyOutgoingSwitch == null) {
        break missingId;
      }

      id = R.id.instagram;
      AppCompatImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.language;
      AppCompatSpinner language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language1;
      AppCompatTextView language1 = ViewBindings.findChildViewById(rootView, id);
      if (language1 == null) {
        break missingId;
      }

      id = R.id.legal;
      AppCompatTextView legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = R.id.linkedin;
      AppCompatImageView linkedin = ViewBindings.findChildViewById(rootView, id);
      if (linkedin == null) {
        break missingId;
      }

      id = R.id.notifications_switch;
      SwitchMaterial notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.preference;
      AppCompatTextView preference = ViewBindings.findChildViewById(rootView, id);
      if (preference == null) {
        break missingId;
      }

      // Looked up like any other view here; whether it starts visible or hidden is decided by the
      // layout and by the caller.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.report_issue;
      AppCompatTextView reportIssue = ViewBindings.findChildViewById(rootView, id);
      if (reportIssue == null) {
        break missingId;
      }

      id = R.id.seeWhosCalling;
      AppCompatTextView seeWhosCalling = ViewBindings.findChildViewById(rootView, id);
      if (seeWhosCalling == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatTextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.support;
      AppCompatTextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.switches;
      LinearLayout switches = ViewBindings.findChildViewById(rootView, id);
      if (switches == null) {
        break missingId;
      }

      id = R.id.top;
      AppCompatRadioButton top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.twitter;
      AppCompatImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.unknownCalls_switch;
      SwitchMaterial unknownCallsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (unknownCallsSwitch == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the bound
      // root is not a ScrollView, even though every child was found.
      return new SettingsFragmentBinding((ScrollView) rootView, about, afterCallSwitch, bottom,
          calleridlocation, center, contactUs, duringCallSwitch, facebook, identifyOutgoingSwitch,
          instagram, language, language1, legal, linkedin, notificationsSwitch, preference,
          progressBar, radioGroup, reportIssue, seeWhosCalling, share, support, switches, top,
          twitter, unknownCallsSwitch);
    }
    // Converts the numeric id into its readable resource name, in "package:id/entry" form, so the
    // message names the missing view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException, with the resource name appended to a fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
