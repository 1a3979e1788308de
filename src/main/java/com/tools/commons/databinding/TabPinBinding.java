/*
 * Binds the tab_pin layout, rooted at a PinTab, to final fields for the pin_0 to pin_9 and pin_c
 * text views, the pin_lock_current_pin and pin_lock_title text views, and the pin_ok image.
 * inflate creates the tree and passes it to bind. bind looks up each child by ID in a fixed order,
 * casts the root, and hands everything to the private constructor. The first ID not found is
 * reported in a NullPointerException. pinLockHolder and getRoot return the same root object.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;
import com.tools.commons.views.PinTab;

public final class TabPinBinding implements ViewBinding {
  @NonNull
  private final PinTab rootView;

  /**
   * pin0 through pin9 are bound from pin_0 through pin_9, so each field number equals its ID
   * suffix.
   */
  @NonNull
  public final MyTextView pin0;

  @NonNull
  public final MyTextView pin1;

  @NonNull
  public final MyTextView pin2;

  @NonNull
  public final MyTextView pin3;

  @NonNull
  public final MyTextView pin4;

  @NonNull
  public final MyTextView pin5;

  @NonNull
  public final MyTextView pin6;

  @NonNull
  public final MyTextView pin7;

  @NonNull
  public final MyTextView pin8;

  @NonNull
  public final MyTextView pin9;

  @NonNull
  public final MyTextView pinC;

  @NonNull
  public final MyTextView pinLockCurrentPin;

  /**
   * Not a child: bind fills it with the cast root, so it is the object getRoot returns.
   */
  @NonNull
  public final PinTab pinLockHolder;

  @NonNull
  public final MyTextView pinLockTitle;

  @NonNull
  public final ImageView pinOk;

  private TabPinBinding(@NonNull PinTab rootView, @NonNull MyTextView pin0, @NonNull MyTextView pin1,
      @NonNull MyTextView pin2, @NonNull MyTextView pin3, @NonNull MyTextView pin4,
      @NonNull MyTextView pin5, @NonNull MyTextView pin6, @NonNull MyTextView pin7,
      @NonNull MyTextView pin8, @NonNull MyTextView pin9, @NonNull MyTextView pinC,
      @NonNull MyTextView pinLockCurrentPin, @NonNull PinTab pinLockHolder,
      @NonNull MyTextView pinLockTitle, @NonNull ImageView pinOk) {
    this.rootView = rootView;
    this.pin0 = pin0;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pin5 = pin5;
    this.pin6 = pin6;
    this.pin7 = pin7;
    this.pin8 = pin8;
    this.pin9 = pin9;
    this.pinC = pinC;
    this.pinLockCurrentPin = pinLockCurrentPin;
    this.pinLockHolder = pinLockHolder;
    this.pinLockTitle = pinLockTitle;
    this.pinOk = pinOk;
  }

  @Override
  @NonNull
  public PinTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true the root is then added to
    // it, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.tab_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from pin_0 up to pin_9, then pin_c, pin_lock_current_pin, pin_lock_title and
    // pin_ok. Each sets id first, so when pin_3 and pin_ok are both absent the exception names
    // pin_3.
    missingId: {
      id = R.id.pin_0;
      MyTextView pin0 = ViewBindings.findChildViewById(rootView, id);
      if (pin0 == null) {
        break missingId;
      }

      id = R.id.pin_1;
      MyTextView pin1 = ViewBindings.findChildViewById(rootView, id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin_2;
      MyTextView pin2 = ViewBindings.findChildViewById(rootView, id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin_3;
      MyTextView pin3 = ViewBindings.findChildViewById(rootView, id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pin_4;
      MyTextView pin4 = ViewBindings.findChildViewById(rootView, id);
      if (pin4 == null) {
        break missingId;
      }

      id = R.id.pin_5;
      MyTextView pin5 = ViewBindings.findChildViewById(rootView, id);
      if (pin5 == null) {
        break missingId;
      }

      id = R.id.pin_6;
      MyTextView pin6 = ViewBindings.findChildViewById(rootView, id);
      if (pin6 == null) {
        break missingId;
      }

      id = R.id.pin_7;
      MyTextView pin7 = ViewBindings.findChildViewById(rootView, id);
      if (pin7 == null) {
        break missingId;
      }

      id = R.id.pin_8;
      MyTextView pin8 = ViewBindings.findChildViewById(rootView, id);
      if (pin8 == null) {
        break missingId;
      }

      id = R.id.pin_9;
      MyTextView pin9 = ViewBindings.findChildViewById(rootView, id);
      if (pin9 == null) {
        break missingId;
      }

      id = R.id.pin_c;
      MyTextView pinC = ViewBindings.findChildViewById(rootView, id);
      if (pinC == null) {
        break missingId;
      }

      id = R.id.pin_lock_current_pin;
      MyTextView pinLockCurrentPin = ViewBindings.findChildViewById(rootView, id);
      if (pinLockCurrentPin == null) {
        break missingId;
      }

      // The root cast sits between the pin_lock_current_pin and pin_lock_title lookups, so a
      // wrongly typed root is only detected after the first twelve IDs are found.
      PinTab pinLockHolder = (PinTab) rootView;

      id = R.id.pin_lock_title;
      MyTextView pinLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinLockTitle == null) {
        break missingId;
      }

      id = R.id.pin_ok;
      ImageView pinOk = ViewBindings.findChildViewById(rootView, id);
      if (pinOk == null) {
        break missingId;
      }

      return new TabPinBinding((PinTab) rootView, pin0, pin1, pin2, pin3, pin4, pin5, pin6, pin7,
          pin8, pin9, pinC, pinLockCurrentPin, pinLockHolder, pinLockTitle, pinOk);
    }
    // id here holds the failed ID, because each break directly follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
