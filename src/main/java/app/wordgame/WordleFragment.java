/*
 * Runs a five-letter guessing game: it builds three key rows and a five-column grid of guess
 * cells, loads the target word and any saved guesses, and keeps the views in step with them.
 * onViewCreated must run first, since it fills the view, adapter and context fields that
 * KeyboardClickListener and the other methods read. Game state sits in public fields shared with
 * the listeners: guesses, currentInput and targetWord. After a change, callers run
 * refreshKeyAdapters, updateCounts and updateVisibility, which push target and guesses into the
 * key adapters, recount matched and misplaced letters, and switch between the keyboard and the
 * result panels.
 */
package app.wordgame;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.GuessAdapter;
import app.adapters.KeyAdapter;
import app.flags.FlagValueSource;
import app.prefs.AppPrefs;
import app.stats.SubmitClickListener;
import app.util.DimenUtils;

import com.obtemex.palavreando.R;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * Class that performs a Five-Letter-Wordle
 * in Portuguese of Brazil
 */

public class WordleFragment extends Fragment {

	public Button submitButton;
	/**
	 * Submitted guesses in order; after onViewCreated it is the same list object as
	 * AppPrefs.chosenWords and the guess adapter's items, so an add anywhere is seen by all three.
	 */
	public ArrayList guesses;
	public RecyclerView guessRecycler;
	public KeyAdapter topKeyAdapter;
	public RecyclerView topKeyRecycler;
	public KeyAdapter middleKeyAdapter;
	public RecyclerView middleKeyRecycler;
	public KeyAdapter bottomKeyAdapter;
	public RecyclerView bottomKeyRecycler;
	public GuessAdapter guessAdapter;
	public FragmentActivity activity;
	public Context context;
	public ConstraintLayout keyboardExtraLayout;
	public ConstraintLayout keyboardLayout;
	public TextView messageView;
	public ConstraintLayout winActionsLayout;
	public ConstraintLayout winLayout;
	public String targetWord;
	/**
	 * Letters typed for the row not yet submitted, from empty up to five.
	 */
	public String currentInput;
	public TextView missingCountView;
	public TextView matchCountView;
	/**
	 * deleteKey and enterKey are matched by equality against the tapped bottom-row entry, so they
	 * must stay identical to the strings placed in bottomLetters.
	 */
	public final String deleteKey;
	public final String enterKey;
	/**
	 * Each row's key labels; a key's index in its list is the position KeyboardClickListener
	 * receives.
	 */
	public final ArrayList topLetters;
	public final ArrayList middleLetters;
	public final ArrayList bottomLetters;

	public WordleFragment() {
		super(R.layout.fragment_wordle);
		this.guesses = new ArrayList();
		this.currentInput = "";
		this.deleteKey = "⌫";
		this.enterKey = "✓";
		this.topLetters = new ArrayList(
				Arrays.asList("Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"));
		this.middleLetters = new ArrayList(
				Arrays.asList("A", "S", "D", "F", "G", "H", "J", "K", "L"));
		this.bottomLetters = new ArrayList(
				Arrays.asList(this.deleteKey, "Z", "X", "C", "V", "B", "N", "M",
						this.enterKey));
	}

