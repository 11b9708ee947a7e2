/*
 * Robolectric tests that hand messages to CustomFirebaseMessagingServices and read the intent
 * inside the content PendingIntent of the last posted notification. Data messages with an nid lead
 * to WallpaperDetailDisplayActivity, with appBg set from the process importance the shadow
 * ActivityManager reports. Data messages without an nid lead to SplashActivity, and notification
 * payloads lead to MainActivity. The token test checks that a new token is stored in
 * DEVICE_DETAILS and registered with the stub server only when it changes.
 */
package com.ralsavel.wallixwallpapers.Fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.Splash.SplashActivity;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.WallpaperDetailDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomFirebaseMessagingServicesTest {

    static {
        // The stub server is created when the class loads, before any test or service sends a
        // request.
        TestHarness.server();
    }

    private static Intent receive(Bundle message) {
        // Each call builds a fresh service instance through Robolectric so onMessageReceived runs
        // on a created service.
        Robolectric.setupService(CustomFirebaseMessagingServices.class).onMessageReceived(new RemoteMessage(message));
        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last posted notification is the one from this message, and getSavedIntent unwraps
        // the Intent held by its PendingIntent.
        return shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
    }

    private static Bundle data(String nid) {
        Bundle message = new Bundle();
        // Passing null leaves out the nid key entirely, which is the case that opens the splash
        // screen.
        if (nid != null) {
            message.putString("nid", nid);
        }
        message.putString("title", "New wallpaper");
        message.putString("message", "Have a look");
        return message;
    }

    @Test
    public void aDataMessageWithANidInTheForegroundOpensThatWallpaper() {
        Intent foreground = receive(data("104"));
        assertEquals(WallpaperDetailDisplayActivity.class.getName(), foreground.getComponent().getClassName());
        assertEquals("104", foreground.getStringExtra("WallpaperId"));
        // The default is true, so the assertion fails unless appBg is present and false.
        assertFalse(foreground.getBooleanExtra("appBg", true));
    }

    @Test
    public void aDataMessageWithANidInTheBackgroundMarksIt() {
        ActivityManager.RunningAppProcessInfo cached = new ActivityManager.RunningAppProcessInfo();
        // A cached importance for the app's own package is what makes the service treat the app as
        // in the background.
        cached.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        cached.pkgList = new String[]{RuntimeEnvironment.getApplication().getPackageName()};
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(cached));
        Intent background = receive(data("104"));
        assertEquals(WallpaperDetailDisplayActivity.class.getName(), background.getComponent().getClassName());
        assertTrue(background.getBooleanExtra("appBg", false));
    }

    @Test
    public void aDataMessageWithoutANidOpensSplash() {
        assertEquals(SplashActivity.class.getName(), receive(data(null)).getComponent().getClassName());
    }

    @Test
    public void aNotificationPayloadOpensMain() {
        Bundle message = new Bundle();
        // In a Firebase message bundle, gcm.n.e set to "1" marks a notification payload, so
        // RemoteMessage.getNotification returns the gcm.n title and body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Hello");
        message.putString("gcm.n.body", "New wallpapers are in");
        assertEquals(MainActivity.class.getName(), receive(message).getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsStoredAndSentOnce() throws InterruptedException {
        String deviceId = TestHarness.deviceId();
        Context context = RuntimeEnvironment.getApplication();
        // Monthly notifications are set to 0 first so the registration sent to the server can be
        // checked for that value.
        context.getSharedPreferences("DEVICE_DETAILS", Context.MODE_PRIVATE).edit().putInt("NotificationMonthlyEnabled", 0).commit();
        CustomFirebaseMessagingServices service = Robolectric.setupService(CustomFirebaseMessagingServices.class);

        service.onNewToken("token-1");
        assertEquals("token-1", context.getSharedPreferences("DEVICE_DETAILS", Context.MODE_PRIVATE).getString("DeviceFcmToken", ""));
        // Registration with the server is asynchronous, so the test waits for the stub to record
        // this device.
        TestHarness.waitUntil(() -> TestHarness.server().devices.containsKey(deviceId));
        assertEquals("token-1", TestHarness.server().devices.get(deviceId).get("token").getAsString());
        assertEquals(0, TestHarness.server().devices.get(deviceId).get("monthly").getAsInt());

        // After clearing the stub's devices, the same token is given again to check that no second
        // registration is sent.
        TestHarness.server().devices.clear();
        service.onNewToken("token-1");
        // The sleep gives a registration time to arrive, if one were sent, before the stub is
        // checked.
        Thread.sleep(300);
        TestHarness.waitUntil(() -> true);
        assertFalse(TestHarness.server().devices.containsKey(deviceId));
    }
}
