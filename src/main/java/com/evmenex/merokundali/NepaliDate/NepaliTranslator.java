package com.evmenex.merokundali.NepaliDate;

/**
 * Nepali digits, month names and short weekday names. The month names are the spellings the
 * event list and Function.getMonthID use, so text made here can be parsed back there.
 */
public class NepaliTranslator {
    private static final String[] MONTHS = {"बैशाख", "जेष्ठ", "आषाढ", "श्रावन", "भाद्र", "असोज",
            "कार्तिक", "मंसिर", "पौष", "माघ", "फागुन", "चैत्र"};
    private static final String[] SHORT_DAYS = {"आइत", "सोम", "मंगल", "बुध", "बिही", "शुक्र", "शनि"};

    /**
     * ASCII digits to Nepali digits, every other character unchanged, so a second call changes
     * nothing: "2080/05" gives "२०८०/०५".
     */
    public static String getNumber(String number) {
        StringBuilder builder = new StringBuilder(number);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9')
                builder.setCharAt(i, (char) ('०' + (c - '0')));
        }
        return builder.toString();
    }

    /**
     * Nepali digits back to ASCII digits, every other character unchanged: "२०८०" gives "2080".
     */
    public static String getNumber2(String number) {
        StringBuilder builder = new StringBuilder(number);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '०' && c <= '९')
                builder.setCharAt(i, (char) ('0' + (c - '०')));
        }
        return builder.toString();
    }

    /**
     * month is 1-based: 1 gives बैशाख.
     */
    public static String getMonth(int month) {
        return MONTHS[month - 1];
    }

    /**
     * Header column 0 to 6, Sunday first, so column 6 is Saturday.
     */
    public static String getShortDay(int position) {
        return SHORT_DAYS[position];
    }
}
