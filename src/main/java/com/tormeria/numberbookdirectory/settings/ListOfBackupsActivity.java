/*
 * Lists backups that can be restored, taking them from a saved server list or from backup files on
 * storage, as picked by the restore source in the intent. The server list is copied into backups
 * right away in onCreate. Storage files are read off the main thread by LoadBackupsTask, which
 * shows a progress dialog and adds its results to backups only in onPostExecute. Every intercepted
 * touch goes to the gesture detector, whose confirmed single tap either opens the detail screen
 * for a storage backup or starts GetVcardTask for a server backup. onDestroy cancels the task and
 * closes its dialog.
 */
package com.tormeria.numberbookdirectory.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.GestureDetectorCompat;

import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.settings.connectivity.GetVcardTask;
import com.tormeria.numberbookdirectory.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.BackupItem;
import common.BackupListAdapter;
import common.ActivityChecker;
import common.StoragePaths;

public class ListOfBackupsActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener{

    private Toolbar toolbar;

    /**
     * List the adapter shows. It is filled in onCreate for the server source or in onPostExecute
     * for storage, both on the main thread, and taps index it by adapter position.
     */
    private ArrayList<BackupItem> backups = new ArrayList<>();
    private BackupListAdapter adapter;
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    /**
     * Picks the list source in onCreate and the action on tap; the code compares it with
     * "key_from_server" and "key_from_storage".
     */
    public String restoreSource;
    /**
     * Expected number of storage backup files, used as the progress bar maximum; 0 when the extra
     * is absent.
     */
    private int sdcardFileLength;
    /**
     * Kept so that onDestroy can cancel the scan and close its dialog; it stays null for the
     * server source.
     */
    private LoadBackupsTask loadBackupsTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(NumberBookApplication.Companion.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_backups);

        Intent values = getIntent();
        // Any exception while reading the extras is ignored, so the fields keep their defaults.
        try {
            restoreSource = values.getStringExtra("EXTRA_FROM_RESTORE");
            sdcardFileLength = values.getIntExtra("EXTRA_SDCARD_FILE_LENGTH", 0);
        } catch (Exception e) {
        }


