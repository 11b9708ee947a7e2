/*
 * Callbacks that SearchTagsDataPresenter drives: the progress bar is shown, then hidden before a
 * success, non-200 failure or error result.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers;

import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchTagsData;

import java.util.ArrayList;

public interface SearchTagsDataView {
    void showProgressBar();

    void hideProgressBar();

    void onSuccessSearchTagsLoading(ArrayList<SearchTagsData> arrayList);

    void onFail(String message);

    void onError();
}
