package com.tormeria.numberbookdirectory.database.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tormeria.numberbookdirectory.NumberBookApplication;

import common.QueryBuilder;

public class MyContentProvider extends ContentProvider {

    /**
     * Root of the provider's URIs; table paths such as contacts or contacts/7 are appended to it.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://com.tormeria.numberbookdirectory");
    public static SQLiteDatabase database;
    public static DatabaseHelper dbHelper;
    /**
     * With NO_MATCH, an unregistered URI makes match return -1, which every switch sends to its
     * default branch to throw UnsupportedOperationException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.tormeria.numberbookdirectory", "contacts", 0);
        // The '*' wildcard matches any single text segment, so the segment is passed as the _id
        // value without a numeric check.
        uriMatcher.addURI("com.tormeria.numberbookdirectory", "contacts/*", 1);
        uriMatcher.addURI("com.tormeria.numberbookdirectory", "notifications", 2);
        uriMatcher.addURI("com.tormeria.numberbookdirectory", "notifications/*", 3);
        uriMatcher.addURI("com.tormeria.numberbookdirectory", "conversations", 4);
        uriMatcher.addURI("com.tormeria.numberbookdirectory", "conversations/*", 5);
        uriMatcher.addURI("com.tormeria.numberbookdirectory", "requests", 8);
        uriMatcher.addURI("com.tormeria.numberbookdirectory", "requests/*", 9);

    }

    public boolean onCreate() {

        // Takes the context from the application object; the writable database opened here is kept
        // in the static field for insert, bulkInsert, delete and update.
        Context context = NumberBookApplication.Companion.applicationContext();
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return true;
    }

    public String getType(Uri uri) {

        switch (uriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.numberbook.contacts";
            case 1:
                return "vnd.android.cursor.item/vnd.numberbook.contact";
            case 2:
                return "vnd.android.cursor.dir/vnd.numberbook.notifications";
            case 3:
                return "vnd.android.cursor.item/vnd.numberbook.notification";
            case 4:
                return "vnd.android.cursor.dir/vnd.numberbook.conversations";
            case 5:
                return "vnd.android.cursor.item/vnd.numberbook.conversation";
            case 8:
                return "vnd.android.cursor.dir/vnd.numberbook.requests";
            case 9:
                return "vnd.android.cursor.item/vnd.numberbook.request";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        // This local handle shadows the static database field for the rest of query.
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        QueryBuilder queryBuilder = new QueryBuilder();

        Cursor cursor = null;
        Context context = getContext();

        switch (uriMatcher.match(uri)) {
            case 0:
                queryBuilder.table = "contacts";
                queryBuilder.where(selection, selectionArgs);
                cursor = queryBuilder.query(database, projection, sortOrder);
                // Registers the request URI on the cursor so a later notifyChange on that URI from
                // insert, update or delete tells the cursor's observers to reload.
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;

            case 1:
                // For a row URI the _id condition from the last segment is given to where first,
                // and the caller's selection and arguments are passed to where after it.
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                queryBuilder.table = "contacts";
                queryBuilder.where(selection, selectionArgs);
                cursor = queryBuilder.query(database, projection, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;

            case 2:
                queryBuilder.table = "notification";
                queryBuilder.where(selection, selectionArgs);
                cursor = queryBuilder.query(database, projection, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;

            case 3:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                queryBuilder.table = "notification";
                queryBuilder.where(selection, selectionArgs);
                cursor = queryBuilder.query(database, projection, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;

            case 4:
                queryBuilder.table = "conversations";
                queryBuilder.where(selection, selectionArgs);
                cursor = queryBuilder.query(database, projection, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;

            case 5:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                queryBuilder.table = "conversations";
                queryBuilder.where(selection, selectionArgs);
                cursor = queryBuilder.query(database, projection, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;

            case 8:
                queryBuilder.table = "request";
                queryBuilder.where(selection, selectionArgs);
                cursor = queryBuilder.query(database, projection, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;

            case 9:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                queryBuilder.table = "request";
                queryBuilder.where(selection, selectionArgs);
                cursor = queryBuilder.query(database, projection, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Inserts one row into the table of a collection URI and returns that table's contract
     * CONTENT_URI with the new row id appended, e.g. id 42 gives CONTENT_URI/42. Row URIs are
     * rejected, and insertOrThrow throws SQLException on a failed insert, so nothing is returned
     * or notified then.
     */
    public Uri insert(Uri uri, ContentValues values) {

        long id;
        Uri uriNew = null;
        switch (uriMatcher.match(uri)) {
            case 0:
                // Because of UNIQUE(contact_id) ON CONFLICT REPLACE, inserting an existing
                // contact_id deletes the old row and adds a new one, so the returned id can differ
                // from the old row's _id.
                id = database.insertOrThrow("contacts", null, values);
                uriNew = Uri.parse(MyContactsContract.Entry.CONTENT_URI + "/" + id);
                break;

            case 1:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case 2:
                id = database.insertOrThrow("notification", null, values);
                uriNew = Uri.parse(NotificationContract.Entry.CONTENT_URI + "/" + id);
                break;

            case 3:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case 4:
                id = database.insertOrThrow("conversations", null, values);
                uriNew = Uri.parse(ConversationsContract.Entry.CONTENT_URI + "/" + id);
                break;

            case 5:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case 7:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case 8:
                id = database.insertOrThrow("request", null, values);
                uriNew = Uri.parse(RequestContract.Entry.CONTENT_URI + "/" + id);
                break;

            case 9:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Notifies the collection URI that was passed in, not uriNew; false keeps the change from
        // being sent to a sync adapter.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return uriNew;
    }

    /**
     * Only the contacts collection URI is accepted. All rows go in within one transaction, so an
     * exception on any row propagates without setTransactionSuccessful and none of the rows are
     * kept. The returned count is values.length only on success; an empty array commits nothing
     * and returns 0.
     */
    public int bulkInsert(Uri uri, ContentValues[] values) {

        int numInserted = 0;
        String table;
        long rowID;
        switch (uriMatcher.match(uri)) {
            case 0:
                table = "contacts";
                break;

            default:
                throw new UnsupportedOperationException("unsupported uri: " + uri);
        }

        database.beginTransaction();
        try {
            for (ContentValues cv : values) {
                rowID = database.insertOrThrow(table, null, cv);
                // insertOrThrow already throws on failure; this check also turns any non-positive
                // row id into an SQLException, which leaves the transaction unmarked.
                if (rowID <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }
            database.setTransactionSuccessful();
            numInserted = values.length;
        } finally {
            // Runs whether or not an exception was thrown; if setTransactionSuccessful was not
            // reached, every insert in this call is rolled back.
            database.endTransaction();
        }

        getContext().getContentResolver().notifyChange(uri, null, false);
        return numInserted;
    }

    /**
     * Removes rows from the matched table and returns the count reported by QueryBuilder.delete;
     * row URIs give the _id condition to where before the caller's clause.
     */
    public int delete(Uri uri, String where, String[] whereArgs) {

        QueryBuilder queryBuilder = new QueryBuilder();
        String coId, noId, cinId, natId;

        int i;
        switch (uriMatcher.match(uri)) {
            case 0:
                queryBuilder.table = "contacts";
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.delete(database);
                break;

            case 1:
                coId = uri.getLastPathSegment();
                queryBuilder.table = "contacts";
                queryBuilder.where("_id=?", coId);
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.delete(database);
                break;

            case 2:
                queryBuilder.table = "notification";
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.delete(database);
                break;

            case 3:
                noId = uri.getLastPathSegment();
                queryBuilder.table = "notification";
                queryBuilder.where("_id=?", noId);
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.delete(database);
                break;

            case 4:
                queryBuilder.table = "conversations";
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.delete(database);
                break;

            case 5:
                cinId = uri.getLastPathSegment();
                queryBuilder.table = "conversations";
                queryBuilder.where("_id=?", cinId);
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.delete(database);
                break;

            case 8:
                queryBuilder.table = "request";
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.delete(database);
                break;

            case 9:
                natId = uri.getLastPathSegment();
                queryBuilder.table = "request";
                queryBuilder.where("_id=?", natId);
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.delete(database);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // The notification is sent even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return i;
    }

    /**
     * Mirrors delete, applying values to the matched rows and returning the count from
     * QueryBuilder.update.
     */
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {

        QueryBuilder queryBuilder = new QueryBuilder();
        String coId, noId, cinId, natId;

        int i;
        switch (uriMatcher.match(uri)) {
            case 0:
                queryBuilder.table = "contacts";
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.update(database, values);
                break;

            case 1:
                coId = uri.getLastPathSegment();
                queryBuilder.table = "contacts";
                queryBuilder.where("_id=?", coId);
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.update(database, values);
                break;

            case 2:
                queryBuilder.table = "notification";
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.update(database, values);
                break;

            case 3:
                noId = uri.getLastPathSegment();
                queryBuilder.table = "notification";
                queryBuilder.where("_id=?", noId);
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.update(database, values);
                break;

            case 4:
                queryBuilder.table = "conversations";
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.update(database, values);
                break;

            case 5:
                cinId = uri.getLastPathSegment();
                queryBuilder.table = "conversations";
                queryBuilder.where("_id=?", cinId);
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.update(database, values);
                break;

            case 8:
                queryBuilder.table = "request";
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.update(database, values);
                break;

            case 9:
                natId = uri.getLastPathSegment();
                queryBuilder.table = "request";
                queryBuilder.where("_id=?", natId);
                queryBuilder.where(where, whereArgs);
                i = queryBuilder.update(database, values);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // The notification is sent even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return i;
    }

    /**
     * Owns the schema of myNBdb.db at version 2; SQLiteOpenHelper calls onCreate for a new file
     * and onUpgrade or onDowngrade when the stored version differs from 2.
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, "myNBdb.db", null, 2);
        }

        public final void onCreate(SQLiteDatabase database) {

            // Each table has an autoincrement _id plus an external id column under UNIQUE ON
            // CONFLICT REPLACE, so writing a row whose external id already exists replaces the
            // stored row instead of failing.
            database.execSQL("create table if not exists contacts (_id integer PRIMARY KEY autoincrement,contact_id TEXT,contact_name TEXT,contact_phonenumber TEXT, UNIQUE(contact_id) ON CONFLICT REPLACE);");
            database.execSQL("create table if not exists notification (_id integer PRIMARY KEY autoincrement,notification_id TEXT,text TEXT,title TEXT,url TEXT,status INTEGER,type TEXT,datetime TEXT, UNIQUE(notification_id) ON CONFLICT REPLACE);");
            database.execSQL("create table if not exists conversations (_id integer PRIMARY KEY autoincrement,conversation_id TEXT,conversation_name TEXT,conversation_message TEXT,conversation_image_url TEXT,conversation_device INTEGER,conversation_type INTEGER,conversation_status INTEGER,conversation_nrc INTEGER,conversation_time TEXT, UNIQUE(conversation_id) ON CONFLICT REPLACE);");
            database.execSQL("create table if not exists request (_id integer PRIMARY KEY autoincrement,request_id TEXT,request_name TEXT,request_number TEXT,request_image_url TEXT,request_status INTEGER, UNIQUE(request_id) ON CONFLICT REPLACE);");
        }

        /**
         * Any upgrade drops all four tables and recreates them empty, so stored rows are lost.
         */
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

            database.execSQL("DROP TABLE IF EXISTS contacts");
            database.execSQL("DROP TABLE IF EXISTS notification");
            database.execSQL("DROP TABLE IF EXISTS conversations");
            database.execSQL("DROP TABLE IF EXISTS request");
            onCreate(database);
        }

        /**
         * Same steps as onUpgrade, so opening with a lower version also starts from empty tables.
         */
        public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {

            database.execSQL("DROP TABLE IF EXISTS contacts");
            database.execSQL("DROP TABLE IF EXISTS notification");
            database.execSQL("DROP TABLE IF EXISTS conversations");
            database.execSQL("DROP TABLE IF EXISTS request");
            onCreate(database);
        }
    }

}
