// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Weather;

public class WeatherUtility {

    public static String getNepaliDescr(String descr) {
        return null;
    }

    public static int getWeatherIcon(String descr) {
        return 0;
    }
}
