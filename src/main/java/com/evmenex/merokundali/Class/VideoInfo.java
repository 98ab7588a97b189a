/*
 * Plain holder for one video: every field is a public String, null until set, with pass-through
 * accessors.
 */
package com.evmenex.merokundali.Class;

/**
 * One video; videoID is the YouTube link or id, banner its thumbnail URL.
 */
public class VideoInfo {
    /**
     * May hold a full link or a bare id, so code that builds a player URL must handle both forms.
     */
    public String videoID;
    public String title;
    public String author;
    public String logo;
    /**
     * Kept as text, with no parsing here.
     */
    public String postedDate;
    public String banner;
    public String descr;

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * descr has only a setter; read it through the public field.
     */
    public void setDescr(String descr) {
        this.descr = descr;
    }
}
