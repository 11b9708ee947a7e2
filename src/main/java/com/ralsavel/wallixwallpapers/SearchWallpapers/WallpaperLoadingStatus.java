/*
 * Single-method callback that takes an int loading status and leaves its meaning to implementers.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers;

public interface WallpaperLoadingStatus {
    void setErrorState(int loadingStatus);
}
