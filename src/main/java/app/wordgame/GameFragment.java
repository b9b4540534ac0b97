/*
 * Hosts one round of a five-letter guessing game: a five-column guess grid, three keyboard rows
 * and a WordRepository queried on a background thread for the target word. Its state is public
 * fields that GameCallback and ButtonClickListener read and change. Fetched words, typed letters
 * and guesses flow through those callbacks, which then call updateLetterCounts, refreshKeyboards
 * and updateVisibility here to redraw counters, keys and end-of-round layouts. onViewCreated must
 * run first, since every other method uses the views and adapters it assigns.
 */
package app.wordgame;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.GuessAdapter;
import app.adapters.KeyAdapter;
import app.flags.FlagValueSource;
import words.WordRepository;
import app.util.DimenUtils;
import app.altetia.HandlerTask;

import com.obtemex.palavreando.R;

public class GameFragment extends Fragment {
    /**
     * Submitted guesses in order. The guess adapter and all three key adapters hold this same list
     * object, so it is changed in place, never replaced.
     */
    public final ArrayList guesses = new ArrayList();
    /**
     * Must equal the first entry of bottomRowKeys; GameCallback and KeyboardSpanLookup compare
     * keys against it with equals.
     */
    public final String backspaceKey = "\u232b";
    public Button newGameButton;
    public Button submitButton;
    public Button shareButton;
    public Button infoButton;
    public ConstraintLayout winLayout;
    public ConstraintLayout loseLayout;
    public ConstraintLayout emptyLayout;
    public ConstraintLayout errorLayout;
    public TextView correctView;
    public TextView misplacedView;
    public ConstraintLayout loadingLayout;
    public ConstraintLayout keyboardLayout;
    /**
     * An empty string means no word is loaded; onViewCreated fetches one in that case.
     */
    public String targetWord = "";
    /**
     * Letters typed for the row in progress, never longer than five.
     */
    public String currentInput = "";
    public Context context;
    public FragmentActivity hostActivity;
    public GuessAdapter guessAdapter;
    public RecyclerView guessGrid;
    public WordRepository wordRepository;
    public final ArrayList topRowKeys = new ArrayList(Arrays.asList(
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"
    ));
    public final ArrayList middleRowKeys =
            new ArrayList(Arrays.asList("A", "S", "D", "F", "G", "H", "J", "K", "L"));
    /**
     * Backspace comes first and enter last; these two glyphs must stay identical to backspaceKey
     * and enterKey.
     */
    public final ArrayList bottomRowKeys =
            new ArrayList(Arrays.asList("\u232b", "Z", "X", "C", "V", "B", "N", "M", "\u2713"));
    public KeyAdapter topKeyAdapter;
    public KeyAdapter middleKeyAdapter;
    public KeyAdapter bottomKeyAdapter;
    public RecyclerView topKeyRow;
    public RecyclerView middleKeyRow;
    public RecyclerView bottomKeyRow;
    /**
     * Compared with equals in GameCallback and KeyboardSpanLookup, like backspaceKey.
     */
    public final String enterKey = "\u2713";
    
    public GameFragment() {
        super(R.layout.fragment_game);
    }

    @Override 
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.context = requireContext();
        this.hostActivity = requireActivity();

        // The listener's kind value only affects its onKeyClicked path.
        this.wordRepository = new WordRepository(this.context, new GameCallback(this, 1));
        // targetWord lives on the fragment instance, so a view rebuilt on the same instance with a
        // word already set skips the fetch.
        String targetWord = this.targetWord;
        // Fetch a word only when none is loaded yet.
        if (targetWord != null) {
            if (targetWord.length() == 0) {
                new Thread(new HandlerTask(this.wordRepository, 1)).start();
            }
        } else {
            new Thread(new HandlerTask(this.wordRepository, 1)).start();
        }
        this.submitButton = (Button) view.findViewById(R.id.enterButton);
        this.shareButton = (Button) view.findViewById(R.id.shareButton);
        this.newGameButton = (Button) view.findViewById(R.id.newGameButton);
        this.infoButton = (Button) view.findViewById(R.id.infoButton);
        this.winLayout = (ConstraintLayout) view.findViewById(R.id.winLayout);
        this.loseLayout = (ConstraintLayout) view.findViewById(R.id.winLayout_2);
        this.emptyLayout = (ConstraintLayout) view.findViewById(R.id.loadingWordLayout);
        this.errorLayout = (ConstraintLayout) view.findViewById(R.id.errorLayout);
        this.misplacedView = (TextView) view.findViewById(R.id.misplacedLetters);
        this.correctView = (TextView) view.findViewById(R.id.correctPositions);
        this.loadingLayout = (ConstraintLayout) view.findViewById(R.id.loadingLayout);
        this.keyboardLayout = (ConstraintLayout) view.findViewById(R.id.keyboardLayout);
        this.topKeyRow = (RecyclerView) view.findViewById(R.id.topKeyRow);
        this.middleKeyRow = (RecyclerView) view.findViewById(R.id.middleKeyRow);
        this.bottomKeyRow = (RecyclerView) view.findViewById(R.id.bottomKeyRow);

