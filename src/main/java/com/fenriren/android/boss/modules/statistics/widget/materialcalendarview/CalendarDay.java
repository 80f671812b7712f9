/*
 * Immutable day value used by the calendar widget, the statistics listeners and OrderController.
 * It orders days through one packed int, converts to and from java.util.Calendar, and can be
 * written to a Parcel.
 */
package com.fenriren.android.boss.modules.statistics.widget.materialcalendarview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * One calendar day: year, month (0-based, as in Calendar) and day of month.
 */
public final class CalendarDay implements Parcelable {
    public final int year;
    public final int month;
    public final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Values are stored as given, with no check; month is expected to be 0-based, like the one
     * from the Calendar factory.
     */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** A fresh Calendar at 00:00 of this day; callers may change it. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, the time fields included, so the result is midnight of the
        // day and not the current time.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private int key() {
        // Example: month 11, day 31 adds 1131, which stays below 10000, so a later year always
        // sorts higher; month 0, day 5 adds only 5.
        return year * 10000 + month * 100 + day;
    }

    public boolean isBefore(CalendarDay other) {
        return key() < other.key();
    }

    public boolean isAfter(CalendarDay other) {
        return key() > other.key();
    }

    public boolean isEqual(CalendarDay other) {
        return other != null && key() == other.key();
    }

    /** True when first <= this <= last; a null bound is open. */
    public boolean isInRange(CalendarDay first, CalendarDay last) {
        // Example: with first null and last set to day D, any day not after D is in range, D
        // included.
        return !(first != null && isBefore(first)) && !(last != null && isAfter(last));
    }

    @Override public boolean equals(Object o) {
        return o instanceof CalendarDay && isEqual((CalendarDay) o);
    }

    @Override public int hashCode() {
        return key();
    }

    @Override public String toString() {
        // month + 1 prints the month 1-based.
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
        @Override public CalendarDay createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel wrote them: year, month, day.
            return new CalendarDay(in.readInt(), in.readInt(), in.readInt());
        }

        @Override public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };
}
