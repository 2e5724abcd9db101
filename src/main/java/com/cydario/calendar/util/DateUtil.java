package com.cydario.calendar.util;

import com.cydario.calendar.entity.Date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers for the calendar; months are 0-based.
 */
public class DateUtil {

    /**
     * Formats the day with a SimpleDateFormat pattern, e.g. (2024, 2, 5, "yyyyMMdd") gives
     * "20240305".
     */
    public static String formatDate(int year, int month, int day, String pattern) {
        // A new formatter is created on each call, in the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(toCalendar(year, month, day).getTime());
    }

    public static Date today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar's month is 0-based, as Date expects.
        return new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The first day of the current month.
     */
    public static Date currentMonth() {
        Date today = today();
        return new Date(today.getYear(), today.getMonth(), 1);
    }

    /**
     * The first day of the month after the given date's month.
     */
    public static Date nextMonth(Date date) {
        Calendar calendar = toCalendar(date.getYear(), date.getMonth(), 1);
        calendar.add(Calendar.MONTH, 1);
        return new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
    }

    public static int getDayCountOfMonth(Date date) {
        // getActualMaximum gives 28 to 31 days; month 1 of 2024 gives 29.
        return toCalendar(date.getYear(), date.getMonth(), 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Calendar toCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result holds no time of day.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
