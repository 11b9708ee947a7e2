/*
 * Shows search results for the stored tag as a two-column paged wallpaper grid, with a sort dialog
 * and panels for being offline, an error and no results. The query settings live in static fields
 * of CategoriesWallpaperApiInteract. Changing the sort or pressing retry rewrites those fields,
 * starts a fresh instance of this activity with the chosen index in the "ItemCheckedValue" extra,
 * and finishes the current one. onCreate builds the grid, the adapter (which gets an adaptive
 * banner size) and the paging observer only when InternetUtility reports a connection. The views
 * are held in static fields, so the static showErrorState and showNoSearchResults can switch
 * panels without an instance.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.SearchWallpapers.adapter.SearchWallpaperPagingAdapterRe;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchWallpapersMasterData;
import com.ralsavel.wallixwallpapers.SearchWallpapers.paging.SearchWallpaperItemViewModel;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.Utility.InternetUtility;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;
import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SearchWallpaperLoadingActivity extends AppCompatActivity implements DroidListener {

    /**
     * Static so the static panel methods below can reach it; it refers to the view of whichever
     * instance last ran onCreate.
     */
    public static RecyclerView recyclerViewWallpaperLoading;
    public static ProgressBar progressBarWallpaperLoading;
    AlertDialog sortingSelectionDialogCreator;
    /**
     * Labels for the sort dialog; positions 0, 1 and 2 map to the created-date, featured and
     * download-count branches of the dialog listener.
     */
    private String[] sortingOptions;
    /**
     * Index of the selected sort option; it starts at 0 and is replaced by the "ItemCheckedValue"
     * extra, so the dialog preselects the option that launched this instance.
     */
    int itemChecked = 0;
    Button buttonRetryInternet;
    DroidNet internetConnectivityListener;
    RelativeLayout layoutWallpaperListGlobal;
    public static LinearLayout layoutInternet, layoutError, layoutNoResults;
    /**
     * Running total of the items inserted into the observed paged lists; being static, it is
     * shared by every instance rather than kept per screen.
     */
    public static int PAGED_LIST_SIZE;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers_loading);

        // show back arrow button
        ActionBar actionBar = getSupportActionBar();
        // The title comes from the stored category name in CategoriesWallpaperApiInteract.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(CategoriesWallpaperApiInteract.getCategoryName());

        recyclerViewWallpaperLoading = findViewById(R.id.recyclerview_wallpapers_loading);
        progressBarWallpaperLoading = findViewById(R.id.progressbar_activity_loading);
        sortingOptions = getResources().getStringArray(R.array.sorting_array);
        layoutInternet = findViewById(R.id.layout_internet);
        layoutError = findViewById(R.id.layout_error);
        layoutNoResults = findViewById(R.id.layout_no_results);
        buttonRetryInternet = findViewById(R.id.button_retry_internet);
        layoutWallpaperListGlobal = findViewById(R.id.layout_wallpaper_global);

        internetConnectivityListener = DroidNet.getInstance();
        // Registered here and removed in onDestroy; the listener is this activity, whose
        // onInternetConnectivityChanged reacts only to losing the connection.
        internetConnectivityListener.addInternetConnectivityListener(SearchWallpaperLoadingActivity.this);

        // The Mobile Ads SDK is initialized before the adapter below receives a banner size.
        MobileAds.initialize(this);

        // for saving from dialog item checked
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is absent, so a launch without the extra selects
            // option 0, the same as having no extras at all.
            itemChecked = getIntent().getExtras().getInt("ItemCheckedValue");
        }

        // The grid, view model and observer are set up only when online at creation; an offline
        // start leaves the list without an adapter, and recovery goes through the retry button,
        // which relaunches the activity.
        if (InternetUtility.isInternet(SearchWallpaperLoadingActivity.this)) {

            //region RecyclerView Initial Setup

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
                // Forcing left-to-right keeps the two columns and the full-width rows in the same
                // order under right-to-left locales.
                @Override
                protected boolean isLayoutRTL() {
                    return false;
                }
            };
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every seventh item spans both columns: position 6 gives (6+1)%7 == 0 and
                    // spans 2, positions 0 to 5 span 1, and position 13 spans 2 again.
                    return (((position + 1) % 7 == 0) && ((position + 1) != 1)) ? 2 : 1;
                }
            });
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // Converts the screen width from pixels to dp for the adaptive banner: 1080 px at
            // density 2.625 gives 411.4, which is truncated to 411.
            int adWidth = (int) (adWidthPixels / density);
            AdSize currentBannerAd = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

            recyclerViewWallpaperLoading.setLayoutManager(gridLayoutManager);
            // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
            // change.
            recyclerViewWallpaperLoading.setHasFixedSize(true);
            //endregion

            SearchWallpaperItemViewModel searchWallpaperItemViewModel = ViewModelProviders.of(SearchWallpaperLoadingActivity.this).get(SearchWallpaperItemViewModel.class);
            // The adapter receives the progress bar and the banner size computed above.
            SearchWallpaperPagingAdapterRe pagingAdapter = new SearchWallpaperPagingAdapterRe(SearchWallpaperLoadingActivity.this, progressBarWallpaperLoading, currentBannerAd);
            recyclerViewWallpaperLoading.setAdapter(pagingAdapter);

            // observe for paged list data
            searchWallpaperItemViewModel.pagedListFeaturedWallpaper.observe(this, new Observer<PagedList<SearchWallpapersMasterData>>() {
                @Override
                public void onChanged(PagedList<SearchWallpapersMasterData> categoriesWallpapersMasterData) {
                    // Each new PagedList emitted by the view model replaces the adapter's list.
                    pagingAdapter.submitList(categoriesWallpapersMasterData);
                    // A callback is added for each emitted list; only insertions are counted, and
                    // changes and removals are ignored.
                    categoriesWallpapersMasterData.addWeakCallback(null, new PagedList.Callback() {
                        @Override
                        public void onChanged(int position, int count) {

                        }

                        @Override
                        public void onInserted(int position, int count) {
                            // counts number of items in list
                            PAGED_LIST_SIZE = PAGED_LIST_SIZE + count;
                            // The total grows by the count of each inserted batch; for example,
                            // two batches of 10 starting from 0 leave it at 20.
                            Log.d("ListSize", "" + PAGED_LIST_SIZE);
                        }

                        @Override
                        public void onRemoved(int position, int count) {

                        }
                    });
                }
            });
        } else {
            // Offline at creation: the spinner and list are hidden and the connection panel
            // holding the retry button is shown.
            progressBarWallpaperLoading.setVisibility(View.GONE);
            recyclerViewWallpaperLoading.setVisibility(View.GONE);
            layoutInternet.setVisibility(View.VISIBLE);
        }

        // Retry rebuilds the query for the current sort and restarts this activity, which reruns
        // the connectivity check in onCreate; while still offline it only keeps the connection
        // panel shown.
        buttonRetryInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetUtility.isInternet(SearchWallpaperLoadingActivity.this)) {
                    // A null or 0 sorting order falls through to the latest-first setup, while 1
                    // and 2 rebuild featured and most-downloaded; any other value matches no
                    // branch, so the click does nothing.
                    if (CategoriesWallpaperApiInteract.getSortingOrder() != null && CategoriesWallpaperApiInteract.getSortingOrder() != 0) {
                        if (CategoriesWallpaperApiInteract.getSortingOrder() == 1) {
                            // The category id is cleared, and the name and tag are written back
                            // unchanged; featured mode sends empty sort fields with the featured
                            // flag "1".
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId("");
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("");
                            CategoriesWallpaperApiInteract.setSortOrder("");
                            CategoriesWallpaperApiInteract.setIsFeatured("1");
                            CategoriesWallpaperApiInteract.setSortingOrder(1);

                            Intent clickIntent = new Intent(SearchWallpaperLoadingActivity.this, SearchWallpaperLoadingActivity.class);
                            clickIntent.putExtra("ItemCheckedValue", 1);
                            startActivity(clickIntent);
                            finish();
                        } else if (CategoriesWallpaperApiInteract.getSortingOrder() == 2) {
                            // Most-downloaded order: a descending download-count sort with the
                            // featured flag cleared.
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId("");
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("field_number_of_download_value");
                            CategoriesWallpaperApiInteract.setSortOrder("DESC");
                            CategoriesWallpaperApiInteract.setIsFeatured("");
                            CategoriesWallpaperApiInteract.setSortingOrder(2);

                            Intent clickIntent = new Intent(SearchWallpaperLoadingActivity.this, SearchWallpaperLoadingActivity.class);
                            clickIntent.putExtra("ItemCheckedValue", 2);
                            startActivity(clickIntent);
                            finish();
                        }
                    } else {
                        // Latest-first default: sort by created date, descending, with the
                        // featured flag cleared.
                        CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                        CategoriesWallpaperApiInteract.setCategoryId("");
                        CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                        CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                        CategoriesWallpaperApiInteract.setSortBy("created");
                        CategoriesWallpaperApiInteract.setSortOrder("DESC");
                        CategoriesWallpaperApiInteract.setIsFeatured("");
                        CategoriesWallpaperApiInteract.setSortingOrder(0);


                        Intent clickIntent = new Intent(SearchWallpaperLoadingActivity.this, SearchWallpaperLoadingActivity.class);
                        clickIntent.putExtra("ItemCheckedValue", 0);
                        startActivity(clickIntent);
                        finish();
                    }

                } else {
                    // Still offline, so the connection panel stays visible and the spinner hidden.
                    layoutInternet.setVisibility(View.VISIBLE);
                    progressBarWallpaperLoading.setVisibility(View.GONE);
                }
            }
        });

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SearchWallpaperLoadingActivity.this);

        // Log Firebase analytics search event
        Bundle bundle = new Bundle();
        // A search event with the stored tag as its keyword is logged on every onCreate, including
        // the relaunches done by sorting and retry.
        bundle.putString("search_keyword", CategoriesWallpaperApiInteract.getTagName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the finished activity no longer receives
        // connectivity callbacks.
        internetConnectivityListener.removeInternetConnectivityChangeListener(SearchWallpaperLoadingActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_with_sorting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow resets CommonUtilities.only1ElementInArray to 0 before going back, as
            // the navigate-up and back handlers also do.
            CommonUtilities.only1ElementInArray = 0;
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_sort) {
            Log.d("SelectedPosition", "" + itemChecked);
            AlertDialog.Builder builder = new AlertDialog.Builder(SearchWallpaperLoadingActivity.this, R.style.MyDialogTheme);
            builder.setCancelable(true);
            builder.setTitle(getResources().getString(R.string.label_sort));
            // The list opens with itemChecked preselected; picking an option applies it at once,
            // with no confirm button.
            builder.setSingleChoiceItems(sortingOptions, itemChecked, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Tapping the option that is already selected changes nothing and leaves the
                    // dialog open.
                    if (SearchWallpaperLoadingActivity.this.itemChecked != i) {
                        SearchWallpaperLoadingActivity.this.itemChecked = i;
                        Log.d("SelectedPosition", "" + SearchWallpaperLoadingActivity.this.itemChecked);
                        // Each branch first writes the shared query settings, then dismisses the
                        // dialog, then starts a new instance carrying the index and finishes this
                        // one, so the new instance starts with the updated settings in place.
                        if (SearchWallpaperLoadingActivity.this.itemChecked == 0) { // Latest (created)
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId("");
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("created");
                            CategoriesWallpaperApiInteract.setSortOrder("DESC");
                            CategoriesWallpaperApiInteract.setIsFeatured("");
                            CategoriesWallpaperApiInteract.setSortingOrder(0);

                            sortingSelectionDialogCreator.dismiss();

                            Intent clickIntent = new Intent(SearchWallpaperLoadingActivity.this, SearchWallpaperLoadingActivity.class);
                            clickIntent.putExtra("ItemCheckedValue", itemChecked);
                            startActivity(clickIntent);
                            finish();
                        } else if (SearchWallpaperLoadingActivity.this.itemChecked == 1) { // Featured (1=>true)
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId("");
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("");
                            CategoriesWallpaperApiInteract.setSortOrder("");
                            CategoriesWallpaperApiInteract.setIsFeatured("1");
                            CategoriesWallpaperApiInteract.setSortingOrder(1);

                            sortingSelectionDialogCreator.dismiss();

                            Intent clickIntent = new Intent(SearchWallpaperLoadingActivity.this, SearchWallpaperLoadingActivity.class);
                            clickIntent.putExtra("ItemCheckedValue", itemChecked);
                            startActivity(clickIntent);
                            finish();
                        } else if (SearchWallpaperLoadingActivity.this.itemChecked == 2) { // Downloads (field_number_of_download_value)
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId("");
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("field_number_of_download_value");
                            CategoriesWallpaperApiInteract.setSortOrder("DESC");
                            CategoriesWallpaperApiInteract.setIsFeatured("");
                            CategoriesWallpaperApiInteract.setSortingOrder(2);

                            sortingSelectionDialogCreator.dismiss();

                            Intent clickIntent = new Intent(SearchWallpaperLoadingActivity.this, SearchWallpaperLoadingActivity.class);
                            clickIntent.putExtra("ItemCheckedValue", itemChecked);
                            startActivity(clickIntent);
                            finish();
                        }
                    }
                }
            });
            // Cancel only closes the dialog, which AlertDialog does on any button click; the
            // selection stays as it was.
            builder.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            // The dialog is kept in a field because the item listener dismisses it through that
            // reference.
            sortingSelectionDialogCreator = builder.create();
            sortingSelectionDialogCreator.show();
            // getButton returns the button only after show(), so the accent color is applied here.
            sortingSelectionDialogCreator.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        }
        // Every menu item is reported as handled, including ones not matched above.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Resets the shared value and returns true without calling super, so no parent-activity
        // navigation happens here.
        CommonUtilities.only1ElementInArray = 0;
        return true;
    }

    @Override
    public void onBackPressed() {
        CommonUtilities.only1ElementInArray = 0;

        // RESULT_OK is set before super.onBackPressed finishes the activity, so the caller
        // receives it as the result.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onInternetConnectivityChanged(boolean connected) {
        // Only a lost connection is handled: the connection panel replaces the list and the error
        // panel, and it stays up after the connection returns until retry is pressed.
        if (!connected) {
            Log.d("InternetConnection", String.valueOf(connected));
            layoutInternet.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            recyclerViewWallpaperLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Static so it can be called without an activity reference; onCreate must have set the static
     * view fields first, or they are null.
     */
    public static void showErrorState() {
        progressBarWallpaperLoading.setVisibility(View.GONE);
        recyclerViewWallpaperLoading.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Same precondition as showErrorState; swaps the list and spinner for the no-results panel.
     */
    public static void showNoSearchResults() {
        progressBarWallpaperLoading.setVisibility(View.GONE);
        recyclerViewWallpaperLoading.setVisibility(View.GONE);
        layoutNoResults.setVisibility(View.VISIBLE);
    }
}
