package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tormeria.numberbookdirectory.R;

/**
 * Data-binding class for profile_option. It exposes four required views. ProfileOptionBindingImpl
 * supplies the concrete behaviour.
 */
public abstract class ProfileOptionBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView value;

  @NonNull
  public final View view;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   * ProfileOptionBindingImpl passes 0.
   */
  protected ProfileOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, AppCompatTextView title, AppCompatTextView value, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.title = title;
    this.value = value;
    this.view = view;
  }

  @NonNull
  public static ProfileOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads always use DataBindingUtil.getDefaultComponent(), so callers
    // never pick a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to build for the inflated view.
    return ViewDataBinding.<ProfileOptionBinding>inflateInternal(inflater, R.layout.profile_option, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach false, no parent layout params are applied to the inflated view.
    return ViewDataBinding.<ProfileOptionBinding>inflateInternal(inflater, R.layout.profile_option, null, false, component);
  }

  public static ProfileOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to ProfileOptionBinding, so the view must have been inflated from
    // profile_option.
    return (ProfileOptionBinding)bind(component, view, R.layout.profile_option);
  }
}
