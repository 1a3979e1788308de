/*
 * Binds the dialog_export_settings layout, exposing the filename field, its input layout, the path
 * text and its label, the inner holder and the scrolling root. The inflate overloads create the
 * layout and pass its root to bind, which finds five child views by ID in a fixed order and reuses
 * the root for the wrapper field. bind throws instead of returning a partial object, so every
 * field is non-null once an instance exists.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyEditText;
import com.tools.commons.views.MyTextInputLayout;
import com.tools.commons.views.MyTextView;

public final class DialogExportSettingsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MyEditText exportSettingsFilename;

    @NonNull
    public final MyTextInputLayout exportSettingsHint;

    @NonNull
    public final LinearLayout exportSettingsHolder;

    @NonNull
    public final MyTextView exportSettingsPath;

    @NonNull
    public final MyTextView exportSettingsPathLabel;

    /**
     * Same object as rootView; bind takes it from the root rather than from a child lookup.
     */
    @NonNull
    public final ScrollView exportSettingsWrapper;

    private DialogExportSettingsBinding(@NonNull ScrollView rootView,
            @NonNull MyEditText exportSettingsFilename,
            @NonNull MyTextInputLayout exportSettingsHint,
            @NonNull LinearLayout exportSettingsHolder,
            @NonNull MyTextView exportSettingsPath,
            @NonNull MyTextView exportSettingsPathLabel,
            @NonNull ScrollView exportSettingsWrapper) {
        this.rootView = rootView;
        this.exportSettingsFilename = exportSettingsFilename;
        this.exportSettingsHint = exportSettingsHint;
        this.exportSettingsHolder = exportSettingsHolder;
        this.exportSettingsPath = exportSettingsPath;
        this.exportSettingsPathLabel = exportSettingsPathLabel;
        this.exportSettingsWrapper = exportSettingsWrapper;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExportSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExportSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; attachment happens below, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_export_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExportSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it names the view that was not found.
        missingId: {
            id = R.id.export_settings_filename;
            MyEditText exportSettingsFilename = ViewBindings.findChildViewById(rootView, id);
            if (exportSettingsFilename == null) {
                break missingId;
            }

            id = R.id.export_settings_hint;
            MyTextInputLayout exportSettingsHint = ViewBindings.findChildViewById(rootView, id);
            if (exportSettingsHint == null) {
                break missingId;
            }

            id = R.id.export_settings_holder;
            LinearLayout exportSettingsHolder = ViewBindings.findChildViewById(rootView, id);
            if (exportSettingsHolder == null) {
                break missingId;
            }

            id = R.id.export_settings_path;
            MyTextView exportSettingsPath = ViewBindings.findChildViewById(rootView, id);
            if (exportSettingsPath == null) {
                break missingId;
            }

            id = R.id.export_settings_path_label;
            MyTextView exportSettingsPathLabel = ViewBindings.findChildViewById(rootView, id);
            if (exportSettingsPathLabel == null) {
                break missingId;
            }

            // Unlike the other fields, the wrapper is the root itself, cast without a lookup; a
            // root that is not a ScrollView makes this cast throw ClassCastException.
            ScrollView exportSettingsWrapper = (ScrollView) rootView;

            return new DialogExportSettingsBinding((ScrollView) rootView, exportSettingsFilename,
                    exportSettingsHint, exportSettingsHolder, exportSettingsPath,
                    exportSettingsPathLabel, exportSettingsWrapper);
        }
        // For example, a missing export_settings_path_label is reached after the first four
        // lookups pass and leaves id at that ID, so the thrown message ends with its resource
        // name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
