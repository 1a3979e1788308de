/*
 * Binds the dialog_line_color_picker layout: a RelativeLayout root with an icon, a hex code text,
 * and primary and secondary LineColorPicker views. inflate creates the layout and passes its root
 * to bind. bind finds the four children by ID, reuses the root as lineColorPickerHolder and throws
 * NullPointerException naming the first missing ID.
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
import com.tools.commons.views.LineColorPicker;
import com.tools.commons.views.MyTextView;

public final class DialogLineColorPickerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyTextView hexCode;

    /**
     * Same object as rootView, assigned from the root in bind.
     */
    @NonNull
    public final RelativeLayout lineColorPickerHolder;

    @NonNull
    public final ImageView lineColorPickerIcon;

    @NonNull
    public final LineColorPicker primaryLineColorPicker;

    @NonNull
    public final LineColorPicker secondaryLineColorPicker;

    private DialogLineColorPickerBinding(@NonNull RelativeLayout rootView, @NonNull MyTextView hexCode,
            @NonNull RelativeLayout lineColorPickerHolder,
            @NonNull ImageView lineColorPickerIcon,
            @NonNull LineColorPicker primaryLineColorPicker,
            @NonNull LineColorPicker secondaryLineColorPicker) {
        this.rootView = rootView;
        this.hexCode = hexCode;
        this.lineColorPickerHolder = lineColorPickerHolder;
        this.lineColorPickerIcon = lineColorPickerIcon;
        this.primaryLineColorPicker = primaryLineColorPicker;
        this.secondaryLineColorPicker = secondaryLineColorPicker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLineColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLineColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is handled here rather than by inflate, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_line_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLineColorPickerBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress so that the error below can name the view that was not
        // found.
        missingId: {
            id = R.id.hex_code;
            MyTextView hexCode = ViewBindings.findChildViewById(rootView, id);
            if (hexCode == null) {
                break missingId;
            }

            // The root is cast with no lookup; a root that is not a RelativeLayout throws
            // ClassCastException here.
            RelativeLayout lineColorPickerHolder = (RelativeLayout) rootView;

            id = R.id.line_color_picker_icon;
            ImageView lineColorPickerIcon = ViewBindings.findChildViewById(rootView, id);
            if (lineColorPickerIcon == null) {
                break missingId;
            }

            id = R.id.primary_line_color_picker;
            LineColorPicker primaryLineColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (primaryLineColorPicker == null) {
                break missingId;
            }

            id = R.id.secondary_line_color_picker;
            LineColorPicker secondaryLineColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLineColorPicker == null) {
                break missingId;
            }

            // Reached only when all four lookups found a view.
            return new DialogLineColorPickerBinding((RelativeLayout) rootView, hexCode,
                    lineColorPickerHolder, lineColorPickerIcon, primaryLineColorPicker,
                    secondaryLineColorPicker);
        }
        // Example: if secondary_line_color_picker is missing, the first three lookups pass and id
        // holds its ID, so the message names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
