package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.WallpaperDisplayMasterData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class will act as presenter between server and the wallpaper details view
 */
public class WallpaperDetailsDataPresenter {

    WallpapersDetailsDataView wallpapersDetailsDataView;
    /**
     * Sent as request parameters in the order appLang, wallpaperId, deviceId.
     */
    String appLang, wallpaperId,deviceId;

    /***
     * Constructor for WallpaperDetailsDataPresenter class
     * @param wallpapersDetailsDataView View Object
     * @param appLang app language
     * @param wallpaperId Id of wallpaper to display its details
     * @param deviceId device id
     */
    public WallpaperDetailsDataPresenter(WallpapersDetailsDataView wallpapersDetailsDataView, String appLang, String wallpaperId, String deviceId) {
        this.wallpapersDetailsDataView = wallpapersDetailsDataView;
        this.appLang = appLang;
        this.wallpaperId = wallpaperId;
        this.deviceId = deviceId;
    }
    /**
     * Method to get wallpaper detail from server
     */
    public void getWallpapersDetailsData() {
        // Progress is shown before the call and hidden by whichever result callback runs.
        if (wallpapersDetailsDataView != null) {
            wallpapersDetailsDataView.showProgressBar();
        }


        ApiConfig apiConfig = new ApiConfig();
        ApiServices apiServices = apiConfig.getRetrofitInstance().create(ApiServices.class);

        // Argument order must match the getWallpaperDetailsData declaration in ApiServices.
        Call<ArrayList<WallpaperDisplayMasterData>> wallpaperDisplayMasterDataCall = apiServices.getWallpaperDetailsData(appLang, wallpaperId,deviceId);
        try {
            wallpaperDisplayMasterDataCall.enqueue(new Callback<ArrayList<WallpaperDisplayMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpaperDisplayMasterData>> call, Response<ArrayList<WallpaperDisplayMasterData>> response) {
                    try {
                        switch (response.code()) {
                            case 200:
                                // The body is passed on without a check, so on a 200 the view may
                                // receive null or an empty list.
                                ArrayList<WallpaperDisplayMasterData> wallpaperDisplayMasterDataArrayList = response.body();
                                onSuccess(wallpaperDisplayMasterDataArrayList);
                                break;
                            default:
                                // Any code other than 200, including other 2xx, is reported as a
                                // string.
                                onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception e) {
                        // An exception thrown by the view's success handler also lands here, so
                        // the view then gets onError as well.
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WallpaperDisplayMasterData>> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    // Network or conversion failures go to onError, never onFail.
                    onError();
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Method will be executed in case server gives successful response
     * @param wallpaperDisplayMasterDataArrayList wallpaper detail
     */
    private void onSuccess(ArrayList<WallpaperDisplayMasterData> wallpaperDisplayMasterDataArrayList) {
        // A null view drops the result; progress is then never hidden.
        if (wallpapersDetailsDataView != null) {
            wallpapersDetailsDataView.hideProgressBar();
            wallpapersDetailsDataView.onSuccessWallpapersDetailLoading(wallpaperDisplayMasterDataArrayList);
        }
    }
    /***
     * Method will be executed in case of failure in getting data from server
     */
    private void onError() {
        if (wallpapersDetailsDataView != null) {
            wallpapersDetailsDataView.hideProgressBar();
            wallpapersDetailsDataView.onError();
        }
    }

    /**
     * Method will be shown in case of fail in loading data by server
     * @param errorCode error code send by server
     */
    private void onFail(String errorCode) {
        if (wallpapersDetailsDataView != null) {
            wallpapersDetailsDataView.hideProgressBar();
            wallpapersDetailsDataView.onFail(errorCode);
        }
    }

}
