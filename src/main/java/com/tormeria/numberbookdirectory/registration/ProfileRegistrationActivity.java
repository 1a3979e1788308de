/*
 * Collects a new user's profile during registration: first and last name, email and a picture,
 * prefilled from stored user data and optionally from a Facebook or LinkedIn login. The picture
 * flow runs from a tap on the image, through a storage permission check and a bottom sheet, to the
 * camera or gallery, then into a temp file, a square crop activity and a background upload.
 * Sign-up checks the first name and sends the profile as an "EditProfile" request. The
 * RegistrationRequest callbacks show and dismiss a progress dialog, and packetHandler routes on
 * the server's status code. The static userData is the shared state that the login callbacks, the
 * picker and saveProfile all read and write.
 */
package com.tormeria.numberbookdirectory.registration;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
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
import java.util.Arrays;
import java.util.regex.Pattern;

import common.ActionTextView;
import common.ContactTextView;
import common.ContextColors;
import common.ImageUploadTask;
import common.LoadingDialog;
import common.Logger;
import common.OkCancelDialog;
import common.PermissionChecker;
import common.RegistrationRequest;
import common.RequestListener;
import common.StorageHelper;
import common.Toaster;
import common.ActivityChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for its own buttons and as the RequestListener for every
 * RegistrationRequest it starts, so all server replies come back into this activity.
 */
