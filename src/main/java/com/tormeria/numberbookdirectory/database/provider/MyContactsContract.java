package com.tormeria.numberbookdirectory.database.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.ContactsContract;

import com.tormeria.numberbookdirectory.NumberBookApplication;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contract for the app's own copy of device phone contacts, plus helpers that read the device
 * address book.
 */
public class MyContactsContract {

	// Path appended to the base content URI
	public static final String PATH_CONTACTS = "contacts";
	public final static int REQUEST_CONTACT_PERMISSION = 1;

	/**
	 * Deletes every row of the contacts table, because a null selection matches all rows. Any
	 * exception is swallowed, so the caller gets no signal if the clear fails.
	 */
	public static  void  clearData(Context context){
		try {
			context.getContentResolver().delete(Entry.CONTENT_URI, null, null);
		}catch (Exception e){

		}
	}

	/* Inner class that defines the table contents of the contacts table */
	public static class Entry implements BaseColumns {

		public static final Uri CONTENT_URI = MyContentProvider.BASE_CONTENT_URI.buildUpon()
				.appendPath(PATH_CONTACTS)
				.build();

		public static final String CONTENT_TYPE =
				"vnd.android.cursor.dir/vnd.numberbook.contacts";
		public static final String CONTENT_ITEM_TYPE =
				"vnd.android.cursor.item/vnd.numberbook.contact";

		// Table name
		public static final String TABLE_NAME = "contacts";

		public static final String COLUMN_NAME_CONTACT_ID = "contact_id";

		public static final String COLUMN_NAME_CONTACT_NAME = "contact_name";

		public static final String COLUMN_NAME_CONTACT_NUMBER = "contact_phonenumber";

	}

	private MyContactsContract(){

	}

	/**
	 * Holds one contact. _id is the device contact id stored in COLUMN_NAME_CONTACT_ID, not the
	 * table's own _ID.
	 */
	public static class MyContact{

		public String _id;
		public String _name;
		public String _number;

		public MyContact(String id , String name , String number){
			this._id = id;
			this._name = name;
			this._number = number;
		}
	}

	/**
	 * Brings the table in line with the given list in one batch. A row whose contact_id is in the
	 * list is updated, a row whose contact_id is not in the list is deleted, and a list entry with
	 * no row is inserted. For example, with rows for ids 5 and 9 and input ids 5 and 7, row 5 is
	 * updated, row 9 is deleted and 7 is inserted.
	 */
	public void insertMyContact(Context context , ArrayList<MyContact> contacts){

		ContentResolver resolver = context.getContentResolver();

		ArrayList<ContentProviderOperation> ops =
				new ArrayList<ContentProviderOperation>();

		// This map is keyed by contact id. If the input repeats an id, the later entry wins.
		Map<String,MyContact> contactMap = new HashMap<>();
		for (MyContact contact :contacts ) {
			contactMap.put(contact._id , contact);
		}

		String projection[] = {"*"};
		Cursor c = resolver.query(Entry.CONTENT_URI, projection, null, null, null);
		try {
			if (c != null) {
				int idLoc = c.getColumnIndex(BaseColumns._ID);
				int contactPhoneNumberLoc = c.getColumnIndex(Entry.COLUMN_NAME_CONTACT_NUMBER);
				int contactNameLoc = c.getColumnIndex(Entry.COLUMN_NAME_CONTACT_NAME);
				int contactIdLoc = c.getColumnIndex(Entry.COLUMN_NAME_CONTACT_ID);
				while (c.moveToNext()) {
					// The row's own _ID addresses that single row in the update and delete URIs.
					String id = Integer.toString(c.getInt(idLoc));
					String contactId = c.getString(contactIdLoc);
					String contactPhoneNumber = c.getString(contactPhoneNumberLoc);
					String contactName = c.getString(contactNameLoc);
					MyContact c1 = contactMap.get(contactId);
					if (c1 != null) {
						Uri updateUri = Entry.CONTENT_URI.buildUpon().appendPath(id).build();
						ContentProviderOperation op =
								ContentProviderOperation.newUpdate(updateUri)
										.withValue(Entry.COLUMN_NAME_CONTACT_NAME, c1._name)
										.withValue(Entry.COLUMN_NAME_CONTACT_NUMBER, c1._number)
										.build();
						ops.add(op);

						// Removing the matched entry leaves only contacts without a row, which the
						// loop below inserts. A second row with the same contact_id then finds no
						// entry and is deleted.
						contactMap.remove(c1._id);
					}else {
						Uri updateUri = Entry.CONTENT_URI.buildUpon().appendPath(id).build();
						ContentProviderOperation op =
								ContentProviderOperation.newDelete(updateUri)
										.build();
						ops.add(op);
					}
				}
			}

			for (MyContact c2 : contactMap.values() ) {
				ContentProviderOperation op =
						ContentProviderOperation.newInsert(Entry.CONTENT_URI)
								.withValue(Entry.COLUMN_NAME_CONTACT_ID, c2._id)
								.withValue(Entry.COLUMN_NAME_CONTACT_NAME, c2._name)
								.withValue(Entry.COLUMN_NAME_CONTACT_NUMBER, c2._number)
								.build();
				ops.add(op);
			}

			// The authority string must name the provider that serves Entry.CONTENT_URI. Batch
			// failures are only printed.
			try {
				context.getContentResolver().
						applyBatch("com.tormeria.numberbookdirectory", ops);
				// Observers are notified once, after the whole batch.
				context.getContentResolver().
						notifyChange(Entry.CONTENT_URI, null, false);
			} catch (RemoteException | OperationApplicationException e) {
				e.printStackTrace();
			}
		}finally {
			if (c != null) {
				c.close();
			}
		}

	}


