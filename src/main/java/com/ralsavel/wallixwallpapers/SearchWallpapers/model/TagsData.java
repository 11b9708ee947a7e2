package com.ralsavel.wallixwallpapers.SearchWallpapers.model;

/**
 * One tag of the tags list response.
 */
public class TagsData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
