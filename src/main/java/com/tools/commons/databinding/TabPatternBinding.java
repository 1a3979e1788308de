/*
 * Binds the tab_pattern layout, rooted at a PatternTab, to fields for its title text and its
 * PatternLockView. inflate builds the view tree and calls bind. bind casts the root, looks up the
 * two children by ID, and builds the binding through the private constructor. A missing child ends
 * in a NullPointerException naming its ID.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.tools.commons.R;
import com.tools.commons.views.MyTextView;
import com.tools.commons.views.PatternTab;

public final class TabPatternBinding implements ViewBinding {
  @NonNull
  private final PatternTab rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final PatternTab patternLockHolder;

  @NonNull
  public final MyTextView patternLockTitle;

  @NonNull
  public final PatternLockView patternLockView;

  private TabPatternBinding(@NonNull PatternTab rootView, @NonNull PatternTab patternLockHolder,
      @NonNull MyTextView patternLockTitle, @NonNull PatternLockView patternLockView) {
    this.rootView = rootView;
    this.patternLockHolder = patternLockHolder;
    this.patternLockTitle = patternLockTitle;
    this.patternLockView = patternLockView;
  }

  @Override
  @NonNull
  public PatternTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView; otherwise the parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.tab_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPatternBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any ID lookup, so a root that is not a PatternTab fails with
      // ClassCastException even when a child is also missing. id need not be set yet, as every
      // break follows an assignment.
      PatternTab patternLockHolder = (PatternTab) rootView;

      id = R.id.pattern_lock_title;
      MyTextView patternLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (patternLockTitle == null) {
        break missingId;
      }

      id = R.id.pattern_lock_view;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      return new TabPatternBinding((PatternTab) rootView, patternLockHolder, patternLockTitle,
          patternLockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
