/*
 * Fetches the wallpapers related to one wallpaper in a category and reports the outcome to a
 * WallpaperRelatedDataView. The language, category id and wallpaper id given to the constructor
 * become the request arguments. getWallpapersRelatedData shows the progress bar and enqueues a
 * Retrofit call. Its callback routes each outcome to onSuccess, onFail or onError; each of these
 * hides the progress bar and then hands over the list, the status code or a bare error, and skips
 * the view when it is null.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperRelatedDataPresenter {
    WallpaperRelatedDataView wallpaperRelatedDataView;
    String appLang;
    String categoryId;
    String wallpaperId;


    public WallpaperRelatedDataPresenter(WallpaperRelatedDataView wallpaperRelatedDataView, String appLang, String categoryId, String wallpaperId) {
        this.wallpaperRelatedDataView = wallpaperRelatedDataView;
        this.appLang = appLang;
        this.categoryId = categoryId;
        this.wallpaperId = wallpaperId;
    }

    /**
     * Returns before any result arrives; calling it again enqueues a second, independent request.
     */
    public void getWallpapersRelatedData() {
        if (wallpaperRelatedDataView != null)
            wallpaperRelatedDataView.showProgressBar();
        Call<ArrayList<WallpapersMasterData>> wallpapersDetailsDataCall = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getWallpaperRelatedData(appLang, categoryId, wallpaperId);

        try {
            wallpapersDetailsDataCall.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {
                    try {
                        // Only 200 counts as success. Any other code, even 204, reaches onFail as
                        // text, e.g. "404". A null body() is passed on to the view as null.
                        if (response.code() == 200) {
                            ArrayList<WallpapersMasterData> wallpapersMasterDataArrayList = response.body();
                            onSuccess(wallpapersMasterDataArrayList);
                        } else {
                            onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception ex) {
                        // Exceptions here end in onError, including ones thrown by the view's own
                        // success callback.
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WallpapersMasterData>> call, Throwable t) {
                    // Network and conversion failures land here instead of in onResponse.
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception ex) {

        }

    }


    private void onSuccess(ArrayList<WallpapersMasterData> wallpapersMasterDataArrayList) {
        if (wallpaperRelatedDataView != null) {
            wallpaperRelatedDataView.hideProgressBar();
            wallpaperRelatedDataView.onSuccessWallpapersRelatedLoading(wallpapersMasterDataArrayList);
        }
    }


    private void onError() {
        if (wallpaperRelatedDataView != null) {
            wallpaperRelatedDataView.hideProgressBar();
            wallpaperRelatedDataView.onError();
        }
    }

    private void onFail(String errorCode) {
        if (wallpaperRelatedDataView != null) {
            wallpaperRelatedDataView.hideProgressBar();
            wallpaperRelatedDataView.onFail(errorCode);
        }
    }

}
