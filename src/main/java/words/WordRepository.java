package words;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.altetia.HandlerTask;
import app.altetia.WordListener;
import app.prefs.AppPrefs;
import app.util.DimenUtils;

/**
 * Fetches words from the word API for a listener: execute() the word of the day, HandlerTask kind
 * 1 a random word. Requests are built on the main thread through {@link #handler}.
 */
public final class WordRepository {
    public final Context context;
    public final WordListener listener;
    public final Handler handler;

    public WordRepository(Context context, WordListener listener) {
        this.context = context;
        this.listener = listener;
        // Bound to the main looper whatever thread builds the repository.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** True when no word of the day is stored or the stored one has expired. */
    public boolean isRequired() {
        String expiration = context.getSharedPreferences("API_FETCH_EXPIRATION", Context.MODE_PRIVATE)
                .getString("API_FETCH_EXPIRATION", "");
        // The dates are compared as text, so both need one fixed-width format; an expiration equal
        // to today already counts as expired.
        return AppPrefs.getWordOfTheDay(context).length() == 0
                || expiration.compareTo(DimenUtils.todayString()) <= 0;
    }

    public void execute() {
        // Each call starts a new thread with HandlerTask kind 0, the word-of-the-day fetch.
        new Thread(new HandlerTask(this, 0)).start();
    }
}
