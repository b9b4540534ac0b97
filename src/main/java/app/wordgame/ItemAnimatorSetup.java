package app.wordgame;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The boards' and keyboards' animator: a recoloured cell changes in place, without a cross-fade. */
public final class ItemAnimatorSetup extends DefaultItemAnimator {
    public final int kind;

    public ItemAnimatorSetup(int kind) {
        this.kind = kind;
        // A changed item rebinds in its current view holder, without a cross-fade animation.
        setSupportsChangeAnimations(false);
    }
}
