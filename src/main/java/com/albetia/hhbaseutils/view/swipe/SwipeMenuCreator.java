package com.albetia.hhbaseutils.view.swipe;

/**
 * Fills the swipe menu of a row of the given adapter view type.
 */
public interface SwipeMenuCreator {
    /**
     * Called once for each newly created row; a reused row keeps the menu it was built with.
     */
    boolean create(SwipeMenu menu, int viewType);
}
