/*
 * Plain holder for one album inside a section, read by AlbumPodAdapter for its cover, title and
 * id.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum;

public class SecPodcast {
    /**
     * The argument order is catName, prev, albumName, catID, albumID, and populate passes the
     * cover URL second. Swapping prev and albumName here would show the URL as the title.
     */
    public  SecPodcast(String catName,String prev, String albumName, String catID,String albumID){
        this.catName=catName;
        this.prev=prev;
        this.albumName=albumName;
        this.catID=catID;
        this.albumID=albumID;

    }
    /**
     * Leaves every field null until the setters are called.
     */
    public SecPodcast(){}

    public String getCatName() {
        return catName;

    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * prev is the cover image URL that Picasso loads into the card.
     */
    public String getPrev() {
        return prev;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCatID() {
        return catID;
    }

    public void setCatID(String catID) {
        this.catID = catID;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String catName;
    public String prev;
    public String albumName;
    public String catID;
    public String albumID;

}
