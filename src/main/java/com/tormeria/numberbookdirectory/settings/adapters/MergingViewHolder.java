/*
 * Holds the views of one merge row. newInstance looks up the number label, the radio group that
 * MergingAdapter fills with one button per contact, and the Done text by id. It then stores them
 * in public final fields.
 */
package com.tormeria.numberbookdirectory.settings.adapters;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.tormeria.numberbookdirectory.R;

public class MergingViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView number;
    public final RadioGroup radioGroup;
    public final AppCompatTextView done;

    public MergingViewHolder(View view, AppCompatTextView numberLabel, RadioGroup rg, AppCompatTextView doneText) {
        super(view);
        number = numberLabel;
        radioGroup = rg;
        done = doneText;
    }

    /**
     * The radio group is found empty here; MergingAdapter adds its buttons on each bind.
     */
    public static MergingViewHolder newInstance(View view) {
        AppCompatTextView number = (AppCompatTextView) view.findViewById(R.id.number_label);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group);
        AppCompatTextView doneText = (AppCompatTextView) view.findViewById(R.id.done);
        return new MergingViewHolder(view, number, group, doneText);
    }
}
