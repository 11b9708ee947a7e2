/*
 * Shows the splash layout while it settles the app language, stores device details in
 * SharedPreferences and sends them to the server through AddDeviceDataPresenter, then opens
 * MainActivity. Language comes from the saved choice if there is one; otherwise the device
 * language is saved for later launches. The registration request goes out on every launch. The
 * presenter's callbacks race a 1500 ms timer, and mainActivityStarted lets only the first of them
 * start MainActivity.
 */
package com.ralsavel.wallixwallpapers.Splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsavel.wallixwallpapers.Home.AddDeviceDataInterface;
import com.ralsavel.wallixwallpapers.Home.AddDeviceDataPresenter;
import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.Home.model.NotificationRequestModel;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;

public class SplashActivity extends AppCompatActivity implements AddDeviceDataInterface {
    AddDeviceDataPresenter addDeviceDataPresenter;
    SharedPreferences preferencesDeviceDetails, preferencesSelectedLanguage;
    SharedPreferences.Editor preferencesDeviceDetailsEditor, preferencesSelectedLanguageEditor;
    /**
     * The FCM token is read only from the DEVICE_DETAILS preferences, so an empty string is sent
     * if none was saved.
     */
    String deviceFcmToken = "", deviceLocale = "";
    /**
     * Set by whichever of the timer, onError and onFail opens MainActivity first, so it opens once.
     */
    boolean mainActivityStarted = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        preferencesDeviceDetails = getSharedPreferences("DEVICE_DETAILS", MODE_PRIVATE);
        deviceFcmToken = preferencesDeviceDetails.getString("DeviceFcmToken", "");
        preferencesDeviceDetailsEditor = preferencesDeviceDetails.edit();

        preferencesSelectedLanguage = getSharedPreferences("SELECTED_APP_LANGUAGE", MODE_PRIVATE);
        preferencesSelectedLanguageEditor = preferencesSelectedLanguage.edit();

        deviceLocale = getLocale(this);

        // A saved language is applied to the global APP_LANG and the activity's resources before
        // the presenter is created, so the request carries it.
        if (!TextUtils.isEmpty(preferencesSelectedLanguage.getString("SelectedAppLanguage", ""))) {
            CommonUtilities.APP_LANG = preferencesSelectedLanguage.getString("SelectedAppLanguage", "");
            CommonUtilities commonUtilities = new CommonUtilities();
            commonUtilities.changeLanguage(SplashActivity.this, preferencesSelectedLanguage.getString("SelectedAppLanguage", ""));
        } else if (!TextUtils.isEmpty(deviceLocale)) {
            preferencesSelectedLanguageEditor.putString("SelectedAppLanguage", deviceLocale);
            preferencesSelectedLanguageEditor.commit();
        }

