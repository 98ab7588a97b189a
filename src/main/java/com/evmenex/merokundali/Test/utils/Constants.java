package com.evmenex.merokundali.Test.utils;

/**
 * A class to give constants value which is used through out the application
 */
public class Constants {

    /**
     * Constants used in data communication between fragment and view pager adapter
     */
    public static final String NO_OF_DAYS = "no_of_days";
    /**
     * Bundle key carrying each month's week start index to CalendarFragment.
     */
    public static final String WEEK_START_INDEX= "week_start_index";
}
