/*
 * Checks the date helpers directly, without an activity. label runs a Nepali date through
 * conversion to English, reformatting and parsing, then asks getday for its distance from a given
 * today. The other tests cover the display formats, a UTC time read in the device's zone, and
 * Nepali month names mapping back to their numbers.
 */
package com.evmenex.merokundali.Class;

import com.evmenex.merokundali.NepaliDate.NepaliTranslator;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class FunctionTest {

    /**
     * The chain the event list and the calendar use to label a Nepali date from today.
     */
    private static String label(String today, String nepaliDate) {
        return Function.getday(Function.convertToDate(today), Function.convertToDate(Function.getFormattedDateOf2(Function.convertIntoEnglishDate(nepaliDate))));
    }

    @Test
    public void dayLabels() {
        assertEquals("आज", label(Function.gettodaydate(), Function.getTodayNepaliDate()));
        // 2080/01/04 is 2023-04-17, three days after the given today.
        assertEquals("३ दिन बाँकी", label("2023-04-14", "2080/01/04"));
        // 2080/01/01 is 2023-04-14, three days before the given today.
        assertEquals("३ दिन अघि", label("2023-04-17", "2080/01/01"));
        // A stored English date that is only a year, or no date at all.
        assertEquals("", Function.getday(Function.convertToDate(Function.gettodaydate()), Function.convertToDate("2080")));
        assertEquals("", label("2023-04-14", null));
    }

    @Test
    public void displayFormats() {
        assertEquals("15 Mar 2024", Function.getFormattedDateOf("2024-03-15"));
        assertEquals("15 Mar 2024", Function.getFormattedDateOf("03/15/2024 10:05:00 AM"));
        // Text that fits neither format comes back unchanged.
        assertEquals("soon", Function.getFormattedDateOf("soon"));
        assertEquals("२०८० बैशाख ५", Function.getFormatedNepaliDateOf("2080/01/05"));
        assertEquals("आइतबार", Function.getDayInNepali("Sunday"));
    }

    @Test
    public void aUtcTimeReadsInTheDevicesZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
        try {
            // Kathmandu is UTC+5:45, so 04:15 UTC reads as 10:00 AM.
            assertEquals("03/15/2024 10:00:00 AM", TimeStamp.getYtTime("2024-03-15T04:15:00Z"));
        } finally {
            // Restores the default zone so that later tests in the same JVM are unaffected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void monthNamesParseBack() {
        for (int i = 1; i <= 12; i++)
            assertEquals(String.format("%02d", i), Function.getMonthID(NepaliTranslator.getMonth(i)));
        // A romanised month name is not recognised and gives the empty string.
        assertEquals("", Function.getMonthID("Baisakh"));
    }
}
