/*
 * Binds the dialog_new_apps_icons layout: a RelativeLayout root holding three ImageViews and one
 * MyTextView, each looked up by id and kept in a public final field. inflate builds the tree and
 * passes its root to bind. bind either returns a binding with every view filled in or throws, so a
 * caller never receives a binding with a missing view.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;

public final class DialogNewAppsIconsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogHolder;

  @NonNull
  public final ImageView newAppsDialer;

  @NonNull
  public final ImageView newAppsSmsMessenger;

  @NonNull
  public final MyTextView newAppsText;

  @NonNull
  public final ImageView newAppsVoiceRecorder;

  private DialogNewAppsIconsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogHolder, @NonNull ImageView newAppsDialer,
      @NonNull ImageView newAppsSmsMessenger, @NonNull MyTextView newAppsText,
      @NonNull ImageView newAppsVoiceRecorder) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.newAppsDialer = newAppsDialer;
    this.newAppsSmsMessenger = newAppsSmsMessenger;
    this.newAppsText = newAppsText;
    this.newAppsVoiceRecorder = newAppsVoiceRecorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewAppsIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewAppsIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so bind always receives the layout's own root. When
    // attachToParent is true, the root is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_apps_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewAppsIconsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // dialogHolder is the root itself rather than a child, so it needs no lookup and can never
      // be the missing view. It and rootView are the same object.
      RelativeLayout dialogHolder = (RelativeLayout) rootView;

      // id is assigned before each lookup so that a break leaves it holding the id that failed.
      // For example, if the dialer is found but the SMS view is absent, id ends as
      // new_apps_sms_messenger and the last two lookups never run.
      id = R.id.new_apps_dialer;
      ImageView newAppsDialer = ViewBindings.findChildViewById(rootView, id);
      if (newAppsDialer == null) {
        break missingId;
      }

      id = R.id.new_apps_sms_messenger;
      ImageView newAppsSmsMessenger = ViewBindings.findChildViewById(rootView, id);
      if (newAppsSmsMessenger == null) {
        break missingId;
      }

      id = R.id.new_apps_text;
      MyTextView newAppsText = ViewBindings.findChildViewById(rootView, id);
      if (newAppsText == null) {
        break missingId;
      }

      id = R.id.new_apps_voice_recorder;
      ImageView newAppsVoiceRecorder = ViewBindings.findChildViewById(rootView, id);
      if (newAppsVoiceRecorder == null) {
        break missingId;
      }

      return new DialogNewAppsIconsBinding((RelativeLayout) rootView, dialogHolder, newAppsDialer,
          newAppsSmsMessenger, newAppsText, newAppsVoiceRecorder);
    }
    // Turns the failing numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
