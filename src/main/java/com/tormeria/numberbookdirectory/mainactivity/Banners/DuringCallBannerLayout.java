/*
 * Shows a floating card over other apps with a caller's number, name, picture, company, hometown,
 * country and last call time. The constructor checks saved settings and overlay permission, then
 * inflates a one-item RecyclerView and prepares window layout params, but adds nothing to the
 * screen. show() adds that view to the WindowManager and calls updateView, which fills the card
 * that SwipeCardAdapter created and stored in cardView. hide() fades the card out and removes the
 * window; the close icon, a double tap, a swipe and a failed drag all lead to it. The static
 * mPopupLayout is shared by all instances, so a new object builds its window only when no earlier
 * banner is on screen.
 */
package com.tormeria.numberbookdirectory.mainactivity.Banners;

import android.content.Context;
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
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;
import com.tormeria.numberbookdirectory.models.UserData;

import java.util.Locale;

import o.ActivityChecker;
import o.CallLogHelper;
import o.CardView;
import o.ContactTextView;
import o.GlideRequestBuilder;
import o.GlideRequestHolder;
import o.ImageBitmapTarget;
import o.ItemTouchHelper;
import o.KenBurnsView;
import o.RoundedBitmapDrawable;
import o.RoundedBitmapDrawableFactory;

public class DuringCallBannerLayout extends View {

    /**
     * Context kept for system services, resources, animations and Glide, including from the inner
     * classes.
     */
    private final Context mContext;

    WindowManager mWinManager;
    /**
     * Shared across instances; hide() sets it back to null once the window is removed, which lets
     * the next constructor build a fresh banner.
     */
    public static RecyclerView mPopupLayout;
    ImageView closeimage;
    ImageView user_profile_pic;
    KenBurnsView kenburns;
    LinearLayout company_layout;

    /**
     * Set only by SwipeCardAdapter.onCreateViewHolder; if the card does not exist yet, the lookups
     * in updateView and the animation in hide throw, and their catch blocks swallow it.
     */
    SwipeCard cardView;
    ContactTextView user_profile_name, user_address, country, lastcall, user_profile_number, user_profile_company, user_profile_jobtitle;

    WindowManager.LayoutParams params;
    ProgressBar progress_bar;

    /**
     * Points to the most recently constructed object, even when the constructor returned early
     * without building a window.
     */
    public static DuringCallBannerLayout instance;


    /**
     * When the constructor skips setup, show() stops at an exception that its catch swallows, so
     * nothing is added to the screen.
     */
    UserData callingUser;
    /**
     * Becomes true after more than 10 move events in one drag, so getSwipeDirs stops swiping while
     * the window is being dragged; ACTION_UP resets it.
     */
    boolean isTouching = false;
    /**
     * Time in milliseconds of the previous ACTION_DOWN, compared with the next one to detect a
     * double tap.
     */
    long lastPressTime = 0;

    /**
     * Counts ACTION_MOVE events in the current gesture.
     */
    int counter = 0;
    public DuringCallBannerLayout(Context context, UserData mContact) {
        super(context);

        mContext = context;

        instance = this;

        // Everything below runs only when no banner window is currently shown.
        if (mPopupLayout == null || !mPopupLayout.isShown()) {

            callingUser = mContact;
            // load the user data
            UserData mUserdata = (UserData) ActivityChecker.load("user_data", mContext, UserData.class);

            // The saved flag1 setting must be "1", or no banner is built at all.
            if(!mUserdata.flag1.equals("1")){
                return;
            }

            //check if done the drawing
            boolean isDone = ActivityChecker.isChecked(mContext, mContact.mo);

            if(mUserdata.flag4.equals("1") && isDone){
                return;
            }

            // Without overlay permission, adding the window would fail, so setup stops here.
            if(!MainActivity.canDrawOverlays(mContext)){
                return;
            }


            // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for windows over other
            // apps; older versions use TYPE_SYSTEM_ERROR instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(

                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,    // Display it on top of other application windows


                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        // Don't let it grab the input focus



                        PixelFormat.TRANSLUCENT                                 // Make the underlying application window visible
                        // through any transparent parts
                );

            } else {

                params = new WindowManager.LayoutParams(

                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,    // Display it on top of other application windows

                        // Don't let it grab the input focus
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,

                        PixelFormat.TRANSLUCENT                                 // Make the underlying application window visible
                        // through any transparent parts
                );

            }

            mWinManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout's root must be a RecyclerView for this cast; no parent is passed because
            // the WindowManager becomes its parent in show().
            mPopupLayout = (RecyclerView) inflater.inflate(R.layout.duringcallingbanner, null);

            // Turning off vertical scrolling lets a vertical drag move the window through the
            // touch listener below, instead of scrolling the list.
            mPopupLayout.setLayoutManager(new UnscrollableLinearLayoutManager(mContext));
            mPopupLayout.setAdapter(new SwipeCardAdapter());
            setUpItemTouchHelper(mPopupLayout);
            // Width is the full display width minus 50 pixels; for a 1080-pixel-wide screen the
            // window is 1030 pixels wide.
            params.width = Resources.getSystem().getDisplayMetrics().widthPixels - 50;

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());


            // The saved value 0, 1 or 2 picks top, center or bottom placement; any other value
            // leaves params.gravity unset.
            int gravity = mUserdata.gravity;


            switch (gravity) {
                case 0:
                    params.gravity = Gravity.TOP;
                    break;
                case 1:
                    params.gravity = Gravity.CENTER;
                    break;
                case 2:
                    params.gravity = Gravity.BOTTOM;
                    break;
            }


            //listen for the movement of touch
            mPopupLayout.setOnTouchListener(new View.OnTouchListener() {
                // Refers to the same params object that show() passes to addView, so changing y
                // here moves the live window.
                private WindowManager.LayoutParams paramsF = params;
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            long pressTime = System.currentTimeMillis();

                            // If double click...
                            if (pressTime - lastPressTime <= 300) {
                                hide();
                            }
                            lastPressTime = pressTime;

                            // Keeps the window offset and raw finger position from the start of
                            // the gesture, so moves are measured from them.
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Ends the drag, so swiping is allowed again on the next gesture.
                            counter = 0;
                            isTouching = false;
                            break;
                        case MotionEvent.ACTION_MOVE:

                            try{
                                counter++;
                                if(counter > 10){
                                    isTouching = true;
                                }
                                // Only the vertical offset follows the finger; starting at y 0
                                // with the touch at rawY 400, moving to rawY 520 sets y to 120.
                                paramsF.y = initialY + (int)(event.getRawY() - initialTouchY);
                                // updateViewLayout throws when the view is no longer attached to
                                // the window manager; the catch then hides the banner.
                                mWinManager.updateViewLayout(mPopupLayout, paramsF);
                            }catch (Exception e){
                                hide();
                            }
                            break;
                    }
                    // Returning false lets the event also reach the RecyclerView, whose
                    // ItemTouchHelper handles the swipe to dismiss.
                    return false;
                }
            });

            //background animation
            Animation mLoadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.visibleback);
            // Fades the list in when it is created.
            mPopupLayout.startAnimation(mLoadAnimation);

        }
    }

    //set up the view data
    public void updateView(final UserData user_data) {

        // A Handler made without a Looper uses the calling thread's Looper, so this must run on a
        // thread that has one; the work runs 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {

                try {

                    kenburns = (KenBurnsView) cardView.findViewById(R.id.kenburns);
                    progress_bar = (ProgressBar) cardView.findViewById(R.id.progress_bar);
                    user_profile_number = (ContactTextView) cardView.findViewById(R.id.user_profile_number);
                    user_profile_pic = (ImageView) cardView.findViewById(R.id.user_profile_pic);
                    user_profile_name = (ContactTextView) cardView.findViewById(R.id.user_profile_name);
                    closeimage = (ImageView) cardView.findViewById(R.id.closeimage);

                    user_profile_company = (ContactTextView) cardView.findViewById(R.id.user_profile_company);
                    user_profile_jobtitle = (ContactTextView) cardView.findViewById(R.id.user_profile_jobtitle);
                    company_layout = (LinearLayout) cardView.findViewById(R.id.company_layout);
                    user_address = (ContactTextView) cardView.findViewById(R.id.user_address);
                    country = (ContactTextView) cardView.findViewById(R.id.country);
                    lastcall = (ContactTextView) cardView.findViewById(R.id.lastcall);

                    // The close icon hides the banner.
                    closeimage.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            hide();
                        }
                    });

                    user_profile_number.setText(callingUser.mo);
                    user_profile_number.setFocusable(false);
                    user_profile_pic.setFocusable(false);
                    user_profile_name.setFocusable(false);

                    // An empty company removes its view with GONE, while an empty hometown uses
                    // INVISIBLE, which still takes up layout space.
                    if (!user_data.company.equals("")) {
                        user_profile_company.setText(user_data.company);
                        user_profile_company.setVisibility(VISIBLE);
                    } else {
                        user_profile_company.setVisibility(GONE);
                    }

                    if (!user_data.hometown.equals("")) {
                        user_address.setText(user_data.hometown);
                        user_address.setVisibility(VISIBLE);
                    } else {
                        user_address.setVisibility(INVISIBLE);
                    }

                    // An empty string means no last call; any other value is parsed as a long, and
                    // a non-numeric value throws into the outer catch, skipping the remaining
                    // steps.
                    CallLogHelper.init();
                    String lastcall_long = CallLogHelper.getLastCallTime(user_data.mo);
                    if (!lastcall_long.equals("")) {
                        lastcall.setText(mContext.getString(R.string.lastcall) + " " + ActivityChecker.formatTime(Long.parseLong(lastcall_long)));
                    } else {
                        lastcall.setVisibility(GONE);
                    }

                    // For a new contact the name goes into the number field and the method
                    // returns, so the picture, name and country steps are skipped.
                    if (user_data.isNew) {
                        user_profile_number.setText(user_data.name);
                        return;
                    } else {
                        user_profile_number.setText(user_data.mo);
                        // Both an empty value and "0" count as having no picture.
                        if (!user_data.thumb.equals("") && !user_data.thumb.equals("0")) {
                            // Glide loads the image, and setResource wraps the bitmap in a
                            // RoundedBitmapDrawable before setting it on the profile image.
                            GlideRequestHolder request = Glide.with(mContext).load(user_data.thumb);
                            new GlideRequestBuilder<>(request, request.streamModelLoader, request.fileDescriptorModelLoader, request.optionsApplier)
                                    .prepare().into(new ImageBitmapTarget(user_profile_pic) {
                                @Override public void setResource(Bitmap resource) {

                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.ˊᐝ(true);
                                    user_profile_pic.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        }
                        // Both an empty value and "0" count as having no name, leaving the name
                        // view as inflated.
                        if (!user_data.name.equals("") && !user_data.name.equals("0")) {
                            user_profile_name.setText(user_data.name);
                        }
                    }

                    closeimage.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            hide();
                        }
                    });

                    //get the user country
                    try {
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                        PhoneNumber pNumber = null;

                        // With an empty default region, libphonenumber accepts only numbers in
                        // international form with a leading plus; others throw, and the country
                        // view is removed.
                        pNumber = phoneUtil.parse(user_data.mo, "");
                        int countryCode = pNumber.getCountryCode();

                        String regionCode = phoneUtil.getRegionCodeForCountryCode(countryCode);
                        // The region code becomes a country name in the default locale; for
                        // example, +44 gives region "GB" and then "United Kingdom" in English.
                        String country1 = new Locale("", regionCode).getDisplayCountry();
                        country.setText(country1);
                    } catch (Exception e) {

                        country.setVisibility(GONE);
                    }


                } catch (Exception e) {
                    // Any failure while filling the card is only printed, leaving the remaining
                    // views as inflated.
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Adds the prepared window to the screen and fills it; an empty number stops before anything
     * is shown.
     */
    public void show(){

        try{
            if(callingUser.mo.equals("")){
                return;
            }
            mWinManager.addView(mPopupLayout, params);

            updateView(callingUser);
            // Wakes any threads waiting on the WindowManager object's monitor; notifyAll must be
            // called while holding that monitor.
            synchronized (mWinManager) {
                mWinManager.notifyAll();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Fades the card out over 500 ms and removes the window only when the animation ends; if there
     * is no card yet, the exception is ignored and nothing is removed.
     */
    public void hide() {
        try{
            Animation animationFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.visibleback2);
            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {


                }

                @Override public void onAnimationEnd(Animation animation) {
                    mPopupLayout.setVisibility(GONE);
                    mWinManager.removeView(mPopupLayout);
                    mPopupLayout.setVisibility(GONE);
                    // Clearing the shared reference lets the next constructor pass its guard and
                    // build a new banner.
                    mPopupLayout = null;
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });

            animationFadeOut.setDuration(500);
            cardView.startAnimation(animationFadeOut);
        }catch (Exception e){}

    }


    ItemTouchHelper itemTouchHelper;

    /**
     * Lets the single card be swiped left or right to dismiss; the 0 passed first turns off
     * drag-to-reorder.
     */
    private void setUpItemTouchHelper(RecyclerView mPopupLayout) {

        // callback when item from layout needs to be removed
        ItemTouchHelper.SimpleCallback callback =
                new ItemTouchHelper.SimpleCallback(0,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {


                    // Returns no swipe directions while the window is being dragged vertically, so
                    // one gesture cannot both move the banner and swipe it away.
                    @Override public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                        if(isTouching){
                            return 0;
                        }

                        return super.getSwipeDirs(recyclerView, viewHolder);
                    }

                    @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                                    RecyclerView.ViewHolder target) {
                        // Reordering is not supported, so no move is ever reported.
                        return false; // true if moved, false otherwise
                    }

                    // A swipe in either direction hides the banner.
                    @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        int position = viewHolder.getAdapterPosition();

                        hide();
                    }
                };

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mPopupLayout);

    }


    /**
     * Hides the progress bar 200 ms later; if the card's views have not been looked up yet, the
     * resulting exception is only printed.
     */
    public void removeProgress(){
        try{

            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override public void run() {
                            try {
                                progress_bar.setVisibility(INVISIBLE);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    },
                    200);

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Always holds exactly one item, the card; its content is filled in by updateView, not in
     * onBindViewHolder.
     */
    public class SwipeCardAdapter extends RecyclerView.Adapter {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Saves the new card in the outer field so updateView and hide can reach it.
            cardView = new SwipeCard(parent.getContext());

            // setElevation exists only from Lollipop on, so older devices get just the 20-pixel
            // corner radius.
            cardView.setRadius(20);

            //only can set this for the android which is newer then LOLLIPOP
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(20);
            }
            return new SwipeViewHolder(cardView);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override public int getItemCount() {
            return 1;
        }

        class SwipeViewHolder extends RecyclerView.ViewHolder {
            public SwipeViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Inflates the banner's main layout into itself and fades it in over 500 ms when created.
     */
    public class SwipeCard extends CardView{

        public SwipeCard(Context context) {
            super(context);
            initialize(context);
        }

        public SwipeCard(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize(context);
        }

        private void initialize(Context context) {
            View v = LayoutInflater.from(context).inflate(R.layout.duringcallingbanner_main, this);
            Animation mLoadAnimation = AnimationUtils.loadAnimation(DuringCallBannerLayout.this.mContext, R.anim.visibleback);
            mLoadAnimation.setDuration(500);
            v.startAnimation(mLoadAnimation);
        }
    }

    /**
     * Blocks vertical scrolling so the list stays fixed while the touch listener moves the window.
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
