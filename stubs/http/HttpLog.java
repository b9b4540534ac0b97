// Stands in for VolleyLog: formatted debug and error logging under one tag.
package http;

import android.util.Log;

import java.util.Locale;

public final class HttpLog {
    public static final String TAG = "Volley";
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    public static void debug(String format, Object... args) {
        // Logs the bare message, while VolleyLog adds a thread-id and caller prefix.
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }
}
