package com.evmenex.merokundali.Class;

import java.util.Locale;

/**
 * Builds a flag emoji from a locale's country code. Forex passes three-letter currency codes
 * ("USD", "INR", "EUR"), whose first two letters are the country (or "EU"), so only those two are
 * turned into regional-indicator symbols.
 */
public class CountryFlags {

    private static final int REGIONAL_INDICATOR_A = 0x1F1E6;

    public static String localeToEmoji(Locale locale) {
        String code = locale.getCountry().toUpperCase(Locale.US);
        if (code.length() < 2) {
            return "";
        }
        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            char c = code.charAt(i);
            if (c < 'A' || c > 'Z') {
                return "";
            }
            flag.appendCodePoint(REGIONAL_INDICATOR_A + (c - 'A'));
        }
        return flag.toString();
    }
}
