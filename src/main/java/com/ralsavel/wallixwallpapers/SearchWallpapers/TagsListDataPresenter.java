/*
 * Loads the full tag list from the API, with no language argument, and reports the result to a
 * TagsListDataView. getWallpaperTagsData shows the progress bar and enqueues the request. Its
 * callback hides the progress bar and then calls onSuccessTagsLoading for a 200 response, onFail
 * with the status code as text for any other code, or onError on an exception or transport
 * failure. Calls to a null view are skipped.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.TagsData;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.TagsListData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsListDataPresenter {

    TagsListDataView tagsListDataView;

    public TagsListDataPresenter(TagsListDataView tagsListDataView) {
        this.tagsListDataView = tagsListDataView;
    }

    public void getWallpaperTagsData() {
        if (tagsListDataView != null) {
            tagsListDataView.showProgressBar();
        }
        // A new Retrofit service is created on each call; the request takes no parameters.
        Call<TagsListData> call = new ApiConfig().getRetrofitInstance().create(ApiServices.class).getTagsListData();
        try {
            call.enqueue(new Callback<TagsListData>() {
                @Override
                public void onResponse(Call<TagsListData> call, Response<TagsListData> response) {
                    try {
                        // Success needs exactly 200; a 304 or a 500 goes to onFail as "304" or
                        // "500".
                        if (response.code() == 200) {
                            ArrayList<TagsData> listData = response.body().getTagsListData();
                            onSuccess(listData);
                        } else {
                            onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception e) {
                        // Covers exceptions while reading the response, such as a null body when
                        // getTagsListData is called on it.
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<TagsListData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    // Transport failures are logged with the throwable's text before the view is
                    // told.
                    onError();
                }
            });
        } catch (Exception e) {
        }
    }

    private void onSuccess(ArrayList<TagsData> arrayList) {
        if (tagsListDataView != null) {
            // The progress bar is hidden before the result is delivered, as in onError and onFail.
            tagsListDataView.hideProgressBar();
            tagsListDataView.onSuccessTagsLoading(arrayList);
        }
    }

    private void onError() {
        if (tagsListDataView != null) {
            tagsListDataView.hideProgressBar();
            tagsListDataView.onError();
        }
    }

    private void onFail(String message) {
        if (tagsListDataView != null) {
            tagsListDataView.hideProgressBar();
            tagsListDataView.onFail(message);
        }
    }
}
