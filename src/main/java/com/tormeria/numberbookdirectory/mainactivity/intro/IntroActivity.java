/*
 * Builds the app's onboarding flow on top of MaterialIntroActivity: onCreate adds five slides in
 * the order they will be shown, and two of them carry an extra action button. Each slide is
 * described by a SlideConfig whose colour and image fields take resource ids while title and
 * description take resolved strings, and SlideFactory turns that config into the slide passed to
 * addSlide. The third slide's button opens the system screen for drawing over other apps, and the
 * fifth asks MainActivity to create a dialer shortcut. A granted permission result with request
 * code 1 is passed on to the shared PermissionHelper instance.
 */
package com.tormeria.numberbookdirectory.mainactivity.intro;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;

import common.ButtonListener;
import common.PermissionHelper;
import common.SlideConfig;
import common.SlideFactory;

public class IntroActivity extends MaterialIntroActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class has set itself up and before any slide is added.
        ˎ();


        // Slides appear in the order addSlide is called, so moving one of these blocks reorders
        // the intro.
        SlideConfig slideConfig = new SlideConfig();
        slideConfig.backgroundColor = R.color.colorIntroOne;
        slideConfig.buttonColor = R.color.colorButton_intro1;
        slideConfig.image = R.drawable.intro1;
        slideConfig.title = getString(R.string.intro_slide1_title);
        slideConfig.description = getString(R.string.intro_slide1_desc);
        addSlide(SlideFactory.create(slideConfig));


        SlideConfig slideConfig2 = new SlideConfig();
        slideConfig2.backgroundColor = R.color.colorIntroTwo;
        slideConfig2.buttonColor = R.color.colorButton_intro2;
        slideConfig2.image = R.drawable.intro2;
        slideConfig2.title = getString(R.string.intro_slide2_title);
        slideConfig2.description = getString(R.string.intro_slide2_desc);
        addSlide(SlideFactory.create(slideConfig2));


        SlideConfig slideConfig3 = new SlideConfig();
        slideConfig3.backgroundColor = R.color.colorIntroThree;
        slideConfig3.buttonColor = R.color.colorButton_intro3;
        slideConfig3.image = R.drawable.intro3;
        slideConfig3.title = getString(R.string.intro_slide3_title);
        slideConfig3.description = getString(R.string.intro_slide3_desc);
        // ButtonListener pairs the click handler with the button label, which here is the privacy
        // preference description string.
        ButtonListener buttonListener = new ButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The package: URI opens the settings screen on this app's entry rather than
                    // on the full list of apps.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception exc) {
                    Toast.makeText(IntroActivity.this, "You don't need permission for this phone", Toast.LENGTH_LONG).show();
                }
            }
        }, getString(R.string.pref_desc_privacy));
        addSlide(SlideFactory.create(slideConfig3), buttonListener);


        SlideConfig slideConfig4 = new SlideConfig();
        slideConfig4.backgroundColor = R.color.colorIntroFour;
        slideConfig4.buttonColor = R.color.colorIntroFour;
        slideConfig4.image = R.drawable.intro4;
        slideConfig4.title = getString(R.string.intro_slide4_title);
        slideConfig4.description = getString(R.string.intro_slide4_desc);
        addSlide(SlideFactory.create(slideConfig4));


        SlideConfig slideConfig5 = new SlideConfig();
        slideConfig5.backgroundColor = R.color.colorIntroFive;
        slideConfig5.buttonColor = R.color.colorButton_intro5;
        slideConfig5.image = R.drawable.intro5;
        slideConfig5.title = getString(R.string.intro_slide5_title);
        slideConfig5.description = getString(R.string.intro_slide5_desc);
        ButtonListener buttonListener1 = new ButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Exceptions from shortcut creation are caught and dropped, so a tap that
                    // fails shows nothing to the user.
                    MainActivity.createDialerShortcut(IntroActivity.this);
                } catch (Exception exc) {

                }
            }
        }, getString(R.string.create_shortcut));
        addSlide(SlideFactory.create(slideConfig5), buttonListener1);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked. An empty array, as when the request is
        // cancelled, fails the length test and is ignored.
        int REQUEST_CALL_LOG = 1;
        if (requestCode == REQUEST_CALL_LOG && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            PermissionHelper.getInstance().onPermissionGranted();
        }
    }
}
