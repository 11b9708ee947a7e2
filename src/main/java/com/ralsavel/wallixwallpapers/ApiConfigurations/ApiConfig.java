package com.ralsavel.wallixwallpapers.ApiConfigurations;

import android.os.Handler;
import android.os.Looper;

import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance that every presenter and data source creates ApiServices from.
 * Responses are parsed with Gson. Callbacks are posted to the main thread, as the views they
 * reach need, also where Retrofit does not detect Android itself.
 */
public class ApiConfig {

    public Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
