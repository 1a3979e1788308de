/*
 * Runs phone-number verification for registration. onCreate picks a mode from the intent's
 * "reg_type" extra, or from a deep link that carries a pin. Each handle* method then sets up the
 * views and the menu, and may start a countdown on the ArcProgress and send or wait for an SMS.
 * Codes can arrive by in-app broadcast, through the menu's next action or through the captcha
 * dialog, and all of them end in an "insertRegistration" request. The RequestListener callbacks
 * send the JSON reply to a packet handler chosen by which request object replied. State is shared
 * through fields such as laststep, pincodeStr, phone_number, captcha_text and step_counter, and
 * through ActivityChecker preferences such as "temp_number" and "registrartion_state". The
 * times-up dialog's OK button calls checkFirst, which asks the server for the next registration
 * option and dispatches to the matching handler.
 */
package com.tormeria.numberbookdirectory.registration;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.MyLauncherActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;

import java.security.SecureRandom;
import java.util.ArrayList;

import common.AlertController;
import common.AlertDialog;
import common.ActivityChecker;
import common.ArcProgress;
import common.Button;
import common.CaptchaEditText;
import common.ContactTextView;
import common.LogTags;
import common.Logger;
import common.MessageDialog;
import common.RegistrationRequest;
import common.RequestListener;
import common.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the RequestListener for its own RegistrationRequest objects. The callbacks compare the
 * replying request with the inserRegistration and checkFirstReg fields by reference to decide
 * which handler parses the result.
 */
public class RegistrationActivity extends AppCompatActivity implements RequestListener
{

    /**
     * reg_type value for a pin already held. onCreate also writes it into the intent when a deep
     * link carries a pin, so the switch there routes to handleAlreadyHavePincodeWhatsapp.
     */
    public static final int ALREADY_HAVE_PINCODE_WHATSAPP = 145;
    TextView btn_submit;
    /**
     * These action strings are built when the class loads, through
     * ApplicationContext.getInstance(), so that instance must exist before this class is first
     * used. Appending app_name makes each action depend on that string resource.
     */
    public final static String ACTION_SELF_SMS ="nb_self_sms_" + ApplicationContext.getInstance().getString(R.string.app_name);
    public final static String ACTION_RECEIVED_PINCODE ="nb_pincode_" + ApplicationContext.getInstance().getString(R.string.app_name);
    /**
     * reg_type value that selects handleAlreadyHavePincode. The other modes, 1 to 4, appear as
     * literals in onCreate's switch.
     */
    public final static int ALREADY_HAVE_PINCODE=9;
    public final static String ACTION_RECEIVE_CALL = "nb_receiver_call";
    /**
     * Request code matched in onRequestPermissionsResult, which sends the pending SMS.
     */
    public static final int REQUEST_SMS_PERMISSION = 1;
    /**
     * Loading dialog. onTaskStart creates a new one on each call, and the success, failure and
     * error callbacks cancel it.
     */
    public Dialog mDialog;
    public Toolbar mToolbar;
    private TextView title;
    TextView btn_back;
    /**
     * Latest insertRegistration request. Because onSuccess matches by reference, replacing this
     * field before an older request replies means that older reply is not parsed.
     */
    RegistrationRequest inserRegistration;
    RegistrationRequest checkFirstReg;
    String phone_number;
    /**
     * Last pin typed, received by broadcast or taken from a deep link. The captcha dialog resends
     * it when laststep is not 2.
     */
    String pincodeStr="";
    MessageDialog dialog;
    public boolean alreadyHavePin=false;
    /**
     * Created with the no-argument constructor while the activity is built, so runnables posted
     * here run on that thread's looper, the main thread.
     */
    private Handler smsHandler = new Handler();
    private Handler spHandler = new Handler();
    private Runnable smsRunnable;
    private Runnable mSelectPincodeRunnable;
    /**
     * Countdown length in ticks; with secondsInterval at 1000 ms, one tick is one second. Each
     * mode handler sets it from one of the *TimeWait values before startSmsCounter uses it as both
     * the arc maximum and the starting progress.
     */
    int maxCount=60;
    private int mIntervalSelectPincode = 15*1000;
    private int secondsInterval = 1 * 1000;
    /**
     * Per-mode wait budgets in seconds. For example, SelfSmsTimeWait of 90 gives roughly 90
     * one-second ticks before the times-up dialog appears.
     */
    int SelfSmsTimeWait=90;
    int CallTimeWait=30;
    int ReceiveSmsTimeWait=90;
    int SendSmsTimeWait=120;
    String isReasign="0";
    /**
     * True only in self-SMS mode. It makes the next menu action compare the typed code with the
     * locally stored "generated_Code" instead of sending it to the server.
     */
    boolean isSelfRegistration=false;


    /**
     * Destination saved while the permission prompt is open. onRequestPermissionsResult reads it
     * and clears it, so one grant sends at most one SMS.
     */
    private String pendingSmsNumber;
    /**
     * Receivers are kept in fields so that re-registering can first drop the old instance and
     * onDestroy can unregister every one of them.
     */
    private BroadcastReceiver smsRetrieverReceiver;
    private BroadcastReceiver smsSentReceiver;
    private BroadcastReceiver smsDeliveredReceiver;

