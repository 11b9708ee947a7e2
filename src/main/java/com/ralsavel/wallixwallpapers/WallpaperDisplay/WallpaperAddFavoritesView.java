/*
 * Callbacks a screen implements to receive the results of adding a wallpaper to favorites.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

/**
 * Wallpaper Add to Favorites view
 */

public interface WallpaperAddFavoritesView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessAddFavoriteWallpapers(String sucess);

    void onFail(String e);

    void onError();
}