	/**
	 * Returns a JSON array of {"name","number"} objects, one per distinct number after whitespace
	 * is removed.
	 */
	public static JSONArray getAllContactsNumbers(Context context){

		JSONArray output = new JSONArray();

		//read contact list
		Map<String , String > numbersMap = new HashMap<String, String>();
		ArrayList<String> contactNumbers = new ArrayList<>();

		ContentResolver cr = context.getContentResolver();

		String[] projection =   {  "account_type_and_data_set" , ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };

		// Excludes WhatsApp and Viber account rows. Under SQL comparison rules, a row whose
		// account_type_and_data_set is NULL also fails "<>" and is left out.
		String selection = "account_type_and_data_set"+"<>'com.whatsapp' AND account_type_and_data_set<>'com.viber'";

		Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection,
				selection ,
				null, null);

		if (cur != null) {

			try {
				int phoneNumberColIndex = cur
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				int NamelColIndex = cur
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

				while (cur.moveToNext()) {
					String number = "";

					number = cur.getString(phoneNumberColIndex);

					String name = cur.getString(NamelColIndex);

					// Whitespace is stripped before the duplicate check, so "+1 555 0100" and
					// "+15550100" count as one number.
					number = number.replaceAll("\\s+","");
					// The first row seen for a number wins, and later rows with a different name
					// are dropped.
					if(numbersMap.get(number) == null){
						numbersMap.put(number, number);
						output.put(new JSONObject().put("name", name).put("number" , number));
					}
				}

			} catch (Exception e) {
				Log.e("NumberBook",  e.getMessage());
			}
			finally {
				cur.close();
			}
		}
		Log.d("NumberBook", "contacts:: finish");
		return output;
	}


	/**
	 * Same filtering and whitespace handling as getAllContactsNumbers, but rows are sorted by
	 * display name and returned as MyContact entries carrying the device contact id.
	 */
	public static ArrayList<MyContact> getContacts(Context context){
		Map<String , String > numbersMap = new HashMap<String, String>();
		ArrayList<MyContact> contactsList = new ArrayList<>();

		ContentResolver cr = context.getContentResolver();

		String[] projection =   {  "account_type_and_data_set" , ContactsContract.CommonDataKinds.Phone.CONTACT_ID,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };

		String selection = "account_type_and_data_set"+"<>'com.whatsapp' AND account_type_and_data_set<>'com.viber'";

		Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection,
				selection ,
				null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME+" ASC");

		if (cur != null) {
			Log.d("NumberBook", "contacts:: " + cur.getCount());
			try {
				int accountTypeIndex = cur
						.getColumnIndex("account_type_and_data_set");
				int contactIdIndex = cur
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
				int nameColIndex = cur
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				int phoneNumberColIndex = cur
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				while (cur.moveToNext()) {
					String number = "";
					String contactId = cur.getString(contactIdIndex);
					number = cur.getString(phoneNumberColIndex);
					String name = cur.getString(nameColIndex);
					number = number.replaceAll("\\s+","");
					String message = "not insert";
					// Because rows arrive sorted by name, a shared number keeps the alphabetically
					// first name. A contact with several numbers yields several entries with the
					// same id.
					if(numbersMap.get(number) == null){
						message = "insert";
						numbersMap.put(number, number);
						MyContact contact = new MyContact(contactId , name , number);
						contactsList.add(contact);
					}

					Log.d("NumberBook", "read contact :: " + name + "  " + number + " "+message);
				}
			} catch (Exception e) {
				Log.e("NumberBook",  e.getMessage());
			}
			finally {
				cur.close();
			}
		}
		Log.d("NumberBook", "contacts:: finish");
		return contactsList;
	}

	/**
	 * Returns null when the contact has no photo. contactId must parse as a long, or new Long
	 * throws NumberFormatException.
	 */
	private Bitmap retrieveContactPhoto(ContentResolver  contentResolver, String contactId) {
		InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver ,
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
						new Long(contactId)));
		Bitmap photo = null;
		try{
			if (inputStream != null) {
				photo = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			}
		}catch(IOException e) {
			e.printStackTrace();
		}

		return photo;
	}

	/**
	 * Deletes every row whose contact_id is not the smallest within its (name, number) group. For
	 * example, rows (3, "A", "1") and (8, "A", "1") leave only the row with 3. This runs on the
	 * database directly rather than through the resolver, so no change notification is sent.
	 */
	public static void deleteDuplicatedFromMyContactList(){

		MyContentProvider.DatabaseHelper database = new MyContentProvider.DatabaseHelper(NumberBookApplication.Companion.applicationContext());

		String sql = "DELETE FROM "+MyContactsContract.Entry.TABLE_NAME +" WHERE "+ MyContactsContract.Entry.COLUMN_NAME_CONTACT_ID +
				" NOT IN (SELECT MIN("+MyContactsContract.Entry.COLUMN_NAME_CONTACT_ID+") FROM "+ MyContactsContract.Entry.TABLE_NAME +
				" GROUP BY "+MyContactsContract.Entry.COLUMN_NAME_CONTACT_NAME+", "+MyContactsContract.Entry.COLUMN_NAME_CONTACT_NUMBER+")";

		database.getWritableDatabase().execSQL(sql);
	}
}
