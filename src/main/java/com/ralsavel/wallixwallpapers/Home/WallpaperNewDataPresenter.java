/*
 * Requests one page of wallpapers for the new-wallpapers listing, using query values fixed at
 * construction, and reports back to a WallpaperNewDataView. getWallpaperMasterData shows progress
 * and enqueues the call. The asynchronous callback then picks exactly one of onSuccess, onFail or
 * onError, and each first hides progress. To fetch another page, build another presenter with a
 * different pageNumber.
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

public class WallpaperNewDataPresenter {

    WallpaperNewDataView wallpaperNewDataView;
    /**
     * Stored unchanged and forwarded on every request; the class applies no defaults or
     * validation.
     */
    String appLang,categoryId,tagName,sortBy,sortOrder,isFeatured;
    Integer pageNumber;

    //Create a constructor method
    public WallpaperNewDataPresenter(String appLang, String categoryId,String tagName,String sortBy,String sortOrder,String isFeatured,Integer pageNumber) {

        this.appLang = appLang;
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.isFeatured = isFeatured;
        this.pageNumber = pageNumber;
    }
    //Create a constructor method
    public WallpaperNewDataPresenter(WallpaperNewDataView wallpaperNewDataView, String appLang, String categoryId, String tagName, String sortBy, String sortOrder, String isFeatured, Integer pageNumber) {
        this.wallpaperNewDataView = wallpaperNewDataView;
        this.appLang = appLang;
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.isFeatured = isFeatured;
        this.pageNumber = pageNumber;
    }

    //---------------------------------------Get New Wallpaper Data----------------------------------//
    public void getWallpaperMasterData(){
        if(wallpaperNewDataView != null) {wallpaperNewDataView.showProgressBar();}

        // The argument order here (language, page, category, tag, sort field, sort order, featured
        // flag) differs from the constructor's, where the page comes last.
        final Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance()
                .create(ApiServices.class).getWallpapers(appLang,pageNumber,categoryId,tagName,sortBy,sortOrder,isFeatured);

        try {
            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {
                    // A failure inside the view's own handlers also lands in this catch and
                    // becomes onError.
                    try {
                        // Any status other than exactly 200, including other 2xx codes such as
                        // 201, is treated as a failure and sent as text.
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
                    // Called when no HTTP response arrived or the body could not be converted; the
                    // cause is logged and the view gets a code-less error.
                    Log.e("onFailure", t.toString());
                    onError();

                }
            });

        }catch (Exception e){}
    }

    //----------------------------------------Call back methods Success or Error ---------------//
    private void onSuccess(ArrayList<WallpapersMasterData> data) {
        // The view is checked for null each time because this can run after the request completes,
        // with or without a view.
        if(wallpaperNewDataView != null) {wallpaperNewDataView.hideProgressBar();wallpaperNewDataView.onSuccessWallpapersNewLoading(data);}
    }
    private void onError() {
        if(wallpaperNewDataView != null) {wallpaperNewDataView.hideProgressBar();wallpaperNewDataView.onError();}
    }
    private void onFail(String errCode) {
        if(wallpaperNewDataView != null) {wallpaperNewDataView.hideProgressBar();wallpaperNewDataView.onFail(errCode);}
    }

}
