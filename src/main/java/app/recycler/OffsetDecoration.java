package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An item decoration whose insets depend only on the item's view. */
public abstract class OffsetDecoration extends RecyclerView.ItemDecoration {

    public abstract void getItemOffsets(Rect rect, View view);

    /**
     * Forwards RecyclerView's callback to the two-argument form, so parent and state are ignored.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        getItemOffsets(outRect, view);
    }
}
