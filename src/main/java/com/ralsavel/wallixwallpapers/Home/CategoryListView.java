/*
 * Callbacks through which the category presenter toggles a progress indicator and delivers the
 * loaded list, an HTTP failure code, or an error.
 */
package com.ralsavel.wallixwallpapers.Home;

import com.ralsavel.wallixwallpapers.Home.model.WallpaperCategoriesData;

import java.util.ArrayList;

public interface CategoryListView {

    public void showProgressBar();

    public void hideProgressBar();

    public void onSuccessCategoriesLoading(ArrayList<WallpaperCategoriesData> wallpaperCategoriesDataList);

    public void onFail(String message);

    public void onError();
}
