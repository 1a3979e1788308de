package common;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.tormeria.numberbookdirectory.NumberBookApplication;

import java.util.ArrayList;

/** Reads the device's call log. */
public final class CallLogHelper {
    private static CallLogHelper instance;
    private final Context context;

    private CallLogHelper(Context context) {
        this.context = context;
    }

    public static synchronized CallLogHelper getInstance() {
        if (instance == null) instance = new CallLogHelper(NumberBookApplication.Companion.applicationContext());
        return instance;
    }

    /**
     * The calls with this number, newest first; an empty type gives calls of every type, else only those of
     * that CallLog.Calls type.
     */
    public ArrayList<CallLogEntry> getCallLogs(String type, String number) {
        ArrayList<CallLogEntry> calls = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                null, null, CallLog.Calls.DATE + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                CallLogEntry call = new CallLogEntry(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)), cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
                if ((TextUtils.isEmpty(type) || type.equals(String.valueOf(call.type))) && PhoneNumberUtils.compare(call.number, number)) {
                    calls.add(call);
                }
            }
        }
        return calls;
    }
}
