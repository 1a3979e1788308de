/*
 * Finds phone numbers that are stored under more than one contact name and shows each such number
 * as a group. onCreate posts a Runnable to a main-thread handler, so the scan runs after onCreate
 * returns and after the adapter has been set on the shared groups list. The Runnable queries phone
 * rows sorted by display name, leaving out rows whose account type and data set match either of
 * two excluded values, and maps each number to its distinct names. Each number that gains a second
 * name becomes a ContactGroup, and emptyView is shown when there are none.
 */
package com.tormeria.numberbookdirectory.settings;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.ContactGroup;
import common.ContactGroupAdapter;
import common.ContactItem;

public class MergeContactsActivity extends AppCompatActivity {

    /**
     * Groups of contacts that share a number; filled by the posted Runnable and passed to
     * ContactGroupAdapter.
     */
    List<ContactGroup> groups;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RelativeLayout emptyView;

    ContactGroupAdapter adapter;

    /**
     * The handler is created on the main thread, so posted work runs there after the current
     * message, which is onCreate.
     */
    Handler handler = new Handler();

    public Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(NumberBookApplication.Companion.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_contacts);

        // Initialize the Toolbar
        mToolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar();


        emptyView = (RelativeLayout) findViewById(R.id.empty_view);


        groups = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // hashMap holds every number seen with its distinct names; doubles holds only
                    // numbers that gained a second name and points at the same lists.
                    Map<String, ArrayList<ContactEntry>> hashMap = new HashMap();
                    Map<String, ArrayList<ContactEntry>> doubles = new HashMap();

                    String[] projection = { ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER };

                    // A row passes if its account-type-and-data-set is null or differs from both
                    // excluded values. Rows come sorted ascending by display name, so each list
                    // starts with the first name in that order.
                    Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                            "(" + ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET + " IS NULL OR (" +
                                    ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.whatsapp' AND " +
                                    ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.viber'))", null,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
                    String number = "";
                    int count = 0;
                    try {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                        // DATA1 is the same column as Phone.NUMBER. Numbers are compared as stored
                        // strings, so one number written in two formats gives two separate
                        // entries.
                        number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));

                        // a number shared by contacts with different names is a merge candidate
                        ArrayList<ContactEntry> array = null;
                        // The first row seen for a number starts its list. A later row is appended
                        // only if its name differs from every name already in the list. For
                        // example, rows Ann/555, Bob/555, Bob/555 give the list Ann, Bob, with count 1.
                        if(((array = hashMap.get(number))) != null) {
                            if (!hasName(array, name)) {
                                array.add(new ContactEntry(Integer.parseInt(id), name));
                                hashMap.put(number, array);

                                // count adds one for each extra name, not for each number, and is
                                // only printed. For example, Ann, Bob and Cy on one number give 2.
                                count++;

                                // Putting the same list again just replaces the entry with itself,
                                // so names added later to that list also show in doubles.
                                doubles.put(number, array);
                            }
                        } else {
                            ArrayList<ContactEntry> list = new ArrayList<>();
                            list.add(new ContactEntry(Integer.parseInt(id), name));
                            hashMap.put(number, list);
                        }
                    }
                    } finally {
                        // The cursor is closed whether the loop ends normally or by an exception.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    System.out.println("COUNTTTT = " + count);

                    // Each entry becomes one ContactGroup with the number as its third argument
                    // and one ContactItem per name. The iterator removes each entry after use, so
                    // doubles ends up empty.
                    Iterator<Map.Entry<String, ArrayList<ContactEntry>>> itr = doubles.entrySet().iterator();
                    while(itr.hasNext()) {
                        Map.Entry<String, ArrayList<ContactEntry>> entry = itr.next();
                        System.out.println(entry.getKey() + " = " + entry.getValue());
                        ArrayList<ContactEntry> contactEntries = entry.getValue();
                        ArrayList<ContactItem> items = new ArrayList<>();
                        for (int i = 0; i < contactEntries.size(); i++) {
                            items.add(new ContactItem(contactEntries.get(i).id, contactEntries.get(i).name));
                        }

                        // The first two arguments are the same fixed values for every group.
                        groups.add(new ContactGroup("1", "bla", entry.getKey() + "", items));
                        itr.remove();
                    }
                    // Any exception above skips this step; the catch below then sets emptyView
                    // from the groups filled so far.
                    if (groups.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("MergeContactsActivity", "Failed to find duplicate contacts", e);
                    emptyView.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });

        adapter = new ContactGroupAdapter(this, groups);
        recyclerView.setAdapter(adapter);
    }



    /**
     * Id and name from one phone row, collected per number and later turned into a ContactItem.
     */
    public final class ContactEntry {
        public int id;
        String name;

        public ContactEntry(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Names are compared with TextUtils.equals, so two null names match each other and a null name
     * never matches a non-null one.
     */
    private static boolean hasName(List<ContactEntry> entries, String name) {
        for (ContactEntry entry : entries) {
            if (TextUtils.equals(entry.name, name)) {
                return true;
            }
        }
        return false;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items from this activity.
        return true;
    }

}
