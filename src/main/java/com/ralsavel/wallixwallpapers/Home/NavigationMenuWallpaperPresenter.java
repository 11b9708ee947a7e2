/*
 * Fetches the navigation menu wallpaper list from the API and reports the outcome to a
 * NavigationMenuWallpaperView. getMenuWallpaperData shows progress and enqueues the Retrofit call.
 * When the call finishes, one of three private helpers hides progress and then hands the view
 * either the list, a status code or a bare error.
 */
package com.ralsavel.wallixwallpapers.Home;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.Home.model.MenuWallpaperMasterData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationMenuWallpaperPresenter {

    /**
     * May be null, and every view call in this class checks for that, so with a null view the
     * request is still sent but nothing is shown.
     */
    NavigationMenuWallpaperView navigationMenuWallpaperView;

    public NavigationMenuWallpaperPresenter(NavigationMenuWallpaperView navigationMenuWallpaperView) {

        this.navigationMenuWallpaperView = navigationMenuWallpaperView;
    }

    //---------------------------------------Get Menu Wallpaper Data----------------------------------//
    public void getMenuWallpaperData(){

        if(navigationMenuWallpaperView != null) {navigationMenuWallpaperView.showProgressBar();}

        // A new ApiConfig and service proxy are built on every call, and the presenter keeps no
        // reference to the call.
        final Call<ArrayList<MenuWallpaperMasterData>> call = new ApiConfig().getRetrofitInstance()
                .create(ApiServices.class).getMenuWallpaperData();

        try {
            call.enqueue(new Callback<ArrayList<MenuWallpaperMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<MenuWallpaperMasterData>> call, Response<ArrayList<MenuWallpaperMasterData>> response) {
                    // Anything thrown in this block is caught and turned into onError, even if it
                    // comes from the view's own success or fail handler, so the view may get
                    // onError after another callback has already started.
                    try {
                        // Only an exact 200 counts as success: a 204 or a 404, for example, goes
                        // to onFail as the text "204" or "404".
                        if (response.code() == 200) {
                            ArrayList<MenuWallpaperMasterData> data = response.body();
                            onSuccess(data);
                        }else{
                            onFail(String.valueOf(response.code()));
                        }
                    }
                    catch (Exception e){onError();}
                }

                @Override
                public void onFailure(Call<ArrayList<MenuWallpaperMasterData>> call, Throwable t) {
                    // Failures with no HTTP response, such as a lost connection or an unparseable
                    // body, are logged and reported with no code.
                    Log.e("onFailure", t.toString());
                    onError();

                }
            });

        }catch (Exception e){}
    }

    //----------------------------------------Call back methods Success or Error ---------------//
    private void onSuccess(ArrayList<MenuWallpaperMasterData> data) {
        if(navigationMenuWallpaperView != null) {navigationMenuWallpaperView.hideProgressBar();navigationMenuWallpaperView.onSuccessMenuLoading(data);}
    }
    private void onError() {
        if(navigationMenuWallpaperView != null) {navigationMenuWallpaperView.hideProgressBar();navigationMenuWallpaperView.onError();}
    }
    private void onFail(String errCode) {
        if(navigationMenuWallpaperView != null) {navigationMenuWallpaperView.hideProgressBar();navigationMenuWallpaperView.onFail(errCode);}
    }
}
