package com.evmenex.merokundali.Test.calendar;

import android.content.Context;

import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.DateUtils;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.Test.models.DateModel;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Calendar pages for Activity_calendar: position p is the Nepali month year 2000 + p / 12, month
 * p % 12 + 1, as far as NepaliDate reaches (2099/12).
 */
public class Converter {
    private static final int START_YEAR = 2000;

    public Converter(Context context) {
    }

    public int getCalendarSize() {
        return 100 * 12;
    }

    /**
     * The English year in which the month of each position begins.
     */
    public Map<Integer, Integer> initialisePositionForEnglishYearToChange() {
        Map<Integer, Integer> years = new HashMap<>();
        for (int position = 0; position < getCalendarSize(); position++)
            years.put(position, firstDay(position).year);
        return years;
    }

    /**
     * The twelve English month names, starting with the month in which position 0 begins.
     */
    public String[] getNepaliEquivalentEnglishMonthList() {
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        String[] list = new String[12];
        for (int i = 0; i < 12; i++)
            list[i] = names[(firstDay(0).month - 1 + i) % 12];
        return list;
    }

    /**
     * The year in Nepali digits, two spaces, then the month name, e.g. "२०८०  बैशाख".
     */
    public String getTitle(int position) {
        return getEnglishEquivalentNepaliYear(START_YEAR + position / 12) + "  " + getNepaliMonthByIndex(position % 12 + 1);
    }

    public int getNumberOfDaysInSpecificMonth(int position) {
        return DateUtils.getDaysInMonth(START_YEAR + position / 12, position % 12 + 1);
    }

    /**
     * The column of day 1, 0 for Sunday.
     */
    public int getStartOfWeekInSpecificMonth(int position) {
        Date first = firstDay(position);
        return new GregorianCalendar(first.year, first.month - 1, first.day).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * The position of the Nepali month holding January 1 of englishYear.
     */
    public int getCurrentYearIndex(int englishYear) {
        Date nepali = new Date(englishYear, 1, 1).convertToNepali();
        return (nepali.year - START_YEAR) * 12 + nepali.month - 1;
    }

    public DateModel getCurrentNepaliDate() {
        Date today = new Date(Calendar.getInstance()).convertToNepali();
        return new DateModel(today.year, today.month - 1);
    }

    /**
     * A Nepali year in Nepali digits, as getTitle shows it.
     */
    public String getEnglishEquivalentNepaliYear(int year) {
        return NepaliTranslator.getNumber(String.valueOf(year));
    }

    /**
     * The name of month 1 (Baisakh) to 12, as getTitle shows it.
     */
    public String getNepaliMonthByIndex(int month) {
        return NepaliTranslator.getMonth(month);
    }

    private Date firstDay(int position) {
        return new Date(START_YEAR + position / 12, position % 12 + 1, 1).convertToEnglish();
    }
}
