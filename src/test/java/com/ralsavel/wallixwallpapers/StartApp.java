/*
 * Runs the app from its launcher entry to the home screen inside Robolectric and prints what
 * appears; it asserts nothing, and a step that fails throws instead. The launcher activity comes
 * from the package's launch intent. Its delayed hand-off is driven by moving the main looper's
 * clock on. The intent it starts is then built into MainActivity by hand. TestHarness.waitUntil
 * holds back each read until data loaded off the main thread is in place: first the four home
 * lists' adapters, then the drawer's bitmap background.
 */
package com.ralsavel.wallixwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the stub API server, launches
 * the launcher activity as a launcher would, lets the splash screen's timer run and prints what
 * the home screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static {
        // Runs when the class is initialised, so the server and the api.base.url property it sets
        // exist before the test method launches any activity.
        TestHarness.server();
    }

    @Test
    public void start() throws Exception {
        TestHarness.deviceId();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage returns null when no activity is declared for the launcher,
        // and this chain then throws.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched " + launcher.getSimpleName() + " against " + TestHarness.server().baseUrl());

        // Moves the emulated clock 1.5 s on, so the splash screen's delayed messages that fall due
        // by then run; if its timer is longer, nothing has been started yet and next is null.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records a started activity but doesn't create it, so MainActivity is built
        // from the recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView categories = main.findViewById(R.id.recyclerview_categories_wallpapers);
        int[] rows = {R.id.recyclerview_featured_wallpapers, R.id.recyclerview_new_wallpapers, R.id.recyclerview_top_wallpapers};
        TestHarness.waitUntil(() -> categories.getAdapter() != null
                && ((RecyclerView) main.findViewById(rows[0])).getAdapter() != null
                && ((RecyclerView) main.findViewById(rows[1])).getAdapter() != null
                && ((RecyclerView) main.findViewById(rows[2])).getAdapter() != null);

        System.out.println(main.getClass().getSimpleName() + ", tab \"" + main.getSupportActionBar().getTitle() + "\"");
        int[] titles = {R.id.text_featured_wallpaper, R.id.text_new_wallpaper, R.id.text_top_wallpaper};
        // rows and titles pair by index: featured, new, top.
        for (int i = 0; i < rows.length; i++) {
            System.out.println("  " + ((TextView) main.findViewById(titles[i])).getText() + ": wallpapers "
                    + TestHarness.tappedWallpaperIds(main, main.findViewById(rows[i])));
        }
        System.out.println("  " + ((TextView) main.findViewById(R.id.text_categories)).getText() + ": "
                + TestHarness.rowTexts(categories, R.id.text_category_name));

        View drawer = main.findViewById(R.id.nav_view);
        TestHarness.waitUntil(() -> drawer.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) drawer.getBackground()).getBitmap() != null);
        Bitmap background = ((BitmapDrawable) drawer.getBackground()).getBitmap();
        System.out.println("  Drawer background: " + background.getWidth() + "x" + background.getHeight());
    }
}
