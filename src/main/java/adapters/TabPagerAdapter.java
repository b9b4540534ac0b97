/*
 * Supplies the main pager's fragments by position and builds a new fragment each time the pager
 * asks for one; pageCount, not the switch, decides how many pages exist.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.wordgame.GameFragment;
import app.wordgame.ResultsFragment;
import app.wordgame.StatsFragment;
import app.wordgame.WordleFragment;

/** The main screen's pages, in tab order: word of the day, practice, last result, statistics. */
public final class TabPagerAdapter extends FragmentStateAdapter {
    /**
     * getItemCount returns this value, and it is zero until a caller assigns it, so the pager
     * shows no pages before then.
     */
    public int pageCount;

    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new WordleFragment();
            case 1:
                return new GameFragment();
            case 2:
                return new ResultsFragment();
            // Any position from 3 upward gives the statistics page.
            default:
                return new StatsFragment();
        }
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }
}