    /**
     * On API 23 and above, sends at once if SEND_SMS is already granted. Otherwise it stores the
     * number and requests SEND_SMS and RECEIVE_SMS, and the send happens in
     * onRequestPermissionsResult. Below API 23 permissions are granted at install, so it sends
     * directly.
     */
    public void askForSMSPermisson(String number) {

        if (Build.VERSION.SDK_INT >= 23) {
            int hasSmsPermission = checkSelfPermission(Manifest.permission.SEND_SMS);
            if (hasSmsPermission == PackageManager.PERMISSION_GRANTED) {
                sendSms(number, "Numberbook request registration.", false);
                return;
            }
            // The system returns true here when the user declined the permission before but did
            // not block further prompts.
            if (shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
                Toaster.show(this, getResources().getString(R.string.send_sms_permission_state));
            }
            pendingSmsNumber = number;
            requestPermissions(new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS},
                    REQUEST_SMS_PERMISSION);

        } else {
            sendSms(number, "Numberbook request registration.", false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sends only for this request code, with a number pending and SEND_SMS now granted. A
        // denied RECEIVE_SMS does not stop the send.
        if (requestCode == REQUEST_SMS_PERMISSION && pendingSmsNumber != null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            String number = pendingSmsNumber;
            pendingSmsNumber = null;
            sendSms(number, "Numberbook request registration.", false);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Catching it lets callers unregister without tracking whether registration succeeded.
     */
    private void unregisterQuietly(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown first, so no queued tick touches the views after the activity is
        // destroyed.
        killSmsTimer();
        unregisterQuietly(smsRetrieverReceiver);
        smsRetrieverReceiver = null;
        unregisterQuietly(smsSentReceiver);
        smsSentReceiver = null;
        unregisterQuietly(smsDeliveredReceiver);
        smsDeliveredReceiver = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so these actions are handled only while the
        // activity is in the foreground. RECEIVER_NOT_EXPORTED keeps other apps from delivering to
        // it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RECEIVE_CALL);
        intentFilter.addAction(ACTION_SELF_SMS);
        intentFilter.addAction(ACTION_RECEIVED_PINCODE);
        ContextCompat.registerReceiver(this, mIntentReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        super.onResume();
    }


    @Override
    public void onPause() {
        if (mIntentReceiver != null)
            unregisterReceiver(mIntentReceiver);
        super.onPause();
    }

    /**
     * Routes three in-app actions. ACTION_SELF_SMS submits step 4 with an empty code;
     * ACTION_RECEIVED_PINCODE fills the field and submits the pin as step 1; ACTION_RECEIVE_CALL
     * submits the caller number as step 2.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(ACTION_SELF_SMS)) {
                // Posts the request to a new Handler on the receiving thread, so it runs after
                // onReceive returns instead of inside it.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        launchInsertRegistration("", 4);
                    }
                });

            } else if (action.equals(ACTION_RECEIVED_PINCODE)) {

                // Senders must attach a "DATA" bundle holding "pincodeStr"; both are read without
                // checks.
                Bundle bnd = intent.getBundleExtra("DATA");
                pincodeStr = bnd.getString("pincodeStr");
                getPinCode().setText(pincodeStr);

                setExplanationText("We have sent you a code to the number ; in order to complete your phone number verification, please enter the activation code.");
                // An empty pin only updates the field and the text; nothing is submitted.
                if (!pincodeStr.equals("")) {

                    getArcProgress().setProgress(1);
                    launchInsertRegistration(pincodeStr, 1);
                }
                if (Logger.debug)
                    Log.i("pincode", pincodeStr);


            } else if (action.equals(ACTION_RECEIVE_CALL)) {


                Logger.info("ACTION_RECEIVE_CALL");
                Bundle bnd = intent.getBundleExtra("DATA");
                // Stored in a field because a successful step-2 reply passes it to sendCallerId,
                // and the captcha dialog resends it when laststep is 2.
                phone_number = bnd.getString("phone_number");
                if (!phone_number.equals("")) {
                    getArcProgress().setProgress(1);
                    launchInsertRegistration(phone_number, 2);
                }

                if (Logger.debug)
                    Log.i("phone_number", phone_number);

            }
        }
    };

    /**
     * Read by onCreateOptionsMenu. Each change is followed by invalidateOptionsMenu so the next
     * item is rebuilt with the new visibility.
     */
    boolean showMenuItem=false;
    boolean isWhatsapp=false;
    /**
     * Kind of the last submission: 1 for a pin, 2 for a caller id, 4 for self SMS. The launch
     * methods set it; the success handler reads it to pick the follow-up, and the captcha dialog
     * reads it to resubmit.
     */
    public int laststep = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reg_activity_layout);
        mToolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(mToolbar);
        // ARGB literal: fully opaque, with the remaining bytes giving the colour.
        mToolbar.setBackgroundColor(0xFF25A35A);
        title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(R.string.verify_pnumber_txt);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar();

        // Continues only when the stored state is neither "isVerified" nor "registrationCompleted"
        // and a temp number is stored; otherwise it toasts and finishes. The key is spelled
        // "registrartion_state" and must match every other reader exactly.
        if (!ActivityChecker.getPref(getApplicationContext(), "registrartion_state").equals("isVerified")
                && !ActivityChecker.getPref(getApplicationContext(), "registrartion_state").equals("registrationCompleted")
                && !ActivityChecker.getPref(getApplicationContext(), "temp_number").equals("")) {

            // setPref takes the value before the key here, so this resets "registrartion_state" to
            // an empty value.
            ActivityChecker.setPref(this.getApplicationContext(), "", "registrartion_state");
            setPinCodeVisibility(true);
            setTempNumber(ActivityChecker.getPref(getApplicationContext(), "temp_number"));

            // When the activity starts without a URI, getData returns null and the broad catch
            // skips deep-link handling. If both "pinw" and "pinteleg" are present, two requests go
            // out, and only the second remains in inserRegistration.
            try {
                Uri data = this.getIntent().getData();
                String external_verify = data.getQueryParameter("pinw");
                String eleg_external_verify = data.getQueryParameter("pinteleg");
                if (external_verify != null) {

                    // Rewrites reg_type so the switch below routes to
                    // handleAlreadyHavePincodeWhatsapp after the pin has been submitted.
                    this.getIntent().putExtra("reg_type", ALREADY_HAVE_PINCODE_WHATSAPP);
                    getPinCode().setText(external_verify);
                    pincodeStr = external_verify;
                    launchInsertRegistrationWS(pincodeStr);
                }
                if (eleg_external_verify != null) {

                    this.getIntent().putExtra("reg_type", ALREADY_HAVE_PINCODE_WHATSAPP);
                    getPinCode().setText(eleg_external_verify);
                    pincodeStr = eleg_external_verify;
                    launchInsertRegistrationWS(pincodeStr);
                }

            } catch (Exception e) {

            }



            // A missing reg_type defaults to 4, self SMS. That case is wrapped in its own try
            // because it generates a code and sends an SMS.
            if (getIntent() != null) {
                isReasign=getIntent().getStringExtra("isReasign");
                switch (getIntent().getIntExtra("reg_type", 4)) {
                    case 1:
                        handleReceiverSms(getIntent().getStringExtra("jsonResult"));

                        break;
                    case 2:
                        handleCall(getIntent().getStringExtra("jsonResult"));
                        break;
                    case 3:

                        handleSendSms(getIntent().getStringExtra("jsonResult"));

                        break;
                    case 4:
                        try {
                            handleSelfSms(getIntent().getStringExtra("jsonResult"));

                        } catch (Exception e) {
                        }
                        break;
                    case ALREADY_HAVE_PINCODE:
                        handleAlreadyHavePincode();


                        break;
                    case ALREADY_HAVE_PINCODE_WHATSAPP:
                        handleAlreadyHavePincodeWhatsapp();

                        break;

                }
            }
        } else {

            Toast.makeText(this, getString(R.string.sb_registration_completed), Toast.LENGTH_LONG).show();
            finish();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reg_menu, menu);
        // Visibility and enabled state both follow showMenuItem, so a hidden next item cannot be
        // triggered.
        menu.findItem(R.id.action_next).setVisible(showMenuItem);
        menu.findItem(R.id.action_next).setEnabled(showMenuItem);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_next:
                // An empty field gives a toast. In self-registration mode the code is checked
                // locally against "generated_Code": a match stores the IMSI, the "isVerified"
                // state and the phone number, then broadcasts ACTION_SELF_SMS. In other modes the
                // text is sent to the server as step 1.
                pincodeStr = getPinCode().getText().toString();
                if (getPinCode().getText().toString().trim().equals("")) {
                    Toaster.show(RegistrationActivity.this, getString(R.string.pinCode_response));
                } else {

                    if (isSelfRegistration) {
                        if (getPinCode().getText().toString().trim().equals(ActivityChecker.getPref(getApplicationContext(), "generated_Code"))) {
                            getPinCode().setVisibility(View.GONE);
                            ActivityChecker.setPref(RegistrationActivity.this, ActivityChecker.getImsi(RegistrationActivity.this), "pref_imsi_key");
                            ActivityChecker.setPref(RegistrationActivity.this, "isVerified", "registrartion_state");
                            ActivityChecker.setPref(RegistrationActivity.this, ActivityChecker.getPref(getApplicationContext(), "temp_number"), "user_phonenumber");
                            // Routed through mIntentReceiver, which turns it into a step-4 insert.
                            // This works only while the activity is resumed and the receiver is
                            // registered.
                            sendBroadcast(new Intent(ACTION_SELF_SMS));
                        } else {
                            Toast.makeText(this, getString(R.string.wrong_code), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        launchInsertRegistration(getPinCode().getText().toString(), 1);
                    }
                }

                return true;

            case android.R.id.home:

                onBackPressed();


                return true;
        }
        return false;
    }

    /**
     * Send-SMS mode: the user texts a number taken from "send_sms_number"; optString gives an
     * empty string when that key is missing. The menu stays hidden, and the 120-tick wait starts
     * only when the button is clicked.
     */
    private void handleSendSms(String jsonResult) {

        isSelfRegistration=false;
        maxCount=SendSmsTimeWait;
        setSendSmsBtnVisibilty(true);
        showMenuItem=false;
        invalidateOptionsMenu();
        setExplanationText(getString(R.string.send_verification_sms));

        try {
            JSONObject jo = new JSONObject(jsonResult);
            final String nb= jo.optString("send_sms_number");
            if(Logger.debug)
            Log.i(LogTags.TAG,"number:"+nb);
            // Each click restarts the countdown and asks for permission again, so repeated clicks
            // can send more than one SMS.
            getSendSmsBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSmsCounter();
                    askForSMSPermisson(nb);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The pin is already held, so there is no countdown: the arc is hidden, the number stored
     * under "pincodeNumber" is shown, and the next item is enabled for manual entry.
     */
    private void handleAlreadyHavePincode() {
        isSelfRegistration=false;
        alreadyHavePin=true;
        maxCount = 90;
        getArcProgress().setVisibility(View.GONE);
        setPinCodeVisibility(true);
        setTempNumber(ActivityChecker.getPref(getApplicationContext(), "pincodeNumber"));
        showMenuItem=true;
        invalidateOptionsMenu();
    }
    private void handleAlreadyHavePincodeWhatsapp() {
        isSelfRegistration=false;
        alreadyHavePin=true;
        isWhatsapp=true;
        maxCount = 90;
        getArcProgress().setVisibility(View.GONE);

        setPinCodeVisibility(true);
        findViewById(R.id.txt_explation_reg);

        setTempNumber(ActivityChecker.getPref(getApplicationContext(), "pincodeNumber"));
        showMenuItem=true;
        invalidateOptionsMenu();
    }

    /**
     * Receive-SMS mode: waits up to 90 ticks for the server's SMS. It copies "temp_number" into
     * "pincodeNumber" so a later already-have-pincode launch can show the number.
     */
    private void handleReceiverSms(String jsonResult) {
        isSelfRegistration=false;
        maxCount= ReceiveSmsTimeWait;
        startSmsCounter();
        setPinCodeVisibility(true);
        ActivityChecker.setPref(this.getApplicationContext(), ActivityChecker.getPref(getApplicationContext(), "temp_number"),"pincodeNumber");
        setExplanationText(getString(R.string.receive_verification_sms));
        showMenuItem=true;
        invalidateOptionsMenu();

    }

    /**
     * Call mode: the pin field and menu are hidden, and a 30-tick wait runs while
     * ACTION_RECEIVE_CALL delivers the caller number.
     */
    private void handleCall(String jsonResult) {
        isSelfRegistration=false;
        setExplanationText(getString(R.string.register_with_call));
        showMenuItem=false;
        invalidateOptionsMenu();
        maxCount = CallTimeWait;
        startSmsCounter();
        setPinCodeVisibility(false);
    }

    /**
     * Self-SMS mode: the countdown starts first, then a fresh code is generated and stored, and an
     * SMS containing it is sent to the user's own "temp_number". Any failure is only printed.
     */
    private void handleSelfSms(String jsonResult) {
        try {
            isSelfRegistration=true;
            getPinCode().setVisibility(View.VISIBLE);
            showMenuItem=true;
            invalidateOptionsMenu();
            maxCount = SelfSmsTimeWait;
            setExplanationText(getString(R.string.wait_for_sms_self));
            startSmsCounter();

            sendSms(ActivityChecker.getPref(getApplicationContext(), "temp_number"),generatorCode(),true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the arc and stops the timers before showing the loading dialog. The dialog can be
     * closed with back but not by an outside touch.
     */
    @Override
    public void onTaskStart(RegistrationRequest request) {
        getArcProgress().setProgress(0);
        killSmsTimer();
        mDialog = new Dialog(this, R.style.DialogTheme);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.loading_dialog);
        mDialog.show();

    }

    @Override
    public void onSuccess(RegistrationRequest request, String result) {
        // Exceptions from the insert handler are only printed. A failure in the check handler
        // shows an error dialog with an OK that retries checkFirst.
        if (request == inserRegistration) {
            try {
                insertRegistrationPacketHandler(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (request == checkFirstReg) {

            try {
                checkFirstRegPacketHandler(result);
            } catch (Exception e) {
                showDialogTimesUp(getString(R.string.error_), "checkFirstRegPacketHandler error");
            }

        }

        // Runs after the packet handlers, which may already have finished the activity or opened
        // other dialogs.
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    @Override
    public void onConnectionFailure(RegistrationRequest request, String error_string) {
        // Shows the next item again so the user can retry after a connection failure, and stops
        // the countdown.
        showMenuItem=true;
        invalidateOptionsMenu();
        killSmsTimer();
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    @Override
    public void onError(RegistrationRequest request, String error_string) {
        killSmsTimer();
        showDialogTimesUp(getString(R.string.error_), error_string);

        if (mDialog != null) {
            mDialog.cancel();

        }
    }

    /**
     * A "code" of 0 stores the "isVerified" state; any other value, or a missing code read as -1,
     * shows the times-up dialog. A missing "statuscode" object throws to the caller.
     */
    void parseVerifyNumber(String result) throws JSONException {
        JSONObject jo = new JSONObject(result);
        JSONObject jstatus = jo.getJSONObject("statuscode");
        int code = jstatus.optInt("code", -1);
        if (code != 0) {
            handleProgressTimesUp(4);
        } else {
            ActivityChecker.setPref(this.getApplicationContext(), "isVerified", "registrartion_state");

        }
    }

    /**
     * Maps server codes to dialogs, using "messagetodisplay" with a local fallback. For example,
     * {"statuscode":{"code":11}} shows an error dialog whose fallback text is
     * sb_registration_completed, and a missing code reads as -1 and falls back to
     * upload_data_error. Unlisted codes only cancel the loading dialog.
     */
    private void checkFirstRegPacketHandler(String result) throws Exception {
        JSONObject jo = new JSONObject(result);
        JSONObject jstatus = jo.getJSONObject("statuscode");
        int code = jstatus.optInt("code", -1);
        switch (code) {
            case -1313:
                showDialogTimesUp(getString(R.string.error_), jstatus.optString("messagetodisplay", getString(R.string.service_unavailable)));

                break;
            case 0:
                parsePacketCheckFirst(jo);

                break;
            case 11:
                showDialogTimesUp(getString(R.string.error_), jstatus.optString("messagetodisplay", getString(R.string.sb_registration_completed)));
                break;
            case -1:
                showDialogTimesUp(getString(R.string.error_), jstatus.optString("messagetodisplay", getString(R.string.upload_data_error)));
                break;
            case -111:
                RegistrationRequest.showMessage(this, jstatus.optString("messagetodisplay"));
                break;


        }
        if (mDialog != null) {
            mDialog.cancel();
        }
    }


    /**
     * step_counter is incremented before dispatch, so the next checkFirst asks for the following
     * option; starting at 1, the first reply leaves it at 2. A missing "registration_step" selects
     * 4, self SMS.
     */
    private void parsePacketCheckFirst(JSONObject jo) {
        step_counter++;
        switch (jo.optInt("registration_step", 4)) {

            case 1:
                // Step 1 also stores the pin SMS and pin length settings the server sent, under
                // keys read elsewhere.
                ActivityChecker.setPref(getApplicationContext(),jo.optString("pincode_sms"),"pincodesms");
                ActivityChecker.setPref(getApplicationContext(),jo.optString("pincode_length"),"pincodeLenght");
                ActivityChecker.setPref(getApplicationContext(),"1","showalready");
                ActivityChecker.setPref(getApplicationContext(),"HAVE_PIN_CODE","pincode");

                handleReceiverSms(jo.toString());
                break;
            case 2:
                handleCall(jo.toString());
                break;
            case 3:
                handleSendSms(jo.toString());
                break;
            case 4:
                handleSelfSms(jo.toString());
                break;

        }

    }

    /**
     * A missing code reads as 15, which matches no case, so nothing happens. Code 0 saves the
     * profile, marks the user verified, runs the follow-up for laststep and restarts at the
     * launcher. Codes 10 and 20 open the captcha dialog, and -111 shows a toast.
     */
    private void insertRegistrationPacketHandler(String result) throws Exception {

        JSONObject jo = new JSONObject(result);
        JSONObject jstatus = jo.getJSONObject("statuscode");
        int code = jstatus.optInt("code", 15);

        switch (code) {
            case 0:
                JSONObject userData = jo.getJSONObject("profile");
                // The profile must carry the numbers array. optJSONArray returns null when it is
                // absent, the loop below would then throw, and onSuccess's catch prints the
                // exception.
                JSONArray phoneModel = userData.optJSONArray(UserData.numbersKey);
                String name = userData.optString(UserData.nameKey);

                String firstname = userData.optString(UserData.firstnameKey);

                String lastname = userData.optString(UserData.lastnameKey);

                String url = userData.optString(UserData.urlKey);

                String status = userData.optString(UserData.statusKey);

                // optInt yields 0 for a missing or non-numeric value, so isChat and gender become
                // "0" in that case.
                String isChat = userData.optInt(UserData.isChatKey) + "";

                String thumb = userData.optString(UserData.thumbKey);

                String email = userData.optString(UserData.emailKey);

                String birth_day = userData.optString(UserData.birthKey);

                String location = userData.optString(UserData.locKey);

                String gender = userData.optInt(UserData.genderKey) + "";

                String hometown = userData.optString(UserData.hometownKey);

                String jobtitle = userData.optString(UserData.jobTitleKey);

                String company = userData.optString(UserData.companyKey);

                String website = userData.optString(UserData.websiteKey);

                String street = userData.optString(UserData.streetKey);

                String zipcode = userData.optString(UserData.zipcodeKey);

                String country = userData.optString(UserData.countryKey);

                String premium = userData.optString(UserData.premiumKey);

                String skypeid = userData.optString(UserData.skypeIdKey);

                String facebook = userData.optString(UserData.facebookIdKey);

                String fbid = userData.optString(UserData.fbnameKey);

                String linkid = userData.optString(UserData.linkIdKey);

                String linkname = userData.optString(UserData.linkNameKey);
                String xmp = userData.optString(UserData.xmppKey);

                String lastseen = userData.optString(UserData.lastSeenKey);

                ArrayList<PhoneModel> phoneModels = new ArrayList<>();
                for (int i=0;i<phoneModel.length();i++) {

                    String mo = ((JSONObject)phoneModel.get(i)).optString(UserData.moKey);
                    boolean isPrimary = ((JSONObject)phoneModel.get(i)).optBoolean(UserData.isPrimaryKey);
                    PhoneModel model = new PhoneModel(mo,isPrimary);
                    phoneModels.add(model);
                }
                // The arguments are positional strings, so any reordering compiles but stores
                // fields in the wrong slots. The "0", "1" and "0" literals are fixed values, not
                // fields read from the profile.
                UserData data = new UserData("0", phoneModels, name, firstname, lastname, url, status, isChat, thumb, email, birth_day, location, gender, hometown, jobtitle, company, website, street, zipcode, country, premium, skypeid, facebook, fbid, linkid, linkname, xmp,"1","0",lastseen);
                ActivityChecker.saveUserData(data, "user_data", this);
                ActivityChecker.setPref(getApplicationContext(), ActivityChecker.getImsi(getApplicationContext()), "pref_imsi_key");
                ActivityChecker.setPref(getApplicationContext(), "isVerified", "registrartion_state");
                // After laststep 4: onRegistrationDone runs when a push token is stored, otherwise
                // the captcha step opens. After 2: the caller id is sent. After 1: the pin is sent
                // unless a captcha answer exists. Any other value triggers no follow-up.
                switch (laststep) {


                    case 4:
                        if (!ActivityChecker.getPref(this, "pref_gcm_token").equals("")) {
                            ActivityChecker.onRegistrationDone(this);
                        } else
                            ActivityChecker.openCaptchaStep(this, captcha_text);
                        break;

                    case 2:

                        ActivityChecker.sendCallerId(this, phone_number);
                        break;
                    case 1:

                        if (captcha_text.equals("")) {
                            ActivityChecker.sendPinCode(this, pincodeStr);
                        } else {

                            ActivityChecker.openCaptchaStep(this, captcha_text);
                        }

                        break;


                }

                // finish() only marks the activity to close, so the launcher start below still
                // runs. NEW_TASK with CLEAR_TASK clears the back stack so back cannot return here.
                try {
                    finish();

                } catch (Exception e) {
                }

                Intent intent = new Intent(this, MyLauncherActivity.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            case 10:
                // Falls back to "0" when "captcha_b64" is absent; openDialogCaptcha shows the
                // image only if the decode produces a bitmap.
                String captcha10 = jstatus.optString("captcha_b64","0");

                openDialogCaptcha(captcha10);
                break;
            case 20:
                String captcha20 = jstatus.optString("captcha_b64","0");

                openDialogCaptcha(captcha20);
                break;

            case -111:
                Toaster.show(this,"PinCode attempts reached limit");

                break;
        }

    }
    

    /**
     * Deep-link variant of the step-1 path: it always sends the given pin, always sets laststep to
     * 1, and ignores isWhatsapp. The parameter hides the field of the same name, which onCreate
     * has already set.
     */
    private synchronized void launchInsertRegistrationWS(String pincodeStr) {
        try {
            this.laststep = 1;
            String TempNum = ActivityChecker.getPref(getApplicationContext(), "temp_number");
            JSONObject insertRegistration = new JSONObject();
            String key_code = ActivityChecker.getPref(this, "key_code");
            insertRegistration.put("mo", TempNum);

            insertRegistration.put("code", key_code);
            insertRegistration.put("captchatext", captcha_text);
                insertRegistration.put("pincode", pincodeStr);
            insertRegistration.put("push", ActivityChecker.getPref(this, "pref_gcm_token"));

            inserRegistration = new RegistrationRequest("insertRegistration", insertRegistration, this, this);
            inserRegistration.execute();
        } catch (JSONException e) {
            Toast.makeText(this, "couldn't make the hit", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the common payload (mo, code, captchatext, push) and adds "callerid" for step 2 or
     * "pincode" for step 1. Step 4 adds neither. Marked synchronized on the activity, like the
     * deep-link variant.
     */
    private synchronized void launchInsertRegistration(String pincodeCallerid, int laststepcounter) {
        try {
            this.laststep = laststepcounter;
            String TempNum = ActivityChecker.getPref(getApplicationContext(), "temp_number");
            JSONObject insertRegistration = new JSONObject();
            String key_code = ActivityChecker.getPref(this, "key_code");
            insertRegistration.put("mo", TempNum);
            insertRegistration.put("code", key_code);
            insertRegistration.put("captchatext", captcha_text);
            switch (laststepcounter) {

                case 2:

                    insertRegistration.put("callerid", pincodeCallerid);
                    break;
                case 1:
                    if (isWhatsapp)
                        insertRegistration.put("pincode", pincodeCallerid);
                    else
                        insertRegistration.put("pincode", pincodeCallerid);


                    break;


            }
            insertRegistration.put("push", ActivityChecker.getPref(this, "pref_gcm_token"));
            this.inserRegistration = new RegistrationRequest("insertRegistration", insertRegistration, this, this);
            inserRegistration.execute();
        } catch (JSONException e) {
            Toast.makeText(this, "couldn't make the hit", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sent as "regoptions" by checkFirst and incremented by each successful check reply, so each
     * retry asks for the next verification option.
     */
    int step_counter = 1;

    /**
     * Asks the server which verification option to try next; the reply reaches
     * checkFirstRegPacketHandler through onSuccess. A JSONException goes to onError with a null
     * request, which shows an error dialog.
     */
    private void checkFirst() {
        try {
            String TempNum = ActivityChecker.getPref(getApplicationContext(), "temp_number");
            JSONObject insertRegistration = new JSONObject();
            String key_code = ActivityChecker.getPref(this, "key_code");
            insertRegistration.put("mo", TempNum);
            insertRegistration.put("code", key_code);
            insertRegistration.put("regoptions", step_counter);
            insertRegistration.put("push", ActivityChecker.getPref(this, "pref_gcm_token"));
            checkFirstReg = new RegistrationRequest("CheckFirstRegistrationv1", insertRegistration, this, this);
            checkFirstReg.execute();
        } catch (JSONException e) {
            onError(null, e.getMessage().toString());

        }
    }


    /**
     * Empty until the captcha dialog is answered. It is included in every insert and check
     * payload, and a non-empty value makes the step-1 follow-up open the captcha step instead of
     * sending the pin.
     */
    String captcha_text = "";


    /**
     * Starts the Play services SMS Retriever, whose listeners do nothing, and registers a fresh
     * MySMSBroadcastReceiver for SMS_RETRIEVED_ACTION after dropping any earlier one. It is called
     * at the start of every countdown.
     */
    public void retreiveSMS() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failed to start retriever
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        unregisterQuietly(smsRetrieverReceiver);
        smsRetrieverReceiver = new MySMSBroadcastReceiver();
        registerReceiver(smsRetrieverReceiver, intentFilter);
    }

    /**
     * The first tick runs immediately, so progress drops to maxCount - 1 at once and then by one
     * each second. For example, with maxCount 30 the arc shows 29 at once and reaches 0 about 29
     * seconds later, which opens the times-up dialog.
     */
    void startSmsCounter() {
        retreiveSMS();
        getArcProgress().setBottomText(getString(R.string.wait_string));
        getArcProgress().setMax(maxCount);
        // Cancels any running countdown and switches to a new Handler, so only one countdown ticks
        // at a time.
        if (smsRunnable != null) {
            smsHandler.removeCallbacks(smsRunnable);
            smsRunnable = null;
            smsHandler = new Handler();
        }
        getArcProgress().setProgress(maxCount);

        // Counts the progress down by one every interval until the time is up
        smsRunnable = new Runnable() {
            @Override
            public void run() {
                // Reads the ArcProgress progress field directly and writes it back through
                // setProgress.
                getArcProgress().setProgress(getArcProgress().progress - 1);

                if (getArcProgress().progress == 0) {
                    handleProgressTimesUp(4);
                    smsHandler.removeCallbacks(this);
                    return;
                }
                smsHandler.postDelayed(this, secondsInterval);

            }
        };

        smsRunnable.run();
    }

    /**
     * Removes the pending countdown and pincode-selection callbacks and zeroes the arc. Errors are
     * swallowed because this is called from teardown and from callbacks that can run when the
     * views are not available.
     */
    private void killSmsTimer() {
        try {

            if (smsRunnable != null) {
                smsHandler.removeCallbacks(smsRunnable);
            }
            if (spHandler != null) {
                spHandler.removeCallbacks(mSelectPincodeRunnable);
            }
            if (getArcProgress() != null) {
                getArcProgress().setProgress(0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the times-up dialog and resets the arc's bottom text; stepToDo does not affect what
     * happens.
     */
    private void handleProgressTimesUp(int stepToDo) {
        showDialogTimesUp(getString(R.string.times_up), getString(R.string.times_up_subtitle));

        getArcProgress().setBottomText(getString(R.string.wait_string));
    }

    /**
     * Stops the countdown and replaces any open MessageDialog, so at most one is showing. The
     * dialog cannot be cancelled, so the user must pick OK, which calls checkFirst for the next
     * option, or close, which finishes the activity. Errors while building it are swallowed.
     */
    private void showDialogTimesUp(String title, String msg) {
        killSmsTimer();
        try {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }

            dialog = new MessageDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_dialog);
            btn_cancel.setVisibility(View.GONE);
            ContactTextView head = (ContactTextView) dialog.findViewById(R.id.head);
            head.setText(title);
            ContactTextView error_txt = (ContactTextView) dialog.findViewById(R.id.error_txt);
            error_txt.setText(msg);
            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkFirst();
                    dialog.cancel();
                }
            });
            Button btn_close = (Button) dialog.findViewById(2131296526);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RegistrationActivity.this.finish();
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {

            e.getMessage();
        }
    }

    /**
     * Like the other view helpers below, this looks up the view on each call rather than caching
     * it, so it works only once the content view is set.
     */
    private void setExplanationText(String text) {
        ContactTextView text_view = (ContactTextView)
                findViewById(R.id.txt_explation_reg);
        text_view.setText(text);
    }

    private ArcProgress getArcProgress() {
        return (ArcProgress) findViewById(R.id.arc_progress);
    }

    private EditText getPinCode() {
        return (EditText) findViewById(R.id.et_pin_code);
    }

    private void setTempNumber(String text) {
        ContactTextView et_temp_num = (ContactTextView) findViewById(R.id.txt_temp_num);
        et_temp_num.setText(text);


    }

    private Button getSendSmsBtn() {
        return (Button) findViewById(R.id.btn_send_sms);
    }

    private void setPinCodeVisibility(boolean visibility) {
        getPinCode().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void setSendSmsBtnVisibilty(boolean visibility) {
        getSendSmsBtn().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * nextInt(9999) returns 0 to 9998, and values up to 1000 get 1000 added, so the code is always
     * four digits, from 1001 to 9998. For example, 437 becomes 1437, 1000 becomes 2000, and 1001
     * stays as it is. The code and the full message are both stored in preferences before the
     * message is returned as the SMS body.
     */
    public String generatorCode() {
        String verificationmessage = "Your " + getString(R.string.app_name) + " verification code is: ";
        int randomNumber = new SecureRandom().nextInt(9999);
        if (randomNumber <= 1000) {
            randomNumber += 1000;

        }
        ActivityChecker.setPref(this.getApplicationContext(),String.valueOf(randomNumber),"generated_Code");
        ActivityChecker.setPref(this.getApplicationContext(),verificationmessage+ randomNumber,"verification_message");

        return verificationmessage + randomNumber;

    }

    /**
     * Creates sent and delivered PendingIntents (request code 0, immutable on API 23 and above)
     * and registers fresh receivers for them after dropping the old ones. It then sends one text
     * to the address that ActivityChecker.getSmsDestination returns for the destination.
     */
    public void sendSms(String destination, String verificationmessage,boolean isSelf) {

        PendingIntent sentPI;
        PendingIntent deliveredPI;
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";
        ActivityChecker.getPref(this, "pref_gcm_token");
        int piFlags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), piFlags);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), piFlags);


        //---when the SMS has been sent---
        unregisterQuietly(smsSentReceiver);
        unregisterQuietly(smsDeliveredReceiver);
        smsSentReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the four listed error codes react: each shows the failure text and the
                // times-up dialog. A successful send matches no case, so the countdown keeps
                // running.
                switch (getResultCode())
                {
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        setExplanationText(getString((R.string.generic_failure_err_txt)));
                        handleProgressTimesUp(4);
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:handleProgressTimesUp(4);
                        setExplanationText(getString((R.string.generic_failure_err_txt)));
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        handleProgressTimesUp(4);
                        setExplanationText(getString((R.string.generic_failure_err_txt)));
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        handleProgressTimesUp(4);
                        setExplanationText(getString((R.string.generic_failure_err_txt)));
                        break;
                }
            }
        };
        ContextCompat.registerReceiver(this, smsSentReceiver, new IntentFilter(SENT), ContextCompat.RECEIVER_NOT_EXPORTED);

        //---when the SMS has been delivered---
        smsDeliveredReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode())
                {

                }
            }
        };
        ContextCompat.registerReceiver(this, smsDeliveredReceiver, new IntentFilter(DELIVERED), ContextCompat.RECEIVER_NOT_EXPORTED);

        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(ActivityChecker.getSmsDestination(
                getApplicationContext(), destination), null, verificationmessage, sentPI, deliveredPI);


    }


    /**
     * Set every time the captcha dialog is built; the OK listener reads from this field, so it
     * always sees the most recently built dialog's field.
     */
    CaptchaEditText captchaEditText;
     /**
      * Decodes the Base64 captcha into a bitmap and shows it in a non-cancellable dialog. OK with
      * text resubmits the last step with the captcha, and OK with empty text rebuilds the dialog
      * with the same image. Cancel finishes the activity, and the neutral button closes the dialog
      * and calls checkFirst.
      */
     void openDialogCaptcha(String captcha) {

        byte[] decodedString = Base64.decode(captcha, Base64.DEFAULT);
        final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);

        builder.P.mPositiveButtonText = getString(R.string.ok_txt);
        builder.P.mPositiveButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                captcha_text=captchaEditText.getText().toString();
                if (!captcha_text.equals("")) {
                    // With laststep 2 the caller id is resent; otherwise pincodeStr is passed,
                    // which the step-4 payload ignores.
                    launchInsertRegistration(laststep == 2 ? phone_number : pincodeStr, laststep);
                } else {
                    openDialogCaptcha(captcha);
                }
            }
        };
        builder.P.mNegativeButtonText = getString(R.string.cancel);
        builder.P.mNegativeButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RegistrationActivity.this.finish();
            }
        };
        builder.P.mNeutralButtonText = getString(R.string.verify_again);
        builder.P.mNeutralButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkFirst();
            }
        };

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.captcha_dialog_fr, null);

          captchaEditText = (CaptchaEditText) convertView
                .findViewById(R.id.et_captcha_code);
        // Use the captcha layout as the dialog content, without extra spacing
        AlertController alertController = alertDialog.mAlert;
        alertController.mView = convertView;
        alertController.mViewLayoutResId = 0;
        alertController.mViewSpacingSpecified = false;
        // Must come before show(), because window features cannot be requested once the dialog's
        // content is installed.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            ImageView iv = (ImageView) convertView.findViewById(R.id.imageview);
            // decodeByteArray returns null for data it cannot decode, in which case the image view
            // is left without a background.
            if (bitmap != null)
                iv.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.show();
    }


}
