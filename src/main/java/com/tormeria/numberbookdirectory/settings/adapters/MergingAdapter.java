/*
 * Shows one row per number shared by several contacts, with a radio button for each contact, and
 * merges those contacts into the one the user picks. Pressing Done opens a confirmation dialog. On
 * Merge, the checked contact's phone numbers are read first. For every other contact in the row,
 * its emails and any phone numbers not already gathered are read, and that contact is then
 * deleted. The new numbers and all gathered emails are inserted on the kept contact's raw contact.
 * phoneNbrList, emailsList, deleteFailed and alertDialog are adapter fields that each merge resets
 * and nbrISduplicate reads.
 */
package com.tormeria.numberbookdirectory.settings.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.database.DatabaseAdapter;
import com.tormeria.numberbookdirectory.settings.models.EmailModel;
import com.tormeria.numberbookdirectory.settings.models.MergingModel;
import com.tormeria.numberbookdirectory.settings.models.PhoneModel;
import com.tormeria.numberbookdirectory.utils.MyLogs;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MergingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with nbrISduplicate; during a merge, the first entries are the kept contact's own
     * numbers, followed by the new ones gathered from the other contacts.
     */
    List<PhoneModel> phoneNbrList = new ArrayList<>();
    List<EmailModel> emailsList = new ArrayList<>();
    /**
     * Holds the latest confirmation dialog so that its button handlers can cancel it.
     */
    AlertDialog alertDialog;
    /**
     * Set by delete when a deletion throws; checked after the merge to skip the broadcast, row
     * removal and background task.
     */
    private boolean deleteFailed;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    private List<MergingModel> mItemList;
    private Activity mContext;

    public MergingAdapter(Activity activity, List<MergingModel> itemList) {
        mItemList = itemList;
        mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type inflates merging_row, so the header type reported for position 0 looks
        // the same as any item.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layoutView;
        layoutView = inflater.inflate(R.layout.merging_row, parent, false);
        return MergingViewHolder.newInstance(layoutView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MergingViewHolder viewholder = (MergingViewHolder) holder;
        final MergingModel mergingModel = mItemList.get(position);

        viewholder.number.setText(mergingModel.number);

        // The radio buttons are rebuilt only when the row has contacts; with a null or empty
        // radioList the group is left untouched.
        if (mergingModel.radioList != null && mergingModel.radioList.size() > 0) {
            // Recycled holders still carry buttons from an earlier row, so they are cleared first;
            // otherwise buttons would pile up on every bind.
            viewholder.radioGroup.clearDisappearingChildren();
            viewholder.radioGroup.removeAllViews();
            for (int i = 0; i < mergingModel.radioList.size(); i++) {
                int id = mergingModel.radioList.get(i).id;
                String name = mergingModel.radioList.get(i).name;
                RadioButton radioButton = new RadioButton(mContext);
                // The button id is the contact id, so getCheckedRadioButtonId later yields the
                // contact id used in the Contacts queries.
                radioButton.setId(id);
                radioButton.setText(name);
                viewholder.radioGroup.addView(radioButton);
                // Each button checks itself through its parent RadioGroup, so only one contact
                // stays selected.
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RadioGroup) v.getParent()).check(v.getId());

                    }
                });

            }
        }
        // The listener captures the bound position and holder; notifyDataSetChanged after a merge
        // rebinds every row so these captured positions match the shortened list.
        viewholder.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is read again at click time, using the position captured when the row
                // was bound.
                final MergingModel model = mItemList.get(position);
                alertDialog = new AlertDialog.Builder(mContext)
                        .setMessage(mContext.getString(R.string.merge_text))
                        .setPositiveButton(R.string.merge, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Fresh lists and a cleared failure flag per merge, so numbers,
                                // emails or a failure from an earlier merge do not leak into this
                                // one.
                                phoneNbrList = new ArrayList<>();
                                emailsList = new ArrayList<>();
                                deleteFailed = false;
                                int checkRadioButtonId = viewholder.radioGroup.getCheckedRadioButtonId();
                                // -1 is RadioGroup's value for no checked button; in that case
                                // nothing is read, deleted or inserted.
                                if (checkRadioButtonId == -1) {
                                    return;
                                } else {
                                    // The checked contact's own numbers are gathered first, so
                                    // that the ones it has are not added to it again.
                                    Cursor keptCursor = mContext.getContentResolver().query(
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                            new String[]{checkRadioButtonId + ""}, null);
                                    // Each phone row is stored as its DATA value and TYPE code.
                                    while (keptCursor.moveToNext()) {
                                        phoneNbrList.add(new PhoneModel(keptCursor.getString(keptCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA)),
                                                keptCursor.getString(keptCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))));
                                    }
                                    keptCursor.close();
                                    // Marks where the kept contact's numbers end; only later
                                    // entries are inserted. For example, if the kept contact has 2
                                    // numbers and another contact adds 1 new one, the list has 3
                                    // entries and only index 2 is inserted.
                                    int keptNumbers = phoneNbrList.size();

                                    // Every contact in the row except the checked one is read and
                                    // then deleted.
                                    for (int i = 0; i < model.radioList.size(); i++) {

                                        if (model.radioList.get(i).id != checkRadioButtonId) {

                                            // Both queries read the contact that is about to be deleted.
                                            Cursor emailCursor = mContext.getContentResolver().query(
                                                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                                    null,
                                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                                    new String[]{model.radioList.get(i).id + ""}, null);

                                            // Emails are gathered without a duplicate check, so an
                                            // address shared by several contacts is collected once
                                            // per contact.
                                            while (emailCursor.moveToNext()) {

                                                String email = emailCursor.getString(emailCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Email.DATA));
                                                String emailType = emailCursor.getString(emailCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Email.TYPE));

                                                emailsList.add(new EmailModel(email, emailType));

                                            }
                                            emailCursor.close();

                                            Cursor phoneCursor = mContext.getContentResolver().query(
                                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                                    null,
                                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                                    new String[]{model.radioList.get(i).id + ""}, null);

                                            while (phoneCursor.moveToNext()) {

                                                String phoneNbr = phoneCursor.getString(phoneCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Phone.DATA));
                                                String phoneTyep = phoneCursor.getString(phoneCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Phone.TYPE));
                                                String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                                                // Empty numbers are dropped, and nbrISduplicate
                                                // skips numbers already gathered, whether they come
                                                // from the kept contact or from a contact read
                                                // earlier in this loop.
                                                if (!phoneNbr.equals("")) {

                                                    if (!nbrISduplicate(phoneNbr)) {

                                                        phoneNbrList.add(new PhoneModel(phoneNbr, phoneTyep));

                                                    }
                                                }
                                            }
                                            phoneCursor.close();

                                            // Runs after the reads for this pass, so the
                                            // contact's rows are queried before its deletion.
                                            delete(mContext, model.radioList.get(i).id + "");

                                        }
                                    }

                                    // The gathered numbers and emails are added to the checked
                                    // contact's raw contact.
                                    Cursor rawCursor = mContext.getContentResolver().query(
                                            ContactsContract.RawContacts.CONTENT_URI,
                                            new String[]{ContactsContract.RawContacts._ID},
                                            ContactsContract.RawContacts.CONTACT_ID + " = ?",
                                            new String[]{checkRadioButtonId + ""}, null);
                                    // Only the first raw contact of the kept contact receives the
                                    // new rows; if the query finds none, nothing is inserted.
                                    if (rawCursor.moveToFirst()) {
                                        // Starts at keptNumbers so the kept contact's existing
                                        // numbers are not inserted a second time.
                                        for (int i = keptNumbers; i < phoneNbrList.size(); i++) {
                                            ContentValues row = new ContentValues();
                                            row.put(ContactsContract.Data.RAW_CONTACT_ID, rawCursor.getLong(0));
                                            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                            row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNbrList.get(i).phonenNbr);
                                            row.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneNbrList.get(i).phoneNbrType);
                                            mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
                                        }
                                        // Every gathered email is inserted as an Email data row
                                        // with its address and type.
                                        for (EmailModel email : emailsList) {
                                            ContentValues row = new ContentValues();
                                            row.put(ContactsContract.Data.RAW_CONTACT_ID, rawCursor.getLong(0));
                                            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                                            row.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email.emailValue);
                                            row.put(ContactsContract.CommonDataKinds.Email.TYPE, email.emailType);
                                            mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
                                        }
                                    }
                                    rawCursor.close();
                                }

                                // After a failed deletion the dialog is closed and the row stays
                                // in the list; no broadcast is sent and no background task is
                                // started.
                                if (deleteFailed) {
                                    alertDialog.cancel();
                                    return;
                                }

                                // Sends a broadcast with the action string
                                // "ACTION_INITIALIZATION_DONE" once the merge has finished.
                                mContext.sendBroadcast(new Intent("ACTION_INITIALIZATION_DONE"));
                                // Removes the merged row, and notifyDataSetChanged rebinds all
                                // rows so that positions captured by their listeners shift with
                                // the list.
                                mItemList.remove(position);
                                notifyDataSetChanged();
                                alertDialog.cancel();
                                // Handler() posts back to the thread that created it, here the UI
                                // thread, after 333 ms; THREAD_POOL_EXECUTOR then runs the task on
                                // a pool thread rather than the serial executor.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {

                                        // start the background database task
                                        new InitializationDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                }, 333L);

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog; nothing has been read or changed at
                            // this point.
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.cancel();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false).show();
            }
        });
    }

    /**
     * Finds the contact by _ID, builds its lookup URI from the LOOKUP_KEY, and deletes through
     * that URI. An exception on a row sets deleteFailed, and the loop continues with any remaining
     * rows.
     */
    private void delete(Context context, String contactId) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                null,
                ContactsContract.Contacts._ID + "=" + contactId,
                null,
                null);

        while (cursor.moveToNext()) {
            try {
                String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                System.out.println("The uri is " + uri.toString());
                contentResolver.delete(uri, ContactsContract.Contacts._ID + "=" + contactId, null);
            } catch (Exception e) {
                e.printStackTrace();
                deleteFailed = true;
            }
        }
        cursor.close();
    }

    private boolean isEmailValid(String email) {
        String email1 = email.toString().trim();
        if (email1 == null) {
            return false;
        } else if (email1.equals("")) {
            return false;
        } else if (email1.length() <= 6) {
            return false;
        } else {
            String expn = "^[a-z][a-z|0-9|]*([_][a-z|0-9]+)*([.][a-z|0-9]+([_][a-z|0-9]+)*)?@[a-z][a-z|0-9|]*\\.([a-z][a-z|0-9]*(\\.[a-z][a-z|0-9]*)?)$";
            return Pattern.compile(expn, Pattern.CASE_INSENSITIVE).matcher(email1).matches();
        }
    }

    private boolean match(String text, String pattern) {
        return Pattern.compile(pattern).matcher(text).matches();
    }

    /**
     * Compares with all whitespace removed, so "050 123 4567" matches "0501234567". Returns true
     * if any gathered number matches, and scans the whole list even after a match.
     */
    public boolean nbrISduplicate(String nbrToAdd) {

        boolean flag = false;
        for (int i = 0; i < phoneNbrList.size(); i++) {

            String str = nbrToAdd.replaceAll("\\s", "");
            String str1 = phoneNbrList.get(i).phonenNbr.replaceAll("\\s", "");

            if (str.equals(str1)) {

                flag = true;
            }
        }
        return flag;
    }

    public class InitializationDB extends AsyncTask<Void, Void, Void> {

        public InitializationDB() {
        }


        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                DatabaseAdapter.getInstance().database.beginTransaction();

            } catch (Exception e) {
                MyLogs.error("ERROR:: UPDATING MY DB " + e.toString());
            } finally {
                DatabaseAdapter.getInstance().database.endTransaction();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }

    }

    @Override
    public int getItemCount() {

        return getBasicItemCount();
    }

    /**
     * A null list counts as zero rows.
     */
    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }


    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
