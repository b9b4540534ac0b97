/*
 * Checks the results tab, which shows the previous day's word of the day with its board and
 * counts, and the statistics tab with its share text. A new day is simulated by backdating the
 * fetch expiration and restarting the process. The stats are built by playing practice rounds
 * through PracticeTest.openPractice.
 */
package com.obtemex.palavreando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.wordgame.GameFragment;
import app.wordgame.ResultsFragment;
import app.wordgame.StatsFragment;
import app.wordgame.WordleFragment;

import com.obtemex.palavreando.activities.MainActivity;

import org.junit.Test;

/** The last day's result and the statistics. */
public class ResultsAndStatsTest extends AppTestBase {

    @Test
    public void theNextDayShowsYesterdaysWordBoardCountsAndPoints() throws Exception {
        // The word of the day is fixed, so the two guesses below are known to miss and then win.
        storeWordOfTheDay("TERMO");
        MainActivity main = launch();
        type(((WordleFragment) openTab(main, 0)).requireView(), "NOBRE✓", "TERMO✓");

        // Backdating the expiration and wiping static state make the next launch treat the stored
        // round as yesterday's.
        main.getSharedPreferences("API_FETCH_EXPIRATION", 0).edit().putString("API_FETCH_EXPIRATION", "000101").commit();
        restartProcess();
        View root = ((ResultsFragment) openTab(launch(), 2)).requireView();
        assertEquals("TERMO", text(root, R.id.wordOfTheDay));
        // The two rows appear as they were played, each closed by |.
        assertEquals("NOBRE|TERMO|", board(root).substring(0, 12));
        // These are the counts for the winning row TERMO: 5 in place, none misplaced, and 50 in
        // guessCount, the same as the points for a second-try win.
        assertEquals("5", text(root, R.id.correctPositions));
        assertEquals("0", text(root, R.id.misplacedLetters));
        assertEquals("50", text(root, R.id.guessCount));
        assertEquals(View.GONE, root.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void withoutALastTryTheEmptyLayoutShows() {
        // With no round played, the results tab shows its empty layout.
        View root = ((ResultsFragment) openTab(launch(), 2)).requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.emptyLayout).getVisibility());
    }

    /** A win, a loss and a win: played 3, wins 2, a streak of 1, refreshed when the tab shows again. */
    @Test
    public void statisticsFollowTheRoundsAndAreShared() {
        MainActivity main = launch();
        View stats = ((StatsFragment) openTab(main, 3)).requireView();
        // A fresh app starts its stats at zero plays.
        assertEquals("0", text(stats, R.id.play_times));

        GameFragment game = PracticeTest.openPractice(main);
        View board = game.requireView();
        type(board, game.targetWord, "✓");
        board.findViewById(R.id.shareButton).performClick();
        waitUntil(() -> game.targetWord.length() == 5);
        // Six tries of one repeated letter each, none expected to match the target, make this
        // round a loss.
        type(board, "QQQQQ✓", "WWWWW✓", "YYYYY✓", "UUUUU✓", "IIIII✓", "PPPPP✓");
        board.findViewById(R.id.shareButton).performClick();
        waitUntil(() -> game.targetWord.length() == 5);
        type(board, game.targetWord, "✓");

        // Reopening the tab shows refreshed counts; the loss broke the run, so the last win alone
        // makes a streak of 1.
        stats = ((StatsFragment) openTab(main, 3)).requireView();
        assertEquals("3", text(stats, R.id.play_times));
        assertEquals("2", text(stats, R.id.wins));
        assertEquals("1", text(stats, R.id.streak));
        stats.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries the same three counts under the Portuguese labels.
        assertTrue(shared, shared.contains("Jogadas: 3") && shared.contains("Vitórias: 2") && shared.contains("Sequência: 1"));
    }
}
