package com.tormeria.numberbookdirectory.ui.profile;

import android.view.KeyEvent;
import android.widget.TextView;

/** The user's own status: when typing ends, the text typed is the status picked. */
public class StatusEditorActionListener implements TextView.OnEditorActionListener {
    private final SelectStatusActivity activity;

    public StatusEditorActionListener(SelectStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String status = view.getText().toString().trim();
        if (status.isEmpty()) return false;
        activity.selectedStatus = status;
        activity.statusType = 0;
        activity.finishWithStatus();
        return true;
    }
}
