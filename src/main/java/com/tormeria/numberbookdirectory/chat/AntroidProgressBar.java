/*
 * A CompoundButton drawn as a filled circle with a pie slice of progress starting at twelve
 * o'clock, the checked or unchecked icon on top, and a loader drawable over that. Colors, icons,
 * sizes and spin settings come from the ProgressStyleable.ProgressButton attributes, read by index
 * in the constructor. While spinning, an extra wedge of sweepAngle degrees is drawn at spinStart;
 * startSpinning posts message 0 to a ProgressHandler bound to this view. Progress and max are
 * carried across state saves by AntroidProgressBarSavedState.
 */
package com.tormeria.numberbookdirectory.chat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.ProgressStyleable;

public class AntroidProgressBar extends CompoundButton {
    /**
     * Progress must stay within 0..max, and max is a divisor in onDraw, so it must be positive.
     */
    int max = 100;
    int progress = 0;
    boolean spinning = false;

    /**
     * Defaults that the constructor replaces with style attributes 13, 14 and 15.
     */
    int spinStep = 2;
    int spinSpeed = 30;
    private int sweepAngle = 6;
    /**
     * Start of the spinning wedge, in the same units as progress.
     */
    int spinStart = 0;

    /**
     * size is the preferred measured size (96dp); innerSize is the diameter of the circle and the
     * icons.
     */
    private int size;
    private int innerSize;

    private Paint circlePaint;
    private Paint progressPaint;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private Drawable loaderDrawable;

    /**
     * Reused on every draw rather than allocated in onDraw.
     */
    private Rect bounds = new Rect();
    private RectF arcBounds = new RectF();

    Handler handler = new ProgressHandler(this);

    public AntroidProgressBar(Context context) {
        this(context, null);
    }

    public AntroidProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.progressButtonStyle);
    }

    public AntroidProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The numeric indices below are positions in ProgressStyleable.ProgressButton;
        // ProgressButton_Pin_Compat supplies values the theme and XML leave unset.
        TypedArray a = context.obtainStyledAttributes(attrs, ProgressStyleable.ProgressButton, defStyle, R.style.ProgressButton_Pin_Compat);
        Resources res = getResources();

        progress = a.getInteger(3, progress);
        max = a.getInteger(4, max);
        int circleColor = a.getColor(5, res.getColor(R.color.progress_default_circle_color));
        int progressColor = a.getColor(6, res.getColor(R.color.progress_default_progress_color));
        checkedDrawable = res.getDrawable(a.getResourceId(7, R.drawable.ic_media_cancel));
        // The callback lets each drawable ask this view to redraw when the drawable changes.
        checkedDrawable.setCallback(this);

        uncheckedDrawable = res.getDrawable(a.getResourceId(8, R.drawable.ic_media_cancel));
        uncheckedDrawable.setCallback(this);
        
        loaderDrawable = res.getDrawable(a.getResourceId(9, R.drawable.ic_media_loader_bckground));
        loaderDrawable.setCallback(this);
        
        innerSize = res.getDimensionPixelSize(R.dimen.progress_inner_size);
        // The dimension resource is the fallback; attribute 10 overrides it.
        innerSize = a.getDimensionPixelSize(10, innerSize);

        setChecked(a.getBoolean(11, false));
        setClickable(a.getBoolean(2, false));
        setFocusable(a.getBoolean(1, false));
        setBackgroundDrawable(a.getDrawable(0));
        
        spinning = a.getBoolean(12, spinning);
        spinStep = a.getInteger(13, spinStep);
        spinSpeed = a.getInteger(14, spinSpeed);
        sweepAngle = a.getInteger(15, sweepAngle);
        // Recycling must follow the last read from the array.
        a.recycle();

        // Default size of the view
        size = Utilities.dpToPx(96);

        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);

        // spinning is cleared first because startSpinning does nothing when it is already true.
        if (spinning) {
            spinning = false;
            startSpinning();
        }
    }

    /**
     * Out-of-range values throw rather than clamp: with max 100, a progress of 101 or -1 is
     * rejected.
     */
    public final void setProgress(int progress) {
        if (progress > max || progress < 0) {
            throw new IllegalArgumentException(String.format("Progress (%d) must be between %d and %d", progress, 0, max));
        }

        this.progress = progress;

        // Invalidate the view to trigger a new onDraw()
        invalidate();
    }

    public final void resetSpinStep() {
        // Sets 3, which differs from the field's initial value of 2.
        this.spinStep = 3;
    }

    public final void startSpinning() {
        if (!spinning) {
            spinning = true;
            // The wedge starts where the current progress ends.
            spinStart = progress;
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 96dp unless the spec forces an exact size or caps it lower.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (checkedDrawable.isStateful()) {
            checkedDrawable.setState(getDrawableState());
        }

        if (uncheckedDrawable.isStateful()) {
            uncheckedDrawable.setState(getDrawableState());
        }
        
        if (loaderDrawable.isStateful()) {
            loaderDrawable.setState(getDrawableState());
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, size, size);
        bounds.offset( (getWidth() - size) / 2, (getHeight() - size) / 2);

        // The icon bounds are innerSize plus one pixel on each side, centered: width 200 and
        // innerSize 60 give an offset of 70, so bounds span 69 to 131.
        bounds.set(-1, -1, innerSize + 1, innerSize + 1);
        bounds.offset((getWidth() - innerSize) / 2, (getHeight() - innerSize) / 2);

        arcBounds.set(-0.5f, -0.5f, innerSize + 0.5f, innerSize + 0.5f);
        arcBounds.offset((getWidth() - innerSize) / 2, (getHeight() - innerSize) / 2);
        // Full background circle, then the progress slice from -90 degrees (straight up)
        // clockwise.
        canvas.drawArc(arcBounds, 0, 360, true, circlePaint);
        // Integer arithmetic: progress 25 of max 100 sweeps 25 * 360 / 100 = 90 degrees.
        canvas.drawArc(arcBounds, -90, progress * 360 / max, true, progressPaint);

        if (spinning) {
            final int degree = spinStart * 360 / max;
            canvas.drawArc(arcBounds, degree - 90, sweepAngle, true, progressPaint);
        }

        // The loader drawable shares the icon bounds and is drawn last, over the icon.
        final Drawable drawable = isChecked() ? checkedDrawable : uncheckedDrawable;
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        
        loaderDrawable.setBounds(bounds);
        loaderDrawable.draw(canvas);
        

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only max and progress are added; the spinning state is not saved.
        if (isSaveEnabled()) {
            AntroidProgressBarSavedState ss = new AntroidProgressBarSavedState(superState);
            ss.max = max;
            ss.progress = progress;
            return ss;
        }
        return superState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not written by this view goes to the superclass unchanged.
        if (!(state instanceof AntroidProgressBarSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        AntroidProgressBarSavedState ss = (AntroidProgressBarSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        max = ss.max;
        progress = ss.progress;
    }
}
