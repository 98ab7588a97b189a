/*
 * Plain holder for one notification: every field is a public String, null until set, with
 * pass-through accessors.
 */
package com.evmenex.merokundali.Class;

/**
 * One notification. "-" marks a missing action button, link or image.
 */
public class NotificationInfo {
    public String title;
    public String descr;
    /**
     * Kept as text, with no parsing here.
     */
    public String date;
    /**
     * Check actbtn against "-" before showing a button, and check redurl and imgurl the same way
     * before opening or loading them.
     */
    public String actbtn;
    public String redurl;
    public String imgurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getActbtn() {
        return actbtn;
    }

    public void setActbtn(String actbtn) {
        this.actbtn = actbtn;
    }

    public String getRedurl() {
        return redurl;
    }

    public void setRedurl(String redurl) {
        this.redurl = redurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
