/*
 * Keeps the tab strip in step with the pager by selecting the tab for each page the pager selects.
 */
package listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.obtemex.palavreando.activities.MainActivity;

/** A swipe to another page selects its tab. */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final MainActivity activity;

    public PageChangeListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // TabSelectListener does the reverse, so the two views stay on the same index whichever
        // one the user moves.
        activity.tabLayout.selectTab(activity.tabLayout.getTabAt(position));
    }
}
