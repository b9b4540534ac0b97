/*
 * Builds a plain-text summary and hands it to the system share chooser. Kind 1 reads the played,
 * wins and streak values from AppPrefs. Any other kind treats the fragment as a WordleFragment and
 * turns its guesses into rows of coloured squares. The text always starts with the app name, which
 * is also the share subject.
 */
package app.stats;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.adapters.GuessAdapter;
import app.prefs.AppPrefs;
import app.wordgame.WordleFragment;

import com.obtemex.palavreando.R;

import java.util.ArrayList;

/** Share button: kind 1 shares the statistics, kind 2 the board of the word of the day. */
public final class SubmitClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public SubmitClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        StringBuilder text = new StringBuilder(context.getString(R.string.app_name));
        if (kind == 1) {
            text.append('\n').append(context.getString(R.string.played)).append(": ").append(AppPrefs.getWordsPlayed(context))
                    .append('\n').append(context.getString(R.string.wins)).append(": ").append(AppPrefs.getWinsKeys(context))
                    .append('\n').append(context.getString(R.string.streak)).append(": ").append(AppPrefs.getStreak(context));
        } else {
            // Any kind other than 1 needs a WordleFragment, or this cast throws.
            WordleFragment wordle = (WordleFragment) fragment;
            ArrayList<String> guesses = wordle.guesses;
            // If the target is among the guesses, the score is the number of guesses made,
            // otherwise X; for example, a win on the fourth guess gives 4/6.
            text.append(' ').append(guesses.contains(wordle.targetWord) ? guesses.size() : "X").append("/6");
            for (String guess : guesses) {
                text.append('\n');
                for (int state : GuessAdapter.letterStates(wordle.targetWord, guess)) {
                    // One line per guess: a green square for correct, yellow for misplaced, black
                    // for everything else.
                    text.append(state == GuessAdapter.CORRECT ? "\uD83D\uDFE9" : state == GuessAdapter.MISPLACED ? "\uD83D\uDFE8" : "\u2B1B");
                }
            }
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
        fragment.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_chooser_title)));
    }
}
