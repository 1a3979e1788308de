/*
 * Replays the ripple of its background in a loop by setting and clearing the pressed state of its
 * RippleDrawable. setActive drives one loop on a shared handler, and setActiveCallerId drives a
 * second loop on handlers created each round. Detaching cancels the shared handler. Attaching
 * restarts that loop if a tick was still queued. Nothing happens below API 21 or when the
 * background is not a RippleDrawable.
 */
package com.tormeria.numberbookdirectory.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tormeria.numberbookdirectory.R;

public class RippleView extends RelativeLayout {

    LayoutInflater mInflater;
    boolean isActive = false;
    /**
     * Holds the value last accepted by either setter, so a repeated true is ignored by both.
     */
    public boolean lastState = false;
    int ripplecount = 0;
    /**
     * Only forceRippleAnimation posts here. Clearing it therefore stops that loop alone and leaves
     * the caller-id loop running.
     */
    private final Handler rippleHandler = new Handler();
    private boolean ripplePending = false;
    /**
     * Milliseconds between pressing and clearing in setActive's loop. The field is static and not
     * final, so a change applies to every instance's next tick.
     */
    public static int RIPPLE_START_AFTER_TIME = 1750;

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        isActive = false;
    }

    public RippleView(Context context) {
        super(context);

        init(context);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Calling with true while already active returns early, so a second loop is never started.
     * Calling with false cancels the pending tick, which stops the running loop.
     */
    public void setActive(boolean isActive){
        this.isActive = isActive;
        if (lastState == true && this.isActive == true) return;

        // Clearing before restarting means a true that follows a false starts exactly one fresh
        // loop.
        rippleHandler.removeCallbacksAndMessages(null);
        forceRippleAnimation();
        lastState = this.isActive;
    }

    public void setActiveCallerId(boolean isActive){
        this.isActive = isActive;
        if (lastState == true && this.isActive == true) return;

        // No callbacks are cancelled here. After a false, queued caller-id ticks still run but
        // skip the clear and end their recursion.
        forceRippleAnimationCallerId();
        lastState = this.isActive;

        if(isActive == false) {
            // Replacing the background with a colour means later loops find no RippleDrawable
            // until another one is set.
            invalidate();
            setBackgroundResource(R.color.colorPrimaryDark);
        }
    }

    //for caller_id
    protected void forceRippleAnimationCallerId(){
        if(isActive == false) return;
        Drawable background = getBackground();
        if (Build.VERSION.SDK_INT >= 21){
            if (background instanceof RippleDrawable) {
                final RippleDrawable rippleDrawable = (RippleDrawable) background;
                rippleDrawable.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                Handler handler = new Handler();
                final Handler secondHandler =new Handler();
                // At 0 ms the pressed state is set. At 1200 ms it is cleared, pressed again and an
                // extra clear is queued for 2000 ms. The view is therefore pressed for 800 of
                // every 1200 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(isActive == true && isActive == true)
                                    rippleDrawable.setState(new int[]{});
                            }
                        }, 800);

                        if(isActive == true)
                            rippleDrawable.setState(new int[]{});

                        forceRippleAnimationCallerId();
                    }
                }, 1200);
            }
        }
    }

    protected void forceRippleAnimation() {
        if(isActive == false) return;
        Drawable background = getBackground();
        if (Build.VERSION.SDK_INT >= 21){
            if (background instanceof RippleDrawable) {
                final RippleDrawable rippleDrawable = (RippleDrawable) background;
                rippleDrawable.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                // Marks a queued tick, so onAttachedToWindow can restart the loop if detaching
                // removed it.
                ripplePending = true;
                rippleHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ripplePending = false;
                        if(isActive == true)
                            rippleDrawable.setState(new int[]{});

                        // Recursion ends here once isActive is false, since the call returns at
                        // once.
                        forceRippleAnimation();
                    }
                }, RIPPLE_START_AFTER_TIME);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ripplePending) {
            ripplePending = false;
            forceRippleAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaves ripplePending as it is, so a tick cancelled here is resumed on the next attach.
        rippleHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


}
