/*
 * Shows the user's favourite wallpapers as a two-column paged grid, and swaps it for a
 * no-internet, error or no-results panel when needed. Each load gets the activity-scoped
 * FavoriteWallpaperItemViewModel, calls Refresh, and builds a fresh paging adapter. When
 * InternetUtility reports a connection, an observer sends the view model's paged list into that
 * adapter; otherwise the no-internet panel appears. The same load runs on view creation, on
 * resuming after a pause, from the retry button and on swipe-to-refresh. The widgets sit in static
 * fields so the static showErrorState and showNoResultsFound can change them without an instance,
 * and a DroidNet listener added in onCreateView and removed in onDestroyView hides the grid when
 * the connection drops.
 */
package com.ralsavel.wallixwallpapers.Home.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsavel.wallixwallpapers.Home.adapter.FavoriteWallpaperPagingAdapter;
import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.Home.paging.FavoriteWallpaperItemViewModel;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.InternetUtility;
import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FavoriteWallpapersFragment extends Fragment implements DroidListener {

    /**
     * These are static, so each new view from onCreateView overwrites them, and the static helpers
     * below act on whichever layout was inflated last.
     */
    public static RecyclerView recyclerViewWallpaperLoading;
    public static ProgressBar progressBarWallpaperLoading;
    public static LinearLayout layoutInternet;
    Button buttonRetryInternet;
    public static LinearLayout layoutError, layoutNoResults;
    /**
     * Set false when the view is created and true on every pause, so onResume reloads only when
     * coming back from a pause, not on the first resume after creation; it is never reset
     * afterwards, so every later resume reloads.
     */
    boolean isBack;
    /**
     * Kept so onDestroyView unregisters from the same DroidNet instance this fragment registered
     * with.
     */
    DroidNet internetConnectivityListener;

    @Override
    public void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isBack) {

            progressBarWallpaperLoading.setVisibility(View.VISIBLE);
            FavoriteWallpaperItemViewModel itemViewModel=
                    ViewModelProviders.of(getActivity()).get(FavoriteWallpaperItemViewModel.class);
            // A new adapter for each load, handed the progress bar that was just made visible.
            final FavoriteWallpaperPagingAdapter pagingAdapter=
                    new FavoriteWallpaperPagingAdapter(getContext(),progressBarWallpaperLoading);
            // Refresh runs before the connectivity check, so the view model is refreshed even when
            // the offline panel is shown next.
            itemViewModel.Refresh();
            // The online branch clears every status panel so that an earlier error, no-results or
            // offline state does not stay over the grid.
            if (InternetUtility.isInternet(getContext())){
                recyclerViewWallpaperLoading.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                layoutInternet.setVisibility(View.GONE);
                layoutNoResults.setVisibility(View.GONE);

                // Two columns, and isLayoutRTL forced to false so items fill left to right even
                // under a right-to-left locale.
                GridLayoutManager gridLayoutManager=
                        new GridLayoutManager(getContext(),2) {
                            @Override
                            protected boolean isLayoutRTL() {
                                return false;
                            }
                        };
                recyclerViewWallpaperLoading.setLayoutManager(gridLayoutManager);
                // Tells RecyclerView that its own size does not depend on the adapter's contents,
                // so item changes need not relayout the view itself.
                recyclerViewWallpaperLoading.setHasFixedSize(true);
                recyclerViewWallpaperLoading.setAdapter(pagingAdapter);

                // The observer is bound to the activity's lifecycle rather than the fragment's, so
                // the one from an earlier load is removed first and only this adapter gets the list.
                itemViewModel.pagedListFeaturedWallpaper.removeObservers(getActivity());
                itemViewModel.pagedListFeaturedWallpaper.observe(getActivity(),
                        new Observer<PagedList<WallpapersMasterData>>() {
                            @Override
                            public void onChanged(PagedList<WallpapersMasterData> wallpapersMasterData) {
                                pagingAdapter.submitList(wallpapersMasterData);
                            }
                        });
            }else {
                // Offline: hides the spinner and the grid and shows the internet panel; the error
                // and no-results panels keep whatever visibility they had.
                progressBarWallpaperLoading.setVisibility(View.GONE);
                recyclerViewWallpaperLoading.setVisibility(View.GONE);
                layoutInternet.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {

        // Only a lost connection is handled; when it returns nothing reloads until the retry
        // button, a swipe, or a resume after a pause starts a load.
        if (!isConnected){
            Log.d("InternetConnection",String.valueOf(isConnected));
            layoutInternet.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            layoutNoResults.setVisibility(View.GONE);
            recyclerViewWallpaperLoading.setVisibility(View.GONE);
        }

    }

    /**
     * Holds this fragment, so adding and removing the connectivity listener pass the same
     * reference.
     */
    FavoriteWallpapersFragment context;
    /**
     * Static so code without a reference to the fragment can switch to the error panel; it uses
     * the static fields set in onCreateView, so it must not run before a view has been created.
     */
    public static void showErrorState(){

        progressBarWallpaperLoading.setVisibility(View.GONE);
        recyclerViewWallpaperLoading.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as showErrorState but reveals the no-results panel; neither helper hides the
     * other panel or the internet panel.
     */
    public static void showNoResultsFound(){

        progressBarWallpaperLoading.setVisibility(View.GONE);
        recyclerViewWallpaperLoading.setVisibility(View.GONE);
        layoutNoResults.setVisibility(View.VISIBLE);
    }

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Logs a screens event with tabs set to Open Favourite each time the view is created, so
        // recreating the view after a rotation logs it again.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("tabs","Open Favourite");
        mFirebaseAnalytics.logEvent("screens",bundle);

        // Each inflation points the static widget fields at this view's children.
        View view=inflater.inflate(R.layout.fragment_favorite_wallpapers,container,false);
        recyclerViewWallpaperLoading=view.findViewById(R.id.recyclerview_favorite_wallpapers_loading);
        progressBarWallpaperLoading=view.findViewById(R.id.progressbar_activity_loading);
        layoutInternet=view.findViewById(R.id.layout_internet);
        layoutError=view.findViewById(R.id.layout_error);
        layoutNoResults=view.findViewById(R.id.layout_no_results);
        buttonRetryInternet=view.findViewById(R.id.button_retry_internet);
        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh_explore);
        // Reset here so the first onResume after this view exists does not repeat the load done
        // below.
        isBack=false;
        swipeRefreshLayout.setColorScheme(R.color.colorAccent);
        context=this;

        // Registered once per view and removed in onDestroyView; the two calls must stay paired so
        // connectivity callbacks stop when the widgets they change are gone.
        internetConnectivityListener=DroidNet.getInstance();
        internetConnectivityListener.addInternetConnectivityListener(context);

        /**
         *
         * View Model and Adapter is created here.
         * The ViewModel Provider create a single instance of View Model in context
         * of current activity lifecycle.
         *
         */
        ///ViewModelProviders.of - allow data to survive configuration changes such as screen rotations
        FavoriteWallpaperItemViewModel itemViewModel=
                ViewModelProviders.of(getActivity()).get(FavoriteWallpaperItemViewModel.class);
        final FavoriteWallpaperPagingAdapter pagingAdapter=
                new FavoriteWallpaperPagingAdapter(getContext(),progressBarWallpaperLoading);
        // The first load for this view, following the same sequence as onResume.
        itemViewModel.Refresh();
        if (InternetUtility.isInternet(getContext())){

            GridLayoutManager gridLayoutManager=
                    new GridLayoutManager(getContext(),2) {
                        @Override
                        protected boolean isLayoutRTL() {
                            return false;
                        }
                    };
            recyclerViewWallpaperLoading.setLayoutManager(gridLayoutManager);
            recyclerViewWallpaperLoading.setHasFixedSize(true);
            recyclerViewWallpaperLoading.setAdapter(pagingAdapter);
            // The LiveData lives as long as the activity-scoped view model, so observers left by
            // an earlier view of this fragment are still attached and are cleared here.
            itemViewModel.pagedListFeaturedWallpaper.removeObservers(getActivity());
            itemViewModel.pagedListFeaturedWallpaper.observe(getActivity(),
                    new Observer<PagedList<WallpapersMasterData>>() {
                        @Override
                        public void onChanged(PagedList<WallpapersMasterData> wallpapersMasterData) {
                            pagingAdapter.submitList(wallpapersMasterData);
                        }
                    });
        }else {
            progressBarWallpaperLoading.setVisibility(View.GONE);
            recyclerViewWallpaperLoading.setVisibility(View.GONE);
            layoutInternet.setVisibility(View.VISIBLE);
        }



        // Retry shows the grid and spinner and repeats the full load; if the device is still
        // offline, the internet panel simply stays visible.
        buttonRetryInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (InternetUtility.isInternet(getContext())){
                    layoutInternet.setVisibility(View.GONE);
                    recyclerViewWallpaperLoading.setVisibility(View.VISIBLE);
                    progressBarWallpaperLoading.setVisibility(View.VISIBLE);

/**
 *
 * View Model and Adapter is created here.
 * The ViewModel Provider create a single instance of View Model in context
 * of current activity lifecycle.
 *
 */
                    ///ViewModelProviders.of - allow data to survive configuration changes such as screen rotations
                    FavoriteWallpaperItemViewModel itemViewModel=
                            ViewModelProviders.of(getActivity()).get(FavoriteWallpaperItemViewModel.class);
                    final FavoriteWallpaperPagingAdapter pagingAdapter=
                            new FavoriteWallpaperPagingAdapter(getContext(),progressBarWallpaperLoading);
                    itemViewModel.Refresh();
                    if (InternetUtility.isInternet(getContext())){

                        GridLayoutManager gridLayoutManager=
                                new GridLayoutManager(getContext(),2) {
                                    @Override
                                    protected boolean isLayoutRTL() {
                                        return false;
                                    }
                                };
                        recyclerViewWallpaperLoading.setLayoutManager(gridLayoutManager);
                        recyclerViewWallpaperLoading.setHasFixedSize(true);
                        recyclerViewWallpaperLoading.setAdapter(pagingAdapter);
                        itemViewModel.pagedListFeaturedWallpaper.removeObservers(getActivity());
                        itemViewModel.pagedListFeaturedWallpaper.observe(getActivity(),
                                new Observer<PagedList<WallpapersMasterData>>() {
                                    @Override
                                    public void onChanged(PagedList<WallpapersMasterData> wallpapersMasterData) {
                                        pagingAdapter.submitList(wallpapersMasterData);
                                    }
                                });
                    }else {
                        progressBarWallpaperLoading.setVisibility(View.GONE);
                        recyclerViewWallpaperLoading.setVisibility(View.GONE);
                        layoutInternet.setVisibility(View.VISIBLE);
                    }

                }else {
                    progressBarWallpaperLoading.setVisibility(View.GONE);
                    recyclerViewWallpaperLoading.setVisibility(View.GONE);
                    layoutInternet.setVisibility(View.VISIBLE);
                }

            }
        });

        // Swipe-to-refresh reloads like retry but also clears the error and no-results panels, and
        // every branch calls setRefreshing(false) so the swipe indicator stops at once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetUtility.isInternet(getContext())){
                    progressBarWallpaperLoading.setVisibility(View.VISIBLE);
                    recyclerViewWallpaperLoading.setVisibility(View.VISIBLE);
                    layoutError.setVisibility(View.GONE);
                    layoutInternet.setVisibility(View.GONE);
                    layoutNoResults.setVisibility(View.GONE);


