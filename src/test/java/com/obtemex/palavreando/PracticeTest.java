/*
 * Plays the practice tab against the local server's word list. It covers a win with its score and
 * share, a refused repeat and the single loss on the sixth miss, the per-day count of new words,
 * and recovery after a failed fetch. openPractice is the shared entry point, also used by the
 * stats test, and waits for the random word before any typing.
 */
package com.obtemex.palavreando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.AppPrefs;
import app.util.DimenUtils;
import app.wordgame.GameFragment;

import com.obtemex.palavreando.activities.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import wordapi.WordApiServer;

/** Practice on random words from the word API. */
public class PracticeTest extends AppTestBase {

    /**
     * Practice is tab 1; this returns only once the fragment's target has five letters, so the
     * fetched word is in place before keys are typed.
     */
    public static GameFragment openPractice(MainActivity main) {
        GameFragment game = openTab(main, 1);
        waitUntil(() -> game.targetWord.length() == 5);
        return game;
    }

    @Test
    public void aRandomWordIsPlayedToAWinAndShared() {
        MainActivity main = launch();
        GameFragment game = openPractice(main);
        // The target must come from the word list the server serves.
        assertTrue(server.words.contains(game.targetWord));
        View root = game.requireView();
        type(root, game.targetWord, "✓");

        // A first-try practice win adds 60 to the stored score, shown as +60 pontos.
        assertEquals(60, main.getSharedPreferences("USER_SCORE", 0).getInt("USER_SCORE", 0));
        assertEquals("+60 pontos", text(root, R.id.numero_de_pontos));
        assertEquals(View.VISIBLE, root.findViewById(R.id.winLayout_2).getVisibility());
        // On the win layout the enter button shares, starting a chooser that wraps a SEND intent.
        root.findViewById(R.id.enterButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Palavreando"));
    }

    /** A repeated word on the last try is refused and records nothing; the sixth miss records one loss. */
    @Test
    public void aRepeatedLastTryIsRefusedAndTheLossIsRecordedOnce() {
        MainActivity main = launch();
        GameFragment game = openPractice(main);
        View root = game.requireView();
        // Takes six server words other than the target, so every try misses; the list must hold at
        // least seven words.
        List<String> misses = server.words.stream().filter(word -> !word.equals(game.targetWord)).limit(6).collect(Collectors.toList());
        for (String miss : misses.subList(0, 5)) {
            type(root, miss, "✓");
        }
        // The sixth try repeats the first word and is refused, so no round has ended yet.
        type(root, misses.get(0), "✓");
        assertEquals(main.getString(R.string.word_already_tried), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppPrefs.getWordsPlayed(main));

        // The refused word is still in the row, so five backspaces clear it before the real sixth
        // miss.
        type(root, "⌫⌫⌫⌫⌫", misses.get(5), "✓");
        assertEquals(6, game.guesses.size());
        // Six guesses end the round, and the loss counts once in words played.
        assertEquals(1, AppPrefs.getWordsPlayed(main));
    }

    /** A new word clears the board; the words played today are counted, from zero on a new day. */
    @Test
    public void aNewWordClearsTheBoardAndIsCountedPerDay() {
        MainActivity main = launch();
        SharedPreferences counter = main.getSharedPreferences("RANDOM_WORD_PLAYED_QTN_KEY", 0);
        // Seeds the counter with 5 under a date that is not today, to see the reset for a new day.
        counter.edit().putInt("RANDOM_WORD_PLAYED_QTN_KEY", 5).putString("RANDOM_WORD_PLAYED_DATE_KEY", "000101").commit();
        GameFragment game = openPractice(main);
        View root = game.requireView();
        type(root, game.targetWord, "✓");

        // In this layout shareButton starts a new word, which refetches the target and clears the
        // guesses.
        root.findViewById(R.id.shareButton).performClick();
        waitUntil(() -> game.targetWord.length() == 5);
        assertEquals(0, game.guesses.size());
        // Empty rows read as a bare | each, so five bars mean the first five rows are cleared.
        assertEquals("|||||", board(root).substring(0, 5));
        assertEquals(View.VISIBLE, root.findViewById(R.id.keyboardLayout).getVisibility());
        // The stored date was not today, so the count restarts at 0 and the date becomes today's;
        // the next new word brings the count to 1.
        assertEquals(0, counter.getInt("RANDOM_WORD_PLAYED_QTN_KEY", -1));
        assertEquals(DimenUtils.todayString(), counter.getString("RANDOM_WORD_PLAYED_DATE_KEY", ""));

        root.findViewById(R.id.shareButton).performClick();
        waitUntil(() -> game.targetWord.length() == 5);
        assertEquals(1, counter.getInt("RANDOM_WORD_PLAYED_QTN_KEY", -1));
    }

    @Test
    public void aFailedFetchShowsTheErrorLayoutAndNewGameFetchesAgain() throws Exception {
        MainActivity main = launch();
        // The server stops before the tab opens, so the first fetch fails and the error layout
        // shows.
        server.stop();
        GameFragment game = openTab(main, 1);
        waitUntil(() -> game.errorLayout.getVisibility() == View.VISIBLE);

        // A new server runs on the same port and message file; the new-game button fetches again
        // and hides the error.
        server = new WordApiServer(port(), messageFile).start();
        game.requireView().findViewById(R.id.newGameButton).performClick();
        waitUntil(() -> game.targetWord.length() == 5);
        assertEquals(View.GONE, game.errorLayout.getVisibility());
    }
}
