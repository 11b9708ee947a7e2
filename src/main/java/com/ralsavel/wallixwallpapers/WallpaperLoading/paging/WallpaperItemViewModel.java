/*
 * Sets up the paged wallpaper list that the loading screen observes, built from a new data source
 * factory with placeholders off and pages sized by WallpaperItemDataSource.PAGE_SIZE.
 */
package com.ralsavel.wallixwallpapers.WallpaperLoading.paging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

public class WallpaperItemViewModel extends ViewModel {
    public LiveData<PagedList<WallpapersMasterData>> pagedListFeaturedWallpaper;
    /**
     * Emits each data source the factory creates, so callers can reach the current one.
     */
    public LiveData<PageKeyedDataSource<Integer, WallpapersMasterData>> liveDataSource;

    public WallpaperItemViewModel() {

        WallpapersItemDataSourceFactory itemDataSourceFactory = new WallpapersItemDataSourceFactory();
        liveDataSource = itemDataSourceFactory.getItemLiveDataSource();

        //Getting PagedList config
        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder()).setEnablePlaceholders(false)
                        .setPageSize(WallpaperItemDataSource.PAGE_SIZE).build();

        //Building the paged list
        pagedListFeaturedWallpaper = (new LivePagedListBuilder(itemDataSourceFactory, pagedListConfig))
                .build();
    }
}
