/*
 * Binds the fragment_block layout: a FrameLayout root with four AppCompatTextView children and one
 * Button. Both inflate methods inflate without attaching, add the root to the parent when asked,
 * and then call bind. bind resolves each child by ID, returns an instance only when all five are
 * present, and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;

public final class FragmentBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four text views are looked up in the order textView10, textView7, textView8, textView9.
   * This follows the field order, not numeric order, so it is also the order in which a missing
   * one is reported.
   */
  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final AppCompatTextView textView9;

  /**
   * Declared as Button, so the view with ID whatsappButton must be a Button or a subclass of it.
   * Any other type fails with ClassCastException at the assignment in bind, because
   * findChildViewById returns a generic type.
   */
  @NonNull
  public final Button whatsappButton;

  private FragmentBlockBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView textView10, @NonNull AppCompatTextView textView7,
      @NonNull AppCompatTextView textView8, @NonNull AppCompatTextView textView9,
      @NonNull Button whatsappButton) {
    this.rootView = rootView;
    this.textView10 = textView10;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.whatsappButton = whatsappButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root. A true attachToParent with a null parent throws
    // at addView, and a missing view then throws only after the root has been attached.
    View root = inflater.inflate(R.layout.fragment_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out here with id holding that view's ID, and the code after the
    // block turns it into the exception message.
    missingId: {
      id = R.id.textView10;
      AppCompatTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView7;
      AppCompatTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      AppCompatTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      Button whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentBlockBinding((FrameLayout) rootView, textView10, textView7, textView8,
          textView9, whatsappButton);
    }
    // The message carries the full resource name of the single ID that failed, not a list of every
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
