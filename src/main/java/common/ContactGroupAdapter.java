package common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.settings.adapters.MergingViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a shared number, with a radio button for each contact that has it. Merging keeps the
 * checked contact, gives it the numbers and emails of the others that it lacks, and deletes the
 * others.
 */
public class ContactGroupAdapter extends RecyclerView.Adapter<MergingViewHolder> {
    private final Activity activity;
    private final List<ContactGroup> groups;

    public ContactGroupAdapter(Activity activity, List<ContactGroup> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public MergingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MergingViewHolder.newInstance(LayoutInflater.from(activity).inflate(R.layout.merging_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MergingViewHolder holder, int position) {
        ContactGroup group = groups.get(position);
        holder.number.setText(group.number);
        holder.radioGroup.removeAllViews();
        for (ContactItem item : group.items) {
            RadioButton button = new RadioButton(activity);
            // The button's id is the contact's, so the checked id names the contact to keep.
            button.setId(item.id);
            button.setText(item.name);
            holder.radioGroup.addView(button);
        }
        holder.done.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage(R.string.merge_text)
                .setPositiveButton(R.string.merge, (dialog, which) -> {
                    int kept = holder.radioGroup.getCheckedRadioButtonId();
                    if (kept == -1) return;
                    for (ContactItem item : group.items) {
                        if (item.id != kept) merge(item.id, kept);
                    }
                    groups.remove(group);
                    notifyDataSetChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .show());
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /** Copies what contact [from] has and [into] lacks, then deletes [from]. */
    private void merge(int from, int into) {
        ContentResolver resolver = activity.getContentResolver();
        long rawContact = rawContactOf(resolver, into);
        List<String> numbers = values(resolver, Phone.CONTENT_URI, Phone.CONTACT_ID, into, Phone.NUMBER);
        List<String> emails = values(resolver, Email.CONTENT_URI, Email.CONTACT_ID, into, Email.ADDRESS);
        copy(resolver, Phone.CONTENT_URI, Phone.CONTACT_ID, from, Phone.NUMBER, Phone.TYPE, Phone.CONTENT_ITEM_TYPE, rawContact, numbers);
        copy(resolver, Email.CONTENT_URI, Email.CONTACT_ID, from, Email.ADDRESS, Email.TYPE, Email.CONTENT_ITEM_TYPE, rawContact, emails);
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.LOOKUP_KEY},
                ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(from)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                resolver.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, cursor.getString(0)), null, null);
            }
        }
    }

    private static long rawContactOf(ContentResolver resolver, int contact) {
        try (Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{String.valueOf(contact)}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** The values in [column] of the contact's rows, without white space. */
    private static List<String> values(ContentResolver resolver, Uri uri, String contactColumn, int contact, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[]{column}, contactColumn + " = ?", new String[]{String.valueOf(contact)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) values.add(cursor.getString(0).replaceAll("\\s", ""));
            }
        }
        return values;
    }

    private static void copy(ContentResolver resolver, Uri uri, String contactColumn, int from, String column, String typeColumn,
                             String mimeType, long rawContact, List<String> present) {
        try (Cursor cursor = resolver.query(uri, new String[]{column, typeColumn}, contactColumn + " = ?", new String[]{String.valueOf(from)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(0);
                if (value == null || value.trim().isEmpty() || present.contains(value.replaceAll("\\s", ""))) continue;
                present.add(value.replaceAll("\\s", ""));
                ContentValues row = new ContentValues();
                row.put(ContactsContract.Data.RAW_CONTACT_ID, rawContact);
                row.put(ContactsContract.Data.MIMETYPE, mimeType);
                row.put(column, value);
                row.put(typeColumn, cursor.getString(1));
                resolver.insert(ContactsContract.Data.CONTENT_URI, row);
            }
        }
    }
}
