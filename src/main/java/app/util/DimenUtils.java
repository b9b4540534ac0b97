package app.util;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DimenUtils {

    /** Padding of a keyboard row in pixels: rows with more keys get less. */
    public static int keyRowPadding(int keyCount) {
        // Ten or more keys get 2dp, fewer get 3dp.
        return dp(keyCount >= 10 ? 2 : 3);
    }

    public static int guessGridPadding() {
        return dp(4);
    }

    /** Today as yyMMdd, the form the word API's expiration date starts with. */
    public static String todayString() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
    }

    public static int dp(int value) {
        // Uses the system density; at 2.75, 3dp is 8.25 and rounds to 8 pixels.
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
