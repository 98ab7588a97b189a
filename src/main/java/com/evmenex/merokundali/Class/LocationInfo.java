/*
 * Plain holder for one search hit: fields are public Strings, null until set, with pass-through
 * accessors.
 */
package com.evmenex.merokundali.Class;

/**
 * One place found by the location search, with its coordinates as text.
 */
public class LocationInfo {
    public String name;
    /**
     * Coordinates are text, so they need Double.parseDouble before any map or distance use.
     */
    public String latitude;
    public String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
