/*
 * Shows a vertical list of wallpaper categories loaded through a presenter, switching between the
 * list, a progress bar, a no-internet panel and an error panel. onCreateView logs a screen event,
 * binds the views, registers the fragment for connectivity changes, and starts a load only when
 * InternetUtility reports a connection. The presenter reports back through the CategoryListView
 * callbacks: hideProgressBar reveals the list and onSuccessCategoriesLoading installs a fresh
 * adapter. The retry buttons, pull-to-refresh and a regained connection each build a new presenter
 * and request again, and the connectivity registration ends in onDestroyView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsavel.wallixwallpapers.Home.CategoryListPresenter;
import com.ralsavel.wallixwallpapers.Home.CategoryListView;
import com.ralsavel.wallixwallpapers.Home.adapter.CategoryListAdapter;
import com.ralsavel.wallixwallpapers.Home.model.WallpaperCategoriesData;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.Utility.InternetUtility;
import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment implements CategoryListView, DroidListener {


    RecyclerView recyclerViewCategoriesList;
    ProgressBar progressBarCategories;
    LinearLayout layoutNoInternet, layoutError;
    Button buttonNoInternet, buttonError;
    CategoryListPresenter categoryListPresenter;
    CategoryListAdapter adapterCategoryList;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds this fragment, which is passed both as the presenter's view and as the DroidNet
     * listener, so the same instance that was added can be removed in onDestroyView.
     */
    CategoriesFragment context;
    DroidNet internetConnectivityListener;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity is used here because onCreateView runs while the fragment is attached to its
        // activity.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("tabs", "Open Category");
        mFirebaseAnalytics.logEvent("screens", params);
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        recyclerViewCategoriesList = view.findViewById(R.id.recyclerview_categories);
        progressBarCategories = view.findViewById(R.id.progressbar_categories);
        layoutError = view.findViewById(R.id.layout_error);
        layoutNoInternet = view.findViewById(R.id.layout_internet);
        buttonError = view.findViewById(R.id.button_retry_loading);
        buttonNoInternet = view.findViewById(R.id.button_retry_internet);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_explore);
        swipeRefreshLayout.setColorScheme(R.color.colorAccent);

        context = this;
        internetConnectivityListener = DroidNet.getInstance();
        internetConnectivityListener.addInternetConnectivityListener(context);
        // When offline, no presenter is created, so categoryListPresenter stays null until a
        // retry, a refresh or a connectivity callback creates one.
        if (InternetUtility.isInternet(getContext())) {
            categoryListPresenter = new CategoryListPresenter(context, CommonUtilities.APP_LANG, "0");
            categoryListPresenter.getWallpaperCategory();
        } else {
            layoutNoInternet.setVisibility(View.VISIBLE);
        }
        // Resets every panel so the list shows before checking the connection again; if still
        // offline, the no-internet panel is shown again over the list.
        buttonNoInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutNoInternet.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                recyclerViewCategoriesList.setVisibility(View.VISIBLE);
                if (InternetUtility.isInternet(getContext())) {
                    categoryListPresenter = new CategoryListPresenter(context, CommonUtilities.APP_LANG, "0");
                    categoryListPresenter.getWallpaperCategory();
                } else {
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }

            }
        });
        // Only the error panel is hidden here, so the list keeps whatever visibility it had.
        buttonError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutError.setVisibility(View.GONE);
                if (InternetUtility.isInternet(getContext())) {
                    categoryListPresenter = new CategoryListPresenter(context, CommonUtilities.APP_LANG, "0");
                    categoryListPresenter.getWallpaperCategory();
                } else {
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        // The spinner is stopped right after the request starts, not when it finishes, so the
        // result appears later through the presenter callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetUtility.isInternet(getContext())) {
                    categoryListPresenter = new CategoryListPresenter(context, CommonUtilities.APP_LANG, "0");
                    categoryListPresenter.getWallpaperCategory();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    layoutNoInternet.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener added in onCreateView goes with the views that its callback updates.
        internetConnectivityListener.removeInternetConnectivityChangeListener(context);
    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {
        // Showing the list and hiding the progress bar together is what ends the loading state
        // shown by the layout.
        recyclerViewCategoriesList.setVisibility(View.VISIBLE);
        progressBarCategories.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessCategoriesLoading(ArrayList<WallpaperCategoriesData> wallpaperCategoriesData) {
        // Each successful load builds a new adapter and layout manager, so a reload replaces the
        // shown categories rather than adding to them.
        adapterCategoryList = new CategoryListAdapter(getContext(), wallpaperCategoriesData);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewCategoriesList.setLayoutManager(horizontalLayoutManagaer);
        recyclerViewCategoriesList.setAdapter(adapterCategoryList);
    }


    @Override
    public void onError() {

    }
    @Override
    public void onFail(String s) {

    }

    /**
     * Called by DroidNet on connectivity changes while the fragment is registered. Losing the
     * connection hides both the list and the error panel behind the no-internet panel; regaining
     * it reverses that.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (!isConnected) {
            Log.d("InternetConnection", String.valueOf(isConnected));
            layoutNoInternet.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            recyclerViewCategoriesList.setVisibility(View.GONE);
        } else {
            layoutNoInternet.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            recyclerViewCategoriesList.setVisibility(View.VISIBLE);
            // Every reconnect event starts a full reload with a new presenter, even if categories
            // are already shown.
            categoryListPresenter = new CategoryListPresenter(context, CommonUtilities.APP_LANG, "0");
            categoryListPresenter.getWallpaperCategory();
        }
    }
}
