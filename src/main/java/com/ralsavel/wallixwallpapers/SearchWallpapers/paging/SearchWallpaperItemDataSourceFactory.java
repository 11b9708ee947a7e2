/*
 * Creates a new SearchWallpaperItemDataSource each time the Paging library asks for one, on the
 * first load and after each invalidation. It publishes the latest instance through a LiveData, so
 * SearchWallpaperItemViewModel can expose the current source.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchWallpapersMasterData;

public class SearchWallpaperItemDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<PageKeyedDataSource<Integer, SearchWallpapersMasterData>> itemLiveDataSource = new MutableLiveData<>();

    @Override
    public DataSource<Integer, SearchWallpapersMasterData> create() {
        SearchWallpaperItemDataSource itemDataSource = new SearchWallpaperItemDataSource();
        // Uses postValue because LivePagedListBuilder calls create off the main thread; observers
        // receive the new source later on the main thread.
        itemLiveDataSource.postValue(itemDataSource);
        return itemDataSource;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, SearchWallpapersMasterData>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
