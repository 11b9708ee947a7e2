/*
 * Loads search results page by page for the Paging library. Each of the three load methods builds
 * the same Retrofit search call. The filters (language, category, tag, sort field and order,
 * featured flag) come from static getters on CategoriesWallpaperApiInteract, and only the page
 * number comes from the paging key. Responses arrive asynchronously on Retrofit callbacks. These
 * either hand the list to the paging callback or call static methods on
 * SearchWallpaperLoadingActivity to show the no-results or error state. Because the filters are
 * read when each request is built, changing them affects the next request made, including those
 * from a freshly created instance.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers.paging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.SearchWallpapers.SearchWallpaperLoadingActivity;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchWallpapersMasterData;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchWallpaperItemDataSource extends PageKeyedDataSource<Integer, SearchWallpapersMasterData> {

    /**
     * Page size given to PagedList.Config by SearchWallpaperItemViewModel. The requests here send
     * only a page number, so the server decides how many items a page holds.
     */
    public static final int PAGE_SIZE = 1000;
    /**
     * Page numbers start at zero, and loadInitial always requests this page.
     */
    private static final int FIRST_PAGE = 0;


    @Override
    public void loadInitial(@NonNull final LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, SearchWallpapersMasterData> callback) {
        // A new Retrofit service is built for every load. The initial request sends page 0 and
        // takes nothing from params.
        Call<ArrayList<SearchWallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getSearchWallpapers(CategoriesWallpaperApiInteract.getAppLang(),
                FIRST_PAGE, CategoriesWallpaperApiInteract.getCategoryId(),
                CategoriesWallpaperApiInteract.getTagName(),
                CategoriesWallpaperApiInteract.getSortBy(),
                CategoriesWallpaperApiInteract.getSortOrder(),
                CategoriesWallpaperApiInteract.getIsFeatured()
        );
        // This outer catch only sees exceptions that enqueue throws synchronously. Network and
        // parsing failures arrive in onFailure instead.
        try {
            call.enqueue(new Callback<ArrayList<SearchWallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<SearchWallpapersMasterData>> call, Response<ArrayList<SearchWallpapersMasterData>> response) {
                    try {
                        // A non-200 status or a null body shows the error state.
                        if (response.code() == 200 && response.body() != null) {
                            ArrayList<SearchWallpapersMasterData> listItems = response.body();

                            if (listItems.size() == 1) {
                                // Global flag set only here and never cleared in this class, so it
                                // stays 1 after any one-item result.
                                CommonUtilities.only1ElementInArray = 1;
                            }

                            // An empty list still reaches onResult below, so the paged list
                            // becomes empty while the no-results view is shown.
                            if (listItems.isEmpty()) {
                                SearchWallpaperLoadingActivity.showNoSearchResults();
                            }

                            // Passes no previous key and 1 as the next key, so the first loadAfter
                            // requests page 1.
                            callback.onResult(listItems, null, FIRST_PAGE + 1);
                        } else {
                            SearchWallpaperLoadingActivity.showErrorState();
                        }
                    } catch (Exception e) {
                        // Also catches exceptions thrown from inside the paging callback.
                        SearchWallpaperLoadingActivity.showErrorState();
                        Log.e("onFailure", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SearchWallpapersMasterData>> call, Throwable t) {
                    SearchWallpaperLoadingActivity.showErrorState();
                    Log.e("onFailure", t.toString());
                }
            });
        } catch (Exception e) {
            SearchWallpaperLoadingActivity.showErrorState();
            Log.e("onFailure", e.getMessage());
        }
    }

    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, SearchWallpapersMasterData> callback) {
        Call<ArrayList<SearchWallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getSearchWallpapers(CategoriesWallpaperApiInteract.getAppLang(),
                params.key, CategoriesWallpaperApiInteract.getCategoryId(),
                CategoriesWallpaperApiInteract.getTagName(),
                CategoriesWallpaperApiInteract.getSortBy(),
                CategoriesWallpaperApiInteract.getSortOrder(),
                CategoriesWallpaperApiInteract.getIsFeatured());

        try {
            call.enqueue(new Callback<ArrayList<SearchWallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<SearchWallpapersMasterData>> call, Response<ArrayList<SearchWallpapersMasterData>> response) {
                    try {
                        // The previous key counts down and stops at zero: key 3 gives 2, and key 0
                        // gives null, which marks no earlier page.
                        Integer key = (params.key > 0) ? params.key - 1 : null;

                        // Only a 200 with a body delivers a page here; other statuses neither call
                        // the callback nor show the error state.
                        if (response.code() == 200 && response.body() != null) {
                            ArrayList<SearchWallpapersMasterData> listItems = response.body();
                            callback.onResult(listItems, key);
                        }
                    } catch (Exception e) {
                        SearchWallpaperLoadingActivity.showErrorState();
                        Log.e("onFailure", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SearchWallpapersMasterData>> call, Throwable t) {
                    SearchWallpaperLoadingActivity.showErrorState();
                    Log.e("onFailure", t.toString());
                }
            });
        } catch (Exception e) {
            SearchWallpaperLoadingActivity.showErrorState();
            Log.e("onFailure", e.getMessage());
        }
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, SearchWallpapersMasterData> callback) {
        Call<ArrayList<SearchWallpapersMasterData>> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getSearchWallpapers(CategoriesWallpaperApiInteract.getAppLang(),
                params.key, CategoriesWallpaperApiInteract.getCategoryId(),
                CategoriesWallpaperApiInteract.getTagName(),
                CategoriesWallpaperApiInteract.getSortBy(),
                CategoriesWallpaperApiInteract.getSortOrder(),
                CategoriesWallpaperApiInteract.getIsFeatured());
        try {
            call.enqueue(new Callback<ArrayList<SearchWallpapersMasterData>>() {
                @Override
                public void onResponse(Call<ArrayList<SearchWallpapersMasterData>> call, Response<ArrayList<SearchWallpapersMasterData>> response) {
                    try {
                        // The next key counts up. Key 1 from loadInitial gives 2, then 3, and so
                        // on; keys on this path start at 1, so the null branch is not reached.
                        Integer key = (params.key > 0) ? params.key + 1 : null;

                        if (response.code() == 200 && response.body() != null) {
                            ArrayList<SearchWallpapersMasterData> listItems = response.body();
                            // The list is delivered with the incremented key whatever its size.
                            callback.onResult(listItems, key);
                        }
                    } catch (Exception e) {
                        SearchWallpaperLoadingActivity.showErrorState();
                        Log.e("onFailure", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SearchWallpapersMasterData>> call, Throwable t) {
                    SearchWallpaperLoadingActivity.showErrorState();
                    Log.e("onFailure", t.toString());
                }
            });
        } catch (Exception e) {
            SearchWallpaperLoadingActivity.showErrorState();
            Log.e("onFailure", e.getMessage());
        }
    }


}
