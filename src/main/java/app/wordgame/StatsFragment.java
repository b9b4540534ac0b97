/*
 * Statistics screen with no counts of its own: every refresh asks AppPrefs for them through the
 * stored context, so the numbers mirror what AppPrefs returns at that moment.
 */
package app.wordgame;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs.AppPrefs;
import app.stats.SubmitClickListener;

import com.obtemex.palavreando.R;

/**
 * Shows played, wins and streak counts from AppPrefs when the view is built and again on resume.
 */
public class StatsFragment extends Fragment {
    public Context context;
    public TextView playedView;
    public TextView winsView;
    public TextView streakView;

    public StatsFragment() {
        super(R.layout.fragment_stats);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.context = requireContext();
        // requireActivity throws if there is no host activity; its result is unused, so the call
        // is only that check.
        requireActivity();
        this.playedView = (TextView) view.findViewById(R.id.play_times);
        this.winsView = (TextView) view.findViewById(R.id.wins);
        this.streakView = (TextView) view.findViewById(R.id.streak);
        ((Button) view.findViewById(R.id.share)).setOnClickListener(new SubmitClickListener(1, this));
        this.updateStats();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reading here picks up changes to the stored counts made while this fragment was not
        // resumed.
        this.updateStats();
    }
    /**
     * Each view shows the getter on its own line, whatever the local names say: playedView
     * getWordsPlayed, winsView getWinsKeys, streakView getStreak. Needs the context and views from
     * onViewCreated.
     */
    public final void updateStats() {
        int appuse = AppPrefs.getWordsPlayed(this.context);
        int usrScore = AppPrefs.getWinsKeys(this.context);
        int wins = AppPrefs.getStreak(this.context);
        this.playedView.setText(String.valueOf(appuse));
        this.winsView.setText(String.valueOf(usrScore));
        this.streakView.setText(String.valueOf(wins));
    }
}
