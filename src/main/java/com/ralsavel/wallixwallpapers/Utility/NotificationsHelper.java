package com.ralsavel.wallixwallpapers.Utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralsavel.wallixwallpapers.R;

/**
 * Notification Helper to display push notification in notification bar
 */
public class NotificationsHelper {

    /**
     * Method to create and push notification
     * @param context application context
     * @param className activity name
     * @param title notification title
     * @param content notification content text
     * @param ticket wallpaper id passed to the opened activity
     * @param icon notification icon or big picture
     * @param appInBg whether the app is in background
     */
    public static void makeNotification(Context context, Class<?> className, String title, String content, String ticket, Bitmap icon, boolean appInBg) {
        Intent intent = new Intent(context, className);
        // If the target activity is already in the task, activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The receiving activity reads the id under this exact key.
        intent.putExtra("WallpaperId",ticket);
        intent.putExtra(CommonUtilities.APP_IN_BG,appInBg);

        // Extras do not count when matching PendingIntents, so a per-second request code keeps a
        // new intent from reusing an older one's extras. FLAG_ONE_SHOT lets it fire once.
        PendingIntent pIntent = PendingIntent.getActivity(context, NumbersHelper.getUniqueId(),intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.BigPictureStyle bigPicStyle = null;

        // Without a bitmap the style stays null and the notification shows as plain text.
        if (icon!=null) {
            bigPicStyle = new NotificationCompat.BigPictureStyle();
            bigPicStyle.bigPicture(icon);
            // Hides the large icon when expanded so the picture is not shown twice.
            bigPicStyle.bigLargeIcon(null);
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(context,context.getString(R.string.default_notification_channel_id))
                .setLargeIcon(icon)
                .setSmallIcon(getNotificationIcon())
                .setContentText(content)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setTicker(context.getString(R.string.app_name))
                .setSound(alarmSound)
                .setStyle(bigPicStyle)
                .setContentIntent(pIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating an existing channel again does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            if(mNotificationManager!=null)
                mNotificationManager.createNotificationChannel(channel);
        }
        // The id has one-second resolution, so a second notification posted in the same second
        // replaces the first.
        if(mNotificationManager!=null)
        mNotificationManager.notify(NumbersHelper.getUniqueId(), noBuilder.build());

    }

    /**
     * From Lollipop the small icon is drawn from its alpha channel only, hence a separate
     * drawable.
     */
    private static int getNotificationIcon() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_stat : R.drawable.ic_image_icon;
    }
}
