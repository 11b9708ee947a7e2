/*
 * Tests the start-up of SplashActivity: it registers the device with the test server, saves the
 * device details and language to preferences, and starts MainActivity once 1500 ms of main-looper
 * time have passed. Values already stored (language, token and a monthly flag of 0) are kept
 * rather than overwritten, and notification extras are passed on to MainActivity. A failed
 * registration starts MainActivity early, and the timer then starts no second one.
 */
package com.ralsavel.wallixwallpapers.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static {
        TestHarness.server();
    }

    @After
    public void restoreLanguage() {
        TestHarness.restoreLanguage();
    }

    /**
     * Tests that need no extras pass a null intent.
     */
    private static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void theLauncherEntryRegistersTheDeviceAndOpensMainAfterTheTimer() {
        String deviceId = TestHarness.deviceId();
        // Resolves the launcher intent from the manifest to show that SplashActivity is the entry
        // point.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = launch(launcher);
        TestHarness.waitUntil(() -> TestHarness.server().devices.containsKey(deviceId));
        JsonObject device = TestHarness.server().devices.get(deviceId);
        // With nothing stored, registration sends os "0", monthly 1 and daily 0, and the device id
        // is also saved to DEVICE_DETAILS.
        assertEquals("0", device.get("os").getAsString());
        assertEquals(1, device.get("monthly").getAsInt());
        assertEquals(0, device.get("daily").getAsInt());
        assertEquals(deviceId, TestHarness.preferences("DEVICE_DETAILS").getString("DeviceId", ""));
        assertEquals(1, TestHarness.preferences("DEVICE_DETAILS").getInt("NotificationMonthlyEnabled", -1));
        // Without a saved language the device's is saved.
        assertEquals("en", TestHarness.preferences("SELECTED_APP_LANGUAGE").getString("SelectedAppLanguage", ""));

        // Nothing is started before the timer fires, and advancing the main looper by 1500 ms
        // fires it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSavedLanguageTheStoredTokenAndAStoredMonthlyOffAreKept() {
        String deviceId = TestHarness.deviceId();
        // Seeded before launch: Arabic, monthly notifications off and a token. The launch must
        // apply the language to APP_LANG and send monthly 0 with that token.
        TestHarness.preferences("SELECTED_APP_LANGUAGE").edit().putString("SelectedAppLanguage", "ar").commit();
        TestHarness.preferences("DEVICE_DETAILS").edit().putString("DeviceId", deviceId).putInt("NotificationMonthlyEnabled", 0)
                .putString("DeviceFcmToken", "token-7").commit();

        launch(null);
        assertEquals("ar", CommonUtilities.APP_LANG);
        TestHarness.waitUntil(() -> TestHarness.server().devices.containsKey(deviceId)
                && TestHarness.server().devices.get(deviceId).get("monthly").getAsInt() == 0);
        assertEquals(0, TestHarness.preferences("DEVICE_DETAILS").getInt("NotificationMonthlyEnabled", -1));
        assertEquals("token-7", TestHarness.server().devices.get(deviceId).get("token").getAsString());
        assertEquals("token-7", TestHarness.preferences("DEVICE_DETAILS").getString("DeviceFcmToken", ""));
    }

    @Test
    public void aNotificationsWallpaperIsForwardedToMain() {
        TestHarness.deviceId();
        // The appBg and WallpaperId extras on the splash intent must reappear on the MainActivity
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("appBg", true).putExtra("WallpaperId", "104");
        SplashActivity splash = launch(intent);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("appBg", false));
        assertEquals("104", main.getStringExtra("WallpaperId"));
    }

    @Test
    public void aFailedRegistrationOpensMainAtOnceAndOnlyOnce() {
        TestHarness.deviceId();
        // Stopping the server makes registration fail, and the finally block brings the server
        // back even if an assertion fails.
        TestHarness.stop();
        try {
            long start = SystemClock.uptimeMillis();
            SplashActivity splash = launch(null);
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still reads it. An elapsed uptime under 1500 ms shows that MainActivity came from
            // the failure, not from the timer.
            TestHarness.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertTrue(SystemClock.uptimeMillis() - start < 1500);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // The timer then opens no second MainActivity.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            TestHarness.server();
        }
    }
}
