package com.ralsavel.wallixwallpapers.ApiConfigurations;

import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance that every presenter and data source creates ApiServices from.
 * Responses are parsed with Gson, and callbacks run on the main thread.
 */
public class ApiConfig {

    public Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
