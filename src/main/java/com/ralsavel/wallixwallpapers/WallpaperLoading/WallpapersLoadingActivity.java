/*
 * Lists wallpapers for the current category or keyword search in a two-column paged grid, and lets
 * a keyword search choose a sort order. The query parameters live in static fields of
 * CategoriesWallpaperApiInteract. Choosing a sort or pressing retry rewrites those fields and
 * restarts this activity, passing the chosen option index as "ItemCheckedValue" so the sort dialog
 * opens with that option checked. Online, onCreate sets up the grid, the banner size and the
 * paging adapter, and feeds the adapter from the view model's paged list; offline, it shows the
 * internet layout instead. Static view fields let showErrorState and showNoSearchResults swap out
 * the grid from other classes.
 */
package com.ralsavel.wallixwallpapers.WallpaperLoading;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.Utility.InternetUtility;
import com.ralsavel.wallixwallpapers.WallpaperLoading.adapter.WallpaperPagingAdapter;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;
import com.ralsavel.wallixwallpapers.WallpaperLoading.paging.WallpaperItemViewModel;
import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.android.gms.ads.AdSize;

public class WallpapersLoadingActivity extends AppCompatActivity implements DroidListener {

    /**
     * These static views are reassigned in every onCreate, so the static methods below act on the
     * views of the most recently created instance.
     */
    public static RecyclerView recyclerViewWallpaperLoading;
    public static ProgressBar progressBarWallpaperLoading;
    Button buttonRetryInternet;
    public static LinearLayout layoutInternet;
    public static LinearLayout layoutError;
    public static LinearLayout layoutNoResults;

