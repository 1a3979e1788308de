/*
 * Reads a vCard backup file, lists its contacts, shows one contact's numbers and addresses in a
 * dialog on tap, and imports the cards into the device's contacts from a menu item. onCreate reads
 * the intent extras, builds the list, fills existingNumbers from the device, then starts
 * VCardLoadTask, which parses the file off the main thread into details and contacts and keeps the
 * parsed cards in vcards. ContactImportTask reuses those cards, inserts each card whose first
 * number is not yet known as a local raw contact, and then starts DatabaseUpdateTask.
 * DatabaseUpdateTask runs a transaction on DatabaseHelper's database, announces the restore unless
 * the import was cancelled, and finishes the activity.
 */
package com.tormeria.numberbookdirectory.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import androidx.core.view.GestureDetectorCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import android.util.Log;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.NumberBookApplication;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Categories;
import ezvcard.property.Email;
import ezvcard.property.Photo;
import ezvcard.property.Telephone;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.BackupContactDetails;
import common.BackupContactItem;
import common.BackupContactsAdapter;
import common.DatabaseHelper;
import common.EmailEntry;
import common.PhoneEntry;

public class ListDetailsContactBackupActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener {

    public static String EXTRA_BACKUP_PATH = "extra_backup_path";
    public static String EXTRA_BACKUP_DATE = "extra_backup_date";
    public static String EXTRA_BACKUP_ORIGIN = "extra_backup_origin";
    /**
     * The count extra is read as a string and parsed; it becomes the maximum of both progress
     * bars.
     */
    public static String EXTRA_COUNT = "count";

    /**
     * Shown after the "backup of" text in the toolbar title.
     */
    public String backupDate;
    /**
     * Replaced on every tap by the dialog for the tapped contact; its OK button cancels it.
     */
    public Dialog dialog;
    /**
     * Assigned by VCardLoadTask when the file parses; it stays null if parsing fails, and the
     * import then parses the file again.
     */
    List<VCard> vcards;
    /**
     * Used as a set: key and value are the same number string, so lookups are exact string
     * matches.
     */
    HashMap<String, String> existingNumbers;
    /**
     * List rows backing the adapter; one entry per card, added in the same order as details.
     */
    private ArrayList<BackupContactItem> contacts = new ArrayList<>();
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private String backupPath;
    private String backupOrigin;
    private BackupContactsAdapter adapter;
    /**
     * Stays 0 when the count extra is missing or not a number.
     */
    private int count = 0;
    private ContactImportTask importTask;
    private GestureDetectorCompat gestureDetector;
    /**
     * One entry per parsed card, indexed by the tapped row's adapter position, so it must stay in
     * step with contacts.
     */
    List<BackupContactDetails> details = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views inflated below.
        setTheme(NumberBookApplication.Companion.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_details_contact_backup);
        Intent i = getIntent();

