package common;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** One backup of the address book: where it is, its name and date, and what it holds. */
public class BackupItem {
    public final String id;
    public final String name;
    public final String date;
    public final String info;
    public final String path;

    public BackupItem(String id, String name, String date, String info, String path) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.info = info;
        this.path = path;
    }

    /** The list that ActivityChecker.save kept under this key, or null. */
    public static List<BackupItem> getSavedList(String key, Context context) {
        return ActivityChecker.load(key, context, new TypeToken<List<BackupItem>>() {}.getType());
    }
}
