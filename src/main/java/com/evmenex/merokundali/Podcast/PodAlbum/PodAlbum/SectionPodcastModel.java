/*
 * One category section: its header title, its albums, its category id and the ord string that
 * decides where the section sorts.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum;

import java.util.ArrayList;

public class SectionPodcastModel {
    private String headerTitle;
    private ArrayList<SecPodcast> allItemsInSection;
    /**
     * populate stores this id in lowercase.
     */
    private String CatID;
    /**
     * Sections are compared by ord length first and then by string order.
     */
    private String ord;
    public String getOrd() {
        return ord;
    }
    public void setOrd(String ord) {
        this.ord = ord;
    }
    public SectionPodcastModel() {
    }



    public String getCatID() {
        return CatID;
    }

    public void setCatID(String catID) {
        CatID = catID;
    }

    /**
     * Leaves CatID and ord null. populate's comparator calls getOrd().length(), so a section built
     * here needs setOrd before it is sorted.
     */
    public SectionPodcastModel(String headerTitle, ArrayList<SecPodcast> allItemsInSection) {
        this.headerTitle = headerTitle;
        this.allItemsInSection = allItemsInSection;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Returns the list itself, which PodcastAdapter passes straight to AlbumPodAdapter.
     */
    public ArrayList<SecPodcast> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SecPodcast> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

}
