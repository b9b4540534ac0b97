package app.wordgame;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Main game screen: a five-column guess grid, three keyboard rows, and win, lose, loading and
 * error layouts.
 */
public class GameFragment extends Fragment {
    /**
     * The guess list is one instance shared with the adapters, so changes made in place are seen
     * without assigning it again.
     */
    public final ArrayList guesses = new ArrayList();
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
    public String targetWord = "";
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
    public final ArrayList bottomRowKeys =
            new ArrayList(Arrays.asList("\u232b", "Z", "X", "C", "V", "B", "N", "M", "\u2713"));
    public KeyAdapter topKeyAdapter;
    public KeyAdapter middleKeyAdapter;
    public KeyAdapter bottomKeyAdapter;
    public RecyclerView topKeyRow;
    public RecyclerView middleKeyRow;
    public RecyclerView bottomKeyRow;
    public final String enterKey = "\u2713";
    
    public GameFragment() {
        super(2131558449);
    }

    @Override 
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.context = requireContext();
        this.hostActivity = requireActivity();

        Context gameContext = this.context;
        GameCallback wrd_out = new GameCallback(this, 1);
        
        this.wordRepository = new WordRepository(gameContext, wrd_out);
        String targetWord = this.targetWord;
        // Fetch a word only when none is loaded yet.
        if (targetWord != null) {
            if (targetWord.length() == 0) {
                WordRepository repository = this.wordRepository;
                repository.getClass();
                HandlerTask req_worder = new HandlerTask(repository,1);
                new Thread(req_worder).start();
            }
        } else {
            WordRepository picker = this.wordRepository;
            picker.getClass();
            HandlerTask wrd_task = new HandlerTask(picker,1);
            new Thread(wrd_task).start();
        }
        this.submitButton = (Button) view.findViewById(R.id.enterButton);
        this.shareButton = (Button) view.findViewById(R.id.shareButton);
        this.newGameButton = (Button) view.findViewById(R.id.newGameButton);
        this.infoButton = (Button) view.findViewById(R.id.infoButton);
        this.winLayout = (ConstraintLayout) view.findViewById(R.id.winLayout);
        this.loseLayout = (ConstraintLayout) view.findViewById(R.id.winLayout_2);
        this.emptyLayout = (ConstraintLayout) view.findViewById(R.id.loadingWordLayout);
        this.errorLayout = (ConstraintLayout) view.findViewById(R.id.errorLayout);
        ConstraintLayout z_h = (ConstraintLayout) view.findViewById(R.id.bannerAdContainer);
        this.misplacedView = (TextView) view.findViewById(R.id.misplacedLetters);
        this.correctView = (TextView) view.findViewById(R.id.correctPositions);
        this.loadingLayout = (ConstraintLayout) view.findViewById(R.id.loadingLayout);
        this.keyboardLayout = (ConstraintLayout) view.findViewById(R.id.keyboardLayout);
        this.topKeyRow = (RecyclerView) view.findViewById(R.id.topKeyRow);
        this.middleKeyRow = (RecyclerView) view.findViewById(R.id.middleKeyRow);
        this.bottomKeyRow = (RecyclerView) view.findViewById(R.id.bottomKeyRow);

        this.shareButton.setOnClickListener(new ButtonClickListener(this, 1));
        this.newGameButton.setOnClickListener(new ButtonClickListener(this, 2));
        this.infoButton.setOnClickListener(new NoOpClickListener());


        Context boardContext = this.context;
        GameCallback wrd_gcb = new GameCallback(this, 2);
        this.topKeyAdapter = new KeyAdapter(boardContext, this.topRowKeys, wrd_gcb);
        this.topKeyRow.setAdapter(this.topKeyAdapter);
        this.topKeyRow.setLayoutManager(new GridLayoutManager(this.context, this.topRowKeys.size()));
        int padding_g = DimenUtils.keyRowPadding(this.topRowKeys.size());

        this.topKeyRow.setPadding(padding_g, padding_g, padding_g, padding_g);
        this.topKeyRow.setClipToPadding(false);
        this.topKeyRow.setClipChildren(false);
        this.topKeyRow.addItemDecoration(new SpacingDecoration(padding_g, 3));
        this.topKeyRow.setItemAnimator(new ItemAnimatorSetup(4));