        // The share button gets kind 1 (reset, new word, play counter). The new-game button gets
        // kind 2, which only fetches a new word, and the info button does nothing.
        this.shareButton.setOnClickListener(new ButtonClickListener(this, 1));
        this.newGameButton.setOnClickListener(new ButtonClickListener(this, 2));
        this.infoButton.setOnClickListener(new NoOpClickListener());


        this.topKeyAdapter = new KeyAdapter(this.context, this.topRowKeys, new GameCallback(this, 2));
        this.topKeyRow.setAdapter(this.topKeyAdapter);
        // One grid column per key keeps each row on a single line.
        this.topKeyRow.setLayoutManager(new GridLayoutManager(this.context, this.topRowKeys.size()));
        int topPadding = DimenUtils.keyRowPadding(this.topRowKeys.size());

        this.topKeyRow.setPadding(topPadding, topPadding, topPadding, topPadding);
        this.topKeyRow.setClipToPadding(false);
        this.topKeyRow.setClipChildren(false);
        // Decoration kinds 3 and 4 give the top and middle rows no bottom inset. The bottom row
        // and guess grid use kinds 1 and 2, inset on all sides.
        this.topKeyRow.addItemDecoration(new SpacingDecoration(topPadding, 3));
        this.topKeyRow.setItemAnimator(new ItemAnimatorSetup(4));

        this.middleKeyAdapter = new KeyAdapter(this.context, this.middleRowKeys, new GameCallback(this, 3));
        this.middleKeyRow.setAdapter(this.middleKeyAdapter);
        this.middleKeyRow.setLayoutManager(new GridLayoutManager(this.context, this.middleRowKeys.size()));
        int middlePadding = DimenUtils.keyRowPadding(this.middleRowKeys.size());
        this.middleKeyRow.setPadding(middlePadding, middlePadding, middlePadding, middlePadding);
        this.middleKeyRow.setClipToPadding(false);
        this.middleKeyRow.setClipChildren(false);
        this.middleKeyRow.addItemDecoration(new SpacingDecoration(middlePadding, 4));
        this.middleKeyRow.setItemAnimator(new ItemAnimatorSetup(1));
        
        this.bottomKeyAdapter = new KeyAdapter(this.context, this.bottomRowKeys, new GameCallback(this, 0));
        this.bottomKeyRow.setAdapter(this.bottomKeyAdapter);
        // Eleven columns: seven letter keys take one each, and backspace and enter take two each
        // through KeyboardSpanLookup, so 7 + 2 * 2 = 11 fills the row exactly.
        GridLayoutManager bottomManager = new GridLayoutManager(this.context, this.bottomRowKeys.size() + 2);
        bottomManager.setSpanSizeLookup(new KeyboardSpanLookup(0, this));
        this.bottomKeyRow.setLayoutManager(bottomManager);
        int bottomPadding = DimenUtils.keyRowPadding(this.bottomRowKeys.size());
        this.bottomKeyRow.setPadding(bottomPadding, bottomPadding, bottomPadding, bottomPadding);
        this.bottomKeyRow.setClipToPadding(false);
        this.bottomKeyRow.setClipChildren(false);
        this.bottomKeyRow.addItemDecoration(new SpacingDecoration(bottomPadding, 1));
        this.bottomKeyRow.setItemAnimator(new ItemAnimatorSetup(2));

        this.guessGrid = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.guessAdapter = new GuessAdapter(this.context, new FlagValueSource(6));
        this.guessGrid.setAdapter(this.guessAdapter);
        // With five columns, guess n occupies cells 5 * n to 5 * n + 4, the layout GameCallback's
        // refreshRange offsets rely on.
        this.guessGrid.setLayoutManager(new GridLayoutManager(this.context, 5));

