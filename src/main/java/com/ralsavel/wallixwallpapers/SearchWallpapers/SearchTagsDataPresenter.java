/*
 * Loads the search tags for one language from the API and reports the outcome to a
 * SearchTagsDataView. getSearchTagsData shows the progress bar and sends the request
 * asynchronously through Retrofit. Each outcome (success, a non-200 status, or an error) hides the
 * progress bar before making the matching view call. With a null view, every view call is skipped
 * while the request still runs.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchTagsData;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchTagsListData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTagsDataPresenter {

    SearchTagsDataView searchTagsDataView;
    /**
     * Language code passed as the only argument of the search-tags request.
     */
    String appLang;

    public SearchTagsDataPresenter(SearchTagsDataView searchTagsDataView, String appLang) {
        this.searchTagsDataView = searchTagsDataView;
        this.appLang = appLang;
    }

    public void getSearchTagsData() {
        if (searchTagsDataView != null) {
            searchTagsDataView.showProgressBar();
        }
        // A new Retrofit service is built on every call, and the request is bound to the appLang
        // given in the constructor.
        Call<SearchTagsListData> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getSearchTagsData(appLang);
        try {
            call.enqueue(new Callback<SearchTagsListData>() {
                @Override
                public void onResponse(Call<SearchTagsListData> call, Response<SearchTagsListData> response) {
                    try {
                        // Only exactly 200 counts as success; a 201 or a 404 goes to onFail with
                        // the code as text, for example "404".
                        if (response.code() == 200) {
                            ArrayList<SearchTagsData> listData = response.body().getSearchTags();
                            onSuccess(listData);
                        } else {
                            onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception e) {
                        // An exception while reading the response, such as a null body, is
                        // reported as a generic error rather than a status code.
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<SearchTagsListData> call, Throwable t) {
                    // Transport failures, such as having no network, are logged and then reported
                    // through onError.
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception e) {
        }
    }

    private void onSuccess(ArrayList<SearchTagsData> arrayList) {
        if (searchTagsDataView != null) {
            searchTagsDataView.hideProgressBar();
            searchTagsDataView.onSuccessSearchTagsLoading(arrayList);
        }
    }

    private void onError() {
        if (searchTagsDataView != null) {
            searchTagsDataView.hideProgressBar();
            searchTagsDataView.onError();
        }
    }

    private void onFail(String message) {
        if (searchTagsDataView != null) {
            searchTagsDataView.hideProgressBar();
            searchTagsDataView.onFail(message);
        }
    }
}
