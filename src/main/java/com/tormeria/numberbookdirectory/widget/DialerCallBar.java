/*
 * Builds the dialer's top bar from an inflated layout: a country flag and dialing code read from
 * saved preferences, a number display, and a delete button. Tapping the flag opens the country
 * picker for a result delivered to the hosting activity. Tapping delete trims the last character
 * and long-pressing it clears the number, each reporting to the OnDialActionListener set through
 * setOnDialActionListener.
 */
package com.tormeria.numberbookdirectory.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.countries.CountriesActivity;
import com.tormeria.numberbookdirectory.utils.Methods;

public class DialerCallBar extends LinearLayout implements View.OnLongClickListener, View.OnClickListener {

    private OnDialActionListener actionListener;
    AppCompatTextView Numbertextview;
    public static DialerCallBar dialer;
    private Context mContext;

    public DialerCallBar(Context context) {
        this(context, null, 0);
        // mContext is assigned only here and in the two-argument constructor, after the delegated
        // constructor returns; onClick casts it to an Activity to start the country picker.
        mContext = context;
    }

    public DialerCallBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ImageView flagview;
    public AppCompatTextView country_text;

    public DialerCallBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs);
        // Every construction or attach overwrites this static field, so it refers to the most
        // recently created or attached bar; it is cleared when that bar detaches.
        dialer = this;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dialpad_additional_buttons, this, true);

        flagview = (ImageView) findViewById(R.id.flag);
        country_text = (AppCompatTextView) findViewById(R.id.country_text);
        try {
            // If the flag preference does not parse as an integer, the exception is caught before
            // either view is updated, so the layout's defaults remain; the parsed value is used
            // directly as a drawable resource id.
            int country_flag = Integer.parseInt(Methods.getPref(ApplicationContext.getContext(), "country_flag_search_dialer"));
            String key = Methods.getPref(ApplicationContext.getContext(), "key_code_search_dialer");
            country_text.setText("+" + key);
            flagview.setImageResource(country_flag);
        } catch (Exception e) {
        }

        flagview.setOnClickListener(this);

        findViewById(R.id.deleteButton).setOnClickListener(this);
        findViewById(R.id.deleteButton).setOnLongClickListener(this);
        Numbertextview = (AppCompatTextView) findViewById(R.id.phoneNumber);
        if (getOrientation() == LinearLayout.VERTICAL) {
            // In a vertical layout, swap each child's width and height
            // and center it horizontally.
            for (int i = 0; i < getChildCount(); ++i) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(i)
                        .getLayoutParams();
                int width = lp.width;
                lp.width = lp.height;
                lp.height = width;
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                getChildAt(i).setLayoutParams(lp);
            }
        }

    }

    public void setOnDialActionListener(OnDialActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        dialer = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (dialer == this) {
            dialer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Only the delete button changes state; super is not called, so the bar's own enabled flag
        // stays as it was.
        findViewById(R.id.deleteButton).setEnabled(isEnabled);
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();

        // Returning true consumes the long press so no click follows. Clearing here notifies
        // the listener when one is set.
        boolean ret = false;
        if (id == R.id.deleteButton) {
            ret = true;
            Numbertextview.setText("");
            if (actionListener != null) {
                actionListener.deleteAll();
            }
            // Resets the button's pressed appearance once the long press has consumed the gesture.
            v.setPressed(false);

        }

        return ret;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.flag) {
            // Request code 2 identifies the picker's result, which arrives in the host activity's
            // onActivityResult rather than in this view.
            Intent i = new Intent(ApplicationContext.getContext(), CountriesActivity.class);
            ((Activity) mContext).startActivityForResult(i, 2);
        }

        if (id == R.id.deleteButton) {
            try {
                String text = Numbertextview.getText().toString();
                // For "0123" this leaves "012"; on empty text substring(0, -1) throws and the
                // catch leaves the display unchanged.
                text = text.substring(0, text.length() - 1);
                Numbertextview.setText(text);
                actionListener.deleteChar(text);
            } catch (Exception e) {
            }
        }
    }

    public interface OnDialActionListener {
        /**
         * Receives the number as it stands after one character has been removed.
         */
        void deleteChar(String toString);

        void deleteAll();

        void placeCall();

        void placeVideoCall();
    }
}
