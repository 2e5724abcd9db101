package com.cydario.calendar.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.cydario.calendar.CalendarView;
import com.cydario.calendar.entity.Date;

/**
 * Supplies the day cell layout and the data behind it; subclasses style each cell in
 * onBindVague. The months passed in are 0-based.
 */
public abstract class VagueAdapter<T> {
    protected T data;
    private final int vagueLayoutId;
    /**
     * Set by CalendarView.setVagueAdapter; until then the notify calls do nothing.
     */
    private CalendarView calendarView;

    public VagueAdapter(@LayoutRes int vagueLayoutId) {
        this.vagueLayoutId = vagueLayoutId;
    }

    public int getVagueLayoutId() {
        return vagueLayoutId;
    }

    public void setCalendarView(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * For each bound day, bindCell calls flagToday or flagNotToday, then onBindVague.
     */
    public void flagToday(View today) {
    }

    public void flagNotToday(View notToday, Date notTodayTime) {
    }

    public void onBindVague(View convertView, int year, int month, int day) {
    }

    /**
     * Redraws the month the calendar shows.
     */
    public void notifyDataSetChanged() {
        if (calendarView != null) {
            calendarView.refresh();
        }
    }

    /**
     * Redraws the calendar only when it shows the given month.
     */
    public void notifyDataSetChanged(int year, int month) {
        if (calendarView != null && calendarView.isShowing(year, month)) {
            calendarView.refresh();
        }
    }
}
