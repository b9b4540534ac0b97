/*
 * Click listener that ignores clicks; GameFragment attaches it to the info button.
 */
package app.wordgame;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
