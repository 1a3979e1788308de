/*
 * Shows and edits the device user's own profile, held in the static userData that onCreate loads
 * from ActivityChecker storage or creates empty. onCreate builds phone, email, Skype, Facebook,
 * LinkedIn and optional info rows from userData. onResume refreshes the header texts from it each
 * time the screen returns. Saving turns userData into a JSON "profile" object sent by a
 * RegistrationRequest, whose results come back to the RequestListener methods here, and onSuccess
 * branches on the returned status code. The photo path runs from a bottom sheet to the camera
 * (request 2) or gallery (request 1), then to cropping (request 3) and ImageUploadTask, with
 * mFileTemp carrying the photo between steps; request 100 instead fetches a LinkedIn profile
 * through ProfileFetchTask and copies it into userData.
 */
package com.tormeria.numberbookdirectory.profiles;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.linkedin.platform.utils.Scope;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.MyLauncherActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import o.PermissionUtil;
import o.StoragePaths;
import o.RegistrationRequest;
import o.RequestListener;
import o.ListItem;
import o.EmailEntry;
import o.ImageUploadTask;
import o.OptionItem;
import o.OptionAdapter;
import o.ActivityChecker;
import o.Toaster;
import o.OkCancelDialog;
import o.LoadingIndicator;
import o.ContactTextView;
import o.ProfileCard;
import o.GlideRequestBuilder;
import o.GlideRequestHolder;
import o.AutoCompleteInput;
import o.ActionButton;
import o.EditField;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the last two arguments when saveProfile builds its RegistrationRequest, so the
 * listener callbacks further down receive that request's start, result and failures.
 */
public class MyProfileActivity extends AppCompatActivity implements RequestListener
{

    /**
     * Camera output target used only when external storage is not mounted; otherwise the camera
     * handler points the capture at mFileTemp through a file or FileProvider URI.
     */
    public static final Uri          CONTENT_URI         = Uri.parse("content:///com.tormeria.numberbookdirectory");
    /**
     * Folder named NUMBERBOOK, either on external storage or under getFilesDir(), assigned and
     * created in onActivityResult before any result is dispatched.
     */
    public              File         mFile;
    /**
     * Static, so the profile is shared by every instance of this activity and by other code that
     * reads MyProfileActivity.userData. onCreate replaces it on each creation. The Skype watcher,
     * the job picker, the photo delete, ProfileFetchTask and the permission callback all write
     * straight into it until saveProfile sends it.
     */
    public static       UserData     userData;
    /**
     * Created anew by onTaskStart for each request; onSuccess cancels it and the two failure
     * callbacks dismiss it, checking for null first because no request may have started yet.
     */
    public              Dialog       pDialog;
    /**
     * Shared libphonenumber instance, used only in onCreate to turn the primary number into an
     * E.164 file name.
     */
    PhoneNumberUtil      phoneUtil;
    /**
     * Shown by ProfileFetchTask before the LinkedIn fetch and dismissed when its result arrives.
     */
    ProgressDialog       loadingDialog;
    /**
     * Holds the premium prompt built for status code 11, so that a later code 11 response can
     * cancel it before a new one is shown.
     */
    OkCancelDialog       ok_cancel_dialog;
    CollapsingToolbarLayout collapsingToolbar;
    ProfileCard phoneHeader, emptyHeader;
    MenuItem       saveMenuItem, editMenuItem;
    LoadingIndicator progressDialog;
    /**
     * Created in onCreate after the SDK is initialised, and given the first look at every activity
     * result in onActivityResult.
     */
    CallbackManager callbackManager;
    ImageView   phoneIcon, addPhoneButton, emailIcon, linkedinIcon, skypeButton, linkedinButton, facebookButton, facebookIcon;
    EditField   fieldSkype, phoneField, editField;
    LinearLayout emailContainer, phoneContainer;
    ContactTextView facebookNameField, linkedinNameField, user_profile_number, user_profile_company, user_profile_jobtitle, user_profile_name, user_profile_address, primaryBadge, emailField;
    /**
     * An empty value means not linked in this session. facebookid is filled by the login callback
     * and id_linkedin by ProfileFetchTask, and both start as "" on every new instance.
     */
    String        facebookid        = "", id_linkedin = "";
    /**
     * onSuccess writes userData.mo back into the valueView of the first item, but only when this
     * list is not empty.
     */
    List<ListItem>        phoneItems   = new ArrayList<>();
    List<ListItem>        otherItems   = new ArrayList<>();
    boolean               pendingFlag  = false;
    /**
     * Replaced in onCreate by userData.phoneModels itself, so this initial empty list is dropped
     * and both names refer to one list.
     */
    List<PhoneModel> phoneNumbers = new ArrayList<>();
    /**
     * Gets a single entry in onCreate, pairing userData.email with "1".
     */
    List<EmailEntry> emailEntries = new ArrayList<>();
    /**
     * Permission request codes. 3 also numbers the crop activity result, but permission results
     * and activity results arrive in separate callbacks, so the two do not collide.
     */
    int    REQUEST_STORAGE_PERMISSION = 3;
    int    REQUEST_GET_ACCOUNTS       = 4;
    String mJsonResult                = "";
    LayoutInflater layoutInflater;
    /**
     * Kept so onSuccess can compare the reporting request by identity and ignore any other
     * request.
     */
    RegistrationRequest editAsynchTask;
    private Toolbar      toolbar;
    /**
     * Path of the temporary photo shared by the camera output, the gallery copy, startCropImage
     * and the upload decode; onActivityResult reassigns it before handling any request code.
     */
    private File         mFileTemp;
    /**
     * Lets dismissDialog find an open sheet, so a second tap on the photo closes the picker
     * instead of stacking a new one.
     */
    private BottomSheetDialog bottomSheetDialog;

    //----------------------------------------------------------------------------------

    @Override public void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate and setContentView so that every view inflated
        // below uses it.
        setTheme(ApplicationContext.getThemeId());
        super.onCreate(savedInstanceState);

        // Restores the profile saved under "user_data". When nothing is stored, a new UserData is
        // used so later code never dereferences a null userData, though its individual fields may
        // still be null.
        MyProfileActivity.userData = (UserData) ActivityChecker.loadObject("user_data", this, UserData.class);

        if(MyProfileActivity.userData == null)
        {
            MyProfileActivity.userData = new UserData();
        }

        // The SDK has to be initialised before CallbackManager and LoginManager are used just
        // below.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // A successful login only records the returned user id in facebookid; a cancel is ignored
        // and errors are printed. Results reach this callback through callbackManager in
        // onActivityResult.
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override public void onSuccess(LoginResult loginResult)
            {
                MyProfileActivity.this.facebookid = loginResult.getAccessToken().getUserId();
            }

            @Override public void onCancel()
            {
            }

