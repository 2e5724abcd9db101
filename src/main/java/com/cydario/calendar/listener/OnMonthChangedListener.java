package com.cydario.calendar.listener;

import com.cydario.calendar.entity.Date;

/**
 * Called when the calendar moves to another month; the date is the first day of that month.
 */
public interface OnMonthChangedListener {
    /**
     * Called after the title and cells already show the new month.
     */
    void onMonthChanged(Date date);
}
