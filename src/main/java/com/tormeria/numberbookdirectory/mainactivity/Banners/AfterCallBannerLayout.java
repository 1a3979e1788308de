/*
 * Shows a bottom-anchored overlay window after a call, holding one swipeable card with the
 * caller's number, name, photo, company, job title and location, plus an ad. The constructor
 * checks shared static state and the stored settings, then prepares the window params and a
 * RecyclerView; show() adds that view to the WindowManager. Once the RecyclerView binds its single
 * item, SwipeCardAdapter creates a SwipeCard and stores it in the static cardView, then calls
 * updateView to look up and fill the card's views. Closing through the close button, settings, a
 * profile tap, a swipe, or a double tap within 300 ms all go through hide(), which removes the
 * window and clears the static mPopupLayout so a later instance can show again.
 */
package com.tormeria.numberbookdirectory.mainactivity.Banners;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.profiles.UsersProfileActivity;
import com.tormeria.numberbookdirectory.settings.SettingsActivity;

import java.util.Locale;

import common.ActivityChecker;
import common.ContactTextView;
import common.GlideRequestBuilder;
import common.GlideRequestHolder;
import common.ImageBitmapTarget;
import o.u199;
import o.u1c0u4c0;
import o.u27eu131;
import o.u28e;
import o.u3b9u4c0;

public class AfterCallBannerLayout extends View {
    private final Context mContext;
    /**
     * Static, so every instance shares it: the constructor refuses to build a second overlay while
     * this one is on screen, and hide() clears it.
     */
    public static RecyclerView mPopupLayout;
    WindowManager mWinManager;
    WindowManager.LayoutParams params;
    ImageView closeimage;
    ImageView settingsimage;
    ImageView user_profile_pic;
    u1c0u4c0 kenburns;
    ContactTextView user_profile_number;
    ContactTextView user_profile_name;
    ContactTextView user_profile_company;
    ContactTextView user_profile_jobtitle;
    ContactTextView user_profile_address;
    LinearLayout company_layout;
    LinearLayout address_layout;
    UserData userData;
    SwipeCardAdapter adapter;
    /**
     * Static and reassigned each time onCreateViewHolder builds a card; getCardView() and every
     * lookup in updateView read from the most recently created card.
     */
    public static u3b9u4c0 cardView;
    u199 itemTouchHelper;
    AdView adViewGlobe;

    /**
     * Time of the previous ACTION_DOWN, in milliseconds. It starts at 0, so the first press can
     * never count as the second half of a double tap.
     */
    long lastPressTime = 0;
    /**
     * While true, getSwipeDirs reports no swipe directions. In the shown code only ACTION_UP
     * writes it, setting it to false.
     */
    boolean isTouching = false;

    /**
     * Returns early, leaving params and the view unbuilt, when an overlay is already shown,
     * after-call display is off, the number is blocked with the block filter on, or overlay
     * permission is missing. Otherwise nothing appears until show() is called.
     */
    public AfterCallBannerLayout(Context context, UserData userData) {
        super(context);
        mContext = context;
        if (mPopupLayout != null && mPopupLayout.isShown()) {
            return;
        }
        this.userData = userData;
        // Hides any during-call banner first so that only the after-call card remains on screen;
        // errors from that hide are ignored.
        if (DuringCallBannerLayout.instance != null) {
            try {
                if (DuringCallBannerLayout.instance.isShown()) {
                    DuringCallBannerLayout.instance.hide();
                }
            }catch (Exception e){

            }
        }
        // These are the stored settings, read fresh from storage here, and are separate from the
        // caller data passed in. Flags are strings compared with "1", so any other value,
        // including "" or "0", counts as off.
        UserData userData_ = (UserData) ActivityChecker.readObject("user_data", context, UserData.class);

        // Example: with afterCallEnabled "1" and blockFilterEnabled "1", a blocked number returns
        // here. With blockFilterEnabled "0", blocked numbers still get the overlay. With
        // afterCallEnabled not "1", nothing is ever shown.
        if (userData_.afterCallEnabled.equals("1")) {
            if (userData_.blockFilterEnabled.equals("1")) {
                if (ActivityChecker.isNumberBlocked(context, this.userData.mo)) {
                    return;
                }
            }
        }else{
            return;
        }
        boolean canDrawOverlays = MainActivity.canDrawOverlays(mContext);
        if(!canDrawOverlays){
            return;
        }
        // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays. The flags keep the
        // window unfocusable, so keys go to the app below, let touches outside it pass through,
        // and allow it over the lock screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        mWinManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // Inflated without a parent, so its size and position come entirely from params when
        // show() adds it.
        mPopupLayout = (RecyclerView) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viewcard, null);
        // Width is taken from the system display, less 50 px. For example, a 1080 px wide screen
        // gives a 1030 px window; its height wraps the card and it sits at the bottom.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.width = screenWidth - 50;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;

