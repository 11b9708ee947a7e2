package com.ralsavel.wallixwallpapers.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Internet utility to check Internet Availability
 */
public class InternetUtility {
    /**
     * check if internet is available or not
     * @param context application context
     * @return boolean
     */
    public static boolean isInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // All four checks must pass, so a network that is still connecting but not yet connected
        // returns false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
        return isConnected;
    }
}
