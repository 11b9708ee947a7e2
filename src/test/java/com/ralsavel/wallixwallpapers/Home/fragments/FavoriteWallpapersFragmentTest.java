/*
 * Checks the favourites tab of MainActivity, which lists the favourites the test server holds for
 * this device's id in a two-column grid. The tests edit the server's favourites map directly, then
 * trigger a reload by showing the tab again, by pausing and resuming the activity, or by calling
 * the pull-to-refresh listener. Each time they check that the new grid replaces the old adapter,
 * which gets no further lists. They also cover the no-results and error panels after an empty
 * answer or a stopped server.
 */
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

    /**
     * Selects a bottom-navigation tab by menu id. Callers pass navigation_notifications to show
     * favourites and navigation_dashboard to leave them.
     */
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
        // Favourites are keyed by device id and held in a LinkedHashSet, and the grid shows them
        // in insertion order: 104 before 101.
        TestHarness.server().favourites.put(deviceId, new LinkedHashSet<>(Arrays.asList("104", "101")));
        MainActivity main = openFavoritesTab();
        RecyclerView grid = main.findViewById(R.id.recyclerview_favorite_wallpapers_loading);
        TestHarness.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("104", "101"), TestHarness.tappedWallpaperIds(main, grid));
        RecyclerView.Adapter first = grid.getAdapter();

        // Adding 110 on the server is not seen until the tab is left and shown again, and the grid
        // is looked up again rather than reusing the old reference.
        TestHarness.server().favourites.get(deviceId).add("110");
        showTab(main, R.id.navigation_dashboard);
        showTab(main, R.id.navigation_notifications);
        RecyclerView reloaded = main.findViewById(R.id.recyclerview_favorite_wallpapers_loading);
        TestHarness.waitUntil(() -> reloaded.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("104", "101", "110"), TestHarness.tappedWallpaperIds(main, reloaded));
        // The grid that was left gets no more lists.
        assertEquals(2, first.getItemCount());
    }

    /**
     * Asserts that the grid shows just the given favourite, that the error, no-results and offline
     * panels are gone, and that the adapter from before the reload gets no more lists.
     */
    private static void assertGridShows(MainActivity main, String wallpaperId, RecyclerView.Adapter before) {
        RecyclerView grid = main.findViewById(R.id.recyclerview_favorite_wallpapers_loading);
        TestHarness.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.layout_internet).getVisibility());
        assertEquals(0, before.getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_no_results).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_error).getVisibility());
        assertEquals(Arrays.asList(wallpaperId), TestHarness.tappedWallpaperIds(main, grid));
    }

    @Test
    public void noFavouritesShowTheNoResultsPanelUntilAReloadAfterBeingOfflineFindsOne() {
        String deviceId = TestHarness.deviceId();
        // Removing the device's entry leaves it with no favourites, so the first load shows the
        // no-results panel.
        TestHarness.server().favourites.remove(deviceId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        showTab(main, R.id.navigation_notifications);
        View noResults = main.findViewById(R.id.layout_no_results);
        TestHarness.waitUntil(() -> noResults.getVisibility() == View.VISIBLE);
        RecyclerView.Adapter before = ((RecyclerView) main.findViewById(R.id.recyclerview_favorite_wallpapers_loading)).getAdapter();
        // Goes offline and back online before the reload, and assertGridShows then also checks
        // that the offline panel is gone.
        TestHarness.setConnected(false, true);
        TestHarness.setConnected(true, false);

        TestHarness.server().favourites.put(deviceId, new LinkedHashSet<>(Arrays.asList("104")));
        controller.pause().resume();
        assertGridShows(main, "104", before);
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelUntilAPullToRefreshAfterBeingOffline() {
        String deviceId = TestHarness.deviceId();
        // Stopping the server before the tab opens makes the first favourites load fail, showing
        // the error panel with the grid hidden.
        TestHarness.stop();
        MainActivity main = openFavoritesTab();
        View error = main.findViewById(R.id.layout_error);
        TestHarness.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        RecyclerView grid = main.findViewById(R.id.recyclerview_favorite_wallpapers_loading);
        assertEquals(View.GONE, grid.getVisibility());
        RecyclerView.Adapter before = grid.getAdapter();
        TestHarness.setConnected(false, true);
        TestHarness.setConnected(true, false);

        // Calling TestHarness.server() here also brings the stopped server back, so the refresh
        // that follows can succeed.
        TestHarness.server().favourites.put(deviceId, new LinkedHashSet<>(Arrays.asList("110")));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_explore);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and invoked directly, instead of simulating a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertGridShows(main, "110", before);
    }
}
