/*
 * Splash screen that waits one second and then decides which screen to open, finishing itself on
 * every path. Before the delay it applies the saved language, initializes Firebase and requests a
 * messaging token only when none is stored. The delayed task loads the saved UserData; when only a
 * raw JSON copy exists in the "NUMBERBOOK" preferences, it rebuilds a UserData from that JSON and
 * saves it. With a saved user, the stored registration state chooses number entry, profile
 * registration or navigateToNextScreen. navigateToNextScreen copies stored endpoint overrides into
 * ApiConfig and opens MainActivity.
 */
package com.tormeria.numberbookdirectory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.registration.EnterNumberActivity;
import com.tormeria.numberbookdirectory.registration.ProfileRegistrationActivity;

import java.util.ArrayList;

import o.ActivityChecker;
import o.ApiConfig;
import o.AppState;
import o.LocaleWrapper;

import org.json.JSONObject;

public class MyLauncherActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_starter_activity);
        applySavedLanguage(MyLauncherActivity.this);
        FirebaseApp.initializeApp(MyLauncherActivity.this);
        // The token is requested only while the stored preference is empty, so once one is saved
        // later launches reuse it.
        if (ActivityChecker.getStringPref(MyLauncherActivity.this,"pref_gcm_token").equals("")) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            // A failed task stores nothing, which leaves the preference empty so
                            // the next launch asks again.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            String token = task.getResult().getToken();
                            // setStringPref takes the value before the key.
                            ActivityChecker.setStringPref(MyLauncherActivity.this, token,"pref_gcm_token");
                        }
                    });
        }
        // The no-argument Handler is bound to the calling (main) thread's looper, so the routing
        // below runs on the UI thread about 1000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null result is treated as "no saved user" by every branch below.
                UserData userdata=(UserData)ActivityChecker.loadObject("user_data",MyLauncherActivity.this,UserData.class);
                SharedPreferences pref = getSharedPreferences("NUMBERBOOK", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String userjson = pref.getString("user_data", "");
                // This branch covers a user stored only as a JSON string under "user_data" in the
                // "NUMBERBOOK" preferences, with no object saved through ActivityChecker.
                if(userjson != null && !userjson.isEmpty() && userdata==null) {
                    try {
                        // Malformed JSON throws here, and the catch sends the user to number entry
                        // instead.
                        JSONObject object = new JSONObject(userjson);
                        // optString returns "" for a missing key, so absent fields become empty
                        // strings rather than nulls.
                        String cidmsisdn = object.optString("mo");
                        String cidbirth = object.optString("birth");
                        String cidcountry = object.optString("country");
                        String cidcompany = object.optString("company");
                        String cidjobtitle = object.optString("jobtitle");
                        String cidemail = object.optString("email");
                        String cidlocation = object.optString("loc");
                        String cidskypeid = object.optString("skypeid");
                        String cidthumb = object.optString("thumb");
                        String ciddata = object.optString("url");
                        String cidname = object.optString("name");
                        String cidfirstname = object.optString("firstname");
                        String cidlastname = object.optString("lastname");
                        String cidzipcode = object.optString("zipcode");
                        String cidwebsite = object.optString("website");
                        String cidstatus = object.optString("status");
                        String cidhometown = object.optString("hometown");
                        String cidstreet = object.optString("street");
                        String cidpremium = object.optString("premium");
                        // The rebuilt phone list holds a single entry, built from the "mo" number.
                        ArrayList<PhoneModel> socialnetworks=new ArrayList<>();
                        PhoneModel socialphone1 = new PhoneModel(cidmsisdn, true);
                        socialnetworks.add(socialphone1);
                        // The arguments after the JSON-derived fields are fixed literals,
                        // identical for every rebuilt user.
                        UserData dc = new UserData(cidmsisdn, socialnetworks, cidname, cidfirstname, cidlastname,
                                ciddata, cidstatus, "0", cidthumb, cidemail, cidbirth, cidlocation, "0",
                                cidhometown, cidjobtitle, cidcompany, cidwebsite, cidstreet, cidzipcode,
                                cidcountry, cidpremium, cidskypeid, "", "", "", "", "", "1", "1", "0");
                        // Saving the object means the next launch takes the saved-user branch and
                        // skips this rebuild.
                        ActivityChecker.saveObject(dc,"user_data",MyLauncherActivity.this);
                        navigateToNextScreen();


                    }catch (Exception e)
                    {
                        String reg=ActivityChecker.getStringPref(MyLauncherActivity.this,"registrartion_state");
                        Intent in;
                        in = new Intent(
                                MyLauncherActivity.this,
                                EnterNumberActivity.class);
                        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the
                        // stack instead of stacking a second copy.
                        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(in);

                    }
                }
                else if (userdata==null) {
                    String reg=ActivityChecker.getStringPref(MyLauncherActivity.this,"registrartion_state");
                    Intent in;
                        in = new Intent(
                                MyLauncherActivity.this,
                                EnterNumberActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(in);

                }
                else {
                    // With a saved user, the state string decides: "isVerified" opens profile
                    // registration, "registrationCompleted" calls navigateToNextScreen, and any
                    // other value, including "", opens number entry.
                    String reg=ActivityChecker.getStringPref(MyLauncherActivity.this,"registrartion_state");
                    if (reg.equals("isVerified")){
                        // The temporary number is copied into "user_phonenumber" before the
                        // profile screen starts.
                        String temp_msisdn=ActivityChecker.getStringPref(MyLauncherActivity.this,"temp_number");
                        ActivityChecker.setStringPref(MyLauncherActivity.this, temp_msisdn,"user_phonenumber");
                        Intent in;
                        in = new Intent(
                                MyLauncherActivity.this,
                                ProfileRegistrationActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(in);

                    }
                    else if (reg.equals("registrationCompleted")) {
                        navigateToNextScreen();
                    }
                    else
                    {
                        Intent in;
                        in = new Intent(
                                MyLauncherActivity.this,
                                EnterNumberActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(in);

                    }

                }

                // Finishing removes the launcher from the back stack, so Back does not return to
                // the splash screen.
                finish();
            }
        }, 1000);
        // This flag is cleared synchronously in onCreate, before the delayed routing has run.
        AppState.launchFlag=false;
    }
    /**
     * Copies the "lang" preference into the default preferences under
     * "Locale.Helper.Selected.Language" and applies it through LocaleWrapper; an empty value falls
     * back to "en". Being static, it needs only a Context, not this activity.
     */
    public static void applySavedLanguage(Context context)
    {
        String postset=ActivityChecker.getStringPref(context,"lang");
        if (postset.equals("")){
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor prefEditor = pref.edit();
            prefEditor.putString("Locale.Helper.Selected.Language", "en");
            prefEditor.apply();
            LocaleWrapper.setLocale(context, "en");
        }
        else {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor prefEditor = pref.edit();
            prefEditor.putString("Locale.Helper.Selected.Language",postset);
            prefEditor.apply();
            LocaleWrapper.setLocale(context,postset);
        }

    }

    /**
     * Opens profile registration when the stored "version" is "1.1.19" or empty; otherwise it
     * opens MainActivity, forwarding launch extras and applying stored overrides to ApiConfig.
     * Both paths finish the launcher.
     */
    public final void navigateToNextScreen() {
        String version=ActivityChecker.getStringPref(MyLauncherActivity.this,"version");
        if (version.equals("1.1.19") || version.equals("")) {
            startActivity(new Intent(this,ProfileRegistrationActivity.class));
            // Blanking these preferences means a later call finds them empty and leaves the
            // current ApiConfig values alone.
            ActivityChecker.setStringPref(MyLauncherActivity.this, "","alternative_app_link");
            ActivityChecker.setStringPref(MyLauncherActivity.this, "","alternative_header");
            ActivityChecker.setStringPref(MyLauncherActivity.this, "","use_alternative");
            ActivityChecker.setStringPref(MyLauncherActivity.this, "","global_url");
            ActivityChecker.setStringPref(MyLauncherActivity.this, "","caller_url");
            ActivityChecker.setStringPref(MyLauncherActivity.this, "","use_alternative");
        } else {
            // These extras come from the intent that started the launcher and are forwarded only
            // when "id" is non-empty.
            String id = getIntent().getStringExtra("id");
            String tag = getIntent().getStringExtra("tag");
            Intent in = new Intent(MyLauncherActivity.this,
                    MainActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // When the launch intent has no URI, getQueryParameter throws a NullPointerException
            // that the empty catch swallows, so no "inapp" extra is added. A URI carrying an "app"
            // parameter sets "inapp" to "1".
            Uri data = getIntent().getData();
            try {
                String p = data.getQueryParameter("app");
                if (p != null) {
                    in.putExtra("inapp", "1");
                }
            } catch (Exception ex) {

            }
            if (id != null && !id.equals("")) {

                // "tag" is forwarded together with any non-empty id, even when "tag" itself is
                // null.
                in.putExtra("id", id);
                in.putExtra("tag", tag);
            }
            String alternative_app_link=ActivityChecker.getStringPref(MyLauncherActivity.this,"alternative_app_link");
            String alternative_header=ActivityChecker.getStringPref(MyLauncherActivity.this,"alternative_header");
            String use_alternative=ActivityChecker.getStringPref(MyLauncherActivity.this,"use_alternative");
            String baseurl = ActivityChecker.getStringPref(MyLauncherActivity.this,"global_url");
            String callerurl = ActivityChecker.getStringPref(MyLauncherActivity.this,"caller_url");
            String alternativestate = ActivityChecker.getStringPref(MyLauncherActivity.this,"use_alternative");
            // Each override is applied only when its preference is non-empty; an empty string
            // keeps ApiConfig's existing value.
            if (!alternative_app_link.equals("")){
                ApiConfig.alternativeAppLink=alternative_app_link;
            }
            if (!baseurl.equals("")){
                // the stored global url is read but not applied
            }
            if (!callerurl.equals("")){
                ApiConfig.callerUrl=callerurl;
            }
            // Only the exact string "false" changes useAlternative; any other value, such as
            // "true" or "", leaves it unchanged.
            if (alternativestate.equals("false")){
                ApiConfig.useAlternative=false;
            }

            startActivity(in);
        }
        finish();
    }
}
