/*
 * Registers the device with the backend through a Retrofit call built from the request model and
 * app language, then reports the outcome to an optional AddDeviceDataInterface. addDeviceData
 * shows the progress bar and enqueues the call. The callback routes each outcome through one of
 * three private helpers, which hide the bar before forwarding success, failure or error. With the
 * two-argument constructor no listener is set, so the request still runs but nothing is reported.
 */
package com.ralsavel.wallixwallpapers.Home;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiConfig;
import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.ralsavel.wallixwallpapers.Home.model.NotificationRequestModel;
import com.ralsavel.wallixwallpapers.Home.model.RegisterDeviceResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDeviceDataPresenter {

    /**
     * Null when built with the two-argument constructor; every helper checks for null before
     * calling it.
     */
    AddDeviceDataInterface addDeviceDataInterface;
    NotificationRequestModel notificationRequestModel;
    String appLang;

    public AddDeviceDataPresenter(String appLang,NotificationRequestModel notificationRequestModel) {
        this.notificationRequestModel = notificationRequestModel;
        this.appLang = appLang;
    }

    public AddDeviceDataPresenter(AddDeviceDataInterface addDeviceDataInterface,String appLang,NotificationRequestModel notificationRequestModel) {
        this.addDeviceDataInterface = addDeviceDataInterface;
        this.notificationRequestModel = notificationRequestModel;
        this.appLang = appLang;
    }


    public void addDeviceData() {


        if (addDeviceDataInterface != null) {
            addDeviceDataInterface.showProgressBar();
        }


        ApiConfig apiConfig = new ApiConfig();

        // A fresh ApiConfig and service proxy are built for each call, and the language and
        // request model are sent as given to the constructor.
        Call<RegisterDeviceResponseData> responseDataCall = apiConfig.getRetrofitInstance().create(ApiServices.class).addDeviceToSystem(appLang,notificationRequestModel);

        try {
            // enqueue returns at once; Retrofit delivers the callback later on Android's main
            // thread, so the listener's UI methods run there.
            responseDataCall.enqueue(new Callback<RegisterDeviceResponseData>() {
                @Override
                public void onResponse(@NonNull Call<RegisterDeviceResponseData> call, @NonNull Response<RegisterDeviceResponseData> response) {
                    try {
                        // Only status 200 counts as success; any other code, e.g. 404, reaches
                        // onFail as the string "404".
                        if(response.code() == 200) {
                            RegisterDeviceResponseData searchTagsDataList = response.body();
                            // A 200 reply with no body makes getDevice_id throw, and the catch
                            // below turns that into onError.
                            onSuccess(searchTagsDataList.getDevice_id());
                        }else {
                            onFail(String.valueOf(response.code()));
                        }
                    } catch (Exception e) {
                        onError();
                    }

                }

                @Override
                public void onFailure(Call<RegisterDeviceResponseData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }

            });
        } catch (Exception e) {

        }

    }

    /**
     * The device id from the reply is passed on as the success message.
     */
    private void onSuccess(String message) {
        if(addDeviceDataInterface!=null) {
            addDeviceDataInterface.hideProgressBar();
            addDeviceDataInterface.onSuccessDeviceAdded(message);
        }
    }

    private void onError() {

        if(addDeviceDataInterface!=null) {
            addDeviceDataInterface.hideProgressBar();
            addDeviceDataInterface.onError();
        }

    }

    private void onFail(String message) {

        if(addDeviceDataInterface!=null) {
            addDeviceDataInterface.hideProgressBar();
            addDeviceDataInterface.onFail(message);
        }

    }

}
