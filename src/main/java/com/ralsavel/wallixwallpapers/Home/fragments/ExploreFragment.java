/*
 * Builds the Explore screen out of four horizontal rows: featured, new and top wallpapers plus
 * categories. Each row is filled by its own presenter, which gets this fragment as its view.
 * onCreateView applies the saved language, binds views, registers for connectivity changes and,
 * when online, starts all four loads. The same four presenter calls are made again by both retry
 * buttons, the swipe refresh and the connectivity callback. Every presenter takes
 * CommonUtilities.APP_LANG when it is built, so the language step must run first. The section
 * headers open a full listing by setting static fields on CategoriesWallpaperApiInteract and
 * starting WallpapersLoadingActivity, except for categories, which navigates to the home
 * destination.
 */
package com.ralsavel.wallixwallpapers.Home.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsavel.wallixwallpapers.Home.CategoryListPresenter;
import com.ralsavel.wallixwallpapers.Home.CategoryListView;
import com.ralsavel.wallixwallpapers.Home.WallpaperFeaturedDataPresenter;
import com.ralsavel.wallixwallpapers.Home.WallpaperFeaturedDataView;
import com.ralsavel.wallixwallpapers.Home.WallpaperNewDataPresenter;
import com.ralsavel.wallixwallpapers.Home.WallpaperNewDataView;
import com.ralsavel.wallixwallpapers.Home.WallpaperTopDataPresenter;
import com.ralsavel.wallixwallpapers.Home.WallpaperTopDataView;
import com.ralsavel.wallixwallpapers.Home.adapter.CategoryListAdapterExplore;
import com.ralsavel.wallixwallpapers.Home.adapter.FeaturedWallpaperAdapter;
import com.ralsavel.wallixwallpapers.Home.adapter.NewWallpaperAdapter;
import com.ralsavel.wallixwallpapers.Home.adapter.TopWallpapersAdapter;
import com.ralsavel.wallixwallpapers.Home.model.WallpaperCategoriesData;
import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.Utility.InternetUtility;
import com.ralsavel.wallixwallpapers.WallpaperLoading.WallpapersLoadingActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;
import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * One fragment acts as the view for all four presenters. Each presenter's result has its own
 * onSuccess method below. The single hideProgressBar, onError and onFail bodies serve every
 * implemented interface that declares them.
 */
