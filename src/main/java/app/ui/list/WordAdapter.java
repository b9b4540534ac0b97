/*
 * Feeds a list of WordItem entries into a RecyclerView of store rows. Each row is inflated from
 * item_store, and its WordViewHolder is wired to the presenter once at creation. Binding then sets
 * the row title to the item's name and picks the colour bar's colour by matching that name against
 * the three store strings.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CoreDispatcher;

import com.obtemex.palavreando.R;
import com.obtemex.palavreando.activities.MainActivity;

import java.util.ArrayList;

public final class WordAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    public final ArrayList items;
    public final CoreDispatcher presenter;

    public WordAdapter(MainActivity mainActivity, ArrayList items, CoreDispatcher coreDispatcher) {
        this.activity = mainActivity;
        this.items = items;
        this.presenter = coreDispatcher;
    }

    public final int getItemCount() {
        // The count comes from the list passed in, which is held, not copied, so later changes
        // show once the adapter is notified.
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        int colorRes;
        WordViewHolder wordViewHolder = (WordViewHolder) viewHolder;
        String name = ((WordItem) this.items.get(index)).name; //pega o item atual na lista
        wordViewHolder.title.setText(name);
        ArrayList stores = StoreNames.storeNames;
        // A string switch matches names exactly, and a null name throws NullPointerException.
        switch (name) {
            case "Amazon Apps":
                colorRes = R.color.store_amazon;
                break;
            case "Google Play":
                colorRes = R.color.store_google;
                break;
            case "Microsoft Apps":
                colorRes = R.color.store_microsoft;
                break;
            default:
                // An unmatched name leaves colorRes at 0, which ContextCompat.getColor cannot
                // resolve, so it throws Resources.NotFoundException.
                colorRes = 0;
                break;
        }
        int color = ContextCompat.getColor(this.activity, colorRes);

        wordViewHolder.colorBar.setBackgroundColor(color);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_store, viewGroup, false);
        return new WordViewHolder(inflate, this.presenter);
    }

}
