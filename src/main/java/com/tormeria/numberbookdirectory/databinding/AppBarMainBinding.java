package com.tormeria.numberbookdirectory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.tormeria.numberbookdirectory.R;

/**
 * Binds app_bar_main: the toolbar, and the floating menu with its WhatsApp and dial pad buttons.
 */
public final class AppBarMainBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton dialerButton;

  @NonNull
  public final FloatingActionMenu menuDown;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FloatingActionButton whatsappButton;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton dialerButton, @NonNull FloatingActionMenu menuDown,
      @NonNull Toolbar toolbar, @NonNull FloatingActionButton whatsappButton) {
    this.rootView = rootView;
    this.dialerButton = dialerButton;
    this.menuDown = menuDown;
    this.toolbar = toolbar;
    this.whatsappButton = whatsappButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialer_button;
      FloatingActionButton dialerButton = ViewBindings.findChildViewById(rootView, id);
      if (dialerButton == null) {
        break missingId;
      }

      id = R.id.menu_down;
      FloatingActionMenu menuDown = ViewBindings.findChildViewById(rootView, id);
      if (menuDown == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      FloatingActionButton whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      return new AppBarMainBinding((CoordinatorLayout) rootView, dialerButton, menuDown, toolbar,
          whatsappButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
