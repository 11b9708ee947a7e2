package com.ralsavel.wallixwallpapers.WallpaperDisplay.model;

/**
 * Answer to adding or removing a favourite. success is passed to the view as it comes.
 */
public class WallpaperFavoriteAddRemoveResponse {

    private String success;

    public String getSuccess() {
        return success;
    }
}
