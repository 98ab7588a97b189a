/*
 * Plain holder for one book: its category name and id, name, view type, url, prev and redID, each
 * a public String.
 */
package com.evmenex.merokundali.Class;

/**
 * One book row of the getBookInfo response, grouped into sections by cat.
 */
public class BookInfo {
    /**
     * Rows with the same cat text land in one section, so differing spellings split a section.
     */
    public String cat;
    /**
     * catID has only a getter, so it is set through the public field.
     */
    public String catID;
    public String name;
    public String viewType;
    public String url;
    public String prev;
    public String redID;

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getCatID() {
        return catID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrev() {
        return prev;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public String getRedID() {
        return redID;
    }

    public void setRedID(String redID) {
        this.redID = redID;
    }
}
