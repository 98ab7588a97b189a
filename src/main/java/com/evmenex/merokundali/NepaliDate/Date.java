package com.evmenex.merokundali.NepaliDate;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day as year, month and day, with month 1-based (1 is Baisakh or January). The calendar is the
 * one the caller means: convertToEnglish reads this date as Nepali (BS), convertToNepali reads it
 * as English (AD), and both return a new object.
 */
public class Date {
    public int year, month, day;

    public Date(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The English date of c; Calendar.MONTH is 0-based, so one is added.
     */
    public Date(Calendar c) {
        this(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public Date convertToEnglish() {
        return DateUtils.getEnglishDate(this);
    }

    public Date convertToNepali() {
        return DateUtils.getNepaliDate(this);
    }

    /**
     * "yyyy/MM/dd", zero-padded: callers parse it with SimpleDateFormat("yyyy/MM/dd") and take
     * substring(0,4) as the year, e.g. "2080/05/12".
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
