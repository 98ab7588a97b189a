// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Test.calendar;

import android.content.Context;

import com.evmenex.merokundali.Test.models.DateModel;

import java.util.Map;

public class Converter {

    public Converter(Context context) {
    }

    public Map<Integer, Integer> initialisePositionForEnglishYearToChange() {
        return null;
    }

    public String[] getNepaliEquivalentEnglishMonthList() {
        return null;
    }

    public String getTitle(int position) {
        return null;
    }

    public int getCalendarSize() {
        return 0;
    }

    public int getNumberOfDaysInSpecificMonth(int position) {
        return 0;
    }

    public int getStartOfWeekInSpecificMonth(int position) {
        return 0;
    }

    public int getCurrentYearIndex(int englishYear) {
        return 0;
    }

    public DateModel getCurrentNepaliDate() {
        return null;
    }

    public String getEnglishEquivalentNepaliYear(int year) {
        return null;
    }

    public String getNepaliMonthByIndex(int month) {
        return null;
    }
}
