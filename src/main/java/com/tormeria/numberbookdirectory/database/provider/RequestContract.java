package com.tormeria.numberbookdirectory.database.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.notifications.models.DATA;
import com.tormeria.numberbookdirectory.notifications.models.NotificationModel;
import com.tormeria.numberbookdirectory.notifications.models.RequestModel;

/**
 * Contract and helpers for the request table, keyed by request_id.
 */
public class RequestContract {

    // Path appended to the base content URI
    public static final String PATH_REQUESTS = "requests";

    /**
     * These tags differ from NotificationContract, where a request is "REQ", so the two sets are
     * not interchangeable.
     */
    public final static String STYPE_REQUEST = "REQUEST";
    public final static String STYPE_ACCEPTED = "ACCEPTED";
    public final static String STYPE_DECLINE = "DECLINE";

    /**
     * Values stored in request_status. New rows always start as STATUS_PENDING.
     */
    public final static int STATUS_PENDING = 1;
    public final static int STATUS_IN_PROGRESS = 2;
    public final static int STATUS_ACCEPTED = 3;
    public final static int STATUS_DECLINED = 4;

    RequestContract(){

    }

    /**
     * Returns null when no row has this request id. When several rows match, only the first is
     * read.
     */
    public static RequestModel getRequestModel(ContentResolver resolver , String requestId){
        RequestModel model = null;

        String[] projections = new String[]{"*"};
        String select = Entry.COLUMN_NAME_REQUEST_ID +" = ?";
        String[] selectArgs = new String[]{String.valueOf(requestId)};
        Cursor c = resolver.query(Entry.CONTENT_URI , projections ,
                select , selectArgs , null);
        if (c != null && c.moveToNext()){
            model = new RequestModel();
            model.setRequestId(requestId);
            model.setRequestNumber(c.getString(c.getColumnIndex(Entry.COLUMN_NAME_REQUEST_NUMBER)));
            model.setRequestName(c.getString(c.getColumnIndex(Entry.COLUMN_NAME_REQUEST_NAME)));
            model.setRequestImage(c.getString(c.getColumnIndex(Entry.COLUMN_NAME_REQUEST_IMAGE_URL)));
            model.setRequestStatus(c.getInt(c.getColumnIndex(Entry.COLUMN_NAME_REQUEST_STATUS)));
        }
        if (c != null) {
            c.close();
        }
        return model;
    }
    /**
     * Stores a pending request keyed by the notification id. DATA must be non-null and hold at
     * least one number, because only the first number is saved.
     */
    public static void insertNewRequest(ContentResolver resolver , NotificationModel notificationModel){
        DATA data = notificationModel.getDATA();
        ContentValues values = new ContentValues();
        values.put(RequestContract.Entry.COLUMN_NAME_REQUEST_ID, notificationModel.getID());
        values.put(RequestContract.Entry.COLUMN_NAME_REQUEST_NAME, data.getName());
        values.put(RequestContract.Entry.COLUMN_NAME_REQUEST_NUMBER, ((PhoneModel) data.getNumbers().get(0)).phonenNbr);
        values.put(RequestContract.Entry.COLUMN_NAME_REQUEST_IMAGE_URL, data.getThumb());
        values.put(RequestContract.Entry.COLUMN_NAME_REQUEST_STATUS, RequestContract.STATUS_PENDING);

        resolver.insert(RequestContract.Entry.CONTENT_URI, values);
    }
    /**
     * Updates every row with this request id. If no row matches, nothing changes.
     */
    public static void updateRequest(ContentResolver resolver, String id, int status){
        ContentValues cv = new ContentValues();
        cv.put(RequestContract.Entry.COLUMN_NAME_REQUEST_STATUS, status);
        String where = Entry.COLUMN_NAME_REQUEST_ID + " = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        resolver.update(Entry.CONTENT_URI, cv, ""+where, whereArgs);
    }


    /* Inner class that defines the table contents of the request table */
    public static class Entry implements BaseColumns {

        public static final Uri CONTENT_URI = MyContentProvider.BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_REQUESTS)
                .build();

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.numberbook.requests";
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.numberbook.request";

        // Table name
        public static final String TABLE_NAME = "request";

        public static final String COLUMN_NAME_REQUEST_ID = "request_id";

        public static final String COLUMN_NAME_REQUEST_NUMBER = "request_number";

        public static final String COLUMN_NAME_REQUEST_IMAGE_URL = "request_image_url";

        public static final String COLUMN_NAME_REQUEST_NAME = "request_name";

        public static final String COLUMN_NAME_REQUEST_STATUS = "request_status";

    }

    /**
     * A null selection deletes every request row.
     */
    public static void clearData(Context context){
        context.getContentResolver().delete(Entry.CONTENT_URI, null, null);
    }
}
