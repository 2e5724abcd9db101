/*
 * Caches an item's child views by id, so repeated binds of a recycled holder do not walk the view
 * tree with findViewById each time. The typed getters only cast the cached view.
 */
package com.albetia.apartmentmeet.view;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder that looks each child up once and keeps it by id.
 */
public class HHBaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public HHBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // Only a non-null cached view skips the search; an id absent from the item caches null, so
        // it is searched again on each call and setText then throws.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public void setText(int id, String text) {
        getTextView(id).setText(text);
    }
}
