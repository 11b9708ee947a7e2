package com.ralsavel.wallixwallpapers.Home.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

/**
 * Builds a new FavoriteWallpaperItemDataSource whenever paging asks for one. The new source is
 * published so observers can reach the current one, for example to invalidate it.
 */
public class FavoriteWallpaperItemDataSourceFactory extends DataSource.Factory{
    //creating the mutable live data
    private MutableLiveData<PageKeyedDataSource<Integer, WallpapersMasterData>> itemLiveDataSource = new MutableLiveData<>();

    @Override
    public DataSource<Integer, WallpapersMasterData> create() {
        //getting our data source object
        FavoriteWallpaperItemDataSource itemDataSource = new FavoriteWallpaperItemDataSource();

        //posting the datasource to get the values
        itemLiveDataSource.postValue(itemDataSource);

        //returning the datasource
        return itemDataSource;
    }


    //getter for itemlivedatasource
    public MutableLiveData<PageKeyedDataSource<Integer, WallpapersMasterData>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
