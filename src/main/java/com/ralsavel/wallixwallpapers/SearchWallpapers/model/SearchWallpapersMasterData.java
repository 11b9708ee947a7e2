package com.ralsavel.wallixwallpapers.SearchWallpapers.model;

import com.ralsavel.wallixwallpapers.Home.model.Image;

/**
 * One wallpaper of a search response. Field names copy the JSON keys.
 */
public class SearchWallpapersMasterData {

    private String nid;
    private Image thumbnail_image;

    public String getNid() {
        return nid;
    }

    public Image getThumbnail_image() {
        return thumbnail_image;
    }
}
