/*
 * Fetches a page of wallpapers for the top listing and passes the outcome to a
 * WallpaperTopDataView. The filter, sort and page values are set once in the constructor and sent
 * unchanged with each getWallpaperMasterData call. That method shows progress first, and then
 * exactly one helper hides it and delivers the list, the HTTP code or a plain error.
 */
package com.ralsavel.wallixwallpapers.Home;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperTopDataPresenter {

    WallpaperTopDataView wallpaperTopDataView;
    /**
     * Request parameters kept as given; nothing here defaults, trims or validates them before they
     * are sent.
     */
    String appLang,categoryId,tagName,sortBy,sortOrder,isFeatured;
    /**
     * Boxed, so a null page number is passed to the service unchanged rather than failing here.
     */
    Integer pageNumber;

    //Create a constructor method
    public WallpaperTopDataPresenter(String appLang, String categoryId,String tagName,String sortBy,String sortOrder,String isFeatured,Integer pageNumber) {

        this.appLang = appLang;
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.isFeatured = isFeatured;
        this.pageNumber = pageNumber;
    }
    //Create a constructor method
    public WallpaperTopDataPresenter(WallpaperTopDataView wallpaperTopDataView, String appLang, String categoryId, String tagName, String sortBy, String sortOrder, String isFeatured, Integer pageNumber) {
        this.wallpaperTopDataView = wallpaperTopDataView;
        this.appLang = appLang;
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.isFeatured = isFeatured;
        this.pageNumber = pageNumber;
    }

    //---------------------------------------Get Top Wallpaper Data----------------------------------//
    public void getWallpaperMasterData(){
        if(wallpaperTopDataView != null) {wallpaperTopDataView.showProgressBar();}

        // getWallpapers expects pageNumber right after appLang, whereas the constructor takes it
        // last; changing either order means updating this call.
        final Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance()
                .create(ApiServices.class).getWallpapers(appLang,pageNumber,categoryId,tagName,sortBy,sortOrder,isFeatured);

        try {
            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {
                    // Exceptions from reading the response or from the view's handlers are caught
                    // and reported as onError.
                    try {
                        // The check is for exactly 200; a 500, for instance, reaches the view as
                        // onFail("500").
                        if (response.code() == 200) {
                            ArrayList<WallpapersMasterData> data = response.body();
                            onSuccess(data);
                        }else{
                            onFail(String.valueOf(response.code()));
                        }
                    }
                    catch (Exception e){onError();}
                }

                @Override
                public void onFailure(Call<ArrayList<WallpapersMasterData>> call, Throwable t) {
                    // Covers responses that never arrived or could not be parsed; the throwable is
                    // only logged and not passed to the view.
                    Log.e("onFailure", t.toString());
                    onError();

                }
            });

        }catch (Exception e){}
    }

    //----------------------------------------Call back methods Success or Error ---------------//
    private void onSuccess(ArrayList<WallpapersMasterData> data) {
        // Hiding progress comes first so the view is out of its loading state before it handles
        // the list.
        if(wallpaperTopDataView != null) {wallpaperTopDataView.hideProgressBar();wallpaperTopDataView.onSuccessWallpapersTopLoading(data);}
    }
    private void onError() {
        if(wallpaperTopDataView != null) {wallpaperTopDataView.hideProgressBar();wallpaperTopDataView.onError();}
    }
    private void onFail(String errCode) {
        if(wallpaperTopDataView != null) {wallpaperTopDataView.hideProgressBar();wallpaperTopDataView.onFail(errCode);}
    }

}
