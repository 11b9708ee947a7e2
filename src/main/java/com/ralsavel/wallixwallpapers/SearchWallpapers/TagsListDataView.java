/*
 * Callbacks that TagsListDataPresenter calls: the progress bar is shown, then hidden before
 * success with the tags, a failure code, or an error.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers;

import com.ralsavel.wallixwallpapers.SearchWallpapers.model.TagsData;

import java.util.ArrayList;

public interface TagsListDataView {
    void showProgressBar();

    void hideProgressBar();

    void onSuccessTagsLoading(ArrayList<TagsData> arrayList);

    void onFail(String message);

    void onError();
}
