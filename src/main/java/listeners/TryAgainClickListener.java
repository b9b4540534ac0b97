/*
 * Restarts the word-of-the-day fetch from the retry button, first putting the progress spinner
 * back in the button's place so the screen shows loading while the fetch runs.
 */
package listeners;

import android.view.View;

import com.obtemex.palavreando.activities.MainActivity;

/** The retry button fetches the word of the day again. */
public final class TryAgainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public TryAgainClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retryButton.setVisibility(View.GONE);
        activity.loadingProgress.setVisibility(View.VISIBLE);
        activity.startupHelper.execute();
    }
}
