/*
 * Plain holder for one news item: every field is a public String, null until set, with
 * pass-through accessors.
 */
package com.evmenex.merokundali.Class;

/**
 * One news item. title and descr hold HTML; "-" marks a missing logo or banner; viewID "0"
 * or "1" picks the row layout.
 */
public class NewsInfo {
    /**
     * catID has only a setter; read it through the public field.
     */
    public String catID;
    public String author;
    /**
     * Check logo and banner against "-" before loading them as image URLs.
     */
    public String logo;
    public String date;
    public String title;
    /**
     * Holds HTML markup, so it needs an HTML-aware view or conversion before it is shown as text.
     */
    public String descr;
    public String banner;
    /**
     * Text, not an int: compare with equals("1") rather than as a number.
     */
    public String viewID;
    public String redUrl;

    public void setCatID(String catID) {
        this.catID = catID;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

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

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public String getRedUrl() {
        return redUrl;
    }

    public void setRedUrl(String redUrl) {
        this.redUrl = redUrl;
    }
}
