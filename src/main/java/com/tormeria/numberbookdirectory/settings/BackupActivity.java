/*
 * Lets the user back up the device's phone contacts into one vCard file on external storage,
 * restore from backup files found there or from a server's backup list, and open the
 * duplicate-merge screen. The backup and restore buttons go through checkPermissionsAndStart,
 * which shows a confirm dialog. Confirming a backup starts ContactsBackupTask, which opens an
 * append stream in the background and writes each contact's vCard once while a progress dialog
 * tracks the rows. The activity and task share contactsCursor, outputStream and backupFilePath,
 * and the cancel handlers close and delete them. pendingAction remembers the chosen action while a
 * storage permission request is pending.
 */
package com.tormeria.numberbookdirectory.settings;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.models.UserData;

import com.tormeria.numberbookdirectory.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import common.ActivityChecker;
import common.BackupItem;
import common.PopupManager;
import common.PopupMessage;
import common.RegistrationRequest;
import common.RequestListener;
import common.StoragePaths;
import common.Toaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RequestListener so server request callbacks arrive here; onSuccess turns a server
 * backup list into saved BackupItems and opens the list screen.
 */
public class BackupActivity extends AppCompatActivity implements RequestListener {

    /**
     * Assigned by showBackupDialog's count query and reassigned by writeContactsVcf; closed by
     * onCancelled, writeContactsVcf and onDestroy.
     */
    Cursor contactsCursor;
    ContactsBackupTask backupTask;
    String backupFileName;
    /**
     * Opened in append mode by prepareBackupFile and written by writeContactsVcf from the
     * background thread; onCancelled closes it.
     */
    FileOutputStream outputStream;
    /**
     * Empty until a backup task builds it; both cancel handlers delete the file at this path.
     */
    String backupFilePath = "";
    ProgressDialog progressDialog;
    Toolbar mToolbar;
    RegistrationRequest currentRequest;
    public Dialog pDialog;
    boolean isSyncing = false;
    boolean isLoading = false;
    UserData userData;
    /**
     * 0 means no action; otherwise holds backupAction or restoreAction so
     * onRequestPermissionsResult can resume it after the storage prompt.
     */
    public int pendingAction = 0;
    public final int REQUEST_STORAGE_PERMISSION = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is applied before any view is inflated, so the layout below picks it up.
        setTheme(NumberBookApplication.Companion.getThemeResId());
        super.onCreate(savedInstanceState);

