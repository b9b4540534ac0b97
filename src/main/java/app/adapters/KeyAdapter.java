/*
 * Binds one keyboard row, colouring each key by the strongest hint its letter has earned across
 * all guesses. For every key, stateOf rescores each guess against targetWord with
 * GuessAdapter.letterStates on every bind, so callers set guesses and targetWord and then call
 * refresh. A tap passes the key's position to the KeyListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.palavreando.R;

import java.util.ArrayList;

/**
 * One keyboard row. A key takes the best state its letter has had in the guesses: right place,
 * elsewhere in the word, or absent.
 */
public final class KeyAdapter extends RecyclerView.Adapter<KeyAdapter.KeyHolder> {
    public final Context context;
    /**
     * Labels in display order; each one is compared with single guess letters, so a label longer
     * than one character never matches and stays EMPTY.
     */
    public final ArrayList<String> keys;
    public final KeyListener listener;
    public String targetWord = "";
    /**
     * Treated as a list of strings in stateOf; an element that is not a String throws
     * ClassCastException there.
     */
    public ArrayList guesses = new ArrayList();

    public KeyAdapter(Context context, ArrayList<String> keys, KeyListener listener) {
        this.context = context;
        this.keys = keys;
        this.listener = listener;
    }

    public int stateOf(String key) {
        int best = GuessAdapter.EMPTY;
        for (String guess : (ArrayList<String>) guesses) {
            int[] states = GuessAdapter.letterStates(targetWord, guess);
            for (int i = 0; i < guess.length(); i++) {
                // The smallest non-empty state wins: CORRECT (1) beats MISPLACED (2), which beats
                // ABSENT (3). A letter scored absent in one guess and correct in another ends up
                // as CORRECT.
                if (guess.substring(i, i + 1).equals(key) && (best == GuessAdapter.EMPTY || states[i] < best)) {
                    best = states[i];
                }
            }
        }
        return best;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key, parent, false));
    }

    @Override
    public void onBindViewHolder(KeyHolder holder, int position) {
        String key = keys.get(position);
        int state = stateOf(key);
        holder.key.setText(key);
        holder.key.setBackgroundColor(ContextCompat.getColor(context, GuessAdapter.colorOf(state)));
        holder.key.setTextColor(ContextCompat.getColor(context, state == GuessAdapter.EMPTY ? R.color.cell_text : R.color.cell_text_played));
        // The position is read when the key is clicked, not when it is bound, so the listener gets
        // the holder's current index.
        holder.key.setOnClickListener(view -> listener.onKeyClicked(holder.getAdapterPosition()));
    }

    public static final class KeyHolder extends RecyclerView.ViewHolder {
        public final TextView key;

        public KeyHolder(View view) {
            super(view);
            key = (TextView) view;
        }
    }
}
