/*
 * Loads wallpapers page by page from the REST API for the paging library, using integer page
 * numbers as keys. Every load reads the current query from the static fields of
 * CategoriesWallpaperApiInteract, sends it with the page number through Retrofit asynchronously,
 * and passes the returned list to the paging callback. loadInitial fetches page 0 and hands back 1
 * as the next key, and loadAfter then follows keys upward one at a time. Failures are reported by
 * calling static methods on WallpapersLoadingActivity that show an error or empty state.
 */
package com.ralsavel.wallixwallpapers.WallpaperLoading.paging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.WallpaperLoading.WallpapersLoadingActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperItemDataSource extends PageKeyedDataSource<Integer, WallpapersMasterData> {


    /**
     * The page number sent for the initial load; later keys count up from it.
     */
    private static final int FIRST_PAGE = 0;
    /**
     * Used by WallpaperItemViewModel as the PagedList page size; it is not sent with the request,
     * so the number of items per page is whatever the server returns.
     */
    public static final int PAGE_SIZE = 100;

    @Override
    public void loadInitial(@NonNull final LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, WallpapersMasterData> callback) {

        // A Retrofit service is created on each load, and the query fields are read now, when the
        // request is built.
        Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getWallpapers(CategoriesWallpaperApiInteract.getAppLang(),FIRST_PAGE, CategoriesWallpaperApiInteract.getCategoryId(), CategoriesWallpaperApiInteract.getTagName(), CategoriesWallpaperApiInteract.getSortBy(), CategoriesWallpaperApiInteract.getSortOrder(), CategoriesWallpaperApiInteract.getIsFeatured());
        try {
            // enqueue returns at once and the result arrives later in onResponse or onFailure; the
            // outer catch only covers exceptions thrown while queuing.
            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {

                    try {
                        // On any other code, or on a null body, the error state is shown.
                        if (response.code() == 200 && response.body() != null) {
                            Log.d("PageNumber", "" + FIRST_PAGE);

                            ArrayList<WallpapersMasterData> wallpapersMasterDataArrayList = response.body();
                            Log.d("WallpaperDataResponse", String.valueOf(response.body()));

                            if (wallpapersMasterDataArrayList.isEmpty()) {
                                Log.d("WallpaperDataResponse", String.valueOf(response.body()));
                                // An empty first page shows the no-results state, but the empty
                                // list is still passed to the callback below.
                                WallpapersLoadingActivity.showNoSearchResults();
                            }
                            // No previous key is given, so the paging library never asks for pages
                            // before page 0; the next key 1 is what loadAfter receives first.
                            callback.onResult(wallpapersMasterDataArrayList, null, FIRST_PAGE + 1);
                        } else {
                            // The callback is not called on this path, so no initial page is
                            // delivered.
                            WallpapersLoadingActivity.showErrorState();
                        }

                    } catch (Exception e) {
                        WallpapersLoadingActivity.showErrorState();
                        Log.e("onFailure", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WallpapersMasterData>> call, Throwable t) {

                    WallpapersLoadingActivity.showErrorState();
                    Log.e("onFailure", t.toString());

                }
            });
        } catch (Exception e) {
            WallpapersLoadingActivity.showErrorState();
            Log.e("onFailure", e.getMessage());
        }

    }

    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, WallpapersMasterData> callback) {
        Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getWallpapers(CategoriesWallpaperApiInteract.getAppLang(),params.key, CategoriesWallpaperApiInteract.getCategoryId(), CategoriesWallpaperApiInteract.getTagName(), CategoriesWallpaperApiInteract.getSortBy(), CategoriesWallpaperApiInteract.getSortOrder(), CategoriesWallpaperApiInteract.getIsFeatured());
        try {


            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {

                    try {
                        Log.d("PageNumber", "" + params.key);

                        // Keys step down toward zero; at key 0 there is no earlier page, so null
                        // ends backward loading.
                        Integer adjacentKey = (params.key > 0) ? params.key - 1 : null;

                        // On a non-200 code or a null body this method neither delivers a page nor
                        // shows the error state.
                        if (response.code() == 200 && response.body() != null) {
                            ArrayList<WallpapersMasterData> wallpapersMasterDataArrayList = response.body();

                            callback.onResult(wallpapersMasterDataArrayList, adjacentKey);
                        }

                    } catch (Exception e) {
                        WallpapersLoadingActivity.showErrorState();
                        Log.e("onFailure", e.getMessage());

                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WallpapersMasterData>> call, Throwable t) {

                    // A network failure on a later page calls the same error state as a failed
                    // first load.
                    WallpapersLoadingActivity.showErrorState();
                    Log.e("onFailure", t.toString());

                }
            });
        } catch (Exception e) {
            WallpapersLoadingActivity.showErrorState();
            Log.e("onFailure", e.getMessage());
        }
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, WallpapersMasterData> callback) {
        Call<ArrayList<WallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getWallpapers(CategoriesWallpaperApiInteract.getAppLang(),params.key, CategoriesWallpaperApiInteract.getCategoryId(), CategoriesWallpaperApiInteract.getTagName(), CategoriesWallpaperApiInteract.getSortBy(), CategoriesWallpaperApiInteract.getSortOrder(), CategoriesWallpaperApiInteract.getIsFeatured());
        try {


            call.enqueue(new Callback<ArrayList<WallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<WallpapersMasterData>> call, Response<ArrayList<WallpapersMasterData>> response) {

                    try {
                        Log.d("PageNumber", "" + params.key);

                        // The next key is key + 1 for any positive key; keys reach this method
                        // starting at 1, so the null branch applies only to a key of 0 or less.
                        Integer adjacentKey = (params.key > 0) ? params.key + 1 : null;

                        // As in loadBefore, a non-200 code or a null body delivers nothing and
                        // shows no error.
                        if (response.code() == 200 && response.body() != null) {
                            ArrayList<WallpapersMasterData> wallpapersMasterDataArrayList = response.body();

                            callback.onResult(wallpapersMasterDataArrayList, adjacentKey);
                        }

                    } catch (Exception e) {
                        WallpapersLoadingActivity.showErrorState();
                        Log.e("onFailure", e.getMessage());

                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WallpapersMasterData>> call, Throwable t) {

                    WallpapersLoadingActivity.showErrorState();
                    Log.e("onFailure", t.toString());

                }
            });
        } catch (Exception e) {
            WallpapersLoadingActivity.showErrorState();
            Log.e("onFailure", e.getMessage());
        }

    }
}
