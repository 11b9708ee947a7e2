/*
 * Asks the server to add a wallpaper to a device's favorites and passes the outcome to an optional
 * view. getAddFavoriteWallpaperResponse sends the device id and wallpaper nid given to the
 * constructor in an asynchronous Retrofit call. The callback forwards to onSuccess, onFail or
 * onError, and each hides the progress bar and then calls the matching view method. The request
 * method never calls showProgressBar, so showing it is up to the caller.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.WallpaperFavoriteAddRemoveResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wallpaper Add to Favorites presenter
 */

public class WallpaperAddFavoritesPresenter {

    WallpaperAddFavoritesView wallpaperAddFavoritesView;
    String deviceId, wallpaperNid;

    /**
     * Either argument is sent to the server exactly as given.
     */
    public WallpaperAddFavoritesPresenter(WallpaperAddFavoritesView wallpaperAddFavoritesView, String deviceId, String wallpaperNid) {
        this.wallpaperAddFavoritesView = wallpaperAddFavoritesView;
        this.deviceId = deviceId;
        this.wallpaperNid = wallpaperNid;
    }

    public void getAddFavoriteWallpaperResponse() {

        ApiConfig apiConfig = new ApiConfig();
        ApiServices apiServices = apiConfig.getRetrofitInstance().create(ApiServices.class);

        Call<WallpaperFavoriteAddRemoveResponse> wallpaperFavoriteAddRemoveResponseCall = apiServices.addFavoriteWallpaper(deviceId, wallpaperNid);
        try {
            wallpaperFavoriteAddRemoveResponseCall.enqueue(new Callback<WallpaperFavoriteAddRemoveResponse>() {
                @Override
                public void onResponse(Call<WallpaperFavoriteAddRemoveResponse> call, Response<WallpaperFavoriteAddRemoveResponse> response) {

                    try {
                        switch (response.code()) {
                            // Only status 200 counts as success; any other code is forwarded as
                            // text to onFail.
                            case 200:
                                // The body's success value is logged and then forwarded; a null
                                // body throws here and ends in onError.
                                Log.d("FavoriteAddition", "Added:" + response.body().getSuccess());
                                onSuccess(response.body().getSuccess());
                                break;
                            default:
                                onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception e) {
                        // Exceptions from the body or from the view callbacks are all reported as
                        // onError.
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<WallpaperFavoriteAddRemoveResponse> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    // Called for network or conversion failures, after logging the throwable.
                    onError();
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Hides the progress bar even though this presenter never showed it.
     */
    private void onSuccess(String sucess) {
        if (wallpaperAddFavoritesView != null) {
            wallpaperAddFavoritesView.hideProgressBar();
            wallpaperAddFavoritesView.onSuccessAddFavoriteWallpapers(sucess);
        }
    }

    private void onError() {
        if (wallpaperAddFavoritesView != null) {
            wallpaperAddFavoritesView.hideProgressBar();
            wallpaperAddFavoritesView.onError();
        }
    }

    private void onFail(String errorCode) {
        if (wallpaperAddFavoritesView != null) {
            wallpaperAddFavoritesView.hideProgressBar();
            wallpaperAddFavoritesView.onFail(errorCode);
        }
    }

}
