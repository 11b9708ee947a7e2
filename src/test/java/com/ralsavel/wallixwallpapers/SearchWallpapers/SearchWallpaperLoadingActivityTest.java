/*
 * Tests SearchWallpaperLoadingActivity, which reads its search from static fields of
 * CategoriesWallpaperApiInteract that must be set before launch, as start does. The results grid
 * holds the matches plus ad rows: seven matches give eight items, with the ad at position 6. The
 * tests also check a second grid adapter, the no-results panel, the sort dialog restarting the
 * search, and that a destroyed activity ignores connectivity changes.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.SearchWallpapers.adapter.SearchWallpaperPagingAdapter;
import com.ralsavel.wallixwallpapers.SearchWallpapers.adapter.SearchWallpaperPagingAdapterRe;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchWallpaperLoadingActivityTest {

    static {
        TestHarness.server();
    }

    /**
     * Sets the query as a submitted search does.
     */
    private static SearchWallpaperLoadingActivity search(String query) {
        return start(query).get();
    }

    /**
     * Every query field is set explicitly because they are static and keep values from earlier
     * tests. The query text serves both as the category name, which becomes the title, and as the
     * tag searched.
     */
    private static ActivityController<SearchWallpaperLoadingActivity> start(String query) {
        CategoriesWallpaperApiInteract.setAppLang("en");
        CategoriesWallpaperApiInteract.setCategoryId("");
        CategoriesWallpaperApiInteract.setCategoryName(query);
        CategoriesWallpaperApiInteract.setTagName(query);
        CategoriesWallpaperApiInteract.setSortBy("created");
        CategoriesWallpaperApiInteract.setSortOrder("DESC");
        CategoriesWallpaperApiInteract.setIsFeatured("");
        return Robolectric.buildActivity(SearchWallpaperLoadingActivity.class).setup();
    }

    @Test
    public void aSearchGivesEachOfItsSevenMatchesARowAndAnAdRowAtSix() {
        SearchWallpaperLoadingActivity results = search("landscape");
        assertEquals("landscape", results.getSupportActionBar().getTitle());
        RecyclerView grid = results.findViewById(R.id.recyclerview_wallpapers_loading);
        // Seven matches plus one ad row make eight items.
        TestHarness.waitUntil(() -> grid.getAdapter().getItemCount() == 8);
        assertEquals(Arrays.asList("115", "114", "111", "110", "105", "102", "101"),
                TestHarness.tappedWallpaperIds(results, grid));
        // View type 0 at position 6 is the ad row, which is confirmed by exactly one ad view after
        // that position is rebound.
        assertEquals(0, grid.getAdapter().getItemViewType(6));
        assertEquals(1, TestHarness.adViewsAfterRebinding(grid, 6));
    }

    @Test
    public void theGridAdapterWithAnAdRowAtZeroShowsEachMatchOnceWithOrWithoutAdRows() {
        SearchWallpaperLoadingActivity results = search("landscape");
        RecyclerView grid = results.findViewById(R.id.recyclerview_wallpapers_loading);
        TestHarness.waitUntil(() -> grid.getAdapter().getItemCount() == 8);
        // The second adapter is fed the list already loaded by the grid's
        // SearchWallpaperPagingAdapterRe. It reports nine items for the same seven matches, two
        // more rows, one of them the ad at position 7.
        SearchWallpaperPagingAdapter adapter = new SearchWallpaperPagingAdapter(results, (GridLayoutManager) grid.getLayoutManager(),
                results.findViewById(R.id.progressbar_activity_loading), AdSize.BANNER, new FrameLayout(results));
        adapter.submitList(((SearchWallpaperPagingAdapterRe) grid.getAdapter()).getCurrentList());
        grid.setAdapter(adapter);
        List<String> matches = Arrays.asList("115", "114", "111", "110", "105", "102", "101");
        assertEquals(9, adapter.getItemCount());
        assertEquals(matches, TestHarness.tappedWallpaperIds(results, grid));
        assertEquals(1, TestHarness.adViewsAfterRebinding(grid, 7));
        // The static flag is set to 1 for a second pass that must still list each match once, and
        // it is reset in finally so later tests never see it.
        try {
            CommonUtilities.only1ElementInArray = 1;
            assertEquals(matches, TestHarness.tappedWallpaperIds(results, grid));
        } finally {
            CommonUtilities.only1ElementInArray = 0;
        }
    }

    @Test
    public void aSearchWithNoMatchShowsTheNoResultsPanel() {
        // "zebra" has no match on the test server, so the no-results panel appears once the empty
        // answer arrives.
        SearchWallpaperLoadingActivity results = search("zebra");
        View noResults = results.findViewById(R.id.layout_no_results);
        TestHarness.waitUntil(() -> noResults.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSortDialogRestartsTheSearchWithTheChosenOrder() {
        SearchWallpaperLoadingActivity results = search("snow");
        // A MenuBuilder lets the activity fill its options menu and have the sort item selected
        // without going through an action bar.
        Menu menu = new MenuBuilder(results);
        results.onCreateOptionsMenu(menu);
        results.onOptionsItemSelected(menu.findItem(R.id.action_sort));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        // Picking sort entry 1 restarts the activity with ItemCheckedValue 1, sets isFeatured to
        // "1" and keeps the tag "snow", and the old instance finishes.
        Intent restarted = shadowOf(results).getNextStartedActivity();
        assertEquals(SearchWallpaperLoadingActivity.class.getName(), restarted.getComponent().getClassName());
        assertEquals(1, restarted.getIntExtra("ItemCheckedValue", -1));
        assertEquals("1", CategoriesWallpaperApiInteract.getIsFeatured());
        assertEquals("snow", CategoriesWallpaperApiInteract.getTagName());
        assertTrue(results.isFinishing());
    }

    @Test
    public void aClosedSearchHearsOfNoConnectivityChange() {
        // The activity is taken through pause, stop and destroy before connectivity drops. The
        // static layoutInternet still refers to its view, which must stay hidden.
        start("snow").pause().stop().destroy();
        TestHarness.setConnected(false, true);
        assertEquals(View.GONE, SearchWallpaperLoadingActivity.layoutInternet.getVisibility());
    }
}
