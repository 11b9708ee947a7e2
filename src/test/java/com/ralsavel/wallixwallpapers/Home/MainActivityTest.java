/*
 * Robolectric tests that drive MainActivity against the stub server. They cover bottom-tab
 * navigation, search suggestions and submitted queries, and the wallpaper redirect for a
 * background notification. They also cover the drawer's served background image and its menu
 * actions. Started activities are read from the shadow's queue with getNextStartedActivity, in the
 * order they were started. Search parameters are read back from the static getters of
 * CategoriesWallpaperApiInteract.
 */
package com.ralsavel.wallixwallpapers.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ralsavel.wallixwallpapers.Home.fragments.CategoriesFragment;
import com.ralsavel.wallixwallpapers.Home.fragments.ExploreFragment;
import com.ralsavel.wallixwallpapers.Home.fragments.FavoriteWallpapersFragment;
import com.ralsavel.wallixwallpapers.Home.navigationdrawer.AboutUsActivity;
import com.ralsavel.wallixwallpapers.Home.navigationdrawer.SettingsActivity;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.SearchWallpapers.SearchWallpaperLoadingActivity;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.WallpaperDetailDisplayActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static {
        // The stub server exists before any activity in these tests makes a request.
        TestHarness.server();
    }

    private static MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment shownTab(MainActivity main) {
        // The shown fragment is read after waitUntil returns, so a navigation triggered just
        // before has been applied.
        TestHarness.waitUntil(() -> true);
        // The NavHostFragment's child manager marks the current destination's fragment as primary,
        // so this is the tab on screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String nextStarted(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theBottomTabsAndTheCategoriesTitleSwitchTheShownFragment() {
        MainActivity main = open(null);
        BottomNavigationView tabs = main.findViewById(R.id.nav_view_bottom_navigation);
        assertTrue(shownTab(main) instanceof ExploreFragment);

        tabs.setSelectedItemId(R.id.navigation_notifications);
        assertTrue(shownTab(main) instanceof FavoriteWallpapersFragment);
        tabs.setSelectedItemId(R.id.navigation_dashboard);
        assertTrue(shownTab(main) instanceof ExploreFragment);

        main.findViewById(R.id.text_categories).performClick();
        assertTrue(shownTab(main) instanceof CategoriesFragment);
        // Clicking the categories title navigates to navigation_home. The bottom bar's selection
        // follows the destination, as the next line checks.
        assertEquals(R.id.navigation_home, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(R.id.navigation_home, tabs.getSelectedItemId());
    }

    @Test
    public void suggestionsFillTheSearchAndATypedOrPickedQueryOpensTheSearch() {
        // On a device the first frame builds the menu long before an answer comes; the emulated
        // clock stands still while waiting, so answers are held (the stub serves one request at a
        // time, under its lock) until the first frames have run.
        MainActivity main;
        synchronized (TestHarness.server()) {
            main = open(null);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        AutoCompleteTextView field = searchView.findViewById(R.id.search_src_text);
        // Suggestions arrive only after the lock is released, so the test waits for the adapter to
        // be set.
        TestHarness.waitUntil(() -> field.getAdapter() != null);
        assertEquals("green", field.getAdapter().getItem(0).toString());

        // Position 2 with id 2 picks the third suggestion. The views are null because the listener
        // does not read them.
        field.getOnItemClickListener().onItemClick(null, null, 2, 2);
        assertEquals(SearchWallpaperLoadingActivity.class.getName(), nextStarted(main));
        // A picked suggestion is searched by its toString text, which becomes the tag name.
        assertEquals(field.getAdapter().getItem(2).toString(), CategoriesWallpaperApiInteract.getTagName());

        // The second argument submits the query, just like pressing search.
        searchView.setQuery("snow", true);
        assertEquals(SearchWallpaperLoadingActivity.class.getName(), nextStarted(main));
        assertEquals("snow", CategoriesWallpaperApiInteract.getTagName());
        // A typed query fills both the tag and the category name with the text and sorts by
        // "created".
        assertEquals("snow", CategoriesWallpaperApiInteract.getCategoryName());
        assertEquals("created", CategoriesWallpaperApiInteract.getSortBy());
    }

    @Test
    public void openedForABackgroundNotificationItOpensThatWallpaper() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("appBg", true).putExtra("WallpaperId", "104");
        MainActivity main = open(intent);
        // With appBg true and a WallpaperId, MainActivity's first started activity is the detail
        // screen for that id.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperDetailDisplayActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("WallpaperId"));
    }

    @Test
    public void theDrawersBackgroundIsTheServedMenuImage() {
        NavigationView drawer = open(null).findViewById(R.id.nav_view);
        // The image loads asynchronously, so the test waits until the background is a
        // BitmapDrawable that holds a bitmap.
        TestHarness.waitUntil(() -> drawer.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) drawer.getBackground()).getBitmap() != null);
        // The 360 by 640 size shows the served image was set as the background at its full size.
        assertEquals(360, ((BitmapDrawable) drawer.getBackground()).getBitmap().getWidth());
        assertEquals(640, ((BitmapDrawable) drawer.getBackground()).getBitmap().getHeight());
    }

    @Test
    public void theDrawerOpensSettingsAboutTheStoreAndAShareChooser() {
        MainActivity main = open(null);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The same store path appears in both the rate intent's URI and the end of the share text.
        String store = "details?id=" + main.getPackageName();

        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), nextStarted(main));
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutUsActivity.class.getName(), nextStarted(main));

        drawer.getMenu().performIdentifierAction(R.id.nav_rate_the_app, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the market scheme URI for this package.
        assertEquals("market://" + store, rate.getDataString());

        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser intent wraps the real share intent in EXTRA_INTENT, which is unwrapped here to
        // check its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
    }
}
