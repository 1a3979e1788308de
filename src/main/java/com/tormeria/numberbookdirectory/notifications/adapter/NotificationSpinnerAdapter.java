/*
 * Supplies spinner rows, each an icon and a title, from a list of items held in memory. One row
 * layout serves both the open drop-down list and the closed spinner. Each inflated view is tagged
 * with the mode it was built for, so a recycled view is reused only in that same mode. The
 * drop-down shows the position last passed to setSelectedItem in bold, while the closed view uses
 * one fixed colour.
 */
package com.tormeria.numberbookdirectory.notifications.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.models.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationSpinnerAdapter extends BaseAdapter {


    String hint;

    /**
     * Position drawn bold in the drop-down; it starts at 0 and changes only through
     * setSelectedItem.
     */
    int selectedItem;

    LayoutInflater mInflater;

    private List<SpinnerItem> mItems = new ArrayList<>();


    /**
     * Clearing and adding items do not call notifyDataSetChanged, so the caller must notify the
     * spinner after changing them.
     */
    public void clear() {
        mItems.clear();
    }

    public void addItem(SpinnerItem item) {
        mItems.add(item);
    }

    public void addItems(List<SpinnerItem> items) {
        mItems.addAll(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SpinnerItem getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when items are cleared or added.
        return i;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // A view built for the other mode is replaced with a fresh one instead of being reused,
        // because the two modes style the text differently.
        if (view == null || !view.getTag().toString().equals("DROPDOWN")) {
            // Inflates with the application context, so themed attributes resolve against the
            // application theme rather than the activity's.
            mInflater = LayoutInflater.from(ApplicationContext.getContext());
            view = mInflater.inflate(R.layout.layout_spinner_item_row, viewGroup, false);
            view.setTag("DROPDOWN");
        }

        ImageView spinnerIcon = (ImageView) view.findViewById(R.id.icon_iv);
        AppCompatTextView spinnerTextView = (AppCompatTextView) view.findViewById(R.id.spinner_title_tv);

        // A drawable of 0 means no icon, and the image is cleared so a recycled row does not keep
        // the previous icon.
        if (mItems.get(i).drawable != 0) {
            spinnerIcon.setImageResource(mItems.get(i).drawable);
        } else {
            spinnerIcon.setImageDrawable(null);
        }

        spinnerTextView.setText(getTitle(i));


        // Example: after setSelectedItem(2), row 2 is bold in the dark primary colour and all
        // other rows are plain grey.
        if (i == selectedItem) {

            spinnerTextView.setTypeface(Typeface.DEFAULT_BOLD);

            spinnerTextView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimaryDark));
        } else {

            spinnerTextView.setTypeface(Typeface.DEFAULT);

            spinnerTextView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.grey_light));
        }

        return view;
    }

    public void setSelectedItem(int i) {
        this.selectedItem = i;
    }

    /**
     * This is the method that applies style for collapsed spinner.
     */


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Uses the same tag check as the drop-down, with the NON_DROPDOWN tag.
        if (view == null || !view.getTag().toString().equals("NON_DROPDOWN")) {
            mInflater = LayoutInflater.from(ApplicationContext.getContext());
            view = mInflater.inflate(R.layout.layout_spinner_item_row, viewGroup, false);
            view.setTag("NON_DROPDOWN");
        }


        ImageView spinnerIcon = (ImageView) view.findViewById(R.id.icon_iv);
        AppCompatTextView spinnerTextView = (AppCompatTextView) view.findViewById(R.id.spinner_title_tv);
        spinnerIcon.setImageResource(mItems.get(i).drawable);
        spinnerTextView.setText(getTitle(i));
        // The closed spinner always uses one colour and never the bold style, whichever item is
        // selected.
        spinnerTextView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.body_dark));

        return view;
    }


    /**
     * Returns the name of the item at the given position, or an empty
     * string if the position is out of range.
     */

    private String getTitle(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position).name : "";
    }

}
