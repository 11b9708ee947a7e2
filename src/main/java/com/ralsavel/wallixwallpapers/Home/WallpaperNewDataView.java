/*
 * Callbacks a screen implements to show progress and receive new wallpapers, an error code or a
 * plain error.
 */
package com.ralsavel.wallixwallpapers.Home;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

import java.util.ArrayList;

public interface WallpaperNewDataView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessWallpapersNewLoading(ArrayList<WallpapersMasterData> data);

    void onError();

    void onFail(String err);

}
