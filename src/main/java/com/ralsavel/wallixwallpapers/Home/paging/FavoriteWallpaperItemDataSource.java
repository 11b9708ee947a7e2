/*
 * Supplies the paged list of the user's favorite wallpapers to the Android paging library, one
 * server page per integer key. Each load builds a Retrofit service and asynchronously requests one
 * page for the current CommonUtilities.APP_LANG and MyApplication.getDeviceId_2(). The first load
 * starts at page 0 and hands the library the key of the next page. Later loads work out their
 * neighbor keys from the key they were given. Network failures and exceptions, plus an empty or
 * rejected first page, are reported through static methods of FavoriteWallpapersFragment rather
 * than through the paging callbacks.
 */
package com.ralsavel.wallixwallpapers.Home.paging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.Application.MyApplication;
import com.ralsavel.wallixwallpapers.Home.fragments.FavoriteWallpapersFragment;
import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteWallpaperItemDataSource extends PageKeyedDataSource<Integer, WallpapersMasterData> {

    /**
     * Page index sent to the server for the first load. The next key handed back is FIRST_PAGE +
     * 1, that is 1.
     */
    private static final int FIRST_PAGE = 0;
    public static final int PAGE_SIZE = 100;


    @Override
    public void loadInitial(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, WallpapersMasterData> callback) {

        Log.d("DeviceDetails", "" + MyApplication.getDeviceId_2());

        Log.d("DeviceDetails", "" + MyApplication.getDeviceId_2());

        // A fresh Retrofit service is created for every load, and enqueue runs the request
        // asynchronously, with the result delivered to the callback below.
        Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getUserFavoriteWallpapers(CommonUtilities.APP_LANG, FIRST_PAGE, MyApplication.getDeviceId_2());
        // This outer catch only covers exceptions thrown while enqueuing. Errors during response
        // handling are caught inside onResponse.
        try {
            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {
                    try {
                        // A non-200 response or a null body shows the error state.
                        if (response.code() == 200) {

                            if (response.body() != null) {


                                ArrayList<WallpapersMasterData> results = response.body();

                                // An empty first page shows the no-results state, and the callback
                                // is not called, so the list receives no initial data.
                                if (results.isEmpty()) {
                                    FavoriteWallpapersFragment.showNoResultsFound();
                                }
                                else {
                                    // Null as the previous key tells the library there is nothing
                                    // before page 0, and 1 is the first key loadAfter will
                                    // receive.
                                    callback.onResult(results, null, FIRST_PAGE + 1);
                                }
                            } else {
                                FavoriteWallpapersFragment.showErrorState();
                            }
                        } else {
                            FavoriteWallpapersFragment.showErrorState();
                        }
                    } catch (Exception ex) {
                        FavoriteWallpapersFragment.showErrorState();
                        Log.e("onFailure", ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WallpapersMasterData>> call, Throwable t) {
                    // Network and conversion failures arrive here instead of in onResponse.
                    FavoriteWallpapersFragment.showErrorState();
                    Log.e("onFailure", t.toString());
                }
            });
        } catch (Exception ex) {
            FavoriteWallpapersFragment.showErrorState();
            Log.e("onFailure", ex.getMessage());
        }
    }

    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, WallpapersMasterData> callback) {
        // The request fetches the page at params.key itself. The key passed to the callback is
        // worked out separately below.
        Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getUserFavoriteWallpapers(CommonUtilities.APP_LANG, params.key, MyApplication.getDeviceId_2());
        try {
            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {
                    try {

                        // Example: params.key 3 gives 2, and params.key 0 gives null, which marks
                        // that there is no earlier page.
                        Integer key = (params.key > 0) ? params.key - 1 : null;

                        // A non-200 code or a null body leaves the callback uncalled and shows no
                        // error state. Only exceptions and failures show it.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                ArrayList<WallpapersMasterData> results = response.body();
                                callback.onResult(results, key);
                            }
                        }
                    } catch (Exception ex) {
                        FavoriteWallpapersFragment.showErrorState();
                        Log.e("onFailure", ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WallpapersMasterData>> call, Throwable t) {
                    FavoriteWallpapersFragment.showErrorState();
                    Log.e("onFailure", t.toString());
                }
            });
        } catch (Exception ex) {
            FavoriteWallpapersFragment.showErrorState();
            Log.e("onFailure", ex.getMessage());
        }

    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, WallpapersMasterData> callback) {


        // Fetches the page at params.key. On the first call after loadInitial this is page 1.
        Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getUserFavoriteWallpapers(CommonUtilities.APP_LANG, params.key, MyApplication.getDeviceId_2());
        try {
            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {
                    try {

                        // Example: page 1 is fetched and 2 is handed on as the next key, then 2
                        // gives 3, and so on. A key of 0 or less gives null, which ends forward
                        // loading.
                        Integer key = (params.key > 0) ? params.key + 1 : null;

                        // Unlike loadInitial there is no empty-list check here. Whatever list
                        // arrives is passed on together with the next key.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                ArrayList<WallpapersMasterData> results = response.body();
                                callback.onResult(results, key);
                            }
                        }
                    } catch (Exception ex) {
                        FavoriteWallpapersFragment.showErrorState();
                        Log.e("onFailure", ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WallpapersMasterData>> call, Throwable t) {
                    // Any network failure on a later page switches the fragment to its error
                    // state, even though earlier pages are already loaded.
                    FavoriteWallpapersFragment.showErrorState();
                    Log.e("onFailure", t.toString());
                }
            });
        } catch (Exception ex) {
            FavoriteWallpapersFragment.showErrorState();
            Log.e("onFailure", ex.getMessage());
        }
    }
}
