/*
 * Binds the dialog_select_alarm_sound layout, rooted in a ScrollView, to typed fields for a
 * LinearLayout holder and two label-and-RadioGroup pairs, one set named system and one named your.
 * inflate creates the view tree and forwards its root to bind, which resolves each child by id. It
 * returns a binding only when all five exist. The first id that cannot be found is turned into its
 * resource name and thrown in a NullPointerException.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;

public final class DialogSelectAlarmSoundBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout dialogSelectAlarmHolder;

  @NonNull
  public final ScrollView dialogSelectAlarmScrollview;

  @NonNull
  public final TextView dialogSelectAlarmSystemLabel;

  @NonNull
  public final RadioGroup dialogSelectAlarmSystemRadio;

  @NonNull
  public final TextView dialogSelectAlarmYourLabel;

  @NonNull
  public final RadioGroup dialogSelectAlarmYourRadio;

  private DialogSelectAlarmSoundBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout dialogSelectAlarmHolder, @NonNull ScrollView dialogSelectAlarmScrollview,
      @NonNull TextView dialogSelectAlarmSystemLabel,
      @NonNull RadioGroup dialogSelectAlarmSystemRadio, @NonNull TextView dialogSelectAlarmYourLabel,
      @NonNull RadioGroup dialogSelectAlarmYourRadio) {
    this.rootView = rootView;
    this.dialogSelectAlarmHolder = dialogSelectAlarmHolder;
    this.dialogSelectAlarmScrollview = dialogSelectAlarmScrollview;
    this.dialogSelectAlarmSystemLabel = dialogSelectAlarmSystemLabel;
    this.dialogSelectAlarmSystemRadio = dialogSelectAlarmSystemRadio;
    this.dialogSelectAlarmYourLabel = dialogSelectAlarmYourLabel;
    this.dialogSelectAlarmYourRadio = dialogSelectAlarmYourRadio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, not parent; parent only
    // contributes layout params here. addView attaches it when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_select_alarm_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAlarmSoundBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Checks run in the order holder, system label, system radio, your label, your radio. If the
    // system radio and your label are both missing, only dialog_select_alarm_system_radio is
    // reported.
    missingId: {
      id = R.id.dialog_select_alarm_holder;
      LinearLayout dialogSelectAlarmHolder = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectAlarmHolder == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is cast rather than searched for; a
      // non-ScrollView root throws ClassCastException.
      ScrollView dialogSelectAlarmScrollview = (ScrollView) rootView;

      id = R.id.dialog_select_alarm_system_label;
      TextView dialogSelectAlarmSystemLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectAlarmSystemLabel == null) {
        break missingId;
      }

      id = R.id.dialog_select_alarm_system_radio;
      RadioGroup dialogSelectAlarmSystemRadio = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectAlarmSystemRadio == null) {
        break missingId;
      }

      id = R.id.dialog_select_alarm_your_label;
      TextView dialogSelectAlarmYourLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectAlarmYourLabel == null) {
        break missingId;
      }

      id = R.id.dialog_select_alarm_your_radio;
      RadioGroup dialogSelectAlarmYourRadio = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectAlarmYourRadio == null) {
        break missingId;
      }

      return new DialogSelectAlarmSoundBinding((ScrollView) rootView, dialogSelectAlarmHolder,
          dialogSelectAlarmScrollview, dialogSelectAlarmSystemLabel, dialogSelectAlarmSystemRadio,
          dialogSelectAlarmYourLabel, dialogSelectAlarmYourRadio);
    }
    // id holds whichever id was assigned just before the break, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
