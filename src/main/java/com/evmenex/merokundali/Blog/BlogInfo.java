/*
 * Plain holder for one blog post: every field is a public String, read and written directly or
 * through the accessors, with no checks or parsing of the values.
 */
package com.evmenex.merokundali.Blog;

/**
 * One blog post. "-" marks a missing logo or banner; viewID "0" or "1" picks the row
 * layout; postedDate is "MM/dd/yyyy hh:mm:ss a".
 */
public class BlogInfo {
    public String blogID;
    /**
     * catID has a setter but no getter, so it is read through the public field.
     */
    public String catID;
    public String author;
    public String logo;
    /**
     * Kept as text; parse it with the pattern above before comparing or formatting posted dates.
     */
    public String postedDate;
    public String title;
    public String descr;
    public String banner;
    public String viewID;
    /**
     * redurl, like catID, has only a setter; read it through the field.
     */
    public String redurl;

    public String getBlogID() {
        return blogID;
    }

    public void setBlogID(String blogID) {
        this.blogID = blogID;
    }

    public void setCatID(String catID) {
        this.catID = catID;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public void setRedurl(String redurl) {
        this.redurl = redurl;
    }
}
