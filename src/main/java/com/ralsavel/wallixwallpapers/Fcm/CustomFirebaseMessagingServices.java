/*
 * Receives Firebase Cloud Messaging events and turns them into device notifications and server
 * registration. A message with a notification payload is shown through sendNotification, which
 * opens MainActivity. A message with a data payload goes through NotificationsHelper to the
 * wallpaper detail screen when it carries an nid, and to the splash screen otherwise. When a new
 * push token arrives, it is compared with the one stored in the DEVICE_DETAILS preferences; only
 * if it differs is it saved there and sent, with the device's ANDROID_ID, to the server through
 * AddDeviceDataPresenter.
 */
package com.ralsavel.wallixwallpapers.Fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralsavel.wallixwallpapers.Home.AddDeviceDataPresenter;
import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.Home.model.NotificationRequestModel;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Splash.SplashActivity;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.Utility.ImageHelper;
import com.ralsavel.wallixwallpapers.Utility.NotificationsHelper;
import com.ralsavel.wallixwallpapers.Utility.SystemHelper;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.WallpaperDetailDisplayActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CustomFirebaseMessagingServices extends FirebaseMessagingService {

    /**
     * The builder and the channel created on Android O and later use this same id, and the two
     * must match for the notification to appear there.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "2000";
    private static final String TAG = CustomFirebaseMessagingServices.class.getSimpleName();
    /**
     * Rebuilt on each sendNotification call and used only within that call.
     */
    NotificationCompat.Builder notification = null;
    private NotificationManager manager;
    /**
     * Filled from preferences in onNewToken before the comparison; its empty default means any
     * non-empty first token counts as new.
     */
    private String oldToken = "";
    /**
     * Loaded in onNewToken and read later by the task that sendRegistrationToServer posts, so it
     * must be set before that method is called.
     */
    private int monthlyEnabled = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        //Displaying notification payload in log and as a notification
        if (null != remoteMessage.getNotification()) {
            Log.d("fcmConsoleTitle", String.valueOf(remoteMessage.getNotification().getTitle()));
            Log.d("fcmConsoleText", String.valueOf(remoteMessage.getNotification().getBody()));
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }

        // Runs whether or not the branch above ran, so a message carrying both payloads posts two
        // notifications.
        if (remoteMessage != null) {
            if (remoteMessage.getData() != null) {
                if (remoteMessage.getData().size() > 0) {
                    Log.e(TAG, "Message data payload: " + remoteMessage.getData());
                    Map<String, String> customDataResponse = remoteMessage.getData();

                    String nid = customDataResponse.get("nid");
                    String title = customDataResponse.get("title");
                    String image = customDataResponse.get("url");
                    String message = customDataResponse.get("message");
                    Bitmap bitmap = null;
                    // An absent or empty url leaves bitmap null, and it is passed on as null.
                    if (image != null && !image.equals("")) {
                        String imageUri = "http://www.images-host.example/sites/default/files/" + image;
                        bitmap = ImageHelper.getBitmapfromUrl(imageUri);
                    }

                    // The last argument is true only when the app is in the background and an nid
                    // is present; every other case passes false, and an absent or empty nid always
                    // opens SplashActivity.
                    if (!SystemHelper.isAppIsInBackground(getApplicationContext())) {
                        // app is in foreground
                        if (nid != null && !nid.equals("")) {
                            NotificationsHelper.makeNotification(CustomFirebaseMessagingServices.this, WallpaperDetailDisplayActivity.class, title, message, nid, bitmap, false);
                        } else {
                            NotificationsHelper.makeNotification(CustomFirebaseMessagingServices.this, SplashActivity.class, title, message, nid, bitmap, false);
                        }
                    } else {
                        if (nid != null && !nid.equals("")) {
                            NotificationsHelper.makeNotification(CustomFirebaseMessagingServices.this, WallpaperDetailDisplayActivity.class, title, message, nid, bitmap, true);
                        } else {
                            NotificationsHelper.makeNotification(CustomFirebaseMessagingServices.this, SplashActivity.class, title, message, nid, bitmap, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        oldToken = getOldToken(getApplicationContext());
        monthlyEnabled = getMonthlyEnabled(getApplicationContext());

        // Null, empty or unchanged tokens are skipped; a new token is saved first and then sent.
        if (null != s && !s.equals("") && !s.equals(oldToken)) {
            //store the register id in save preference
            storeRegIdInPref(getApplicationContext(), s);

            //send the token or update the token to server
            sendRegistrationToServer(s);
        }
    }

    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
        // The request is built and started on the main thread's looper; any exception thrown while
        // building or starting it is caught and only printed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                NotificationRequestModel modelObj=new NotificationRequestModel();
                modelObj.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                // The OS is sent as "0" for Android, per the inline note; the daily and weekly
                // flags are always 0, while the monthly flag comes from stored preferences.
                modelObj.setOS("0");//0-android 1-ios
                modelObj.setPushToken(token);
                modelObj.setDailyEnabled(0);
                modelObj.setWeeklyEnabled(0);
                modelObj.setMonthlyEnabled(monthlyEnabled);

                AddDeviceDataPresenter objAddDeviceData = new AddDeviceDataPresenter(CommonUtilities.APP_LANG, modelObj);
                objAddDeviceData.addDeviceData();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
    }

    private void storeRegIdInPref(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences("DEVICE_DETAILS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("DeviceFcmToken", token);
        // commit writes synchronously, so the token is on disk before sendRegistrationToServer is
        // called.
        editor.commit();
    }

    private String getOldToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("DEVICE_DETAILS", Context.MODE_PRIVATE);
        // Returns an empty string when no token has been stored yet.
        return pref.getString("DeviceFcmToken", "");
    }

    /**
     * Reads the same ANDROID_ID that sendRegistrationToServer puts in the request.
     */
    private String getDeviceId_2() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private int getMonthlyEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("DEVICE_DETAILS", Context.MODE_PRIVATE);
        // Returns 0 when this preference has never been written.
        return pref.getInt("NotificationMonthlyEnabled", 0);
    }

    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be used only once;
        // CLEAR_TOP finishes any activities above an existing MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        {
            notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(getNotificationIcon()) //a resource for your custom small icon
                    .setAutoCancel(true) //dismiss the notification on click
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setSound(defaultSoundUri)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setContentIntent(pendingIntent);
        }

        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //When we are using android O for our notification
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channels exist only on Android O and later; creating a channel with an id that
            // already exists adds no duplicate, so repeating this for every notification still
            // leaves one channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_REQUEST",
                    importance);

            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);

            manager.createNotificationChannel(mChannel);
        }

        // current millisecond used as the notification id
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // The id is the millisecond-of-second field, so it lies between 0 and 999; posting with an
        // id that is already showing replaces that notification.
        int noti = c.get(Calendar.MILLISECOND);

        manager.notify(noti, notification.build());
    }

    private static int getNotificationIcon() {
        // Devices on Lollipop (API 21) or later get ic_stat; older devices get ic_image_icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_stat : R.drawable.ic_image_icon;
    }
}
