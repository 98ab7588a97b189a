/*
 * Plain holder for one appointer: id, first and last name, designation and image, each a public
 * String with a getter and setter and no checks.
 */
package com.evmenex.merokundali.Class;

/**
 * One featured appointer row of FeatAppointerDbhelper. The image may be "" or "-" when
 * there is none.
 */
public class AppointerInfo {
    public String appointerID;
    public String first;
    public String last;
    public String designation;
    /**
     * Code that loads the image has to test for both "" and "-" before treating the value as an
     * address.
     */
    public String image;

    public String getAppointerID() {
        return appointerID;
    }

    public void setAppointerID(String appointerID) {
        this.appointerID = appointerID;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
