/*
 * Shows one image, loaded by Glide from the "thumb" intent extra, in a full-screen layout. A tap
 * on the layout or the Up arrow closes it with supportFinishAfterTransition, so any shared-element
 * return transition can play. Two runnables hold the steps for hiding and for showing the system
 * UI.
 */
package com.tormeria.numberbookdirectory.profiles;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tormeria.numberbookdirectory.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FullscreenActivity extends AppCompatActivity {

    private final Handler hideHandler = new Handler();
    private View decorView;

    /**
     * The flags hide the status and navigation bars. Sticky immersive mode lets a swipe reveal
     * them briefly before they hide again. The layout flags keep content sized as if the bars were
     * absent, so it does not jump.
     */
    private final Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    private final Runnable showSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            // This asks for the framework action bar, hence the null check.
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            controlsView.setVisibility(View.VISIBLE);
        }
    };
    private View controlsView;
    private boolean isFullscreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The transparent background is applied before super.onCreate and again after
        // setContentView.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        isFullscreen = true;

        final ImageView imageView = findViewById(R.id.userImageView);

        String thumb = getIntent().getStringExtra("thumb");

        LinearLayout ll = findViewById(R.id.fullscreenLayout);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.invalidate();
                imageView.invalidate();
                imageView.invalidate();
                // Reverses the enter transition if one ran, otherwise finishes right away.
                supportFinishAfterTransition();
            }
        });


        Glide.with(this)
                .load(thumb)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
