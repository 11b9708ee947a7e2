package com.ralsavel.wallixwallpapers.Home.paging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;

public class FavoriteWallpaperItemViewModel extends ViewModel {
    /**
     * Placeholders are off, so the list size counts only the items loaded so far.
     */
    public LiveData<PagedList<WallpapersMasterData>> pagedListFeaturedWallpaper;
    public LiveData<PageKeyedDataSource<Integer, WallpapersMasterData>> liveDataSource;

    public FavoriteWallpaperItemViewModel() {

        FavoriteWallpaperItemDataSourceFactory itemDataSourceFactory = new FavoriteWallpaperItemDataSourceFactory();
        liveDataSource = itemDataSourceFactory.getItemLiveDataSource();

        //Getting PagedList config
        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder()).setEnablePlaceholders(false)
                        .setPageSize(FavoriteWallpaperItemDataSource.PAGE_SIZE).build();

        //Building the paged list
        pagedListFeaturedWallpaper = (new LivePagedListBuilder(itemDataSourceFactory, pagedListConfig))
                .build();
    }

    /**
     * Invalidates the current data source, if there is one yet, so the factory makes a new one
     * and the list loads again from the first page.
     */
    public void Refresh() {
        if (liveDataSource.getValue() != null) {
            liveDataSource.getValue().invalidate();
        }
    }
}
