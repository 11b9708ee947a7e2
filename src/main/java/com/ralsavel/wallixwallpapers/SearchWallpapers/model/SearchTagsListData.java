package com.ralsavel.wallixwallpapers.SearchWallpapers.model;

import java.util.ArrayList;

/**
 * POJO for get Tags list Search Wallpapers Response.
 */
public class SearchTagsListData {
    public ArrayList<SearchTagsData> SearchTags;
    public String success;

    /**
     * Create an instance of SearchTagsData which is use to as singleton object.
     */
    private static final SearchTagsData holder=new SearchTagsData();

    /**
     * @return Instance of SearchTagsData which is singleton object.
     */
    public static SearchTagsData getInstance(){
        // Always returns the same SearchTagsData, created when this class loads. It is unrelated
        // to SearchTags, and any state set on it is shared by every caller.
        return holder;
    }

    /**
     * Get list of Tags in Search response
     * @return list of Tags
     */
    public ArrayList<SearchTagsData> getSearchTags() {
        // Null until set. The setter stores the given list itself.
        return SearchTags;
    }

    /**
     * Set List of tags.
     * @param searchTags list of tags.
     */
    public void setSearchTags(ArrayList<SearchTagsData> searchTags) {
        this.SearchTags = searchTags;
    }

    /**
     * @return Success object.
     */
    public String getSuccess() {
        return success;
    }

    /**
     * @param success Success object.
     */
    public void setSuccess(String success) {
        this.success = success;
    }
}
