/*
 * Binds a fixed grid of 30 cells, five per row, to the guesses in items. Rows below count show a
 * submitted guess, coloured by letterStates against targetWord. The row at count shows
 * currentInput uncoloured, and the remaining rows stay empty. Every cell is recomputed from these
 * public fields when it is bound, so callers set the fields first and then call refresh or
 * refreshRange. KeyAdapter and SubmitClickListener reuse letterStates, and KeyAdapter also reuses
 * colorOf and the state codes.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.FlagValueSource;

import com.obtemex.palavreando.R;

import java.util.ArrayList;

/**
 * The board: six rows of five cells. Submitted guesses are coloured against the target word; the
 * row after them shows the letters being typed.
 */
public final class GuessAdapter extends RecyclerView.Adapter<GuessAdapter.CellHolder> {
    /**
     * A lower non-zero code is a stronger hint; KeyAdapter depends on this ordering when it keeps
     * the smallest state.
     */
    public static final int EMPTY = 0;
    public static final int CORRECT = 1;
    public static final int MISPLACED = 2;
    public static final int ABSENT = 3;

    public final Context context;
    public final FlagValueSource source;
    public String targetWord = "";
    public ArrayList items = new ArrayList();
    /**
     * The number of submitted rows to colour; binding also stops at items.size(), so a count ahead
     * of items leaves those rows empty.
     */
    public int count;
    public String currentInput = "";

    public GuessAdapter(Context context, FlagValueSource source) {
        this.context = context;
        this.source = source;
    }

    /**
     * The state of each letter of a guess: the right place first, then elsewhere in the word only
     * as many times as the word holds that letter beyond its right places.
     */
    public static int[] letterStates(String target, String guess) {
        int[] states = new int[guess.length()];
        // Holds the target letters that are not matched in place; each misplaced hit uses up one
        // of them, so repeated letters in a guess are capped by the spare copies in the target.
        StringBuilder unmatched = new StringBuilder();
        for (int i = 0; i < guess.length(); i++) {
            // Positions past the end of the target are never correct and add nothing to the pool.
            if (i < target.length() && target.charAt(i) == guess.charAt(i)) {
                states[i] = CORRECT;
            } else if (i < target.length()) {
                unmatched.append(target.charAt(i));
            }
        }
        for (int i = 0; i < guess.length(); i++) {
            if (states[i] == CORRECT) continue;
            // Example with target ABBEY and guess BABES: the first pass marks indexes 2 and 3
            // correct and leaves the pool ABY. The first B then takes the pool's B and the A takes
            // the A, both as misplaced, and S finds nothing, giving [2, 2, 1, 1, 3].
            int at = unmatched.indexOf(String.valueOf(guess.charAt(i)));
            if (at >= 0) {
                states[i] = MISPLACED;
                unmatched.deleteCharAt(at);
            } else {
                states[i] = ABSENT;
            }
        }
        return states;
    }

    /**
     * Any value other than the three hint states, EMPTY included, falls back to the empty-cell
     * colour.
     */
    public static int colorOf(int state) {
        switch (state) {
            case CORRECT:
                return R.color.cell_correct;
            case MISPLACED:
                return R.color.cell_misplaced;
            case ABSENT:
                return R.color.cell_absent;
            default:
                return R.color.cell_empty;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Positions are cell indexes, so refreshing the whole of row r is refreshRange(r * 5, 5).
     */
    public void refreshRange(int start, int itemCount) {
        notifyItemRangeChanged(start, itemCount);
    }

    @Override
    public int getItemCount() {
        // Always six rows of five, whatever the size of items; a seventh guess or later is never
        // shown.
        return 30;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // For example, position 13 is row 2, column 3.
        int row = position / 5;
        int column = position % 5;
        String letter = "";
        int state = EMPTY;
        if (row < count && row < items.size()) {
            String guess = (String) items.get(row);
            // Each guess shown must have at least five characters, or substring throws here.
            letter = guess.substring(column, column + 1);
            // The states come from the current targetWord, so a refresh after targetWord changes
            // recolours every submitted row.
            state = letterStates(targetWord, guess)[column];
        } else if (row == count && column < currentInput.length()) {
            letter = currentInput.substring(column, column + 1);
        }
        holder.letter.setText(letter);
        holder.letter.setBackgroundColor(ContextCompat.getColor(context, colorOf(state)));
        // Only EMPTY cells use the plain text colour, and that includes typed letters not yet
        // submitted.
        holder.letter.setTextColor(ContextCompat.getColor(context, state == EMPTY ? R.color.cell_text : R.color.cell_text_played));
    }

    public static final class CellHolder extends RecyclerView.ViewHolder {
        public final TextView letter;

        public CellHolder(View view) {
            super(view);
            // The cell layout's root view must itself be a TextView, or this cast throws.
            letter = (TextView) view;
        }
    }
}
