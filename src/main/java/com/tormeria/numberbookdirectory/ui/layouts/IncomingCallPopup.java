/*
 * Shows a caller card in a system overlay window that floats above other apps. The constructor
 * runs addOverlayView, which builds the window parameters, fills a one-item RecyclerView, attaches
 * the swipe helper and the drag listener, and adds the list to the window manager. When the list
 * lays out, the adapter creates a SwipeCard, which inflates the card layout and publishes its
 * binding in the shared mainFloatingViewBinding field. The two fillData overloads write into that
 * binding, so they only show data once the card exists. onDestroy removes the window; a double
 * tap, a side swipe, the close button or a failed drag all reach it.
 */
package com.tormeria.numberbookdirectory.ui.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;
import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.data.models.ContactsModel;
import com.tormeria.numberbookdirectory.data.models.SearchCallerIDRsp;
import com.tormeria.numberbookdirectory.databinding.MainFloatingViewBinding;
import com.tormeria.numberbookdirectory.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Also serves as a touch listener, though the overlay list gets its own anonymous listener in
 * setAnimation.
 */
public class IncomingCallPopup implements View.OnTouchListener {
    private static final String TAG = IncomingCallPopup.class.getSimpleName();
    private final WindowManager windowManager;
    /**
     * Only one of these two is non-null after a fillData call, because each overload clears the
     * other.
     */
    public ContactsModel existingProfile;
    public SearchCallerIDRsp searchCallerIDRsp;
    /**
     * Stays null until the adapter creates the SwipeCard, and every fillData call checks for that
     * before touching views.
     */
    MainFloatingViewBinding mainFloatingViewBinding;
    Context mContext;
    /**
     * Time of the previous ACTION_DOWN in milliseconds, used to detect a double tap.
     */
    long lastPressTime = 0;
    /**
     * Number of ACTION_MOVE events in the current gesture; reset on ACTION_UP.
     */
    int counter = 0;
    /**
     * Set after more than 10 moves in one gesture; the swipe callback reads it to disable swiping
     * while the card is being dragged.
     */
    boolean isTouching = false;
    ItemTouchHelper itemTouchHelper;
    /**
     * The same object the drag listener mutates and passes back to updateViewLayout.
     */
    WindowManager.LayoutParams params;
    /**
     * Set to null by onDestroy, so a second removal does nothing.
     */
    private RecyclerView recyclerView;

    /**
     * With no profile the card keeps its layout defaults and gets no close button handler.
     */
    public IncomingCallPopup(Context context) {
        this.mContext = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        addOverlayView(null);
    }

    public IncomingCallPopup(Context context, ContactsModel existingProfile) {
        this.mContext = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        addOverlayView(existingProfile);
        // The adapter already received the profile as a parameter, so assigning the field after
        // the view is added does not affect what the card shows.
        this.existingProfile = existingProfile;
    }

    private void addOverlayView(ContactsModel existingProfile) {
        int LAYOUT_FLAG;
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases accept
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }


        // Not focusable, so the window never takes key input. Not touch modal, so touches outside
        // the card reach the windows behind it. The card can also appear over the lock screen.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);

        // Stored values 1, 2 and 3 pick top, centre or bottom; any other value falls back to top.
        int position = Utils.INSTANCE.getPrefInt(NumberBookApplication.Companion.applicationContext(), "pref_calleridposition");

        switch (position) {
            case 1:
                params.gravity = Gravity.TOP | Gravity.START;
                break;
            case 2:
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                break;
            case 3:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            default:
                params.gravity = Gravity.TOP | Gravity.START;
                break;
        }

        params.x = 0;
        params.y = 0;
        // Replaces MATCH_PARENT with the physical display width in pixels.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {
            // Inflated without a parent because the window manager becomes its root.
            recyclerView = (RecyclerView) layoutInflater.inflate(R.layout.floating_view, null);
            recyclerView.setLayoutManager(new UnscrollableLinearLayoutManager(mContext));
            SwipeCardAdapter adapter = new SwipeCardAdapter(existingProfile);
            recyclerView.setAdapter(adapter);

            // Swipe and drag handling are attached before addView, so the first touch on the shown
            // window is already handled.
            setUpItemTouchHelper(recyclerView);
            // Add a touch listener to the RecyclerView
            setAnimation();

