package com.ralsavel.wallixwallpapers.SearchWallpapers.model;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

/**
 * One wallpaper of a search response, which has the same JSON keys as a list response.
 */
public class SearchWallpapersMasterData extends WallpapersMasterData {
}
