/*
 * Wraps the views of the dialog_custom_interval_picker layout so callers can reach its value
 * field, its radio group and the days, hours, minutes and seconds buttons as typed fields. Either
 * inflate overload creates the layout and hands its root to bind. bind can also be called on a
 * root inflated elsewhere. It looks up each required child by ID and builds the holder through the
 * private constructor. Every field is set once and is never null, because bind throws before
 * construction if any lookup fails.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyCompatRadioButton;
import com.tools.commons.views.MyEditText;

public final class DialogCustomIntervalPickerBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; the same object is also exposed as
     * dialogCustomIntervalScrollview.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout dialogCustomIntervalHolder;

    /**
     * Same object as rootView, because bind takes the root itself for this field instead of
     * looking up a child.
     */
    @NonNull
    public final ScrollView dialogCustomIntervalScrollview;

    @NonNull
    public final MyEditText dialogCustomIntervalValue;

    @NonNull
    public final MyCompatRadioButton dialogRadioDays;

    @NonNull
    public final MyCompatRadioButton dialogRadioHours;

    @NonNull
    public final MyCompatRadioButton dialogRadioMinutes;

    @NonNull
    public final MyCompatRadioButton dialogRadioSeconds;

    @NonNull
    public final RadioGroup dialogRadioView;

    /**
     * Private, so instances come only from bind, and only after every view has been found.
     */
    private DialogCustomIntervalPickerBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout dialogCustomIntervalHolder,
            @NonNull ScrollView dialogCustomIntervalScrollview,
            @NonNull MyEditText dialogCustomIntervalValue,
            @NonNull MyCompatRadioButton dialogRadioDays,
            @NonNull MyCompatRadioButton dialogRadioHours,
            @NonNull MyCompatRadioButton dialogRadioMinutes,
            @NonNull MyCompatRadioButton dialogRadioSeconds,
            @NonNull RadioGroup dialogRadioView) {
        this.rootView = rootView;
        this.dialogCustomIntervalHolder = dialogCustomIntervalHolder;
        this.dialogCustomIntervalScrollview = dialogCustomIntervalScrollview;
        this.dialogCustomIntervalValue = dialogCustomIntervalValue;
        this.dialogRadioDays = dialogRadioDays;
        this.dialogRadioHours = dialogRadioHours;
        this.dialogRadioMinutes = dialogRadioMinutes;
        this.dialogRadioSeconds = dialogRadioSeconds;
        this.dialogRadioView = dialogRadioView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomIntervalPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomIntervalPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params, and attachment is
        // always false here; addView below does the attaching, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_custom_interval_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomIntervalPickerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before its lookup, so a break leaves id holding the first
        // missing view's ID; lookups run in this order and stop at the first miss.
        missingId: {
            id = R.id.dialog_custom_interval_holder;
            LinearLayout dialogCustomIntervalHolder = ViewBindings.findChildViewById(rootView, id);
            if (dialogCustomIntervalHolder == null) {
                break missingId;
            }

            // The root is used directly, so no lookup or break is needed; the cast throws
            // ClassCastException if the root is not a ScrollView.
            ScrollView dialogCustomIntervalScrollview = (ScrollView) rootView;

            id = R.id.dialog_custom_interval_value;
            MyEditText dialogCustomIntervalValue = ViewBindings.findChildViewById(rootView, id);
            if (dialogCustomIntervalValue == null) {
                break missingId;
            }

            id = R.id.dialog_radio_days;
            MyCompatRadioButton dialogRadioDays = ViewBindings.findChildViewById(rootView, id);
            if (dialogRadioDays == null) {
                break missingId;
            }

            id = R.id.dialog_radio_hours;
            MyCompatRadioButton dialogRadioHours = ViewBindings.findChildViewById(rootView, id);
            if (dialogRadioHours == null) {
                break missingId;
            }

            id = R.id.dialog_radio_minutes;
            MyCompatRadioButton dialogRadioMinutes = ViewBindings.findChildViewById(rootView, id);
            if (dialogRadioMinutes == null) {
                break missingId;
            }

            id = R.id.dialog_radio_seconds;
            MyCompatRadioButton dialogRadioSeconds = ViewBindings.findChildViewById(rootView, id);
            if (dialogRadioSeconds == null) {
                break missingId;
            }

            id = R.id.dialog_radio_view;
            RadioGroup dialogRadioView = ViewBindings.findChildViewById(rootView, id);
            if (dialogRadioView == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new DialogCustomIntervalPickerBinding((ScrollView) rootView,
                    dialogCustomIntervalHolder, dialogCustomIntervalScrollview,
                    dialogCustomIntervalValue, dialogRadioDays, dialogRadioHours, dialogRadioMinutes,
                    dialogRadioSeconds, dialogRadioView);
        }
        // Example: if dialog_radio_hours is absent, the holder, value and days lookups pass and id
        // still holds the hours ID. getResourceName then gives a name of the form
        // package:id/dialog_radio_hours, which ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