        // Initialize the Toolbar
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.cloud_backup));

        recyclerView = (RecyclerView) findViewById(R.id.backup_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BackupListAdapter(this, backups);
        recyclerView.setAdapter(adapter);

        gestureDetector = new GestureDetectorCompat(this, new BackupTapListener());
        // The activity is its own item touch listener, so each event RecyclerView intercepts is
        // passed to the gesture detector built above.
        recyclerView.addOnItemTouchListener(this);

        adapter.notifyDataSetChanged();

        if(restoreSource.equals("key_from_server")){
            // serverBackups is replaced by the list saved under "userSub_List", and each entry is
            // copied into a new BackupItem with the same id, name, date, info and path.
            serverBackups = BackupItem.getSavedList("userSub_List", this);
            if (serverBackups != null) {
                for (int i = 0; i < serverBackups.size(); i++) {
                    backups.add(new BackupItem(serverBackups.get(i).id, serverBackups.get(i).name,
                            serverBackups.get(i).date, serverBackups.get(i).info, serverBackups.get(i).path));
                }
            } else {
                // A null saved list only shows a toast and leaves the list empty.
                Toast.makeText(this, "No Backups Available", Toast.LENGTH_SHORT).show();
            }
        } else if (restoreSource.equals("key_from_storage")) {
            // The files are read in doInBackground, and the list and adapter are only updated in
            // onPostExecute.
            loadBackupsTask = new LoadBackupsTask(sdcardFileLength);
            loadBackupsTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadBackupsTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog
            // must be closed here and the loaded items are never added.
            loadBackupsTask.cancel(true);
            if (loadBackupsTask.progressDialog != null && loadBackupsTask.progressDialog.isShowing()) {
                loadBackupsTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves every event to the RecyclerView, so scrolling still works while
        // the detector only watches for gestures.
        return false;
    }

    public final class BackupTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {

            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A result of -1 means there is no adapter position under the touch point, and such a
            // tap is ignored.
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == -1) {
                return false;
            }
            // Storage backups open the detail screen with their path and name; any other source
            // starts GetVcardTask with the path, the name and info turned into a string.
            if (restoreSource.equals("key_from_storage")) {
                Intent intent = new Intent(ListOfBackupsActivity.this, ListDetailsContactBackupActivity.class);
                intent.putExtra(ListDetailsContactBackupActivity.EXTRA_BACKUP_PATH, backups.get(position).path);
                // The item's name goes into the date extra; for storage items the name and date
                // hold the same formatted string.
                intent.putExtra(ListDetailsContactBackupActivity.EXTRA_BACKUP_DATE, backups.get(position).name);
                intent.putExtra(ListDetailsContactBackupActivity.EXTRA_BACKUP_ORIGIN, "key_from_storage");
                startActivity(intent);
            } else {
                GetVcardTask backupRestoreTask = new GetVcardTask(ListOfBackupsActivity.this, backups.get(position).path, backups.get(position).name, backups.get(position).info + "");
                backupRestoreTask.execute();
            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public final void onLongPress(final MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            recyclerView.getChildPosition(child);
            super.onLongPress(e);
        }
    }

    /**
     * Filled from the saved server list and used only as the source that onCreate copies into
     * backups.
     */
    List<BackupItem> serverBackups = new ArrayList<>();


    final class LoadBackupsTask extends AsyncTask<Object, Object, Object> {
        private volatile boolean running = true;
        ProgressDialog progressDialog;
        int maxProgress;
        /**
         * Collected on the background thread and kept apart from backups, so the adapter's list is
         * changed only on the main thread in onPostExecute.
         */
        private final ArrayList<BackupItem> loaded = new ArrayList<>();

        public LoadBackupsTask(int maxProgress) {
            this.maxProgress = maxProgress;
        }

        @Override
        protected final void onCancelled() {
            running = false;
        }

        @Override
        protected final void onPreExecute() {
            // The dialog stays indeterminate until the first progress update sets a maximum and a
            // value.
            progressDialog = new ProgressDialog(ListOfBackupsActivity.this);
            progressDialog.setMessage(getString(R.string.loading_backups));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Back presses and outside touches do not cancel the dialog, so its cancel listener
            // runs only if something calls cancel on it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }

        @Override
        protected final Object doInBackground(Object[] a) {
            return loadBackupFiles();
        }

        /**
         * Always returns null. Any exception ends the scan, but the items already added stay in
         * loaded.
         */
        private String loadBackupFiles() {
            try {
                // If the folder is missing or cannot be read, listFiles returns null, so reading
                // its length throws and the scan ends with nothing loaded.
                String backupPath = StoragePaths.externalRoot + "/NUMBERBOOK/NUMBERBOOK_Directory/";
                File dir = new File(backupPath);
                File[] subFiles = dir.listFiles();

                final int finalI = subFiles.length - 1;
                // The array is walked from its last index down to 0, so items are added in reverse
                // listing order and progress counts down from length - 1.
                for (int i = finalI; i >= 0; i--) {
                    final File file = subFiles[i];
                    // file names carry the backup time after a 9 character prefix
                    String fileName = subFiles[i].getName().substring(9);
                    fileName = fileName.replace(".vcf", "");
                    // For a name made of 9 prefix characters, then digits, then ".vcf", only the
                    // digits are left and parsed as a long. A shorter name or a non-numeric
                    // remainder throws, which stops the scan at that file.
                    String backupName = ActivityChecker.formatDate(Long.parseLong(fileName));
                    String backupDate = ActivityChecker.formatDate(Long.parseLong(fileName));
                    // Storage items get id "0" and empty info, and both name and date hold the
                    // formatted time.
                    loaded.add(new BackupItem("0", backupName, backupDate, "", file.getPath()));
                    publishProgress(new Integer[]{i});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {
            // These are the Integer arrays that loadBackupFiles passes to publishProgress, each
            // holding one file index.
            Integer[] count = (Integer[]) values;
            super.onProgressUpdate(count);

            progressDialog.setIndeterminate(false);
            // The maximum comes from the intent's file count, not from the number of files found.
            progressDialog.setMax(maxProgress);
            progressDialog.setProgress(count[0].intValue());
        }
        @Override
        protected final void onPostExecute(Object result) {
            // Runs on the main thread once the scan ends; a cancelled task never gets here.
            backups.addAll(loaded);
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }

}
