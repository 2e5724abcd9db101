/*
 * Immutable calendar day of year, 0-based month and day of month, compared by value so that two
 * Dates with the same three fields are equal and hash alike.
 */
package com.cydario.calendar.entity;

/**
 * A calendar day. The month is 0-based, as in java.util.Calendar.
 */
public class Date {
    private final int year;
    private final int month;
    private final int dayOfMonth;

    public Date(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Date)) {
            return false;
        }
        Date other = (Date) o;
        return year == other.year && month == other.month && dayOfMonth == other.dayOfMonth;
    }

    @Override
    public int hashCode() {
        // Example: Date(2024, 2, 5) gives (2024 * 12 + 2) * 31 + 5 = 24290 * 31 + 5 = 752995;
        // equal Dates always give equal hashes.
        return (year * 12 + month) * 31 + dayOfMonth;
    }
}
