/*
 * Callbacks through which WallpaperRemoveFavoritesPresenter reports a removal's success message, a
 * failing status code or an error.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

public interface WallpaperRemoveFavoritesView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessRemoveFavoriteWallpapers(String messageResponse);

    void onError();

    void onFail(String errorCode);

}
