package com.tormeria.numberbookdirectory.utilities;

import android.content.Context;
import android.graphics.Typeface;

/** The typefaces of the older screens: titles bold, labels, texts and input regular, light text light. */
public final class FontUtils {
    private FontUtils() {
    }

    public static Typeface getTitleTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface getLabelTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getLightFont(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getInputFont(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
