/*
 * Holds a store row's title and colour bar, and attaches three ItemClickListener instances. The
 * link area and colour bar use kinds 0 and 1, which both open the row's link, and the feedback
 * area uses kind 2, which sends feedback. Listeners are set once per holder, so recycled rows keep
 * them and look up their position at click time.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CoreDispatcher;

import com.obtemex.palavreando.R;

public final class WordViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout colorBar;
    public final TextView title;

    public WordViewHolder(View view, CoreDispatcher wordsPresenter) {
        super(view);
        this.title = view.findViewById(R.id.store_name);
        ConstraintLayout link = view.findViewById(R.id.store_link_layout);
        ConstraintLayout feedback = view.findViewById(R.id.feedback_layout);
        this.colorBar = view.findViewById(R.id.color_bar);
        link.setOnClickListener(new ItemClickListener(this, wordsPresenter, 0));
        this.colorBar.setOnClickListener(new ItemClickListener(this, wordsPresenter, 1));
        feedback.setOnClickListener(new ItemClickListener(this, wordsPresenter, 2));

    }
}