        // Resets the static row count each time this screen is created.
        contactCount = 0;
        setContentView(R.layout.activity_backup_restore);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings_backup));

        // load may return null, in which case userData stays null.
        Object object = ActivityChecker.load("user_data", this, UserData.class);
        if (object != null)
            userData = (UserData) object;

        // Restore Layout
        AppCompatTextView restore = findViewById(R.id.restore);
        restore.setOnClickListener(v -> checkPermissionsAndStart(restoreAction));

        AppCompatTextView backup = findViewById(R.id.backup);
        backup.setOnClickListener(v -> {
            pendingAction = backupAction;
            checkPermissionsAndStart(backupAction);
        });

        // for basic merging
        AppCompatTextView viewDuplicate = findViewById(R.id.duplicates);
        viewDuplicate.setOnClickListener(v -> {

            Intent intent1 = new Intent(BackupActivity.this, MergeContactsActivity.class);
            startActivity(intent1);
        });

        // Removes a leftover temp.vcf, the file the task writes when its mode is "1"; any failure
        // here is ignored so the screen still opens.
        try {
            File tempFile = new File(StoragePaths.externalStorageDir + "/NUMBERBOOK/NUMBERBOOK_Backup_Temp/temp.vcf");
            if (tempFile.exists()) tempFile.delete();
        } catch (Exception e) {
        }
        // for delete  old single file if available
        try {
            File tempFile = new File(StoragePaths.externalStorageDir + "/NUMBERBOOK/NUMBERBOOK_Backup_Temp/TempContacts.vcf");
            if (tempFile.exists()) tempFile.delete();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_backup_restore, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        // Both the up arrow and the done item close the screen the same way as the back key.
        switch (i.getItemId()) {
            case android.R.id.home:
                // Navigation Clicked
                super.onBackPressed();
                return true;
            case R.id.done:
                // Done clicked
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(i);
    }

    @Override
    public void onTaskStart(RegistrationRequest request) {
        // The spinner can be dismissed with back but not by touching outside it; onSuccess,
        // onError or onConnectionFailure dismiss it.
        pDialog = new Dialog(this, R.style.ProgressDialogTheme);
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setContentView(R.layout.progress_dialog);
        pDialog.show();
    }

    @Override
    public void onSuccess(RegistrationRequest request, String response) {
        // Responses for any request other than currentRequest are ignored, and the spinner stays
        // up for them.
        if (request.equals(currentRequest)) {
            if (pDialog != null) pDialog.dismiss();
            // result stays false on a parse error or an empty list, so a malformed response also
            // ends in the "nothing found" popup.
            boolean result = false;
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                result = parseBackups(jsonRootObject);
            } catch (Exception ignored) {
            }
            if (result) {
                Intent intent = new Intent(BackupActivity.this, ListOfBackupsActivity.class);
                intent.putExtra("EXTRA_FROM_RESTORE", "key_from_server");
                startActivity(intent);
            } else {
                String message = getString(R.string.nothing_found);
                try {
                    PopupMessage popupMessage = new PopupMessage(NumberBookApplication.Companion.applicationContext());
                    popupMessage.message = message;
                    // The popup's view may not exist yet, so the text is set only when it does;
                    // the message field is set either way.
                    if (popupMessage.messageView != null) {
                        popupMessage.messageView.setText(popupMessage.message);
                    }
                    PopupManager.show(popupMessage, this);
                } catch (Exception e) {}
            }
        }
    }

    @Override
    public void onConnectionFailure(RegistrationRequest request, String response) {
        // Both failure callbacks show a toast first and then dismiss the progress spinner.
        Toaster.showToast(BackupActivity.this, getResources().getString(R.string.go_slow));
        if (pDialog != null) pDialog.dismiss();
    }

    @Override
    public void onError(RegistrationRequest request, String response) {
        Toaster.showToast(BackupActivity.this, getResources().getString(
                R.string.trouble_connecting_server));
        if (pDialog != null) pDialog.dismiss();
    }

    /**
     * Runs on the AsyncTask lifecycle: onPreExecute shows the dialog on the UI thread,
     * doInBackground calls prepareBackupFile, onProgressUpdate moves the bar, and onPostExecute
     * dismisses it.
     */
    final class ContactsBackupTask extends AsyncTask<Object, Integer, String> {

        /**
         * A reference to itself so the anonymous cancel listener in onPreExecute can cancel this
         * task.
         */
        ContactsBackupTask task;
        int totalCount;
        String path;
        /**
         * "1" writes the fixed temp.vcf; any other value writes a timestamped file.
         * showBackupDialog passes "2".
         */
        String mode;

        public ContactsBackupTask(int totalCount, String path, String mode) {
            this.totalCount = totalCount;
            this.path = path;
            this.mode = mode;
            // isCancelled is the activity's field, cleared for each new task.
            isCancelled = false;
            task = this;
        }

        @Override
        protected String doInBackground(Object... params) {
            return prepareBackupFile();
        }

        protected void onProgressUpdate(Integer... progress) {
            try {
                super.onProgressUpdate(progress);
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(totalCount);
                progressDialog.setProgress(progress[0]);
                // The message changes only when a row index exactly equals totalCount minus a
                // fifth of it, by integer division: with 100 rows it changes at index 80, and with
                // 7 rows at 7 - 1 = 6.
                if (progress[0]== (totalCount-(totalCount/5))){
                    progressDialog.setMessage(getString(R.string.backup_is_almost_done));
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onCancelled() {
            // Runs on the UI thread after cancel; the stream is closed before the partial file is
            // deleted, then the cursor is closed.
            try {
                isCancelled = true;
                outputStream.close();
                try {
                    new File(backupFilePath).delete();
                } catch (Exception e) {
                }
                contactsCursor.close();
            } catch (Exception e) {
            }
        }

        private String prepareBackupFile() {

            // With currentTimeMillis 12345 the name is "Contacts_12345.vcf". path is joined
            // without a separator, so it must end with "/", as the caller's path does.
            backupFileName = "Contacts_".concat(String.valueOf(System.currentTimeMillis())).concat(".vcf");
            if (mode.equals("1")) backupFilePath = path.concat("temp.vcf");
            else backupFilePath = path.concat(backupFileName);

            File file;
            try {
                file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Because append is true, a file already at this path is extended rather than
                // truncated.
                outputStream = new FileOutputStream(backupFilePath, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is always null; onPostExecute ignores it.
            writeContactsVcf();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The bar starts indeterminate and switches to a determinate count on the first
            // progress update.
            progressDialog = new ProgressDialog(BackupActivity.this);
            progressDialog.setMessage(getString(R.string.fetching_contacts_dot));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) may interrupt the background write; the file is deleted here
                    // and again in onCancelled.
                    task.cancel(true);
                    try {
                        new File(backupFilePath).delete();
                    } catch (Exception e) {
                    }
                }
            });
        }

        private void writeContactsVcf() {

            // Keyed by CONTACT_ID, because the phone table has one row per number: a contact with
            // two numbers yields two rows, the first writes its vCard and the second is skipped,
            // while progress still advances for both.
            HashMap<String, String> exported = new HashMap<>();
            final String[] mProjection = new String[]{Contacts.LOOKUP_KEY, ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
            ContentResolver cr = getContentResolver();
            // Rows from the 'com.whatsapp' account type are excluded (a contact with no account is
            // kept), and the rest are sorted by display name, so the vCards come out in that order.
            contactsCursor = cr.query(Phone.CONTENT_URI, mProjection, ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET + " IS NULL OR " + ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.whatsapp'", null, Phone.DISPLAY_NAME + " ASC");
            // Counts phone rows, not distinct contacts.
            contactCount = contactsCursor.getCount();
            try {
                if (contactsCursor != null && contactsCursor.getCount() > 0) {
                    contactsCursor.moveToFirst();
                    // Walks a fixed number of rows with moveToNext instead of testing its return
                    // value.
                    for (int i = 0; i < contactsCursor.getCount(); i++) {
                        String _Contact_ID = contactsCursor.getString(contactsCursor.getColumnIndex(Phone.CONTACT_ID));

                        // If CONTACT_ID does not exist in hashMap, append its vCard to the backup file
                        if (exported.get(_Contact_ID) == null) {
                            String type = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET));
                            String lookupKey = contactsCursor.getString(contactsCursor.getColumnIndex(Contacts.LOOKUP_KEY));
                            // CONTENT_VCARD_URI with a lookup key returns the vCard of that single
                            // contact.
                            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                            AssetFileDescriptor fd = null;
                            InputStream is = null;
                            try {
                                Context appContext = NumberBookApplication.Companion.applicationContext();
                                fd = appContext.getContentResolver().openAssetFileDescriptor(uri, "r");
                                is = fd.createInputStream();
                                // The provider may stream the card, so it is read to its end.
                                ByteArrayOutputStream card = new ByteArrayOutputStream();
                                byte[] buf = new byte[8192];
                                for (int n; (n = is.read(buf)) != -1; ) card.write(buf, 0, n);
                                String vcardstring = card.toString();
                                // Each card's bytes are appended as-is, so all cards are
                                // concatenated into one .vcf file; toString and getBytes both use
                                // the platform default charset.
                                outputStream.write(vcardstring.toString().getBytes());
                                fd.close();
                                is.close();
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                    fd.close();
                                    is.close();
                                } catch (Exception e1) {
                                }
                                Log.e("BackupActivity", String.valueOf(e.getMessage()));
                            }

                            // The ID is marked even when its card failed, so a failing contact is
                            // not retried on its later rows.
                            exported.put(_Contact_ID, "1");
                        }
                        // Reports the row index, so the last value sent is the row count minus
                        // one.
                        backupTask.publishProgress(i);
                        contactsCursor.moveToNext();
                    }

                    contactsCursor.close();
                }
            } catch (Exception e) {
                if (contactsCursor != null) contactsCursor.close();
            } finally {
                if (contactsCursor != null) contactsCursor.close();
            }
        }

        @Override
        protected void onPostExecute(String numbersList) {
            // Only dismisses the dialog; no completion message is shown.
            progressDialog.dismiss();
        }
    }

    /**
     * Asks for confirmation; on confirm it counts phone rows, leaving out two account types, and
     * starts the task with that count as its maximum, or shows a toast when there are none.
     */
    private void showBackupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

        final String[] mProjection = new String[]{ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET, Phone.CONTACT_ID, Phone.PHOTO_URI, Phone.DISPLAY_NAME, Phone.NUMBER};

        String job_info = getString(R.string.alert_backup);
        builder.setTitle(job_info);
        builder.setCancelable(true);

        String job_success = getString(R.string.confirm);
        DialogInterface.OnClickListener press = (dialog, which) -> {

            try {
                ContentResolver cr = getContentResolver();
                contactsCursor = cr.query(Phone.CONTENT_URI, mProjection, "(" + ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET + " IS NULL OR (" + ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.whatsapp' AND " + ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.viber'))", null, Phone.DISPLAY_NAME + " ASC");
                // mkdir creates only the final folder, so its NUMBERBOOK parent must already exist
                // for this to create it.
                File backupFolder = new File(StoragePaths.externalStorageDir + "/NUMBERBOOK/NUMBERBOOK_Directory/");
                if (!backupFolder.exists()) {
                    backupFolder.mkdir();
                }
                int count = contactsCursor.getCount();
                if (count != 0) {
                    // The path ends with "/" as prepareBackupFile needs, and mode "2" selects a
                    // timestamped file name.
                    backupTask = new ContactsBackupTask(contactsCursor.getCount(), StoragePaths.externalStorageDir + "/NUMBERBOOK/NUMBERBOOK_Directory/", "2");
                    backupTask.execute();
                } else {
                    Toaster.showToast(this, getString(R.string.you_do_not_have_any_contacts_to_backup));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        };
        builder.setPositiveButton(job_success, press);

        String job_failure = getString(R.string.cancel);
        // The cancel button only closes the dialog.
        DialogInterface.OnClickListener pressb = (dialog, which) -> {

        };
        builder.setNegativeButton(job_failure, pressb);
        builder.create().show();
    }

    /**
     * The storage option lists the backup folder: null (folder missing or unreadable) or an empty
     * listing shows "nothing found", and otherwise the list screen opens with the entry count.
     */
    private void showRestoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

        String job_info = getString(R.string.important);
        builder.setTitle(job_info);
        builder.setCancelable(true);

        String job_success = getString(R.string.from_storage);
        DialogInterface.OnClickListener press = (dialog, which) -> {
            String path = StoragePaths.externalStorageDir + "/NUMBERBOOK/NUMBERBOOK_Directory/";
            File directory = new File(path);
            File[] files = directory.listFiles();
            if (files != null) {
                if (files.length > 0) {
                    Intent intent1 = new Intent(BackupActivity.this, ListOfBackupsActivity.class);
                    intent1.putExtra("EXTRA_FROM_RESTORE", "key_from_storage");
                    // Counts every entry in the folder, not only .vcf files.
                    intent1.putExtra("EXTRA_SDCARD_FILE_LENGTH", files.length);
                    startActivity(intent1);
                } else {
                    String message = getString(R.string.nothing_found);
                    try {
                        PopupMessage popupMessage = new PopupMessage(NumberBookApplication.Companion.applicationContext());
                        popupMessage.message = message;
                        if (popupMessage.messageView != null) {
                            popupMessage.messageView.setText(popupMessage.message);
                        }
                        PopupManager.show(popupMessage, this);
                    } catch (Exception e) {}
                }
            } else {
                String message = getString(R.string.nothing_found);
                try {
                    PopupMessage popupMessage = new PopupMessage(NumberBookApplication.Companion.applicationContext());
                    popupMessage.message = message;
                    if (popupMessage.messageView != null) {
                        popupMessage.messageView.setText(popupMessage.message);
                    }
                    PopupManager.show(popupMessage, this);
                } catch (Exception e) {}
            }
        };
        builder.setPositiveButton(job_success, press);

        String job_failure = getString(R.string.cancel);
        DialogInterface.OnClickListener pressb = (dialog, which) -> {

        };
        builder.setNegativeButton(job_failure, pressb);
        builder.create().show();
    }

    /**
     * Static, so the last row count is shared across all instances of this screen.
     */
    public static int contactCount = 0;

    /**
     * Needs a "backups" array; if it is missing, getJSONArray throws, the exception is caught and
     * false is returned. Missing keys in an element become empty strings through optString. For
     * example, an array of two objects saves two BackupItems and returns true.
     */
    private boolean parseBackups(JSONObject jsonRootObject) {
        boolean result = false;
        try {
            JSONArray jsonArray = jsonRootObject.getJSONArray("backups");
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<BackupItem> consolidatedList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    result = true;
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    BackupItem backupItem = new BackupItem(jsonObject.optString("ContactsBackupId"), jsonObject.optString("Created"),
                            jsonObject.optString("ContactsBackupName"), jsonObject.optString("ContactsBackupNumber")
                            , jsonObject.optString("ContactsBackupPath"));
                    consolidatedList.add(backupItem);
                }

                // The list is saved under this key before onSuccess opens the list screen.
                ActivityChecker.save(consolidatedList, "userSub_List", this);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private static final int REQUEST_SYNC = 1;

    /**
     * On API 23 and above it requests contacts access if missing, without waiting for the answer,
     * then runs the action right away when storage is granted, or records it and asks for storage.
     * Below 23 the action runs directly.
     */
    final void checkPermissionsAndStart(int action) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                requestPermissions(new String[]
                        {Manifest.permission.READ_CONTACTS}, REQUEST_SYNC);
            }
        }

        // 23 is the same level as VERSION_CODES.M above.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                if (action == backupAction){
                    showBackupDialog();
                }else {
                    showRestoreDialog();
                }

            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toaster.showWarning(this, getResources().getString(R.string.storage_permission_error));
                }
                // Stored so the result callback knows which dialog to open once storage is
                // granted.
                pendingAction = action;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
            }
        } else {
            if (action == backupAction){
                showBackupDialog();
            }else {
                showRestoreDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled; the contacts request code gets no follow-up here.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            try {
                // An empty grantResults, as when the prompt is interrupted, throws here and is
                // caught, so nothing happens.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Any non-zero value other than backupAction opens the restore dialog.
                    if (pendingAction != 0) {
                        if (pendingAction == backupAction){
                            showBackupDialog();
                        }else {
                            showRestoreDialog();
                        }
                    }
                } else {
                    Toaster.showWarning(this, getResources().getString(R.string.storage_permission_error));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Set true by onCancelled and reset by each new task's constructor.
     */
    boolean isCancelled = false;
    /**
     * Both action codes differ from 0, which pendingAction uses to mean "none".
     */
    public final int restoreAction = 10;
    public final int backupAction = 20;
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Closes whichever cursor was assigned last when the screen is destroyed.
        if (contactsCursor != null) contactsCursor.close();
    }
}
