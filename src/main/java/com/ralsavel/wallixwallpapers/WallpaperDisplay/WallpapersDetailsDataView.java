/*
 * Callbacks for a screen that loads wallpaper details: progress bar toggling, a
 * WallpaperDisplayMasterData list on success, and separate paths for an error and a failure code.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.WallpaperDisplayMasterData;

import java.util.ArrayList;

public interface WallpapersDetailsDataView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessWallpapersDetailLoading(ArrayList<WallpaperDisplayMasterData> wallpaperDisplayMasterDataArrayList);

    void onError();

    void onFail(String errorCode);

}