            // Adding the view starts layout, which makes the adapter create the card and set
            // mainFloatingViewBinding.
            windowManager.addView(recyclerView, params);

        }

    }

    public void setAnimation() {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            // Holds the same object as params, not a copy, so moves update the shared window
            // layout.
            private WindowManager.LayoutParams paramsF = params;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Lifting the finger ends the gesture: the move count restarts and swiping is
                    // allowed again.
                    case MotionEvent.ACTION_UP:
                        counter = 0;
                        isTouching = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        long pressTime = System.currentTimeMillis();
                        // A double tap closes the popup
                        if (pressTime - lastPressTime <= 300) {
                            onDestroy();
                        }
                        // Stored even when the tap closed the popup, so a third quick tap measures
                        // from the second.
                        lastPressTime = pressTime;
                        // Starting offsets for the drag; each MOVE adds the finger's displacement
                        // to these values, not to the last position.
                        initialX = paramsF.x;
                        initialY = paramsF.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        try {
                            counter = counter + 1;
                            // Short jitters count as taps or swipes; only a gesture with more than
                            // 10 moves counts as a drag that blocks swiping.
                            if (counter > 10) {
                                isTouching = true;

                            }
                            // Only y follows the finger and x stays 0. The offset is measured from
                            // where the press began: initialY 0, press at raw y 500, finger now at
                            // 650, so y becomes 150 (or -150 with bottom gravity, where y grows upward).
                            int Ydiff = (int) (event.getRawY() - initialTouchY);
                            if ((paramsF.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                                Ydiff = -Ydiff;
                            }
                            paramsF.y = initialY + Ydiff;

                            // Applies the new y to the live window; x is never changed, so the
                            // card only slides vertically.
                            windowManager.updateViewLayout(recyclerView, paramsF);


                        } catch (Exception e) {
                            // Any failure while moving the window, such as updating a view that
                            // was already removed, closes the popup; onDestroy does nothing if the
                            // view is gone.
                            onDestroy();
                        }
                        break;

                }
                // Returning false leaves the event to the RecyclerView's own handling, where the
                // swipe helper also sees it.
                return false;
            }

        });
    }

    public void fillData(ContactsModel existingProfile) {
        // Switches the popup to local contact data by clearing any search result.
        searchCallerIDRsp = null;
        this.existingProfile = existingProfile;
        if (mainFloatingViewBinding != null) {
            if (existingProfile != null) {
                // The image loads asynchronously with a placeholder. Either callback hides the
                // progress bar, and a failure sets the default picture.
                Glide.with(mContext)
                        .load(Uri.parse(existingProfile.getProfileImage()))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mainFloatingViewBinding.progressBar.setVisibility(View.GONE);
                                mainFloatingViewBinding.userProfilePic.setImageResource(R.drawable.personal);


                                // Returning false lets Glide continue its normal handling after
                                // the listener runs.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                mainFloatingViewBinding.progressBar.setVisibility(View.GONE);

                                return false;
                            }
                        })
                        .placeholder(R.drawable.personal)
                        .circleCrop()
                        .into(mainFloatingViewBinding.userProfilePic);

                // The close button is only wired when a profile is shown.
                mainFloatingViewBinding.closeimage.setOnClickListener(view -> onDestroy());


                // Country code and number are joined with no separator, and that text is also the
                // lookup key on the next line.
                mainFloatingViewBinding.userProfileNumber.setText(existingProfile.getCountryCode() + existingProfile.getNumber());
                mainFloatingViewBinding.userProfileName.setText(existingProfile.getContactName());
                // Resolves the country from the displayed number's prefix; if nothing matches, the
                // operator field keeps its previous text.
                CCPCountry code = CCPCountry.getCountryForNumber(mContext, CountryCodePicker.Language.ENGLISH, mainFloatingViewBinding.userProfileNumber.getText().toString());
                if (code != null) {
                    mainFloatingViewBinding.operator.setText(code.getName());
                }


            }

        }
    }

    public void fillData(SearchCallerIDRsp searchCallerIDRsp) {
        this.searchCallerIDRsp = searchCallerIDRsp;
        existingProfile = null;

        if (mainFloatingViewBinding != null) {
            // A response with no profiles leaves the card unchanged, although the field still
            // holds the new response.
            if (searchCallerIDRsp.getProfiles() != null && !searchCallerIDRsp.getProfiles().isEmpty()) {
                // Only the first profile is shown.
                com.tormeria.numberbookdirectory.data.models.Profile profile = searchCallerIDRsp.getProfiles().get(0);

                Glide.with(mContext)
                        .load(Uri.parse(profile.getUrl()))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mainFloatingViewBinding.progressBar.setVisibility(View.GONE);
                                mainFloatingViewBinding.userProfilePic.setImageResource(R.drawable.personal);

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mainFloatingViewBinding.progressBar.setVisibility(View.GONE);

                                return false;
                            }
                        })
                        .placeholder(R.drawable.personal)
                        .circleCrop()
                        .into(mainFloatingViewBinding.userProfilePic);

                mainFloatingViewBinding.closeimage.setOnClickListener(view -> onDestroy());


                // Shows the first entry of the profile's number list; an empty list makes get(0)
                // throw.
                mainFloatingViewBinding.userProfileNumber.setText(profile.getNumbers().get(0).getMo());
                mainFloatingViewBinding.userProfileName.setText(profile.getName());
                mainFloatingViewBinding.userProfileJobtitle.setText(profile.getJobtitle());
                mainFloatingViewBinding.userProfileCompany.setText(profile.getCompany());
                mainFloatingViewBinding.userAddress.setText(profile.getLoc());
                CCPCountry code = CCPCountry.getCountryForNumber(mContext, CountryCodePicker.Language.ENGLISH, mainFloatingViewBinding.userProfileNumber.getText().toString());
                if (code != null) {
                    mainFloatingViewBinding.operator.setText(code.getName());
                }


            }

        }
    }


    /**
     * Removing the view and nulling the field makes repeated calls from the close button, double
     * tap, swipe or drag error safe to stack.
     */
    public void onDestroy() {
        if (recyclerView != null) {
            windowManager.removeView(recyclerView);
            recyclerView = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.performClick();
        Log.v(TAG, "onTouch...");
        return true;
    }

    /**
     * Refusing vertical scroll stops the list from consuming vertical moves, so they move the
     * window instead.
     */
    public static class UnscrollableLinearLayoutManager extends LinearLayoutManager {

        public UnscrollableLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    private void setUpItemTouchHelper(RecyclerView mRecyclerView) {
        // Callback which is used to create the ItemTouch helper. Enables left and right swipe.
        // Use ItemTouchHelper.LEFT to allow only left swipe or ItemTouchHelper.RIGHT to allow only right swipe.
        ItemTouchHelper.SimpleCallback itemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Checked by the helper before it starts a swipe, so a gesture that has become a
                // vertical drag cannot also dismiss the card.
                if (isTouching) {
                    return 0; // Disable swiping when isTouching is true
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }


            // This is called when an item has been dragged far enough to trigger a swipe
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // Dismiss the popup
                onDestroy();
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // No drag directions are enabled, so moving items never succeeds.
                return false;
            }
        };

        // The helper is kept in a field so it stays tied to this popup's list.
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Always exposes exactly one item, the card, which fills itself when it is created.
     */
    public class SwipeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ContactsModel contactsModel;

        public SwipeCardAdapter(ContactsModel contactsModel) {
            this.contactsModel = contactsModel;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The card binds itself into mainFloatingViewBinding
            new SwipeCard(parent.getContext(), this.contactsModel);
            // The binding root is a CardView, so radius and elevation apply to the whole card.
            mainFloatingViewBinding.getRoot().setRadius(20.0F);
            mainFloatingViewBinding.getRoot().setElevation(20.0F);
            // Wraps the binding's root, which the SwipeCard constructor has just set.
            return new SwipeViewHolder(mainFloatingViewBinding.getRoot());
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Left empty because the data is written during creation and by fillData, not per
         * position.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        private class SwipeViewHolder extends RecyclerView.ViewHolder {
            public SwipeViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Inner class, so creating one replaces the outer popup's binding.
     */
    public class SwipeCard extends CardView {

        public SwipeCard(@NonNull Context context) {
            super(context);
            initialize(context);
        }

        public SwipeCard(@NonNull Context context, ContactsModel contactsModel) {
            super(context);
            initialize(context);
            // Must follow initialize, since fillData does nothing while the binding is null.
            fillData(contactsModel);
        }

        public SwipeCard(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initialize(context);
        }

        private void initialize(Context context) {
            MainFloatingViewBinding mainFloatingViewBinding;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates the card layout into this CardView and binds its views.
            mainFloatingViewBinding = MainFloatingViewBinding.bind(inflater.inflate(R.layout.main_floating_view, this));
            // The local variable shadows the field, so the outer field is assigned explicitly
            // here.
            IncomingCallPopup.this.mainFloatingViewBinding = mainFloatingViewBinding;

            // The duration is forced to 500 ms whatever the animation resource sets.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right);
            animation.setDuration(500);

            mainFloatingViewBinding.getRoot().startAnimation(animation);

        }

    }

    /**
     * Returns the total cost of joining all values pairwise, always joining the two smallest
     * first, as in Huffman coding; each join adds its sum to the cost. For [1, 2, 3]: 1+2=3 gives
     * cost 3 and [3, 3], then 3+3=6 gives cost 9. The list is changed in place and ends holding
     * the grand total. An empty or one-element list returns 0, null elements make the sort throw,
     * and large sums overflow int.
     */
    public static int cost(ArrayList<Integer> shown) {
        int cost = 0;

        while (shown.size() > 1) {
            // Re-sorted every pass because the merged value may no longer be the smallest.
            Collections.sort(shown);

            int temp = shown.get(0) + shown.get(1);
            cost += temp;

            shown.remove(0);
            // After the first smallest is removed, the second smallest sits at index 0 and is
            // replaced by the sum, so the list shrinks by one per pass.
            shown.set(0, temp);
        }

        return cost;
    }


}
