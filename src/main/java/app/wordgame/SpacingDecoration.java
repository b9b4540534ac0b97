/*
 * Item decoration that gives every item the same margin on its left, top and right, and on the
 * bottom too unless kind selects a zero bottom inset. GameFragment uses kinds 1 to 4 and
 * ResultsFragment uses kind 0; values outside 0 to 7 get equal insets.
 */
package app.wordgame;

import android.graphics.Rect;
import android.view.View;

import app.recycler.OffsetDecoration;

public final class SpacingDecoration extends OffsetDecoration {
    public final int kind;
    public final int margin;

    public SpacingDecoration(int margin, int kind) {
        this.kind = kind;
        this.margin = margin;
    }

    // Kinds 3, 4, 6 and 7 leave the bottom inset at zero.
    @Override
    public final void getItemOffsets(Rect rect, View view) {
        // Rect.set takes left, top, right, bottom, so the fourth argument is the bottom inset;
        // with margin 8, kind 3 yields 8, 8, 8, 0.
        switch (this.kind) {
            case 0: {
                int inset = this.margin;
                rect.set(inset, inset, inset, inset);
                return;
            }
            case 1: {
                int inset = this.margin;
                rect.set(inset, inset, inset, inset);
                return;
            }
            case 2: {
                int inset = this.margin;
                rect.set(inset, inset, inset, inset);
                return;
            }
            case 3: {
                int inset = this.margin;
                rect.set(inset, inset, inset, 0);
                return;
            }
            case 4: {
                int inset = this.margin;
                rect.set(inset, inset, inset, 0);
                return;
            }
            case 5: {
                int inset = this.margin;
                rect.set(inset, inset, inset, inset);
                return;
            }
            case 6: {
                int inset = this.margin;
                rect.set(inset, inset, inset, 0);
                return;
            }
            case 7: {
                int inset = this.margin;
                rect.set(inset, inset, inset, 0);
                return;
            }
            default: {
                int inset = this.margin;
                rect.set(inset, inset, inset, inset);
                return;
            }
        }
    }
}
