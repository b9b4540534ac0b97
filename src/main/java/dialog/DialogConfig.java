/*
 * Reacts to the word-of-the-day result: on success it swaps the main screen's loading area for the
 * tabs and pager, and on failure it hides the spinner and shows the retry button.
 */
package dialog;

import android.view.View;

import app.altetia.WordListener;

import com.obtemex.palavreando.activities.MainActivity;

/** The main screen's word-of-the-day listener: shows the tabs, or the retry button on failure. */
public final class DialogConfig implements WordListener {
    /**
     * Must be assigned before onResult runs, since both branches dereference it.
     */
    public MainActivity activity;

    @Override
    public void onResult(boolean success) {
        if (success) {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.tabLayout.setVisibility(View.VISIBLE);
            activity.viewPager.setVisibility(View.VISIBLE);
        } else {
            activity.loadingProgress.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWordReceived(String word) {
    }
}
