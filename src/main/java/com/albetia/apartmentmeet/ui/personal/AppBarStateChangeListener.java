/*
 * Turns AppBarLayout offset callbacks into two hooks: getScroolY receives every raw offset, and
 * onStateChanged fires only when the bar moves between expanded, collapsed and in-between. The
 * last reported state is kept per listener instance and starts as IDLE.
 */
package com.albetia.apartmentmeet.ui.personal;

import android.support.design.widget.AppBarLayout;

/**
 * Reports every scroll offset of an AppBarLayout and, when it changes, whether the bar is fully
 * expanded, fully collapsed or in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Because this starts as IDLE, a first callback at offset 0 or at full collapse reports a
     * change, while a first callback mid-scroll does not.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        getScroolY(appBarLayout, verticalOffset);
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    public abstract void getScroolY(AppBarLayout appBarLayout, int verticalOffset);

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
