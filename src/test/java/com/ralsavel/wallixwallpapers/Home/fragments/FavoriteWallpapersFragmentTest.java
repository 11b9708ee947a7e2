package com.ralsavel.wallixwallpapers.Home.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.TestHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.LinkedHashSet;

@RunWith(RobolectricTestRunner.class)
public class FavoriteWallpapersFragmentTest {

    static {
        TestHarness.server();
    }

    @After
    public void restartServer() {
        TestHarness.server();
    }

    private static void showTab(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view_bottom_navigation)).setSelectedItemId(tab);
        TestHarness.waitUntil(() -> true);
    }

    private static MainActivity openFavoritesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showTab(main, R.id.navigation_notifications);
        return main;
    }

    @Test
    public void showsThisDevicesFavouritesAndReloadsWhenTheTabComesBack() {
        String deviceId = TestHarness.deviceId();
        TestHarness.server().favourites.put(deviceId, new LinkedHashSet<>(Arrays.asList("104", "101")));
        MainActivity main = openFavoritesTab();
        RecyclerView grid = main.findViewById(R.id.recyclerview_favorite_wallpapers_loading);
        TestHarness.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("104", "101"), TestHarness.tappedWallpaperIds(main, grid));

        TestHarness.server().favourites.get(deviceId).add("110");
        showTab(main, R.id.navigation_dashboard);
        showTab(main, R.id.navigation_notifications);
        RecyclerView reloaded = main.findViewById(R.id.recyclerview_favorite_wallpapers_loading);
        TestHarness.waitUntil(() -> reloaded.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("104", "101", "110"), TestHarness.tappedWallpaperIds(main, reloaded));
    }

    /**
     * Asserts that the grid shows just the given favourite and that both panels are gone.
     */
    private static void assertGridShows(MainActivity main, String wallpaperId) {
        RecyclerView grid = main.findViewById(R.id.recyclerview_favorite_wallpapers_loading);
        TestHarness.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_results).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_error).getVisibility());
        assertEquals(Arrays.asList(wallpaperId), TestHarness.tappedWallpaperIds(main, grid));
    }

    @Test
    public void noFavouritesShowTheNoResultsPanelUntilAReloadFindsOne() {
        String deviceId = TestHarness.deviceId();
        TestHarness.server().favourites.remove(deviceId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        showTab(main, R.id.navigation_notifications);
        View noResults = main.findViewById(R.id.layout_no_results);
        TestHarness.waitUntil(() -> noResults.getVisibility() == View.VISIBLE);

        TestHarness.server().favourites.put(deviceId, new LinkedHashSet<>(Arrays.asList("104")));
        controller.pause().resume();
        assertGridShows(main, "104");
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelUntilAPullToRefresh() {
        String deviceId = TestHarness.deviceId();
        TestHarness.stop();
        MainActivity main = openFavoritesTab();
        View error = main.findViewById(R.id.layout_error);
        TestHarness.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.recyclerview_favorite_wallpapers_loading).getVisibility());

        TestHarness.server().favourites.put(deviceId, new LinkedHashSet<>(Arrays.asList("110")));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_explore);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertGridShows(main, "110");
    }
}
