/*
 * Holds one album record parsed from the web service, with public fields and matching getters and
 * setters. Activity_podcast sets only catname, catID, albumName, albumPrev and albumID. The
 * description, author and per-podcast fields stay null in this code.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum;

import android.os.Parcel;
import android.os.Parcelable;

public class PodcastInfo implements Parcelable {
    /**
     * Grouping in populate compares this value case-sensitively with the section name, while the
     * catID lookup compares it ignoring case.
     */
    public String catname;
    public String catID;
    public String albumName;
    /**
     * The cover image URL, later loaded by Picasso and sent on as the "banner" extra.
     */
    public String albumPrev;
    public String albumID;
    public String albumDescr;
    public String Author;
    public String podName;
    public String podUrl;
    public String podDate;

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatID() {
        return catID;
    }

    public void setCatID(String catID) {
        this.catID = catID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumPrev() {
        return albumPrev;
    }

    public void setAlbumPrev(String albumPrev) {
        this.albumPrev = albumPrev;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getAlbumDescr() {
        return albumDescr;
    }

    public void setAlbumDescr(String albumDescr) {
        this.albumDescr = albumDescr;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getPodName() {
        return podName;
    }

    public void setPodName(String podName) {
        this.podName = podName;
    }

    public String getPodUrl() {
        return podUrl;
    }

    public void setPodUrl(String podUrl) {
        this.podUrl = podUrl;
    }

    public String getPodDate() {
        return podDate;
    }

    public void setPodDate(String podDate) {
        this.podDate = podDate;
    }

    /**
     * 0 declares that the parcelled contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
