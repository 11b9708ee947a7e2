/*
 * Tests the language choice and the notifications switch of SettingsActivity. Picking the second
 * language entry stores "ar" both in CommonUtilities.APP_LANG and in the SELECTED_APP_LANGUAGE
 * preferences, then restarts MainActivity, whose texts come out in Arabic. The switch writes
 * NotificationMonthlyEnabled to DEVICE_DETAILS and sends the device record again, with its stored
 * token, to the test server.
 */
package com.ralsavel.wallixwallpapers.Home.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static {
        TestHarness.server();
    }

    /**
     * Runs after each test because both tests leave a non-English language behind, one by choosing
     * it and one by seeding it.
     */
    @After
    public void restoreLanguage() {
        TestHarness.restoreLanguage();
    }

    @Test
    public void choosingArabicSavesItAndReopensMainInArabic() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("English", ((TextView) settings.findViewById(R.id.selected_language)).getText().toString());

        settings.findViewById(R.id.layout_language_selection).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("العربية", dialog.getListView().getAdapter().getItem(1).toString());
        // Item 1 is the Arabic entry, and a click with a null view is enough to reach the dialog's
        // item listener.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("ar", CommonUtilities.APP_LANG);
        assertEquals("ar", TestHarness.preferences("SELECTED_APP_LANGUAGE").getString("SelectedAppLanguage", ""));

        // MainActivity is not started when the click returns. Advancing the main looper by 1000 ms
        // lets the restart run, after which the settings screen is finishing.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent reopened = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, reopened).setup().get();
        assertEquals("مميزة", ((TextView) main.findViewById(R.id.text_featured_wallpaper)).getText().toString());
    }

    @Test
    public void theNotificationsSwitchStoresTheFlagAndReRegistersTheDeviceWithItsToken() {
        String deviceId = TestHarness.deviceId();
        // Preferences are seeded before the activity is built (Arabic, monthly notifications on, a
        // stored token), so the screen opens with the Arabic label and the switch checked.
        TestHarness.preferences("SELECTED_APP_LANGUAGE").edit().putString("SelectedAppLanguage", "ar").commit();
        TestHarness.preferences("DEVICE_DETAILS").edit().putInt("NotificationMonthlyEnabled", 1)
                .putString("DeviceFcmToken", "token-7").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("العربية", ((TextView) settings.findViewById(R.id.selected_language)).getText().toString());
        SwitchCompat notifications = settings.findViewById(R.id.switch_notifications);
        assertTrue(notifications.isChecked());

        // The click flips the flag from 1 to 0, which is stored at once. The server's device
        // record is updated asynchronously, hence the wait on its monthly field. The token sent is
        // the stored "token-7", which stays unchanged in preferences.
        notifications.performClick();
        assertEquals(0, TestHarness.preferences("DEVICE_DETAILS").getInt("NotificationMonthlyEnabled", -1));
        TestHarness.waitUntil(() -> TestHarness.server().devices.containsKey(deviceId)
                && TestHarness.server().devices.get(deviceId).get("monthly").getAsInt() == 0);
        assertEquals("token-7", TestHarness.server().devices.get(deviceId).get("token").getAsString());
        assertEquals("token-7", TestHarness.preferences("DEVICE_DETAILS").getString("DeviceFcmToken", ""));

        // A second click turns the flag back to 1. The device record already exists by now, so
        // only its monthly field is awaited.
        notifications.performClick();
        assertEquals(1, TestHarness.preferences("DEVICE_DETAILS").getInt("NotificationMonthlyEnabled", -1));
        TestHarness.waitUntil(() -> TestHarness.server().devices.get(deviceId).get("monthly").getAsInt() == 1);
    }
}
