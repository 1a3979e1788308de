/*
 * Wraps the item_select_alarm_sound layout, whose root is a single MyCompatRadioButton. inflate
 * builds the layout and passes its root to bind, which casts it. The button is exposed as both the
 * root and itemSelectAlarmSound, which are the same object.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tools.commons.R;
import com.tools.commons.views.MyCompatRadioButton;

public final class ItemSelectAlarmSoundBinding implements ViewBinding {
  @NonNull
  private final MyCompatRadioButton rootView;

  @NonNull
  public final MyCompatRadioButton itemSelectAlarmSound;

  private ItemSelectAlarmSoundBinding(@NonNull MyCompatRadioButton rootView,
      @NonNull MyCompatRadioButton itemSelectAlarmSound) {
    this.rootView = rootView;
    this.itemSelectAlarmSound = itemSelectAlarmSound;
  }

  @Override
  @NonNull
  public MyCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached button with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the button itself rather than the parent.
    View root = inflater.inflate(R.layout.item_select_alarm_sound, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAlarmSoundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException is thrown if the root is some other view type.
    MyCompatRadioButton itemSelectAlarmSound = (MyCompatRadioButton) rootView;

    return new ItemSelectAlarmSoundBinding((MyCompatRadioButton) rootView, itemSelectAlarmSound);
  }
}
