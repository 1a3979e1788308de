package common;

import android.app.Activity;
import android.provider.CallLog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;

import java.util.List;

/** The calls with one number: when, which way and how long. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.CallHolder> {
    private final Activity activity;
    private final List<CallLogEntry> calls;

    public HistoryAdapter(Activity activity, List<CallLogEntry> calls) {
        this.activity = activity;
        this.calls = calls;
    }

    @Override
    public CallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallHolder(LayoutInflater.from(activity).inflate(R.layout.history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CallHolder holder, int position) {
        CallLogEntry call = calls.get(position);
        holder.date.setText(DateUtils.formatDateTime(activity, call.date, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        holder.type.setText(call.type == CallLog.Calls.INCOMING_TYPE ? R.string.call_incoming
                : call.type == CallLog.Calls.OUTGOING_TYPE ? R.string.call_outgoing
                : call.type == CallLog.Calls.MISSED_TYPE ? R.string.missed_call : R.string.call);
        holder.duration.setText(DateUtils.formatElapsedTime(call.duration));
    }

    @Override
    public int getItemCount() {
        return calls.size();
    }

    static class CallHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView type;
        final TextView duration;

        CallHolder(View view) {
            super(view);
            date = view.findViewById(R.id.history_date);
            type = view.findViewById(R.id.history_type);
            duration = view.findViewById(R.id.history_duration);
        }
    }
}
