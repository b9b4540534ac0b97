/*
 * Handles clicks on a store row, and kind selects the behaviour that WordViewHolder wired. Kinds 0
 * and 1 pass the row's adapter position to the presenter's openLink. Any other kind opens an email
 * composer for feedback, taking recipient, subject and body from string resources. The feedback
 * path needs presenter.secondary to be a MainActivity.
 */
package app.ui.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.core.CoreDispatcher;

import com.obtemex.palavreando.activities.MainActivity;
import com.obtemex.palavreando.R;

public final class ItemClickListener implements View.OnClickListener {
    public final WordViewHolder holder;
    public final CoreDispatcher presenter;
    public final int kind;

    public ItemClickListener(WordViewHolder wordViewHolder, CoreDispatcher wordsPresenter, int param) {
        this.kind = param;
        this.holder = wordViewHolder;
        this.presenter = wordsPresenter;

    }

    public final void onClick(View view) {
        int pos;
        switch (this.kind) {
            case 0:
                // The position is read at click time, so it follows moved items; it is
                // RecyclerView.NO_POSITION (-1) while the row is unbound.
                pos = this.holder.getAdapterPosition();
                this.presenter.openLink(pos);
                return;
            case 1:
                pos = this.holder.getAdapterPosition();
                this.presenter.openLink(pos);
                return;
            default:
                this.holder.getAdapterPosition();
                CoreDispatcher wordsPresenter = this.presenter;
                // SENDTO with a mailto URI limits the handlers to email apps.
                Intent intent = new Intent("android.intent.action.SENDTO");


                // A secondary value that is not a MainActivity throws ClassCastException here.
                MainActivity activity = (MainActivity) wordsPresenter.secondary;
                intent.setData(Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.feedback_subject));
                intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.feedback_text));
                activity.startActivity(intent, new Bundle());
                return;
        }
    }
}
