/*
 * Tests the paged wallpaper list against the local API server: paging with ad rows, the empty and
 * error panels, sorting that is offered only with a tag, the offline retry, and the connectivity
 * receiver after the activity is destroyed. The list takes its query from static fields of
 * CategoriesWallpaperApiInteract. So start() sets each of those fields before building the
 * activity. Tests read the same fields afterwards to see what a restart or a tap passed on. Some
 * tests stop the server, and restartServer() brings it back after each test.
 */
package com.ralsavel.wallixwallpapers.WallpaperLoading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WallpapersLoadingActivityTest {

    static {
        TestHarness.server();
    }

    @After
    public void restartServer() {
        // server() starts a new server on the port saved from the first start, so a test that
        // stopped it leaves a running one for the next test.
        TestHarness.server();
    }

    private static WallpapersLoadingActivity open(String categoryId, String name, String tag) {
        return start(categoryId, name, tag).get();
    }

    private static ActivityController<WallpapersLoadingActivity> start(String categoryId, String name, String tag) {
        // Every field is set because static values survive from earlier tests in the same run,
        // such as a tag left by a search.
        CategoriesWallpaperApiInteract.setAppLang("en");
        CategoriesWallpaperApiInteract.setCategoryId(categoryId);
        CategoriesWallpaperApiInteract.setCategoryName(name);
        CategoriesWallpaperApiInteract.setTagName(tag);
        CategoriesWallpaperApiInteract.setSortBy("created");
        CategoriesWallpaperApiInteract.setSortOrder("DESC");
        CategoriesWallpaperApiInteract.setIsFeatured("");
        return Robolectric.buildActivity(WallpapersLoadingActivity.class).setup();
    }

    @Test
    public void aCategoryListPagesThroughEveryWallpaperOnceBesideTheAdRows() {
        WallpapersLoadingActivity list = open("1", "Nature", "");
        assertEquals("Nature", list.getSupportActionBar().getTitle());
        RecyclerView grid = list.findViewById(R.id.recyclerview_wallpapers_loading);
        // Eight wallpapers come in two pages; the third page is empty and ends the list.
        TestHarness.waitUntil(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("116", "114", "111", "110", "106", "105", "102", "101"),
                TestHarness.tappedWallpaperIds(list, grid));
        // View type 0 is a wallpaper row and 1 an ad row; the last row, position 9, is an ad.
        assertEquals(0, grid.getAdapter().getItemViewType(0));
        assertEquals(0, grid.getAdapter().getItemViewType(7));
        assertEquals(1, grid.getAdapter().getItemViewType(9));
        // Binding row 7 twice to one holder must leave one view in its ad frame, not one for each
        // bind.
        assertEquals(1, TestHarness.adViewsAfterRebinding(grid, 7));
    }

    @Test
    public void aListWithNothingShowsTheNoResultsPanel() {
        // The test relies on no wallpaper matching the tag "nothing", so the first page is empty.
        WallpapersLoadingActivity list = open("", "nothing", "nothing");
        View noResults = list.findViewById(R.id.layout_no_results);
        TestHarness.waitUntil(() -> noResults.getVisibility() == View.VISIBLE);
    }

    @Test
    public void sortingIsOfferedOnlyWithATagAndRestartsTheListWithTheChosenOrder() {
        WallpapersLoadingActivity plain = open("1", "Nature", "");
        Menu none = new MenuBuilder(plain);
        // Without a tag, onCreateOptionsMenu returns false and adds no sort item.
        assertFalse(plain.onCreateOptionsMenu(none));
        assertNull(none.findItem(R.id.action_sort));

        WallpapersLoadingActivity tagged = open("", "snow", "snow");
        Menu menu = new MenuBuilder(tagged);
        assertTrue(tagged.onCreateOptionsMenu(menu));
        tagged.onOptionsItemSelected(menu.findItem(R.id.action_sort));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Downloads", dialog.getListView().getAdapter().getItem(2).toString());
        // Index 2 is the Downloads entry. Choosing it sets the sort field to the download count,
        // restarts the list with the choice in ItemCheckedValue and keeps the tag.
        dialog.getListView().performItemClick(null, 2, 2);

        Intent restarted = shadowOf(tagged).getNextStartedActivity();
        assertEquals(WallpapersLoadingActivity.class.getName(), restarted.getComponent().getClassName());
        assertEquals(2, restarted.getIntExtra("ItemCheckedValue", -1));
        assertEquals("field_number_of_download_value", CategoriesWallpaperApiInteract.getSortBy());
        assertEquals("snow", CategoriesWallpaperApiInteract.getTagName());
        assertTrue(tagged.isFinishing());
    }

    @Test
    public void aFailedLoadOrAServerErrorShowsTheErrorPanel() throws IOException {
        TestHarness.stop();
        // With the server stopped the request is refused, and that must show the same error panel
        // as the 503 answer below.
        WallpapersLoadingActivity list = open("1", "Nature", "");
        View error = list.findViewById(R.id.layout_error);
        TestHarness.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        HttpServer down = TestHarness.unavailable();
        try {
            WallpapersLoadingActivity answered = open("1", "Nature", "");
            View shown = answered.findViewById(R.id.layout_error);
            TestHarness.waitUntil(() -> shown.getVisibility() == View.VISIBLE);
        } finally {
            // Frees the port so that restartServer() can bind it again.
            down.stop(0);
        }
    }

    @Test
    public void startedOfflineItsRetryRestartsTheListOnceOnline() {
        // No broadcast is sent, so the screen only sees the missing network when it checks at
        // start.
        TestHarness.setConnected(false, false);
        WallpapersLoadingActivity list = open("1", "Nature", "");
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_internet).getVisibility());
        list.findViewById(R.id.button_retry_internet).performClick();
        // A retry while still offline starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());

        TestHarness.setConnected(true, false);
        list.findViewById(R.id.button_retry_internet).performClick();
        assertEquals(WallpapersLoadingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());

        // A search's retry repeats the search.
        open("", "snow", "snow").findViewById(R.id.button_retry_internet).performClick();
        assertEquals("snow", CategoriesWallpaperApiInteract.getTagName());
    }

    @Test
    public void aClosedListHearsOfNoConnectivityChange() {
        // The activity runs its whole lifecycle first. The broadcast sent after destroy must not
        // reach its receiver, so the static layoutInternet stays GONE.
        start("1", "Nature", "").pause().stop().destroy();
        TestHarness.setConnected(false, true);
        assertEquals(View.GONE, WallpapersLoadingActivity.layoutInternet.getVisibility());
    }
}
