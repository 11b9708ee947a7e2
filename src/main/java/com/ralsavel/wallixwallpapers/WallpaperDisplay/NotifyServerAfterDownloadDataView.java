package com.ralsavel.wallixwallpapers.WallpaperDisplay;

/**
 * Notify Server after download data view
 */

public interface NotifyServerAfterDownloadDataView {

    /**
     * The presenter calls this first and hides it before any result callback.
     */
    void showProgressBar();
    void hideProgressBar();
    void onSuccessNotifyServer(String message);
    void onFail(String message);
    void onError();
}
