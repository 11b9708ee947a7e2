/*
 * Exercises the explore screen of MainActivity, which shows four rows (featured, new, categories
 * and top), each filled from its own server query. The tests check each row's contents and order,
 * and that a thumbnail or a row title starts WallpapersLoadingActivity with the matching query
 * left in CategoriesWallpaperApiInteract's static state. They also cover how the offline and error
 * panels react to connectivity changes, a stopped server and the two retry buttons. Some tests
 * stop the server, so restartServer brings it back after every test.
 */
package com.ralsavel.wallixwallpapers.Home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.WallpaperLoading.WallpapersLoadingActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    static {
        TestHarness.server();
    }

    /**
     * Row order is fixed: index 0 featured, 1 new, 2 categories, 3 top, and row(main, i) relies on
     * this order.
     */
    private static final int[] ROWS = {R.id.recyclerview_featured_wallpapers, R.id.recyclerview_new_wallpapers,
            R.id.recyclerview_categories_wallpapers, R.id.recyclerview_top_wallpapers};

    /**
     * Runs after each test so that a test which called TestHarness.stop leaves a working server
     * for the next one.
     */
    @After
    public void restartServer() {
        TestHarness.server();
    }

    private static RecyclerView row(MainActivity main, int index) {
        return main.findViewById(ROWS[index]);
    }

    private static void waitForRows(MainActivity main) {
        // Waits for all four rows, since each is filled by its own request and they may finish in
        // any order.
        TestHarness.waitUntil(() -> Arrays.stream(ROWS).allMatch(id -> ((RecyclerView) main.findViewById(id)).getAdapter() != null));
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theRowsFillFromTheirQueriesAndAThumbnailOpensItsDetail() {
        MainActivity main = open();
        waitForRows(main);
        // Featured ids ascend, while new ids descend from 116 to 113, and top ids follow neither
        // order, so each row's order comes from its own query.
        assertEquals(Arrays.asList("101", "103", "106", "108"), TestHarness.tappedWallpaperIds(main, row(main, 0)));
        assertEquals(Arrays.asList("116", "115", "114", "113"), TestHarness.tappedWallpaperIds(main, row(main, 1)));
        // Categories are compared as a set because this row's order is not asserted here, unlike
        // on the categories tab.
        assertEquals(new HashSet<>(Arrays.asList("NATURE", "MOUNTAINS", "CARS", "SPACE", "ANIMALS", "ABSTRACT", "WINTER")),
                new HashSet<>(TestHarness.rowTexts(row(main, 2), R.id.text_category_name)));
        assertEquals(Arrays.asList("104", "108", "102", "112"), TestHarness.tappedWallpaperIds(main, row(main, 3)));

        // Row 0 is tapped, and the stored name is upper-cased before the comparison because the
        // row shows upper-case text while the query keeps the server's case, as "Cars" on the
        // categories tab shows.
        TestHarness.tapRow(row(main, 2), 0);
        assertEquals(WallpapersLoadingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TestHarness.rowTexts(row(main, 2), R.id.text_category_name).get(0),
                CategoriesWallpaperApiInteract.getCategoryName().toUpperCase());
    }

    @Test
    public void aRowTitleOpensTheFullListWithTheRowsQuery() {
        MainActivity main = open();
        // Each title click overwrites the same static query fields. Featured sets isFeatured "1"
        // with an empty sort, new sets sort "created" and clears isFeatured, and top sorts by
        // field_number_of_download_value descending.
        main.findViewById(R.id.text_featured_wallpaper).performClick();
        assertEquals(WallpapersLoadingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Featured", CategoriesWallpaperApiInteract.getCategoryName());
        assertEquals("1", CategoriesWallpaperApiInteract.getIsFeatured());
        assertEquals("", CategoriesWallpaperApiInteract.getSortBy());

        main.findViewById(R.id.text_new_wallpaper).performClick();
        assertEquals("created", CategoriesWallpaperApiInteract.getSortBy());
        assertEquals("", CategoriesWallpaperApiInteract.getIsFeatured());

        main.findViewById(R.id.text_top_wallpaper).performClick();
        assertEquals("field_number_of_download_value", CategoriesWallpaperApiInteract.getSortBy());
        assertEquals("DESC", CategoriesWallpaperApiInteract.getSortOrder());
        assertEquals(WallpapersLoadingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkShowsTheOfflinePanelAndReconnectingReloads() {
        MainActivity main = open();
        waitForRows(main);
        RecyclerView.Adapter featured = row(main, 0).getAdapter();

        // Going offline replaces the featured row with the internet panel, and coming back online
        // hides the panel and reloads, seen as a new adapter on the featured row.
        TestHarness.setConnected(false, true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_internet).getVisibility());
        assertEquals(View.GONE, row(main, 0).getVisibility());

        TestHarness.setConnected(true, true);
        View panel = main.findViewById(R.id.layout_internet);
        assertEquals(View.GONE, panel.getVisibility());
        TestHarness.waitUntil(() -> row(main, 0).getAdapter() != featured);
        assertEquals(View.VISIBLE, row(main, 0).getVisibility());

        // Once the categories title leads away, these views hear of no further change.
        main.findViewById(R.id.text_categories).performClick();
        // The panel reference taken before leaving is what the later GONE check reads, even though
        // it is no longer attached.
        TestHarness.waitUntil(() -> !panel.isAttachedToWindow());
        TestHarness.setConnected(false, true);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void startedOfflineTheRetryLoadsOnceOnline() {
        // Starting offline shows the panel at once, without any request being made.
        TestHarness.setConnected(false, false);
        MainActivity main = open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_internet).getVisibility());

        // A retry while still offline leaves the panel up. Only a retry after reconnecting hides
        // it and loads the rows.
        main.findViewById(R.id.button_retry_internet).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_internet).getVisibility());

        TestHarness.setConnected(true, false);
        main.findViewById(R.id.button_retry_internet).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.layout_internet).getVisibility());
        waitForRows(main);
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndItsRetryLoads() {
        // With the server stopped, the first load fails and the error panel appears
        // asynchronously, hence the wait rather than a direct check.
        TestHarness.stop();
        MainActivity main = open();
        View error = main.findViewById(R.id.layout_error);
        TestHarness.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        // Bringing the server back before the retry lets the retried requests succeed. The error
        // panel is already hidden when the click returns, before the rows arrive.
        TestHarness.server();
        main.findViewById(R.id.button_retry_loading).performClick();
        assertEquals(View.GONE, error.getVisibility());
        waitForRows(main);
    }
}
