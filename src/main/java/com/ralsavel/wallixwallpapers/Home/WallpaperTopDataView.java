/*
 * Callbacks a screen implements to show progress and receive top wallpapers, an error code or a
 * plain error.
 */
package com.ralsavel.wallixwallpapers.Home;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

import java.util.ArrayList;

public interface WallpaperTopDataView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessWallpapersTopLoading(ArrayList<WallpapersMasterData> data);

    void onError();

    void onFail(String err);

}
