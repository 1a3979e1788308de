/*
 * Shows a caller card as a floating overlay window drawn over other apps, dismissed by double tap,
 * swipe, the close icon or the logo button. The constructor builds a RecyclerView holding one
 * card, sets the window size and position from saved user settings, and wires the drag, double-tap
 * and swipe gestures. show() adds that view to the WindowManager, and updateView() then fills the
 * card from the caller's UserData after a short delay. The static mPopupLayout is the shared
 * state: the constructor does nothing more while it is shown, and hide() removes it and sets it to
 * null once the slide-out animation ends. show() depends on a constructor that ran to the end,
 * because it uses the params and mWinManager set there.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.profiles.UsersProfileActivity;

import java.util.Locale;

import common.CallLogHelper;
import common.ItemTouchHelper;
import common.KenBurnsView;
import common.ActivityChecker;
import common.RoundedBitmapDrawable;
import common.RoundedBitmapDrawableFactory;
import common.ContactTextView;
import common.CardView;
import common.GlideRequestBuilder;
import common.GlideRequestHolder;
import common.ImageBitmapTarget;

/**
 * A View subclass that is never attached to a window itself; it holds the overlay's state and
 * handlers, and the static instance points at the most recently constructed object.
 */
public class CopyBannerLayout extends android.view.View {
    KenBurnsView kenburns;
    ProgressBar progress_bar;
    ImageView closeimage, user_profile_pic;
    LinearLayout company_layout;
    ContactTextView user_profile_company, user_profile_jobtitle;
    ContactTextView user_profile_number, user_profile_name, user_address, country, lastcall;
    Button button_logo;
    /**
     * Assigned only when the adapter creates its view holder, so updateView() and hide() can reach
     * the card views only after the RecyclerView has laid out its single item.
     */
    SwipeCard cardView;
    UserData callingUser;
    /**
     * Set once a drag has run long enough, and read by getSwipeDirs so that a vertical drag of the
     * window does not also count as a swipe-to-dismiss.
     */
    boolean isTouching = false;
    /**
     * Static and shared by all instances; a non-null, shown value marks a banner that is already
     * on screen.
     */
    public static RecyclerView mPopupLayout;
    WindowManager.LayoutParams params;
    WindowManager mWinManager;
    /**
     * Time of the previous ACTION_DOWN in milliseconds, used to detect a double tap.
     */
    long lastPressTime = 0;
    /**
     * Number of ACTION_MOVE events since the last ACTION_UP.
     */
    int counter = 0;
    public static CopyBannerLayout instance;
    private final Context mContext;
    ItemTouchHelper itemTouchHelper;

    public CopyBannerLayout(Context context, UserData callingUserData) {
        super(context);
        mContext = context;
        // Set before any early return, so even a constructor that gives up at the next checks
        // becomes the current instance.
        instance = this;

        // While a banner is visible this object sets up nothing, so callingUser, params and
        // mWinManager stay unset on it.
        if (mPopupLayout != null && mPopupLayout.isShown()) return;
        callingUser = callingUserData;
        // Saved settings; only the gravity value is used below.
        UserData user_data = (UserData) ActivityChecker.load("user_data", context, UserData.class);

        // Without overlay permission the window could not be added, so construction stops and
        // params stays null.
        if (!MainActivity.canDrawOverlays(mContext)) {

            return;
        }

        // From Android O onward, app overlays must use TYPE_APPLICATION_OVERLAY; older releases
        // use TYPE_SYSTEM_ERROR. FLAG_NOT_TOUCH_MODAL passes touches outside the banner to the
        // windows behind, FLAG_NOT_FOCUSABLE keeps key focus away from it, and
        // FLAG_SHOW_WHEN_LOCKED lets it appear over the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | 0x00040000
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | 0x00040000
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        mWinManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it becomes the root view of its own overlay window.
        mPopupLayout = (RecyclerView) inflater.inflate(R.layout.swipe_card_layout, null);

        UnscrollableLinearLayoutManager linearLayoutManager = new UnscrollableLinearLayoutManager(mContext);
        // A drag on the card then moves the window instead of scrolling the one-item list.
        mPopupLayout.setLayoutManager(linearLayoutManager); // Disable scrolling

        mPopupLayout.setAdapter(new SwipeCardAdapter());

        setUpItemTouchHelper(mPopupLayout);

        // Width is the full screen width minus 50 pixels, so a 1080 px wide display gives a 1030
        // px banner; height follows the card's content.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels - 50;
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        final int gravity = user_data.gravity;

        // Values 0, 1 and 2 pin the banner to the top, centre or bottom; any other value leaves
        // params.gravity as the LayoutParams constructor set it.
        switch (gravity) {
            case 0:
                params.gravity = Gravity.TOP;
                break;
            case 1:
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                break;
            case 2:
                params.gravity = Gravity.BOTTOM;
                break;
        }

        // Only the y coordinate changes, so the window can be dragged up and down but not
        // sideways.
        mPopupLayout.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            // Aliases params, so a drag changes the same object that show() later passes to
            // addView.
            private WindowManager.LayoutParams paramsF = params;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        long pressTime = System.currentTimeMillis();
                        // Two presses within 300 ms close the banner; presses at 1000 ms and 1250
                        // ms are 250 ms apart and count as a double tap.
                        if (pressTime - lastPressTime <= 300) {
                            // Double tap event detected
                            hide();
                        }
                        // Updated after the comparison so that the next press is measured against
                        // this one.
                        lastPressTime = pressTime;
                        // Window and finger positions at the press, used as the origin for the
                        // following moves.
                        initialX = paramsF.x;
                        initialY = paramsF.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clears the drag state so that swiping works again on the next gesture.
                        counter = 0;
                        isTouching = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        try {
                            counter++;
                            // Only more than ten move events mark a drag, so small jitters during
                            // a swipe still leave swiping on.
                            if (counter > 10) {
                                isTouching = true;
                            }
                            // The new y is the starting y plus the vertical finger travel;
                            // starting at y 0 with the finger at raw y 400, a move to raw y 520
                            // gives y 120.
                            paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                            mWinManager.updateViewLayout(mPopupLayout, paramsF);
                        } catch (Exception ignore) {
                            hide();
                        }

                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        mPopupLayout.startAnimation(animation);
    }

