/*
 * Callbacks a screen implements so WallpaperRelatedDataPresenter can toggle its progress bar and
 * deliver the related wallpapers, a failing status code or a bare error.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

import java.util.ArrayList;

public interface WallpaperRelatedDataView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessWallpapersRelatedLoading(ArrayList<WallpapersMasterData> wallpapersMasterDataArrayList);

    void onError();

    void onFail(String errorCode);

}