        int gridPadding = DimenUtils.guessGridPadding();
        this.guessGrid.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);
        this.guessGrid.setClipToPadding(false);
        this.guessGrid.setClipChildren(false);
        this.guessGrid.addItemDecoration(new SpacingDecoration(gridPadding, 2));
        this.guessGrid.setItemAnimator(new ItemAnimatorSetup(3));
        // Kind 0 opens the share chooser; updateVisibility relabels this button to share after a
        // win.
        this.submitButton.setOnClickListener(new ButtonClickListener(this, 0));

        this.guessGrid.getRecycledViewPool().clear();
        this.topKeyRow.getRecycledViewPool().clear();
        this.middleKeyRow.getRecycledViewPool().clear();
        this.bottomKeyRow.getRecycledViewPool().clear();
        // Runs last because it touches the layouts and the submit button assigned above.
        updateVisibility();
    }

    /**
     * Counts positions where some guess has the target's letter (correct), and distinct target
     * letters guessed somewhere but never at a matching position (misplaced). Example: with target
     * CASAS and guess SACOS, A and S match at positions 1 and 4, so correct is 2. The present
     * letters S, A and C minus the matched A and S leave misplaced at 1.
     */
    public final void updateLetterCounts() {
        ArrayList presentLetters = new ArrayList();
        ArrayList matchedLetters = new ArrayList();
        int correctCount = 0;
        // Only the first five positions count, and each guess must be at least that long or
        // substring throws.
        for (int pos = 0; pos < this.targetWord.length() && pos < 5; pos++) {
            boolean matched = false;
            for (String guess : (ArrayList<String>) this.guesses) {
                // An empty guess aborts without updating either counter view.
                if (guess.length() == 0) return;
                if (this.targetWord.substring(pos, pos + 1).equals(guess.substring(pos, pos + 1))) {
                    matchedLetters.add(guess.substring(pos, pos + 1));
                    matched = true;
                }
                if (!this.targetWord.contains(guess.substring(pos, pos + 1))) continue;
                presentLetters.add(guess.substring(pos, pos + 1));
            }
            if (matched) {
                ++correctCount;
            }
        }
        ArrayList uniqueLetters = new ArrayList();
        for (String letter : (ArrayList<String>) presentLetters) {
            if (uniqueLetters.contains(letter)) continue;
            uniqueLetters.add(letter);
        }
        int misplacedCount = 0;
        for (String letter : (ArrayList<String>) uniqueLetters) {
            if (matchedLetters.contains(letter)) continue;
            ++misplacedCount;
        }
        this.correctView.setText(String.valueOf(correctCount));
        this.misplacedView.setText(String.valueOf(misplacedCount));
    }

    /**
     * A stored guess equal to targetWord wins even on the sixth try, because it is checked before
     * the count. A win shows both winLayout and loseLayout and relabels the submit button. Six or
     * more wrong guesses show only winLayout plus a loss toast, and otherwise the keyboard and
     * loading layouts are visible.
     */
    public final void updateVisibility() {
        String target_ = this.targetWord;
        ArrayList attempts = this.guesses;
        if (attempts.contains(target_)) {
            this.winLayout.setVisibility(View.VISIBLE);
            this.loseLayout.setVisibility(View.VISIBLE);
            this.submitButton.setText(R.string.share);
            this.keyboardLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
            return;
        }
        if (attempts.size() >= 6) {
            this.winLayout.setVisibility(View.VISIBLE);
            this.loseLayout.setVisibility(View.GONE);
            this.keyboardLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
            // Shown on every call once the round is lost, including when the view is rebuilt.
            Toast.makeText(this.context, R.string.game_lose_message, Toast.LENGTH_LONG).show();
        } else {
            this.loseLayout.setVisibility(View.GONE);
            this.winLayout.setVisibility(View.GONE);
            this.keyboardLayout.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * All three key adapters receive the same target and list reference, then redraw.
     */
    public final void refreshKeyboards(String target_, ArrayList attempts) {
        this.topKeyAdapter.targetWord = target_;
        this.middleKeyAdapter.targetWord = target_;
        this.bottomKeyAdapter.targetWord = target_;
        this.topKeyAdapter.guesses = attempts;
        this.middleKeyAdapter.guesses = attempts;
        this.bottomKeyAdapter.guesses = attempts;
        this.topKeyAdapter.refresh();
        this.middleKeyAdapter.refresh();
        this.bottomKeyAdapter.refresh();
    }
}