        Context context_tentativas = this.context;
        GameCallback middleCallback = new GameCallback(this, 3);
        this.middleKeyAdapter = new KeyAdapter(context_tentativas, this.middleRowKeys, middleCallback);
        this.middleKeyRow.setAdapter(this.middleKeyAdapter);
        this.middleKeyRow.setLayoutManager(new GridLayoutManager(this.context, this.middleRowKeys.size()));
        int g_padding = DimenUtils.keyRowPadding(this.middleRowKeys.size());
        this.middleKeyRow.setPadding(g_padding, g_padding, g_padding, g_padding);
        this.middleKeyRow.setClipToPadding(false);
        this.middleKeyRow.setClipChildren(false);
        this.middleKeyRow.addItemDecoration(new SpacingDecoration(g_padding, 4));
        this.middleKeyRow.setItemAnimator(new ItemAnimatorSetup(1));
        
        Context c_1_bottomkey = this.context;
        GameCallback cl_bottom = new GameCallback(this, 0);
        this.bottomKeyAdapter = new KeyAdapter(c_1_bottomkey, this.bottomRowKeys, cl_bottom);
        this.bottomKeyRow.setAdapter(this.bottomKeyAdapter);
        // Two extra columns leave room for the double-width enter and backspace keys.
        GridLayoutManager glyt = new GridLayoutManager(this.context, this.bottomRowKeys.size() + 2);
        glyt.setSpanSizeLookup(new KeyboardSpanLookup(0, this));
        this.bottomKeyRow.setLayoutManager(glyt);
        int bottomPadding = DimenUtils.keyRowPadding(this.bottomRowKeys.size());
        this.bottomKeyRow.setPadding(bottomPadding, bottomPadding, bottomPadding, bottomPadding);
        this.bottomKeyRow.setClipToPadding(false);
        this.bottomKeyRow.setClipChildren(false);
        this.bottomKeyRow.addItemDecoration(new SpacingDecoration(bottomPadding, 1));
        this.bottomKeyRow.setItemAnimator(new ItemAnimatorSetup(2));

        this.guessGrid = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.guessAdapter = new GuessAdapter(this.context, new FlagValueSource(6));
        this.guessGrid.setAdapter(this.guessAdapter);
        GridLayoutManager grid5 = new GridLayoutManager(this.context, 5);
        this.guessGrid.setLayoutManager(grid5);

        int yProp = DimenUtils.guessGridPadding();
        this.guessGrid.setPadding(yProp, yProp, yProp, yProp);
        this.guessGrid.setClipToPadding(false);
        this.guessGrid.setClipChildren(false);
        this.guessGrid.addItemDecoration(new SpacingDecoration(yProp, 2));
        this.guessGrid.setItemAnimator(new ItemAnimatorSetup(3));
        this.submitButton.setOnClickListener(new ButtonClickListener(this, 0));

        Resources g_resources = Resources.getSystem();
        int heightPixels = g_resources.getDisplayMetrics().heightPixels;
        float density = Resources.getSystem().getDisplayMetrics().density;
        
        this.guessGrid.getRecycledViewPool().clear();
        this.topKeyRow.getRecycledViewPool().clear();
        this.middleKeyRow.getRecycledViewPool().clear();
        this.bottomKeyRow.getRecycledViewPool().clear();
        updateVisibility();
    }

    /**
     * The counting here matches ResultsFragment, but it stops without updating the views if any
     * guess is empty.
     */
    public final void updateLetterCounts() {
        ArrayList presentLetters = new ArrayList();
        ArrayList matchedLetters = new ArrayList();
        int correctCount = 0;
        for (int pos = 0; pos < this.targetWord.length() && pos < 5; pos++) {
            boolean matched = false;
            for (String guess : (ArrayList<String>) this.guesses) {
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

    public final void updateVisibility() {
        String target_ = this.targetWord;
        ArrayList attempts = this.guesses;
        if (attempts.contains(target_)) {
            this.winLayout.setVisibility(View.VISIBLE);
            this.loseLayout.setVisibility(View.VISIBLE);
            this.submitButton.setText(2131951891);
            this.keyboardLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
            return;
        }
        // Six guesses without a win end the round.
        if (attempts.size() >= 6) {
            this.winLayout.setVisibility(View.VISIBLE);
            this.loseLayout.setVisibility(View.GONE);
            this.keyboardLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(this.context, 2131951786, Toast.LENGTH_LONG).show();
        } else {
            this.loseLayout.setVisibility(View.GONE);
            this.winLayout.setVisibility(View.GONE);
            this.keyboardLayout.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * All three rows share the same target and guess list so key colours agree.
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
