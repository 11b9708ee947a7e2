/*
 * Sets up process-wide libraries once, when the app process starts: a Fresco image pipeline with
 * its own disk cache, the Mobile Ads SDK and the DroidNet connectivity listener. It also keeps the
 * application Context in a static field, so code that has no Context can reach it through
 * getAppContext and read the device's ANDROID_ID.
 */
package com.ralsavel.wallixwallpapers.Application;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.ralsavel.wallixwallpapers.ApiConfigurations.ApiServices;
import com.droidnet.DroidNet;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    private static Context context;
    private ApiServices apiServices;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before the libraries are set up so static helpers work during the rest of
        // startup; until onCreate runs, getAppContext returns null.
        context = getApplicationContext();

        // Sizes are in bytes: 1073741824 is 1 GiB normally, dropping to 100 MiB and then 50 MiB as
        // free disk space runs low.
        DiskCacheConfig diskCacheConfig= DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(getCacheDir())//Override the location
                .setBaseDirectoryName("v1") // Sub directory within base directory
                .setMaxCacheSize(1073741824L)
                .setMaxCacheSizeOnLowDiskSpace(104857600L)
                .setMaxCacheSizeOnVeryLowDiskSpace(52428800L)
                .setVersion(1)
                .build();

        //initialize fresco
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig
                    .newBuilder(this)
                    .setDownsampleEnabled(true)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .build();

        // Fresco must be initialized before any of its views are inflated, and the disk cache
        // settings above only take effect through this call.
        Fresco.initialize(this, imagePipelineConfig);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("AdMobStatus",""+initializationStatus.getAdapterStatusMap().toString());
            }
        });

        //initialize DroidNet for network connection listener
        DroidNet.init(this);
    }

    public static Context getAppContext() {
        return MyApplication.context;
    }

    /**
     * Depends on the static context, so it fails if called before onCreate has stored it.
     */
    public static String getDeviceId_2() {
            return Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
