/*
 * Holds typed references to the views of the dialpad layout, so callers need no lookups of their
 * own. Both inflate methods inflate the layout without attaching it, add the root to the parent by
 * hand when asked, and then call bind. bind can also be called directly on a root that is already
 * inflated. bind looks up each keypad view by ID in a fixed order, stops at the first one it
 * cannot find and throws a NullPointerException naming that ID; otherwise it passes every view to
 * the private constructor. All fields are final and set once, and getRoot returns the same
 * ConstraintLayout object that dialpadHolder refers to.
 */
package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.numberbookdirectory.R;
import com.tools.commons.views.MyTextView;

public final class DialpadBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts the root
   * view to ConstraintLayout, so a root of any other type fails with ClassCastException before an
   * instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keys 0 and 1 each have only a label view and a RelativeLayout holder, and no letters view,
   * unlike keys 2 to 9.
   */
  @NonNull
  public final MyTextView dialpad0;

  @NonNull
  public final RelativeLayout dialpad0Holder;

  @NonNull
  public final MyTextView dialpad1;

  @NonNull
  public final RelativeLayout dialpad1Holder;

  @NonNull
  public final MyTextView dialpad2;

  @NonNull
  public final RelativeLayout dialpad2Holder;

  /**
   * Keys 2 through 9 each carry three views: the label, its holder and a separate letters text
   * view. They are looked up by the IDs dialpad_N, dialpad_N_holder and dialpad_N_letters.
   */
  @NonNull
  public final MyTextView dialpad2Letters;

  @NonNull
  public final MyTextView dialpad3;

  @NonNull
  public final RelativeLayout dialpad3Holder;

  @NonNull
  public final MyTextView dialpad3Letters;

  @NonNull
  public final MyTextView dialpad4;

  @NonNull
  public final RelativeLayout dialpad4Holder;

  @NonNull
  public final MyTextView dialpad4Letters;

  @NonNull
  public final MyTextView dialpad5;

  @NonNull
  public final RelativeLayout dialpad5Holder;

  @NonNull
  public final MyTextView dialpad5Letters;

  @NonNull
  public final MyTextView dialpad6;

  @NonNull
  public final RelativeLayout dialpad6Holder;

  @NonNull
  public final MyTextView dialpad6Letters;

  @NonNull
  public final MyTextView dialpad7;

  @NonNull
  public final RelativeLayout dialpad7Holder;

  @NonNull
  public final MyTextView dialpad7Letters;

  @NonNull
  public final MyTextView dialpad8;

  @NonNull
  public final RelativeLayout dialpad8Holder;

  @NonNull
  public final MyTextView dialpad8Letters;

  @NonNull
  public final MyTextView dialpad9;

  @NonNull
  public final RelativeLayout dialpad9Holder;

  @NonNull
  public final MyTextView dialpad9Letters;

  /**
   * The asterisk and hashtag keys use the same label-plus-holder pair as keys 0 and 1.
   */
  @NonNull
  public final MyTextView dialpadAsterisk;

  @NonNull
  public final RelativeLayout dialpadAsteriskHolder;

  @NonNull
  public final MyTextView dialpadHashtag;

  @NonNull
  public final RelativeLayout dialpadHashtagHolder;

  /**
   * This is not found by a child lookup: bind fills it with the root view itself, so dialpadHolder
   * and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout dialpadHolder;

  /**
   * The plus label is the only key view that has no matching holder field.
   */
  @NonNull
  public final MyTextView dialpadPlus;

  private DialpadBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView dialpad0,
      @NonNull RelativeLayout dialpad0Holder, @NonNull MyTextView dialpad1,
      @NonNull RelativeLayout dialpad1Holder, @NonNull MyTextView dialpad2,
      @NonNull RelativeLayout dialpad2Holder, @NonNull MyTextView dialpad2Letters,
      @NonNull MyTextView dialpad3, @NonNull RelativeLayout dialpad3Holder,
      @NonNull MyTextView dialpad3Letters, @NonNull MyTextView dialpad4,
      @NonNull RelativeLayout dialpad4Holder, @NonNull MyTextView dialpad4Letters,
      @NonNull MyTextView dialpad5, @NonNull RelativeLayout dialpad5Holder,
      @NonNull MyTextView dialpad5Letters, @NonNull MyTextView dialpad6,
      @NonNull RelativeLayout dialpad6Holder, @NonNull MyTextView dialpad6Letters,
      @NonNull MyTextView dialpad7, @NonNull RelativeLayout dialpad7Holder,
      @NonNull MyTextView dialpad7Letters, @NonNull MyTextView dialpad8,
      @NonNull RelativeLayout dialpad8Holder, @NonNull MyTextView dialpad8Letters,
      @NonNull MyTextView dialpad9, @NonNull RelativeLayout dialpad9Holder,
      @NonNull MyTextView dialpad9Letters, @NonNull MyTextView dialpadAsterisk,
      @NonNull RelativeLayout dialpadAsteriskHolder, @NonNull MyTextView dialpadHashtag,
      @NonNull RelativeLayout dialpadHashtagHolder, @NonNull ConstraintLayout dialpadHolder,
      @NonNull MyTextView dialpadPlus) {
    this.rootView = rootView;
    this.dialpad0 = dialpad0;
    this.dialpad0Holder = dialpad0Holder;
    this.dialpad1 = dialpad1;
    this.dialpad1Holder = dialpad1Holder;
    this.dialpad2 = dialpad2;
    this.dialpad2Holder = dialpad2Holder;
    this.dialpad2Letters = dialpad2Letters;
    this.dialpad3 = dialpad3;
    this.dialpad3Holder = dialpad3Holder;
    this.dialpad3Letters = dialpad3Letters;
    this.dialpad4 = dialpad4;
    this.dialpad4Holder = dialpad4Holder;
    this.dialpad4Letters = dialpad4Letters;
    this.dialpad5 = dialpad5;
    this.dialpad5Holder = dialpad5Holder;
    this.dialpad5Letters = dialpad5Letters;
    this.dialpad6 = dialpad6;
    this.dialpad6Holder = dialpad6Holder;
    this.dialpad6Letters = dialpad6Letters;
    this.dialpad7 = dialpad7;
    this.dialpad7Holder = dialpad7Holder;
    this.dialpad7Letters = dialpad7Letters;
    this.dialpad8 = dialpad8;
    this.dialpad8Holder = dialpad8Holder;
    this.dialpad8Letters = dialpad8Letters;
    this.dialpad9 = dialpad9;
    this.dialpad9Holder = dialpad9Holder;
    this.dialpad9Letters = dialpad9Letters;
    this.dialpadAsterisk = dialpadAsterisk;
    this.dialpadAsteriskHolder = dialpadAsteriskHolder;
    this.dialpadHashtag = dialpadHashtag;
    this.dialpadHashtagHolder = dialpadHashtagHolder;
    this.dialpadHolder = dialpadHolder;
    this.dialpadPlus = dialpadPlus;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: no layout parameters are taken from a parent and nothing is attached.
   */
  @NonNull
  public static DialpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced directly.
   * With attachToParent false, a null parent is accepted.
   */
  @NonNull
  public static DialpadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false, so LayoutInflater returns the layout's own root rather than the parent.
    // A given parent still supplies the layout parameters, and the attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.dialpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialpadBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When a lookup fails, the break leaves it set to that
    // ID, so the code after the block can name it in the message.
    int id;
    // Labeled block that serves as one exit for every failed lookup: each null result breaks out
    // to the throw below, and only reaching the return skips that throw.
    missingId: {
      // Lookups stop at the first missing view. If both dialpad_0 and dialpad_plus were absent,
      // only dialpad_0 would be reported.
      id = R.id.dialpad_0;
      MyTextView dialpad0 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad0 == null) {
        break missingId;
      }

      id = R.id.dialpad_0_holder;
      RelativeLayout dialpad0Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad0Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_1;
      MyTextView dialpad1 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad1 == null) {
        break missingId;
      }

      id = R.id.dialpad_1_holder;
      RelativeLayout dialpad1Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad1Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_2;
      MyTextView dialpad2 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad2 == null) {
        break missingId;
      }

      id = R.id.dialpad_2_holder;
      RelativeLayout dialpad2Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad2Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_2_letters;
      MyTextView dialpad2Letters = ViewBindings.findChildViewById(rootView, id);
      if (dialpad2Letters == null) {
        break missingId;
      }

      id = R.id.dialpad_3;
      MyTextView dialpad3 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad3 == null) {
        break missingId;
      }

      id = R.id.dialpad_3_holder;
      RelativeLayout dialpad3Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad3Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_3_letters;
      MyTextView dialpad3Letters = ViewBindings.findChildViewById(rootView, id);
      if (dialpad3Letters == null) {
        break missingId;
      }

      id = R.id.dialpad_4;
      MyTextView dialpad4 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad4 == null) {
        break missingId;
      }

      id = R.id.dialpad_4_holder;
      RelativeLayout dialpad4Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad4Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_4_letters;
      MyTextView dialpad4Letters = ViewBindings.findChildViewById(rootView, id);
      if (dialpad4Letters == null) {
        break missingId;
      }

      id = R.id.dialpad_5;
      MyTextView dialpad5 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad5 == null) {
        break missingId;
      }

      id = R.id.dialpad_5_holder;
      RelativeLayout dialpad5Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad5Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_5_letters;
      MyTextView dialpad5Letters = ViewBindings.findChildViewById(rootView, id);
      if (dialpad5Letters == null) {
        break missingId;
      }

      id = R.id.dialpad_6;
      MyTextView dialpad6 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad6 == null) {
        break missingId;
      }

      id = R.id.dialpad_6_holder;
      RelativeLayout dialpad6Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad6Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_6_letters;
      MyTextView dialpad6Letters = ViewBindings.findChildViewById(rootView, id);
      if (dialpad6Letters == null) {
        break missingId;
      }

      id = R.id.dialpad_7;
      MyTextView dialpad7 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad7 == null) {
        break missingId;
      }

      id = R.id.dialpad_7_holder;
      RelativeLayout dialpad7Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad7Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_7_letters;
      MyTextView dialpad7Letters = ViewBindings.findChildViewById(rootView, id);
      if (dialpad7Letters == null) {
        break missingId;
      }

      id = R.id.dialpad_8;
      MyTextView dialpad8 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad8 == null) {
        break missingId;
      }

      id = R.id.dialpad_8_holder;
      RelativeLayout dialpad8Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad8Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_8_letters;
      MyTextView dialpad8Letters = ViewBindings.findChildViewById(rootView, id);
      if (dialpad8Letters == null) {
        break missingId;
      }

      id = R.id.dialpad_9;
      MyTextView dialpad9 = ViewBindings.findChildViewById(rootView, id);
      if (dialpad9 == null) {
        break missingId;
      }

      id = R.id.dialpad_9_holder;
      RelativeLayout dialpad9Holder = ViewBindings.findChildViewById(rootView, id);
      if (dialpad9Holder == null) {
        break missingId;
      }

      id = R.id.dialpad_9_letters;
      MyTextView dialpad9Letters = ViewBindings.findChildViewById(rootView, id);
      if (dialpad9Letters == null) {
        break missingId;
      }

      id = R.id.dialpad_asterisk;
      MyTextView dialpadAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (dialpadAsterisk == null) {
        break missingId;
      }

      id = R.id.dialpad_asterisk_holder;
      RelativeLayout dialpadAsteriskHolder = ViewBindings.findChildViewById(rootView, id);
      if (dialpadAsteriskHolder == null) {
        break missingId;
      }

      id = R.id.dialpad_hashtag;
      MyTextView dialpadHashtag = ViewBindings.findChildViewById(rootView, id);
      if (dialpadHashtag == null) {
        break missingId;
      }

      id = R.id.dialpad_hashtag_holder;
      RelativeLayout dialpadHashtagHolder = ViewBindings.findChildViewById(rootView, id);
      if (dialpadHashtagHolder == null) {
        break missingId;
      }

      // The root is cast instead of looked up. If it is not a ConstraintLayout, this line throws
      // ClassCastException rather than the missing-view NullPointerException.
      ConstraintLayout dialpadHolder = (ConstraintLayout) rootView;

      id = R.id.dialpad_plus;
      MyTextView dialpadPlus = ViewBindings.findChildViewById(rootView, id);
      if (dialpadPlus == null) {
        break missingId;
      }

      // Reached only after all 33 lookups have found their views. The root is passed twice, once
      // as rootView and once as dialpadHolder.
      return new DialpadBinding((ConstraintLayout) rootView, dialpad0, dialpad0Holder, dialpad1,
          dialpad1Holder, dialpad2, dialpad2Holder, dialpad2Letters, dialpad3, dialpad3Holder,
          dialpad3Letters, dialpad4, dialpad4Holder, dialpad4Letters, dialpad5, dialpad5Holder,
          dialpad5Letters, dialpad6, dialpad6Holder, dialpad6Letters, dialpad7, dialpad7Holder,
          dialpad7Letters, dialpad8, dialpad8Holder, dialpad8Letters, dialpad9, dialpad9Holder,
          dialpad9Letters, dialpadAsterisk, dialpadAsteriskHolder, dialpadHashtag,
          dialpadHashtagHolder, dialpadHolder, dialpadPlus);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    // It throws Resources.NotFoundException if that ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals a view missing from the layout, not a null argument,
    // so only the message tells those two cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