	@Override
	public final void onViewCreated(View rootView, Bundle savedInstanceState) {
		this.context = requireContext();
		this.activity = requireActivity();
		this.submitButton = rootView.findViewById(R.id.enterButton);
		this.winLayout = rootView.findViewById(R.id.winLayout);
		this.winActionsLayout = rootView.findViewById(R.id.winLayout_2);
		this.messageView = rootView.findViewById(R.id.winMessage);
		this.missingCountView = rootView.findViewById(R.id.misplacedLetters);
		this.matchCountView = rootView.findViewById(R.id.correctPositions);
		this.keyboardExtraLayout = rootView.findViewById(R.id.loadingLayout);
		this.keyboardLayout = rootView.findViewById(R.id.keyboardLayout);
		this.topKeyRecycler = rootView.findViewById(R.id.topKeyRow);
		this.middleKeyRecycler = rootView.findViewById(R.id.middleKeyRow);
		this.bottomKeyRecycler = rootView.findViewById(R.id.bottomKeyRow);
		// Each row gets its own listener mode, 0, 1 and 2, matching the list that mode indexes.
		this.topKeyAdapter = new KeyAdapter(this.context, this.topLetters,
				new KeyboardClickListener(this, 0));
		this.topKeyRecycler.setAdapter(this.topKeyAdapter);
		// One span per key keeps the whole row on one line: ten columns here, nine for the middle
		// row.
		this.topKeyRecycler.setLayoutManager(new GridLayoutManager(this.context, this.topLetters.size()));
		final int padding1 = DimenUtils.keyRowPadding(this.topLetters.size());
		this.topKeyRecycler
				.setPadding(padding1, padding1, padding1, padding1);
		this.topKeyRecycler.setClipToPadding(false);
		this.topKeyRecycler.setClipChildren(false);
		this.topKeyRecycler.addItemDecoration(new SpacingDecoration(padding1, 6));
		this.topKeyRecycler.setItemAnimator(new ItemAnimatorSetup(7));
		this.middleKeyAdapter = new KeyAdapter(this.context, this.middleLetters,
				new KeyboardClickListener(this, 1));
		this.middleKeyRecycler.setAdapter(this.middleKeyAdapter);
		this.middleKeyRecycler.setLayoutManager(new GridLayoutManager(this.context, this.middleLetters.size()));
		final int padding2 = DimenUtils.keyRowPadding(this.middleLetters.size());
		this.middleKeyRecycler
				.setPadding(padding2, padding2, padding2, padding2);
		this.middleKeyRecycler.setClipToPadding(false);
		this.middleKeyRecycler.setClipChildren(false);
		this.middleKeyRecycler.addItemDecoration(new SpacingDecoration(padding2, 7));
		this.middleKeyRecycler.setItemAnimator(new ItemAnimatorSetup(8));
		this.bottomKeyAdapter = new KeyAdapter(this.context, this.bottomLetters,
				new KeyboardClickListener(this, 2));
		this.bottomKeyRecycler.setAdapter(this.bottomKeyAdapter);
		// The bottom row has nine keys but eleven spans, and the span each key takes is decided by
		// KeyboardSpanLookup.
		final GridLayoutManager bottomManager = new GridLayoutManager(this.context, this.bottomLetters.size() + 2);
		bottomManager.setSpanSizeLookup(new KeyboardSpanLookup(1, this));
		this.bottomKeyRecycler.setLayoutManager(bottomManager);
		final int padding3 = DimenUtils.keyRowPadding(this.bottomLetters.size());
		this.bottomKeyRecycler
				.setPadding(padding3, padding3, padding3, padding3);
		this.bottomKeyRecycler.setClipToPadding(false);
		this.bottomKeyRecycler.setClipChildren(false);
		this.bottomKeyRecycler.addItemDecoration(new SpacingDecoration(padding3, 8));
		this.bottomKeyRecycler.setItemAnimator(new ItemAnimatorSetup(5));
		this.guessRecycler = rootView.findViewById(R.id.recyclerView);
		this.guessAdapter = new GuessAdapter(this.context, new FlagValueSource(7));
		this.guessRecycler.setAdapter(this.guessAdapter);
		// Five columns give one grid row per guess, which the guesses.size() * 5 offsets in
		// KeyboardClickListener rely on.
		this.guessRecycler.setLayoutManager(new GridLayoutManager(this.context, 5));
		final int defaultPadding = DimenUtils.guessGridPadding();
		this.guessRecycler
				.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
		this.guessRecycler.setClipToPadding(false);
		this.guessRecycler.setClipChildren(false);
		this.guessRecycler.addItemDecoration(new SpacingDecoration(defaultPadding, 5));
		this.guessRecycler.setItemAnimator(new ItemAnimatorSetup(6));
		this.submitButton.setOnClickListener(new SubmitClickListener(2, this));
		this.targetWord = AppPrefs.getWordOfTheDay(this.context);
		this.guessAdapter.targetWord = this.targetWord;
		// sessionKey is loaded from shared preferences only while it is still null, under the
		// AppPrefs class lock, and left untouched once set.
		synchronized (AppPrefs.class) {
			if (AppPrefs.sessionKey == null) {
				AppPrefs.sessionKey = this.context.getSharedPreferences("LAST_WORD_OF_THE_DAY", 0)
						.getString("LAST_WORD_OF_THE_DAY", "");
			}
		}
		ArrayList allGuessedWordsList;
		synchronized (AppPrefs.class) {
			final ArrayList chosenWords = AppPrefs.chosenWords;
			// Saved guesses are reloaded only when the in-memory list is null or empty; brackets
			// and spaces are stripped and the rest split on commas, so a stored "[casa, gato]"
			// becomes casa and gato.
			if (chosenWords == null || chosenWords.size() == 0) {
				AppPrefs.chosenWords = new ArrayList(
						Arrays.asList(this.context.getSharedPreferences("WORDS_CHOSEN_BY_USER", 0)
								.getString("WORDS_CHOSEN_BY_USER", "")
								.replaceAll("[\\[\\]\\  ]", "").split(",")));
				// split always returns at least one entry; when nothing was saved the default text
				// gives one empty entry, which fails this length check and leaves an empty list.
				if (((String) AppPrefs.chosenWords.get(0)).length() < 5) {
					AppPrefs.chosenWords = new ArrayList();
				}
			}
			allGuessedWordsList = AppPrefs.chosenWords;
		}
		this.guesses = allGuessedWordsList;
		final GuessAdapter guessAdapter = this.guessAdapter;
		guessAdapter.items = allGuessedWordsList;
		guessAdapter.count = allGuessedWordsList.size();
		this.guessAdapter.refresh();
		this.updateCounts();
		this.refreshKeyAdapters(this.targetWord, this.guesses);
		// Clearing each recycled view pool drops views held from earlier binds, so every cell and
		// key is created afresh.
		this.guessRecycler.getRecycledViewPool().clear();
		this.topKeyRecycler.getRecycledViewPool().clear();
		this.middleKeyRecycler.getRecycledViewPool().clear();
		this.bottomKeyRecycler.getRecycledViewPool().clear();
		this.updateVisibility();
	}

