/*
 * Gives typed access to the nine child views of the fragment_verify layout, whose root is a
 * FrameLayout. Both inflate overloads inflate the layout and hand the new root to bind. bind looks
 * up each child by id in a fixed order and calls the private constructor only after all of them
 * are found, so an instance either holds all nine views or is never made. getRoot returns the same
 * FrameLayout that bind received, and the public fields never change after construction.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;

public final class FragmentVerifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView havePin;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button telegramButton;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView verifyByCall;

  @NonNull
  public final Button whatsappButton;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches it only with every
   * view non-null.
   */
  private FragmentVerifyBinding(@NonNull FrameLayout rootView, @NonNull TextView havePin,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull Button telegramButton, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView verifyByCall, @NonNull Button whatsappButton) {
    this.rootView = rootView;
    this.havePin = havePin;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.telegramButton = telegramButton;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.verifyByCall = verifyByCall;
    this.whatsappButton = whatsappButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout params without
    // adding the root to it; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_verify, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.havePin;
      // The lookup result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException here instead of breaking out.
      TextView havePin = ViewBindings.findChildViewById(rootView, id);
      if (havePin == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.telegramButton;
      Button telegramButton = ViewBindings.findChildViewById(rootView, id);
      if (telegramButton == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.verify_by_call;
      TextView verifyByCall = ViewBindings.findChildViewById(rootView, id);
      if (verifyByCall == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      Button whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new FragmentVerifyBinding((FrameLayout) rootView, havePin, imageView, linearLayout,
          telegramButton, textView4, textView5, textView6, verifyByCall, whatsappButton);
    }
    // id still holds the value set just before the failed lookup. For example, if textView5 is
    // absent, the block is left with id = R.id.textView5, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
