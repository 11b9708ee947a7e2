package com.ralsavel.wallixwallpapers.SearchWallpapers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Pojo for get response of search wallpapers.
 */
public class SearchWallpapersMasterDataRoot {
    @SerializedName("source")
    @Expose
    public ArrayList<SearchWallpapersMasterData> searchWallpapersMasterData;

    /**
     * @return List of wallpapers.
     */
    public ArrayList<SearchWallpapersMasterData> getSearchWallpapersMasterData() {
        return searchWallpapersMasterData;
    }

    /**
     * Set list of wallpapers
     * @param searchWallpapersMasterData wallpapers list.
     */
    public void setSearchWallpapersMasterData(ArrayList<SearchWallpapersMasterData> searchWallpapersMasterData) {
        this.searchWallpapersMasterData = searchWallpapersMasterData;
    }
}