    /**
     * Adapter with exactly one item, the caller card; its content is not bound here.
     */
    public class SwipeCardAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The new card is also stored in the outer cardView field, which updateView() and
            // hide() use.
            cardView = new SwipeCard(parent.getContext());
            cardView.setRadius(20);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(20);
            }
            return new SwipeViewHolder(cardView);

        }

        /**
         * Left empty because updateView() fills the card's views directly through cardView.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 1;
        }

        class SwipeViewHolder extends RecyclerView.ViewHolder {
            public SwipeViewHolder(@NonNull View itemView) {
                super(itemView);

            }
        }
    }

    /**
     * CardView that inflates the caller screen layout into itself and fades it in for 500 ms when
     * it is created.
     */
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
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.fresh_caller_screen, this);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
            animation.setDuration(500);

            view.startAnimation(animation);

        }
    }

    /**
     * Posts the work 100 ms later on the calling thread's Looper; every lookup goes through
     * cardView, which exists only once the RecyclerView has created its holder.
     */
    public void updateView(final UserData userData) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored first so that the logo button opens the profile for the data shown
                    // most recently.
                    callingUser = userData;
                    kenburns = cardView.findViewById(R.id.kenburns);
                    progress_bar = cardView.findViewById(com.facebook.R.id.progress_bar);
                    button_logo = cardView.findViewById(R.id.button_logo);
                    button_logo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            try {
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from a non-activity context; the banner closes right after.
                                Intent intent = new Intent(ApplicationContext.getInstance(), UsersProfileActivity.class);
                                intent.putExtra("userdata", callingUser);
                                intent.putExtra("isaftercall", "1");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                                hide();
                            } catch (Exception ignore) {
                                ignore.printStackTrace();
                            }

                        }
                    });

                    user_profile_number = cardView.findViewById(R.id.user_profile_number);
                    user_profile_pic = cardView.findViewById(R.id.user_profile_pic);
                    user_profile_name = cardView.findViewById(R.id.user_profile_name);
                    closeimage = cardView.findViewById(R.id.closeimage);
                    user_profile_company = cardView.findViewById(R.id.user_profile_company);
                    user_profile_jobtitle = cardView.findViewById(R.id.user_profile_jobtitle);
                    company_layout = cardView.findViewById(R.id.company_layout);
                    user_address = cardView.findViewById(R.id.user_address);
                    country = cardView.findViewById(R.id.country);
                    lastcall = cardView.findViewById(R.id.lastcall);
                    closeimage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            hide();
                        }
                    });

                    // The number shown here is replaced below by the name for new users or by the
                    // number again otherwise.
                    user_profile_number.setText(callingUser.mo);
                    user_profile_number.setFocusable(false);
                    user_profile_pic.setFocusable(false);
                    user_profile_name.setFocusable(false);
                    // An empty company removes the row with GONE, while an empty hometown below
                    // uses INVISIBLE and keeps its space.
                    if (!userData.company.equals(""))
                    {
                        user_profile_company.setText(userData.company);
                        user_profile_company.setVisibility(VISIBLE);

                    }
                    else
                    {
                        user_profile_company.setVisibility(GONE);
                    }

                    if (!userData.hometown.equals(""))
                    {
                        user_address.setText(userData.hometown);
                         user_address.setVisibility(VISIBLE);
                    }
                    else
                    {
                        user_address.setVisibility(INVISIBLE);
                    }
                    // An empty result means no previous call, and the row is removed; otherwise
                    // the value is parsed as epoch milliseconds, and a non-numeric value throws
                    // into the outer catch and skips all later steps.
                    CallLogHelper.initialize();
                    String calltime = CallLogHelper.getLastCallTime(userData.mo);
                    if(calltime.equals("")){
                        lastcall.setVisibility(GONE);
                    }else{
                        lastcall.setText(mContext.getString(R.string.LAST_CALL)+" "+ActivityChecker.formatTime(Long.parseLong(calltime)));
                    }


                    // For a new user the number field shows the name and the method returns early,
                    // so the photo, name, second close listener and country steps do not run.
                    if (userData.isNew) {
                        user_profile_number.setText(userData.name);
                        return;
                    } else {
                        user_profile_number.setText(userData.mo);

                        // Both "" and "0" mean there is no picture to load.
                        if (!userData.thumb.equals("") && !userData.thumb.equals("0"))
                        {
                            GlideRequestBuilder request = Glide.with(mContext).load(userData.thumb);
                            // Load the thumbnail as a bitmap and show it as a circle
                            new GlideRequestHolder<>(request, request.streamLoader, request.fileDescriptorLoader, request.optionsApplier)
                                    .configure()
                                    .into(new ImageBitmapTarget(user_profile_pic) {
                                        @Override
                                        public void setResource(Bitmap resource) {
                                            // Wraps the loaded bitmap in a circular drawable
                                            // before it is set on the view.
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            user_profile_pic.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                        }

                        // As with the photo, "" and "0" mean there is no name, and the layout's
                        // default text stays.
                        if (!userData.name.equals("") && !userData.name.equals("0"))
                            user_profile_name.setText(userData.name);


                    }

                    closeimage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            hide();
                        }
                    });

                    try {
                    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                    // Parsing with an empty default region works only for numbers in international
                    // form; "+44…" gives country code 44, region "GB" and its display name in the
                    // default locale. Any other form throws, and the country row is removed.
                    String isoCode = phoneNumberUtil.getRegionCodeForCountryCode(phoneNumberUtil.parse(userData.mo, "").getCountryCode());
                    String country_code = new Locale("", isoCode).getDisplayCountry();
                    country.setText(country_code);
                    } catch (Exception e) {
                        country.setVisibility(GONE);
                    }

                } catch (Exception e) {

                    // Any failure stops the remaining steps, and views already set keep their
                    // values.
                    e.printStackTrace();
                }
            }
        }, 100);
    }

     /**
      * Needs the constructor to have completed; an empty number shows nothing. The window is added
      * first so that the adapter can create the card that updateView() reads.
      */
     public void show() {

        try {
            if(callingUser.mo.equals("")){
                return;
            }
         mWinManager.addView(mPopupLayout, params);
            updateView(callingUser);
            // Wakes any thread waiting on mWinManager's monitor to signal that the banner has been
            // added.
            synchronized (mWinManager) {
                mWinManager.notifyAll();
            }

            } catch (Exception e) {
            e.printStackTrace();
            }
    }

    /**
     * Plays a 500 ms slide-out on the card and removes the window only when the animation ends; if
     * cardView or the window is missing, the exception is swallowed and nothing happens.
     */
    public void hide() {
        try {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                mPopupLayout.setVisibility(GONE);
                mWinManager.removeView(mPopupLayout);
                mPopupLayout.setVisibility(GONE);
                // Clearing the shared reference lets the next constructor get past its
                // already-shown check and build a new banner.
                mPopupLayout = null;


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(500);
        cardView.startAnimation(animation);
    } catch (Exception ex){
        }
    }

    private void setUpItemTouchHelper(RecyclerView recyclerView) {

        // Swiping the card to the left or to the right (12) dismisses the banner.
        ItemTouchHelper.Callback callback =
                new ItemTouchHelper.Callback(0, 12) {
                    // Returns no swipe directions during a drag, so moving the window vertically
                    // never dismisses it.
                    @Override
                    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // Disable swipe functionality if isTouching is true
                        if (isTouching) return 0;
                        return super.getSwipeDirs(recyclerView, viewHolder);
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        // Items cannot be moved
                        return false;
                    }

                    // A swipe in either allowed direction closes the banner.
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, final int i) {

                        int position = viewHolder.getAdapterPosition();
               hide();
                    }



                };
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Layout manager that refuses vertical scrolling, so touches on the card go to the window drag
     * rather than the list.
     */
    public class UnscrollableLinearLayoutManager extends LinearLayoutManager {
        public UnscrollableLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            // Disable vertical scrolling
            return false;
        }
    }

    /**
     * Hides the progress bar 200 ms later; if updateView() has not yet looked the bar up, the
     * field is still null and the exception is only printed.
     */
    public void removeProgress() {
        try {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                progress_bar.setVisibility(INVISIBLE);

                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }, 200);
     } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