public class ExploreFragment extends Fragment implements CategoryListView, WallpaperFeaturedDataView, WallpaperNewDataView,
        WallpaperTopDataView, DroidListener {
    /**
     * Each list is set up only in its matching onSuccess method, which gives it both a layout
     * manager and an adapter. Until then a list has neither.
     */
    RecyclerView recyclerViewCategoriesList, recyclerViewFeaturedWallpapers, recyclerViewNewWallpapers, recyclerViewTopWallpapers;
    CategoryListPresenter categoryListPresenter;
    WallpaperFeaturedDataPresenter wallpaperFeaturedDataPresenter;
    WallpaperNewDataPresenter wallpaperNewDataPresenter;
    WallpaperTopDataPresenter wallpaperTopDataPresenter;
    FeaturedWallpaperAdapter adapterFeaturedWallpapers;
    NewWallpaperAdapter adapterNewWallpapers;
    CategoryListAdapterExplore adapterCategoryList;
    TopWallpapersAdapter adapterTopWallpaper;
    ProgressBar progressBarExplore;
    NestedScrollView scrollViewExplore;
    TextView textFeaturedWallpapers, textCategory, textNewWallpapers, textTopWallpapers;
    LinearLayout layoutError, layoutNoInternet;
    Button buttonError, buttonNoInternet;
    /**
     * Holds the saved language choice under the key SelectedAppLanguage in the
     * SELECTED_APP_LANGUAGE file. The editor is created in onCreateView and used only there.
     */
    SharedPreferences preferencesSelectedLanguage;
    SharedPreferences.Editor preferencesSelectedLanguageEditor;
    NavController navController;
    private FirebaseAnalytics mFirebaseAnalytics;
    SwipeRefreshLayout swipeRefreshLayout;
    DroidNet internetConnectivityListener;
    /**
     * Refers to this same fragment. Inside the anonymous listeners below, this names the listener,
     * so the field gives them the fragment. The same reference is passed to both
     * addInternetConnectivityListener and removeInternetConnectivityChangeListener.
     */
    ExploreFragment exploreFragment;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Logs one screens event with tabs set to Open Explore every time the view is created.
        // Coming back to this tab after its view was destroyed logs it again.
        Bundle bundle = new Bundle();
        bundle.putString("tabs", "Open Explore");
        mFirebaseAnalytics.logEvent("screens",bundle);
        View root = inflater.inflate(R.layout.fragment_explore, container, false);
        preferencesSelectedLanguage = getContext().getSharedPreferences("SELECTED_APP_LANGUAGE", Context.MODE_PRIVATE);
        preferencesSelectedLanguageEditor = preferencesSelectedLanguage.edit();
        String selectedLan = preferencesSelectedLanguage.getString("SelectedAppLanguage", "");
        // Only the value ar changes anything: APP_LANG becomes ar, the locale is switched through
        // changeLanguage and ar is written back. Any other value, including the empty default when
        // nothing was saved, leaves CommonUtilities.APP_LANG as it already was.
        if(selectedLan.equals("ar"))
        {
            // Must run before the presenters are built further down, because each of them receives
            // APP_LANG in its constructor.
            CommonUtilities.APP_LANG = "ar";
            CommonUtilities common = new CommonUtilities();
            common.changeLanguage(getContext(), "ar");
            preferencesSelectedLanguageEditor.putString("SelectedAppLanguage", "ar");
            // commit writes synchronously on the calling thread, here the main thread, before the
            // view setup continues.
            preferencesSelectedLanguageEditor.commit();
        }
        recyclerViewCategoriesList = root.findViewById(R.id.recyclerview_categories_wallpapers);
        recyclerViewFeaturedWallpapers = root.findViewById(R.id.recyclerview_featured_wallpapers);
        recyclerViewNewWallpapers = root.findViewById(R.id.recyclerview_new_wallpapers);
        recyclerViewTopWallpapers = root.findViewById(R.id.recyclerview_top_wallpapers);
        progressBarExplore = root.findViewById(R.id.progressbar_explore);
        scrollViewExplore = root.findViewById(R.id.scrollview_explore);
        textFeaturedWallpapers = root.findViewById(R.id.text_featured_wallpaper);
        textCategory = root.findViewById(R.id.text_categories);
        textNewWallpapers = root.findViewById(R.id.text_new_wallpaper);
        textTopWallpapers = root.findViewById(R.id.text_top_wallpaper);
        layoutError = root.findViewById(R.id.layout_error);
        layoutNoInternet = root.findViewById(R.id.layout_internet);
        buttonError = root.findViewById(R.id.button_retry_loading);
        buttonNoInternet = root.findViewById(R.id.button_retry_internet);
        // Looks the controller up from the activity's nav_host_fragment, not from this view. The
        // activity layout must contain that host by the time onCreateView runs.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_explore);
        swipeRefreshLayout.setColorScheme(R.color.colorAccent);
        exploreFragment = this;
        internetConnectivityListener = DroidNet.getInstance();
        // The fragment registers itself with the DroidNet singleton. From then until
        // onDestroyView, every connectivity change reaches onInternetConnectivityChanged below.
        internetConnectivityListener.addInternetConnectivityListener(exploreFragment);
        // The loads start only when InternetUtility reports a connection. Otherwise only the
        // no-internet layout is shown, and nothing is requested until a retry, a refresh or a
        // connectivity change.
        if (InternetUtility.isInternet(getContext())) {
            // Featured passes 1 as the seventh argument and no sort fields. New sorts by created
            // DESC and Top by field_number_of_download_value DESC. The section headers below hand
            // the same values to CategoriesWallpaperApiInteract (setIsFeatured 1, setSortBy,
            // setSortOrder), so each full listing uses the same filter and order as its preview
            // row.
            wallpaperFeaturedDataPresenter = new WallpaperFeaturedDataPresenter(this, CommonUtilities.APP_LANG, "", "",
                    "", "", "1", 0);
            wallpaperFeaturedDataPresenter.getWallpaperMasterData();

            wallpaperNewDataPresenter = new WallpaperNewDataPresenter(this, CommonUtilities.APP_LANG, "", "",
                    "created", "DESC", "", 0);
            wallpaperNewDataPresenter.getWallpaperMasterData();

            categoryListPresenter = new CategoryListPresenter(this, CommonUtilities.APP_LANG, "1");
            categoryListPresenter.getWallpaperCategory();

            wallpaperTopDataPresenter = new WallpaperTopDataPresenter(this, CommonUtilities.APP_LANG, "", "",
                    "field_number_of_download_value", "DESC", "", 0);
            wallpaperTopDataPresenter.getWallpaperMasterData();
        }else
        {
            layoutNoInternet.setVisibility(View.VISIBLE);
        }
        // Shows every section again before checking the connection. If the device is still
        // offline, the no-internet layout comes back while the sections stay visible.
        buttonNoInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutNoInternet.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                recyclerViewCategoriesList.setVisibility(View.VISIBLE);
                recyclerViewFeaturedWallpapers.setVisibility(View.VISIBLE);
                recyclerViewNewWallpapers.setVisibility(View.VISIBLE);
                recyclerViewTopWallpapers.setVisibility(View.VISIBLE);
                textCategory.setVisibility(View.VISIBLE);
                textFeaturedWallpapers.setVisibility(View.VISIBLE);
                textNewWallpapers.setVisibility(View.VISIBLE);
                textTopWallpapers.setVisibility(View.VISIBLE);
                if (InternetUtility.isInternet(getContext()))
                {
                    wallpaperFeaturedDataPresenter = new WallpaperFeaturedDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "", "", "1", 0);
                    wallpaperFeaturedDataPresenter.getWallpaperMasterData();

                    wallpaperNewDataPresenter = new WallpaperNewDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "created", "DESC", "", 0);
                    wallpaperNewDataPresenter.getWallpaperMasterData();

                    categoryListPresenter = new CategoryListPresenter(exploreFragment, CommonUtilities.APP_LANG, "1");
                    categoryListPresenter.getWallpaperCategory();

                    wallpaperTopDataPresenter = new WallpaperTopDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "field_number_of_download_value", "DESC", "", 0);
                    wallpaperTopDataPresenter.getWallpaperMasterData();
                } else
                {
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        // Unlike the no-internet retry, this one leaves section visibility untouched and only
        // hides the error layout before reloading all four rows. A request that fails again can
        // bring layoutError back through onError.
        buttonError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutError.setVisibility(View.GONE);
                if (InternetUtility.isInternet(getContext()))
                {
                    wallpaperFeaturedDataPresenter = new WallpaperFeaturedDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "", "", "1", 0);
                    wallpaperFeaturedDataPresenter.getWallpaperMasterData();

                    wallpaperNewDataPresenter = new WallpaperNewDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "created", "DESC", "", 0);
                    wallpaperNewDataPresenter.getWallpaperMasterData();

                    categoryListPresenter = new CategoryListPresenter(exploreFragment, CommonUtilities.APP_LANG, "1");
                    categoryListPresenter.getWallpaperCategory();

                    wallpaperTopDataPresenter = new WallpaperTopDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "field_number_of_download_value", "DESC", "", 0);
                    wallpaperTopDataPresenter.getWallpaperMasterData();
                } else
                {
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        // The intent carries no extras, so the listing to open is described only by the static
        // fields set on CategoriesWallpaperApiInteract just before startActivity. Each header
        // calls all seven setters, so no category id, tag, sort or featured value from an earlier
        // choice carries over.
        textFeaturedWallpapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                CategoriesWallpaperApiInteract.setCategoryId("");
                CategoriesWallpaperApiInteract.setCategoryName(ExploreFragment.this.getResources().getString(R.string.title_featured_wallpapers));
                CategoriesWallpaperApiInteract.setTagName("");
                CategoriesWallpaperApiInteract.setSortBy("");
                CategoriesWallpaperApiInteract.setSortOrder("");
                CategoriesWallpaperApiInteract.setIsFeatured("1");
                Intent intent = new Intent(ExploreFragment.this.getContext(), WallpapersLoadingActivity.class);
                startActivity(intent);
            }
        });
        textCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The categories header opens no listing; it moves the navigation graph to
              // navigation_home.
              ExploreFragment.this.navController.navigate(R.id.navigation_home);
            }
        });
        // Same seven setters as the featured header, but with the created DESC sort and an empty
        // featured flag, matching the New preview row.
        textNewWallpapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                CategoriesWallpaperApiInteract.setCategoryId("");
                CategoriesWallpaperApiInteract.setCategoryName(ExploreFragment.this.getResources().getString(R.string.title_new_wallpapers));
                CategoriesWallpaperApiInteract.setTagName("");
                CategoriesWallpaperApiInteract.setSortBy("created");
                CategoriesWallpaperApiInteract.setSortOrder("DESC");
                CategoriesWallpaperApiInteract.setIsFeatured("");
                Intent intent = new Intent(ExploreFragment.this.getContext(), WallpapersLoadingActivity.class);
                startActivity(intent);
            }
        });
        // Sorts by download count, descending, with an empty featured flag, matching the Top
        // preview row.
        textTopWallpapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                CategoriesWallpaperApiInteract.setCategoryId("");
                CategoriesWallpaperApiInteract.setCategoryName(ExploreFragment.this.getResources().getString(R.string.title_top_wallpapers));
                CategoriesWallpaperApiInteract.setTagName("");
                CategoriesWallpaperApiInteract.setSortBy("field_number_of_download_value");
                CategoriesWallpaperApiInteract.setSortOrder("DESC");
                CategoriesWallpaperApiInteract.setIsFeatured("");
                Intent intent = new Intent(ExploreFragment.this.getContext(), WallpapersLoadingActivity.class);
                startActivity(intent);
            }
        });
        // Builds all four presenters again on every pull. setRefreshing(false) runs in both
        // branches as soon as the calls return, so the spinner stops without waiting for any
        // onSuccess or onError call.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetUtility.isInternet(getContext()))
                {
                    wallpaperFeaturedDataPresenter = new WallpaperFeaturedDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "", "", "1", 0);
                    wallpaperFeaturedDataPresenter.getWallpaperMasterData();

                    wallpaperNewDataPresenter = new WallpaperNewDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "created", "DESC", "", 0);
                    wallpaperNewDataPresenter.getWallpaperMasterData();

                    categoryListPresenter = new CategoryListPresenter(exploreFragment, CommonUtilities.APP_LANG, "1");
                    categoryListPresenter.getWallpaperCategory();

                    wallpaperTopDataPresenter = new WallpaperTopDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                            "field_number_of_download_value", "DESC", "", 0);
                    wallpaperTopDataPresenter.getWallpaperMasterData();
                    swipeRefreshLayout.setRefreshing(false);
                } else
                {
                    layoutNoInternet.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same object registered in onCreateView. Without it, the DroidNet
        // singleton would keep calling onInternetConnectivityChanged, which touches views of a
        // destroyed layout.
        internetConnectivityListener.removeInternetConnectivityChangeListener(exploreFragment);
    }

    @Override
    public void showProgressBar() {

    }

    /**
     * Swaps the progress bar for the scroll view that holds all four rows. A later call sets the
     * same visibilities again, which changes nothing, so the number and order of calls does not
     * matter.
     */
    @Override
    public void hideProgressBar() {
        progressBarExplore.setVisibility(View.GONE);
        scrollViewExplore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String error) {
    }

    /**
     * Every success builds a new adapter and a new horizontal LinearLayoutManager that replace the
     * previous ones. A refresh or retry therefore replaces the whole row instead of adding to it.
     */
    @Override
    public void onSuccessWallpapersFeaturedLoading(ArrayList<WallpapersMasterData> wallpapersMasterData) {
        adapterFeaturedWallpapers = new FeaturedWallpaperAdapter(getContext(), wallpapersMasterData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewFeaturedWallpapers.setLayoutManager(linearLayoutManager);
        recyclerViewFeaturedWallpapers.setAdapter(adapterFeaturedWallpapers);
    }

    /**
     * Same replace-on-success steps as the featured row, applied to the list sorted newest first.
     */
    @Override
    public void onSuccessWallpapersNewLoading(ArrayList<WallpapersMasterData> wallpapersMasterData) {
        adapterNewWallpapers = new NewWallpaperAdapter(getContext(), wallpapersMasterData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewNewWallpapers.setLayoutManager(linearLayoutManager);
        recyclerViewNewWallpapers.setAdapter(adapterNewWallpapers);
    }

    /**
     * Replaces the category row's adapter and layout manager each time, like the wallpaper rows.
     */
    @Override
    public void onSuccessCategoriesLoading(ArrayList<WallpaperCategoriesData> wallpaperCategoriesData) {
        adapterCategoryList = new CategoryListAdapterExplore(getContext(), wallpaperCategoriesData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCategoriesList.setLayoutManager(linearLayoutManager);
        recyclerViewCategoriesList.setAdapter(adapterCategoryList);
    }

    /**
     * Replaces the download-sorted row, like the other three.
     */
    @Override
    public void onSuccessWallpapersTopLoading(ArrayList<WallpapersMasterData> wallpapersMasterData) {
        adapterTopWallpaper = new TopWallpapersAdapter(getContext(), wallpapersMasterData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTopWallpapers.setLayoutManager(linearLayoutManager);
        recyclerViewTopWallpapers.setAdapter(adapterTopWallpaper);
    }

    @Override
    public void onError() {
        // Shows the error layout only while a connection exists. When offline, this path leaves
        // the failure to the no-internet layout, so it never raises both messages together.
        if (InternetUtility.isInternet(getContext()))
        {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // On loss of connection every row and header is hidden, leaving only the no-internet
        // layout. The error layout is hidden too, so it cannot remain beside the offline message.
        if (!isConnected) {
            // Logged only in this disconnected branch, so the value written is always false.
            Log.d("InternetConnection", String.valueOf(isConnected));
            layoutNoInternet.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            recyclerViewCategoriesList.setVisibility(View.GONE);
            recyclerViewFeaturedWallpapers.setVisibility(View.GONE);
            recyclerViewNewWallpapers.setVisibility(View.GONE);
            recyclerViewTopWallpapers.setVisibility(View.GONE);
            textCategory.setVisibility(View.GONE);
            textFeaturedWallpapers.setVisibility(View.GONE);
            textNewWallpapers.setVisibility(View.GONE);
            textTopWallpapers.setVisibility(View.GONE);
        } else {
            // On reconnect the rows are shown again and all four presenters are built anew with
            // the same arguments as in onCreateView. Data that could not load while offline is
            // requested again without any user action. This runs on every reported connected
            // state, even when the rows already hold data.
            layoutNoInternet.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            recyclerViewCategoriesList.setVisibility(View.VISIBLE);
            recyclerViewFeaturedWallpapers.setVisibility(View.VISIBLE);
            recyclerViewNewWallpapers.setVisibility(View.VISIBLE);
            recyclerViewTopWallpapers.setVisibility(View.VISIBLE);
            textCategory.setVisibility(View.VISIBLE);
            textFeaturedWallpapers.setVisibility(View.VISIBLE);
            textNewWallpapers.setVisibility(View.VISIBLE);
            textTopWallpapers.setVisibility(View.VISIBLE);
            wallpaperFeaturedDataPresenter = new WallpaperFeaturedDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                    "", "", "1", 0);
            wallpaperFeaturedDataPresenter.getWallpaperMasterData();

            wallpaperNewDataPresenter = new WallpaperNewDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                    "created", "DESC", "", 0);
            wallpaperNewDataPresenter.getWallpaperMasterData();

            categoryListPresenter = new CategoryListPresenter(exploreFragment, CommonUtilities.APP_LANG, "1");
            categoryListPresenter.getWallpaperCategory();

            wallpaperTopDataPresenter = new WallpaperTopDataPresenter(exploreFragment, CommonUtilities.APP_LANG, "", "",
                    "field_number_of_download_value", "DESC", "", 0);
            wallpaperTopDataPresenter.getWallpaperMasterData();
        }
    }
}
