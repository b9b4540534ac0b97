/*
 * Plays the word of the day on tab 0 through the on-screen keyboard. It checks scoring, recorded
 * stats, cell and key colours, the keyboard's refusals, and that a finished board survives a
 * restart. Most tests fix the word with storeWordOfTheDay; the first instead asks the server which
 * word it serves for today.
 */
package com.obtemex.palavreando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.prefs.AppPrefs;
import app.wordgame.WordleFragment;

import com.obtemex.palavreando.activities.MainActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The tabs and the word of the day, played on the on-screen keyboard. */
public class WordOfTheDayTest extends AppTestBase {

    @Test
    public void aWinIsScoredRecordedAndTheBoardComesBackAfterARestart() throws Exception {
        MainActivity main = launch();
        // This is the word the server serves for today, which the app fetched at launch.
        String word = server.wordOf(LocalDate.now());
        // Picks a wrong guess that is sure to differ from the word.
        String wrong = word.equals("ZEBRA") ? "NOBRE" : "ZEBRA";
        WordleFragment wordle = openTab(main, 0);
        View root = wordle.requireView();
        type(root, wrong, "✓", word, "✓");

        assertEquals(main.getString(R.string.win_message), text(root, R.id.winMessage));
        // A second-try win scores 50, hides the keyboard, and records one played round and one
        // win.
        assertEquals("+50 pontos", text(root, R.id.numero_de_pontos));
        assertEquals(View.GONE, root.findViewById(R.id.keyboardLayout).getVisibility());
        assertEquals(50, main.getSharedPreferences("USER_SCORE", 0).getInt("USER_SCORE", 0));
        assertEquals(1, AppPrefs.getWordsPlayed(main));
        assertEquals(1, AppPrefs.getWinsKeys(main));
        // Cell 9 is the last cell of the second row, which holds the winning guess.
        assertEquals(color(R.color.cell_correct), colorAt(root, R.id.recyclerView, 9));
        root.findViewById(R.id.enterButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share text starts with the app name and 2/6, for the win on the second of six tries.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Palavreando 2/6"));

        // After the process restart, the stored round is drawn again along with its win layout.
        restartProcess();
        View again = ((WordleFragment) openTab(launch(), 0)).requireView();
        assertEquals(wrong + "|" + word + "|", board(again).substring(0, 12));
        assertEquals(View.VISIBLE, again.findViewById(R.id.winLayout).getVisibility());
    }

    @Test
    public void sixMissesEndTheRound() {
        storeWordOfTheDay("TERMO");
        MainActivity main = launch();
        View root = ((WordleFragment) openTab(main, 0)).requireView();
        // Six misses against TERMO end the round as a loss: the lose message shows, the keyboard
        // hides, and one round is played with no win.
        type(root, "NOBRE✓", "SUTIL✓", "VIGOR✓", "FAZER✓", "SONHO✓", "AMIGO✓");

        assertEquals(main.getString(R.string.lose_message), text(root, R.id.winMessage));
        assertEquals(View.GONE, root.findViewById(R.id.keyboardLayout).getVisibility());
        assertEquals(1, AppPrefs.getWordsPlayed(main));
        assertEquals(0, AppPrefs.getWinsKeys(main));
    }

    /** A letter is marked elsewhere in the word only as often as the word holds it. */
    @Test
    public void repeatedLettersAreColouredByTheirCountInTheWord() {
        // CASAS has two S's, at cells 2 and 4.
        storeWordOfTheDay("CASAS");
        View root = ((WordleFragment) openTab(launch(), 0)).requireView();
        type(root, "SSSSS✓", "ASCAR✓");

        // In SSSSS only the two S's in place are correct, and the other three are absent because
        // the word has no more S. In ASCAR, A, S and C are in the word elsewhere, the A at cell 3
        // matches, and R is absent.
        int[] expected = {R.color.cell_absent, R.color.cell_absent, R.color.cell_correct, R.color.cell_absent, R.color.cell_correct,
                R.color.cell_misplaced, R.color.cell_misplaced, R.color.cell_misplaced, R.color.cell_correct, R.color.cell_absent};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("cell " + i, color(expected[i]), colorAt(root, R.id.recyclerView, i));
        }
        // The two exact S's of the first row plus the A of the second make 3.
        assertEquals("3", text(root, R.id.correctPositions));
        // Keys take colours too: one correct, one misplaced and one absent key are checked by row
        // and position.
        assertEquals(color(R.color.cell_correct), colorAt(root, R.id.middleKeyRow, 1));
        assertEquals(color(R.color.cell_misplaced), colorAt(root, R.id.bottomKeyRow, 3));
        assertEquals(color(R.color.cell_absent), colorAt(root, R.id.topKeyRow, 3));
    }

    @Test
    public void theKeyboardRefusesShortLongAndRepeatedWords() {
        storeWordOfTheDay("TERMO");
        MainActivity main = launch();
        WordleFragment wordle = openTab(main, 0);
        View root = wordle.requireView();
        // Three letters followed by ✓ are refused as too short and stay in the row.
        type(root, "NOB", "✓");
        assertEquals("A palavra deve conter 5 letras", ShadowToast.getTextOfLatestToast());
        // ⌫ removes the B, BRE fills the row to NOBRE, and the extra X is refused, leaving the row
        // unchanged.
        type(root, "⌫", "BRE", "X");
        assertEquals("Tamanho máximo alcançado", ShadowToast.getTextOfLatestToast());
        assertEquals("NOBRE|", board(root).substring(0, 6));
        // NOBRE is accepted once; typing the same word again is refused, so only one guess is
        // kept.
        type(root, "✓", "NOBRE✓");
        assertEquals(main.getString(R.string.word_already_tried), ShadowToast.getTextOfLatestToast());
        assertEquals(1, wordle.guesses.size());
    }
}
