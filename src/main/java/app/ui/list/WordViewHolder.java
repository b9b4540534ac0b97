package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CoreDispatcher;

public final class WordViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout colorBar;
    public final TextView title;

    public WordViewHolder(View view, CoreDispatcher wordsPresenter) {
        super(view);
        this.title = (TextView) view.findViewById(2131362291);
        ConstraintLayout link = (ConstraintLayout) view.findViewById(2131362080);
        ConstraintLayout feedback = (ConstraintLayout) view.findViewById(2131361972);
        this.colorBar = (ConstraintLayout) view.findViewById(2131361882);
        // The kind values must match ItemClickListener's switch. Any value other than 0 or 1 sends
        // the feedback email.
        link.setOnClickListener(new ItemClickListener(this, wordsPresenter, 0));
        this.colorBar.setOnClickListener(new ItemClickListener(this, wordsPresenter, 1));
        feedback.setOnClickListener(new ItemClickListener(this, wordsPresenter, 2));

    }
}
