package com.evmenex.merokundali.Weather;

import com.evmenex.merokundali.R;

/**
 * Nepali text and icon for a forecast's condition (Clear, Clouds, Rain, Mist). An unknown
 * condition keeps its own text and gets the default icon.
 */
public class WeatherUtility {

    public static String getNepaliDescr(String descr) {
        switch (descr) {
            case "Clear":
                return "सफा आकाश";
            case "Clouds":
                return "बादल";
            case "Rain":
                return "वर्षा";
            case "Mist":
                return "कुहिरो";
            default:
                return descr;
        }
    }

    public static int getWeatherIcon(String descr) {
        switch (descr) {
            case "Clear":
                return R.drawable.ic_weather_clear;
            case "Clouds":
                return R.drawable.ic_weather_clouds;
            case "Rain":
                return R.drawable.ic_weather_rain;
            case "Mist":
                return R.drawable.ic_weather_mist;
            default:
                return R.drawable.ic_weather_default;
        }
    }
}
