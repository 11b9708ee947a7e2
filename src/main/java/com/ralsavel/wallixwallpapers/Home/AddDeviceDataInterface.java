/*
 * Callbacks a device-registration presenter uses to drive a progress display and report outcomes.
 */
package com.ralsavel.wallixwallpapers.Home;

public interface AddDeviceDataInterface {

    public void showProgressBar();

    public void hideProgressBar();

    public void onSuccessDeviceAdded(String message);

    public void onFail(String message);

    public void onError();
}
