package com.evmenex.merokundali.Class;

/**
 * One Nepali month: its name and its number "01" to "12".
 */
public class MonthInfo {
    public String month;
    public String id;

    public MonthInfo(String month, String id) {
        this.month = month;
        this.id = id;
    }

    public String getMonth() {
        return month;
    }

    public String getId() {
        return id;
    }
}
