/*
 * Routes an opened notification by its "id" and "tag" extras to the matching screen, then finishes
 * at once without showing anything itself. When MainActivity is reported as running, the tag
 * selects requests, the main screen or the details screen. Otherwise both extras are forwarded
 * unchanged to registration.
 */
package com.tormeria.numberbookdirectory.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tormeria.numberbookdirectory.MainActivity;
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity;

import common.ActivityChecker;

public class NotificationRedirect extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String notificationId = getIntent().getStringExtra("id");
        String notificationTag = getIntent().getStringExtra("tag");

        // REQ opens the request, PROF opens MainActivity with the id as "mobileNumber" and
        // "aftercall" set to "1", and every other tag opens NotificationDetailsActivity.
        if(ActivityChecker.isActivityRunning(MainActivity.class, getBaseContext())) {
            switch (notificationTag) {
                case "REQ":
                    Intent requestIntent = new Intent(this, RequestsActivity.class);
                    requestIntent.putExtra(RequestsActivity.EXTRA_REQUEST_ID, notificationId);
                    startActivity(requestIntent);
                    break;
                case "PROF":
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("aftercall", "1");
                    intent.putExtra("mobileNumber", notificationId);
                    startActivity(intent);
                    break;
                default:
                    Intent detailsIntent = new Intent(this, NotificationDetailsActivity.class);
                    detailsIntent.putExtra("id", notificationId);
                    startActivity(detailsIntent);
                    break;
            }
        }else {
            // Both extras are passed on unchanged so registration receives the same id and tag.
            Intent myIntent = new Intent(this, RegistrationActivity.class);
            myIntent.putExtra("id", notificationId);
            myIntent.putExtra("tag", notificationTag);
            startActivity(myIntent);
        }

        // Runs on every path, so this activity never stays on the back stack.
        finish();
    }
}
