/*
 * Plain mutable holder of twenty text values, all String, with a getter and setter for each.
 * Nothing converts, validates or computes, so dates, times and every other entry keep whatever
 * text the caller put in. Any of them stays null until set. The fields are public, so callers can
 * read or write them directly or through the accessors with the same effect, since each accessor
 * only reads or assigns its field.
 */
package com.evmenex.merokundali.Class;

/**
 * A fresh instance has every field null. No constructor is declared, so only the implicit
 * no-argument one exists, and code that reads a field must allow for null when the matching setter
 * was never called.
 */
public class PanchangaInfo {
    /**
     * The two date fields hold separate strings. Nothing ties en_date to np_date, so setting one
     * does not change the other, and any agreement between them rests with whoever fills the
     * object.
     */
    public String en_date  ;
    public String np_date ;
    public String day ;
    /**
     * These are kept as text rather than a time type, so any arithmetic or comparison on them
     * needs parsing first.
     */
    public String sunrise ;
    public String sunset ;
    public String tithi ;
    public String rahukal ;
    public String yamghantak ;
    public String gulikal ;
    public String abhijitmurhat ;
    public String karan ;
    public String nakeshtra ;
    public String yog ;
    public String chandrarashi ;
    public String anandyog ;
    public String amrtikal ;
    public String swarthasidhiyog ;

    /**
     * rashiname and rashitime form a separate pair, set independently of the fields above, and
     * nothing keeps the two in step.
     */
    public String rashiname ;
    public String rashitime ;


    public String td_event;




    public String getEn_date() {
        return en_date;
    }

    public void setEn_date(String en_date) {
        this.en_date = en_date;
    }

    public String getNp_date() {
        return np_date;
    }

    public void setNp_date(String np_date) {
        this.np_date = np_date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getTithi() {
        return tithi;
    }

    public void setTithi(String tithi) {
        this.tithi = tithi;
    }

    public String getRahukal() {
        return rahukal;
    }

    public void setRahukal(String rahukal) {
        this.rahukal = rahukal;
    }

    public String getYamghantak() {
        return yamghantak;
    }

    public void setYamghantak(String yamghantak) {
        this.yamghantak = yamghantak;
    }

    public String getGulikal() {
        return gulikal;
    }

    public void setGulikal(String gulikal) {
        this.gulikal = gulikal;
    }

    public String getAbhijitmurhat() {
        return abhijitmurhat;
    }

    public void setAbhijitmurhat(String abhijitmurhat) {
        this.abhijitmurhat = abhijitmurhat;
    }

    public String getKaran() {
        return karan;
    }

    public void setKaran(String karan) {
        this.karan = karan;
    }

    public String getNakeshtra() {
        return nakeshtra;
    }

    public void setNakeshtra(String nakeshtra) {
        this.nakeshtra = nakeshtra;
    }

    public String getYog() {
        return yog;
    }

    public void setYog(String yog) {
        this.yog = yog;
    }

    public String getChandrarashi() {
        return chandrarashi;
    }

    public void setChandrarashi(String chandrarashi) {
        this.chandrarashi = chandrarashi;
    }

    public String getAnandyog() {
        return anandyog;
    }

    public void setAnandyog(String anandyog) {
        this.anandyog = anandyog;
    }

    public String getAmrtikal() {
        return amrtikal;
    }

    public void setAmrtikal(String amrtikal) {
        this.amrtikal = amrtikal;
    }

    public String getSwarthasidhiyog() {
        return swarthasidhiyog;
    }

    public void setSwarthasidhiyog(String swarthasidhiyog) {
        this.swarthasidhiyog = swarthasidhiyog;
    }

    public String getRashiname() {
        return rashiname;
    }

    public void setRashiname(String rashiname) {
        this.rashiname = rashiname;
    }

    public String getRashitime() {
        return rashitime;
    }

    public void setRashitime(String rashitime) {
        this.rashitime = rashitime;
    }

    public String getTd_event() {
        return td_event;
    }

    public void setTd_event(String td_event) {
        this.td_event = td_event;
    }
}
