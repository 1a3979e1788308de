package com.tormeria.numberbookdirectory.database.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.notifications.models.DATA;
import com.tormeria.numberbookdirectory.notifications.models.NotificationModel;
import android.util.Log;

import java.util.List;

/**
 * Contract and helpers for the notification table. The STYPE_ values are the type tags stored in
 * the type column.
 */
public class NotificationContract {
	public final static String STYPE_RESET = "RESET";
	public final static String STYPE_CHANGE_LINK = "CHANGELINK";
	public final static String STYPE_REQUEST = "REQ";
	public final static String STYPE_ACCEPTED = "ACCEPTED";
	public final static String STYPE_DECLINE = "DECLINE";
	public final static String STYPE_UPDATE = "UPDATE";
	public final static String STYPE_FORCE = "FORCE";
	public final static String STYPE_CHAT = "CHAT";
	public final static String STYPE_NEWS = "NEWS";
	public final static String STYPE_CALL = "CALL";
	public final static String STYPE_SMS = "SMS";
	public final static String STYPE_PROF = "PROF";
	public final static String STYPE_MC = "MC";
	public final static String STYPE_ALERTS = "ALERTS";
	public final static String STYPE_OFFER = "OFFER";
	public final static String STYPE_ADS = "ADS";
	public final static String STYPE_REGISTRATION = "SENDSMSCODE";


	/**
	 * The status column stores these ints: 1 means unread and 0 means read.
	 */
	public final static int STATUS_UNREAD = 1;
	public final static int STATUS_READ = 0;

	// Path appended to the base content URI
	public static final String PATH_NOTIFICATIONS = "notifications";

	/* Inner class that defines the table contents of the notifications table */
	public static class Entry implements BaseColumns {

		public static final Uri CONTENT_URI = MyContentProvider.BASE_CONTENT_URI.buildUpon()
				.appendPath(PATH_NOTIFICATIONS)
				.build();

		public static final String CONTENT_TYPE =
				"vnd.android.cursor.dir/vnd.numberbook.contacts";
		public static final String CONTENT_ITEM_TYPE =
				"vnd.android.cursor.item/vnd.numberbook.contact";

		// Table name
		public static final String TABLE_NAME = "notification";

		public static final String COLUMN_NAME_NOTIFICATION_ID = "notification_id";
		public static final String COLUMN_NAME_NOTIFICATION_TITLE = "title";
		public static final String COLUMN_NAME_NOTIFICATION_TEXT = "text";
		public static final String COLUMN_NAME_NOTIFICATION_TYPE = "type";
		public static final String COLUMN_NAME_NOTIFICATION_DATETIME = "datetime";
		public static final String COLUMN_NAME_NOTIFICATION_STATUS = "status";
		public static final String COLUMN_NAME_NOTIFICATION_URL = "url";


	}

	/**
	 * Inserts an unread notification stamped with the current epoch milliseconds as a string. When
	 * expDatetime is set and DATA is present, the first phone number replaces the id. That number
	 * is then what getNotificationById must be given, and the numbers list must not be empty.
	 */
	public static void insertNotification(ContentResolver resolver , NotificationModel notificationModel , boolean expDatetime){

		ContentValues values = new ContentValues();

		String id = notificationModel.getID();

		if(expDatetime){
			DATA data = notificationModel.getDATA();
			if(data != null){
				id = ((PhoneModel) data.getNumbers().get(0)).phonenNbr;
			}
		}
		values.put(Entry.COLUMN_NAME_NOTIFICATION_ID, id);
		values.put(Entry.COLUMN_NAME_NOTIFICATION_TITLE, notificationModel.gettITLE());
		values.put(Entry.COLUMN_NAME_NOTIFICATION_TEXT, notificationModel.getTEXT());
		values.put(Entry.COLUMN_NAME_NOTIFICATION_DATETIME, String.valueOf(System.currentTimeMillis()));
		values.put(Entry.COLUMN_NAME_NOTIFICATION_STATUS, NotificationContract.STATUS_UNREAD);
		values.put(Entry.COLUMN_NAME_NOTIFICATION_URL, notificationModel.getURL());
		values.put(Entry.COLUMN_NAME_NOTIFICATION_TYPE, notificationModel.getTAG());

		resolver.insert(Entry.CONTENT_URI, values);
	}

