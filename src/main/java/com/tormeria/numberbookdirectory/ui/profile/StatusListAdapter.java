package com.tormeria.numberbookdirectory.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.model.StatusItem;

import java.util.List;

/** The statuses to pick from; a tap picks one and closes the screen with it. */
public class StatusListAdapter extends ArrayAdapter<StatusItem> {
    private final SelectStatusActivity activity;

    public StatusListAdapter(Context context, Activity activity, List<StatusItem> items) {
        super(context, R.layout.status_row, items);
        this.activity = (SelectStatusActivity) activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.status_row, parent, false);
        StatusItem item = getItem(position);
        ((TextView) view).setText(item.status);
        view.setOnClickListener(v -> {
            activity.selectedStatus = item.status;
            activity.statusType = item.type;
            activity.finishWithStatus();
        });
        return view;
    }
}
