/*
 * Sends the user to a messaging bot to register their phone number, then acts on the registration
 * server's replies. onCreate reads the number and country extras into the fields mo and code,
 * which later steps combine through ActivityChecker.buildPhoneNumber. The button opens a WhatsApp
 * send link, or Telegram or its store page when the "teleg" extra is present. Server replies reach
 * onSuccess, from this activity or from the listener built in checkFirst. The reply to the stored
 * inserRegistration request is read as a finished profile, and any other reply goes through
 * packetHandler and parsePacket. Captcha input feeds launchInsertRegistration, and both profile
 * paths save UserData and preferences before restarting MyLauncherActivity in a cleared task.
 */
package com.tormeria.numberbookdirectory.registration;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.MyLauncherActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;

import java.util.ArrayList;

import o.ActionButton;
import o.ActivityChecker;
import o.AlertController;
import o.AlertDialog;
import o.CaptchaEditText;
import o.ContactTextView;
import o.ContextColors;
import o.NumberConfirmDialog;
import o.ReassignDialog;
import o.RegistrationRequest;
import o.RequestListener;
import o.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestListener so the activity itself can be handed to RegistrationRequest as the
 * callback for the insertRegistration call.
 */
public class WhatsappBotActivity extends AppCompatActivity implements RequestListener{
	/**
	 * Progress dialog that the reply handlers cancel whenever it is non-null once a reply has been
	 * handled or has failed to parse.
	 */
	public Dialog pDialog;
    TextView header, content, content1;
    /**
     * Looks the view up by id on every call instead of caching it.
     */
    private ContactTextView getAlreadyHavePin() {
        return findViewById(R.id.already);
    }
    public static final int REQUEST_SMS_PERMISSION = 1;
    public static final int REQUEST_PHONE_PERMISSION = 2;

    public String sms_package_name = "com.google.android.apps.messaging";

    /**
     * Empty strings stay only if reading the extras throws (for example, when the intent has no
     * extras bundle). A bundle without these keys sets them to null instead.
     */
    String mo = "", code = "";
    /**
     * Only one reassign dialog is kept; showReassignDialog cancels the previous one before it
     * builds a new one.
     */
    ReassignDialog dialog;
    NumberConfirmDialog mDialog;
    public static final String INTENT_KEY_COUNTRY_NAME = "country_name";
    public static final String INTENT_KEY_COUNTRY_FLAG = "country_flag";
    public static final String INTENT_KEY_COUNTRY_ISO = "country_iso";

