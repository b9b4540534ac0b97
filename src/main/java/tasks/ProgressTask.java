package tasks;

import app.core.CoreDispatcher;

import com.obtemex.palavreando.activities.MainActivity;

/**
 * Start-up steps: kind 6 shows the stored app message on the UI thread; kind 7 leaves the splash
 * for the main screen, as the splash's CoreDispatcher does after a fetch.
 */
public final class ProgressTask implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ProgressTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Stores first as secondary and second as primary, the reverse of the other constructor; the
     * boolean only picks this overload.
     */
    public ProgressTask(Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.secondary = first;
        this.primary = second;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((MainActivity) primary).runOnUiThread(((CoreDispatcher) secondary)::showAppMessage);
        } else {
            // Every kind other than 6 reports a successful result.
            new CoreDispatcher(secondary, primary, kind, false).onResult(true);
        }
    }
}