public class ProfileRegistrationActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    /**
     * The three request codes are told apart in the switch of onActivityResult; results the SDK
     * callback manager consumes never reach that switch.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    /**
     * The temp photo lives at the storage base, then this folder, then this file name; takePicture
     * and onActivityResult rebuild the same path, so the camera output and the crop input are one
     * file.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final String TEMP_PHOTO_FILE_PATH = "/NUMBERBOOK";
    /**
     * Used as the camera output target only when external storage is not mounted.
     */
    public static final Uri CONTENT_URI = Uri.parse("content:///com.tormeria.numberbookdirectory");
    public static final int REQUEST_STORAGE_PERMISSION = 33;
    public static final int REQUEST_GET_ACCOUNTS = 44;
    /**
     * Static, so it outlives this activity instance; onCreate reloads it from storage, or creates
     * an empty one when nothing is saved.
     */
    public static UserData userData;
    ContactTextView btnFacebook, btnLinkedIn;
    /**
     * Stays empty until a Facebook profile reply arrives; once it is set, facebookLogin opens that
     * profile instead of starting a new login.
     */
    String facebookid = "";
    String id_linkedin = "";
    CallbackManager callbackManager;
    /**
     * Set by launchInsertRegistration: 1 sends the code as "pincode", 2 sends it as "callerid",
     * and any other value sends neither.
     */
    public int laststep = 0;
    /**
     * Both request fields are compared by identity in onSuccess to tell which request finished, so
     * each one must hold the instance that was actually executed.
     */
    RegistrationRequest editAsynchTask;
    RegistrationRequest inserRegistration;
    private Toolbar toolbar;
    private TextInputLayout inputLayoutName, inputLayoutEmail, inputLayoutLastName;
    private EditText inputName, inputEmail, inputLastName;

    /**
     * Kept so that a second tap on the picture closes the open sheet instead of stacking a new
     * one.
     */
    private BottomSheetDialog bottomSheetDialog;
    private File mFile;
    private File mFileTemp;
    private Button btnSignUp;
    private OkCancelDialog ok_cancel_dialog;
    /**
     * Replaced with a new dialog each time a request starts; the error, failure and packet
     * handlers close it.
     */
    private Dialog pDialog;
    private LoadingDialog progressDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow (set to a close icon in createViews) behaves exactly like the
        // back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView, or the inflated
        // views would not use it.
        setTheme(ApplicationContext.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_register);
        userData = (UserData) ActivityChecker.load("user_data", this, UserData.class);
        // Falls back to an empty UserData, so later code can read its fields without a null check
        // on the object itself.
        userData = (userData == null ? new UserData() : userData);

        /* facebook login */
        callbackManager = CallbackManager.Factory.create();
        // Must run after userData is loaded, because it copies names, email and picture URL from
        // it into the views.
        createViews();
        // Registers the Facebook callback once; the callbackManager created above must already
        // exist, since onActivityResult forwards results to it.
        initLoginFacebook();

        String keyver = ActivityChecker.read(this, "registrartion_state");
    }

    /**
     * Requests only the basic profile scope, which covers the id, names and picture URL read in
     * linkedinLogin.
     */
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the views stored in createViews, so only these three views
        // trigger an action here.
        if (v == btnSignUp) {
            submitProfile();
        } else if (v == btnFacebook) {
            facebookLogin();
        } else if (v == btnLinkedIn) {
            linkedinLogin();
        }
    }

    private void createViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextColors.getDrawable(this, R.drawable.ic_close));

        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        inputLayoutLastName = (TextInputLayout) findViewById(R.id.input_layout_lastname);
        inputName = (EditText) findViewById(R.id.input_name);
        inputEmail = (EditText) findViewById(R.id.input_email);
        inputLastName = (EditText) findViewById(R.id.input_lastname);
        btnSignUp = (Button) findViewById(R.id.btn_signup);
        btnSignUp.setOnClickListener(this);
        btnFacebook = (ContactTextView) findViewById(R.id.facebook);
        btnFacebook.setOnClickListener(this);
        btnLinkedIn = (ContactTextView) findViewById(R.id.linkedin);
        btnLinkedIn.setOnClickListener(this);
        getProfilePic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks apply only from Android M; on older versions the
                // permission is granted at install and the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The rationale is only a toast; the permission request still follows, and
                        // onRequestPermissionsResult reopens the picker once the permission is
                        // granted.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toaster.showMessage(ProfileRegistrationActivity.this, getResources().getString(R.string.storage_permission_rationale));
                        }

                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                        // Returns so the picker does not open before the permission result
                        // arrives.
                        return;
                    }
                }
                createImagePickerDialog();
            }
        });
        inputName.setText(userData.firstname);
        inputLastName.setText(userData.lastname);
        inputEmail.setText(userData.email);
        // Loads the stored picture URL into the round image view; an empty URL leaves whatever the
        // layout shows.
        Glide.with(this).load(userData.url).ॱᶦ().ॱⵗ().ᐝʹ().into(getProfilePic());
    }

    /**
     * Only the first name is checked; last name and email are sent as typed.
     */
    private void submitProfile() {

        if (!validateName()) {
            return;
        }

        saveProfile();
    }

    /**
     * Builds an "insertRegistration" body from the stored mobile number, key code and push token,
     * plus the code under a key chosen by laststep. A JSONException stops the method before any
     * request is sent. The reply reaches onSuccess, which then also sends the profile through
     * saveProfile.
     */
    private synchronized void launchInsertRegistration(String pincode, int laststep) {
        try {
            this.laststep = laststep;
            String mo = ActivityChecker.read(getApplicationContext(), "temp_number");

            JSONObject register = new JSONObject();

            String keyver = ActivityChecker.read(this, "key_code");
            register.put("mo", mo);
            register.put("code", keyver);
            register.put("captchatext", "");

            if (laststep == 1) {
                register.put("pincode", pincode);
            } else if (laststep == 2) {
                register.put("callerid", pincode);
            }
            register.put("push", ActivityChecker.read(this, "pref_gcm_token"));
            // The reply comes back through this activity's RequestListener methods, where
            // onSuccess matches it against inserRegistration.
            inserRegistration = new RegistrationRequest("insertRegistration", register, this, this);
            inserRegistration.execute();
        } catch (JSONException e) {
        }
    }

    private boolean validateName() {
        // Counts characters after trimming: "  Al " becomes "Al", length 2, so it fails, while
        // "Ann" passes.
        if (inputName.getText().toString().trim().length() < 3) {
            inputLayoutName.setError(getString(R.string.err_msg_name));
            requestFocus(inputName);
            return false;
        } else {
            // Disabling the error also clears any message left from an earlier failed attempt.
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Returns true only when it actually closed a visible sheet, which lets
     * createImagePickerDialog act as a toggle.
     */
    private boolean dismissDialog() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            return true;
        }
        return false;
    }

    private void createImagePickerDialog() {

        // A tap while the sheet is showing just closes it.
        if (dismissDialog()) return;

        View popup = getLayoutInflater().inflate(R.layout.popup_add, null);
        ContactTextView v = (ContactTextView) popup.findViewById(R.id.txtTakePhpto);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
                dismissDialog();
            }
        });
        ContactTextView u = (ContactTextView) popup.findViewById(R.id.txtPhpto);
        u.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dismissDialog();
            }
        });

        final ContactTextView btnRemove = (ContactTextView) popup.findViewById(R.id.txtRemovePhoto);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal only clears the URL and thumbnail in memory and resets the image; the
                // server learns of it on the next saveProfile.
                dismissDialog();
                userData.url = "";
                userData.thumb = "";
                getProfilePic().setImageResource(R.drawable.profile_icon);
            }
        });

        // Treats a null, empty or "0" thumbnail as no picture, so there is nothing to remove and
        // the option is hidden.
        if (userData.thumb == null || userData.thumb.equals("") || userData.thumb.equals("0")) {
            btnRemove.setVisibility(View.GONE);
        } else {
            btnRemove.setVisibility(View.VISIBLE);
        }

        // A new sheet is built on every open, and the field is pointed at it so dismissDialog
        // closes the current one.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(popup);
        bottomSheetDialog.show();
    }

    /**
     * Opens the gallery so the user can pick a profile picture.
     */
    private void openGallery() {
        // The picked image is handled in the gallery case of onActivityResult, which copies it
        // into the temp file and starts the crop.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Chooses where the camera writes: with external storage mounted, the temp file is used,
     * shared through a FileProvider from Android N on (plain file URIs cannot be passed to other
     * apps there) and as a file URI before that; otherwise it falls back to CONTENT_URI.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mFileTemp = new File(StorageHelper.externalDir + TEMP_PHOTO_FILE_PATH + File.separator + TEMP_PHOTO_FILE_NAME);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".fileprovider", so it must match the
                    // provider declared for this app.
                    mImageCaptureUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFileTemp);
                } else {
                    mImageCaptureUri = Uri.fromFile(mFileTemp);
                }
            } else {
                mImageCaptureUri = CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Log.d("crop", "cannot take picture", e);
        }
    }

    /**
     * Needs mFileTemp set and the image already written there. The aspect extras 1 and 1 ask for a
     * square crop, and the result returns with REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage() {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; a 2500-byte stream is written as 1024,
     * 1024 and 452 bytes. Neither stream is closed here, so the caller closes both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view really took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * On a successful login, a Graph "me" request fetches the profile, and its callback fills the
     * form and userData. Cancel and error only show a toast.
     */
    private void initLoginFacebook() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject user, GraphResponse graphResponse) {
                                try {
                                    // optString gives an empty string for a missing key, so a
                                    // reply without "name" leaves empty names.
                                    String id = user.optString("id");
                                    String name = user.optString("name");
                                    facebookid = id;
                                    userData.facebookid = id;
                                    userData.fbname = name;
                                    inputName.setText(name);
                                    // The picture URL is built from the Facebook id and becomes
                                    // both the full image and the thumbnail.
                                    String url = "http://graph.facebook.com/" + id + "/picture?type=large";
                                    userData.url = userData.thumb = url;
                                    Glide.with(ProfileRegistrationActivity.this).load(userData.url).ॱᶦ().ॱⵗ().ᐝʹ().into(getProfilePic());
                                    userData.name = userData.fbname;
                                    // Splits on single spaces and keeps two parts at most: "Ann
                                    // Lee Roe" gives first name "Ann" and last name "Lee", and
                                    // "Roe" is dropped. A one-word name leaves the last name
                                    // unchanged.
                                    String[] firstname = userData.name.split(" ");
                                    userData.firstname = firstname[0];
                                    if (firstname.length > 1) {
                                        userData.lastname = firstname[1];
                                        inputLastName.setText(userData.lastname);
                                    }
                                    // Overwrites the full name set earlier, so the first-name box
                                    // ends with only the first word.
                                    inputName.setText(userData.firstname);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Asks for five fields, but the callback reads only id and name.
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
                // Logged right after the request is dispatched, before its reply arrives.
                Logger.logEvent("Success Login");
            }

            @Override
            public void onCancel() {
                Toast.makeText(ProfileRegistrationActivity.this, "Login Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(ProfileRegistrationActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the LinkedIn session manager first, then to the Facebook callback
        // manager, which returns true when it consumed the result and stops further handling.
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this,
                requestCode, resultCode, data);
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // The photo folder must exist before the temp file is written or copied into.
        checkDirectory();
        // mFileTemp is rebuilt on each result, so it is set even if the field was lost while
        // another app was in front; the path matches takePicture's when storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(StorageHelper.externalDir + TEMP_PHOTO_FILE_PATH + File.separator + TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir().toString() + TEMP_PHOTO_FILE_PATH + File.separator + TEMP_PHOTO_FILE_NAME);
        }

        switch (requestCode) {
            // No result-code check is made: if the pick is cancelled, data is null, and the
            // exception from reading it is caught and logged, so no crop starts.
            case REQUEST_CODE_GALLERY:
                try {
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                    Log.e("crop", "Error while creating temp file", e);
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // A cancelled capture stops here; otherwise the crop reads the file the camera
                // wrote.
                if (resultCode != RESULT_OK) {
                    return;
                }
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The returned path only gates the upload; the bitmap itself is decoded from
                // mFileTemp.
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
                // Before Honeycomb, execute already ran tasks in parallel; from Honeycomb on
                // execute is serial, so the thread pool executor lets the upload run beside other
                // AsyncTasks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    new ImageUploadTask(this, bitmap, ActivityChecker.read(getApplicationContext(), "USER_ID"),
                            "0", progressDialog).execute();
                } else {
                    new ImageUploadTask(this, bitmap, ActivityChecker.read(getApplicationContext(), "USER_ID"),
                            "0", progressDialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An empty result array (the request was interrupted) or a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createImagePickerDialog();
            }
        } else if (requestCode == REQUEST_GET_ACCOUNTS) {
            // Fills the email whatever the user chose; getEmail returns an empty string when the
            // permission is still missing.
            inputEmail.setText(getEmail(this));
            userData.email = getEmail(this);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onTaskStart(RegistrationRequest req) {
        // Built fresh for every request start; back can close it but a touch outside cannot.
        pDialog = new Dialog(this, R.style.CustomDialogTheme);
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setContentView(R.layout.donut_progress);
        pDialog.show();
    }

    @Override
    public void onSuccess(RegistrationRequest req, String result) {
        // After registration succeeds, stored values are cleared before the new state and version
        // are written, so those survive. saveProfile then sends the second request, whose reply
        // takes the editAsynchTask branch below.
        if (req == inserRegistration) {
            ActivityChecker.clear(this);
            ActivityChecker.store(getApplicationContext(), "registrationCompleted", "registrartion_state");
            ActivityChecker.store(this, "3.0", "version");
            saveProfile();

        } else if (req == editAsynchTask) {
            // Any exception from parsing the reply, such as a missing key, closes the dialog and
            // shows the generic registration error.
            try {
                ActivityChecker.store(this, "3.0", "version");
                ActivityChecker.store(getApplicationContext(), "registrationCompleted", "registrartion_state");
                packetHandler(result);
            } catch (Exception e) {
                e.printStackTrace();
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Toaster.showError(this, getResources().getString(R.string.register_error));
            }


        }

    }

    @Override
    public void onConnectionFailure(RegistrationRequest request, String msg) {
        // The toast comes first; the dialog is closed only if a request start created one.
        Toaster.showError(this, getResources().getString(R.string.network_connect_error));
        if (pDialog != null) {
            pDialog.dismiss();
        }

    }

    @Override
    public void onError(RegistrationRequest req, String error) {
        Toaster.showError(this, getResources().getString(R.string.register_error));
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Parses the reply, reads statuscode.code and acts per value, then cancels the progress dialog
     * for every code that gets through. A JSON error (a missing "statuscode", or a missing server
     * key in case 0) is thrown to onSuccess's catch.
     */
    private void packetHandler(String result) throws Exception {
        JSONObject json = new JSONObject(result);

        JSONObject status = json.getJSONObject("statuscode");
        // A missing code defaults to -1, so it gets the same handling as an explicit -1: the
        // "messagetodisplay" text or the invalid SMS message.
        int statusCode = status.optInt("code", -1);
        switch (statusCode) {
            case 0:
                // getString throws when any of these keys is absent, so nothing is saved and no
                // navigation happens in that case.
                String xmppServer = json.getString("xmppserver");
                String xmppPort = json.getString("xmppport");
                String xmppUsername = json.getString("username");

                userData.xmppServer = xmppServer;
                userData.xmppPort = xmppPort;
                userData.xmppUsername = xmppUsername;
                ActivityChecker.store(getApplicationContext(), "registrationCompleted", "registrartion_state");
                ActivityChecker.save(userData, "user_data", this);
                String registrartion_state_val = ActivityChecker.read(this, "registrartion_state");
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from the main screen
                // cannot return to registration.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case 24:
                ActivityChecker.store(getApplicationContext(), "isVerified", "registrartion_state");
                // Marks the state as verified and restarts at the launcher; this activity is not
                // finished here, but CLEAR_TASK removes the task's old activities.
                Intent intent1 = new Intent(this, MyLauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;
            case 11:
                showReassignDialog(getString(R.string.mobileno_alreadyused), getString(R.string.mobileno_alreadyused_message));
                break;
            case 14:
                Toaster.showError(this, status.optString("messagetodisplay", getString(R.string.invalid_mo_message)));
                break;
            case 3:
                ActivityChecker.store(getApplicationContext(), "registrationCompleted", "registrartion_state");
                break;
            case -1313:
                Toaster.showError(this, status.optString("messagetodisplay", getString(R.string.not_verified)));
                break;
            case -111:
                break;
            case -1:
                Toaster.showError(this, status.optString("messagetodisplay", getString(R.string.invalid_sms_id)));
                break;
            case 6000:
                Toaster.showError(this, getString(R.string.appstore_error_message));
                break;
            default:
                // Unknown codes show the server's text, which is empty when the key is absent.
                Toaster.showError(this, status.optString("messagetodisplay"));
                break;
        }
        pDialog.cancel();
    }

    /**
     * Copies the trimmed inputs into userData, builds a "profile" object from userData and the
     * phone list, and sends it as an "EditProfile" request. Any exception, including a null gender
     * meeting the equals check, is swallowed, so no request and no progress dialog follow.
     */
    public void saveProfile() {
        try {
            JSONObject req = new JSONObject();
            JSONObject profile = new JSONObject();

            userData.firstname = inputName.getText().toString().trim();
            userData.lastname = inputLastName.getText().toString().trim();
            userData.email = inputEmail.getText().toString().trim();
            JSONArray arr = new JSONArray();

            // Each phone becomes one object with its number and primary flag, kept in list order;
            // two stored numbers give an array of two.
            for (int i = 0; i < userData.phoneModels.size(); i++) {
                JSONObject ob = new JSONObject();
                PhoneModel model = userData.phoneModels.get(i);
                ob.put(UserData.moKey, model.phonenNbr);
                ob.put(UserData.isPrimaryKey, model.isPrimary);
                arr.put(ob);
            }
            profile.put(UserData.numbersKey, arr);
            profile.put(UserData.firstnameKey, inputName.getText().toString().trim());
            profile.put(UserData.lastnameKey, inputLastName.getText().toString().trim());
            profile.put(UserData.nameKey, userData.name);
            profile.put(UserData.urlKey, userData.url);
            profile.put(UserData.statusKey, userData.status);
            profile.put(UserData.isChatKey, userData.isChat);
            profile.put(UserData.thumbKey, userData.thumb);
            profile.put(UserData.emailKey, inputEmail.getText().toString().trim());
            profile.put(UserData.birthKey, userData.birth);
            profile.put(UserData.locKey, userData.loc);
            // An empty gender is sent as the number 0; anything else is sent as the stored string.
            if (userData.gender.equals("")) {
                profile.put(UserData.genderKey, 0);
            } else {
                profile.put(UserData.genderKey, userData.gender);
            }

            profile.put(UserData.hometownKey, userData.hometown);
            profile.put(UserData.jobTitleKey, userData.jobtitle);
            profile.put(UserData.companyKey, userData.company);
            profile.put(UserData.websiteKey, userData.website);
            profile.put(UserData.streetKey, userData.street);
            profile.put(UserData.zipcodeKey, userData.zipcode);
            profile.put(UserData.countryKey, userData.country);
            profile.put(UserData.premiumKey, userData.premium);
            profile.put(UserData.skypeIdKey, userData.skypeid);
            profile.put(UserData.facebookIdKey, userData.facebookid);
            profile.put(UserData.fbnameKey, userData.fbname);
            profile.put(UserData.linkIdKey, userData.linkedinId);
            profile.put(UserData.linkNameKey, userData.linkedinName);
            profile.put(UserData.xmppKey, userData.xmpp);
            req.put("profile", profile);
            editAsynchTask = new RegistrationRequest("EditProfile", req, this, this);
            editAsynchTask.execute();

        } catch (Exception e) {

        }
    }


    /* LINKEDIN LOGIN */
    void linkedinLogin() {
        // Starts LinkedIn auth with the basic profile scope; on success, a profile GET fills the
        // names, picture and LinkedIn id. API and auth errors leave the form unchanged and show
        // nothing.
        LISessionManager.getInstance(getApplicationContext()).init(this, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                APIHelper apiHelper = APIHelper.getInstance(getApplicationContext());
                apiHelper.getRequest(ProfileRegistrationActivity.this, "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,picture-url)", new ApiListener() {
                    @Override
                    public void onApiSuccess(ApiResponse result) {

                        try {
                            // getString throws when id, firstName or lastName is missing, which
                            // skips the rest; id_linkedin may already be set by then.
                            id_linkedin = result.getResponseDataAsJson().getString("id");
                            String firstname = result.getResponseDataAsJson().getString("firstName");
                            String lastname = result.getResponseDataAsJson().getString("lastName");
                            String profilePhotoUrl = "";
                            // The picture is optional: when absent, the URL stays empty and both
                            // url and thumb are cleared below.
                            try {
                                profilePhotoUrl = result.getResponseDataAsJson().getString("pictureUrl");
                            } catch (Exception ignored) {
                            }

                            String name = firstname + " " + lastname;
                            userData.name = name;
                            userData.firstname = firstname;
                            userData.lastname = lastname;
                            inputName.setText(firstname);
                            inputLastName.setText(lastname);
                            userData.linkedinId = id_linkedin;
                            userData.linkedinName = name;
                            // Disabled after one success, so the LinkedIn data cannot be fetched
                            // twice in this screen.
                            btnLinkedIn.setEnabled(false);
                            userData.url = profilePhotoUrl;
                            userData.thumb = profilePhotoUrl;
                            Glide.with(ProfileRegistrationActivity.this).load(userData.url).ॱᶦ().ॱⵗ().ᐝʹ().into(getProfilePic());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onApiError(LIApiError error) {

                    }
                });
            }

            @Override
            public void onAuthError(LIAuthError error) {

            }
        }, true);
    }

    /* FACEBOOK LOGIN */
    void facebookLogin() {

        if (!facebookid.equals("")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + facebookid)));
            } catch (Exception e) {
            }
            return;
        }

        // Asks only for "public_profile"; the result flows through onActivityResult into the
        // callback registered in initLoginFacebook.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }


    /**
     * Cancels and drops any earlier dialog first, so at most one is shown through this field. Back
     * and outside touches cannot close it; both buttons only close it, and the cancel button is
     * relabelled "OK".
     */
    void showReassignDialog(String title, String msg) {
        try {
            if (ok_cancel_dialog != null) {
                ok_cancel_dialog.cancel();
                ok_cancel_dialog = null;
            }
            ok_cancel_dialog = new OkCancelDialog(this);
            ok_cancel_dialog.setCancelable(false);
            ok_cancel_dialog.setCanceledOnTouchOutside(false);
            ((ContactTextView) ok_cancel_dialog.findViewById(R.id.title)).setText(title);
            ((ContactTextView) ok_cancel_dialog.findViewById(R.id.dialog_message)).setText(msg);
            ((ActionTextView) ok_cancel_dialog.findViewById(R.id.dialog_cancel)).setText(getString(R.string.ok));
            ((ActionTextView) ok_cancel_dialog.findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ok_cancel_dialog.cancel();
                }
            });

            ((ActionTextView) ok_cancel_dialog.findViewById(R.id.dialog_save)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ok_cancel_dialog.cancel();
                }
            });
            ok_cancel_dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public String getEmail(Activity context) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        int permissionCheck = PermissionChecker.check(this, Manifest.permission.GET_ACCOUNTS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        Account[] accounts = AccountManager.get(context).getAccounts();

        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                return possibleEmail;
            }
        }

        return "";
    }

    /* create the photo directory if it does not exist */
    public void checkDirectory() {
        // Uses the same base as the temp file path: the external directory when storage is
        // mounted, the app's own files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFile = new File(StorageHelper.externalDir + TEMP_PHOTO_FILE_PATH);
        } else {
            mFile = new File(getFilesDir().toString() + TEMP_PHOTO_FILE_PATH);
        }
        if (!mFile.isDirectory()) {
            mFile.mkdirs();
        }
    }

    /**
     * Looks the view up on every call; the id is expected to be a CircleImageView, and it is
     * returned as a plain ImageView.
     */
    public ImageView getProfilePic() {
        return (CircleImageView) findViewById(R.id.img_pro_pic);
    }
}