        // Set up RecyclerView
        mPopupLayout.setLayoutManager(new UnscrollableLinearLayoutManager(mContext));
        // The adapter always reports exactly one item, and the layout manager refuses vertical
        // scrolling, so the card cannot scroll out of view.
        adapter = new SwipeCardAdapter();
        mPopupLayout.setAdapter(adapter);

        // Set up ItemTouchHelper for swipe gestures
        setUpItemTouchHelper(mPopupLayout);
        // The listener returns false, so the RecyclerView and the swipe helper still receive every
        // event after this code runs.
        mPopupLayout.setOnTouchListener(new OnTouchListener() {
            private WindowManager.LayoutParams paramsF = params;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        long pressTime = System.currentTimeMillis();
                        // Example: presses at 1000 ms and 1250 ms are 250 apart, which is at most
                        // 300, so the overlay hides. Presses at 1000 ms and 1400 ms are not close
                        // enough.
                        if (pressTime - lastPressTime <= 300) {
                           hide();
                        }
                        lastPressTime = pressTime;

                        initialX = paramsF.x;
                        initialY = paramsF.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouching = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        try {
                            // If the view is no longer attached to the window manager, this
                            // throws, and the overlay is hidden.
                            mWinManager.updateViewLayout(mPopupLayout, paramsF);
                        }catch (Exception e){
                            hide();
                        }
                        break;
                }
                return false;
            }
        });

    }


    /**
     * Views are looked up in the card the adapter created. That card only exists after the
     * RecyclerView lays out its single item, which is why the adapter makes this call when it
     * binds that item. Any exception stops the remaining binding and is only printed.
     */
    public void updateView(UserData userData) {
        try {
            // Each lookup goes through adapter.getCardView(), the static card. Any missing view or
            // null field throws, and the outer catch stops the rest of the binding.
            kenburns = (u1c0u4c0) adapter.getCardView().findViewById(R.id.kenburns);

            // The ad setup has its own try, so a failed ad lookup or load does not stop the caller
            // details from being bound.
            try {
                adViewGlobe = (AdView) adapter.getCardView().findViewById(R.id.adViewGlobe);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Load the adView with the ad request.
                adViewGlobe.loadAd(adRequest);
            }catch (Exception e){

            }
            user_profile_number = (ContactTextView) adapter.getCardView().findViewById(R.id.user_profile_number);
            user_profile_pic = (ImageView) adapter.getCardView().findViewById(R.id.user_profile_pic);
            user_profile_name = (ContactTextView) adapter.getCardView().findViewById(R.id.user_profile_name);
            closeimage = (ImageView) adapter.getCardView().findViewById(R.id.close_b);
            settingsimage = (ImageView) adapter.getCardView().findViewById(R.id.settings_b);
            user_profile_company = (ContactTextView) adapter.getCardView().findViewById(R.id.user_profile_company);
            user_profile_jobtitle = (ContactTextView) adapter.getCardView().findViewById(R.id.user_profile_jobtitle);
            user_profile_address = (ContactTextView) adapter.getCardView().findViewById(R.id.user_profile_address);
            company_layout = adapter.getCardView().findViewById(R.id.company_layout);
            address_layout = adapter.getCardView().findViewById(R.id.address_layout);

            closeimage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity. The
            // "aftercall" extra of "1" is passed along with the caller data, then the overlay is
            // hidden.
            settingsimage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ApplicationContext.getInstance(), SettingsActivity.class);
                    intent.putExtra("userdata", userData);
                    intent.putExtra("aftercall", "1");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    hide();
                }
            });



            // This text is set again below: the number, or the name when userData.isNew is true.
            user_profile_number.setText(userData.mo);
            user_profile_number.setFocusable(false);
            user_profile_pic.setFocusable(false);
            user_profile_name.setFocusable(false);

            // An empty string hides the field. A null company throws here, which ends binding
            // through the outer catch.
            if (!userData.company.equals("")) {
                user_profile_company.setText(userData.company);
                user_profile_company.setVisibility(View.VISIBLE);

            } else {
                user_profile_company.setVisibility(View.GONE);
            }


            if (!userData.jobtitle.equals("")) {
                user_profile_jobtitle.setText(userData.jobtitle);
                user_profile_jobtitle.setVisibility(View.VISIBLE);
            } else {
                user_profile_jobtitle.setVisibility(View.GONE);
            }
            // The company row stays visible if either company or job title is present; it is
            // hidden only when both are empty.
            if ((userData.jobtitle.equals("") && userData.company.equals(""))) {
                company_layout.setVisibility(View.GONE);
            } else {
                company_layout.setVisibility(View.VISIBLE);

            }

            // When no hometown is stored, the country is worked out from the number itself.
            if (!userData.hometown.equals("")) {

                user_profile_address.setText(userData.hometown);
                user_profile_address.setVisibility(View.VISIBLE);
                address_layout.setVisibility(View.VISIBLE);

            } else {


                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

                    // With an empty default region, only numbers in international form with a
                    // leading + parse. For example, "+44…" gives country code 44, region "GB" and
                    // the display name "United Kingdom" in the default locale. A parse failure
                    // hides the address row.
                    PhoneNumber numberProto = phoneUtil.parse(userData.mo, "");
                    int countryCode = numberProto.getCountryCode();

                    String regionCode = phoneUtil.getRegionCodeForCountryCode(countryCode);
                    Locale loc = new Locale("", regionCode);
                    String country = loc.getDisplayCountry();

                    user_profile_address.setText(country);

                } catch (Exception e) {
                    address_layout.setVisibility(View.GONE);
                }
            }


            // For new entries the number view shows the name instead. No photo, name or
            // profile-tap handling is bound.
            if (userData.isNew) {
                user_profile_number.setText(userData.name);


            } else {
                user_profile_number.setText(userData.mo);


                // A thumb of "" or "0" means no picture, and the layout's default image stays.
                if (!userData.thumb.equals("") && !userData.thumb.equals("0")) {
                    GlideRequestBuilder request = Glide.with(mContext).load(userData.thumb);
                    // wrap the request so the image is delivered as a bitmap
                    ((GlideRequestHolder) new GlideRequestHolder<>(request, request.streamModelLoader, request.fileDescriptorModelLoader, request.optionsApplier))
                            .centerCrop()
                            .into(new ImageBitmapTarget(user_profile_pic) {
                                @Override
                                public void setResource(Bitmap resource) {
                                    u27eu131 circularBitmapDrawable = u28e.ˏ(mContext.getResources(), resource);
                                    circularBitmapDrawable.ˊᐝ(true);
                                    user_profile_pic.setImageDrawable(circularBitmapDrawable);
                                }

                            });

                }
                // A name of "" or "0" leaves the name view as the layout defines it.
                if (!userData.name.equals("") && !userData.name.equals("0")) {

                    user_profile_name.setText(userData.name);
                }
                // Re-binds the close button with the same hide action that was set above.
                closeimage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hide();
                    }
                });
                // Tapping anywhere on the card opens the caller's profile with the same
                // "aftercall" extra, then hides the overlay.
                LinearLayout parent_layout = (LinearLayout) adapter.getCardView().findViewById(R.id.parent_layout);
                parent_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(ApplicationContext.getInstance(), UsersProfileActivity.class);
                            intent.putExtra("userdata", userData);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("aftercall", "1");
                            mContext.startActivity(intent);
                            hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the overlay; the data is bound once the card has been created and bound. An empty
     * number shows nothing.
     */
    public void show() {

        try {
            // A null userData or number throws here; the error is printed and nothing is shown.
            if (userData.mo.equals("")) {
                return;
            }

            // Adding the view triggers layout, which creates and binds the card and so calls
            // updateView.
            mWinManager.addView(mPopupLayout, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Attaches swipe handling to the popup: onMove returns false so items never reorder, and any
     * completed swipe hides the overlay.
     */
    private void setUpItemTouchHelper(RecyclerView mPopupLayout) {
        // no drag directions, swipe in both horizontal directions
        u199.If simpleItemTouchCallback = new u199.If(0, 12) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Returning 0 makes the card unswipeable while isTouching is true.
                if (isTouching) {
                    return 0;
                } else {
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                viewHolder.getAdapterPosition();

                hide();

            }
        };

        // The callback takes effect only once the helper is attached to the RecyclerView through
        // ॱ.
        itemTouchHelper = new u199(simpleItemTouchCallback);
        itemTouchHelper.ॱ(mPopupLayout);

    }


    /**
     * The ad is destroyed and cleared first, so a repeated call skips it. The view is then removed
     * from the window and the static reference cleared, so a new AfterCallBannerLayout can show.
     * Every exception is swallowed, so calling this again after removal fails silently.
     */
    public void hide() {

        try {
            if (adViewGlobe != null) {
                adViewGlobe.destroy();
                adViewGlobe = null;
            }
            mPopupLayout.setVisibility(GONE);
            mWinManager.removeView(mPopupLayout);
            mPopupLayout = null;
            mPopupLayout.setVisibility(GONE);

        } catch (Exception e) {

        }

    }


    /**
     * Serves one card whose content is filled from the enclosing layout's userData rather than
     * from any adapter data.
     */
    public class SwipeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The card is stored in the static cardView so updateView can find its child views.
            cardView = new SwipeCard(parent.getContext());
            cardView.setRadius(20);
            // setElevation exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                cardView.setElevation(20);
            }

            return new SwipeViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                // After binding, notifyAll wakes any thread waiting on the mWinManager monitor.
                // That synchronized block is required, because notifyAll without holding the
                // monitor throws.
                updateView(userData);
                synchronized (mWinManager) {
                    mWinManager.notifyAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Returns the static card, so it reflects the latest onCreateViewHolder from any instance.
         */
        public u3b9u4c0 getCardView() {
            return cardView;
        }

        class SwipeViewHolder extends RecyclerView.ViewHolder {
            public SwipeViewHolder(View view) {
                super(view);
            }
        }
    }


    /**
     * Inflates viewcard_con into the card itself and plays the up_from_bottom animation when it is
     * built.
     */
    public class SwipeCard extends u3b9u4c0 {
        public SwipeCard(Context context) {
            super(context);
            initialize(context);
        }

        public SwipeCard(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize(context);
        }

        private void initialize(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.viewcard_con, this);
            Animation slide_down = AnimationUtils.loadAnimation(mContext,
                    R.anim.up_from_bottom);

            // Forces a 500 ms slide, whatever duration the animation resource sets.
            slide_down.setDuration(500);

            view.startAnimation(slide_down);
        }
    }

    /**
     * Only vertical scrolling is disabled, so the single card stays in place while horizontal
     * swipes still reach the swipe helper.
     */
    public class UnscrollableLinearLayoutManager extends LinearLayoutManager {
        public UnscrollableLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }


}
