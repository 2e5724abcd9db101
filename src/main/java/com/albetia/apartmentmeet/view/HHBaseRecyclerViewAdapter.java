/*
 * Binds a list of items to a RecyclerView through one item layout shared by all rows. Each new
 * holder is a HHBaseViewHolder inflated from the subclass's layout id. On bind, the adapter first
 * attaches the optional item click listener to the row, then hands the holder and position to the
 * subclass's bindViewHolderData to fill. The item count follows the list passed at construction,
 * so the list and the adapter must change together.
 */
package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the item layout and fill each holder; a set
 * OnItemClickListener hears taps on whole items.
 */
public abstract class HHBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<HHBaseViewHolder> {
    private final Context context;
    private final List<T> listData;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onChatItemClick(View view, int position);
    }

    public HHBaseRecyclerViewAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    protected abstract int getViewHolderLayoutId();

    protected abstract void bindViewHolderData(HHBaseViewHolder holder, int position);

    public Context getContext() {
        return context;
    }

    public List<T> getListData() {
        return listData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HHBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView itself adds the view later.
        return new HHBaseViewHolder(LayoutInflater.from(context).inflate(getViewHolderLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final HHBaseViewHolder holder, int position) {
        // A listener set after rows are bound reaches those rows only when they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // correct after rows above move; it can be NO_POSITION (-1) while a change is
                    // pending.
                    onItemClickListener.onChatItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        bindViewHolderData(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return listData == null ? 0 : listData.size();
    }
}
