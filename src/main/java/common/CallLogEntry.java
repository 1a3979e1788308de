package common;

/** One call of the device's call log: the number, when, of which type (CallLog.Calls.TYPE) and how long. */
public class CallLogEntry {
    public final String number;
    public final long date;
    public final int type;
    public final long duration;

    public CallLogEntry(String number, long date, int type, long duration) {
        this.number = number;
        this.date = date;
        this.type = type;
        this.duration = duration;
    }
}
