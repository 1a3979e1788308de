/*
 * Shows an after-call card as a bottom-anchored system overlay, filled from either a caller-ID
 * search result or a saved contact. Construction adds the window unless no inflater is found. A
 * RecyclerView holding one item goes through the WindowManager, and on layout the adapter builds a
 * SwipeCard. That card inflates the layout, stores the binding in mainFloatingViewBinding and
 * fills it, and the adapter then uses the binding to style the card and load or hide the ad. The
 * overlay is removed through onDestroy by a sideways swipe, a double tap, the close image, opening
 * the profile or a failed drag update.
 */
package com.tormeria.numberbookdirectory.ui.layouts;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;
import com.tormeria.numberbookdirectory.MainActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.data.models.ContactsModel;
import com.tormeria.numberbookdirectory.data.models.Profile;
import com.tormeria.numberbookdirectory.data.models.SearchCallerIDRsp;
import com.tormeria.numberbookdirectory.data.models.UpdatesModel;
import com.tormeria.numberbookdirectory.databinding.LayoutAftercallBinding;
import com.tormeria.numberbookdirectory.utils.Utils;

public class IncomingCallEndedPopup implements View.OnTouchListener {
    /**
     * The drag listener holds this same object and changes its y before each updateViewLayout.
     */
    WindowManager.LayoutParams params;
    private static final String TAG = "IncomingCallEndedPopup";
    Context mContext;
    SearchCallerIDRsp profile;
    ContactsModel existingProfile;
    LayoutAftercallBinding mainFloatingViewBinding;
    private final WindowManager windowManager;
    ItemTouchHelper itemTouchHelper;


