package common;

import java.text.NumberFormat;

/** Counts as the user's language writes them, e.g. 12,345. */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String format(Long number) {
        return NumberFormat.getIntegerInstance().format(number);
    }
}