/**
 *
 * View Model and Adapter is created here.
 * The ViewModel Provider create a single instance of View Model in context
 * of current activity lifecycle.
 *
 */
                    ///ViewModelProviders.of - allow data to survive configuration changes such as screen rotations
                    FavoriteWallpaperItemViewModel itemViewModel=
                            ViewModelProviders.of(getActivity()).get(FavoriteWallpaperItemViewModel.class);
                    final FavoriteWallpaperPagingAdapter pagingAdapter=
                            new FavoriteWallpaperPagingAdapter(getContext(),progressBarWallpaperLoading);
                    itemViewModel.Refresh();
                    if (InternetUtility.isInternet(getContext())){

                        GridLayoutManager gridLayoutManager=
                                new GridLayoutManager(getContext(),2) {
                                    @Override
                                    protected boolean isLayoutRTL() {
                                        return false;
                                    }
                                };
                        recyclerViewWallpaperLoading.setLayoutManager(gridLayoutManager);
                        recyclerViewWallpaperLoading.setHasFixedSize(true);
                        recyclerViewWallpaperLoading.setAdapter(pagingAdapter);
                        itemViewModel.pagedListFeaturedWallpaper.removeObservers(getActivity());
                        itemViewModel.pagedListFeaturedWallpaper.observe(getActivity(),
                                new Observer<PagedList<WallpapersMasterData>>() {
                                    @Override
                                    public void onChanged(PagedList<WallpapersMasterData> wallpapersMasterData) {
                                        pagingAdapter.submitList(wallpapersMasterData);
                                    }
                                });

                        // Stopped right after the observer is attached rather than when data
                        // arrives, so from here on only the progress bar shows loading.
                        swipeRefreshLayout.setRefreshing(false);
                    }else {
                        swipeRefreshLayout.setRefreshing(false);

                        progressBarWallpaperLoading.setVisibility(View.GONE);
                        recyclerViewWallpaperLoading.setVisibility(View.GONE);
                        layoutInternet.setVisibility(View.VISIBLE);
                    }
                }else {
                    swipeRefreshLayout.setRefreshing(false);
                    progressBarWallpaperLoading.setVisibility(View.GONE);
                    recyclerViewWallpaperLoading.setVisibility(View.GONE);
                    layoutInternet.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onCreateView, so connectivity changes no longer reach this
        // fragment after its view is destroyed.
        internetConnectivityListener.removeInternetConnectivityChangeListener(context);
    }


    /**
     * Set in onCreateView and used by the refresh listener to stop its indicator.
     */
    SwipeRefreshLayout swipeRefreshLayout;
}
