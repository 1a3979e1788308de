package com.tormeria.numberbookdirectory.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tormeria.numberbookdirectory.ApplicationContext;

import data.ContactsTables;
import data.MessagesTables;
import data.NotificationTables;
import data.RequestTables;
import data.ConversationTables;
import data.TableQuery;

public class MyContentProvider extends ContentProvider {

    /**
     * The authority is the symbolic name for the provider class
     */
    private static final String AUTHORITY = "com.tormeria.numberbookdirectory";
    /**
     * Content for the provider
     */
    public static final Uri contentUri = Uri.parse("content://" + AUTHORITY);
    /**
     * Database variables
     */
    public static DatabaseHelper dbHelper = null;
    /**
     * Shared writable handle used directly by insert, delete and update; it stays null until
     * onCreate runs.
     */
    public static SQLiteDatabase database = null;

    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    static {
        // To match multiple URI
        uriMatcher.addURI(AUTHORITY, "contacts", 0);
        // To match single URI
        uriMatcher.addURI(AUTHORITY, "contacts/*", 1);
        // To match multiple URI
        uriMatcher.addURI(AUTHORITY, "notifications", 2);
        // To match single URI
        uriMatcher.addURI(AUTHORITY, "notifications/*", 3);
        // To match multiple URI
        uriMatcher.addURI(AUTHORITY, "conversations", 4);
        // To match single URI
        uriMatcher.addURI(AUTHORITY, "conversations/*", 5);
        // To match multiple URI
        uriMatcher.addURI(AUTHORITY, "messages", 6);
        // To match single URI
        uriMatcher.addURI(AUTHORITY, "messages/*", 7);
        // To match multiple URI
        uriMatcher.addURI(AUTHORITY, "requests", 8);
        // To match single URI
        uriMatcher.addURI(AUTHORITY, "requests/*", 9);
    }

