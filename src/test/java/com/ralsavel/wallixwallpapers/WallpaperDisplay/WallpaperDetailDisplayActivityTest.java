/*
 * Exercises the wallpaper detail screen against the local API server: its title, tag and category
 * rows, the related wallpapers, favourite toggling, setting the wallpaper, the error alert,
 * opening the image viewer and going back. open() launches the screen with the extras it reads.
 * openLoaded() also waits for the related list's adapter, which these tests take as the end of
 * loading. Rows are tapped through TestHarness. What a tap starts is read back from Robolectric's
 * record of started activities, or from the static fields of CategoriesWallpaperApiInteract that
 * the taps set.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.SearchWallpapers.SearchWallpaperLoadingActivity;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.WallpaperLoading.WallpapersLoadingActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailDisplayActivityTest {

    static {
        TestHarness.server();
    }

    private WallpaperDetailDisplayActivity open(String nid, boolean appBg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailDisplayActivity.class)
                .putExtra("WallpaperId", nid).putExtra("AppLang", "en").putExtra("appBg", appBg);
        return Robolectric.buildActivity(WallpaperDetailDisplayActivity.class, intent).setup().get();
    }

    private WallpaperDetailDisplayActivity openLoaded(String nid) {
        WallpaperDetailDisplayActivity activity = open(nid, false);
        RecyclerView related = activity.findViewById(R.id.recyclerview_related_wallpapers);
        // The assertions that follow read the title, tags and categories as soon as this adapter
        // is set, with no further wait.
        TestHarness.waitUntil(() -> related.getAdapter() != null);
        return activity;
    }

    @Test
    public void showsTheWallpaperWithItsTagsCategoriesAndItsCategorysRelatedWallpapers() {
        WallpaperDetailDisplayActivity activity = openLoaded("106");

        assertEquals("Sleeping Fox", ((TextView) activity.findViewById(R.id.text_wallpaper_title)).getText().toString());
        assertEquals(Arrays.asList("fox", "animal", "nature"),
                TestHarness.rowTexts(activity.findViewById(R.id.recyclerview_wallpaper_tags), R.id.text_category_or_tag));
        assertEquals(Arrays.asList("Animals", "Nature"),
                TestHarness.rowTexts(activity.findViewById(R.id.recyclerview_wallpaper_categories), R.id.text_category_or_tag));
        // The first category is Animals, which holds 106 and 112.
        assertEquals(Collections.singletonList("112"),
                TestHarness.tappedWallpaperIds(activity, activity.findViewById(R.id.recyclerview_related_wallpapers)));
    }

    @Test
    public void aTagOpensItsSearchAndACategoryItsList() {
        WallpaperDetailDisplayActivity activity = openLoaded("106");

        TestHarness.tapRow(activity.findViewById(R.id.recyclerview_wallpaper_tags), 0);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchWallpaperLoadingActivity.class.getName(), search.getComponent().getClassName());
        // The tag tap passes its tag to the next screen through this static field, not through the
        // intent.
        assertEquals("fox", CategoriesWallpaperApiInteract.getTagName());

        TestHarness.tapRow(activity.findViewById(R.id.recyclerview_wallpaper_categories), 0);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpapersLoadingActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("5", CategoriesWallpaperApiInteract.getCategoryId());
        // A category tap clears the tag name, so the tag set by the tap above doesn't carry over
        // to the category list.
        assertEquals("", CategoriesWallpaperApiInteract.getTagName());
    }

    @Test
    public void theFavouriteButtonAddsAndRemovesTheWallpaperForThisDevice() {
        // The favourite calls carry this device id, and the server keys its favourites map by it,
        // so the id has to be set before the screen opens.
        String deviceId = TestHarness.deviceId();
        WallpaperDetailDisplayActivity activity = openLoaded("103");
        Button favorite = activity.findViewById(R.id.button_favorite);
        assertEquals(activity.getString(R.string.label_add_favorite), favorite.getText().toString());

        favorite.performClick();
        TestHarness.waitUntil(() -> favorite.getText().toString().equals(activity.getString(R.string.label_remove_favorite)));
        // Reads the server's in-memory map directly; get returns null for a device with no
        // favourites yet, so this line only holds after a successful add.
        assertTrue(TestHarness.server().favourites.get(deviceId).contains("103"));

        favorite.performClick();
        TestHarness.waitUntil(() -> favorite.getText().toString().equals(activity.getString(R.string.label_add_favorite)));
        assertFalse(TestHarness.server().favourites.get(deviceId).contains("103"));
    }

    @Test
    public void setWallpaperSetsTheServedImageAndCountsTheDownload() {
        // Download counts live in the server's memory and may already include earlier tests, so
        // the check compares against the count read here.
        int downloads = TestHarness.server().downloads("101");
        WallpaperDetailDisplayActivity activity = openLoaded("101");

        activity.findViewById(R.id.button_set_wallpaper).performClick();
        TestHarness.waitUntil(() -> TestHarness.server().downloads("101") == downloads + 1);
        // The server draws each image at the file's recorded size, so the bitmap's width shows the
        // full image was set.
        assertEquals(1600, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void anUnknownWallpaperShowsTheAlert() {
        // The server answers 404 for an nid it doesn't know, and the alert's message must name
        // that status.
        open("999", false);
        TestHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains("404"));
    }

    @Test
    public void aTapOnTheImageOpensTheViewerWithItsFile() {
        WallpaperDetailDisplayActivity activity = openLoaded("101");
        activity.findViewById(R.id.image_wallpaper_detail).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("green-valley.png", viewer.getStringExtra("WallpaperFileName"));
    }

    @Test
    public void leavingADetailOpenedInTheBackgroundOpensMain() {
        // With appBg true, back opens MainActivity and finishes this screen.
        WallpaperDetailDisplayActivity activity = open("101", true);
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
