package com.evmenex.merokundali.Class;

/**
 * Addresses of the app's server: the SOAP endpoint (namespace "WebServices") and the JSON feeds.
 * They point at a server on this machine.
 */
public class AppUrl {

    public static final String main_url = "http://127.0.0.1:8089/WebServices.asmx";

    public static final String API_GET_TOP_NEWS_DETAIL = "http://127.0.0.1:8089/api/news/top";

    /** News of one category; the caller appends "?Category_ID=" + id. */
    public static final String API_GET_NEWS_DETAIL = "http://127.0.0.1:8089/api/news";

    public static final String API_GET_NEWS_CATEGORY = "http://127.0.0.1:8089/api/news/categories";

    /** Videos of one category; the caller appends "?Category_ID=" + id. */
    public static final String API_GET_VIDEO_DETAIL = "http://127.0.0.1:8089/api/video";

    public static final String API_GET_VIDEO_CATEGORY = "http://127.0.0.1:8089/api/video/categories";

    public static final String API_GET_FOREX = "http://127.0.0.1:8089/api/forex";

    public static final String API_GET_COMPANY = "http://127.0.0.1:8089/api/company";

    public static final String YT_API_KEY = "youtube-api-key";

    /** The IPO result of one BOID in the issue of the company with that symbol. */
    public static String API_GET_IPO_RESULT(String code, String boid) {
        return "http://127.0.0.1:8089/api/ipo-result?company=" + code + "&boid=" + boid;
    }

    /** The forecast for the place nearest a latitude and longitude. */
    public static String API_GET_WEATHER(String lat, String lon) {
        return "http://127.0.0.1:8089/api/weather?lat=" + lat + "&lon=" + lon;
    }
}
