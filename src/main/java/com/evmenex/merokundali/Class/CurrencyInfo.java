/*
 * Plain holder for one currency row: every field is a public String, null until set, and the
 * accessors read or write it with no parsing or checks.
 */
package com.evmenex.merokundali.Class;

/**
 * One row of currency_tb: country label, currency code and rates as text.
 */
public class CurrencyInfo {
    public String countryName;
    public String countryCode;
    /**
     * Rates stay as stored text, so any sum or comparison must parse them first.
     */
    public String buy;
    public String sell;
    public String unit;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