    private RecyclerView recyclerView;
    /**
     * Each constructor sets one model and nulls the other, so the card is filled from that one
     * alone. The overlay is added at once, which needs the draw-over-other-apps permission.
     */
    public IncomingCallEndedPopup(Context context, SearchCallerIDRsp profile){
        this.mContext = context;
        this.profile = profile;
        this.existingProfile = null;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        addOverlayView();
    }
    public IncomingCallEndedPopup(Context context, ContactsModel profile){
        this.mContext = context;
        this.existingProfile = profile;
        this.profile = null;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        addOverlayView();
    }
    private void addOverlayView() {
        int layoutParamsType;
        // From API 26 on, apps must use TYPE_APPLICATION_OVERLAY for such windows; older versions
        // take TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParamsType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable and not touch modal, so keys and touches outside the card still reach what
        // is underneath. The card also shows over the lock screen and is told of touches outside
        // it.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutParamsType,
                flags,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        // Replaces MATCH_PARENT with the display width in pixels. With START|BOTTOM gravity and
        // zero offsets, the card sits flush at the bottom-left.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater nothing is added and recyclerView stays null, so onDestroy does
        // nothing later.
        if (layoutInflater == null) {
            return;
        } else {
            recyclerView = (RecyclerView) layoutInflater.inflate( R.layout.floating_view, null);
            // Everything is wired before addView. Layout after that triggers the adapter, which
            // creates the card and its binding.
            this.recyclerView.setLayoutManager(new UnscrollableLinearLayoutManager(mContext));
            this.recyclerView.setAdapter(new SwipeCardAdapter());
            setUpItemTouchHelper(recyclerView);
            setAnimation();
            windowManager.addView(this.recyclerView, this.params);
        }
    }
    public void setAnimation()
    {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private WindowManager.LayoutParams layoutParams = params;
            private int initialX, initialY;
            private float initialTouchX, initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // a second tap within 300 ms closes the popup
                        long pressTime = System.currentTimeMillis();
                        // lastPressTime starts at 0, so the first tap never closes. Downs at 1000
                        // and 1250 ms are 250 ms apart and remove the overlay.
                        if (pressTime - lastPressTime <= 300) {
                            onDestroy();
                        }
                        lastPressTime = pressTime;
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        // Each case returns false, so the event is not consumed here and the
                        // RecyclerView's own onTouchEvent still runs.
                        return false;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger resets the move count and allows swiping again for
                        // the next gesture.
                        counter = 0;
                        isTouching = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        try {
                            counter++;
                            // After more than 10 move events the gesture counts as a drag, and
                            // getSwipeDirs then returns 0 so the drag cannot also dismiss by
                            // swipe.
                            if (counter > 10) {
                                isTouching = true;
                            }
                            // With BOTTOM gravity, y is measured up from the bottom, so a finger
                            // moving up raises the card. Start y 0, down at rawY 1500 and move to
                            // 1400 gives y = 0 - (1400 - 1500) = 100.
                            layoutParams.y = initialY - (int) (event.getRawY() - initialTouchY);
                            windowManager.updateViewLayout(recyclerView, layoutParams);
                        } catch (Exception e) {
                            onDestroy();
                        }
                        return false;
                }
                return false;
            }


        });

    }
    public void fillData(ContactsModel profile){
        // Does nothing without both a binding and a contact. The image is loaded only for a
        // non-empty URI; otherwise the layout's own picture stays.
        if(mainFloatingViewBinding != null && profile != null){
            String img = profile.getProfileImage();
            if (!TextUtils.isEmpty(img))
                Glide.with(mContext).load(Uri.parse(img)).placeholder(R.drawable.personal).circleCrop().into(mainFloatingViewBinding.userProfilePic);
            mainFloatingViewBinding.closeimage.setOnClickListener(v -> onDestroy());
            mainFloatingViewBinding.userProfileNumber.setText(profile.getNumber());
            mainFloatingViewBinding.userProfileName.setText(profile.getContactName());
            mainFloatingViewBinding.viewProfile.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", profile.getId());
                    bundle.putString("mobileNumber", profile.getNumber());
                    bundle.putString("countryCode", profile.getCountryCode());
                    bundle.putString("name", profile.getContactName());
                    bundle.putString("image", profile.getProfileImage());
                    bundle.putString("aftercall", "1");
                    intent.putExtras(bundle);
                    // NEW_TASK is needed to start an activity from a context that may not be an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // The popup closes only after startActivity returns; if that throws, the trace
                    // is printed and the popup stays.
                    onDestroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
    }
    public void fillData(SearchCallerIDRsp searchCallerID){
        // A missing result, binding or profile list removes the overlay instead of showing an
        // empty card.
        if(searchCallerID == null || mainFloatingViewBinding == null || searchCallerID.getProfiles() == null || searchCallerID.getProfiles().isEmpty()){
            onDestroy();
            return;
        }
        // Only the first profile and its first number are shown and passed on.
        Profile profileModel = searchCallerID.getProfiles().get(0);
        Glide.with(mContext).load(Uri.parse(profileModel.getUrl())).placeholder(R.drawable.personal).circleCrop().into(mainFloatingViewBinding.userProfilePic);
        mainFloatingViewBinding.closeimage.setOnClickListener(v -> onDestroy());
        mainFloatingViewBinding.userProfileNumber.setText(profileModel.getNumbers().get(0).getMo());
        mainFloatingViewBinding.userProfileName.setText(profileModel.getName());
        mainFloatingViewBinding.userProfileJobtitle.setText(profileModel.getJobtitle());
        mainFloatingViewBinding.userProfileCompany.setText(profileModel.getCompany());
        // The company row is hidden only when both the job title and the company text are empty.
        if(mainFloatingViewBinding.userProfileJobtitle.getText().toString().isEmpty() && mainFloatingViewBinding.userProfileCompany.getText().toString().isEmpty()){
            mainFloatingViewBinding.companyLayout.setVisibility(View.GONE);
        }else{
            mainFloatingViewBinding.companyLayout.setVisibility(View.VISIBLE);
        }
        mainFloatingViewBinding.viewProfile.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(mContext, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", profileModel.getId());
                bundle.putString("mobileNumber", profileModel.getNumbers().get(0).getMo());
                bundle.putString("countryCode", profileModel.getCountry());
                bundle.putString("name", profileModel.getName());
                bundle.putString("image", profileModel.getUrl());
                bundle.putString("aftercall", "1");
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The country name is looked up from the number text already shown, so it follows whatever
        // getMo returned.
        String country = CCPCountry.getCountryForNumber(mContext, CountryCodePicker.Language.ENGLISH, mainFloatingViewBinding.userProfileNumber.getText().toString()).getName();
        mainFloatingViewBinding.userAddress.setText(country);
    }
    public void onDestroy() {
        // The null check and the reset make any call after the first do nothing, whichever dismiss
        // path comes first.
        if (recyclerView != null) {
            windowManager.removeView(recyclerView);
            recyclerView = null;
        }
    }

    /**
     * Time of the previous ACTION_DOWN, for the 300 ms double-tap check.
     */
    long lastPressTime = 0;

    /**
     * Counts move events in the current gesture and drives isTouching, which the swipe callback
     * reads.
     */
    int counter = 0;

    boolean isTouching = false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.performClick();
        Log.v(TAG, "onTouch...");
        return true;
    }
    public class SwipeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Creating the card runs initialize, which sets mainFloatingViewBinding, so the lines
            // below depend on this order.
            SwipeCard swipeCard = new SwipeCard(viewGroup.getContext());
            mainFloatingViewBinding.getRoot().setRadius(20F);
            mainFloatingViewBinding.getRoot().setElevation(20F);
            try {
                try {
                    UpdatesModel updatesModel = Utils.INSTANCE.getUpdates(mContext);
                    // isSub keeps its value, false by default, unless stored updates give a
                    // subscription flag. A null pointer during the lookup is ignored.
                    if (updatesModel != null && updatesModel.getIssub() != null) {
                        isSub = updatesModel.getIssub();
                    }
                } catch (NullPointerException nullPointerException) {

                }
                // Non-subscribers get an ad request, and subscribers have the ad view hidden. Any
                // exception here is swallowed, so the holder is still returned.
                if (!isSub) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mainFloatingViewBinding.adView.loadAd(adRequest);
                } else {
                    mainFloatingViewBinding.adView.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            return new SwipeViewHolder(mainFloatingViewBinding.getRoot());
        }

        /**
         * Nothing to bind: the card is filled when it is created, in initialize.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public int getItemCount() {
            // One item, the single after-call card.
            return 1;
        }

        private class SwipeViewHolder extends RecyclerView.ViewHolder {

            public SwipeViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    public class SwipeCard extends CardView {
        public SwipeCard(@NonNull Context context) {
            super(context);
            initialize(context);
        }

        public SwipeCard(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initialize(context);
        }



        private void initialize(Context context) {
            // Inflates the card layout into this card and replaces the outer binding that fillData
            // and the adapter read.
            mainFloatingViewBinding = LayoutAftercallBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_aftercall, this));
            Animation slide_in = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right);
            // Sets the slide-in to 500 ms before starting it on the card root.
            slide_in.setDuration(500);
            mainFloatingViewBinding.getRoot().startAnimation(slide_in);
            // Fills from whichever model the constructor set. If both are null, the card stays as
            // inflated.
            if(profile != null)
                fillData(profile);
            if(existingProfile != null)
                fillData(existingProfile);
        }
    }
    public static class UnscrollableLinearLayoutManager extends LinearLayoutManager{

        public UnscrollableLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            // Reports no vertical scrolling, so a vertical drag never scrolls the list's content.
            return false;
        }
    }
    /**
     * Set when a card is created; false means ads are loaded.
     */
    boolean isSub = false;
    private void setUpItemTouchHelper(RecyclerView mRecyclerView) {
        // No drag directions and only left and right swipes, so the card can move sideways only,
        // and a finished swipe removes the overlay.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Returning 0 while isTouching blocks swipes once a vertical drag has passed 10
                // move events.
                if (isTouching)
                    return 0;
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                onDestroy();
            }
        };

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }
}
