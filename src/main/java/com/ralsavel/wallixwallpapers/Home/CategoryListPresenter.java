/*
 * Loads the wallpaper category list for a language and a random flag over Retrofit and hands the
 * result to an optional CategoryListView. getWallpaperCategory shows the progress bar and enqueues
 * the call. Each outcome passes through onSuccess, onFail or onError, which hide the bar before
 * notifying the view. Built with the two-argument constructor, the presenter has no view and the
 * result is dropped.
 */
package com.ralsavel.wallixwallpapers.Home;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.Home.model.WallpaperCategoriesData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListPresenter {

    CategoryListView categoryListView;
    String selectedAppLanguage;
    /**
     * Passed to the service as a string exactly as given.
     */
    String isRandom;

    public CategoryListPresenter(String selectedAppLanguage,String isRandom) {
        this.selectedAppLanguage = selectedAppLanguage;
        this.isRandom = isRandom;
    }

    public CategoryListPresenter(CategoryListView categoryListView,String selectedAppLanguage,String isRandom) {
        this.categoryListView = categoryListView;
        this.selectedAppLanguage = selectedAppLanguage;
        this.isRandom = isRandom;
    }

    public void getWallpaperCategory() {
        if (categoryListView != null) {
            categoryListView.showProgressBar();
        }
        ApiConfig apiConfig = new ApiConfig();

        // Both the language and the random flag are sent unchanged, and a new service proxy is
        // created per call.
        Call<ArrayList<WallpaperCategoriesData>> categoriesDataCall = apiConfig.getRetrofitInstance().create(ApiServices.class).getWallpaperCategories(selectedAppLanguage,isRandom);
        try {
            categoriesDataCall.enqueue(new Callback<ArrayList<WallpaperCategoriesData>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<WallpaperCategoriesData>> call, @NonNull Response<ArrayList<WallpaperCategoriesData>> response) {
                    try {
                        // Only status 200 is success; e.g. a 500 reaches onFail as "500".
                        if(response.code() == 200) {
                            ArrayList<WallpaperCategoriesData> categoriesDataList = response.body();
                            // A 200 with an empty body passes null on to
                            // onSuccessCategoriesLoading rather than raising here.
                            onSuccess(categoriesDataList);
                        }else {
                            onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling the response, including one from the
                        // view's own callbacks, ends in onError.
                        onError();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<WallpaperCategoriesData>> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }

            });
        } catch (Exception e) {

        }

    }

    /**
     * Does nothing without a view; otherwise hides the bar first, then delivers the list.
     */
    private void onSuccess(ArrayList<WallpaperCategoriesData> wallpaperCategoriesDataList) {
        if(categoryListView!=null) {
            categoryListView.hideProgressBar();
            categoryListView.onSuccessCategoriesLoading(wallpaperCategoriesDataList);
        }
    }

    private void onError() {

        if(categoryListView!=null) {
            categoryListView.hideProgressBar();
            categoryListView.onError();
        }

    }

    private void onFail(String message) {

        if(categoryListView!=null) {
            categoryListView.hideProgressBar();
            categoryListView.onFail(message);
        }

    }

}
