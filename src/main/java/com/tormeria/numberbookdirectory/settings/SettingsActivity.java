/*
 * Shows the user's call-screen, profile and flash settings and sends changes to the server.
 * onCreate loads the stored "user_data" object into checkboxes, a gravity radio group and status
 * texts, and records each checkbox's loaded state in the initial* fields so hasUnsavedChanges can
 * compare against them when Up is pressed. saveSettings turns the checkboxes into "1"/"0" strings
 * and runs a RegistrationRequest with this activity as listener, so onTaskStart, onSuccess,
 * onConnectionFailure and onError run the progress dialog and the outcome. onSuccess tells the
 * account deactivation request apart from the settings request by comparing it with the two stored
 * request fields.
 */
package com.tormeria.numberbookdirectory.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.MyLauncherActivity;
import com.tormeria.numberbookdirectory.connectivity.retro.MyApiEndpointInterface;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;
import com.tormeria.numberbookdirectory.models.UserData;

import java.io.File;

import o.ActivityChecker;
import o.ApiClientFactory;
import o.AppDialog;
import o.CallLogHelper;
import o.ContactTextView;
import o.RegistrationRequest;
import o.RequestListener;
import o.SessionManager;
import o.SettingsCheckBox;
import o.StoragePaths;
import o.Toaster;

import org.json.JSONObject;

/**
 * Implements RequestListener so that every RegistrationRequest built here, for saving settings or
 * deactivating the account, reports back through the four callbacks at the end of the class.
 */
public class SettingsActivity extends AppCompatActivity implements RequestListener {
    /**
     * Loaded once in onCreate and left null when nothing is stored. The list dialogs write
     * sortOrder and level into it, the done button writes gravity, and onSuccess copies the
     * checkbox flags in before persisting it.
     */
    UserData userData;
    Toolbar mToolbar;
    /**
     * Four collapsible panels. All start hidden in onCreate and each is flipped by one of the
     * toggle text views below.
     */
    RelativeLayout settingsPanelX, settingsPanelY, settingsPanelZ, settingsPanelB;
    /**
     * Kept in fields so onSuccess can use equals to tell which of the two requests finished.
     */
    RegistrationRequest changeSettingsRequest, deactivateAccountRequest;
    Cursor cursor;
    ContactTextView toggleBxButton, toggleBzButton, toggleBwButton, toggleByButton, languageView, profileVisibilityView;
    ContactTextView fofStatusView;
    RadioGroup gravityGroup;
    /**
     * Holds the list dialog most recently opened. Each row tap reassigns it, so its item listeners
     * dismiss whichever dialog is currently showing.
     */
    Dialog dialog;
    /**
     * Created in onTaskStart and dismissed by the success, error and connection-failure callbacks;
     * it is null until the first request starts.
     */
    public Dialog pDialog;
    MyApiEndpointInterface apiEndpoint;
    /**
     * Static, so it is shared by every instance; onCreate resets it to 0 each time the screen is
     * created.
     */
    public static int activeFlag;
    /**
     * Loaded checkbox states that hasUnsavedChanges compares against. Three of them are set inside
     * the userData block of onCreate, the other four from the widgets right after it.
     */
    boolean initialNotification = false, initialDuringCall = false;
    boolean initialAfterCall = false, initialOutgoingFlash = false, initialContactFlash = false, initialSpamBlock = false, initialCopy = false;
    public int status = 0;
    public final int REQUEST_STORAGE_PERMISSION = 101;
    String pendingValue = "";
    public final int REQUEST_CODE_FIRST = 10;
    public final int REQUEST_CODE_SECOND = 20;
    /**
     * Parallel arrays: languageNames[i] is the label for languageCodes[i], so both must keep the
     * same length and order. For example, index 1 pairs "Français" with "fr".
     */
    String[] languageNames ;
    String[] languageCodes;

