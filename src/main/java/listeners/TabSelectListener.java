/*
 * Moves the pager to the position of each tab the user selects; unselecting and reselecting do
 * nothing, so tapping the current tab changes nothing.
 */
package listeners;

import com.google.android.material.tabs.TabLayout;
import com.obtemex.palavreando.activities.MainActivity;

/** A tab tap moves the pager to that page. */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // With no smooth-scroll argument, ViewPager2 scrolls smoothly to the page.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
