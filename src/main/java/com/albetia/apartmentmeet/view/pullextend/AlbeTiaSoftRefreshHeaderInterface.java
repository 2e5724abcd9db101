package com.albetia.apartmentmeet.view.pullextend;

import android.view.View;

/**
 * A header that a list pulls open: it is told the height it gets and each step of the pull.
 */
public interface AlbeTiaSoftRefreshHeaderInterface {
    /**
     * This view is added to the list as its header.
     */
    View getRefreshHeaderView();

    /**
     * Pulled, but not far enough to stay open.
     */
    void pullToRefresh();

    /**
     * Pulled far enough: releasing keeps it open.
     */
    void releaseToRefresh();

    /**
     * Released and held open.
     */
    void refreshing();

    /**
     * Closed again.
     */
    void complete();

    /**
     * Height in px; 0 hides the header. ExpendListView calls this on every move of a pull.
     */
    void changeViewHeight(int newHeight);
}
