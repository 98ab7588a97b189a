package com.evmenex.merokundali.Class;

import com.evmenex.merokundali.NepaliDate.DateUtils;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers shared by the screens. English dates travel as "yyyy-MM-dd" (today's date, the
 * server's en_date), Nepali dates as "yyyy/MM/dd" with ASCII digits (the event table key), and
 * both are shown in the forms made here. Formats use Locale.US so digits stay ASCII.
 */
public class Function {
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
            "Friday", "Saturday"};
    private static final String[] NEPALI_DAYS = {"आइतबार", "सोमबार", "मंगलबार", "बुधबार",
            "बिहीबार", "शुक्रबार", "शनिबार"};

    /**
     * Today's English date, e.g. "2024-03-15".
     */
    public static String gettodaydate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Today's Nepali date, e.g. "2080/12/02".
     */
    public static String getTodayNepaliDate() {
        return String.valueOf(new com.evmenex.merokundali.NepaliDate.Date(Calendar.getInstance()).convertToNepali());
    }

    /**
     * e.g. "2080".
     */
    public static String getTodayNepaliYear() {
        return getTodayNepaliDate().substring(0, 4);
    }

    /**
     * "01" to "12".
     */
    public static String getTodayNepaliMonth() {
        return getTodayNepaliDate().substring(5, 7);
    }

    public static String getFormatedTodayNepaliDate() {
        return getFormatedNepaliDateOf(getTodayNepaliDate());
    }

    /**
     * "2080/01/05" gives "२०८० बैशाख ५"; other text comes back unchanged.
     */
    public static String getFormatedNepaliDateOf(String date) {
        try {
            return nepaliText(date);
        } catch (RuntimeException e) {
            return date;
        }
    }

    /**
     * "2080/01/05" gives "वि.सं. २०८० बैशाख ५ गते"; other text comes back unchanged.
     */
    public static String getFormatedFullNepaliDate(String date) {
        try {
            return "वि.सं. " + nepaliText(date) + " गते";
        } catch (RuntimeException e) {
            return date;
        }
    }

    /**
     * "Sunday" (or "Sun") gives "आइतबार"; an unknown name comes back unchanged.
     */
    public static String getDayInNepali(String day) {
        for (int i = 0; i < DAYS.length; i++) {
            if (day != null && day.length() >= 3 && DAYS[i].regionMatches(true, 0, day, 0, 3))
                return NEPALI_DAYS[i];
        }
        return day;
    }

    /**
     * Nepali "2080/01/01" gives the English date as "2023/04/14"; a date that cannot be converted
     * gives "".
     */
    public static String convertIntoEnglishDate(String date) {
        try {
            return String.valueOf(DateUtils.getEnglishDate(nepaliDate(date)));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * An English date as gettodaydate writes it, "2023-04-14"; other text comes back unchanged.
     */
    public static String getFormattedDateOf2(String date) {
        Date d = parse(date);
        return d == null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    /**
     * An English date for display, "14 Apr 2023"; other text comes back unchanged.
     */
    public static String getFormattedDateOf(String date) {
        Date d = parse(date);
        return d == null ? date : new SimpleDateFormat("dd MMM yyyy", Locale.US).format(d);
    }

    /**
     * Same display as getFormattedDateOf, for the forex publish date.
     */
    public static String getFormattedDateOf_(String date) {
        return getFormattedDateOf(date);
    }

    /**
     * null when the text is not an English date.
     */
    public static Date convertToDate(String date) {
        return parse(date);
    }

    /**
     * Days from today to other: "आज", "३ दिन बाँकी" or "३ दिन अघि"; "" when either is missing.
     */
    public static String getday(Date today, Date other) {
        if (today == null || other == null)
            return "";
        // Rounded, so an hour of daylight saving does not change the count.
        long days = Math.round((other.getTime() - today.getTime()) / (24.0 * 60 * 60 * 1000));
        if (days == 0)
            return "आज";
        return NepaliTranslator.getNumber(String.valueOf(Math.abs(days))) + (days > 0 ? " दिन बाँकी" : " दिन अघि");
    }

    /**
     * A month name as NepaliTranslator.getMonth writes it gives "01" to "12"; any other text
     * gives "".
     */
    public static String getMonthID(String month) {
        for (int i = 1; i <= 12; i++) {
            if (NepaliTranslator.getMonth(i).equals(month))
                return String.format(Locale.US, "%02d", i);
        }
        return "";
    }

    /**
     * Rating "1" to "5" gives smiley 0 (terrible) to 4 (great).
     */
    public static int getSmile(String rating) {
        return Integer.parseInt(rating) - 1;
    }

    /**
     * Reads "yyyy/MM/dd" in ASCII or Nepali digits.
     */
    private static com.evmenex.merokundali.NepaliDate.Date nepaliDate(String date) {
        String[] part = NepaliTranslator.getNumber2(date).split("/");
        return new com.evmenex.merokundali.NepaliDate.Date(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
    }

    private static String nepaliText(String date) {
        com.evmenex.merokundali.NepaliDate.Date d = nepaliDate(date);
        return NepaliTranslator.getNumber(String.valueOf(d.year)) + " " + NepaliTranslator.getMonth(d.month) + " " + NepaliTranslator.getNumber(String.valueOf(d.day));
    }

    /**
     * Accepts "yyyy-MM-dd", "yyyy/MM/dd" and "MM/dd/yyyy", each possibly followed by a time; null
     * when none fits.
     */
    private static Date parse(String date) {
        if (date == null)
            return null;
        for (String pattern : new String[]{"yyyy-MM-dd", "yyyy/MM/dd", "MM/dd/yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(date);
            } catch (ParseException e) {
                // Try the next layout.
            }
        }
        return null;
    }
}
