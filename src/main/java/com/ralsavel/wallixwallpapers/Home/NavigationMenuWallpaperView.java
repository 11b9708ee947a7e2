/*
 * Callbacks a screen implements to show progress and receive the menu list, an error code or a
 * plain error.
 */
package com.ralsavel.wallixwallpapers.Home;

import com.ralsavel.wallixwallpapers.Home.model.MenuWallpaperMasterData;

import java.util.ArrayList;

public interface NavigationMenuWallpaperView {

    void showProgressBar();

    void hideProgressBar();

    void onSuccessMenuLoading(ArrayList<MenuWallpaperMasterData> data);

    void onError();

    void onFail(String err);

}
