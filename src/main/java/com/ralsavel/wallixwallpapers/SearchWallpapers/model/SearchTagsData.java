package com.ralsavel.wallixwallpapers.SearchWallpapers.model;

/**
 * One search suggestion.
 */
public class SearchTagsData {

    private String name;

    public String getName() {
        return name;
    }

    /**
     * The suggestion list shows this text, and a picked suggestion is searched with it.
     */
    @Override
    public String toString() {
        return name;
    }
}
