/*
 * Turns taps on the three on-screen key rows into edits of the owning fragment's game state. Each
 * instance is bound to one row by its mode: modes 0 and 1 only append letters from the top or
 * middle row, and any other mode handles the bottom row, which also holds the delete and enter
 * keys. Each path that changes or keeps the input copies currentInput into the guess adapter and
 * redraws cells from the start of the row being typed. Enter also scores, stores and persists the
 * guess, then asks the fragment to refresh keys, counts and visibility.
 */
package app.wordgame;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.adapters.GuessAdapter;
import app.adapters.KeyListener;
import app.prefs.AppPrefs;
import app.scoring.ScoreCalculator;
import app.text.StringUtils;

import com.google.android.gms.internal.measurement.PointsDisplay;

import java.util.ArrayList;
import com.obtemex.palavreando.R;

public final class KeyboardClickListener implements KeyListener {

	/**
	 * Picks which of the fragment's key lists a tapped position indexes: 0 is the top row, 1 the
	 * middle row, and any other value the bottom row.
	 */
	public final int mode;
	public final WordleFragment owner;

	public KeyboardClickListener(WordleFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onKeyClicked(int position) {
		switch (mode) {
			case 0:
				WordleFragment owner = this.owner;
				String word = (String) owner.topLetters.get(position);
				// Five letters is the cap, so a sixth tap only shows a toast and leaves the input
				// unchanged.
				if (owner.currentInput.length() >= 5) {
					Toast.makeText(owner.context, "Tamanho m\u00e1ximo alcan\u00e7ado", Toast.LENGTH_SHORT)
							.show();
				} else {
					owner.currentInput = StringUtils
							.join(new StringBuilder(), owner.currentInput, word);
					GuessAdapter adapter = owner.guessAdapter;
					adapter.currentInput = owner.currentInput;
					// Cells are laid out five per row, so the row being typed starts at
					// guesses.size() * 5; with two stored guesses that is cell 10.
					int topRowStart = owner.guesses.size() * 5;
					owner.guessAdapter.refreshRange(topRowStart,
							owner.currentInput.length() + topRowStart + 1);
				}
				break;
			case 1:
				WordleFragment owner2 = this.owner;
				String word2 = (String) owner2.middleLetters.get(position);
				if (owner2.currentInput.length() >= 5) {
					Toast.makeText(owner2.context, "Tamanho m\u00e1ximo alcan\u00e7ado", Toast.LENGTH_SHORT)
							.show();
				} else {
					owner2.currentInput = StringUtils
							.join(new StringBuilder(), owner2.currentInput, word2);
					GuessAdapter guessAdapter2 = owner2.guessAdapter;
					guessAdapter2.currentInput = owner2.currentInput;
					int middleRowStart = owner2.guesses.size() * 5;
					owner2.guessAdapter.refreshRange(middleRowStart,
							owner2.currentInput.length() + middleRowStart + 1);
				}
				break;
			default:
				WordleFragment owner3 = this.owner;
				String clickedKey = (String) owner3.bottomLetters.get(position);
				// Delete on empty input changes nothing, but the row is still redrawn below.
				if (clickedKey.equals(owner3.deleteKey)) {
					if (owner3.currentInput.length() > 0) {
						owner3.currentInput = owner3.currentInput
								.substring(0, owner3.currentInput.length() - 1);
					}
				} else if (clickedKey.equals(owner3.enterKey)) {
					// Enter with any length other than five returns before the shared redraw at
					// the end.
					if (owner3.currentInput.length() != 5) {
						Toast.makeText(owner3.context, "A palavra deve conter 5 letras", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						String guess = owner3.currentInput;
						// With five earlier guesses, a wrong sixth guess that is not a repeat ends
						// the game, so the loss is recorded and the keyboard hidden before the
						// guess is stored.
						if (owner3.guesses.size() >= 5 && !guess.equals(owner3.targetWord)
								&& !owner3.guesses.contains(guess)) {
							AppPrefs.recordWordPlayed(owner3.context, false);
							try {
								// Any exception while hiding the soft keyboard is swallowed, so a
								// failure here never stops the submission.
								InputMethodManager imm = (InputMethodManager) owner3.activity
										.getSystemService("input_method");
								imm.hideSoftInputFromWindow(owner3.requireView().getWindowToken(),
										0);
							} catch (Exception e) {
							}
						}
						// A repeated guess is not stored and the input is kept, so it falls
						// through to the redraw at the end.
						if (owner3.guesses.contains(guess)) {
							Toast.makeText(owner3.context, R.string.word_already_tried, Toast.LENGTH_SHORT).show();
						} else {
							if (guess.equals(owner3.targetWord)) {
								// The number of earlier guesses is read before the add below, so a
								// first-try win passes 0 and a sixth-try win passes 5.
								int pts = ScoreCalculator.pointsForAttempt(owner3.guesses.size());
								AppPrefs.addUserScore(owner3.context, pts);
								PointsDisplay.show(owner3.context, owner3.requireView()
										.findViewById(R.id.numero_de_pontos), pts);
								AppPrefs.incrementAppUseCount(owner3.context);
								AppPrefs.recordWordPlayed(owner3.context, true);
								try {
									InputMethodManager imm2 = (InputMethodManager) owner3.activity
											.getSystemService("input_method");
									imm2.hideSoftInputFromWindow(owner3.requireView()
											.getWindowToken(), 0);
								} catch (Exception e2) {
								}
							}
							owner3.guesses.add(guess);
							GuessAdapter adapter3 = owner3.guessAdapter;
							ArrayList guesses = owner3.guesses;
							// The adapter is pointed at the updated list and its count reset,
							// since the add above changes the size it draws.
							adapter3.items = guesses;
							adapter3.count = guesses.size();
							owner3.currentInput = "";
							owner3.refreshKeyAdapters(owner3.targetWord, owner3.guesses);
							// Redraw the five cells of the row just submitted, e.g. the third row
							// starts at 10.
							int submittedRowStart = (owner3.guesses.size() - 1) * 5;
							owner3.guessAdapter.refreshRange(submittedRowStart, 5);
							AppPrefs.saveWordsChosenByUser(owner3.context, owner3.guesses);
							owner3.updateCounts();
							owner3.updateVisibility();
						}
					}
				} else if (owner3.currentInput.length() >= 5) {
					/*
					The word's max size reached
					*/
					Toast.makeText(owner3.context, "Tamanho m\u00e1ximo alcan\u00e7ado", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					owner3.currentInput = StringUtils
							.join(new StringBuilder(), owner3.currentInput, clickedKey);
				}
				// Reached after delete, an appended letter, or enter with exactly five letters, so
				// the current row is redrawn from its start.
				GuessAdapter adapter4 = owner3.guessAdapter;
				adapter4.currentInput = owner3.currentInput;
				int rowStart = owner3.guesses.size() * 5;
				owner3.guessAdapter.refreshRange(rowStart, rowStart + owner3.currentInput.length() + 1);
				break;
		}
	}
}
