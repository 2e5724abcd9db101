package com.cydario.calendar.listener;

import android.view.View;

/**
 * Called when a day cell is tapped; the month is 0-based.
 */
public interface OnDateClickedListener {
    /**
     * The view is the tapped day cell.
     */
    void onDateClicked(View view, int year, int month, int day);
}
