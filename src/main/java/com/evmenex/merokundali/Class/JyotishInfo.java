/*
 * Plain holder for one astrologer: each field is a public String, null until set, with
 * pass-through accessors.
 */
package com.evmenex.merokundali.Class;

/**
 * One astrologer (jyotish): id, name and image URL.
 */
public class JyotishInfo {
    public String jyotishID;
    public String name;
    /**
     * A URL string, not loaded image data.
     */
    public String image;

    public String getJyotishID() {
        return jyotishID;
    }

    public void setJyotishID(String jyotishID) {
        this.jyotishID = jyotishID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