        // getStringExtra returns null rather than throwing, so only parseInt can fail here; the
        // three strings are then already set and only count keeps its 0.
        try {
            backupPath = i.getStringExtra(EXTRA_BACKUP_PATH);
            backupDate = i.getStringExtra(EXTRA_BACKUP_DATE);
            backupOrigin = i.getStringExtra(EXTRA_BACKUP_ORIGIN);
            count = Integer.parseInt(i.getStringExtra(EXTRA_COUNT));
        } catch (Exception e) {

        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatTextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.backup_of) + " " + backupDate);

        recyclerView = (RecyclerView) findViewById(R.id.bds_contact_backup_rec_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shows the contacts list itself, so rows added later by VCardLoadTask appear
        // once it calls notifyDataSetChanged.
        adapter = new BackupContactsAdapter(this, contacts);
        recyclerView.setAdapter(adapter);

        // The detector receives touches through onInterceptTouchEvent, since this activity is the
        // list's item touch listener.
        gestureDetector = new GestureDetectorCompat(ListDetailsContactBackupActivity.this, new ContactTapListener());
        recyclerView.addOnItemTouchListener(ListDetailsContactBackupActivity.this);

        adapter.notifyDataSetChanged();

        // Loaded on the main thread before any task starts, so the map is complete before an
        // import can read it.
        existingNumbers = loadExistingNumbers();
        new VCardLoadTask().execute();
    }

    /**
     * Builds the set of phone numbers already on the device, taken exactly as the provider stores
     * them. Matching is plain string equality: "+1 555 0100" on the device does not match
     * "5550100" in a card. An empty or null cursor gives an empty map, and a failure partway keeps
     * the numbers read so far.
     */
    private HashMap<String, String> loadExistingNumbers() {
        HashMap<String, String> map = new HashMap<>();
        final String[] projection = new String[]{
                ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Rows whose account type and data set is com.whatsapp or com.viber are left out, so a
        // number known only through those accounts does not block an import. Rows with no
        // account, as an earlier restore makes, are kept.
        final Cursor cursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                "(" + ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET + " IS NULL OR (" + ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.whatsapp' AND " + ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.viber'))",
                null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    // Several contacts with the same number collapse into one key.
                    map.put(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)), cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }
            } catch (Exception e) {

            } finally {
                // Closed in finally so the cursor is released even when reading a row throws.
                cursor.close();
            }
        }
        return map;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_contact_backup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bds_contact_backup_import:
                // Each selection starts a new import task over all cards.
                importTask = new ContactImportTask(count);
                importTask.execute();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every touch goes to the detector, but false is returned so the RecyclerView still
        // scrolls and handles the event itself.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Nothing to do, since onInterceptTouchEvent never claims a gesture.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Turns the codes from phoneTypeOf into Phone TYPE_* values: 1 mobile, 2 work, 3 home, 4
     * other. phoneTypeOf returns only 1 to 4, so it never reaches the custom case.
     */
    public static int toAndroidPhoneType(int phoneType) {
        switch (phoneType) {
            case 1:
                return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;

            case 2:
                return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;

            case 3:
                return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;

            case 4:
                return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;

            default:
                return ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
        }
    }

    /**
     * Turns the codes from emailTypeOf into Email TYPE_* values: 1 home, 2 work, 3 other.
     * emailTypeOf returns only 1 to 3.
     */
    public static int toAndroidEmailType(int emailType) {
        switch (emailType) {
            case 1:
                return ContactsContract.CommonDataKinds.Email.TYPE_HOME;

            case 2:
                return ContactsContract.CommonDataKinds.Email.TYPE_WORK;

            case 3:
                return ContactsContract.CommonDataKinds.Email.TYPE_OTHER;

            default:
                return ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM;
        }
    }

    /** A card's number: its text or, as a vCard 4 may give it, its tel: URI's number. */
    static String numberOf(Telephone number) {
        return number.getText() != null ? number.getText() : number.getUri().getNumber();
    }

    /** The card's type of a number, as toAndroidPhoneType takes it. */
    static int phoneTypeOf(Telephone number) {
        List<TelephoneType> types = number.getTypes();
        // The checks run in order, so a number typed both WORK and CELL gives 1, and a number with
        // none of the three types, or with no type at all, gives 4.
        return types.contains(TelephoneType.CELL) ? 1 : types.contains(TelephoneType.WORK) ? 2 : types.contains(TelephoneType.HOME) ? 3 : 4;
    }

    /** The card's type of an address, as toAndroidEmailType takes it. */
    static int emailTypeOf(Email email) {
        List<EmailType> types = email.getTypes();
        // An address typed both HOME and WORK gives 1, and one with neither gives 3.
        return types.contains(EmailType.HOME) ? 1 : types.contains(EmailType.WORK) ? 2 : 3;
    }

    /**
     * Labels a Phone TYPE_* value for display; for example, a card's WORK number gives code 2,
     * then TYPE_WORK 3, then "Work".
     */
    public static String phoneTypeLabel(int type) {
        // The cases follow the values of the ContactsContract Phone TYPE_* constants, from HOME 1
        // through MAIN 12 and CUSTOM 0, and any other value reads Other.
        switch (type) {
            case 1:
                return "Home";
            case 2:
                return "Mobile";
            case 3:
                return "Work";
            case 4:
                return "Work Fax";
            case 5:
                return "Home Fax";
            case 6:
                return "Pager";
            case 12:
                return "Main";
            case 7:
                return "Other";
            case 0:
                return "Custom";
        }
        return "Other";
    }

    /**
     * Labels an Email TYPE_* value; an untyped card address gives code 3, then TYPE_OTHER 3, then
     * "Other".
     */
    public static String emailTypeLabel(int type) {
        // The cases follow the Email TYPE_* values, and anything else reads Other.
        switch (type) {
            case 1:
                return "Home";
            case 2:
                return "Work";
            case 3:
                return "Other";
            case 0:
                return "Custom";
        }
        return "Other";
    }

    /**
     * Opens a read-only dialog with all numbers and addresses of the tapped contact.
     */
    public final class ContactTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int index = recyclerView.getChildAdapterPosition(child);

            // A tap that resolves to no adapter position opens nothing.
            if (index == RecyclerView.NO_POSITION) {
                return false;
            }

            // The row's position indexes details, which relies on VCardLoadTask appending to
            // details and contacts together, one each per card.
            BackupContactDetails details = ListDetailsContactBackupActivity.this.details.get(index);
            dialog = new Dialog(ListDetailsContactBackupActivity.this, R.style.ThemeDialogCustom);
            LayoutInflater inflater = getLayoutInflater();
            View queueLayout = inflater.inflate(R.layout.dialog_backup_contact, null);
            dialog.setContentView(queueLayout);

            final AppCompatButton ok = (AppCompatButton) queueLayout.findViewById(R.id.add_contact_ok_button);
            dialog.setTitle(details.name);

            final LinearLayout parent = (LinearLayout) queueLayout.findViewById(R.id.allLayouts);
            LayoutInflater inflater2 = LayoutInflater.from(ListDetailsContactBackupActivity.this);
            // Added between the phone and email cards only when the contact has a phone and more
            // than one email.
            View separator2 = inflater2.inflate(R.layout.separator, null, false);

            View phoneCard = inflater2.inflate(R.layout.phone_card, null, false);
            LinearLayout phone_layout = ((LinearLayout) phoneCard.findViewById(R.id.phone_layout));

            // The phone card is added only when the card had numbers; rows whose number is empty
            // are left out.
            if (details.phones.size() > 0) {
                parent.addView(phoneCard);
                for (int i = 0; i < details.phones.size(); i++) {
                    View phone = inflater2.inflate(R.layout.phone_row, null, false);

                    View phoneRemoveImgView = phone.findViewById(R.id.phone_remove_img_view);
                    AppCompatEditText phoneEdtTxt = (AppCompatEditText) phone.findViewById(R.id.edt_phone);
                    AppCompatTextView phoneTypeTxtView = (AppCompatTextView) phone.findViewById(R.id.phone_type_txt_view);
                    ImageView phoneToggle = (ImageView) phone.findViewById(R.id.phone_toggle_img_view);
                    // The toggle is hidden and the field is disabled, so the dialog only displays
                    // the numbers.
                    phoneToggle.setVisibility(View.GONE);
                    phoneEdtTxt.setEnabled(false);

                    if (!details.phones.get(i).phonenNbr.equals("")) {
                        phoneEdtTxt.setText(details.phones.get(i).phonenNbr);
                        phoneTypeTxtView.setText(details.phones.get(i).typeLabel);
                        phone_layout.addView(phone);
                    }
                }
                if (details.emails.size() > 1) {
                    parent.addView(separator2);
                }
            }

            // set email layout
            View emailCard = inflater2.inflate(R.layout.email_card, null, false);
            LinearLayout layout = ((LinearLayout) emailCard.findViewById(R.id.root_email_layout));
            if (details.emails.size() > 0) {
                parent.addView(emailCard);
                for (int i = 0; i < details.emails.size(); i++) {
                    View email = inflater2.inflate(R.layout.email_row, null, false);
                    View emailRemove = email.findViewById(R.id.email_remove_img_view);
                    AppCompatEditText emailAddress = (AppCompatEditText) email.findViewById(R.id.email_address);
                    AppCompatTextView emailType = (AppCompatTextView) email.findViewById(R.id.email_txt_view_type);

                    emailAddress.setEnabled(false);
                    if (!details.emails.get(i).address.equals("")) {
                        emailAddress.setText(details.emails.get(i).address);
                        emailType.setText(details.emails.get(i).typeLabel);
                        layout.addView(email);
                    }
                }
            }
            // OK only closes the dialog; nothing is saved from it.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
            // SimpleOnGestureListener returns false here, so the tap is not reported as consumed.
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int index = recyclerView.getChildPosition(child);
            super.onLongPress(e);
        }
    }

    /**
     * Inserts the parsed cards into the device's contacts with a progress dialog. Cancelling the
     * dialog clears running, which stops the loop before the next card; cards already inserted
     * stay.
     */
    final class ContactImportTask extends AsyncTask<Void, Integer, String> {
        /**
         * Volatile because the cancel listener writes it on the main thread while the worker loop
         * reads it.
         */
        volatile boolean running = true;
        ProgressDialog progressDialog;
        int total;

        public ContactImportTask(int processCount) {
            total = processCount;
        }

        @Override
        protected final void onPreExecute() {
            this.progressDialog = new ProgressDialog(ListDetailsContactBackupActivity.this);
            this.progressDialog.setMessage(getString(R.string.reading_backup_file));
            this.progressDialog.setIndeterminate(true);
            // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar that can show the count of cards
            // done.
            this.progressDialog.setProgressStyle(1);
            // Back cancels the dialog, which runs the cancel listener below and stops the import.
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface arg0) {
                    running = false;
                }
            });
        }

        @Override
        protected final String doInBackground(Void[] params) {
            return importContacts();
        }

        @Override
        protected final void onProgressUpdate(Integer[] values) {
            Integer[] values2 = values;
            super.onProgressUpdate(values2);
            // The first update turns the dialog from indeterminate into a bar measured against the
            // activity's count.
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setMax(ListDetailsContactBackupActivity.this.count);
            this.progressDialog.setProgress(values2[0].intValue());

            // The message changes only when the progress equals exactly count - count / 5; for
            // count 100 that is card 80, and for count 7 it is card 6 by integer division.
            if (values2[0].intValue() == ListDetailsContactBackupActivity.this.count - ListDetailsContactBackupActivity.this.count / 5)
                progressDialog.setMessage(getString(R.string.almost_done));
        }

        /**
         * Walks the cards, collects each one's name, numbers and addresses in parallel lists, and
         * inserts it unless its first number is already known. A parse failure or an exception in
         * the loop ends the whole import; cards inserted before it stay.
         */
        private String importContacts() {
            String path = backupPath;
            try {
                int i = 0;

                File directory = new File(path);
                // Reuses the cards VCardLoadTask parsed; only when that parse left vcards null is
                // backupPath parsed here, used as given without the external storage prefix.
                List<VCard> vcards = ListDetailsContactBackupActivity.this.vcards == null ? Ezvcard.parse(new java.io.FileInputStream(directory)).all() :
                        ListDetailsContactBackupActivity.this.vcards;

                Iterator iterator = vcards.iterator();
                // running is checked before each card, so a cancel takes effect between cards,
                // never in the middle of one.
                while (iterator.hasNext() && running) {
                    VCard vcard = (VCard) iterator.next();
                    // i2 is the 1-based number of the card being handled, published as progress
                    // whether or not it is inserted.
                    int i2 = i + 1;

                    ArrayList<String> phones = new ArrayList<>();
                    ArrayList<Integer> phoneTypes = new ArrayList<>();
                    ArrayList<String> emails = new ArrayList<>();
                    ArrayList<Integer> emailTypes = new ArrayList<>();

                    // A missing formatted name makes getValue throw, and the structured name is
                    // used instead: given "Ana" and family "Ruiz" give "Ana Ruiz", a null given
                    // name gives "Ruiz". With no structured name the call throws and "Unknown"
                    // stays; a structured name with neither part gives null.
                    String aName = "Unknown";
                    try {
                        aName = vcard.getFormattedName().getValue();
                    } catch (Exception n) {
                        try {
                            aName = vcard.getStructuredName().getGiven();
                            if (vcard.getStructuredName().getFamily() != null)
                                if (aName == null) {
                                    aName = vcard.getStructuredName().getFamily();
                                } else {
                                    aName = aName + " " + vcard.getStructuredName().getFamily();
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // phone numbers
                    for (Telephone number : vcard.getTelephoneNumbers()) {
                        phones.add(numberOf(number));
                        phoneTypes.add(phoneTypeOf(number));
                    }
                    // emails
                    for (Email email : vcard.getEmails()) {
                        emails.add(email.getValue());
                        emailTypes.add(emailTypeOf(email));
                    }

                    // photos, photo property and categories are read but not imported
                    try {
                        for (Object photo : vcard.getPhotos()) {
                        }
                    } catch (Exception e) {

                    }

                    try {
                        Photo.class.cast(vcard.getProperty(Photo.class));
                    } catch (Exception e) {

                    }

                    try {
                        vcard.getProperties(Categories.class).get(0);
                    } catch (Exception e) {

                    }

                    // Only the first number of a card is checked against the device; a card
                    // without numbers is restored as it is.
                    if (phones.isEmpty() || existingNumbers.get(phones.get(0)) == null) {
                        insertRawContact(aName, phones, phoneTypes, emails, emailTypes);
                        // Recording the first number means a later card in the same file with the
                        // same first number is skipped too.
                        if (!phones.isEmpty()) existingNumbers.put(phones.get(0), phones.get(0));
                    }


                    publishProgress(i2);
                    i = i2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The result is not used by onPostExecute.
            return null;
        }

        @Override
        protected final void onCancelled() {
            this.running = false;
        }

        /**
         * Builds one batch for a new contact: operation 0 inserts the raw contact, and every data
         * row back-references index 0 to get its RAW_CONTACT_ID, so the raw contact must stay
         * first.
         */
        private void insertRawContact(String name, ArrayList<String> phone, ArrayList<Integer> phoneTypes, ArrayList<String> email, ArrayList<Integer> emailTypes) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                /*------------------------------------------------------ Raw contact ------------------------------------------------------*/
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
                /*------------------------------------------------------ Names ------------------------------------------------------*/
            if (name != null) {
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
            }

                /*------------------------------------------------------ Phone Numbers ------------------------------------------------------*/
            if (phone.size() > 0) {
                for (int i = 0; i < phone.size(); i++) {
                    if (phone.get(i) != null) {
                        // The type is the card's own: mobile, work, home, else other.
                        ops.add(ContentProviderOperation.
                                newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.get(i))
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, toAndroidPhoneType(phoneTypes.get(i)))
                                .build()
                        );
                    }
                }
            }

                /*------------------------------------------------------ Email ------------------------------------------------------*/
            if (email.size() > 0) {
                for (int i = 0; i < email.size(); i++) {
                    if (email.get(i) != null) {
                        // As with phones, the type is the card's own: home, work, else other.
                        ops.add(ContentProviderOperation.
                                newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)

                                .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email.get(i))
                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, toAndroidEmailType(emailTypes.get(i)))
                                .build());
                    }
                }
            }

            /* Execute the Operations */
            try {
                // Each contact is applied as one batch. A failure is printed and shown on the main
                // thread, and the loop in importContacts goes on with the next card.
                ListDetailsContactBackupActivity.this.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (final Exception ex) {
                ex.printStackTrace();
                // A Toast needs a thread with a Looper, so it is posted to the main thread instead
                // of shown from the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NumberBookApplication.Companion.applicationContext(), "Exception: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        @Override
        protected final void onPostExecute(String result) {
            progressDialog.dismiss();

            DatabaseUpdateTask databaseTask = new DatabaseUpdateTask(running);
            databaseTask.execute();
        }
    }

    /**
     * Parses the backup file in the background and fills details and contacts for the list. The
     * dialog can be cancelled, but the parse loop does not read running and continues.
     */
    final class VCardLoadTask extends AsyncTask<Void, Integer, String> {
        volatile boolean running = true;
        ProgressDialog progressDialog;
        /**
         * Shadows the activity's count inside this task: it counts the cards parsed and is the
         * progress value, while the bar's maximum is the activity's count from the extra.
         */
        int count = 0;

        @Override
        protected final void onPreExecute() {
            this.progressDialog = new ProgressDialog(ListDetailsContactBackupActivity.this);
            this.progressDialog.setMessage(getString(R.string.reading_backup_file));
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setMax(ListDetailsContactBackupActivity.this.count);
            this.progressDialog.setProgressStyle(1);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface arg0) {
                    running = false;
                }
            });
        }

        @Override
        protected final String doInBackground(Void[] params) {
            return parseVCards();
        }

        @Override
        protected final void onProgressUpdate(Integer[] values) {
            Integer[] values1 = values;
            super.onProgressUpdate(values1);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setMax(ListDetailsContactBackupActivity.this.count);
            this.progressDialog.setProgress(values1[0]);

            // Same rule as in ContactImportTask: exactly count - count / 5 cards shows "almost
            // done".
            if (values1[0] == ListDetailsContactBackupActivity.this.count - ListDetailsContactBackupActivity.this.count / 5)
                progressDialog.setMessage(getString(R.string.almost_done));
        }

        /**
         * Parses every card of the file into a dialog entry and a list row. Each card's numbers
         * and addresses are deduplicated, keeping the first type seen; a card with "5550100" as
         * CELL and again as WORK shows one "Mobile" entry.
         */
        private String parseVCards() {

            File directory;
            try {
                // The "key_from_storage" origin treats backupPath as a full path; any other origin
                // reads it under the external storage directory, so "Backups/contacts.vcf"
                // resolves there. A null origin throws and is caught below, and nothing loads.
                if (backupOrigin.equals("key_from_storage")) {
                    directory = new File(backupPath);
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + "/" + backupPath);
                }

                // Assigns the activity's field, so ContactImportTask reuses these cards instead of
                // reading the file again.
                vcards = Ezvcard.parse(new java.io.FileInputStream(directory)).all();
                for (VCard vcard : vcards) {


                    // Counted and published before the card is read, so the progress shows the
                    // card now being parsed.
                    count++;
                    publishProgress(count);

                    // Same name fallback as in importContacts: formatted name, then given and
                    // family names, else "Unknown".
                    String aName = "Unknown";
                    try {
                        aName = vcard.getFormattedName().getValue();
                    } catch (Exception n) {
                        try {
                            aName = vcard.getStructuredName().getGiven();

                            if (vcard.getStructuredName().getFamily() != null)
                                if (aName == null) {
                                    aName = vcard.getStructuredName().getFamily();
                                } else {
                                    aName = aName + " " + vcard.getStructuredName().getFamily();
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    List<Telephone> listm = vcard.getTelephoneNumbers();
                    // The list row shows the card's first number before duplicates are removed, or
                    // none for a card without numbers.
                    String aPhones = listm.isEmpty() ? "" : numberOf(listm.get(0));
                    List<PhoneEntry> phone = new ArrayList<>();
                    List<EmailEntry> email = new ArrayList<>();

                    Map<String, String> addedNumbers = new HashMap<>();
                    Map<String, String> addedEmails = new HashMap<>();

                    for (Telephone number : vcard.getTelephoneNumbers()) {
                        boolean isAdded = addedNumbers.containsKey(numberOf(number));

                        if (!isAdded) {
                            // The label is the card's type of the number.
                            String type = phoneTypeLabel(toAndroidPhoneType(phoneTypeOf(number)));
                            phone.add(new PhoneEntry(numberOf(number), type));
                        }

                        // Written for every number, so only the first of several equal numbers
                        // becomes an entry.
                        addedNumbers.put(numberOf(number), numberOf(number));
                    }
                    // emails, without duplicates
                    for (Email mail : vcard.getEmails()) {
                        // Like phones, the label is the card's type of the address.
                        boolean isAdded = addedEmails.containsKey(mail.getValue());

                        if (!isAdded) {
                            String type = emailTypeLabel(toAndroidEmailType(emailTypeOf(mail)));
                            email.add(new EmailEntry((String) mail.getValue(), type));
                        }

                        addedEmails.put(mail.getValue(), mail.getValue());
                    }
                    // Both lists grow together here, which keeps a row's position equal to its
                    // index in details.
                    details.add(new BackupContactDetails(aName, phone, email));

                    contacts.add(new BackupContactItem(aName, aPhones));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected final void onCancelled() {
            this.running = false;
        }

        @Override
        protected final void onPostExecute(String result) {
            progressDialog.dismiss();
            // The rows were added off the main thread, so the adapter is told here, once parsing
            // is done.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after an import with a non-cancelable dialog, then announces the result and closes the
     * activity.
     */
    final class DatabaseUpdateTask extends AsyncTask<Void, Integer, String> {
        /**
         * The import's running flag as it was when the import ended; false means the user
         * cancelled.
         */
        boolean running;
        ProgressDialog mDialog;

        public DatabaseUpdateTask(boolean running) {
            this.running = running;
        }

        @Override
        protected final void onPreExecute() {
            this.mDialog = new ProgressDialog(ListDetailsContactBackupActivity.this);
            this.mDialog.setMessage(getString(R.string.updating_data));
            this.mDialog.setIndeterminate(true);
            this.mDialog.setProgressStyle(0);
            this.mDialog.setCancelable(false);
            this.mDialog.show();
        }

        @Override
        protected final String doInBackground(Void[] params) {
            return runDatabaseTransaction();
        }

        /**
         * DatabaseHelper.ensureOpen runs before each use of DatabaseHelper.database, and
         * endTransaction sits in finally so the transaction begun here is closed even when a step
         * throws.
         */
        private String runDatabaseTransaction() {
            try {
                DatabaseHelper.ensureOpen();
                DatabaseHelper.database.beginTransaction();
                DatabaseHelper.ensureOpen();
                DatabaseHelper.database.setTransactionSuccessful();
            } catch (Exception exc) {
                // An error is only logged; onPostExecute runs as usual and still reports success
                // when the import was not cancelled.
                Log.e("ListDetailsContactBackup", "ERROR:: UPDATING MY DB " + exc.toString());
            } finally {
                DatabaseHelper.ensureOpen();
                DatabaseHelper.database.endTransaction();
            }
            return null;
        }

        @Override
        protected final void onPostExecute(String result) {
            // A sticky broadcast stays delivered, so a receiver that registers for
            // "ACTION_RESTORE_DONE" later still gets it.
            if (this.running) {
                Intent i = new Intent("ACTION_RESTORE_DONE");
                ListDetailsContactBackupActivity.this.sendStickyBroadcast(i);
                Toast.makeText(ListDetailsContactBackupActivity.this, getString(R.string.restore_successfully), Toast.LENGTH_SHORT).show();
            }
            this.mDialog.dismiss();
            // The activity finishes once its dialog is gone.
            ListDetailsContactBackupActivity.this.finish();
        }
    }
}
