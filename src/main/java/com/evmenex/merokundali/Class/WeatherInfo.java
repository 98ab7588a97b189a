/*
 * Plain holder for one forecast step: each field is a public String, null until set, with
 * pass-through accessors.
 */
package com.evmenex.merokundali.Class;

/**
 * One forecast step: condition, temperature and time as text.
 */
public class WeatherInfo {
    public String descr;
    /**
     * Text, so parse it before comparing or converting units.
     */
    public String temp;
    public String time;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
