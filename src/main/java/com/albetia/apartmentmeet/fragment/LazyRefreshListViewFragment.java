package com.albetia.apartmentmeet.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

/**
 * Paged list page of a tab; a row tap reaches onItemClickListener with the data index (header
 * rows excluded).
 */
public abstract class LazyRefreshListViewFragment<T> extends HHBaseListViewFragement<T> {

    protected abstract void onItemClickListener(int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows first; with one header, tap position 3 is data
        // index 2.
        int posi = position - getPageListView().getHeaderViewsCount();
        // Taps on headers or footers fall outside the data range and are dropped.
        if (posi >= 0 && posi < getPageDataList().size()) {
            onItemClickListener(posi);
        }
    }
}
