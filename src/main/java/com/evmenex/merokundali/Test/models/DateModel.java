package com.evmenex.merokundali.Test.models;

/**
 * A Nepali year and month, the month counted from 0 (Baisakh).
 */
public class DateModel {
    private final int year;
    private final int month;

    public DateModel(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
