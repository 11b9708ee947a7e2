/*
 * Drives MainActivity through Robolectric onto the categories tab and checks three things: the
 * list against the test server's categories, that tapping a row starts WallpapersLoadingActivity
 * with the query left in CategoriesWallpaperApiInteract's static getters, and that the offline
 * panel follows connectivity changes until the tab is left. Each test reaches the list through
 * openCategoriesTab, then waits for an adapter because the rows arrive asynchronously.
 */
package com.ralsavel.wallixwallpapers.Home.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.WallpaperLoading.WallpapersLoadingActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    static {
        // The static block makes sure the test server is up before any activity is built, since
        // the categories are fetched when the tab is first shown.
        TestHarness.server();
    }

    /**
     * Selecting the home item shows the categories tab, and the method returns only once the
     * categories RecyclerView is in the hierarchy, so callers can look it up without getting null.
     */
    private static MainActivity openCategoriesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view_bottom_navigation)).setSelectedItemId(R.id.navigation_home);
        TestHarness.waitUntil(() -> main.findViewById(R.id.recyclerview_categories) != null);
        return main;
    }

    @Test
    public void listsEveryCategoryAndATapOpensItsWallpapersNewestFirst() {
        MainActivity main = openCategoriesTab();
        RecyclerView list = main.findViewById(R.id.recyclerview_categories);
        TestHarness.waitUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("NATURE", "MOUNTAINS", "CARS", "SPACE", "ANIMALS", "ABSTRACT", "WINTER"),
                TestHarness.rowTexts(list, R.id.text_category_name));

        // Row index 2 is the third entry, "CARS", so the stored query then holds id "3", the
        // mixed-case name "Cars" and a newest-first sort (created, DESC).
        TestHarness.tapRow(list, 2);
        assertEquals(WallpapersLoadingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", CategoriesWallpaperApiInteract.getCategoryId());
        assertEquals("Cars", CategoriesWallpaperApiInteract.getCategoryName());
        assertEquals("created", CategoriesWallpaperApiInteract.getSortBy());
        assertEquals("DESC", CategoriesWallpaperApiInteract.getSortOrder());
    }

    @Test
    public void offlineShowsThePanelAndReconnectingReloads() {
        MainActivity main = openCategoriesTab();
        RecyclerView list = main.findViewById(R.id.recyclerview_categories);
        TestHarness.waitUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter loaded = list.getAdapter();

        // Going offline hides the list and shows the internet panel, and going back online hides
        // the panel and triggers a fresh load, seen as a different adapter instance.
        TestHarness.setConnected(false, true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_internet).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        TestHarness.setConnected(true, true);
        View panel = main.findViewById(R.id.layout_internet);
        assertEquals(View.GONE, panel.getVisibility());
        TestHarness.waitUntil(() -> list.getAdapter() != loaded);

        // Once the tab is left, its views hear of no further change.
        ((BottomNavigationView) main.findViewById(R.id.nav_view_bottom_navigation)).setSelectedItemId(R.id.navigation_dashboard);
        // The panel was captured before the tab switch, so the check after it detaches reads that
        // same view object.
        TestHarness.waitUntil(() -> !panel.isAttachedToWindow());
        TestHarness.setConnected(false, true);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
