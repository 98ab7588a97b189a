/*
 * Plain holder for one calendar event row: all eight fields are public Strings, null until set,
 * with pass-through accessors that neither parse nor check.
 */
package com.evmenex.merokundali.Class;

/**
 * One tbl_event row. nepalidate is "yyyy/MM/dd"; event "--" means no named event;
 * isholiday is "1" or "0".
 */
public class EventInfo {
    public String englishDate;
    /**
     * Same layout that Function.getTodayNepaliDate returns and that
     * Function.getFormatedNepaliDateOf reads.
     */
    public String nepalidate;
    public String year;
    public String month;
    public String day;
    /**
     * Test for the "--" marker before showing this text as an event name.
     */
    public String event;
    public String tithi;
    /**
     * Being text, the flag is tested by string comparison such as "1".equals(isholiday), which is
     * also false on null.
     */
    public String isholiday;

    public String getEnglishDate() {
        return englishDate;
    }

    public void setEnglishDate(String englishDate) {
        this.englishDate = englishDate;
    }

    public String getNepalidate() {
        return nepalidate;
    }

    public void setNepalidate(String nepalidate) {
        this.nepalidate = nepalidate;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTithi() {
        return tithi;
    }

    public void setTithi(String tithi) {
        this.tithi = tithi;
    }

    public String getIsholiday() {
        return isholiday;
    }

    public void setIsholiday(String isholiday) {
        this.isholiday = isholiday;
    }
}