	/**
	 * matchCount is the number of positions where at least one guess has the target's letter;
	 * missingCount is the number of distinct guessed letters found in the target that no guess
	 * ever placed exactly. Example: target CASAL with guess SALTO gives an exact A at position 1,
	 * present letters S, A and L, so matchCount is 1 and missingCount is 2 (S and L).
	 */
	public final void updateCounts() {
		final ArrayList presentLetters = new ArrayList();
		final ArrayList exactLetters = new ArrayList();
		int missingCount = 0;
		int matchCount = 0;
		// The scan stops at the shorter of the target length and five.
		for (int i = 0; i < this.targetWord.length() && i < 5; ++i) {
			boolean hasExactMatchAtIndex = false;
			for (final String guess : (ArrayList<String>) this.guesses) {
				// An empty guess ends the method at once, so both counters keep showing their
				// previous values.
				if (guess.length() == 0) {
					return;
				}
				if (this.targetWord.substring(i, i + 1).equals(guess.substring(i, i + 1))) {
					exactLetters.add(guess.substring(i, i + 1));
					hasExactMatchAtIndex = true;
				}
				// contains checks the whole target, so a letter counts as present wherever it
				// appears.
				if (this.targetWord.contains(guess.substring(i, i + 1))) {
					presentLetters.add(guess.substring(i, i + 1));
				}
			}
			if (hasExactMatchAtIndex) {
				++matchCount;
			}
		}
		final ArrayList uniquePresent = new ArrayList();
		for (final String letter : (ArrayList<String>) presentLetters) {
			if (uniquePresent.contains(letter) == false) {
				uniquePresent.add(letter);
			}
		}
		// letters found in the target word but never guessed at their exact position
		for (final String letter2 : (ArrayList<String>) uniquePresent) {
			// exactLetters holds letters rather than positions, so a letter placed exactly
			// anywhere is never counted as missing, even where it also appears out of place.
			if (exactLetters.contains(letter2) == false) {
				++missingCount;
			}
		}
		this.matchCountView.setText(String.valueOf(matchCount));
		this.missingCountView.setText(String.valueOf(missingCount));
	}

	/**
	 * A win takes priority: once the guesses contain the target, the win message shows and the
	 * submit button becomes share, even with six guesses stored. Six or more guesses without the
	 * target show the lose message and leave the button text alone; otherwise the result panels
	 * are hidden and both keyboard layouts are shown.
	 */
	public final void updateVisibility() {
		if (this.guesses.contains(this.targetWord)) {
			this.winLayout.setVisibility(View.VISIBLE);
			this.winActionsLayout.setVisibility(View.VISIBLE);
			this.messageView.setVisibility(View.VISIBLE);
			this.messageView.setText(R.string.win_message);
			this.submitButton.setText(R.string.share);
			this.keyboardLayout.setVisibility(View.GONE);
			this.keyboardExtraLayout.setVisibility(View.GONE);
		} else if (this.guesses.size() >= 6) {
			this.winLayout.setVisibility(View.VISIBLE);
			this.winActionsLayout.setVisibility(View.VISIBLE);
			this.messageView.setVisibility(View.VISIBLE);
			this.messageView.setText(R.string.lose_message);
			this.keyboardLayout.setVisibility(View.GONE);
			this.keyboardExtraLayout.setVisibility(View.GONE);
		} else {
			this.messageView.setVisibility(View.GONE);
			this.winActionsLayout.setVisibility(View.GONE);
			this.winLayout.setVisibility(View.GONE);
			this.keyboardLayout.setVisibility(View.VISIBLE);
			this.keyboardExtraLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Gives all three key adapters the same target and the same guess list object, then refreshes
	 * each, so the keys match what the guess grid shows.
	 */
	public final void refreshKeyAdapters(final String targetWord,
										 final ArrayList guesses) {
		this.topKeyAdapter.targetWord = targetWord;
		this.middleKeyAdapter.targetWord = targetWord;
		this.bottomKeyAdapter.targetWord = targetWord;
		this.topKeyAdapter.guesses = guesses;
		this.middleKeyAdapter.guesses = guesses;
		this.bottomKeyAdapter.guesses = guesses;
		this.topKeyAdapter.refresh();
		this.middleKeyAdapter.refresh();
		this.bottomKeyAdapter.refresh();
	}
}
