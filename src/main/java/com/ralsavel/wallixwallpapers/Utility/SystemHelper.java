/*
 * Static helpers that ask Android system services about network state, screen size and whether
 * this app's process is in the foreground, plus a dp-to-pixel conversion. Each method takes a
 * Context, keeps no state and reads the services afresh on every call, and none of them calls
 * another. When a window manager or display lookup returns null, the size methods return zeros
 * instead of throwing.
 */
package com.ralsavel.wallixwallpapers.Utility;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * System common utility
 */
public class SystemHelper {

    /**
     * check if network is available
     * @param context application context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // Online at first only if there is an active network and it is connected or connecting.
        boolean isOnline = ni != null && ni.isConnectedOrConnecting();

        // A second check requires the Wi-Fi or the mobile network to be connected or connecting;
        // an active network of another type, with both of these absent or down, ends as false.
        if (isOnline) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // to double check connection with system
            if ((mobileInfo != null && mobileInfo.isConnectedOrConnecting()) ||
                    (wifiInfo != null && wifiInfo.isConnectedOrConnecting())) {
                isOnline = true;
            } else {
                isOnline = false;
            }
        }

        return isOnline;
    }

    /**
     * convert dp(device pixels) to px
     * @param context application context
     * @param dp pixels to be converted to px
     * @return px value
     */
    public static int convertDpToPx(Context context,int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 10 dp at density 2.625 gives 26.25 px, and adding 0.5 before the int cast
        // truncates 26.75 to 26.
        float px = dp * metrics.density;
        return (int) (px + 0.5f); // rounds to the nearest whole number
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display stays null when there is no window manager, so size remains (0,0) and the method
        // returns 0.
        Display display = null;
        if(wm!=null){
            display = wm.getDefaultDisplay();
        }
        Point size = new Point();
        if(display!=null){
            display.getSize(size);
        }
        // Returns half the display width, e.g. 1080 px wide gives 540.
        return size.x/2;
    }


    public static int [] getScreenResolution(Context context) {
        // Index 0 holds the width and index 1 the height; both stay 0 when no window manager is
        // available.
        int resolution[] = new int [2];
        WindowManager  wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if(wm != null){
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            resolution[0] = outMetrics.widthPixels;
            resolution[1] = outMetrics.heightPixels;
        }
        return resolution;
    }

    public static boolean isAppIsInBackground(Context context) {
        // Starts as true, so a missing ActivityManager, a null process list or no match all report
        // the app as in background.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // SDK 21 and above scans the running processes; older versions look at the top task
        // instead.
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = null;
            if(am!=null){
                runningProcesses = am.getRunningAppProcesses();
            }
            if(runningProcesses!=null){
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    // Only a process at foreground importance whose package list contains this
                    // app's package clears the flag; later entries can never set it back to true.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            }

        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = null;
            if(am!=null){
                // Asks for at most one task, the topmost one, whose top activity's package is
                // compared below.
                taskInfo = am.getRunningTasks(1);
            }
            ComponentName componentInfo = null;
            if(taskInfo!=null){
                componentInfo = taskInfo.get(0).topActivity;
            }
            if (componentInfo!=null && componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }
}
