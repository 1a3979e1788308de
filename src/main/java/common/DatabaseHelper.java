package common;

import android.database.sqlite.SQLiteDatabase;

import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.database.provider.MyContentProvider;

/** The older screens' handle on the app's own database (the one of MyContentProvider). */
public final class DatabaseHelper {
    public static SQLiteDatabase database;

    private DatabaseHelper() {
    }

    public static synchronized void ensureOpen() {
        if (database == null || !database.isOpen()) {
            database = new MyContentProvider.DatabaseHelper(NumberBookApplication.Companion.applicationContext()).getWritableDatabase();
        }
    }
}