    public static final String EXTRAS_RESULT_JSON = "jsonResult";
    public static final String EXTRAS_IS_REASIGN = "isReasign";
    public static final String EXTRAS_REG_TYPE = "reg_type";
    /**
     * Set once in onCreate when the launching intent carries a "teleg" extra. It switches the
     * header text, the button tint and the button action.
     */
    boolean isTeleg;
    public final int REQUEST_CODE_GET_COUNTRY = 1;
    /**
     * Holds the last insertRegistration request so onSuccess can tell its reply apart by object
     * identity.
     */
    RegistrationRequest inserRegistration;
    /**
     * isReasign is never changed in this class and is only forwarded to RegistrationActivity.
     * captcha_text holds the user's last captcha entry, and mJsonResult the reply shown in the
     * confirmation dialog.
     */
    String isReasign = "0", captcha_text, mJsonResult = "";
    /**
     * Replaced each time the captcha dialog is built, so the OK listener reads the field of the
     * dialog currently showing.
     */
    CaptchaEditText captchaEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.whatsbot_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar was just given a toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Whatsapp");
        Bundle bundle = getIntent().getExtras();
        header = (TextView) findViewById(R.id.header);
        content = (TextView) findViewById(R.id.content);
        content1 = (TextView) findViewById(R.id.content1);
        TextView contactButton = findViewById(R.id.whatsappbut);
        // Telegram mode only swaps the texts and tint here. The click listener checks isTeleg
        // again on each tap.
        if (getIntent().getStringExtra("teleg") != null) {
            isTeleg = true;
            header.setText(R.string.notify);
            content.setText(R.string.desc_telegram);
            // setBackgroundTintList exists only from API 21, so older devices keep the layout's
            // default tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contactButton.setBackgroundTintList(getResources().getColorStateList(R.color.telegram));
            }
        }
        // getExtras may return null, in which case the exception is caught and mo and code keep
        // their empty defaults.
        try {
            mo = bundle.getString("mo");
            code = bundle.getString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTeleg) {
                    Intent nIntent = new Intent();
                    nIntent.setAction(Intent.ACTION_VIEW);

                    // Bot number and message text come from preferences. Both are checked against
                    // empty and the literal string "null", which is treated as "not set".
                    String wabNum = ActivityChecker.getPref(WhatsappBotActivity.this, "wab1");
                    String wabText = ActivityChecker.getPref(WhatsappBotActivity.this, "wabtext1");

                    // Default bot number, used when the "wab1" preference is unset.
                    String number = "15555550100", text;
                    if (!wabNum.isEmpty() && !wabNum.equals("null")) {
                        number = wabNum;
                    }

                    // Fall back to the user's phone number if no text is configured.
                    if (wabText.isEmpty() || wabText.equals("null")) {
                        text = ActivityChecker.getPref(WhatsappBotActivity.this, "user_phonenumber");
                    } else text = wabText;

                    //https://api.whatsapp.com/send?phone=VALUE&text=VALUE
                    Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(text));

                    nIntent.setData(uri);
                    startActivity(nIntent);
                } else {
                    // Opens the bot in Telegram when that app is installed. Otherwise it tries the
                    // store's market: URI and falls back to the web store page when no app handles
                    // that scheme.
                    if (EnterNumberActivity.isAppAvailable(WhatsappBotActivity.this, "org.telegram.messenger")) {
                        intentMessageTelegram("org.telegram.messenger");
                    } else {
                        try {
                            final Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "org.telegram.messenger")
                            );

                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + "org.telegram.messenger")
                            ));
                        }
                    }


                }
            }
        });
    }

    /**
     * Builds a VIEW intent limited to the given package that points at telegram.me plus the bot
     * name from the "tgb" preference, then shows it through a chooser. Any exception, including no
     * matching activity, is swallowed, so the tap then does nothing.
     */
    public void intentMessageTelegram(String appName) {
        try {
            String bname = ActivityChecker.getPref(WhatsappBotActivity.this, "tgb");
            // Only the literal "null" preference value is replaced by the fixed account name.
            if (bname.equals("null"))
                bname = "example_account";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("text/plain");
            intent.setPackage(appName);
            // trim() removes stray whitespace from the stored bot name so it cannot end up inside
            // the link path.
            intent.setData(Uri.parse("http://telegram.me/" + bname.trim()));
            intent.putExtra(Intent.EXTRA_TEXT, appName);

            startActivity(Intent.createChooser(intent, "Share with"));
        } catch (Exception ex) {
        }
    }

    /**
     * Asks the server whether the number may register (operation "CheckFirstRegistrationv1"). The
     * captcha dialog's retry button calls it with the fields mo and code. The region code is
     * upper-cased before lookup, so "us" becomes "US" and is sent as country code 1. An unknown
     * region yields 0.
     */
    public void checkFirst(String mobilenum, String setCountryCode) {

        try {
            JSONObject json = new JSONObject();
            Context context = getApplicationContext();
            // The parameter is overwritten with the full number built from the local part and
            // region, and that full number is what the request sends.
            mobilenum = ActivityChecker.buildPhoneNumber(mobilenum, setCountryCode);

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            int countryCode = phoneUtil.getCountryCodeForRegion(setCountryCode.toUpperCase());

            json.put("mo", mobilenum);
            json.put("code", countryCode);
            json.put("regoptions", "0");
            // The stored push token goes with the request so the server can reach this device.
            json.put("push", ActivityChecker.getPref(WhatsappBotActivity.this, "pref_gcm_token"));

            // The listener routes replies the same way the activity's onSuccess does. Only the
            // object stored in inserRegistration takes the profile path, and every other reply
            // goes to packetHandler.
            new RegistrationRequest("CheckFirstRegistrationv1", json, new RequestListener() {
                @Override
                public void onTaskStart(RegistrationRequest request) {
                }

                @Override
                public void onSuccess(RegistrationRequest request, String jsonResult) {

                    if (request == inserRegistration) {
                        try {
                            Context context = getApplicationContext();
                            String phoneNum = ActivityChecker.buildPhoneNumber(mo, code);
                            // temp_number must be saved before insertRegistrationPacketHandler
                            // runs, because that method copies it into user_phonenumber.
                            ActivityChecker.savePref(getApplicationContext(), phoneNum, "temp_number"); // temp number
                            insertRegistrationPacketHandler(jsonResult);
                        } catch (Exception ex) {
                            // A reply without a "profile" object throws in the profile handler and
                            // is retried as a status packet. A second failure is ignored.
                            try {
                                packetHandler(jsonResult);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        try {
                            packetHandler(jsonResult);
                        } catch (Exception e) {
                            // A reply that is not valid status JSON shows a communication error
                            // and closes any progress dialog.
                            Toaster.show(WhatsappBotActivity.this, getString(R.string.ERROR_COMMUNICATION));
                            if (pDialog != null) {
                                pDialog.cancel();
                            }
                        }
                    }
                }

                // Connection failures and errors are ignored, so the screen just stays as it is.
                @Override
                public void onConnectionFailure(RegistrationRequest request, String jsonResult) {

                }

                @Override
                public void onError(RegistrationRequest request, String jsonResult) {

                }
            }, this).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns an insertRegistration reply into the stored user profile. A missing "profile" object,
     * or a missing numbers array (whose length() call then throws), propagates an exception so the
     * caller can fall back to packetHandler.
     */
    private void insertRegistrationPacketHandler(String jsonResult) throws Exception {

        JSONObject json = new JSONObject(jsonResult);
        JSONObject obj = json.getJSONObject("profile");
        JSONArray jNumbers = obj.optJSONArray(UserData.numbersKey);
        String name = obj.optString(UserData.nameKey);
        String fname = obj.optString(UserData.firstnameKey);
        String lname = obj.optString(UserData.lastnameKey);
        String url = obj.optString(UserData.urlKey);
        String status = obj.optString(UserData.statusKey);

        // optInt gives 0 for a missing key, so isChat and gender become "0" when the server leaves
        // them out.
        String isChat = String.valueOf(obj.optInt(UserData.isChatKey));

        String thumb = obj.optString(UserData.thumbKey);

        String email = obj.optString(UserData.emailKey);

        String birth = obj.optString(UserData.birthKey);
        String loc = obj.optString(UserData.locKey);
        String gender = String.valueOf(obj.optInt(UserData.genderKey));
        String hometown = obj.optString(UserData.hometownKey);
        String jobtitle = obj.optString(UserData.jobTitleKey);
        String company = obj.optString(UserData.companyKey);
        String website = obj.optString(UserData.websiteKey);
        String street = obj.optString(UserData.streetKey);
        String zip = obj.optString(UserData.zipcodeKey);
        String country = obj.optString(UserData.countryKey);
        String premium = obj.optString(UserData.premiumKey);

        String skypeid = obj.optString(UserData.skypeIdKey);
        String fbUrl = obj.optString(UserData.facebookIdKey);
        String fbName = obj.optString(UserData.fbnameKey);
        String lnurl = obj.optString(UserData.linkIdKey);
        String lnName = obj.optString(UserData.linkNameKey);
        String xmpp = obj.optString(UserData.xmppKey);
        String lastSeen = obj.optString(UserData.lastSeenKey);
        String isBlocked = "0";

        ArrayList<PhoneModel> list = new ArrayList<PhoneModel>();
        // Each entry of the numbers array becomes a PhoneModel. A missing mo gives an empty
        // string, and a missing primary flag gives false.
        for (int i = 0; i < jNumbers.length(); i++) {
            String _mo = jNumbers.getJSONObject(i).optString(UserData.moKey);
            boolean _isPrimary = jNumbers.getJSONObject(i).optBoolean(UserData.isPrimaryKey);
            list.add(new PhoneModel(_mo, _isPrimary));
        }
        UserData obData = new UserData("0", list, name, fname, lname, url, status, isChat, thumb, email, birth, loc,
                gender, hometown, jobtitle, company, website, street, zip, country, premium, skypeid,
                fbUrl, fbName, lnurl, lnName, xmpp, "1", isBlocked, lastSeen);
        ActivityChecker.saveUserData(obData, "user_data", WhatsappBotActivity.this);
        // Stores the device IMSI next to the profile and marks the registration state as verified.
        ActivityChecker.savePref(getApplicationContext(), ActivityChecker.getImsi(getApplicationContext()), "pref_imsi_key");
        ActivityChecker.savePref(getApplicationContext(), "isVerified", "registrartion_state");
        // Promotes the temp_number saved by the caller to user_phonenumber, so the caller's
        // savePref must come first.
        ActivityChecker.savePref(this, ActivityChecker.getPref(getApplicationContext(), "temp_number"), "user_phonenumber");

        // Unlike loadProfile, this path always saves the captcha text without checking for an
        // empty value.
        ActivityChecker.saveCaptcha(this, captcha_text);

        // NEW_TASK together with CLEAR_TASK removes the registration screens from the back stack,
        // so Back cannot return here.
        startActivity(new Intent(this, MyLauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Reads the "statuscode" object and acts on its "code". A missing "statuscode" throws
     * JSONException to the caller, which then shows the communication error.
     */
    private void packetHandler(String jsonResult) throws Exception {
        final Context context = getApplicationContext();
        // Built before the local variable code below is declared, so it uses the fields mo and
        // code.
        final String mobileNum = ActivityChecker.buildPhoneNumber(mo, code);
        final JSONObject json = new JSONObject(jsonResult);

        final JSONObject statuscode = json.getJSONObject("statuscode");
        // This local code shadows the field inside this method. A missing code defaults to -1 and
        // is handled as the -1 case.
        final int code = statuscode.optInt("code", -1);
        final String displayMessage = statuscode.optString("messagetodisplay");


        // Status codes returned by the server
        switch (code) {
            case -1313: {
                // The server's message is shown when present, and otherwise a fixed app string.
                Toaster.show(this, statuscode.optString("messagetodisplay", getString(2131624204)));
                break;
            }
            case -111: {
                RegistrationRequest.showMessage(this, displayMessage);
                break;
            }
            // Codes 3 and 24 store the full number and a registration state
            // ("registrationCompleted" or "isVerified") but do not leave the screen.
            case 3: {
                ActivityChecker.savePref(context, "registrationCompleted", "registrartion_state");
                ActivityChecker.savePref(ApplicationContext.getInstance(), mobileNum, "user_phonenumber");
                break;
            }
            case 14: {
                Toaster.show(this, statuscode.optString("messagetodisplay", getString(2131624529)));
                break;
            }
            // Codes 0 and 20 carry a registration step that parsePacket acts on.
            case 0:
            case 20: {
                parsePacket(json);
                break;
            }
            case 24: {
                ActivityChecker.savePref(context, "isVerified", "registrartion_state");
                ActivityChecker.savePref(ApplicationContext.getInstance(), mobileNum, "user_phonenumber");
                break;
            }
            case -1: {
                Toaster.show(this, statuscode.optString("messagetodisplay", getString(2131624461)));
                break;
            }
            case 10: { // captcha required
                // The captcha image comes as Base64 text under "captcha_b64". For example, a reply
                // {"statuscode":{"code":10,"captcha_b64":"..."}} opens the captcha dialog.
                String cpmessage = statuscode.optString("captcha_b64", "0");
                openDialogCaptcha(cpmessage);
                break;
            }
            case 11: {
                showReassignDialog(getString(R.string.a291), getString(R.string.a292));
                break;
            }
            // Unknown codes toast the server's message, which is an empty string when
            // "messagetodisplay" is absent.
            default: {
                Toaster.show(this, displayMessage);
                break;
            }
        }//EOF Switch
        // Runs after every case, but not when an exception escapes earlier in this method.
        if (pDialog != null) {
            pDialog.cancel();
        }
    }

    /**
     * Acts on "registration_step", which defaults to 0 (load the profile) when absent. Steps 1 to
     * 3 open RegistrationActivity with that step as the reg type, step 4 asks the user to confirm
     * the number, and any other value does nothing.
     */
    private void parsePacket(JSONObject json) {
        final Context context = getApplicationContext();
        final String mobileNum = ActivityChecker.buildPhoneNumber(mo, code);
        // Saved before branching because numberConfirmationDialog and loadProfile both read
        // temp_number.
        ActivityChecker.savePref(context, mobileNum, "temp_number"); // temp number
        final int regStep = json.optInt("registration_step", 0);

        switch (regStep) {
            case 1: // pincode
                // Step 1 stores the pincode length, the SMS text and the number so the next screen
                // can check the pin, then marks that a pin is expected.
                ActivityChecker.savePref(context, json.optString("pincode_length"), "pincodeLenght");
                ActivityChecker.savePref(context, json.optString("pincode_sms"), "pincodesms");
                ActivityChecker.savePref(context, mobileNum, "pincodeNumber");
                ActivityChecker.savePref(context, "1", "showalready");
                ActivityChecker.savePref(context, "HAVE_PIN_CODE", "pincode");

                Intent intent1 = new Intent(this, RegistrationActivity.class);
                // The full reply JSON is passed on so RegistrationActivity can read the rest of
                // the packet itself.
                intent1.putExtra(EXTRAS_RESULT_JSON, json.toString());
                intent1.putExtra(EXTRAS_IS_REASIGN, isReasign);
                intent1.putExtra(EXTRAS_REG_TYPE, 1);
                startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(this, RegistrationActivity.class);
                intent2.putExtra(EXTRAS_RESULT_JSON, json.toString());
                intent2.putExtra(EXTRAS_IS_REASIGN, isReasign);
                intent2.putExtra(EXTRAS_REG_TYPE, 2);
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(this, RegistrationActivity.class);
                intent3.putExtra(EXTRAS_RESULT_JSON, json.toString());
                intent3.putExtra(EXTRAS_IS_REASIGN, isReasign);
                intent3.putExtra(EXTRAS_REG_TYPE, 3);
                startActivity(intent3);
                break;
            case 4: // confirm the number
                numberConfirmationDialog(json.toString());
                break;
            case 0: // load the profile
                loadProfile(json);
                break;
        }//EOF Switch
    }

    /**
     * Shows the captcha image and an input field with three buttons. OK submits a non-empty entry
     * through launchInsertRegistration, Cancel does nothing, and Retry asks the server again
     * through checkFirst, which can send back a new captcha.
     */
    void openDialogCaptcha(final String captchaText) {
        byte[] decodedString = Base64.decode(captchaText, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image, and the image view is then
        // left without a drawable.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyMaterialTheme_AlertDialog);

        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                captcha_text = captchaEditText.getText().toString();
                // An empty entry sends nothing.
                if (!captcha_text.equals("")) {
                    launchInsertRegistration(captcha_text);
                }

            }
        };
        // The builder is configured through its params fields directly rather than through setter
        // methods.
        builder.params.positiveButtonText = getString(R.string.a378);
        builder.params.positiveButtonListener = ok;

        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        };
        builder.params.negativeButtonText = getString(R.string.cancel);
        builder.params.negativeButtonListener = cancel;

        DialogInterface.OnClickListener retry = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The dialog is dismissed first so the next captcha reply can open a fresh one.
                dialog.dismiss();
                checkFirst(mo, code);

            }
        };
        builder.params.neutralButtonText = getString(R.string.a305);
        builder.params.neutralButtonListener = retry;

        AlertDialog alert = builder.create();
        // Not cancelable, so the user must choose one of the three buttons.
        alert.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.captchadialoglayout, null);


        captchaEditText = dialogLayout.findViewById(R.id.captchaEditText);
        try {
            int color = ContextColors.getColor(WhatsappBotActivity.this, R.color.colorAccent);
            captchaEditText.setBackgroundColor(color);
        } catch (Exception e) {
        } catch (Error r) {
        }

        // Use the inflated layout as the dialog's custom view, without extra spacing.
        AlertController controller = alert.alertController;
        controller.mView = dialogLayout;
        controller.layoutResId = 0;
        controller.spacingSpecified = false;

        // Removes the title bar; window features must be requested before the dialog is shown.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            ImageView image = dialogLayout.findViewById(R.id.imageCapcha);
            if (decodedByte != null)
                image.setBackgroundDrawable(new BitmapDrawable(getResources(), decodedByte));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keyboard mode is set on the activity's window, and only when the input field
        // accepted focus.
        if (captchaEditText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        alert.show();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard right after the dialog appears, so the user can type the
        // captcha straight away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Sends the captcha text with the full number under operation "insertRegistration". The
     * country code comes from the "key_code" preference, not from the field code. The request is
     * stored in inserRegistration before execute so onSuccess can match its reply. On
     * JSONException nothing is sent.
     */
    private synchronized void launchInsertRegistration(String captchaText) {
        try {
            Context context = getApplicationContext();
            String mobileNum = ActivityChecker.buildPhoneNumber(mo, code);

            JSONObject json = new JSONObject();
            final String dispalyCode = ActivityChecker.getPref(this, "key_code");

            json.put("mo", mobileNum);
            json.put("code", dispalyCode);
            json.put("captchatext", captchaText);
            json.put("push", ActivityChecker.getPref(WhatsappBotActivity.this, "pref_gcm_token"));

            inserRegistration = new RegistrationRequest("insertRegistration", json, this, this);
            inserRegistration.execute();
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Shows a non-cancelable dialog with the given title and text. Both of its buttons only cancel
     * it, and any exception while building it is swallowed.
     */
    void showReassignDialog(String title, String content) {

        try {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
            dialog = new ReassignDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ContactTextView active_txt = dialog.findViewById(R.id.ActiveTxt);
            active_txt.setText(title);
            ContactTextView sub_desctxt = dialog.findViewById(R.id.subdescTxt);
            sub_desctxt.setText(content);
            ActionButton reassign_btn = (ActionButton) dialog.findViewById(R.id.next_btn);
            reassign_btn.setText(getString(R.string.a210));
            reassign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            ActionButton cancel_btn = (ActionButton) dialog.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Callback for requests created with this activity as listener, in particular
     * launchInsertRegistration. The reply to inserRegistration is tried as a profile first and as
     * a status packet second, and any other reply goes straight to packetHandler.
     */
    public void onSuccess(RegistrationRequest request, String jsonResult) {
        if (request == inserRegistration) {
            try {
                Context context = getApplicationContext();
                String mobileNum = ActivityChecker.buildPhoneNumber(mo, code);
                // Saved before the profile handler runs because that handler copies temp_number
                // into user_phonenumber.
                ActivityChecker.savePref(getApplicationContext(), mobileNum, "temp_number");
                insertRegistrationPacketHandler(jsonResult);

            } catch (Exception ex) {
                try {
                    packetHandler(jsonResult);
                } catch (Exception e) {
                }
            }
        } else {
            try {
                packetHandler(jsonResult);
            } catch (Exception e) {
                // Malformed non-profile replies show a communication error and close any progress
                // dialog.
                Toaster.show(this, getString(R.string.ERROR_COMMUNICATION));
                if (pDialog != null) {
                    pDialog.cancel();
                }
            }
        }
    }

    /**
     * Connection failures and errors are ignored here as well.
     */
    public void onConnectionFailure(RegistrationRequest request, String jsonResult) {

    }

    public void onError(RegistrationRequest request, String jsonResult) {

    }

    public void onTaskStart(RegistrationRequest request) {

    }

    /**
     * Saves the profile from a step-0 packet and opens the launcher in a cleared task. Any parse
     * failure, such as a missing "profile", is swallowed and the user stays on this screen.
     * temp_number was saved by parsePacket before this call.
     */
    public void loadProfile(JSONObject json) {
        try {


            JSONObject obj = json.getJSONObject("profile");
            JSONArray jNumbers = obj.optJSONArray(UserData.numbersKey);
            String name = obj.optString(UserData.nameKey);
            String fname = obj.optString(UserData.firstnameKey);
            String lname = obj.optString(UserData.lastnameKey);
            String url = obj.optString(UserData.urlKey);
            String status = obj.optString(UserData.statusKey);

            String isChat = String.valueOf(obj.optInt(UserData.isChatKey));

            String thumb = obj.optString(UserData.thumbKey);

            String email = obj.optString(UserData.emailKey);

            String birth = obj.optString(UserData.birthKey);
            String loc = obj.optString(UserData.locKey);
            String gender = String.valueOf(obj.optInt(UserData.genderKey));
            String hometown = obj.optString(UserData.hometownKey);
            String jobtitle = obj.optString(UserData.jobTitleKey);
            String company = obj.optString(UserData.companyKey);
            String website = obj.optString(UserData.websiteKey);
            String street = obj.optString(UserData.streetKey);
            String zip = obj.optString(UserData.zipcodeKey);
            String country = obj.optString(UserData.countryKey);
            String premium = obj.optString(UserData.premiumKey);

            String skypeid = obj.optString(UserData.skypeIdKey);
            String fbUrl = obj.optString(UserData.facebookIdKey);
            String fbName = obj.optString(UserData.fbnameKey);
            String lnurl = obj.optString(UserData.linkIdKey);
            String lnName = obj.optString(UserData.linkNameKey);
            String xmpp = obj.optString(UserData.xmppKey);
            String lastSeen = obj.optString(UserData.lastSeenKey);
            // The blocked flag is fixed at "0" instead of being read from the reply.
            String isBlocked = "0";

            ArrayList<PhoneModel> list = new ArrayList<PhoneModel>();
            for (int i = 0; i < jNumbers.length(); i++) {
                String _mo = jNumbers.getJSONObject(i).optString(UserData.moKey);
                boolean _isPrimary = jNumbers.getJSONObject(i).optBoolean(UserData.isPrimaryKey);
                list.add(new PhoneModel(_mo, _isPrimary));
            }
            UserData obData = new UserData("0", list, name, fname, lname, url, status, isChat, thumb, email, birth, loc,
                    gender, hometown, jobtitle, company, website, street, zip, country, premium, skypeid,
                    fbUrl, fbName, lnurl, lnName, xmpp, "1", isBlocked, lastSeen);
            ActivityChecker.saveUserData(obData, "user_data", WhatsappBotActivity.this);
            ActivityChecker.savePref(getApplicationContext(), ActivityChecker.getImsi(getApplicationContext()), "pref_imsi_key");
            ActivityChecker.savePref(getApplicationContext(), "isVerified", "registrartion_state");
            // The captcha is saved only when the user actually entered one, and otherwise any
            // stored captcha is cleared.
            if (captcha_text != null && !captcha_text.equals(""))
                ActivityChecker.saveCaptcha(WhatsappBotActivity.this, captcha_text);
            else ActivityChecker.clearCaptcha(this);


            startActivity(new Intent(WhatsappBotActivity.this, MyLauncherActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // startActivity does not block, so this copy of temp_number into user_phonenumber
            // still runs after the launcher is requested.
            ActivityChecker.savePref(this, ActivityChecker.getPref(getApplicationContext(), "temp_number"), "user_phonenumber");

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows the stored number and asks the user to confirm it. Confirming opens
     * RegistrationActivity with reg type 1 and the original reply JSON, and cancelling just closes
     * the dialog.
     */
    private void numberConfirmationDialog(final String result) {
        mJsonResult = result;
        mDialog = new NumberConfirmDialog(this);
        mDialog.setCanceledOnTouchOutside(false);
        ContactTextView content = mDialog.findViewById(R.id.confirm_text);
        // This local mo shadows the field and holds the full number saved by parsePacket.
        String mo = ActivityChecker.getPref(getApplicationContext(), "temp_number");
        // The text is a newline, the number, a blank line, then the prompt string. For a saved
        // number 123 it reads "\n123\n\n" followed by the prompt.
        StringBuilder cn = new StringBuilder("\n").append(mo).append("\n\n").append(getString(R.string.a367));
        content.setText(cn.toString());

        ActionButton next_btn = (ActionButton) mDialog.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(WhatsappBotActivity.this, RegistrationActivity.class);
                intent1.putExtra(EXTRAS_RESULT_JSON, result);
                intent1.putExtra(EXTRAS_IS_REASIGN, isReasign);
                intent1.putExtra(EXTRAS_REG_TYPE, 1);
                startActivity(intent1);

                // The dialog is cancelled after RegistrationActivity starts, so it does not stay
                // open underneath.
                mDialog.cancel();
            }
        });
        ActionButton cancel_btn = (ActionButton) mDialog.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    /**
     * The share item opens a plain-text send chooser. The call still falls through to the
     * superclass for every item, including the home-as-up arrow.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String sub = "Subject Here";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
            String shareBodyText = "\nCheck the amazing new features of Callplex\n" +
                    "Download now www.callplex.example ";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the settings menu, which supplies the share item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        MenuItem settings = menu.findItem(R.id.action_share);
        return super.onCreateOptionsMenu(menu);
    }
}