            @Override public void onError(FacebookException exception)
            {
                exception.printStackTrace();
            }
        });

        this.phoneUtil = PhoneNumberUtil.getInstance();
        setContentView(R.layout.activity_my_profile);
        // Pans the window instead of resizing it when the soft keyboard opens over the edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.phoneHeader = (ProfileCard) findViewById(R.id.phoneHeader);
        this.emptyHeader = (ProfileCard) findViewById(R.id.emptyHeader);
        this.emptyHeader.setVisibility(View.GONE);

        // Same list object as userData.phoneModels, so the counts and entries read below come
        // straight from the stored profile.
        this.phoneNumbers = userData.phoneModels;
        this.emailEntries.add(new EmailEntry(userData.email, "1"));

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            // These fields live in the anonymous listener and persist across callbacks. -1 marks a
            // scroll range not yet read, so getTotalScrollRange is queried once, on the first
            // offset change.
            boolean isShow = false;
            int     scrollRange = -1;

            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                if(this.scrollRange == -1)
                {
                    this.scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar is collapsed exactly when the offset cancels the range. With a range of
                // 300 the offset runs from 0 to -300, and at -300 the sum is 0, so the user's name
                // becomes the title. isShow makes the reset to " " happen once on the way back
                // down rather than on every callback.
                if(this.scrollRange + verticalOffset == 0)
                {
                    MyProfileActivity.this.collapsingToolbar.setTitle(MyProfileActivity.userData.name);
                    this.isShow = true;
                }
                else if(this.isShow)
                {
                    MyProfileActivity.this.collapsingToolbar.setTitle(" ");
                    this.isShow = false;
                }
            }
        });

        // Installs the toolbar as the action bar before getSupportActionBar is used to show the up
        // arrow.
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts with the same blank title the listener above uses for the expanded state.
        this.collapsingToolbar.setTitle(" ");

        // Any exception in this block is printed and skips the remaining setup inside it. The code
        // after the catch still runs and relies on views assigned here.
        try
        {
            final ImageView nameIconEdit   = (ImageView) findViewById(R.id.textviewEditName);
            final ImageView phoneIconEdit  = (ImageView) findViewById(R.id.textviewEditPhone);

            this.skypeButton = (ImageView) findViewById(R.id.skype_button);
            this.linkedinButton = (ImageView) findViewById(R.id.linkedin_button);
            this.facebookButton = (ImageView) findViewById(R.id.facebook_button);

            // id_linkedin still holds its initial "" at this point, so the off icon is shown
            // first; ProfileFetchTask later switches it to profile_linkedin.
            if(this.id_linkedin.equals(""))
            {
                this.linkedinButton.setImageResource(R.drawable.profile_linkedin_off);
            }
            else
            {
                this.linkedinButton.setImageResource(R.drawable.profile_linkedin);
            }
            // userData.skypeid and userData.facebookid must not be null here, because equals on
            // null throws and lands in the catch at the end of this block.
            if(MyProfileActivity.userData.skypeid.equals(""))
            {
                this.skypeButton.setImageResource(R.drawable.profile_skype_off);
            }
            else
            {
                this.skypeButton.setImageResource(R.drawable.profile_skype);
            }
            if(MyProfileActivity.userData.facebookid.equals(""))
            {
                this.facebookButton.setImageResource(R.drawable.profile_facebook_off);
            }
            else
            {
                this.facebookButton.setImageResource(R.drawable.profile_facebook);
            }
            nameIconEdit.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                }
            });

            phoneIconEdit.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                }
            });

            skypeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    // With no Skype id stored, AddAccountActivity is opened with MediaType
                    // "FromSkype" and the enterskypeid and skypeid strings. The Facebook and
                    // LinkedIn buttons below do the same with their own values.
                    if(MyProfileActivity.userData.skypeid.equals(""))
                    {
                        Intent intent = new Intent(MyProfileActivity.this, AddAccountActivity.class);
                        intent.putExtra("MediaType", "FromSkype");
                        intent.putExtra("Title", getResources().getString(R.string.enterskypeid));
                        intent.putExtra("typetext", getString(R.string.skypeid));

                        startActivity(intent);
                    }
                    else
                    {
                        // Targets the com.skype.raider package directly with a plain-text SEND
                        // that puts a plus sign before userData.mo, so a stored 15550100 is sent
                        // as +15550100.
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setComponent(new ComponentName("com.skype.raider", ".Main"));
                        sendIntent.setType("text/plain");
                        sendIntent.setPackage("com.skype.raider");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "+" + MyProfileActivity.userData.mo);
                        try
                        {
                            startActivity(sendIntent);
                        }
                        catch(Exception e)
                        {
                            // Any failure of the direct send falls back to the package's launch
                            // intent. When that package is not installed the launch intent is null
                            // and the tap does nothing.
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.skype.raider");
                            if(intent != null)
                            {
                                startActivity(intent);
                            }
                        }
                    }
                }
            });

            linkedinButton.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    // Tests the session field id_linkedin rather than userData.linkId, so until
                    // ProfileFetchTask runs in this instance a tap always opens
                    // AddAccountActivity.
                    if(id_linkedin.equals(""))
                    {
                        Intent intent = new Intent(MyProfileActivity.this, AddAccountActivity.class);
                        intent.putExtra("MediaType", "FromLinkedin");
                        intent.putExtra("Title", getResources().getString(R.string.enterlinkedinid));
                        intent.putExtra("typetext", getString(R.string.linkedinid));
                        startActivity(intent);
                    }
                    else
                    {
                        // Opens the com.linkedin.android app when installed; otherwise the tap
                        // does nothing.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.linkedin.android");
                        if(intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                }
            });

            facebookButton.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    if(MyProfileActivity.userData.facebookid.equals(""))
                    {
                        Intent intent = new Intent(MyProfileActivity.this, AddAccountActivity.class);
                        intent.putExtra("MediaType", "FromFacebook");
                        intent.putExtra("Title", getResources().getString(R.string.enterfacebookid));
                        intent.putExtra("typetext", getString(R.string.facebookid));
                        startActivity(intent);
                    }
                    else
                    {
                        // Builds the profile web address by appending the stored Facebook id to
                        // the site root. When no app can open it, the ActivityNotFoundException is
                        // only printed.
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.facebook.com/".concat(String.valueOf(MyProfileActivity.userData.facebookid))));
                        try
                        {
                            startActivity(viewIntent);
                        }
                        catch(ActivityNotFoundException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                }
            });
            this.user_profile_name = (ContactTextView) findViewById(R.id.user_profile_name);
            this.user_profile_number = (ContactTextView) findViewById(R.id.user_profile_number);
            this.user_profile_company = (ContactTextView) findViewById(R.id.user_profile_company);
            this.user_profile_jobtitle = (ContactTextView) findViewById(R.id.user_profile_jobtitle);
            this.user_profile_address = (ContactTextView) findViewById(R.id.user_profile_address);

            // onResume runs right after onCreate and overwrites this with firstname and lastname.
            this.user_profile_name.setText(MyProfileActivity.userData.name);
            this.user_profile_number.setText(MyProfileActivity.userData.mo);

            CircleImageView userImg = (CircleImageView) findViewById(R.id.user_photo);
            userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The storage permission gates the picker. Without it, a request with code 3
                    // is made, and onRequestPermissionsResult opens the picker once it is granted.
                    if(ActivityCompat.checkSelfPermission(MyProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        createImagePickerDialog();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(MyProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                    }
                }
            });
            LinearLayout mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
            LinearLayout infoContainer = (LinearLayout) findViewById(R.id.optionalInfo);

            this.layoutInflater = LayoutInflater.from(this);

            // A View can have only one parent, so this separator is used once, after the phone
            // section, and every later separator is a fresh inflate.
            View separator = this.layoutInflater.inflate(R.layout.item_profile_separator, null, false);

            View phoneSection = this.layoutInflater.inflate(R.layout.item_profile_phones, null, false);
            phoneContainer = (LinearLayout) phoneSection.findViewById(R.id.phoneContainer);

            final ImageView editPhoneButton = (ImageView) phoneSection.findViewById(R.id.addPhoneButton);
            editPhoneButton.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v) { }
            });

            this.addPhoneButton = (ImageView) phoneSection.findViewById(R.id.addPhoneButtonp);
            this.addPhoneButton.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                }
            });

            // The add button is hidden for exactly one number. With none, the whole phone section
            // is never added, so the button only shows for two or more.
            if(this.phoneNumbers.size() == 1)
            {
                this.addPhoneButton.setVisibility(View.GONE);
            }

            // The phone section and its separator are added only when at least one number exists;
            // the header is made visible again after this block in every case.
            if(this.phoneNumbers.size() > 0)
            {
                mainContainer.addView(phoneSection);
                this.phoneHeader.setVisibility(View.VISIBLE);

                // The first list entry is used for the picture lookup whatever its isPrimary flag
                // says.
                String primaryNumber = this.phoneNumbers.get(0).phonenNbr;
                try
                {
                    // Use the WhatsApp profile picture of the primary number when one is stored on the device
                    Phonenumber.PhoneNumber phoneNumber = this.phoneUtil.parse(primaryNumber, "LB");
                    String formatted = this.phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
                    String whatsappPath = Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Profile Pictures/" + formatted + ".jpg";
                    File whatsappFile = new File(whatsappPath);
                    if(whatsappFile.exists())
                    {
                        // Uri.fromFile percent-encodes the path, turning the space in the folder
                        // name into %20; Uri.decode restores it, so the string passed on is a file
                        // URI with the real path.
                        String decodedPath = Uri.decode(Uri.fromFile(whatsappFile).toString());
                        // The builder's context, glideContext and model are copied into a new
                        // GlideRequestHolder, which is centre-cropped, given the empty_img
                        // placeholder and loaded into user_photo.
                        GlideRequestBuilder requestBuilder = Glide.ˏ(this).ˊˋ(decodedPath);
                        ((GlideRequestHolder<Drawable>) new GlideRequestHolder<Drawable>(requestBuilder, requestBuilder.context, requestBuilder.glideContext, requestBuilder.model).centerCrop())
                                .placeholder(R.drawable.empty_img)
                                .into((CircleImageView) findViewById(R.id.user_photo));
                    }
                }
                catch(Exception ignored) { }

                // One row is inflated per number, but entries that are "" or "0" are skipped
                // before addView, so they never appear. phoneField, primaryBadge and phoneIcon end
                // up pointing at the last row inflated, even a skipped one.
                for(int i = 0; i < this.phoneNumbers.size(); i++)
                {
                    View item = this.layoutInflater.inflate(R.layout.item_profile_phone, null, false);
                    item.findViewById(R.id.phoneItemRelativeLayout);
                    this.phoneField = (EditField) item.findViewById(R.id.phoneField);
                    this.primaryBadge = (ContactTextView) item.findViewById(R.id.primaryBadge);

                    this.phoneIcon = (ImageView) item.findViewById(R.id.phoneIcon);
                    this.phoneIcon.setVisibility(View.GONE);

                    // phonenNbr must not be null; a null throws and ends this setup block in the
                    // outer catch.
                    if(this.phoneNumbers.get(i).phonenNbr.equals("") || this.phoneNumbers.get(i).phonenNbr.equals("0"))
                    { continue; }

                    this.phoneField.setText(this.phoneNumbers.get(i).phonenNbr);

                    // Each row keeps its badge only when its entry is marked primary, so several
                    // primary entries would each show one.
                    if(!this.phoneNumbers.get(i).isPrimary)
                    {
                        this.primaryBadge.setVisibility(View.GONE);
                    }

                    this.phoneContainer.addView(item);
                }

                mainContainer.addView(separator);
            }

            // The email section is added whether or not phones exist; its single email row is
            // built and added after the outer try.
            View emailSection = this.layoutInflater.inflate(R.layout.item_profile_emails, null, false);
            this.emailContainer = (LinearLayout) emailSection.findViewById(R.id.emailContainer);

            this.phoneHeader.setVisibility(View.VISIBLE);

            mainContainer.addView(emailSection);

                // Each row below is preceded by a newly inflated separator, in the order Skype,
                // Facebook, LinkedIn. The separator before the location row goes to mainContainer,
                // while the row itself goes to infoContainer.
                mainContainer.addView(this.layoutInflater.inflate(R.layout.item_profile_separator, null, false));
                View skypeItem = this.layoutInflater.inflate(R.layout.item_profile_skype, null, false);
                this.fieldSkype = (EditField) skypeItem.findViewById(R.id.fieldSkype);
                // Each edit is copied into userData.skypeid at once, so saveProfile sends the
                // latest text without reading the field. The watcher is attached before setText,
                // so loading the stored id also fires it and writes the same value back.
                fieldSkype.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        MyProfileActivity.userData.skypeid = s.toString();
                    }
                });
                this.fieldSkype.setText(MyProfileActivity.userData.skypeid);
                mainContainer.addView(skypeItem);

                mainContainer.addView(this.layoutInflater.inflate(R.layout.item_profile_separator, null, false));
                View facebookItem = this.layoutInflater.inflate(R.layout.item_profile_facebook, null, false);
                this.facebookNameField = (ContactTextView) facebookItem.findViewById(R.id.facebookNameField);
            // A separate try, so a failure while wiring the Facebook icon does not skip the
            // Facebook name, LinkedIn and info rows that follow.
            try
            {
                this.facebookIcon = (ImageView) facebookItem.findViewById(R.id.facebookIcon);
                // facebookid is still "" here, since the login callback can only fire after
                // onCreate, so the icon always starts hidden. The check after this block shows it
                // again when userData.facebookid is set. The click handler opens this.facebookid,
                // the login id, or userData.facebookid when no login happened in this session.
                if(this.facebookid.equals(""))
                {
                    this.facebookIcon.setVisibility(View.GONE);
                }
                this.facebookIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        final String fbId = MyProfileActivity.this.facebookid.equals("") ? MyProfileActivity.userData.facebookid : MyProfileActivity.this.facebookid;
                        if(!fbId.equals(""))
                        {
                            final Intent intent = new Intent("android.intent.action.VIEW");
                            // Tries the app deep link first. If starting it throws, the web
                            // profile for the same id is opened instead. An empty id makes the tap
                            // do nothing.
                            intent.setData(Uri.parse("fb://profile/".concat(String.valueOf(fbId))));
                            try
                            {
                                MyProfileActivity.this.startActivity(intent);
                                return;
                            }
                            catch(Exception ignored)
                            {
                                MyProfileActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/" + fbId)));
                                return;
                            }
                        }

                    }
                });
            }
            catch(Exception e)
            {
            }
                this.facebookNameField.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                    }
                });

                facebookNameField.setText(userData.fbname);


                mainContainer.addView(facebookItem);

                mainContainer.addView(this.layoutInflater.inflate(R.layout.item_profile_separator, null, false));
                View linkedinItem = this.layoutInflater.inflate(R.layout.item_profile_linkedin, null, false);
                this.linkedinNameField = (ContactTextView) linkedinItem.findViewById(R.id.linkedinNameField);
                this.linkedinIcon = (ImageView) linkedinItem.findViewById(R.id.linkedinIcon);

                // Starts hidden because id_linkedin is "" here; the check after the outer try
                // shows it again when userData.linkId is stored.
                if(this.id_linkedin.equals(""))
                {
                    this.linkedinIcon.setVisibility(View.GONE);
                }

                // Always opens AddAccountActivity for LinkedIn, whether or not an account is
                // already linked.
                this.linkedinIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        Intent intent = new Intent(MyProfileActivity.this, AddAccountActivity.class);
                        intent.putExtra("MediaType", "FromLinkedin");
                        intent.putExtra("Title", MyProfileActivity.this.getResources().getString(R.string.enterlinkedinid));
                        intent.putExtra("typetext", MyProfileActivity.this.getString(R.string.linkedinid));
                        MyProfileActivity.this.startActivity(intent);
                    }
                });
                this.linkedinNameField.setText(userData.linkName);
                this.linkedinNameField.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                    }
                });
                mainContainer.addView(linkedinItem);

                mainContainer.addView(this.layoutInflater.inflate(R.layout.item_profile_separator, null, false));
                View locationItem = this.layoutInflater.inflate(R.layout.item_profile_location, null, false);
                AutoCompleteInput fieldLocation = (AutoCompleteInput) locationItem.findViewById(R.id.fieldLocation);
                // Each optional row joins infoContainer only when its value is non-null, and an
                // empty string still adds the row. They appear in the order location, address,
                // company, job title.
                if(userData.country != null)
                {
                    fieldLocation.setText(userData.country);
                    infoContainer.addView(locationItem);
                }

                View addressItem = this.layoutInflater.inflate(R.layout.item_profile_address, null, false);
                AutoCompleteInput fieldAddress = (AutoCompleteInput) addressItem.findViewById(R.id.fieldAddress);
                if(userData.loc != null)
                {
                    fieldAddress.setText(userData.loc);
                    infoContainer.addView(addressItem);
                }

                View companyItem = this.layoutInflater.inflate(R.layout.item_profile_company, null, false);
                AutoCompleteInput fieldCompany = (AutoCompleteInput) companyItem.findViewById(R.id.fieldCompany);

                // Suggestions come from R.array.company_list keyed by index, so an array holding
                // "Alpha" and "Beta" yields the items ("0", "Alpha") and ("1", "Beta").
                ArrayList<OptionItem> companies = new ArrayList<>();
                String[]         companyNames    = this.getResources().getStringArray(R.array.company_list);
                for(int i = 0; i < companyNames.length; i++)
                {
                    companies.add(new OptionItem(String.valueOf(i), companyNames[i]));
                }

                if(userData.company != null)
                {
                    fieldCompany.setText(userData.company);
                    infoContainer.addView(companyItem);
                }

                View jobItem = this.layoutInflater.inflate(R.layout.item_profile_job, null, false);
                AutoCompleteInput fieldJob = (AutoCompleteInput) jobItem.findViewById(R.id.fieldJob);
                if(userData.jobtitle != null)
                {
                    fieldJob.setText(userData.jobtitle);
                    infoContainer.addView(jobItem);
                }

                // The company-name adapter is attached to fieldJob, so typing in the job title
                // field offers these names.
                OptionAdapter autoCompleteAdapter = new OptionAdapter(this, companies);
                // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions start
                // after the first typed character.
                fieldJob.setThreshold(0);
                fieldJob.setAdapter(autoCompleteAdapter);
                fieldJob.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // The chosen text is read from the row's nameText view rather than looked
                        // up by position, then stored as the job title and shown in the header.
                        String    jobtitle = ((ContactTextView) view.findViewById(R.id.nameText)).getText().toString();

                        MyProfileActivity.userData.jobtitle = jobtitle;
                        MyProfileActivity.this.user_profile_jobtitle.setText(MyProfileActivity.userData.jobtitle);
                    }
                });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Runs even when the setup above failed. userData.linkId must be non-null, and a stored id
        // overrides the hidden state set earlier for linkedinIcon.
        if (!userData.linkId.equals("")) {
            this.linkedinIcon.setVisibility(View.VISIBLE);
        }
        try {
            // Wrapped because facebookIcon may still be null if the setup above stopped before
            // assigning it, and that exception is swallowed. A stored Facebook id makes the icon
            // visible.
            if (!userData.facebookid.equals(""))
            {
                this.facebookIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        // Built after the outer try, but uses layoutInflater and emailContainer assigned inside
        // it.
        View emailItem = this.layoutInflater.inflate(R.layout.item_profile_email, null, false);
        emailItem.findViewById(R.id.emailItem);
        this.emailField = (ContactTextView) emailItem.findViewById(R.id.emailField);
        this.emailIcon = (ImageView) emailItem.findViewById(R.id.emailIcon);
        this.emailIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Reads the field at tap time, so an address filled in by the GET_ACCOUNTS result
                // is the one passed as EXTRA_EMAIL, with an empty subject and body.
                String emailAddress = MyProfileActivity.this.emailField.getText().toString();
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{emailAddress});
                intent.putExtra("android.intent.extra.SUBJECT", "");
                intent.putExtra("android.intent.extra.TEXT", "");
                MyProfileActivity.this.startActivity(intent);
            }
        });
        this.emailField.setText(userData.email);
        // The mail icon shows only for a non-empty stored email. userData.email must not be null,
        // since isEmpty on null throws here outside any try.
        if (!userData.email.isEmpty())
        {
            this.emailIcon.setVisibility(View.VISIBLE);
        } else {
            this.emailIcon.setVisibility(View.GONE);
        }
        this.emailField.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
            }
        });
        emailContainer.addView(emailItem);
        // GET_ACCOUNTS is a runtime permission only from API 23, and below that nothing is
        // requested. On a grant, onRequestPermissionsResult fills the email from the device
        // accounts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_GET_ACCOUNTS);
        }

        // The chain starts from Glide with this activity and userData.url and passes user_photo to
        // its last call.
        Glide.ˏ(this).ˊˋ(userData.url).
                ॱᶦ().
                ॱⵗ().
                ᐝʹ().
                ˏ((CircleImageView) this.findViewById(R.id.user_photo));

        // When the stored "registrartion_state" value is "isVerified", which onSuccess saves for
        // status code 24, EditInfoActivity is opened on top of this screen at once.
        if(ActivityChecker.getValue(MyProfileActivity.this, "registrartion_state").equals("isVerified"))
        {
            Intent intent = new Intent(MyProfileActivity.this, EditInfoActivity.class);
            startActivity(intent);
        }
    }

    @Override public void onResume()
    {
        super.onResume();

        // Called on every resume, not only at creation.
        MyLauncherActivity.applySavedLanguage(this);

        // Refreshed on every resume from the static userData, so values changed while another
        // screen such as EditInfoActivity was in front appear on return. The name joins firstname
        // and lastname with one space, so "Ann" and "Lee" show as "Ann Lee".
        user_profile_name.setText(userData.firstname +" "+ userData.lastname);
        user_profile_company.setText(userData.company);
        user_profile_jobtitle.setText(userData.jobtitle);
        user_profile_address.setText(userData.hometown);

        // Makes the framework call onCreateOptionsMenu again.
        invalidateOptionsMenu();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // Edit and save break to the super call below, while home returns true after
            // onBackPressed without reaching it.
            case R.id.editbutton:
            {
                Intent intent = new Intent(MyProfileActivity.this, EditInfoActivity.class);
                startActivity(intent);
                break;
            }
            case android.R.id.home:
            {
                onBackPressed();
                return true;
            }
            case R.id.savebutton:
            {
                saveProfile();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the profile as {"profile": {...}} with key names from UserData constants. The numbers
     * array keeps list order, so two phones give two objects, each holding the number and its
     * primary flag. In org.json a put with a null value removes the key, so null fields are left
     * out. Any exception drops the save silently: no request is sent and no dialog is shown.
     */
    private void saveProfile()
    {
        try
        {
            JSONObject rootObject       = new JSONObject();
            JSONObject profileObject   = new JSONObject();
            JSONArray  phoneJsonArray = new JSONArray();

            for(int i = 0; i < userData.phoneModels.size(); i++)
            {
                JSONObject phoneObject = new JSONObject();
                PhoneModel phoneModel  = userData.phoneModels.get(i);
                phoneObject.put(UserData.moKey, phoneModel.phonenNbr);
                phoneObject.put(UserData.isPrimaryKey, phoneModel.isPrimary);
                phoneJsonArray.put(phoneObject);
            }

            profileObject.put(UserData.numbersKey, phoneJsonArray);

            profileObject.put(UserData.firstnameKey, userData.firstname);
            profileObject.put(UserData.lastnameKey, userData.lastname);
            profileObject.put(UserData.nameKey, userData.name);
            profileObject.put(UserData.urlKey, userData.url);
            profileObject.put(UserData.statusKey, userData.status);
            profileObject.put(UserData.isChatKey, userData.isChat);
            profileObject.put(UserData.thumbKey, userData.thumb);
            profileObject.put(UserData.emailKey, userData.email);
            profileObject.put(UserData.birthKey, userData.birth);
            profileObject.put(UserData.locKey, userData.loc);

            // userData.gender must not be null. An empty gender is sent as the number 0, and any
            // other value as the stored string.
            if(userData.gender.equals(""))
            {
                profileObject.put(UserData.genderKey, 0);
            }
            else
            {
                profileObject.put(UserData.genderKey, userData.gender);
            }

            profileObject.put(UserData.hometownKey, userData.hometown);
            profileObject.put(UserData.jobTitleKey, userData.jobtitle);
            profileObject.put(UserData.companyKey, userData.company);
            profileObject.put(UserData.websiteKey, userData.website);
            profileObject.put(UserData.streetKey, userData.street);
            profileObject.put(UserData.zipcodeKey, userData.zipcode);
            profileObject.put(UserData.countryKey, userData.country);
            profileObject.put(UserData.premiumKey, userData.premium);

            profileObject.put(UserData.skypeIdKey, userData.skypeid);
            profileObject.put(UserData.facebookIdKey, userData.facebookid);
            profileObject.put(UserData.fbnameKey, userData.fbname);
            profileObject.put(UserData.linkIdKey, userData.linkId);
            profileObject.put(UserData.linkNameKey, userData.linkName);

            profileObject.put(UserData.xmppKey, userData.xmpp);


            rootObject.put("profile", profileObject);

            // The activity is the listener, so the results come back to onSuccess, which compares
            // the request against this field.
            this.editAsynchTask = new RegistrationRequest("EditProfile", rootObject, this, this);
            this.editAsynchTask.execute();
        }
        catch(Exception e) { }
    }

    /**
     * Creating toolbar menu Items
     */
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        // Returns true so the menu is shown; the save and edit items are kept from the inflated
        // menu.
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        this.saveMenuItem = menu.findItem(R.id.savebutton);
        this.editMenuItem = menu.findItem(R.id.editbutton);

        return true;
    }

    /**
     * Returns true only when it closed a sheet that was showing, which lets
     * createImagePickerDialog act as a toggle.
     */
    private boolean dismissDialog() {
        if(this.bottomSheetDialog != null && this.bottomSheetDialog.isShowing())
        {
            this.bottomSheetDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * A call while the sheet is open just closes it; otherwise a fresh layout and sheet are built
     * on every call.
     */
    final void createImagePickerDialog()
    {
        if(dismissDialog()) return;

        View dialogLayout   = getLayoutInflater().inflate(R.layout.profile_photo_layout, null);
        ContactTextView cameraGet   = (ContactTextView) dialogLayout.findViewById(R.id.camera);
        ContactTextView fromGalleryGet = (ContactTextView) dialogLayout.findViewById(R.id.gallery);
        ContactTextView cameraDelete = (ContactTextView) dialogLayout.findViewById(R.id.delete);
        cameraGet.setOnClickListener(new View.OnClickListener()
        {
            @Override public final void onClick(View v)
            {
                final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                try
                {
                    Uri outputFileUri;

                    // With storage mounted, the camera writes to the temp file. From API 24,
                    // sharing a file URI with another app throws FileUriExposedException, so a
                    // FileProvider URI with authority package name plus ".fileprovider" is used
                    // instead.
                    if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                    {
                        MyProfileActivity.this.mFileTemp = new File(StoragePaths.ROOT_PATH + "/NUMBERBOOKtemp_photo.jpg");
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            outputFileUri = FileProvider.getUriForFile(MyProfileActivity.this, MyProfileActivity.this.getPackageName() + ".fileprovider", MyProfileActivity.this.mFileTemp);
                        }
                        else
                        {
                            outputFileUri = Uri.fromFile(MyProfileActivity.this.mFileTemp);
                        }
                    }
                    else
                    {
                        outputFileUri = MyProfileActivity.CONTENT_URI;
                    }
                    // "output" is the value of MediaStore.EXTRA_OUTPUT. The capture returns as
                    // request code 2, which onActivityResult sends on to cropping.
                    intent.putExtra("output", outputFileUri);
                    intent.putExtra("return-data", true);
                    MyProfileActivity.this.startActivityForResult(intent, 2);
                }
                catch(ActivityNotFoundException e)
                {
                    Log.d("crop", "cannot take picture", e);
                }
                // The sheet closes after the camera starts and also when no camera app exists.
                dismissDialog();
            }
        });

        fromGalleryGet.setOnClickListener(new View.OnClickListener()
        {
            @Override public final void onClick(View v)
            {
                // Picked images return as request code 1, which onActivityResult copies into the
                // temp file before cropping.
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                MyProfileActivity.this.startActivityForResult(intent, 1);
                dismissDialog();
            }
        });

        cameraDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override public final void onClick(View v)
            {
                // Clears the photo only in userData and on screen, showing the default icon;
                // saveProfile later sends the emptied url and thumb.
                dismissDialog();
                MyProfileActivity.userData.url = "";
                MyProfileActivity.userData.thumb = "";
                ((CircleImageView) MyProfileActivity.this.findViewById(R.id.user_photo))
                                .setImageResource(R.drawable.profile_icon);
            }
        });

        // Delete is offered only when a thumbnail is stored, treating null, "" and "0" as none.
        if (userData.thumb!=null && !userData.thumb.equals("") && !userData.thumb.equals("0"))
        {
            cameraDelete.setVisibility(View.VISIBLE);
        }
        else
        {
            cameraDelete.setVisibility(View.GONE);
        }

        this.bottomSheetDialog = new BottomSheetDialog(this);
        this.bottomSheetDialog.setContentView(dialogLayout);
        this.bottomSheetDialog.show();
    }

    /**
     * Needs mFileTemp set; both the camera and gallery paths reach here through onActivityResult,
     * which assigns it first. A square 1:1 crop is requested, and the result returns as request
     * code 3.
     */
    private void startCropImage() {
        Intent intent = new Intent(MyProfileActivity.this, CropImage.class);
        intent.putExtra("image-path", this.mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, 3);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, so a 2500-byte image takes reads of 1024,
     * 1024 and 452 bytes. Neither stream is closed here; the caller closes both.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override public void onTaskStart(RegistrationRequest request)
    {
        // A new dialog is created for each request; the back key can cancel it, but touches
        // outside cannot.
        this.pDialog = new Dialog(this, R.style.TransparentProgressDialog);
        this.pDialog.setCancelable(true);
        this.pDialog.setCanceledOnTouchOutside(false);
        this.pDialog.setContentView(R.layout.dialog_loading);
        this.pDialog.show();
    }

    @Override public void onSuccess(RegistrationRequest request, String responseData)
    {
        // Only the edit request kept in editAsynchTask is handled; responses from any other
        // request are ignored.
        if(request == this.editAsynchTask)
        {
            try
            {
                JSONObject result     = new JSONObject(responseData);

                JSONObject statusCode = result.getJSONObject("statuscode");

                // A missing "code" reads as -1. Codes -1313, 14 and -1 write userData.mo back into
                // the first phone row and toast messagetodisplay with their own string fallback.
                // -111 only writes the number back. 3 writes it back and saves
                // "registrationCompleted". 11 writes it back and opens the premium prompt. 24
                // saves "isVerified" and restarts at MyLauncherActivity. 6000 shows profilelocked.
                // 0 stores the xmpp server, port and username and moves to MainActivity. Any other
                // code toasts messagetodisplay with no fallback.
                int code = statusCode.optInt("code", -1);
                if(code == -1313)
                {
                    if(!this.phoneItems.isEmpty()) this.phoneItems.get(0).valueView.setText(userData.mo);

                    Toaster.showMessage(this, statusCode.optString("messagetodisplay", getString(R.string.notavailablemsg)));
                }
                else if(code != -111)
                {
                    if(code == 3)
                    {
                        if(!this.phoneItems.isEmpty()) this.phoneItems.get(0).valueView.setText(userData.mo);
                        // Stored under "registrartion_state", the key read at the end of onCreate.
                        ActivityChecker.saveValue(getApplicationContext(), "registrationCompleted", "registrartion_state");
                    }
                    else if(code != 11)
                    {
                        if(code != 14)
                        {
                            if(code != 24)
                            {
                                if(code != 6000)
                                {
                                    if(code != -1)
                                    {
                                        if(code != 0)
                                        {
                                            Toaster.showMessage(this, statusCode.optString("messagetodisplay"));
                                        }
                                        else
                                        {
                                            // getString throws when any of these three fields is
                                            // missing, which ends the handler in the catch below
                                            // before anything is saved.
                                            String xmppserver = result.getString("xmppserver");
                                            String xmppport   = result.getString("xmppport");
                                            String username   = result.getString("username");

                                            userData.xmppServer = xmppserver;
                                            userData.xmppPort = xmppport;
                                            userData.xmppUsername = username;

                                            // Both the state and the updated userData are
                                            // persisted before MainActivity starts in a cleared
                                            // task and this screen finishes.
                                            ActivityChecker.saveValue(this.getApplicationContext(), "registrationCompleted", "registrartion_state");
                                            ActivityChecker.saveObject(MyProfileActivity.userData, "user_data", this);

                                            ActivityChecker.getValue(MyProfileActivity.this, "registrartion_state");

                                            Intent newIntent = new Intent(this, MainActivity.class);
                                            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(newIntent);
                                            finish();
                                        }
                                    }
                                    else
                                    {
                                        if(!this.phoneItems.isEmpty()) this.phoneItems.get(0).valueView.setText(userData.mo);

                                        Toaster.showMessage(this, statusCode.optString("messagetodisplay", getString(R.string.operation_successfully_)));
                                    }
                                }
                                else
                                {
                                    Toaster.showMessage(this, getString(R.string.profilelocked));
                                }
                            }
                            else
                            {
                                ActivityChecker.saveValue(getApplicationContext(), "isVerified", "registrartion_state");
                                // The cleared task means the back key cannot return here from the
                                // launcher.
                                startActivity(new Intent(this, MyLauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        }
                        else
                        {
                            if(!this.phoneItems.isEmpty()) this.phoneItems.get(0).valueView.setText(userData.mo);

                            Toaster.showMessage(this, statusCode.optString("messagetodisplay", getString(R.string.betaloggederror)));
                        }
                    }
                    else
                    {
                        if(!this.phoneItems.isEmpty()) this.phoneItems.get(0).valueView.setText(userData.mo);

                        final String okTitle           = getString(R.string.ok_reg);
                        final String cancelTitle       = getString(R.string.cancel_reg);

                        try
                        {
                            // Any earlier prompt is cancelled first, so repeated code 11 responses
                            // leave only one dialog.
                            if(ok_cancel_dialog != null)
                            {
                                ok_cancel_dialog.cancel();
                                ok_cancel_dialog = null;
                            }

                            ok_cancel_dialog = new OkCancelDialog(MyProfileActivity.this);
                            ok_cancel_dialog.setCancelable(false);
                            // Neither the back key nor an outside touch closes it, so only its two
                            // buttons do. The heading views get the ok_reg and cancel_reg strings,
                            // and the ok button gets the premiumbutton text.
                            ok_cancel_dialog.setCanceledOnTouchOutside(false);

                            ((ContactTextView) ok_cancel_dialog.findViewById(R.id.heading_)).setText(okTitle);
                            ((ContactTextView) ok_cancel_dialog.findViewById(R.id.heading)).setText(cancelTitle);
                            ((ActionButton) ok_cancel_dialog.findViewById(R.id.ok_reg)).setText(getString(R.string.premiumbutton));

                            ((ActionButton) ok_cancel_dialog.findViewById(R.id.ok_reg)).setOnClickListener(new View.OnClickListener()
                            {
                                public final void onClick(View v)
                                {
                                    // SINGLE_TOP reuses PremiumActivity if it is already on top
                                    // instead of stacking another.
                                    MyProfileActivity.this.startActivity(new Intent(MyProfileActivity.this, PremiumActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                    ok_cancel_dialog.dismiss();
                                }
                            });

                            ((ActionButton) ok_cancel_dialog.findViewById(R.id.cancel_reg)).setOnClickListener(new View.OnClickListener()
                            {
                                public final void onClick(View v)
                                {
                                    ok_cancel_dialog.dismiss();
                                }
                            });

                            ok_cancel_dialog.show();
                        }
                        catch(Exception e)
                        {
                            e.getMessage();
                        }
                    }
                }
                else
                {
                    if(!this.phoneItems.isEmpty()) this.phoneItems.get(0).valueView.setText(userData.mo);
                }
                // Reached after every status branch that does not throw.
                this.pDialog.cancel();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override public void onConnectionFailure(RegistrationRequest request, String errorText)
    {
        // pDialog is null until onTaskStart has run once, hence the check.
        Toaster.showMessage(this, getResources().getString(R.string.connection_error));
        if(this.pDialog != null)
        {
            this.pDialog.dismiss();
        }
    }

    @Override public void onError(RegistrationRequest request, String errorText)
    {
        // Same dialog handling as a connection failure, with a different message.
        Toaster.showMessage(this, getResources().getString(R.string.failed_to_register));
        if(this.pDialog != null)
        {
            this.pDialog.dismiss();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == this.REQUEST_STORAGE_PERMISSION)
        {
            // 0 is PackageManager.PERMISSION_GRANTED. An empty grantResults, as for an interrupted
            // request, changes nothing.
            if(grantResults.length > 0 && grantResults[0] == 0)
            {
                createImagePickerDialog();
            }
        }
        else if(requestCode == this.REQUEST_GET_ACCOUNTS)
        {
            // The field and userData.email are updated only when the permission was granted, so a
            // denial keeps the stored email.
            if(grantResults.length > 0 && grantResults[0] == 0)
            {
                this.emailField.setText(getEmail(this));
                MyProfileActivity.userData.email = getEmail(this);
            }
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The Facebook manager gets the result first and returns true when it handled it; only
        // otherwise is the result treated as a photo or LinkedIn result.
        if(!this.callbackManager.onActivityResult(requestCode, resultCode, data))
        {
            // The folder and temp file are chosen on each result by whether external storage is
            // mounted. When it is mounted, the temp path matches the one the camera handler used.
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                this.mFile = new File(StoragePaths.ROOT_PATH + "/NUMBERBOOK");
            }
            else
            {
                this.mFile = new File(getFilesDir().toString() + "/NUMBERBOOK");
            }

            // mkdirs also creates any missing parent folders.
            if(!this.mFile.isDirectory()) this.mFile.mkdirs();

            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                this.mFileTemp = new File(StoragePaths.ROOT_PATH + "/NUMBERBOOKtemp_photo.jpg");
            }
            else
            {
                this.mFileTemp = new File(getFilesDir().toString() + "/NUMBERBOOKtemp_photo.jpg");
            }
            // Dispatches by request code: 1 gallery, 2 camera, 3 crop, 100 LinkedIn sign-in. Any
            // other code does nothing beyond the folder setup.
            if(requestCode != 1)
            {
                if(requestCode != 2)
                {
                    if(requestCode != 3)
                    {
                        if(requestCode == 100)
                        {
                            // Reads the token from the "user_info" preferences; without one,
                            // nothing is fetched.
                            final String accessToken = getSharedPreferences("user_info", 0).getString("accessToken", null);
                            if(accessToken != null)
                            {
                                // Requests the id, connection count, industry, positions, public
                                // profile link, names and picture as JSON, with the token as a
                                // query parameter; ProfileFetchTask parses the reply.
                                final String url = "https://api.linkedin.com/v1/people/~:(id,num-connections,industry,positions,public-profile-url"
                                                .concat(",first-name,last-name,picture-url)?format=json&").concat("oauth2_access_token=")
                                        .concat(accessToken);
                                new ProfileFetchTask().execute(new String[]{url});
                            }
                        }
                    }
                    else if(resultCode == RESULT_OK && data.getStringExtra("image-path") != null)
                    {
                        // The bitmap is decoded from mFileTemp, the same path handed to the crop
                        // screen.
                        Bitmap photo;
                        photo=BitmapFactory.decodeFile(this.mFileTemp.getPath());


                        // executeOnExecutor exists from API 11, so older devices use plain
                        // execute. From API 11 the upload runs on the thread pool rather than on
                        // the default serial executor.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                        {
                            new ImageUploadTask(MyProfileActivity.this, photo, ActivityChecker.getValue(getApplicationContext(), "USER_ID"), "0", this.progressDialog).execute();
                        }
                        else
                        {
                            new ImageUploadTask(MyProfileActivity.this, photo, ActivityChecker.getValue(getApplicationContext(), "USER_ID"), "0", this.progressDialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
                else if(resultCode == RESULT_OK)
                {
                    // The camera wrote to mFileTemp, so cropping starts directly; a cancelled
                    // capture does nothing.
                    startCropImage();
                }
            }
            else
            {
                try
                {
                    // Copies the picked content into mFileTemp because the crop screen takes a
                    // file path. resultCode is not checked here: a cancelled pick gives null data,
                    // and the exception that follows is logged.
                    InputStream inputStream     = getContentResolver().openInputStream(data.getData());
                    try
                    {
                        FileOutputStream fileOutputStream = new FileOutputStream(this.mFileTemp);
                        try
                        {
                            copyStream(inputStream, fileOutputStream);
                        }
                        finally
                        {
                            // Closed in finally blocks, so both streams are released even when the
                            // copy throws.
                            fileOutputStream.close();
                        }
                    }
                    finally
                    {
                        inputStream.close();
                    }
                    startCropImage();
                }
                catch(Exception exception)
                {
                    Log.e("crop", "Error while creating temp file", exception);
                }
            }
        }
    }

    /**
     * Returns the first account name matching Patterns.EMAIL_ADDRESS, skipping names such as plain
     * user names, and returns "" when the permission is missing or nothing matches. The permission
     * is checked on this activity, while context supplies the AccountManager.
     */
    public final String getEmail(Activity context)
    {
        Pattern  emailPattern = Patterns.EMAIL_ADDRESS;
        if(PermissionUtil.checkPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
        {
            return "";
        }
        Account[] accounts    = AccountManager.get(context).getAccounts();

        for(Account account : accounts)
        {
            if(emailPattern.matcher(account.name).matches())
            {
                return account.name;
            }
        }
        return "";
    }

    @Override public void onStart()
    {
        super.onStart();
    }

    @Override public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    // LinkedIn permissions requested at sign-in
    private static Scope buildScope()
    {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    /**
     * Fetches JSON on a background thread in doInBackground and applies it on the UI thread in
     * onPostExecute; the private constructor is still reachable from the enclosing class.
     */
    final class ProfileFetchTask extends AsyncTask<String, Void, JSONObject>
    {
        private ProfileFetchTask() { }

        @Override protected final void onPreExecute()
        {
            MyProfileActivity activity = MyProfileActivity.this;
            // Indeterminate progress is shown for the whole fetch and kept in the outer
            // loadingDialog so onPostExecute can close it.
            MyProfileActivity.this.loadingDialog = ProgressDialog.show(activity, "", "Loading", true);
        }

        @Override protected final JSONObject doInBackground(String... params)
        {
            return fetchJson(params);
        }

        @Override protected final void onPostExecute(JSONObject jsonObject)
        {
            // Closed before parsing, including when the fetch returned null.
            if(MyProfileActivity.this.loadingDialog != null && MyProfileActivity.this.loadingDialog.isShowing())
            {
                MyProfileActivity.this.loadingDialog.dismiss();
            }
            if(jsonObject != null)
            {
                try
                {
                    String     json          = jsonObject.toString();
                    JSONObject tmp           = new JSONObject(json);
                    // positions.values[0].company, id, firstName, lastName and industry must all
                    // be present. A profile with no positions makes get(0) throw, and the catch
                    // ends the update before id_linkedin or any view changes.
                    JSONObject jobsObject    = tmp.optJSONObject("positions");
                    JSONArray  jobsJsonArray = jobsObject.optJSONArray("values");
                    JSONObject position      = (JSONObject) jobsJsonArray.get(0);
                    JSONObject company       = position.optJSONObject("company");
                    company.optString("name");
                    String linkedinId = tmp.getString("id");
                    String firstName = tmp.getString("firstName");
                    String lastname  = tmp.getString("lastName");
                    tmp.getString("industry");
                    MyProfileActivity.this.id_linkedin = linkedinId;
                    String picURL    = "";
                    try
                    {
                        // pictureUrl is optional; when it is absent, the photo fields become "".
                        picURL = tmp.getString("pictureUrl");
                    }
                    catch(Exception e) { }

                    // "Ann" and "Lee" give "Ann Lee", which is used as the display name, the
                    // LinkedIn name and the header text.
                    String name    = firstName + " " + lastname;

                    MyProfileActivity.userData.name = name;
                    MyProfileActivity.userData.firstname = firstName;
                    MyProfileActivity.userData.lastname = lastname;

                    MyProfileActivity.this.user_profile_name.setText(name);

                    MyProfileActivity.userData.linkId = MyProfileActivity.this.id_linkedin;
                    MyProfileActivity.userData.linkName = name;

                    MyProfileActivity.this.linkedinNameField.setText(name);

                    // Switches the button and the row icon to their linked state, matching what
                    // onCreate shows when an id is stored.
                    MyProfileActivity.this.linkedinButton.setImageResource(R.drawable.profile_linkedin);
                    MyProfileActivity.this.linkedinIcon.setVisibility(View.VISIBLE);

                    String jobtitle   = position.optString("title");
                    String companyNew = company.optString("name");

                    // Job title and company come from the first position only, and they stay in
                    // userData until saveProfile sends them.
                    MyProfileActivity.userData.jobtitle = jobtitle;
                    MyProfileActivity.userData.company  = companyNew;

                    MyProfileActivity.this.user_profile_jobtitle.setText(MyProfileActivity.userData.jobtitle);
                    MyProfileActivity.this.user_profile_company.setText(MyProfileActivity.userData.company);

                    // Both photo fields take the picture URL, and then the same Glide chain as in
                    // onCreate runs again with it for user_photo.
                    MyProfileActivity.userData.url = picURL;
                    MyProfileActivity.userData.thumb = picURL;

                    Glide.ˏ(MyProfileActivity.this).
                            ˊˋ(userData.url).
                            ॱᶦ().
                            ॱⵗ().
                            ᐝʹ().
                            ˏ((CircleImageView) MyProfileActivity.this.findViewById(R.id.user_photo));
                }
                catch(Exception e) { }
            }
        }

        /**
         * Returns null for no arguments, a non-200 status, or an I/O or JSON error, and
         * onPostExecute skips the update on null.
         */
        private JSONObject fetchJson(String... params)
        {
            String    url     = "";
            HttpClient httpClient;
            HttpGet     httpGet;
            if(params.length > 0)
            {
                url = params[0];

                httpClient = new DefaultHttpClient();
                httpGet = new HttpGet(url);
                // Asks for JSON in a header as well as in the format query parameter.
                httpGet.setHeader("x-li-format", "json");

                try
                {
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if(httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200)
                    {
                        String    result = EntityUtils.toString(httpResponse.getEntity());
                        return new JSONObject(result);
                    }
                }
                catch(IOException e)
                {
                    Log.e("Authorize", "Error Http response " + e.getLocalizedMessage());
                }
                catch(JSONException e1)
                {
                    Log.e("Authorize", "Error Http response " + e1.getLocalizedMessage());
                }
            }
            return null;
        }
    }


}
