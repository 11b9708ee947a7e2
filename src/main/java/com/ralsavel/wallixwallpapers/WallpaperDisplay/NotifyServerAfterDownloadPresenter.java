/*
 * Reports a wallpaper download to the server through Retrofit and passes the outcome to an
 * optional view. notifyServerAfterDownload shows the progress bar and enqueues the request
 * asynchronously. The callback then routes to onSuccess, onFail or onError, and each of these
 * hides the progress bar before forwarding the result. Every view call is guarded by a null check,
 * so the presenter also runs without a view.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.NotifyServerAfterWallpaperDownloadData;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.NotifyServerResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Notify Server after download data presenter
 */

public class NotifyServerAfterDownloadPresenter {

    /**
     * May be null, in which case the request is still sent but no UI callbacks happen.
     */
    NotifyServerAfterDownloadDataView notifyServerAfterDownloadDataView;
    NotifyServerAfterWallpaperDownloadData notifyServerAfterWallpaperDownloadData;

    public NotifyServerAfterDownloadPresenter(NotifyServerAfterDownloadDataView notifyServerAfterDownloadDataView, NotifyServerAfterWallpaperDownloadData notifyServerAfterWallpaperDownloadData) {
        this.notifyServerAfterDownloadDataView = notifyServerAfterDownloadDataView;
        this.notifyServerAfterWallpaperDownloadData = notifyServerAfterWallpaperDownloadData;
    }

    public void notifyServerAfterDownload() {
        if (notifyServerAfterDownloadDataView != null) {
            notifyServerAfterDownloadDataView.showProgressBar();
        }


        // A new ApiConfig and service are built on each call.
        ApiConfig apiConfig = new ApiConfig();
        ApiServices apiServices = apiConfig.getRetrofitInstance().create(ApiServices.class);
        Call<NotifyServerResponseData> notifyServerResponseCall = apiServices.notifyServerAfterWallpaperDownload(notifyServerAfterWallpaperDownloadData);
        try {
            // enqueue returns at once; the result arrives later through the callback.
            notifyServerResponseCall.enqueue(new Callback<NotifyServerResponseData>() {
                @Override
                public void onResponse(Call<NotifyServerResponseData> call, Response<NotifyServerResponseData> response) {
                    try {
                        // Only status 200 counts as success; for example 404 goes to onFail with
                        // the text "404".
                        switch (response.code()) {
                            case 200:
                                // Passes the response body's nid; a missing body throws here and
                                // is routed to onError by the catch below.
                                onSuccess(response.body().getNid());
                                break;
                            default:
                                onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response, including one thrown from a
                        // view callback, ends in onError.
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<NotifyServerResponseData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    // Network or conversion failures reach here and are reported like handling
                    // errors.
                    onError();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Hides the progress bar first so it is cleared whatever the outcome.
     */
    private void onSuccess(String message) {
        if (notifyServerAfterDownloadDataView != null) {
            notifyServerAfterDownloadDataView.hideProgressBar();
            notifyServerAfterDownloadDataView.onSuccessNotifyServer(message);
        }
    }

    private void onError() {
        if (notifyServerAfterDownloadDataView != null) {
            notifyServerAfterDownloadDataView.hideProgressBar();
            notifyServerAfterDownloadDataView.onError();
        }
    }

    private void onFail(String errorCode) {
        if (notifyServerAfterDownloadDataView != null) {
            notifyServerAfterDownloadDataView.hideProgressBar();
            notifyServerAfterDownloadDataView.onFail(errorCode);
        }
    }

}
