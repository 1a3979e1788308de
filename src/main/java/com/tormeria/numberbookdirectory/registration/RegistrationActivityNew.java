/*
 * Drives the final pin-code step of phone-number registration: on creation it checks stored
 * preferences, shows the pending number and pin field, and can take a pin straight from the launch
 * URI. A pin entered through the submit menu item or taken from the URI is sent by
 * launchInsertRegistrationWS as an insertRegistration request, with this activity as the listener.
 * The request callbacks open and close a progress dialog, and onSuccess passes the reply to
 * insertRegistrationPacketHandler. On status 0 that handler stores the returned profile, marks the
 * number verified and restarts the app at MyLauncherActivity. Shared state is kept in
 * ActivityChecker preferences such as temp_number, pincodeNumber, key_code and
 * registrartion_state.
 */
package com.tormeria.numberbookdirectory.registration;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.R;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.MyLauncherActivity;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;

import java.util.ArrayList;

import common.ActivityChecker;
import common.ArcProgress;
import common.CaptchaEditText;
import common.ContactTextView;
import common.LoadingDialog;
import common.RegistrationRequest;
import common.RequestListener;
import common.SendSmsButton;
import common.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivityNew extends AppCompatActivity implements RequestListener {
    /**
     * Broadcast action names; the pin and self-SMS ones end with the domain_header resource
     * string, so they are built when the class is first loaded and need ApplicationContext to
     * exist by then.
     */
    public static final String ACTION_SELF_SMS = "nb_self_sms_" + ApplicationContext.getInstance().getString(R.string.domain_header);
    public static final String ACTION_RECEIVE_CALL = "nb_receiver_call";
    public static final int ALREADY_HAVE_PINCODE = 9;
    public static final int ALREADY_HAVE_PINCODE_WHATSAPP = 145;
    public static final String ACTION_RECEIVED_PINCODE = "nb_pincode_" + ApplicationContext.getInstance().getString(R.string.domain_header);
    public static final int REQUEST_SMS_PERMISSION = 1;
    /**
     * Last pin sent or typed; savePincode stores it after a successful registration.
     */
    String pincodeStr = "";
    public boolean alreadyHavePin = false;
    private Handler smsHandler = new Handler();
    private Handler spHandler = new Handler();
    private Runnable mSelectPincodeRunnable;
    private Runnable smsRunnable;
    /**
     * Countdown length in seconds; the handle methods set it to 90.
     */
    int maxCount = 60;

    private int mIntervalSelectPincode = 15000;
    private int secondsInterval = 1000;
    int SelfSmsTimeWait = 90;
    int CallTimeWait = 30;
    int ReceiveSmsTimeWait = 90;
    int SendSmsTimeWait = 120;
    public Toolbar mToolbar;
    private TextView title;
    // nb api related
    RegistrationRequest inserRegistration;
    String isReasign = "0";
    boolean isSelfRegistration = false, showMenuItem = false, isWhatsapp = false;
    public Dialog mDialog;
    CaptchaEditText captchaEditText;
    LoadingDialog dialog;
    String captcha_text = "";
    TextView btn_back;
    TextView btn_submit;
    /**
     * Runs only on API 23 and above. Only SEND_SMS is checked, but when it is missing both
     * SEND_SMS and RECEIVE_SMS are requested under REQUEST_SMS_PERMISSION, after a toast if the
     * system says a rationale should be shown.
     */
    public void askForSMSPermisson(String expl) {

        if (Build.VERSION.SDK_INT >= 23) {

            boolean send_sms = RegistrationActivityNew.this.checkSelfPermission(android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
            if (!send_sms) {
                if (RegistrationActivityNew.this.shouldShowRequestPermissionRationale(android.Manifest.permission.SEND_SMS)) {
                    Toaster.show(RegistrationActivityNew.this, RegistrationActivityNew.this.getResources().getString(R.string.pref_emrgcy_read_contact));
                }
                RegistrationActivityNew.this.requestPermissions(new String[]{android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_SMS}, REQUEST_SMS_PERMISSION);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    String phone_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration_new);
        mToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(0xFF25A35A);
        title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(2131623936);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar();


        // The activity closes when the number is already verified or registered, or when the
        // temp_number preference is the empty string, since there is then no number to confirm.
        if (ActivityChecker.getPref(getApplicationContext(), "registrartion_state").equals("isVerified") || ActivityChecker.getPref(getApplicationContext(), "registrartion_state").equals("registrationCompleted") || ActivityChecker.getPref(getApplicationContext(), "temp_number").equals("")) {
            Toast.makeText(this, getString(R.string.number_already_registered), Toast.LENGTH_LONG).show();

            finish();
        } else {

            // Clears registrartion_state (putPref takes value, then key) so the flow starts over
            // from an unset state.
            ActivityChecker.putPref(getApplicationContext(), "", "registrartion_state");
            setPinCodeVisibility(true);
            setTempNumber(ActivityChecker.getPref(getApplicationContext(), "temp_number"));

            // A launch with no data URI makes data null, so getQueryParameter throws and the empty
            // catch ends this block. If both pinw and pinteleg are present, two requests go out;
            // the second replaces inserRegistration, so onSuccess only matches the later one.
            try {
                Intent i = getIntent();
                Uri data = i.getData();
                String pinWhatsapp = data.getQueryParameter("pinw");
                String pinTelegram = data.getQueryParameter("pinteleg");
                if (pinWhatsapp != null) {
                    getIntent().putExtra("reg_type", ALREADY_HAVE_PINCODE_WHATSAPP);
                    getPinCode().setText(pinWhatsapp);
                    pincodeStr = pinWhatsapp;
                    launchInsertRegistrationWS(pincodeStr);
                }
                if (pinTelegram!=null) {
                    getIntent().putExtra("reg_type", ALREADY_HAVE_PINCODE_WHATSAPP);
                    getPinCode().setText(pinTelegram);
                    pincodeStr = pinTelegram;
                    launchInsertRegistrationWS(pincodeStr);

                }
            } catch (Exception ex) {
            }


        }


        // Runs after both branches, including the one that called finish(), and puts the screen
        // into manual pin entry with the submit item shown.
        handleAlreadyHavePincodeWhatsapp();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_registration_activity_new, menu);

        // Menu visibility follows showMenuItem; callers change the flag and then call
        // invalidateOptionsMenu so this runs again.
        menu.findItem(R.id.menu_submit).setVisible(showMenuItem);
        menu.findItem(R.id.menu_submit).setEnabled(showMenuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_submit:

                // Only the submit item sends anything. A blank pin gives a toast.
                // Self-registration checks the pin locally against generated_Code. Otherwise the
                // pin goes to the server.
                pincodeStr = getPinCode().getText().toString();

                if (getPinCode().getText().toString().trim().equals("")) {
                    Toaster.show(RegistrationActivityNew.this, getString(R.string.invalid_pincode));

                } else {
                    if (isSelfRegistration) {

                        getPinCode().setVisibility(View.GONE);

                        // A matching local pin stores the IMSI, marks the state verified, copies
                        // temp_number to user_phonenumber and broadcasts the action constant from
                        // RegistrationActivity, not this class's constant.
                        if (getPinCode().getText().toString().trim().equals(ActivityChecker.getPref(getApplicationContext(), "generated_Code"))) {

                            ActivityChecker.putPref(this, ActivityChecker.getImsi(this), "pref_imsi_key");
                            ActivityChecker.putPref(this, "isVerified", "registrartion_state");
                            ActivityChecker.putPref(this, ActivityChecker.getPref(getApplicationContext(), "temp_number"), "user_phonenumber");

                            Intent i = new Intent(RegistrationActivity.ACTION_SELF_SMS);
                            sendBroadcast(i);
                        } else
                            Toast.makeText(this, getString(R.string.pincode_is_not_match), Toast.LENGTH_SHORT).show();

                    } else
                        launchInsertRegistrationWS(getPinCode().getText().toString());
                }


                return true;
            case android.R.id.home:

                onBackPressed();
                return true;
            default:
                return false;
        }

    }



    /**
     * Sets the flags and layout for entering a pin that already exists. The arc progress is hidden
     * and the number shown is replaced by the pincodeNumber preference, overwriting the
     * temp_number set earlier in onCreate.
     */
    private void handleAlreadyHavePincodeWhatsapp() {

        isSelfRegistration = false;
        alreadyHavePin = true;
        isWhatsapp = true;
        maxCount = 90;
        getArcProgress().setVisibility(View.GONE);
        setPinCodeVisibility(true);
        findViewById(R.id.explanation_view);
        setTempNumber(ActivityChecker.getPref(getApplicationContext(), "pincodeNumber"));

        showMenuItem = true;
        invalidateOptionsMenu();
    }

    /**
     * Sets up the receive-SMS wait of ReceiveSmsTimeWait seconds and copies temp_number into
     * pincodeNumber, so a later handleAlreadyHavePincodeWhatsapp shows the same number.
     */
    private void handleReceiverSms(String errMsg) {

        isSelfRegistration = false;
        maxCount = ReceiveSmsTimeWait;
        setPinCodeVisibility(true);
        ActivityChecker.putPref(getApplicationContext(), ActivityChecker.getPref(getApplicationContext(), "temp_number"), "pincodeNumber");
        setExplanationText(getString(R.string.we_are_trying_receiver_call));
        showMenuItem = true;
        invalidateOptionsMenu();
    }

    /**
     * Each request start resets the arc and builds a new cancelable progress dialog. Only the one
     * last stored in mDialog is closed by the callbacks.
     */
    @Override
    public void onTaskStart(RegistrationRequest requestObj) {
        getArcProgress().setProgress(0);

        mDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.cool_progress_bar);
        mDialog.show();

    }

    @Override
    public void onSuccess(RegistrationRequest requestObj, String response) {

        if (requestObj == inserRegistration)
            try {
                insertRegistrationPacketHandler(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    @Override
    public void onConnectionFailure(RegistrationRequest requestObj, String response) {
        showMenuItem = true;
        invalidateOptionsMenu();
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    @Override
    public void onError(RegistrationRequest requestObj,String error) {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    /**
     * A missing code reads as -1; only code 0 changes state, marking the number verified.
     */
    void parseVerifyNumber(String response) throws JSONException {

        JSONObject json = new JSONObject(response);
        JSONObject statusCode = json.getJSONObject("statuscode");
        int code = statusCode.optInt("code", -1);

        if (code == 0) {
            ActivityChecker.putPref(getApplicationContext(), "isVerified", "registrartion_state");
        }

    }

    /**
     * The server status is read from statuscode.code, defaulting to 15 when absent; 15 and any
     * unlisted code fall through with no action.
     */
    private void insertRegistrationPacketHandler(String response) throws Exception {

        JSONObject json = new JSONObject(response);
        JSONObject statusCode = json.getJSONObject("statuscode");
        int code = statusCode.optInt("code", 15);
        switch (code) {
            // -111 means the server's pin attempt limit is reached; only a toast is shown and the
            // user stays on this screen.
            case -111: //when server limit is reached
                Toaster.show(RegistrationActivityNew.this, "PinCode attempts reached limit");
                break;
            case 0:
                // Code 0 carries the profile. Its fields are copied into a UserData with id "0",
                // and missing keys give empty strings or 0 through opt reads.
                JSONObject profile = json.getJSONObject("profile");

                JSONArray numbersArray = profile.optJSONArray(UserData.numbersKey);

                String name = profile.optString(UserData.nameKey);
                String firstname = profile.optString(UserData.firstnameKey);
                String lastname = profile.optString(UserData.lastnameKey);
                String url = profile.optString(UserData.urlKey);
                String status = profile.optString(UserData.statusKey);
                String isChat = profile.optInt(UserData.isChatKey) + "";
                String thumb = profile.optString(UserData.thumbKey);
                String email = profile.optString(UserData.emailKey);
                String birth = profile.optString(UserData.birthKey);
                String loc = profile.optString(UserData.locKey);
                String gender = profile.optInt(UserData.genderKey) + "";
                String hometown = profile.optString(UserData.hometownKey);
                String jobTitle = profile.optString(UserData.jobTitleKey);
                String company = profile.optString(UserData.companyKey);
                String website = profile.optString(UserData.websiteKey);
                String street = profile.optString(UserData.streetKey);
                String zipCode = profile.optString(UserData.zipcodeKey);
                String country = profile.optString(UserData.countryKey);
                String premium = profile.optString(UserData.premiumKey);
                String skypeId = profile.optString(UserData.skypeIdKey);
                String facebookId = profile.optString(UserData.facebookIdKey);
                String fbname = profile.optString(UserData.fbnameKey);
                String linkId = profile.optString(UserData.linkIdKey);
                String linkName = profile.optString(UserData.linkNameKey);
                String xmpp = profile.optString(UserData.xmppKey);
                // These two flags are fixed here and not taken from the server profile.
                String isPrivate = "1";
                String isOne_get = "0";
                String post_privacy = profile.optString(UserData.postPrivacyKey);


                ArrayList<PhoneModel> phoneModelList = new ArrayList<>();

                // Each numbers entry becomes a PhoneModel from its number and primary flag. For
                // example, two entries with only the second primary give a two-element list in the
                // same order.
                for (int i = 0; i < numbersArray.length(); i++) {
                    String na = ((JSONObject) (numbersArray.get(i))).optString(UserData.moKey);
                    boolean isPrimary = ((JSONObject) (numbersArray.get(i))).optBoolean(UserData.isPrimaryKey);
                    phoneModelList.add(new PhoneModel(na, isPrimary));
                }
                UserData user = new UserData("0", phoneModelList, name, firstname, lastname, url, status, isChat, thumb, email, birth, loc, gender, hometown, jobTitle, company, website, street, zipCode, country, premium, skypeId, facebookId, fbname, linkId, linkName, xmpp, isPrivate, isOne_get, post_privacy);


                // Persisting the profile, IMSI, verified state and pin before finishing means
                // onCreate will close at once if this activity is opened again.
                ActivityChecker.saveUserData(user, "user_data", RegistrationActivityNew.this);
                ActivityChecker.putPref(getApplicationContext(), ActivityChecker.getImsi(getApplicationContext()), "pref_imsi_key");
                ActivityChecker.putPref(getApplicationContext(), "isVerified", "registrartion_state");
                ActivityChecker.savePincode(RegistrationActivityNew.this, pincodeStr);

                try {
                    RegistrationActivityNew.this.finish();
                } catch (Exception ignored) {
                }
                Intent privacyIntent = new Intent(this, MyLauncherActivity.class);
                // NEW_TASK with CLEAR_TASK drops the registration screens from the back stack, so
                // back cannot return to them.
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(privacyIntent);
                break;
            case 10:
                statusCode.optString("captcha_b64", "0");
                break;
            case 20:
                statusCode.optString("captcha_b64", "0");
                break;
        }

    }



    /**
     * Synchronized so two callers cannot build and assign inserRegistration at the same time. The
     * body sends the pending number, the stored key_code, the current captcha_text, the pin and
     * the push token under the insertRegistration name.
     */
    private synchronized void launchInsertRegistrationWS(final String pinCode) {

        try {


            String tempNumber = ActivityChecker.getPref(getApplicationContext(), "temp_number");
            JSONObject getPinCodeJSON = new JSONObject();
            String key_code = ActivityChecker.getPref(this, "key_code");
            getPinCodeJSON.put("mo", tempNumber);
            getPinCodeJSON.put("code", key_code);
            getPinCodeJSON.put("captchatext", captcha_text);
            getPinCodeJSON.put("pincode", pinCode);
            getPinCodeJSON.put("push", ActivityChecker.getPref(this, "pref_gcm_token"));
            inserRegistration = new RegistrationRequest("insertRegistration", getPinCodeJSON, RegistrationActivityNew.this, RegistrationActivityNew.this);
            inserRegistration.execute();

        } catch (JSONException e) {
            // A JSONException here means the request was never sent; the user only sees a toast,
            // and the menu item stays as it was.
            Toast.makeText(RegistrationActivityNew.this, "couldn't make the hit", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Each helper below looks its view up again with findViewById on every call rather than
     * caching it, so it must be called after setContentView.
     */
    private void setExplanationText(String text) {
        ContactTextView explView = findViewById(R.id.explanation_view);
        explView.setText(text);
    }


    private ArcProgress getArcProgress() {
        ArcProgress cp = findViewById(R.id.arcProgress);
        return cp;
    }

    private EditText getPinCode() {
        EditText edit = findViewById(R.id.pincode);
        return edit;
    }

    private void setTempNumber(String tempNumber) {
        ContactTextView txt = findViewById(R.id.temp_number);
        txt.setText(tempNumber);
    }

    private SendSmsButton getSendSmsBtn() {
        SendSmsButton btn = findViewById(R.id.sendsmsbtn);
        return btn;
    }

    /**
     * true shows the view and false uses GONE, which also removes it from the layout instead of
     * only hiding it.
     */
    private void setPinCodeVisibility(boolean visibility) {


        getPinCode().setVisibility((visibility) ? View.VISIBLE : View.GONE);
    }

    private void setSendSmsBtnVisibilty(boolean visibility) {
        getSendSmsBtn().setVisibility((visibility) ? View.VISIBLE : View.GONE);
    }




}
