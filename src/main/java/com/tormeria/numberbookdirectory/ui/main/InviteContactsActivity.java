/*
 * Shows a sticky-header list of contacts under a custom action bar with back, search and a search
 * field, and offers an invite through apps that accept plain-text sharing. onCreate wires the
 * action bar listeners, takes the ContactStore singleton and posts ContactsLoader to run after
 * onCreate returns. showShareDialog fills appNames and shareIntents in step, one entry per
 * resolved app, and hands them to ShareAppsAdapter and ShareAppClickListener together with the
 * recipient.
 */
package com.tormeria.numberbookdirectory.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.adapters.InviteContactsAdapter;
import com.tormeria.numberbookdirectory.data.ContactStore;
import com.tormeria.numberbookdirectory.models.ContactItem;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.tormeria.numberbookdirectory.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class InviteContactsActivity extends SherlockActivity {

    ContactStore contactStore;
    Activity activity;
    StickyListHeadersListView contactsList;
    InviteContactsAdapter adapter;
    ArrayList<ContactItem> contacts;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton searchButton;
    private EditText searchEditText;
    /**
     * Filled by showShareDialog in the order the apps resolve, so index i of appNames and of
     * shareIntents describes the same app. Each call replaces both lists.
     */
    List<String> appNames;
    List<Intent> shareIntents;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_contacts);
        activity = this;
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Inflated without a parent and given to the action bar through setCustomView once its
        // views are wired.
        View customView = getLayoutInflater().inflate(
                R.layout.action_bar_favorites, null);
        titleText = (TextView) customView.findViewById(R.id.actionBarTitle);
        backButton = (ImageButton) customView.findViewById(R.id.backButton);
        searchButton = (ImageButton) customView.findViewById(R.id.search);
        searchEditText = (EditText) customView.findViewById(R.id.editText);

        searchEditText.setTypeface(FontUtils.getBodyTypeface(activity));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        backButton.setOnClickListener(new BackButtonClickListener(this));

        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        titleText.setTypeface(FontUtils.getTitleTypeface(this));
        titleText.setText(getResources().getString(R.string.contacts));
        getSupportActionBar().setCustomView(customView);
        contactStore = ContactStore.getInstance();
        // A Handler created on the main thread runs the posted ContactsLoader only after onCreate
        // returns, so contactsList below is already assigned by then.
        new Handler().post(new ContactsLoader(this));
        contactsList = (StickyListHeadersListView) findViewById(R.id.list);
        contactsList.a(new ContactsListScrollListener(this));
    }

    // Lists every app that can share plain text and offers them in a dialog
    static void showShareDialog(InviteContactsActivity activity, String recipient) {
        try {
            // Set only when at least one app resolves; when none does, the dialog is built but
            // never shown.
            boolean hasTargets = false;
            List<Drawable> icons = new ArrayList<Drawable>();
            activity.appNames = new ArrayList<String>();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            activity.shareIntents = new ArrayList<Intent>();
            List<ResolveInfo> resolveInfos = activity.getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (!resolveInfos.isEmpty()) {
                for (ResolveInfo info : resolveInfos) {
                    // Each app gets its own explicit intent: setPackage pins it to that app, and
                    // the text is invite_text followed by the SHARELINK preference.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            activity.getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            activity.getResources().getString(R.string.invite_text)
                                    + AppUtils.getPreference(
                                            ApplicationContext.getAppContext(),
                                            "SHARELINK"));
                    shareIntent.setPackage(info.activityInfo.packageName);
                    String label = info.activityInfo.loadLabel(
                            activity.getPackageManager()).toString();
                    // Labels that are package names are cut to their last part
                    if (label.startsWith("com")) {
                        // Only the last element of the split label is kept as the name.
                        String[] parts = StringUtils.split(label, ".");
                        label = parts[parts.length - 1];
                    }
                    activity.appNames.add(label);
                    icons.add(info.activityInfo.loadIcon(activity
                            .getPackageManager()));
                    activity.shareIntents.add(shareIntent);
                    hasTargets = true;
                }
            }
            // Names and icons are filled in the same loop as shareIntents, so the adapter's rows
            // stay index-aligned with the intents.
            ShareAppsAdapter shareAdapter = new ShareAppsAdapter(activity,
                    activity, activity.appNames, icons);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.inviteContacts);
            ListView listView = new ListView(activity);
            listView.setAdapter(shareAdapter);
            // The recipient goes only to the click listener; the share intents built above do not
            // contain it.
            listView.setOnItemClickListener(new ShareAppClickListener(activity,
                    recipient));
            builder.setView(listView);
            if (hasTargets) {
                builder.show();
            }
        } catch (Exception e) {
            // Any failure while building the dialog is printed here, and no dialog is shown.
            e.printStackTrace();
        }
    }
}
