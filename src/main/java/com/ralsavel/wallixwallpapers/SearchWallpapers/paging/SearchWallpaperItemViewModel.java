/*
 * Wires the search paging together once per ViewModel. It creates a single factory and exposes
 * that factory's LiveData of the current data source. It also builds a LiveData of paged lists
 * from the factory and a config of 1000-item pages without placeholders. Both LiveData fields are
 * public so the screen can observe them directly.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers.paging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchWallpapersMasterData;

public class SearchWallpaperItemViewModel extends ViewModel {
    public LiveData<PageKeyedDataSource<Integer, SearchWallpapersMasterData>> liveDataSource;
    public LiveData<PagedList<SearchWallpapersMasterData>> pagedListFeaturedWallpaper;

    public SearchWallpaperItemViewModel() {
        SearchWallpaperItemDataSourceFactory itemDataSourceFactory = new SearchWallpaperItemDataSourceFactory();
        liveDataSource = itemDataSourceFactory.getItemLiveDataSource();

        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(SearchWallpaperItemDataSource.PAGE_SIZE)
                .build();

        // The raw LivePagedListBuilder type follows from the factory extending DataSource.Factory
        // without type arguments. Loading starts when the list LiveData becomes active.
        pagedListFeaturedWallpaper = (new LivePagedListBuilder(itemDataSourceFactory, config)).build();
    }

}