    @Override
    public void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate and setContentView so that the views inflated
        // below use it.
        setTheme(ApplicationContext.getThemeId());
        super.onCreate(bundle);
        activeFlag = 0;
        // A failure here is swallowed, which leaves apiEndpoint null but lets the screen open.
        try {
            apiEndpoint = ApiClientFactory.createEndpoint();
        } catch (Exception e) { }
        // Only the English label comes from resources and follows the current locale; every other
        // name is fixed text in its own language.
        languageNames = new String[]{getString(R.string.english_settings), "Français", "Português", "Indonesia\u202c", "Türk", "Русский", "इंडिया", "عربية", "فارسية"};
        languageCodes = new String[]{"en", "fr", "pt", "in", "tr", "ru", "hi", "ar", "fa"};

        setContentView(R.layout.settings_activity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings));
        // Reads the stored object; when it is missing, userData stays null and the null checks
        // below fall back to defaults.
        Object obj = ActivityChecker.getObject("user_data", (Context) this, UserData.class);
        if (obj != null) {
            this.userData = (UserData) obj;
        }

        fofStatusView = findViewById(R.id.tv_fof_setting_status);
        profileVisibilityView = findViewById(R.id.tv_setting_profile_visibility_status);
        this.gravityGroup = (RadioGroup) findViewById(R.id.gravity);
        try {
            ((ContactTextView) findViewById(R.id.tv_copyright)).setText(ActivityChecker.getString(this, "copyrights"));
        } catch (Exception e) {
        }
        this.settingsPanelY = (RelativeLayout) findViewById(R.id.settings_b3y_panel);
        this.settingsPanelB = (RelativeLayout) findViewById(R.id.settings_b3w_panel);
        this.settingsPanelZ = (RelativeLayout) findViewById(R.id.settings_b3x_panel);
        this.settingsPanelX = (RelativeLayout) findViewById(R.id.settings_b3z_panel);
        this.toggleBwButton = (ContactTextView) findViewById(R.id.cb_before_panel_toggler);
        this.toggleByButton = (ContactTextView) findViewById(R.id.cb_during_panel_toggler);
        this.toggleBzButton = (ContactTextView) findViewById(R.id.cb_notification_panel_toggler);
        this.toggleBxButton = (ContactTextView) findViewById(R.id.cb_after_panel_toggler);
        // All four panels start collapsed; the toggles below open them, and an "aftercall" extra
        // opens one of them on its own.
        settingsPanelY.setVisibility(View.GONE);
        settingsPanelB.setVisibility(View.GONE);
        settingsPanelZ.setVisibility(View.GONE);
        settingsPanelX.setVisibility(View.GONE);
        // Each toggle checks isShown, which is true only when the panel and all its ancestors are
        // visible, and hides or shows its panel accordingly.
        this.toggleBxButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (settingsPanelX.isShown()) {
                    ActivityChecker.hideView(settingsPanelX);
                } else {
                    ActivityChecker.showView(settingsPanelX);
                }
            }
        });
        this.toggleBzButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (settingsPanelZ.isShown()) {
                    ActivityChecker.hideView(settingsPanelZ);
                } else {
                    ActivityChecker.showView(settingsPanelZ);
                }
            }
        });
        this.toggleBwButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (settingsPanelB.isShown()) {
                    ActivityChecker.hideView(settingsPanelB);
                } else {
                    ActivityChecker.showView(settingsPanelB);
                }
            }
        });
        this.toggleByButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (settingsPanelY.isShown()) {
                    ActivityChecker.hideView(settingsPanelY);
                } else {
                    ActivityChecker.showView(settingsPanelY);
                }
            }
        });
        languageView = (ContactTextView) findViewById(R.id.tv_setting_language);
        // Looks up the stored "lang" code and shows the matching name, for example "fr" shows
        // "Français". When no code matches, or the read throws, the label keeps its layout text.
        try {
            String currentLangCode = ActivityChecker.getString(this, "lang");
            for (int i = 0; i < languageNames.length; i++) {
                if (languageCodes[i].equals(currentLangCode)) {
                    languageView.setText(languageNames[i]);
                }
            }
        } catch (Exception e) {
        }
        // The language label is hidden, and so is its row further down.
        languageView.setVisibility(View.GONE);
        // A sortOrder of 0, or no stored data, shows the friends-only text and any other value
        // shows public-for-all. This matches the item indices of the visibility dialog.
        if (userData == null || userData.sortOrder == 0) {
            profileVisibilityView.setText(getString(R.string.public_only_for_fb_friends));
        } else {
            profileVisibilityView.setText(getString(R.string.public_for_all));
        }
        // A level of 0, or no stored data, shows enabled and any other value shows disabled,
        // matching the item indices of the friends-of-friends dialog.
        if (userData == null || userData.level == 0) {
            fofStatusView.setText(getString(R.string.enabled));
        } else {
            fofStatusView.setText(getString(R.string.disabled));
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_visibility);
        // Opens a two-item list in which the tapped index becomes sortOrder directly. Tapping the
        // second item sets sortOrder to 1 and shows public-for-all, and saveSettings later sends
        // that value as "request_to_show_profile".
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                final String[] options = {SettingsActivity.this.getString(R.string.public_only_for_fb_friends), SettingsActivity.this.getString(R.string.public_for_all)};

                Context context = SettingsActivity.this;
                AppDialog.Builder builder = new AppDialog.Builder(SettingsActivity.this);
                View dialogView = SettingsActivity.this.getLayoutInflater().inflate(R.layout.dialog_custom_list, null);
                builder.params.mView = dialogView;
                builder.params.checkedItem = 0;
                // Not cancelable, so the dialog closes only through an item tap or the Cancel
                // button.
                builder.params.cancelable = false;
                String title = SettingsActivity.this.getString(R.string.visibility_of_profile);
                builder.params.mTitle = title;
                final ListView listView = (ListView) dialogView.findViewById(R.id.lv_params);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        // The change exists only in memory until saveSettings sends it and
                        // onSuccess persists userData.
                        SettingsActivity.this.userData.sortOrder = i;
                        if (i == 0) {
                            SettingsActivity.this.profileVisibilityView.setText(SettingsActivity.this.getString(R.string.public_only_for_fb_friends));
                        }
                        if (i == 1) {
                            SettingsActivity.this.profileVisibilityView.setText(SettingsActivity.this.getString(R.string.public_for_all));
                        }
                        // Refers to the field assigned just below; a row can only be tapped after
                        // show, so the field already holds this dialog by then.
                        SettingsActivity.this.dialog.dismiss();
                    }
                });
                listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, options));
                String string = SettingsActivity.this.getString(R.string.cancel);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                    }
                };
                builder.params.negativeButtonText = string;
                builder.params.negativeButtonListener = cancelListener;
                dialog = builder.create();
                dialog.show();
            }
        });
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.rl_language);
        // Language picker. A tap stores the chosen code, applies it as the locale and restarts
        // from the launcher activity.
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {

                Context context = SettingsActivity.this;
                AppDialog.Builder builder = new AppDialog.Builder(SettingsActivity.this);
                View dialogView = SettingsActivity.this.getLayoutInflater().inflate(R.layout.dialog_custom_list, null);
                builder.params.mView = dialogView;
                builder.params.checkedItem = 0;
                builder.params.cancelable = false;
                String title = SettingsActivity.this.getString(R.string.set_language);
                builder.params.mTitle = title;
                final ListView listView = (ListView) dialogView.findViewById(R.id.lv_params);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        // Writes the chosen code under "lang", which the loop below reads back to
                        // refresh the label.
                        ActivityChecker.putString(SettingsActivity.this, languageCodes[i], "lang");
                        ActivityChecker.setLocale(languageCodes[i], SettingsActivity.this);
                        try {
                            String currentLangCode = ActivityChecker.getString(SettingsActivity.this, "lang");
                            for (int i2 = 0; i2 < languageNames.length; i2++) {
                                if (languageCodes[i2].equals(currentLangCode)) {
                                    languageView.setText(languageNames[i2]);
                                }
                            }
                        } catch (Exception e) {
                        }
                        dialog.dismiss();
                        Context context = SettingsActivity.this;
                        // Starts MyLauncherActivity with the given flags once the dialog is
                        // dismissed.
                        context.startActivity(new Intent(context, MyLauncherActivity.class).setFlags(268468224));
                    }
                });
                listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, languageNames));
                String string = SettingsActivity.this.getString(R.string.cancel);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                    }
                };
                builder.params.negativeButtonText = string;
                builder.params.negativeButtonListener = cancelListener;
                dialog = builder.create();
                dialog.show();
            }
        });
        // The language row is hidden, so this dialog cannot be reached from the screen.
        relativeLayout2.setVisibility(View.GONE);
        RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.rl_fof_df);
        // Two-item list in which index 0 means enabled and 1 means disabled. The index is stored
        // as userData.level and sent as "is_fof_enabled" on save.
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                final String[] options = {SettingsActivity.this.getString(R.string.enabled), SettingsActivity.this.getString(R.string.disabled)};

                Context context = SettingsActivity.this;
                AppDialog.Builder builder = new AppDialog.Builder(SettingsActivity.this);
                View dialogView = SettingsActivity.this.getLayoutInflater().inflate(R.layout.dialog_custom_list, null);
                builder.params.mView = dialogView;
                builder.params.checkedItem = 0;
                builder.params.cancelable = false;
                String title = SettingsActivity.this.getString(R.string.view_many_fof);
                builder.params.mTitle = title;
                final ListView listView = (ListView) dialogView.findViewById(R.id.lv_params);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        SettingsActivity.this.userData.level = i;
                        if (i == 0) {
                            SettingsActivity.this.fofStatusView.setText(SettingsActivity.this.getString(R.string.enabled));
                        }
                        if (i == 1) {
                            SettingsActivity.this.fofStatusView.setText(SettingsActivity.this.getString(R.string.disabled));
                        }
                        SettingsActivity.this.dialog.dismiss();
                    }
                });
                listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, options));
                String string = SettingsActivity.this.getString(R.string.cancel);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                    }
                };
                builder.params.negativeButtonText = string;
                builder.params.negativeButtonListener = cancelListener;
                dialog = builder.create();
                dialog.show();
            }
        });
        // This row is hidden too, so level keeps its loaded value unless it is changed elsewhere.
        relativeLayout3.setVisibility(View.GONE);
        // Refresh button; its listener, set further down, creates the dialer shortcut.
        final ContactTextView contactTextView = (ContactTextView) findViewById(R.id.btn_refresh);
        ((ContactTextView) findViewById(R.id.btn_account_deactivation)).setOnClickListener(new View.OnClickListener() {
            // Asks for confirmation before deactivating; only the positive button has a listener.
            public final void onClick(View view) {
                AppDialog.Builder builder = new AppDialog.Builder(SettingsActivity.this);
                builder.params.mTitle = builder.params.mContext.getText(R.string.confirmation);
                builder.params.message = builder.params.mContext.getText(R.string.deactivate_account_alert);
                builder.params.iconId = android.R.drawable.ic_dialog_alert;
                // Builds the deactivation request with this activity as listener. Its reply
                // arrives in onSuccess, where equality with deactivateAccountRequest selects the
                // cleanup branch.
                DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("iscancel", "0");
                            SettingsActivity.this.deactivateAccountRequest = new RegistrationRequest("DeactivateAccount ", jsonObject, SettingsActivity.this, SettingsActivity.this);
                            SettingsActivity.this.deactivateAccountRequest.execute();
                        } catch (Exception e) {
                            // A failure while building or starting the request goes to onError
                            // with a null request, which only shows a toast.
                            SettingsActivity.this.onError(null, e.getMessage().toString());
                        }
                    }
                };
                builder.params.positiveButtonText = builder.params.mContext.getText(android.R.string.yes);
                builder.params.positiveButtonListener = confirmListener;
                builder.params.negativeButtonText = builder.params.mContext.getText(android.R.string.no);
                builder.params.negativeButtonListener = null;
                builder.show();
            }
        });
        contactTextView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MainActivity.createDialerShortcut(SettingsActivity.this);
            }
        });
        // Without stored data the widgets keep their layout defaults, and those defaults become
        // the initial states read after this block.
        if (this.userData != null) {
            try {
                // Gravity 0, 1 and 2 check top, center and bottom; any other value leaves the
                // group unchanged. The done button reads the value back as the child index, so the
                // round trip holds only while the radio buttons sit in the group in that order.
                switch (userData.gravity) {
                    case 0:
                        gravityGroup.check(R.id.top);
                        break;
                    case 1:
                        gravityGroup.check(R.id.center);
                        break;
                    case 2:
                        gravityGroup.check(R.id.bottom);
                        break;
                }

                // Only "1", compared without case, checks the box. An exception in any step skips
                // the rest of this block, leaving the later widgets at their layout state.
                if (this.userData.flag3.equalsIgnoreCase("1")) {
                    ((SettingsCheckBox) findViewById(R.id.cb_outgoing_call_flash)).setChecked(true);
                } else {
                    ((SettingsCheckBox) findViewById(R.id.cb_outgoing_call_flash)).setChecked(false);
                }
                if (this.userData.flag4.equalsIgnoreCase("1")) {
                    ((SettingsCheckBox) findViewById(R.id.cb_contact_call_flash)).setChecked(true);
                } else {
                    ((SettingsCheckBox)findViewById(R.id.cb_contact_call_flash)).setChecked(false);
                }
                if (this.userData.flag1.equalsIgnoreCase("1")) {
                    ((SettingsCheckBox) findViewById(R.id.cb_duringcall)).setChecked(true);
                    // Records the loaded state right where it is applied, for hasUnsavedChanges to
                    // compare against.
                    initialDuringCall = true;
                } else {
                    ((SettingsCheckBox) findViewById(R.id.cb_duringcall)).setChecked(false);
                    initialDuringCall = false;
                }
                if (this.userData.flag2.equalsIgnoreCase("1")) {
                    ((SettingsCheckBox) findViewById(R.id.cb_aftercall)).setChecked(true);
                    initialAfterCall = true;
                } else {
                    ((SettingsCheckBox) findViewById(R.id.cb_aftercall)).setChecked(false);
                    initialAfterCall = false;
                }
                // flag6 and flag5 are compared with equals, so unlike the flags above their match
                // is case-sensitive.
                if (this.userData.flag6.equals("1")) {
                    ((SettingsCheckBox) findViewById(R.id.cb_notification)).setChecked(true);
                    initialNotification = true;
                } else {
                    ((SettingsCheckBox) findViewById(R.id.cb_notification)).setChecked(false);
                    initialNotification = false;
                }

                // Spam block comes from local storage, not from userData, and this code only ever
                // checks the box, never unchecks it.
                if (ActivityChecker.getInt(this, "spamblock") == 1) {
                    ((SettingsCheckBox) findViewById(R.id.cb_spam_block)).setChecked(true);
                }
                if (this.userData.flag5.equals("1")) {
                    ((SettingsCheckBox) findViewById(R.id.cb_copy)).setChecked(true);
                } else {
                    ((SettingsCheckBox) findViewById(R.id.cb_copy)).setChecked(false);
                }

            } catch (Exception e) {
            }
        }

        // Read after the block so that these capture whatever state the widgets ended up in,
        // including layout defaults when userData is null or the block stopped early.
        initialOutgoingFlash = ((SettingsCheckBox) findViewById(R.id.cb_outgoing_call_flash)).isChecked();
        initialContactFlash = ((SettingsCheckBox) findViewById(R.id.cb_contact_call_flash)).isChecked();
        initialSpamBlock = ((SettingsCheckBox) findViewById(R.id.cb_spam_block)).isChecked();
        initialCopy = ((SettingsCheckBox) findViewById(R.id.cb_copy)).isChecked();

        ((ContactTextView) findViewById(R.id.tv_version)).setText(ActivityChecker.getAppVersion(this));

        // Any non-null "aftercall" extra opens the panel. Posting with a 300 ms delay runs this
        // after onCreate has returned.
        if (getIntent().getStringExtra("aftercall") != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ActivityChecker.showView(settingsPanelB);
                }
            }, 300);
        }
        // From API 26 the copy checkbox is hidden, but saveSettings and hasUnsavedChanges still
        // read it, so its loaded value is sent unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById(R.id.cb_copy).setVisibility(View.GONE);
        }
        // The links are read once here and captured by the click listeners below; an empty stored
        // value makes each listener fall back to its fixed default address.
        String privacyPolicyURL = ActivityChecker.getString(this, "privacy_url");
        String termsConditionURL = ActivityChecker.getString(this, "terms_url");
        String faqURL = ActivityChecker.getString(this, "faq_url");
        ContactTextView tv_terms = findViewById(R.id.tv_terms);
        tv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catch also swallows a failed startActivity, such as when no app can open the
                // link, so the tap then does nothing.
                try {
                    String queryUrl = "https://vendor.example/terms.html";
                    if (!termsConditionURL.isEmpty()) {
                        queryUrl = termsConditionURL;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(queryUrl));
                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
        });
        ContactTextView tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                try {
                    String queryUrl = "https://vendor.example/privacy-policy.html";
                    if (!privacyPolicyURL.isEmpty()) {
                        queryUrl = privacyPolicyURL;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(queryUrl));
                    startActivity(i);
                } catch (Exception e) {
                }
            }
        });
        ContactTextView tv_faq = findViewById(R.id.tv_faq);
        tv_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String queryUrl = "https://vendor.example/";
                    if (!faqURL.isEmpty()) {
                        queryUrl = faqURL;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(queryUrl));
                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
        });
    }

    // Compares the current switches with the state loaded in onCreate
    private boolean hasUnsavedChanges() {
        // Each line is true when a box differs from its loaded state. For example, a loaded
        // during-call "1" sets initialDuringCall to true, and unchecking the box makes
        // duringCallChanged true, so Up prompts. Gravity, sortOrder and level are not compared.
        boolean duringCallChanged = ((SettingsCheckBox) findViewById(R.id.cb_duringcall)).isChecked() != initialDuringCall;
        boolean notificationChanged = ((SettingsCheckBox) findViewById(R.id.cb_notification)).isChecked() != initialNotification;
        boolean afterCallChanged = ((SettingsCheckBox) findViewById(R.id.cb_aftercall)).isChecked() != initialAfterCall;
        boolean outgoingFlashChanged = ((SettingsCheckBox) findViewById(R.id.cb_outgoing_call_flash)).isChecked() != initialOutgoingFlash;
        boolean contactFlashChanged = ((SettingsCheckBox) findViewById(R.id.cb_contact_call_flash)).isChecked() != initialContactFlash;
        boolean spamBlockChanged = ((SettingsCheckBox) findViewById(R.id.cb_spam_block)).isChecked() != initialSpamBlock;
        boolean copyChanged = ((SettingsCheckBox) findViewById(R.id.cb_copy)).isChecked() != initialCopy;
        return duringCallChanged || notificationChanged || afterCallChanged || outgoingFlashChanged
                || contactFlashChanged || spamBlockChanged || copyChanged;
    }

    /**
     * Adds the done menu to the toolbar; its item is handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // Toolbar Up. Changing only gravity, visibility or friends-of-friends does not count
            // as a change here, so it leaves without a prompt.
            case android.R.id.home:
                // Every switch is compared with its loaded state. If none changed, pressing Up
                // leaves without a prompt and without saving.
                if (hasUnsavedChanges()) {
                    AppDialog.Builder builder = new AppDialog.Builder(SettingsActivity.this);
                    String message = getString(R.string.save_settings_title);
                    builder.params.message = message;
                    String string = getString(R.string.yes);
                    DialogInterface.OnClickListener saveListener = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // Saving does not close the screen here; onSuccess finishes the
                                // activity once the server reply is handled.
                                saveSettings();
                            } catch (Exception e) {
                            }
                        }
                    };
                    builder.params.positiveButtonText = string;
                    builder.params.positiveButtonListener = saveListener;
                    String string2 = getString(R.string.bt_Discard);
                    DialogInterface.OnClickListener discardListener = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // Leaves without sending anything; in-memory edits to userData are
                                // not persisted.
                                finish();
                            } catch (Exception e) {
                            }
                        }
                    };
                    builder.params.negativeButtonText = string2;
                    builder.params.negativeButtonListener = discardListener;
                    builder.show();
                } else {
                    // No changes, so the screen closes the same way as a back press.
                    super.onBackPressed();
                }
                return true;
            // Done: turns the checked radio button into its child index, for example the second
            // child gives gravity 1. With no button checked the id is -1, findViewById gives null
            // and the index comes out -1.
            case R.id.menu_afterComplete_button: {
                int radioButtonID = gravityGroup.getCheckedRadioButtonId();
                View radioButton = findViewById(radioButtonID);
                int gravity = gravityGroup.indexOfChild(radioButton);
                // Gravity is not part of the request JSON; it is only persisted locally when
                // onSuccess saves userData.
                userData.gravity = gravity;
                saveSettings();
                return true;
            }
            default:
                return super.onOptionsItemSelected(menuItem);

        }
    }

    /**
     * Reads every checkbox as "1" or "0" and sends it under its own key: copy, notification,
     * duringcall, aftercall, is_contact_call and is_outgoing_call. sortOrder and level go out as
     * ints. The reply is handled in onSuccess through the listener passed as the last argument.
     */
    public final void saveSettings() {
        try {
            JSONObject jsonObject = new JSONObject();
            String flag3 = ((SettingsCheckBox) findViewById(R.id.cb_outgoing_call_flash)).isChecked() ? "1" : "0";
            String flag4 = ((SettingsCheckBox) findViewById(R.id.cb_contact_call_flash)).isChecked() ? "1" : "0";
            String flag1 = ((SettingsCheckBox) findViewById(R.id.cb_duringcall)).isChecked() ? "1" : "0";
            String flag2 = ((SettingsCheckBox) findViewById(R.id.cb_aftercall)).isChecked() ? "1" : "0";
            String flag6 = ((SettingsCheckBox) findViewById(R.id.cb_notification)).isChecked() ? "1" : "0";
            String flag5 = ((SettingsCheckBox) findViewById(R.id.cb_copy)).isChecked() ? "1" : "0";
            String spamBlock = ((SettingsCheckBox) findViewById(R.id.cb_spam_block)).isChecked() ? "1" : "0";
            // Spam block is stored locally at once and is not in the JSON, so it stays saved even
            // if the request later fails.
            ActivityChecker.putString(this, spamBlock, "spamblock");
            jsonObject.put("copy", flag5);
            jsonObject.put("notification", flag6);
            jsonObject.put("duringcall", flag1);
            jsonObject.put("aftercall", flag2);
            jsonObject.put("request_to_show_profile", userData.sortOrder);
            jsonObject.put("is_fof_enabled", userData.level);
            jsonObject.put("is_contact_call", flag4);
            jsonObject.put("is_outgoing_call", flag3);

            this.changeSettingsRequest = new RegistrationRequest("ChangeSettings ", jsonObject, this, this);
            this.changeSettingsRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
            // Logs the error and reports it through onError; no request was started, so no
            // progress dialog is open.
            onError(null, e.getMessage().toString());
        }
    }

    @Override
    public void onTaskStart(RegistrationRequest request) {
        // A new progress dialog is made for each request. Back can cancel it but an outside touch
        // cannot; cancelling only closes the dialog.
        this.pDialog = new Dialog(this, R.style.CustomDialog);
        this.pDialog.setCancelable(true);
        this.pDialog.setCanceledOnTouchOutside(false);
        this.pDialog.setContentView(R.layout.custom_progress_bar_layout);
        this.pDialog.show();
    }

    @Override
    public void onSuccess(RegistrationRequest request, String response) {
        // Deactivation branch: it runs for any reply to that request without reading its body. It
        // blanks the stored registration, key, ban and dialog values, clears the session and
        // call-log data, deletes the stored files, restarts from the launcher and clears the
        // "NUMBERBOOK" preferences.
        if (request.equals(deactivateAccountRequest)) {
            ActivityChecker.putString(this, "", "registrartion_state");
            ActivityChecker.putString(this, "", "key_enc_dec");
            ActivityChecker.putString(this, "", "ban");
            ActivityChecker.putString(this, "", "msg_from_server");
            ActivityChecker.putString(this, "", "show_dialog");
            ActivityChecker.putString(this, "", "show_dialog");
            ActivityChecker.putString(this, "", "msg_from_server");
            SessionManager.clearSession(SettingsActivity.this);
            CallLogHelper.clearCallLogs();
            CallLogHelper.clearCallCache();
            // Remove the files the app stored locally
            try {
                // Only the direct children of this directory are deleted and the directory itself
                // is kept; File.delete does not remove a subdirectory that still has entries. Any
                // failure here is ignored so the rest of the cleanup still runs.
                File directory = new File(StoragePaths.baseDirectory + "/NUMBERBOOK/NUMBERBOOK_Directory/");
                if (directory.isDirectory())
                    for (String child : directory.list())
                        new File(directory, child).delete();
            } catch (Exception e) {

            }
            startActivity(new Intent(SettingsActivity.this, MyLauncherActivity.class).setFlags(268468224));
            // commit writes the cleared preferences synchronously before finish.
            getSharedPreferences("NUMBERBOOK", 0).edit().clear().commit();
            finish();
        } else {
            // Settings branch: the reply must hold a "statuscode" object whose "code" is 0. For
            // example {"statuscode":{"code":0}} succeeds, while a missing code reads as -1 and
            // fails with a toast, keeping the screen open.
            try {
                JSONObject responseJson = new JSONObject(response);
                JSONObject statusCode = responseJson.getJSONObject("statuscode");
                if (statusCode.optInt("code", -1) != 0) {
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    Toaster.showToast(this, getString(R.string.unable_to_update_display_settings));
                    return;
                }
                if (pDialog != null) {
                    pDialog.dismiss();
                }


                // Only after a code of 0 are the checkbox values copied into userData and
                // persisted, together with the sortOrder, level and gravity set earlier, before
                // the screen closes.
                userData.flag3 = ((SettingsCheckBox) findViewById(R.id.cb_outgoing_call_flash)).isChecked() ? "1" : "0";
                userData.flag4 = ((SettingsCheckBox) findViewById(R.id.cb_contact_call_flash)).isChecked() ? "1" : "0";
                userData.flag1 = ((SettingsCheckBox) findViewById(R.id.cb_duringcall)).isChecked() ? "1" : "0";
                userData.flag2 = ((SettingsCheckBox) findViewById(R.id.cb_aftercall)).isChecked() ? "1" : "0";
                userData.flag6 = ((SettingsCheckBox) findViewById(R.id.cb_notification)).isChecked() ? "1" : "0";
                userData.flag5 = ((SettingsCheckBox) findViewById(R.id.cb_copy)).isChecked() ? "1" : "0";

                ActivityChecker.saveObject(this.userData, "user_data", this);
                finish();
            } catch (Exception e) {
                e.printStackTrace();

                userData.flag1 = ((SettingsCheckBox) findViewById(R.id.cb_duringcall)).isChecked() ? "1" : "0";
                userData.flag2 = ((SettingsCheckBox) findViewById(R.id.cb_aftercall)).isChecked() ? "1" : "0";
                userData.flag6 = ((SettingsCheckBox) findViewById(R.id.cb_notification)).isChecked() ? "1" : "0";
                userData.flag3 = ((SettingsCheckBox) findViewById(R.id.cb_outgoing_call_flash)).isChecked() ? "1" : "0";
                userData.flag4 = ((SettingsCheckBox) findViewById(R.id.cb_contact_call_flash)).isChecked() ? "1" : "0";
                userData.flag5 = ((SettingsCheckBox) findViewById(R.id.cb_copy)).isChecked() ? "1" : "0";

                ActivityChecker.saveObject(this.userData, "user_data", this);
                finish();
            }
        }
    }

    @Override
    public void onConnectionFailure(RegistrationRequest request, String message) {
        // The screen stays open with its edits, so the user can retry saving.
        Toaster.showToast(this, this.getResources().getString(R.string.connection_failed_str));

        if (this.pDialog != null) {
            this.pDialog.dismiss();
        }
    }

    @Override
    public void onError(RegistrationRequest request, String message) {
        // The message argument is not shown; every error shows the same toast.
        try {
            Toaster.showToast(this, this.getResources().getString(R.string.unable_to_update_display_settings));
            if (this.pDialog != null)
                this.pDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cursor only if one was set.
        if (cursor != null) {
            cursor.close();
        }
    }
}
