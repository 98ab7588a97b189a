/*
 * Tests the conversion between the Nepali (BS) and English (AD) calendars in both directions. It
 * also checks that dates which do not exist throw IllegalArgumentException, and that digits
 * translate between ASCII and Devanagari numerals.
 */
package com.evmenex.merokundali.NepaliDate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class NepaliDateTest {

    private static Date date(String text) {
        // The text is year/month/day separated by slashes. Each part is parsed as an int, so
        // leading zeros in the input are fine.
        String[] part = text.split("/");
        return new Date(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
    }

    private static void pair(String bs, String ad) {
        // Each pair is checked both ways, and the printed result must equal the input text
        // exactly, including its zero padding.
        assertEquals(ad, String.valueOf(date(bs).convertToEnglish()));
        assertEquals(bs, String.valueOf(date(ad).convertToNepali()));
    }

    @Test
    public void convertsBothWays() {
        pair("2000/01/01", "1943/04/14");
        pair("2080/01/01", "2023/04/14");
        pair("2081/01/01", "2024/04/13");
        // Across a Nepali month end, a Nepali year end and an English year end.
        pair("2080/01/31", "2023/05/14");
        // Consecutive Nepali days on either side of a month end must map to consecutive English
        // days.
        pair("2080/02/01", "2023/05/15");
        pair("2080/12/30", "2024/04/12");
        // This pair and the next test the same rule across the English year end.
        pair("2080/09/15", "2023/12/31");
        pair("2080/09/16", "2024/01/01");
    }

    @Test
    public void datesThatDoNotExistAreRefused() {
        // A 32nd day, a year just before the earliest one converted above, and a year far ahead
        // must all be refused.
        for (String bs : new String[]{"2080/01/32", "1999/12/30", "2100/01/01"}) {
            try {
                date(bs).convertToEnglish();
                fail(bs);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // 2023 is not a leap year, so this English day does not exist.
            date("2023/02/29").convertToNepali();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void digitsToNepaliAndBack() {
        String nepali = NepaliTranslator.getNumber("2080/05, 14:00");
        assertEquals("२०८०/०५, १४:००", nepali);
        // Adapter_Event applies getNumber twice to the same day.
        assertEquals(nepali, NepaliTranslator.getNumber(nepali));
        // getNumber2 reverses getNumber and leaves text that already uses ASCII digits unchanged.
        assertEquals("2080/05, 14:00", NepaliTranslator.getNumber2(nepali));
        assertEquals("07", NepaliTranslator.getNumber2("07"));
    }
}
