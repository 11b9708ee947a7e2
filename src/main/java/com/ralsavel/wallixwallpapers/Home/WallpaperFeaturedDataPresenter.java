/*
 * Loads one page of wallpapers from the API, filtered and sorted by values fixed at construction,
 * and reports the result to a WallpaperFeaturedDataView. getWallpaperMasterData shows progress and
 * enqueues the request. When the callback fires, one helper hides progress and passes on the list,
 * a status code or a bare error. The query values cannot be changed after construction, so a new
 * page or filter needs a new presenter.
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

public class WallpaperFeaturedDataPresenter {

    WallpaperFeaturedDataView wallpaperFeaturedDataView;
    /**
     * Query values passed straight to getWallpapers; this class never checks or alters them, so
     * nulls are handed on as given.
     */
    String appLang,categoryId,tagName,sortBy,sortOrder,isFeatured;
    Integer pageNumber;

    //Create a constructor method
    public WallpaperFeaturedDataPresenter(String appLang, String categoryId,String tagName,String sortBy,String sortOrder,String isFeatured,Integer pageNumber) {

        this.appLang = appLang;
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.isFeatured = isFeatured;
        this.pageNumber = pageNumber;
    }
    //Create a constructor method
    public WallpaperFeaturedDataPresenter(WallpaperFeaturedDataView wallpaperFeaturedDataView, String appLang, String categoryId, String tagName, String sortBy, String sortOrder, String isFeatured, Integer pageNumber) {
        this.wallpaperFeaturedDataView = wallpaperFeaturedDataView;
        this.appLang = appLang;
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.isFeatured = isFeatured;
        this.pageNumber = pageNumber;
    }

    //---------------------------------------Get Featured Wallpaper Data----------------------------------//
    public void getWallpaperMasterData(){
        if(wallpaperFeaturedDataView != null) {wallpaperFeaturedDataView.showProgressBar();}

        // The service takes pageNumber second, before categoryId, unlike the constructor order;
        // keep the arguments matched when editing either signature.
        final Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance()
                .create(ApiServices.class).getWallpapers(appLang,pageNumber,categoryId,tagName,sortBy,sortOrder,isFeatured);

        try {
            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {
                    // An exception in this block, even one thrown by the view's handlers, is
                    // caught and turned into onError.
                    try {
                        // Only status 200 reaches onSuccess; any other code, for example 304 or
                        // 500, goes to the view as its decimal text.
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
                    // Network or parsing failures are logged and reported with no status code.
                    Log.e("onFailure", t.toString());
                    onError();

                }
            });

        }catch (Exception e){}
    }

    //----------------------------------------Call back methods Success or Error ---------------//
    private void onSuccess(ArrayList<WallpapersMasterData> data) {
        // Progress is hidden before the list is handed over, so the view sees the spinner gone by
        // the time it renders.
        if(wallpaperFeaturedDataView != null) {wallpaperFeaturedDataView.hideProgressBar();wallpaperFeaturedDataView.onSuccessWallpapersFeaturedLoading(data);}
    }
    private void onError() {
        if(wallpaperFeaturedDataView != null) {wallpaperFeaturedDataView.hideProgressBar();wallpaperFeaturedDataView.onError();}
    }
    private void onFail(String errCode) {
        if(wallpaperFeaturedDataView != null) {wallpaperFeaturedDataView.hideProgressBar();wallpaperFeaturedDataView.onFail(errCode);}
    }

}
