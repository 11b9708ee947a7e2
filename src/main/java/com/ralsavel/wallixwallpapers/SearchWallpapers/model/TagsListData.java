package com.ralsavel.wallixwallpapers.SearchWallpapers.model;

import java.util.ArrayList;

/**
 * POJO for get Tags list Response.
 */
public class TagsListData {

    /**
     * Null until set. The setter stores the given list reference itself.
     */
    public ArrayList<TagsData> tagsListData;

    /**
     * Get list of Tags
     * @return list of Tags
     */
    public ArrayList<TagsData> getTagsListData() {
        return tagsListData;
    }

    /**
     * set list of Tags
     * @param tagsListData list of Tags
     */
    public void setTagsListData(ArrayList<TagsData> tagsListData) {
        this.tagsListData = tagsListData;
    }
}