	/**
	 * Returns null when no row has this notification id. When several rows match, only the first
	 * is read.
	 */
	public static NotificationModel getNotificationById(ContentResolver resolver , String ID){

		NotificationModel model = null;
		String [] args = new String[]{""};
		args[0] = ID;
		Cursor c = resolver.query(Entry.CONTENT_URI, null, Entry.COLUMN_NAME_NOTIFICATION_ID + " = ?", args, null);
		if(c != null){
			if(c.moveToNext()){
				model = new NotificationModel();

				model.setID(ID);
				model.setTAG(c.getString(c.getColumnIndex(Entry.COLUMN_NAME_NOTIFICATION_TYPE)));
				model.setTEXT(c.getString(c.getColumnIndex(Entry.COLUMN_NAME_NOTIFICATION_TEXT)));
				// Priority is filled from the type column, so it always equals the tag.
				model.setPRIORITY(c.getString(c.getColumnIndex(Entry.COLUMN_NAME_NOTIFICATION_TYPE)));
				model.setURL(c.getString(c.getColumnIndex(Entry.COLUMN_NAME_NOTIFICATION_URL)));
				model.setTime(c.getString(c.getColumnIndex(Entry.COLUMN_NAME_NOTIFICATION_DATETIME)));
				c.close();
			}

		}
		return model;

	}

	/**
	 * notificationIds are positions in cursor c, not row ids. Each position is resolved to the _id
	 * in column 0, and unreachable positions are skipped. For example, positions [0, 2] holding
	 * ids 14 and 20 give "IN (14, 20)". The caller's cursor is left moved.
	 */
	public static void deleteSelectedNotifications(ContentResolver resolver, List<Integer> notificationIds , Cursor c){
		StringBuilder argument = new StringBuilder();
		String[] args = new String[notificationIds.size()];
		for(int i=0;i<notificationIds.size();i++){
			if (c.moveToPosition(notificationIds.get(i))){
				args[i] = Long.toString(c.getLong(0));

				if(argument.length()>0) {
					argument.append(", "+c.getLong(0));
				} else {
					argument.append(c.getLong(0));
				}
			}
		}
		MyContentProvider.database.execSQL("DELETE FROM notification WHERE _id IN ("+argument+")");
	}

	/**
	 * A null selection deletes every notification.
	 */
	public static void clearNotifications(ContentResolver resolver){
		resolver.delete(Entry.CONTENT_URI , null , null );
	}

	/**
	 * Sets status to read. Only rows that are currently unread are changed. When updateAll is
	 * true, notificationId is ignored and every unread row is marked.
	 */
	public static void markNotificationAsRead(ContentResolver resolver , String notificationId , boolean updateAll){

		ContentValues values = new ContentValues();
		values.put(NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_STATUS, NotificationContract.STATUS_READ);
		StringBuilder builder = new StringBuilder();
		builder.append(NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_STATUS + " = " + NotificationContract.STATUS_UNREAD);
		String[] selectionArgs = null;
		if(!updateAll){
			builder.append(" AND ");
			builder.append(NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_ID + " = ?");
			selectionArgs = new String[]{String.valueOf(notificationId)};
		}

		int count = resolver.update(NotificationContract.Entry.CONTENT_URI , values , builder.toString() , selectionArgs);
		Log.d("NumberBook", "update count  = " + count);
	}

	/**
	 * Chooses the large icon by type tag: ALERTS and ADS get their own images, and every other
	 * value gets the general icon. The argument must not be null, since a String switch throws on
	 * null.
	 */
	public static Bitmap getNotificationLargeIcon(String notificationPriority , Context context){

		Bitmap notificationFullIcon;

		switch (notificationPriority) {
			case NotificationContract.STYPE_ALERTS:
				notificationFullIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.alert_notification);
				break;
			case NotificationContract.STYPE_ADS:
				notificationFullIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_notification);
				break;
			default:
				notificationFullIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.general_notification);
				break;

		}
		return notificationFullIcon;
	}
}
