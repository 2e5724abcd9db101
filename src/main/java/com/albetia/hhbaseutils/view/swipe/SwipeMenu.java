package com.albetia.hhbaseutils.view.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind a list row when it is swiped to the left.
 */
public class SwipeMenu {
    /**
     * Items appear as buttons from left to right in the order they were added.
     */
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
