/*
 * Receives both word-fetch results and on-screen key presses for GameFragment, and edits that
 * fragment's fields to run a round. A fetched word replaces targetWord, empties the shared guesses
 * list and redraws grid, counters and keyboards. Typed letters build currentInput up to five
 * characters, and Enter turns it into a stored guess. Scores and win/loss records go to AppPrefs
 * and ScoreCalculator, and GameFragment.updateVisibility then picks the layouts. The kind field
 * matters only for key clicks, where it says which row's key list keyIndex refers to.
 */
package app.wordgame;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.PointsDisplay;

import java.util.ArrayList;

import app.adapters.KeyListener;
import app.prefs.AppPrefs;
import app.scoring.ScoreCalculator;
import app.text.StringUtils;
import app.altetia.WordListener;

import com.obtemex.palavreando.R;

public final class GameCallback implements KeyListener, WordListener {
    public final int kind;
    public final GameFragment game;

    public GameCallback(GameFragment game, int kind) {
        this.kind = kind;
        this.game = game;
    }

    /**
     * The boolean argument is not read: the error layout shows exactly when targetWord is null or
     * empty, and the loading placeholder is hidden either way.
     */
    @Override
    public void onResult(boolean result) {
        GameFragment hostFragment = this.game;
        hostFragment.emptyLayout.setVisibility(View.GONE);
        if (hostFragment.targetWord == null) {
            hostFragment.errorLayout.setVisibility(View.VISIBLE);
        } else if (hostFragment.targetWord.length() == 0) {
            hostFragment.errorLayout.setVisibility(View.VISIBLE);
        } else {
            hostFragment.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWordReceived(String daily) {
        GameFragment host_Fragment = this.game;
        host_Fragment.targetWord = daily;
        // Clearing starts a fresh round. The adapter below gets this same list object, so later
        // additions in onKeyClicked reach it, though its count must be reset by hand each time.
        host_Fragment.guesses.clear();

        host_Fragment.guessAdapter.targetWord = host_Fragment.targetWord;
        host_Fragment.guessAdapter.items = host_Fragment.guesses;
        host_Fragment.guessAdapter.count = host_Fragment.guesses.size();
        host_Fragment.guessAdapter.refresh();
        host_Fragment.updateLetterCounts();
        host_Fragment.refreshKeyboards(host_Fragment.targetWord, host_Fragment.guesses);
        host_Fragment.emptyLayout.setVisibility(View.GONE);
        host_Fragment.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyClicked(int keyIndex) {
        // Kind 0 is the bottom row (backspace, letters, enter), 2 the top row and every other
        // value the middle row, matching the kinds GameFragment gives its three KeyAdapters.
        switch (this.kind){
            case 0:
                GameFragment host_Fragment = this.game;
                String key = (String) host_Fragment.bottomRowKeys.get(keyIndex);
                if (key.equals(host_Fragment.backspaceKey)) {
                    if (host_Fragment.currentInput.length() > 0) {
                        host_Fragment.currentInput = host_Fragment.currentInput.substring(0, host_Fragment.currentInput.length() - 1);
                    }
                } else if (key.equals(host_Fragment.enterKey)) {
                    // Enter with any length other than five leaves the input and grid untouched.
                    if (host_Fragment.currentInput.length() != 5) {
                        Toast.makeText(host_Fragment.context, "A palavra deve conter 5 letras", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String attempt = host_Fragment.currentInput;
                    ArrayList guesses = host_Fragment.guesses;

                    // isso aqui consiste na ultima tentativa
                    if ((guesses.size() >= 5) && !attempt.equals(host_Fragment.targetWord) && !guesses.contains(attempt)) {
                        AppPrefs.recordWordPlayed(host_Fragment.context, false);
                        // Any failure while hiding the soft keyboard is swallowed so it cannot
                        // stop the guess from being processed.
                        try {
                            InputMethodManager globalInput = (InputMethodManager) host_Fragment.hostActivity.getSystemService(
                                    "input_method");
                            globalInput.hideSoftInputFromWindow(host_Fragment.requireView().getWindowToken(), 0);
                        } catch (Exception ignored) {
                        }
                    }

                    // A repeated word is only announced: it is neither stored nor scored, and
                    // control still reaches the input refresh at the end.
                    if (guesses.contains(attempt)) {
                        Toast.makeText(host_Fragment.context, R.string.word_already_tried, Toast.LENGTH_SHORT).show();
                    } else {
                        if (attempt.equals(host_Fragment.targetWord)) {
                            // The argument is the number of earlier guesses, so a first-try win
                            // passes 0.
                            int gainedPoints = ScoreCalculator.pointsForAttempt(guesses.size());
                            AppPrefs.addUserScore(host_Fragment.context, gainedPoints);
                            PointsDisplay.show(
                                    host_Fragment.context,
                                    host_Fragment.requireView().findViewById(R.id.numero_de_pontos),
                                    gainedPoints
                            );
                            AppPrefs.incrementAppUseCount(host_Fragment.context);
                            AppPrefs.recordWordPlayed(host_Fragment.context, true);
                            try {
                                InputMethodManager globalInput = (InputMethodManager) host_Fragment.hostActivity.getSystemService(
                                        "input_method");
                                globalInput.hideSoftInputFromWindow(host_Fragment.requireView().getWindowToken(), 0);
                            } catch (Exception ignored) {
                            }
                        }
                        // A winning word is appended too, which is how updateVisibility detects
                        // the win.
                        guesses.add(attempt);
                        host_Fragment.guessAdapter.items = guesses;
                        host_Fragment.guessAdapter.count = guesses.size();
                        // Input is cleared before the keyboards and grid are redrawn, so the next
                        // row starts empty.
                        host_Fragment.currentInput = "";
                        host_Fragment.refreshKeyboards(host_Fragment.targetWord, guesses);
                        // Each guess fills five cells, so row n starts at cell 5 * n and its five
                        // cells are refreshed.
                        host_Fragment.guessAdapter.refreshRange((guesses.size() - 1) * 5, 5);
                        host_Fragment.updateLetterCounts();
                        host_Fragment.updateVisibility();
                    }
                } else if (host_Fragment.currentInput.length() >= 5) {
                    Toast.makeText(host_Fragment.context, "Tamanho m\u00e1ximo alcan\u00e7ado", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    host_Fragment.currentInput = StringUtils.join(new StringBuilder(), host_Fragment.currentInput, key);
                }
                // Shared tail for backspace, a handled Enter and letters: it syncs the adapter's
                // copy of the input and redraws the current row. After a stored guess the offset
                // already points at the next row. Example: two guesses and input "AB" give
                // refreshRange(10, 13).
                host_Fragment.guessAdapter.currentInput = host_Fragment.currentInput;
                int offset = host_Fragment.guesses.size() * 5;
                host_Fragment.guessAdapter.refreshRange(offset, host_Fragment.currentInput.length() + offset + 1);
                break;
            // The top and middle rows only append letters; their keyIndex indexes topRowKeys or
            // middleRowKeys.
            case 2:
                GameFragment fragment = this.game;
                String topKey = (String) fragment.topRowKeys.get(keyIndex);
                if (fragment.currentInput.length() >= 5) {
                    Toast.makeText(fragment.context, "Tamanho m\u00e1ximo alcan\u00e7ado", Toast.LENGTH_SHORT).show();
                } else {
                    fragment.currentInput = StringUtils.join(new StringBuilder(), fragment.currentInput, topKey);
                    fragment.guessAdapter.currentInput = fragment.currentInput;
                    int topOffset = fragment.guesses.size() * 5;
                    fragment.guessAdapter.refreshRange(topOffset, fragment.currentInput.length() + topOffset + 1);
                }
                break;
            default:
                GameFragment fr = this.game;
                String middleKey = (String) fr.middleRowKeys.get(keyIndex);
                if (fr.currentInput.length() >= 5) {
                    Toast.makeText(fr.context, "Tamanho m\u00e1ximo alcan\u00e7ado", Toast.LENGTH_SHORT).show();
                } else {
                    fr.currentInput = StringUtils.join(new StringBuilder(), fr.currentInput, middleKey);
                    fr.guessAdapter.currentInput = fr.currentInput;
                    int middleOffset = fr.guesses.size() * 5;
                    fr.guessAdapter.refreshRange(middleOffset, fr.currentInput.length() + middleOffset + 1);
                }
        }
    }
}
