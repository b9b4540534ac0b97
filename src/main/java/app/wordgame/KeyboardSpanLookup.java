/*
 * Tells a GridLayoutManager how many columns each keyboard key spans, reading keys from the
 * fragment it was given. Kind 0 reads GameFragment's bottom row, and any other kind reads
 * WordleFragment's bottom letters.
 */
package app.wordgame;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

public final class KeyboardSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int kind;
    public final Fragment game;

    public KeyboardSpanLookup(int kind, Fragment game) {
        this.kind = kind;
        this.game = game;
    }

    // Enter and backspace keys take two grid columns.
    @Override
    public final int getSpanSize(int position) {
        // game must be the fragment type the kind expects, or the cast throws ClassCastException.
        switch (this.kind){
            case 0:
                GameFragment fragment = (GameFragment) this.game;
                String key = (String) fragment.bottomRowKeys.get(position);
                return !key.equals(fragment.enterKey) && !key.equals(fragment.backspaceKey) ? 1 : 2;
            default:
                WordleFragment wordle = (WordleFragment) this.game;
                String bottomChar = (String) wordle.bottomLetters.get(position);
                return !bottomChar.equals(wordle.enterKey) && !bottomChar.equals(wordle.deleteKey) ? 1 : 2;
        }
    }
}
