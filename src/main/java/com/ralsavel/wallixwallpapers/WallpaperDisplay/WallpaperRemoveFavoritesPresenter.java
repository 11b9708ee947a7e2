/*
 * Asks the server to remove one wallpaper from a device's favourites and reports the result to a
 * WallpaperRemoveFavoritesView. The device id and wallpaper id from the constructor are the
 * request arguments. getRemoveFavoriteWallpaperResponse enqueues the Retrofit call and returns at
 * once. The callback routes each outcome to onSuccess, onFail or onError, which hide the progress
 * bar and notify the view only when it is not null.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.WallpaperFavoriteAddRemoveResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperRemoveFavoritesPresenter {
    WallpaperRemoveFavoritesView wallpaperRemoveFavoritesView;
    String deviceId;
    String wallpaperNid;

    public WallpaperRemoveFavoritesPresenter(WallpaperRemoveFavoritesView wallpaperRemoveFavoritesView, String deviceId, String wallpaperNid) {
        this.wallpaperRemoveFavoritesView = wallpaperRemoveFavoritesView;
        this.deviceId = deviceId;
        this.wallpaperNid = wallpaperNid;
    }

    public void getRemoveFavoriteWallpaperResponse() {
        Call<WallpaperFavoriteAddRemoveResponse> wallpaperFavoriteAddRemoveResponseCall = new ApiConfig().getRetrofitInstance().create(ApiServices.class).removeFavoriteWallpaper(deviceId, wallpaperNid);

        try {
            wallpaperFavoriteAddRemoveResponseCall.enqueue(new Callback<WallpaperFavoriteAddRemoveResponse>() {
                @Override
                public void onResponse(Call<WallpaperFavoriteAddRemoveResponse> call, Response<WallpaperFavoriteAddRemoveResponse> response) {
                    try {
                        // Only 200 is success, and the view gets the body's getSuccess() string,
                        // which is logged first. A null body makes getSuccess() throw
                        // NullPointerException, which the catch below turns into onError. Other
                        // codes go to onFail as text, e.g. 500 becomes "500".
                        if (response.code() == 200) {
                            Log.d("FavoriteAddition", "Removed:" + response.body().getSuccess());
                            onSuccess(response.body().getSuccess());
                        } else {
                            onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception ex) {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<WallpaperFavoriteAddRemoveResponse> call, Throwable t) {
                    // Network or conversion failures end here, and the view gets no detail beyond
                    // onError.
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception ex) {

        }

    }


    private void onSuccess(String messageResponse) {
        if (wallpaperRemoveFavoritesView != null) {
            wallpaperRemoveFavoritesView.hideProgressBar();
            wallpaperRemoveFavoritesView.onSuccessRemoveFavoriteWallpapers(messageResponse);
        }
    }


    private void onError() {
        if (wallpaperRemoveFavoritesView != null) {
            wallpaperRemoveFavoritesView.hideProgressBar();
            wallpaperRemoveFavoritesView.onError();
        }
    }

    /**
     * Only the code string is forwarded, not the error body.
     */
    private void onFail(String errorCode) {
        if (wallpaperRemoveFavoritesView != null) {
            wallpaperRemoveFavoritesView.hideProgressBar();
            wallpaperRemoveFavoritesView.onFail(errorCode);
        }
    }

}
