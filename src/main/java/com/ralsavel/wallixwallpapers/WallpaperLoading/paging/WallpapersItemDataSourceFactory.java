/*
 * Creates a fresh WallpaperItemDataSource whenever the paging library needs one and publishes it
 * through a LiveData so the view model can reach the current source.
 */
package com.ralsavel.wallixwallpapers.WallpaperLoading.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

public class WallpapersItemDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<PageKeyedDataSource<Integer, WallpapersMasterData>> itemLiveDataSource = new MutableLiveData<>();

    @Override
    public DataSource<Integer, WallpapersMasterData> create() {
        WallpaperItemDataSource itemDataSource = new WallpaperItemDataSource();
        // postValue delivers on the main thread later, so observers see the new source only after
        // create has returned.
        itemLiveDataSource.postValue(itemDataSource);
        return itemDataSource;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, WallpapersMasterData>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
