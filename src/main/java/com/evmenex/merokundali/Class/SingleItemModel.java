package com.evmenex.merokundali.Class;

/**
 * One book card of a book section: name, file URL, cover image URL and the ids it came with.
 */
public class SingleItemModel {
    public String id;
    public String name;
    public String url;
    public String redID;
    public String catID;
    public String prev;

    public SingleItemModel(String id, String name, String url, String redID, String catID, String prev) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.redID = redID;
        this.catID = catID;
        this.prev = prev;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getRedID() {
        return redID;
    }

    public String getPrev() {
        return prev;
    }
}
