package com.evmenex.merokundali.MusicTool.Model;

/**
 * The playlist (album or station) being played: its id, title and image URL.
 */
public class Artist {
    public String artist_id;
    public String title;
    public String image;

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
