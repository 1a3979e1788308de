/*
 * Binds the theme-customization layout, a ScrollView root, to typed references for its setting
 * rows. Most settings appear as three views: a holder row, a label and a value view. These cover
 * the text, background, primary, accent, app icon and navigation bar colours plus the theme,
 * alongside an apply-to-all pair and a separate holder. inflate creates the tree from the layout
 * resource and hands its root to bind, which looks up all twenty-four child IDs in a fixed order.
 * It constructs the binding only if each ID resolves; the first missing ID aborts with a
 * NullPointerException naming it.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;

public final class ActivityCustomizationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyTextView applyToAll;

  @NonNull
  public final RelativeLayout applyToAllHolder;

  /**
   * Each colour value is an ImageView, with a matching Holder RelativeLayout and Label text view
   * declared right after it.
   */
  @NonNull
  public final ImageView customizationAccentColor;

  @NonNull
  public final RelativeLayout customizationAccentColorHolder;

  @NonNull
  public final MyTextView customizationAccentColorLabel;

  @NonNull
  public final ImageView customizationAppIconColor;

  @NonNull
  public final RelativeLayout customizationAppIconColorHolder;

  @NonNull
  public final MyTextView customizationAppIconColorLabel;

  @NonNull
  public final ImageView customizationBackgroundColor;

  @NonNull
  public final RelativeLayout customizationBackgroundColorHolder;

  @NonNull
  public final MyTextView customizationBackgroundColorLabel;

  /**
   * A RelativeLayout looked up by its own ID, distinct from the per-setting holders, so it must
   * exist in the layout like any other required child.
   */
  @NonNull
  public final RelativeLayout customizationHolder;

  @NonNull
  public final ImageView customizationNavigationBarColor;

  @NonNull
  public final RelativeLayout customizationNavigationBarColorHolder;

  @NonNull
  public final MyTextView customizationNavigationBarColorLabel;

  @NonNull
  public final ImageView customizationPrimaryColor;

  @NonNull
  public final RelativeLayout customizationPrimaryColorHolder;

  @NonNull
  public final MyTextView customizationPrimaryColorLabel;

  /**
   * Refers to the root ScrollView itself, not a child, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ScrollView customizationScrollview;

  @NonNull
  public final ImageView customizationTextColor;

  @NonNull
  public final RelativeLayout customizationTextColorHolder;

  @NonNull
  public final MyTextView customizationTextColorLabel;

  /**
   * The theme value is a MyTextView rather than an ImageView like the colour values, so it holds
   * text, not an image.
   */
  @NonNull
  public final MyTextView customizationTheme;

  @NonNull
  public final RelativeLayout customizationThemeHolder;

  @NonNull
  public final MyTextView customizationThemeLabel;

  /**
   * Only bind calls this private constructor, after every argument has been found, so each final
   * field stays non-null for the binding's lifetime.
   */
  private ActivityCustomizationBinding(@NonNull ScrollView rootView,
      @NonNull MyTextView applyToAll, @NonNull RelativeLayout applyToAllHolder,
      @NonNull ImageView customizationAccentColor,
      @NonNull RelativeLayout customizationAccentColorHolder,
      @NonNull MyTextView customizationAccentColorLabel,
      @NonNull ImageView customizationAppIconColor,
      @NonNull RelativeLayout customizationAppIconColorHolder,
      @NonNull MyTextView customizationAppIconColorLabel,
      @NonNull ImageView customizationBackgroundColor,
      @NonNull RelativeLayout customizationBackgroundColorHolder,
      @NonNull MyTextView customizationBackgroundColorLabel,
      @NonNull RelativeLayout customizationHolder,
      @NonNull ImageView customizationNavigationBarColor,
      @NonNull RelativeLayout customizationNavigationBarColorHolder,
      @NonNull MyTextView customizationNavigationBarColorLabel,
      @NonNull ImageView customizationPrimaryColor,
      @NonNull RelativeLayout customizationPrimaryColorHolder,
      @NonNull MyTextView customizationPrimaryColorLabel,
      @NonNull ScrollView customizationScrollview, @NonNull ImageView customizationTextColor,
      @NonNull RelativeLayout customizationTextColorHolder,
      @NonNull MyTextView customizationTextColorLabel, @NonNull MyTextView customizationTheme,
      @NonNull RelativeLayout customizationThemeHolder,
      @NonNull MyTextView customizationThemeLabel) {
    this.rootView = rootView;
    this.applyToAll = applyToAll;
    this.applyToAllHolder = applyToAllHolder;
    this.customizationAccentColor = customizationAccentColor;
    this.customizationAccentColorHolder = customizationAccentColorHolder;
    this.customizationAccentColorLabel = customizationAccentColorLabel;
    this.customizationAppIconColor = customizationAppIconColor;
    this.customizationAppIconColorHolder = customizationAppIconColorHolder;
    this.customizationAppIconColorLabel = customizationAppIconColorLabel;
    this.customizationBackgroundColor = customizationBackgroundColor;
    this.customizationBackgroundColorHolder = customizationBackgroundColorHolder;
    this.customizationBackgroundColorLabel = customizationBackgroundColorLabel;
    this.customizationHolder = customizationHolder;
    this.customizationNavigationBarColor = customizationNavigationBarColor;
    this.customizationNavigationBarColorHolder = customizationNavigationBarColorHolder;
    this.customizationNavigationBarColorLabel = customizationNavigationBarColorLabel;
    this.customizationPrimaryColor = customizationPrimaryColor;
    this.customizationPrimaryColorHolder = customizationPrimaryColorHolder;
    this.customizationPrimaryColorLabel = customizationPrimaryColorLabel;
    this.customizationScrollview = customizationScrollview;
    this.customizationTextColor = customizationTextColor;
    this.customizationTextColorHolder = customizationTextColorHolder;
    this.customizationTextColorLabel = customizationTextColorLabel;
    this.customizationTheme = customizationTheme;
    this.customizationThemeHolder = customizationThemeHolder;
    this.customizationThemeLabel = customizationThemeLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout parameters from a container, and
    // leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater does not attach; parent still shapes the layout
    // parameters. Attaching is done explicitly so that bind always receives the layout root rather
    // than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.activity_customization, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the constructor call and lands on the error code after
    // it; id is set before each lookup so that it names the view that failed.
    missingId: {
      id = R.id.apply_to_all;
      MyTextView applyToAll = ViewBindings.findChildViewById(rootView, id);
      if (applyToAll == null) {
        break missingId;
      }

      id = R.id.apply_to_all_holder;
      RelativeLayout applyToAllHolder = ViewBindings.findChildViewById(rootView, id);
      if (applyToAllHolder == null) {
        break missingId;
      }

      // Each colour setting is checked as value, then holder, then label. For example, if
      // customization_accent_color_holder is missing, the two apply-to-all views and the accent
      // value are already found but discarded, and the error names the holder ID.
      id = R.id.customization_accent_color;
      ImageView customizationAccentColor = ViewBindings.findChildViewById(rootView, id);
      if (customizationAccentColor == null) {
        break missingId;
      }

      id = R.id.customization_accent_color_holder;
      RelativeLayout customizationAccentColorHolder = ViewBindings.findChildViewById(rootView, id);
      if (customizationAccentColorHolder == null) {
        break missingId;
      }

      id = R.id.customization_accent_color_label;
      MyTextView customizationAccentColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (customizationAccentColorLabel == null) {
        break missingId;
      }

      id = R.id.customization_app_icon_color;
      ImageView customizationAppIconColor = ViewBindings.findChildViewById(rootView, id);
      if (customizationAppIconColor == null) {
        break missingId;
      }

      id = R.id.customization_app_icon_color_holder;
      RelativeLayout customizationAppIconColorHolder = ViewBindings.findChildViewById(rootView, id);
      if (customizationAppIconColorHolder == null) {
        break missingId;
      }

      id = R.id.customization_app_icon_color_label;
      MyTextView customizationAppIconColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (customizationAppIconColorLabel == null) {
        break missingId;
      }

      id = R.id.customization_background_color;
      ImageView customizationBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (customizationBackgroundColor == null) {
        break missingId;
      }

      id = R.id.customization_background_color_holder;
      RelativeLayout customizationBackgroundColorHolder = ViewBindings.findChildViewById(rootView, id);
      if (customizationBackgroundColorHolder == null) {
        break missingId;
      }

      id = R.id.customization_background_color_label;
      MyTextView customizationBackgroundColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (customizationBackgroundColorLabel == null) {
        break missingId;
      }

      // This holder sits between the background and navigation bar lookups; moving it only changes
      // which missing ID is reported first.
      id = R.id.customization_holder;
      RelativeLayout customizationHolder = ViewBindings.findChildViewById(rootView, id);
      if (customizationHolder == null) {
        break missingId;
      }

      id = R.id.customization_navigation_bar_color;
      ImageView customizationNavigationBarColor = ViewBindings.findChildViewById(rootView, id);
      if (customizationNavigationBarColor == null) {
        break missingId;
      }

      id = R.id.customization_navigation_bar_color_holder;
      RelativeLayout customizationNavigationBarColorHolder = ViewBindings.findChildViewById(rootView, id);
      if (customizationNavigationBarColorHolder == null) {
        break missingId;
      }

      id = R.id.customization_navigation_bar_color_label;
      MyTextView customizationNavigationBarColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (customizationNavigationBarColorLabel == null) {
        break missingId;
      }

      id = R.id.customization_primary_color;
      ImageView customizationPrimaryColor = ViewBindings.findChildViewById(rootView, id);
      if (customizationPrimaryColor == null) {
        break missingId;
      }

      id = R.id.customization_primary_color_holder;
      RelativeLayout customizationPrimaryColorHolder = ViewBindings.findChildViewById(rootView, id);
      if (customizationPrimaryColorHolder == null) {
        break missingId;
      }

      id = R.id.customization_primary_color_label;
      MyTextView customizationPrimaryColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (customizationPrimaryColorLabel == null) {
        break missingId;
      }

      // Cast, not searched: the scroll view is the root, so it needs no null check, and a root of
      // another type throws ClassCastException before the remaining lookups run.
      ScrollView customizationScrollview = (ScrollView) rootView;

      id = R.id.customization_text_color;
      ImageView customizationTextColor = ViewBindings.findChildViewById(rootView, id);
      if (customizationTextColor == null) {
        break missingId;
      }

      id = R.id.customization_text_color_holder;
      RelativeLayout customizationTextColorHolder = ViewBindings.findChildViewById(rootView, id);
      if (customizationTextColorHolder == null) {
        break missingId;
      }

      id = R.id.customization_text_color_label;
      MyTextView customizationTextColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (customizationTextColorLabel == null) {
        break missingId;
      }

      id = R.id.customization_theme;
      MyTextView customizationTheme = ViewBindings.findChildViewById(rootView, id);
      if (customizationTheme == null) {
        break missingId;
      }

      id = R.id.customization_theme_holder;
      RelativeLayout customizationThemeHolder = ViewBindings.findChildViewById(rootView, id);
      if (customizationThemeHolder == null) {
        break missingId;
      }

      // This is the last lookup; passing its check means all twenty-four children were found.
      id = R.id.customization_theme_label;
      MyTextView customizationThemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (customizationThemeLabel == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Many share a type, so
      // swapping two would still compile but silently bind the wrong views.
      return new ActivityCustomizationBinding((ScrollView) rootView, applyToAll, applyToAllHolder,
          customizationAccentColor, customizationAccentColorHolder, customizationAccentColorLabel,
          customizationAppIconColor, customizationAppIconColorHolder, customizationAppIconColorLabel,
          customizationBackgroundColor, customizationBackgroundColorHolder,
          customizationBackgroundColorLabel, customizationHolder, customizationNavigationBarColor,
          customizationNavigationBarColorHolder, customizationNavigationBarColorLabel,
          customizationPrimaryColor, customizationPrimaryColorHolder, customizationPrimaryColorLabel,
          customizationScrollview, customizationTextColor, customizationTextColorHolder,
          customizationTextColorLabel, customizationTheme, customizationThemeHolder,
          customizationThemeLabel);
    }
    // id still holds the ID from the failed lookup, converted here to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
