// Stand-in for APICloud selector's MediaAdapter: the grid's adapter, one MediaView per media.
package net.apicloud.selector.uis.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.apicloud.selector.data.Media;
import net.apicloud.selector.uis.widgets.MediaView;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Media> items;
    private int chooseSize;
    private MediaView.OnMediaViewClickListener listener;

    public MediaAdapter(Context context, List<Media> items) {
        this.context = context;
        this.items = items;
    }

    public void setChooseSize(int chooseSize) {
        this.chooseSize = chooseSize;
    }

    public void setOnMediaViewClickListener(MediaView.OnMediaViewClickListener listener) {
        this.listener = listener;
    }

    public List<Media> getItems() {
        return items;
    }

    /** Fills target (the adapter's items) with data. */
    public void setData(List<Media> target, List<Media> data, boolean notify) {
        target.clear();
        target.addAll(data);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new MediaView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MediaView) holder.itemView).setMedia(items.get(position), position, chooseSize > 1, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