    DroidNet internetConnectivityListener;
    private String[] sortingOptions;
    AlertDialog sortingSelectionDialogCreator;
    /**
     * Index into sortingOptions of the current sort: 0 means newest, 1 featured, 2 most
     * downloaded, as the dialog handler maps them.
     */
    int itemChecked=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers_loading);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the category name stored statically before this screen starts.
        getSupportActionBar().setTitle(CategoriesWallpaperApiInteract.getCategoryName());

        recyclerViewWallpaperLoading = (RecyclerView)findViewById(R.id.recyclerview_wallpapers_loading);
        progressBarWallpaperLoading=(ProgressBar)findViewById(R.id.progressbar_activity_loading);
        sortingOptions = getResources().getStringArray(R.array.sorting_array);
        layoutInternet=(LinearLayout)findViewById(R.id.layout_internet);
        layoutError=(LinearLayout)findViewById(R.id.layout_error);
        layoutNoResults=(LinearLayout)findViewById(R.id.layout_no_results);
        buttonRetryInternet=(Button)findViewById(R.id.button_retry_internet);
        internetConnectivityListener = DroidNet.getInstance();
        // Registered here and removed in onDestroy; callbacks arrive in
        // onInternetConnectivityChanged.
        internetConnectivityListener.addInternetConnectivityListener(this);
        if (getIntent().getExtras()!=null){
            // Bundle.getInt returns 0 when the key is absent, so a first launch with other extras
            // still starts on the newest-first option.
            itemChecked = getIntent().getExtras().getInt("ItemCheckedValue");
        }

        if (InternetUtility.isInternet(this))
        {
            GridLayoutManager gridLayoutManager=new GridLayoutManager(WallpapersLoadingActivity.this,2)
            {
                @Override
                protected boolean isLayoutRTL() {
                    return false;
                }
            };

            // Every seventh item spans both columns
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions 0, 7, 14 and so on take both spans. For example, position 7
                    // returns 2 and position 8 returns 1.
                    return position % 7 == 0 ? 2 : 1;
                }
            });

            //get the width in dp
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density  = outMetrics.density;
            float widthPixels = outMetrics.widthPixels;
            // For example, 1080 px at density 3.0 gives 360 dp, which is the width the adaptive
            // banner call expects.
            float dpWidth  = widthPixels / density;


            // The anchored adaptive banner size for this width and the current orientation is
            // handed to the adapter.
            AdSize bannerAdSize=AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) dpWidth);
            recyclerViewWallpaperLoading.setLayoutManager(gridLayoutManager);
            // This tells the RecyclerView that adapter updates don't change its own size, so it
            // can skip re-measuring.
            recyclerViewWallpaperLoading.setHasFixedSize(true);
            WallpaperItemViewModel itemViewModel= ViewModelProviders.of(this).get(WallpaperItemViewModel.class);
            // The adapter also receives the progress bar along with the banner size.
            final WallpaperPagingAdapter adapter = new WallpaperPagingAdapter(WallpapersLoadingActivity.this,progressBarWallpaperLoading,bannerAdSize);
            recyclerViewWallpaperLoading.setAdapter(adapter);
            // The observer is tied to this activity's lifecycle. Each new PagedList the view model
            // emits replaces the adapter's list.
            itemViewModel.pagedListFeaturedWallpaper.observe(this, new Observer<PagedList<WallpapersMasterData>>() {
                @Override
                public void onChanged(PagedList<WallpapersMasterData> wallpapersMasterDataPagedList) {
                    adapter.submitList(wallpapersMasterDataPagedList);
                }
            });
        }

        else
        {
            // Offline at start, nothing is loaded; the user must use the retry button, which
            // restarts the screen.
            progressBarWallpaperLoading.setVisibility(View.GONE);
            recyclerViewWallpaperLoading.setVisibility(View.GONE);
            layoutInternet.setVisibility(View.VISIBLE);
        }

        buttonRetryInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If all three fields are empty, this is a plain category browse. In that case
                // retry restarts with the same parameters; otherwise the search parameters are
                // rebuilt from the stored sorting order.
                if (CategoriesWallpaperApiInteract.getTagName().equals("") && CategoriesWallpaperApiInteract.getSortBy().equals("") &&
                        CategoriesWallpaperApiInteract.getIsFeatured().equals(""))
                {
                    if (InternetUtility.isInternet(WallpapersLoadingActivity.this))
                    {
                        // Each setter writes back the value just read, so the stored state is
                        // unchanged and the restarted activity loads the same query, including the
                        // stored language.
                        CategoriesWallpaperApiInteract.setAppLang(CategoriesWallpaperApiInteract.getAppLang());
                        CategoriesWallpaperApiInteract.setCategoryId(CategoriesWallpaperApiInteract.getCategoryId());
                        CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                        CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                        CategoriesWallpaperApiInteract.setSortBy(CategoriesWallpaperApiInteract.getSortBy());
                        CategoriesWallpaperApiInteract.setSortOrder(CategoriesWallpaperApiInteract.getSortOrder());
                        CategoriesWallpaperApiInteract.setIsFeatured(CategoriesWallpaperApiInteract.getIsFeatured());
                        Intent intent=new Intent(WallpapersLoadingActivity.this,WallpapersLoadingActivity.class);
                        startActivity(intent);
                        // Finishing after startActivity makes the new instance replace this one,
                        // rather than stacking on top of it.
                        finish();
                    }
                    else
                    {
                        // Still offline, so the internet layout stays in place of the grid.
                        layoutInternet.setVisibility(View.VISIBLE);
                        progressBarWallpaperLoading.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if (InternetUtility.isInternet(WallpapersLoadingActivity.this))
                    {
                        // A null or 0 sorting order both fall back to newest first ("created",
                        // DESC). A value other than 0, 1 or 2 matches no branch, and retry then
                        // does nothing.
                        if (CategoriesWallpaperApiInteract.getSortingOrder()==null || CategoriesWallpaperApiInteract.getSortingOrder()==0)
                        {
                            // Unlike the browse branch, the search branches reset the language to
                            // CommonUtilities.APP_LANG.
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId(CategoriesWallpaperApiInteract.getCategoryId());
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            // Every branch keeps the tag name, so the restarted screen repeats the
                            // search and still offers the sort item.
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("created");
                            CategoriesWallpaperApiInteract.setSortOrder("DESC");
                            CategoriesWallpaperApiInteract.setIsFeatured("");
                            CategoriesWallpaperApiInteract.setSortingOrder(0);
                            Intent intent=new Intent(WallpapersLoadingActivity.this,WallpapersLoadingActivity.class);
                            intent.putExtra("ItemCheckedValue",0);
                            startActivity(intent);
                            finish();
                        }
                        else if (CategoriesWallpaperApiInteract.getSortingOrder()==1)
                        {
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId(CategoriesWallpaperApiInteract.getCategoryId());
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("");
                            CategoriesWallpaperApiInteract.setSortOrder("");
                            CategoriesWallpaperApiInteract.setIsFeatured("1");
                            CategoriesWallpaperApiInteract.setSortingOrder(1);
                            Intent intent=new Intent(WallpapersLoadingActivity.this,WallpapersLoadingActivity.class);
                            intent.putExtra("ItemCheckedValue",1);
                            startActivity(intent);
                            finish();
                        }
                        else if (CategoriesWallpaperApiInteract.getSortingOrder()==2)
                        {
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId(CategoriesWallpaperApiInteract.getCategoryId());
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("field_number_of_download_value");
                            CategoriesWallpaperApiInteract.setSortOrder("DESC");
                            CategoriesWallpaperApiInteract.setIsFeatured("");
                            CategoriesWallpaperApiInteract.setSortingOrder(2);
                            Intent intent=new Intent(WallpapersLoadingActivity.this,WallpapersLoadingActivity.class);
                            intent.putExtra("ItemCheckedValue",2);
                            startActivity(intent);
                            finish();
                        }

                    }
                    else
                    {
                        layoutInternet.setVisibility(View.VISIBLE);
                        progressBarWallpaperLoading.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops connectivity callbacks from reaching this finished activity's views.
        internetConnectivityListener.removeInternetConnectivityChangeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Show sort feature only when user searches with keyword
        if (!CategoriesWallpaperApiInteract.getTagName().equals(""))
        {
            getMenuInflater().inflate(R.menu.menu_search_with_sorting,menu);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            // The up arrow goes through onBackPressed, so it also sets RESULT_OK for the caller.
            onBackPressed();
            return true;
        }
        else if (item.getItemId()==R.id.action_sort)
        {
            Log.d("SelectedPosition",""+itemChecked);
            AlertDialog.Builder sortingSelectionDialog=new AlertDialog.Builder(WallpapersLoadingActivity.this, R.style.MyDialogTheme);
            sortingSelectionDialog.setCancelable(true);
            sortingSelectionDialog.setTitle(getResources().getString(R.string.label_sort));
            // itemChecked preselects the current sort, which was restored from the extra in
            // onCreate.
            sortingSelectionDialog.setSingleChoiceItems(sortingOptions, itemChecked, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {

                    //Update the current selected value when user selects another sorting option
                    if (itemChecked!=position)
                    {
                        itemChecked=position;
                        if (itemChecked==0)
                        {
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId(CategoriesWallpaperApiInteract.getCategoryId());
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("created");
                            CategoriesWallpaperApiInteract.setSortOrder("DESC");
                            CategoriesWallpaperApiInteract.setIsFeatured("");
                            CategoriesWallpaperApiInteract.setSortingOrder(0);
                            // sortingSelectionDialogCreator is assigned below before show(), so it
                            // is set by the time any option can be tapped.
                            sortingSelectionDialogCreator.dismiss();
                            Intent intent=new Intent(WallpapersLoadingActivity.this,WallpapersLoadingActivity.class);
                            intent.putExtra("ItemCheckedValue",itemChecked);
                            startActivity(intent);
                            finish();
                        }
                        else if (itemChecked==1)
                        {
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId(CategoriesWallpaperApiInteract.getCategoryId());
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("");
                            CategoriesWallpaperApiInteract.setSortOrder("");
                            CategoriesWallpaperApiInteract.setIsFeatured("1");
                            CategoriesWallpaperApiInteract.setSortingOrder(1);
                            sortingSelectionDialogCreator.dismiss();
                            Intent intent=new Intent(WallpapersLoadingActivity.this,WallpapersLoadingActivity.class);
                            intent.putExtra("ItemCheckedValue",itemChecked);
                            startActivity(intent);
                            finish();
                        }
                        else if (itemChecked==2)
                        {
                            CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                            CategoriesWallpaperApiInteract.setCategoryId(CategoriesWallpaperApiInteract.getCategoryId());
                            CategoriesWallpaperApiInteract.setCategoryName(CategoriesWallpaperApiInteract.getCategoryName());
                            CategoriesWallpaperApiInteract.setTagName(CategoriesWallpaperApiInteract.getTagName());
                            CategoriesWallpaperApiInteract.setSortBy("field_number_of_download_value");
                            CategoriesWallpaperApiInteract.setSortOrder("DESC");
                            CategoriesWallpaperApiInteract.setIsFeatured("");
                            CategoriesWallpaperApiInteract.setSortingOrder(2);
                            sortingSelectionDialogCreator.dismiss();
                            Intent intent=new Intent(WallpapersLoadingActivity.this,WallpapersLoadingActivity.class);
                            intent.putExtra("ItemCheckedValue",itemChecked);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
            // The listener is empty; the dialog closes on its own when the button is pressed.
            sortingSelectionDialog.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            sortingSelectionDialogCreator=sortingSelectionDialog.create();
            sortingSelectionDialogCreator.show();
            // The button is only available once the dialog has been shown, so its color is set
            // after show().
            sortingSelectionDialogCreator.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        }
        // True is returned for every item, including ones not matched above.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() runs before the superclass handles navigation, so the screen closes even if the
        // superclass does nothing.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before the superclass finishes the activity, or the caller won't
        // receive RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // Only a disconnect is handled. Reconnecting doesn't bring the grid back; the retry button
        // restarts the screen for that.
        if (!isConnected)
        {
            Log.d("InternetConnection",String.valueOf(isConnected));
            layoutInternet.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            recyclerViewWallpaperLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the progress bar and grid and shows the error layout. It touches views, so it must run
     * on the main thread.
     */
    public static void showErrorState() {
        progressBarWallpaperLoading.setVisibility(View.GONE);
        recyclerViewWallpaperLoading.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Same swap as showErrorState, but it shows the no-results layout for an empty search.
     */
    public static void showNoSearchResults() {
        progressBarWallpaperLoading.setVisibility(View.GONE);
        recyclerViewWallpaperLoading.setVisibility(View.GONE);
        layoutNoResults.setVisibility(View.VISIBLE);
    }

}