    @Override
    public boolean onCreate() {
        // The helper is built from ApplicationContext.getInstance(), not getContext(), so that
        // singleton must already exist when the provider is created.
        dbHelper = new DatabaseHelper(ApplicationContext.getInstance());
        // Opening the writable database here makes SQLiteOpenHelper create or upgrade the schema
        // at provider start rather than on the first query.
        database = dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Collection codes return a "dir" MIME type and single-row codes an "item" type. Unknown
        // URIs throw instead of returning null.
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
            case 6:
                return "vnd.android.cursor.dir/vnd.numberbook.messages";
            case 7:
                return "vnd.android.cursor.item/vnd.numberbook.message";
            case 8:
                return "vnd.android.cursor.dir/vnd.numberbook.requests";
            case 9:
                return "vnd.android.cursor.item/vnd.numberbook.request";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        TableQuery tableQuery = new TableQuery();
        // The odd cases have no break on purpose. For .../contacts/7, code 1 adds where("_id=?",
        // "7") and then drops into case 0 to set the table "contacts". The table names
        // "notification" and "request" are singular while their paths are plural.
        switch (uriMatcher.match(uri)) {
            case 1:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 0:
                tableQuery.tableName = "contacts";
                break;
            case 3:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 2:
                tableQuery.tableName = "notification";
                break;
            case 5:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 4:
                tableQuery.tableName = "conversations";
                break;
            case 7:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 6:
                tableQuery.tableName = "messages";
                break;
            case 9:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 8:
                tableQuery.tableName = "request";
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // The caller's selection is added to the same TableQuery after any _id filter that came
        // from the path.
        tableQuery.where(selection, selectionArgs);
        cursor = tableQuery.query(db, projection, sortOrder);
        Context context = getContext();
        // An assert only runs when assertions are enabled. Otherwise a null context would fail on
        // the next line with a NullPointerException.
        assert context != null;
        // Registering the requested URI lets the cursor's observers hear the notifyChange calls
        // that insert, delete and update send for that URI.
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        long rowID;
        Uri _uri;
        // insert writes through the static database field rather than through the helper, so
        // onCreate must already have set it.
        assert database != null;
        switch (uriMatcher.match(uri)) {
            case 0:
                // insertOrThrow throws SQLException on failure instead of returning -1, so rowID
                // is always a real row id past this point. Because contact_id is UNIQUE ON
                // CONFLICT REPLACE, inserting an existing contact_id deletes the old row and
                // inserts a new one with a new autoincrement _id.
                rowID = database.insertOrThrow("contacts", null, values);
                // The returned URI appends the new id to the table's CONTENT_URI constant. For
                // example, row 12 gives CONTENT_URI + "/12".
                _uri = Uri.parse(ContactsTables.Contact.CONTENT_URI + "/" + rowID);
                break;
            // Single-row URIs reject inserts, because the database assigns the _id.
            case 1:
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            case 2:
                rowID = database.insertOrThrow("notification", null, values);
                _uri = Uri.parse(NotificationTables.Notification.CONTENT_URI + "/" + rowID);
                break;
            case 3:
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            case 4:
                rowID = database.insertOrThrow("conversations", null, values);
                _uri = Uri.parse(ConversationTables.Conversation.CONTENT_URI + "/" + rowID);
                break;
            case 5:
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            case 6:
                rowID = database.insertOrThrow("messages", null, values);
                _uri = Uri.parse(MessagesTables.Message.CONTENT_URI + "/" + rowID);
                break;
            case 7:
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            case 8:
                rowID = database.insertOrThrow("request", null, values);
                _uri = Uri.parse(RequestTables.Request.CONTENT_URI + "/" + rowID);
                break;
            case 9:
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        Context context = getContext();
        assert context != null;
        // Observers are notified on the URI as given, the collection URI here, not the new row's
        // URI. A null observer and syncToNetwork false mean no observer is skipped and no sync is
        // requested.
        context.getContentResolver().notifyChange(uri, null, false);

        return _uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // count stays 0 only if a case fails to assign it. Every matched case assigns the row
        // count returned by TableQuery.delete on the shared database.
        int count = 0;
        TableQuery tableQuery = new TableQuery();

        switch (uriMatcher.match(uri)) {
            case 1:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 0:
                tableQuery.tableName = "contacts";
                // For .../requests/5 with a null selection, case 9 adds the filter _id=5 and case
                // 8 deletes from table "request".
                count = tableQuery.where(selection, selectionArgs).delete(database);
                break;
            case 3:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 2:
                tableQuery.tableName = "notification";
                count = tableQuery.where(selection, selectionArgs).delete(database);
                break;
            case 5:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 4:
                tableQuery.tableName = "conversations";
                count = tableQuery.where(selection, selectionArgs).delete(database);
                break;
            case 7:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 6:
                tableQuery.tableName = "messages";
                count = tableQuery.where(selection, selectionArgs).delete(database);
                break;
            case 9:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 8:
                tableQuery.tableName = "request";
                count = tableQuery.where(selection, selectionArgs).delete(database);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        Context context = getContext();
        assert context != null;
        // The notification is sent even when count is 0, so observers may re-query after a delete
        // that matched nothing.
        context.getContentResolver().notifyChange(uri, null, false);

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        // update follows the same fall-through as delete and returns the number of rows
        // TableQuery.update reports.
        int count = 0;
        TableQuery tableQuery = new TableQuery();

        switch (uriMatcher.match(uri)) {
            case 1:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 0:
                tableQuery.tableName = "contacts";
                count = tableQuery.where(selection, selectionArgs).update(database, values);
                break;
            case 3:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 2:
                tableQuery.tableName = "notification";
                count = tableQuery.where(selection, selectionArgs).update(database, values);
                break;
            case 5:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 4:
                tableQuery.tableName = "conversations";
                count = tableQuery.where(selection, selectionArgs).update(database, values);
                break;
            case 7:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 6:
                tableQuery.tableName = "messages";
                count = tableQuery.where(selection, selectionArgs).update(database, values);
                break;
            case 9:
                tableQuery.where("_id=?", uri.getLastPathSegment());
            case 8:
                tableQuery.tableName = "request";
                count = tableQuery.where(selection, selectionArgs).update(database, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        Context context = getContext();
        assert context != null;
        // As in delete, observers of the given URI are notified whatever the count.
        context.getContentResolver().notifyChange(uri, null, false);

        return count;
    }

    /**
     * Opens the file myNBdb.db. SQLiteOpenHelper calls onCreate for a new file and onUpgrade or
     * onDowngrade when the stored version differs from DATABASE_VERSION.
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "myNBdb.db";

        /**
         * Any change to this number makes existing installs run onUpgrade or onDowngrade, and both
         * wipe all stored rows.
         */
        private static final int DATABASE_VERSION = 2;

        public DatabaseHelper(ApplicationContext context) {
            // The constructor's parameter is ApplicationContext, which must be a Context subclass
            // to be accepted by the super constructor.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // Every table pairs an autoincrement _id with a UNIQUE external id column set to ON
            // CONFLICT REPLACE. Writing a duplicate external id replaces the row instead of
            // failing. "if not exists" keeps these statements harmless when onUpgrade calls
            // onCreate after its drops.
            db.execSQL(
                    "create table if not exists contacts (_id integer PRIMARY KEY autoincrement,contact_id TEXT,contact_name TEXT,contact_phonenumber TEXT, UNIQUE(contact_id) ON CONFLICT REPLACE);"
            );

            db.execSQL(
                    "create table if not exists notification (_id integer PRIMARY KEY autoincrement,notification_id TEXT,text TEXT,title TEXT,url TEXT,status INTEGER,type TEXT,datetime TEXT, UNIQUE(notification_id) ON CONFLICT REPLACE);"
            );

            db.execSQL(
                    "create table if not exists conversations (_id integer PRIMARY KEY autoincrement,conversation_id TEXT,conversation_name TEXT,conversation_message TEXT,conversation_image_url TEXT,conversation_device INTEGER,conversation_type INTEGER,conversation_status INTEGER,conversation_nrc INTEGER,conversation_time TEXT, UNIQUE(conversation_id) ON CONFLICT REPLACE);"
            );

            // Messages refer to their conversation only through the text column conversation_id,
            // with no foreign key. Deleting a conversation therefore leaves its messages in place.
            db.execSQL(
                    "create table if not exists messages (_id integer PRIMARY KEY autoincrement,conversation_id TEXT,message_id TEXT,message_name TEXT,message_message TEXT,message_type INTEGER,message_right_left INTEGER,message_status INTEGER,message_time TEXT, UNIQUE(message_id) ON CONFLICT REPLACE);"
            );

            db.execSQL(
                    "create table if not exists request (_id integer PRIMARY KEY autoincrement,request_id TEXT,request_name TEXT,request_number TEXT,request_image_url TEXT,request_status INTEGER, UNIQUE(request_id) ON CONFLICT REPLACE);"
            );
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                                    int newVersion) {
            // All five tables are dropped and rebuilt, so moving from version 1 to 2 leaves every
            // table empty. Any new table must be added here, in onDowngrade and in onCreate.
            db.execSQL("DROP TABLE IF EXISTS contacts");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("DROP TABLE IF EXISTS conversations");
            db.execSQL("DROP TABLE IF EXISTS messages");
            db.execSQL("DROP TABLE IF EXISTS request");
            onCreate(db);
        }

        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion,
                                      int newVersion) {
            // Overriding onDowngrade replaces the SQLiteOpenHelper default, which throws on a
            // version decrease. Here a downgrade resets the schema just like an upgrade.
            db.execSQL("DROP TABLE IF EXISTS contacts");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("DROP TABLE IF EXISTS conversations");
            db.execSQL("DROP TABLE IF EXISTS messages");
            db.execSQL("DROP TABLE IF EXISTS request");
            onCreate(db);
        }
    }
}
