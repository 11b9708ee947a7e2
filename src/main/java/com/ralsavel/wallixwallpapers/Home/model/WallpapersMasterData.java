package com.ralsavel.wallixwallpapers.Home.model;

/**
 * One wallpaper of a list response. Field names copy the JSON keys.
 */
public class WallpapersMasterData {

    private String nid;
    private Image thumbnail_image;

    public String getNid() {
        return nid;
    }

    public Image getThumbnail_image() {
        return thumbnail_image;
    }
}
