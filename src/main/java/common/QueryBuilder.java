package common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds one statement on {@link #table}: each where() adds a condition, joined with AND, and its
 * arguments; query, update and delete then run with them.
 */
public class QueryBuilder {
    public String table;
    private final StringBuilder selection = new StringBuilder();
    private final ArrayList<String> args = new ArrayList<>();

    /** An empty or null condition adds nothing. */
    public QueryBuilder where(String condition, String... conditionArgs) {
        if (TextUtils.isEmpty(condition)) return this;
        if (selection.length() > 0) selection.append(" AND ");
        selection.append('(').append(condition).append(')');
        if (conditionArgs != null) args.addAll(Arrays.asList(conditionArgs));
        return this;
    }

    private String[] arguments() {
        return args.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        if (columns != null && columns.length == 1 && "*".equals(columns[0])) columns = null;
        return db.query(table, columns, selection.toString(), arguments(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, selection.toString(), arguments());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, selection.toString(), arguments());
    }
}
