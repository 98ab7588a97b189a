/*
 * Plain holder for one category: catID and catName as public Strings with getters and setters;
 * parse catID before using it as a number.
 */
package com.evmenex.merokundali.Class;

/**
 * One category: its id (decimal text) and name.
 */
public class CatInfo {
    public String catID;
    public String catName;

    public String getCatID() {
        return catID;
    }

    public void setCatID(String catID) {
        this.catID = catID;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
