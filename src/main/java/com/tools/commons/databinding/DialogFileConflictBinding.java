/*
 * Binds the dialog_file_conflict layout: a title, a radio group with skip, overwrite, merge and
 * keep-both buttons, and an apply-to-all checkbox. Callers get an instance from inflate, which
 * inflates the layout and defers to bind, or from bind on a root that is already inflated. bind
 * resolves seven children by ID and takes the root LinearLayout as the holder. It throws
 * NullPointerException naming the first ID it cannot find, so no instance ever has a missing
 * field.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyAppCompatCheckbox;
import com.tools.commons.views.MyCompatRadioButton;
import com.tools.commons.views.MyTextView;

public final class DialogFileConflictBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyAppCompatCheckbox conflictDialogApplyToAll;

    /**
     * Same object as rootView, filled from the root in bind.
     */
    @NonNull
    public final LinearLayout conflictDialogHolder;

    @NonNull
    public final RadioGroup conflictDialogRadioGroup;

    @NonNull
    public final MyCompatRadioButton conflictDialogRadioKeepBoth;

    @NonNull
    public final MyCompatRadioButton conflictDialogRadioMerge;

    @NonNull
    public final MyCompatRadioButton conflictDialogRadioOverwrite;

    @NonNull
    public final MyCompatRadioButton conflictDialogRadioSkip;

    @NonNull
    public final MyTextView conflictDialogTitle;

    /**
     * Private; only bind calls it, passing the root twice, as rootView and as
     * conflictDialogHolder.
     */
    private DialogFileConflictBinding(@NonNull LinearLayout rootView,
            @NonNull MyAppCompatCheckbox conflictDialogApplyToAll,
            @NonNull LinearLayout conflictDialogHolder,
            @NonNull RadioGroup conflictDialogRadioGroup,
            @NonNull MyCompatRadioButton conflictDialogRadioKeepBoth,
            @NonNull MyCompatRadioButton conflictDialogRadioMerge,
            @NonNull MyCompatRadioButton conflictDialogRadioOverwrite,
            @NonNull MyCompatRadioButton conflictDialogRadioSkip,
            @NonNull MyTextView conflictDialogTitle) {
        this.rootView = rootView;
        this.conflictDialogApplyToAll = conflictDialogApplyToAll;
        this.conflictDialogHolder = conflictDialogHolder;
        this.conflictDialogRadioGroup = conflictDialogRadioGroup;
        this.conflictDialogRadioKeepBoth = conflictDialogRadioKeepBoth;
        this.conflictDialogRadioMerge = conflictDialogRadioMerge;
        this.conflictDialogRadioOverwrite = conflictDialogRadioOverwrite;
        this.conflictDialogRadioSkip = conflictDialogRadioSkip;
        this.conflictDialogTitle = conflictDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFileConflictBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the result detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFileConflictBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to inflate; addView below attaches instead, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_file_conflict, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFileConflictBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so when one returns null and breaks out of this block, id
        // identifies that view for the error message.
        missingId: {
            id = R.id.conflict_dialog_apply_to_all;
            MyAppCompatCheckbox conflictDialogApplyToAll = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogApplyToAll == null) {
                break missingId;
            }

            // The holder is the root itself, so no lookup and no break is needed; a root of
            // another type fails this cast with ClassCastException.
            LinearLayout conflictDialogHolder = (LinearLayout) rootView;

            id = R.id.conflict_dialog_radio_group;
            RadioGroup conflictDialogRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioGroup == null) {
                break missingId;
            }

            id = R.id.conflict_dialog_radio_keep_both;
            MyCompatRadioButton conflictDialogRadioKeepBoth = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioKeepBoth == null) {
                break missingId;
            }

            id = R.id.conflict_dialog_radio_merge;
            MyCompatRadioButton conflictDialogRadioMerge = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioMerge == null) {
                break missingId;
            }

            id = R.id.conflict_dialog_radio_overwrite;
            MyCompatRadioButton conflictDialogRadioOverwrite = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioOverwrite == null) {
                break missingId;
            }

            id = R.id.conflict_dialog_radio_skip;
            MyCompatRadioButton conflictDialogRadioSkip = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioSkip == null) {
                break missingId;
            }

            id = R.id.conflict_dialog_title;
            MyTextView conflictDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new DialogFileConflictBinding((LinearLayout) rootView, conflictDialogApplyToAll,
                    conflictDialogHolder, conflictDialogRadioGroup, conflictDialogRadioKeepBoth,
                    conflictDialogRadioMerge, conflictDialogRadioOverwrite, conflictDialogRadioSkip,
                    conflictDialogTitle);
        }
        // Example: if conflict_dialog_radio_merge is missing, the apply_to_all, radio_group and
        // keep_both checks have passed and id holds the merge ID. That resource name is appended
        // to the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