        // All three branches build the same request and write the same keys; they differ only in
        // the monthly flag. With no stored DeviceId (first run), monthly is enabled. A stored
        // monthly value of 0 keeps it at 0, and any other stored value sets it to 1.
        if (TextUtils.isEmpty(preferencesDeviceDetails.getString("DeviceId", ""))) {
            NotificationRequestModel notificationRequestModel = new NotificationRequestModel();
            // ANDROID_ID serves as the device id. Storing it below makes later launches take the
            // other two branches.
            notificationRequestModel.setDeviceId(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            notificationRequestModel.setOS("0");
            notificationRequestModel.setPushToken(deviceFcmToken);
            notificationRequestModel.setDailyEnabled(0);
            notificationRequestModel.setWeeklyEnabled(0);
            notificationRequestModel.setMonthlyEnabled(1);

            preferencesDeviceDetailsEditor.putString("DeviceId", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            preferencesDeviceDetailsEditor.putString("DeviceOS", "0");
            preferencesDeviceDetailsEditor.putString("DeviceFcmToken", deviceFcmToken);
            preferencesDeviceDetailsEditor.putInt("NotificationDailyEnabled", 0);
            preferencesDeviceDetailsEditor.putInt("NotificationWeeklyEnabled", 0);
            preferencesDeviceDetailsEditor.putInt("NotificationMonthlyEnabled", 1);
            // commit writes synchronously, so the values are saved before the request is started.
            preferencesDeviceDetailsEditor.commit();

            addDeviceDataPresenter = new AddDeviceDataPresenter(this, CommonUtilities.APP_LANG, notificationRequestModel);
            addDeviceDataPresenter.addDeviceData();
        } else if (preferencesDeviceDetails.getInt("NotificationMonthlyEnabled", 0) == 0) {
            NotificationRequestModel notificationRequestModel = new NotificationRequestModel();
            notificationRequestModel.setDeviceId(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            notificationRequestModel.setOS("0");
            notificationRequestModel.setPushToken(deviceFcmToken);
            notificationRequestModel.setDailyEnabled(0);
            notificationRequestModel.setWeeklyEnabled(0);
            notificationRequestModel.setMonthlyEnabled(0);

            preferencesDeviceDetailsEditor.putString("DeviceId", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            preferencesDeviceDetailsEditor.putString("DeviceOS", "0");
            preferencesDeviceDetailsEditor.putString("DeviceFcmToken", deviceFcmToken);
            preferencesDeviceDetailsEditor.putInt("NotificationDailyEnabled", 0);
            preferencesDeviceDetailsEditor.putInt("NotificationWeeklyEnabled", 0);
            preferencesDeviceDetailsEditor.putInt("NotificationMonthlyEnabled", 0);
            preferencesDeviceDetailsEditor.commit();

            addDeviceDataPresenter = new AddDeviceDataPresenter(this, CommonUtilities.APP_LANG, notificationRequestModel);
            addDeviceDataPresenter.addDeviceData();
        } else {
            NotificationRequestModel notificationRequestModel = new NotificationRequestModel();
            notificationRequestModel.setDeviceId(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            notificationRequestModel.setOS("0");
            notificationRequestModel.setPushToken(deviceFcmToken);
            notificationRequestModel.setDailyEnabled(0);
            notificationRequestModel.setWeeklyEnabled(0);
            notificationRequestModel.setMonthlyEnabled(1);

            preferencesDeviceDetailsEditor.putString("DeviceId", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            preferencesDeviceDetailsEditor.putString("DeviceOS", "0");
            preferencesDeviceDetailsEditor.putString("DeviceFcmToken", deviceFcmToken);
            preferencesDeviceDetailsEditor.putInt("NotificationDailyEnabled", 0);
            preferencesDeviceDetailsEditor.putInt("NotificationWeeklyEnabled", 0);
            preferencesDeviceDetailsEditor.putInt("NotificationMonthlyEnabled", 1);
            preferencesDeviceDetailsEditor.commit();

            addDeviceDataPresenter = new AddDeviceDataPresenter(this, CommonUtilities.APP_LANG, notificationRequestModel);
            addDeviceDataPresenter.addDeviceData();
        }

        // Opens MainActivity after 1500 ms whatever the registration outcome, unless onError or
        // onFail has opened it already.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mainActivityStarted) return;
                mainActivityStarted = true;
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                // Notification extras are forwarded only when appBg is true; otherwise
                // MainActivity starts with no extras.
                if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("appBg")) {
                    i.putExtra("appBg", getIntent().getExtras().getBoolean("appBg"));
                    i.putExtra("WallpaperId", getIntent().getExtras().getString("WallpaperId"));
                }
                startActivity(i);
            }
        }, 1500);
    }

    /**
     * Success opens nothing itself, so MainActivity waits for the timer.
     */
    @Override
    public void onSuccessDeviceAdded(String message) {
    }

    @Override
    public void onError() {
        // On a server error, MainActivity opens at once, without the appBg and WallpaperId extras
        // that the timer would forward.
        if (mainActivityStarted) return;
        mainActivityStarted = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFail(String localizedMessage) {
        // A transport failure is handled the same way as onError.
        if (mainActivityStarted) return;
        mainActivityStarted = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void hideProgressBar() {

    }

    /**
     * Returns only the language code of the configuration's primary locale, without the region:
     * for example, "en" for English (United States).
     */
    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
