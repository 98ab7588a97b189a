/*
 * Plain holder for one book section: fields are public and null until set, and the accessors pass
 * values straight through.
 */
package com.evmenex.merokundali.Class;

import java.util.ArrayList;

/**
 * One titled section of the book screen with its books; ord orders the sections.
 */
public class SectionDataModel {
    public String headerTitle;
    /**
     * Stored as text, and as strings "10" sorts before "2", so parse it before ordering sections.
     */
    public String ord;
    public String viewType;
    /**
     * The setter keeps the caller's own list, not a copy, so later changes to that list show in
     * this section.
     */
    public ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
