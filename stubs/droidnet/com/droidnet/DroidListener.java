/*
 * Stand-in for the DroidNet library, which no registry serves: the listener interface that the
 * app's screens implement.
 */
package com.droidnet;

public interface DroidListener {

    void onInternetConnectivityChanged(boolean isConnected);
}
