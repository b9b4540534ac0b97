/*
 * Shows the player's last stored round: the word of the day and the words tried, both read from
 * SharedPreferences through cached static fields in AppPrefs. They are drawn in a five-column
 * guess grid with correct and misplaced counts and a score. When no tried words are stored, only
 * the empty layout is made visible. The counting repeats GameFragment.updateLetterCounts. The
 * score is ScoreCalculator.pointsForAttempt of the index of the first stored word equal to the
 * target.
 */
package app.wordgame;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.adapters.GuessAdapter;
import app.flags.FlagValueSource;
import app.prefs.AppPrefs;
import app.scoring.ScoreCalculator;
import app.util.DimenUtils;

import com.obtemex.palavreando.R;

public class ResultsFragment extends Fragment {
    public Context context;
    public TextView correctView;
    public TextView misplacedView;
    public RecyclerView recycler;
    public String targetWord;
    public ArrayList pastWords = new ArrayList();
    public GuessAdapter adapter;
    public TextView attemptsView;
    public TextView wordView;
    public ConstraintLayout emptyView;

    public ResultsFragment() {
        super(R.layout.fragment_results);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.context = requireContext();
        // The activity is unused; the call only throws if the fragment is not attached.
        requireActivity();
        this.attemptsView = (TextView) view.findViewById(R.id.guessCount);
        this.wordView = (TextView) view.findViewById(R.id.wordOfTheDay);
        this.emptyView = (ConstraintLayout) view.findViewById(R.id.emptyLayout);
        this.misplacedView = (TextView) view.findViewById(R.id.misplacedLetters);
        this.correctView = (TextView) view.findViewById(R.id.correctPositions);
        this.recycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.adapter = new GuessAdapter(this.context, new FlagValueSource(6));
        Context prefsContext = this.context;
        String lastWord;
        // AppPrefs.lastWordOfTheDay is read from SharedPreferences only while null or empty, under
        // the same class lock ButtonClickListener takes.
        synchronized (AppPrefs.class) {
            String cachedWord = AppPrefs.lastWordOfTheDay;
            if (cachedWord == null || cachedWord.length() == 0) {
                AppPrefs.lastWordOfTheDay = prefsContext.getSharedPreferences("LAST_USERS_TRY_KEY", 0)
                        .getString("LAST_USERS_TRY_WORD_OF_THE_DAY", "");
            }
            lastWord = AppPrefs.lastWordOfTheDay;
        }
        this.targetWord = lastWord;
        ArrayList chosenWords;
        synchronized (AppPrefs.class) {
            ArrayList cachedWords = AppPrefs.lastWordsChosen;
            // Once the cached list is non-empty it is reused, and later changes to the stored
            // string are not reread here.
            if (cachedWords == null || cachedWords.size() == 0) {
                String stored = prefsContext.getSharedPreferences("LAST_USERS_TRY_KEY", 0)
                        .getString("LAST_USERS_TRY_WORDS_CHOSEN", "");
                // Strip brackets and spaces from the stored list text before splitting it.
                AppPrefs.lastWordsChosen = new ArrayList<>(Arrays.asList(stored.replaceAll("[\\[\\]\\  ]", "").split(",")));
                // An empty stored string splits into one empty entry. So any first entry shorter
                // than five letters turns the cache into an empty list, which leads to the empty
                // layout below.
                if (((String) AppPrefs.lastWordsChosen.get(0)).length() < 5) {
                    AppPrefs.lastWordsChosen = new ArrayList<>();
                }
            }
            chosenWords = AppPrefs.lastWordsChosen;
        }
        this.pastWords = chosenWords;
        ArrayList words = this.pastWords;
        if (words != null && words.size() != 0) {
            this.emptyView.setVisibility(View.GONE);
            GuessAdapter guessAdapter = this.adapter;
            guessAdapter.targetWord = this.targetWord;
            guessAdapter.items = this.pastWords;
            guessAdapter.count = this.pastWords.size();
            this.recycler.setAdapter(this.adapter);
            this.recycler.setLayoutManager(new GridLayoutManager(this.context, 5));
            int padding = DimenUtils.guessGridPadding();
            this.recycler.setPadding(padding, padding, padding, padding);
            this.recycler.setClipToPadding(false);
            this.recycler.setClipChildren(false);
            this.recycler.addItemDecoration(new SpacingDecoration(padding, 0));
            this.recycler.setItemAnimator(new ItemAnimatorSetup(0));
            this.recycler.getRecycledViewPool().clear();
            this.wordView.setText(this.targetWord);
            this.adapter.refresh();
            ArrayList presentLetters = new ArrayList();
            ArrayList matchedLetters = new ArrayList();
            int correctCount = 0;
            // Same counting as GameFragment.updateLetterCounts, except that no word is checked for
            // being empty; each stored word must be at least as long as the positions covered.
            for (int pos = 0; pos < this.targetWord.length() && pos < 5; pos++) {
                boolean matched = false;
                for (String word : (ArrayList<String>) this.pastWords) {
                    String target = this.targetWord;
                    if (target.substring(pos, pos + 1).equals(word.substring(pos, pos + 1))) {
                        matchedLetters.add(word.substring(pos, pos + 1));
                        matched = true;
                    }
                    if (this.targetWord.contains(word.substring(pos, pos + 1))) {
                        presentLetters.add(word.substring(pos, pos + 1));
                    }
                }
                if (matched) {
                    correctCount++;
                }
            }
            ArrayList uniqueLetters = new ArrayList();
            Iterator iterator = presentLetters.iterator();
            while (iterator.hasNext()) {
                String letter = (String) iterator.next();
                if (uniqueLetters.contains(letter)) continue;
                uniqueLetters.add(letter);
            }
            int misplacedCount = 0;
            Iterator iterator2 = uniqueLetters.iterator();
            while (iterator2.hasNext()) {
                if (matchedLetters.contains((String) iterator2.next())) continue;
                ++misplacedCount;
            }
            this.correctView.setText(String.valueOf(correctCount));
            this.misplacedView.setText(String.valueOf(misplacedCount));
            // guesses becomes the zero-based index of the first word equal to the target: a
            // first-try win scores pointsForAttempt(0), and a list without the target shows 0.
            int guesses = 0;
            Iterator iterator3 = this.pastWords.iterator();
            while (iterator3.hasNext()) {
                if (((String) iterator3.next()).equals(this.targetWord)) {
                    this.attemptsView.setText(String.valueOf(ScoreCalculator.pointsForAttempt(guesses)));
                    return;
                }
                ++guesses;
            }
            this.attemptsView.setText("0");
            return;
        }
        // Reached only when no tried words are stored.
        this.emptyView.setVisibility(View.VISIBLE);
    }
}
