package com.tormeria.numberbookdirectory.database.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the conversations table. It holds the content URI, MIME types and column names that
 * callers pass to MyContentProvider.
 */
public class ConversationsContract {

	// Path appended to the base content URI
	public static final String PATH_CONVERSATIONS = "conversations";

	/* Inner class that defines the table contents of the conversation table */
	public static class Entry implements BaseColumns {

		/**
		 * The collection URI is the provider's base URI with the "conversations" segment appended.
		 */
		public static final Uri CONTENT_URI = MyContentProvider.BASE_CONTENT_URI.buildUpon()
				.appendPath(PATH_CONVERSATIONS)
				.build();

		/**
		 * The "dir" type describes a set of rows, and the "item" type below describes a single
		 * row.
		 */
		public static final String CONTENT_TYPE =
				"vnd.android.cursor.dir/vnd.numberbook.conversations";
		public static final String CONTENT_ITEM_TYPE =
				"vnd.android.cursor.item/vnd.numberbook.conversation";

		// Table name
		public static final String TABLE_NAME = "conversations";

		public static final String COLUMN_NAME_CONVERSTATIONS_ID = "conversation_id";

		public static final String COLUMN_NAME_CONVERSTATIONS_TIME = "conversation_time";

		public static final String COLUMN_NAME_CONVERSTATIONS_DEVICE = "conversation_device";

		public static final String COLUMN_NAME_CONVERSTATIONS_TYPE = "conversation_type";

		public static final String COLUMN_NAME_CONVERSTATIONS_MESSAGE = "conversation_message";

		public static final String COLUMN_NAME_CONVERSTATIONS_NAME = "conversation_name";

		public static final String COLUMN_NAME_CONVERSTATIONS_IMAGE_URL = "conversation_image_url";

		public static final String COLUMN_NAME_CONVERSTATIONS_NRC = "conversation_nrc";

		public static final String COLUMN_NAME_CONVERSTATIONS_STATUS = "conversation_status";

	}



}
