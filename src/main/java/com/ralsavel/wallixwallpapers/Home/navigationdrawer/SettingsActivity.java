/*
 * Settings screen with two choices: the app language and a monthly notification switch. onCreate
 * reads two SharedPreferences files to show the stored language label and switch position, then
 * attaches listeners. Picking a language sets CommonUtilities.APP_LANG, applies it through
 * CommonUtilities and saves it. After one second it restarts MainActivity and closes this screen.
 * Flipping the switch saves the device details and notification flags, then hands the same data to
 * AddDeviceDataPresenter.addDeviceData(). The presenter reports back through the
 * AddDeviceDataInterface methods at the bottom.
 */
package com.ralsavel.wallixwallpapers.Home.navigationdrawer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.ralsavel.wallixwallpapers.Home.AddDeviceDataInterface;
import com.ralsavel.wallixwallpapers.Home.AddDeviceDataPresenter;
import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.Home.model.NotificationRequestModel;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingsActivity extends AppCompatActivity implements AddDeviceDataInterface {

    LinearLayout layoutLanguageOptions;
    TextView textSelectedLanguage;
    AddDeviceDataPresenter addDeviceDataPresenter;
    /**
     * Push token read once from DEVICE_DETAILS in onCreate. It stays "" if none was stored and is
     * not read again when the switch changes.
     */
    String deviceFcmToken = "";

    /**
     * Holds the dialog built on the latest tap of the language row, so the delayed restart task
     * can dismiss it.
     */
    AlertDialog languageSelectionDialogCreator;
    String[] languageOptions;

    SharedPreferences preferencesDeviceDetails;
    /**
     * The editors are kept for the activity's whole life. Each group of puts is written with
     * commit() before anything that depends on it runs.
     */
    SharedPreferences.Editor preferencesDeviceDetailsEditor;
    SharedPreferences preferencesSelectedLanguage;
    SharedPreferences.Editor preferencesSelectedLanguageEditor;

    SwitchCompat switchNotifications;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        preferencesDeviceDetails = getSharedPreferences("DEVICE_DETAILS", MODE_PRIVATE);
        deviceFcmToken = preferencesDeviceDetails.getString("DeviceFcmToken", "");
        preferencesDeviceDetailsEditor = preferencesDeviceDetails.edit();

        preferencesSelectedLanguage = getSharedPreferences("SELECTED_APP_LANGUAGE",MODE_PRIVATE);
        preferencesSelectedLanguageEditor = preferencesSelectedLanguage.edit();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.label_settings));

        switchNotifications = (SwitchCompat) findViewById(R.id.switch_notifications);
        layoutLanguageOptions = (LinearLayout) findViewById(R.id.layout_language_selection);
        textSelectedLanguage = (TextView) findViewById(R.id.selected_language);
        // In the dialog below, index 0 of this array is handled as English and every other index
        // as Arabic.
        languageOptions = getResources().getStringArray(R.array.lang_array);

        // Any stored value other than "ar" shows English. This includes a missing value, which is
        // read as "".
        if (preferencesSelectedLanguage.getString("SelectedAppLanguage","").equals("ar")) {
            textSelectedLanguage.setText(getResources().getString(R.string.language_arabic));
        }
        else {
            textSelectedLanguage.setText(getResources().getString(R.string.language_english));
        }

        // A missing key reads as 0, so the switch starts off. This runs before the change listener
        // is attached further down, so restoring the initial state sends no request.
        if (preferencesDeviceDetails.getInt("NotificationMonthlyEnabled", 0) == 1) {
            switchNotifications.setChecked(true);
        }
        else {
            switchNotifications.setChecked(false);
        }


        layoutLanguageOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsActivity.this, R.style.MyDialogTheme);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setTitle(getResources().getString(R.string.label_choose_language));

                // Checked item -1 preselects nothing, so even choosing the current language still
                // triggers a save and restart.
                alertDialogBuilder.setSingleChoiceItems(languageOptions, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {
                            //change language to EN
                            CommonUtilities.APP_LANG = "en";
                            new CommonUtilities().changeLanguage(SettingsActivity.this, "en");

                            preferencesSelectedLanguageEditor.putString("SelectedAppLanguage", "en");
                            // commit() writes synchronously, so the new language is stored before
                            // the delayed restart reads anything.
                            preferencesSelectedLanguageEditor.commit();

                            // After a 1000 ms pause the dialog is dismissed and MainActivity is
                            // started with CLEAR_TOP, which removes activities above an existing
                            // instance. This screen then finishes, so the app comes back up with
                            // the new language already applied.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    languageSelectionDialogCreator.dismiss();
                                    Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);

                        } else {
                            //change language to AR
                            CommonUtilities.APP_LANG = "ar";
                            new CommonUtilities().changeLanguage(SettingsActivity.this, "ar");

                            preferencesSelectedLanguageEditor.putString("SelectedAppLanguage", "ar");
                            preferencesSelectedLanguageEditor.commit();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    languageSelectionDialogCreator.dismiss();
                                    Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);

                        }
                    }
                });
                // set negative button: Cancel
                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close the dialog box and do nothing
                    }
                });

                // The field is assigned before show(), so by the time any item can be tapped it
                // refers to this dialog.
                languageSelectionDialogCreator = alertDialogBuilder.create();
                languageSelectionDialogCreator.show();

                // getButton only returns the button after show() has built the dialog, which is
                // why the color is set after showing it.
                Button imageCategories = languageSelectionDialogCreator.getButton(DialogInterface.BUTTON_NEGATIVE);
                imageCategories.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });

        //Toggle Switch
        switchNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only the monthly flag follows the switch. Daily and weekly are always sent and
                // stored as 0, and OS as "0".
                if (isChecked) {
                    //Monthly Enabled
                    NotificationRequestModel newNotificationRequest = new NotificationRequestModel();
                    // ANDROID_ID is read from the content resolver once for the request and again
                    // for the preferences below.
                    newNotificationRequest.setDeviceId(Settings.Secure.getString(SettingsActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                    newNotificationRequest.setOS("0");
                    newNotificationRequest.setPushToken(deviceFcmToken);
                    newNotificationRequest.setDailyEnabled(0);
                    newNotificationRequest.setWeeklyEnabled(0);
                    newNotificationRequest.setMonthlyEnabled(1);

                    preferencesDeviceDetailsEditor.putString("DeviceId", Settings.Secure.getString(SettingsActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                    preferencesDeviceDetailsEditor.putString("DeviceOS", "0");
                    preferencesDeviceDetailsEditor.putString("DeviceFcmToken", deviceFcmToken);
                    preferencesDeviceDetailsEditor.putInt("NotificationDailyEnabled", 0);
                    preferencesDeviceDetailsEditor.putInt("NotificationWeeklyEnabled", 0);
                    preferencesDeviceDetailsEditor.putInt("NotificationMonthlyEnabled", 1);
                    // commit() stores the flag that onCreate reads the next time the screen opens
                    // to restore the switch position.
                    preferencesDeviceDetailsEditor.commit();

                    // Each toggle builds and calls its own presenter, using whatever APP_LANG
                    // holds at that moment.
                    addDeviceDataPresenter = new AddDeviceDataPresenter(SettingsActivity.this, CommonUtilities.APP_LANG, newNotificationRequest);
                    addDeviceDataPresenter.addDeviceData();
                }
                else {

                    // Same request and stored values as the enabled branch, except that
                    // MonthlyEnabled is 0.
                    NotificationRequestModel newNotificationRequest = new NotificationRequestModel();
                    newNotificationRequest.setDeviceId(Settings.Secure.getString(SettingsActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                    newNotificationRequest.setOS("0");
                    newNotificationRequest.setPushToken(deviceFcmToken);
                    newNotificationRequest.setDailyEnabled(0);
                    newNotificationRequest.setWeeklyEnabled(0);
                    newNotificationRequest.setMonthlyEnabled(0);

                    preferencesDeviceDetailsEditor.putString("DeviceId", Settings.Secure.getString(SettingsActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                    preferencesDeviceDetailsEditor.putString("DeviceOS", "0");
                    preferencesDeviceDetailsEditor.putString("DeviceFcmToken", deviceFcmToken);
                    preferencesDeviceDetailsEditor.putInt("NotificationDailyEnabled", 0);
                    preferencesDeviceDetailsEditor.putInt("NotificationWeeklyEnabled", 0);
                    preferencesDeviceDetailsEditor.putInt("NotificationMonthlyEnabled", 0);
                    preferencesDeviceDetailsEditor.commit();

                    addDeviceDataPresenter = new AddDeviceDataPresenter(SettingsActivity.this, CommonUtilities.APP_LANG, newNotificationRequest);
                    addDeviceDataPresenter.addDeviceData();
                }
            }
        });



        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // One "screens" event is logged per onCreate, including each time the activity is
        // recreated.
        Bundle bundle = new Bundle();
        bundle.putString("setting", "Open Setting");
        mFirebaseAnalytics.logEvent("screens", bundle);

    }

    @Override
    public boolean onSupportNavigateUp() {

        // Finishing before the default up handling makes the up arrow simply close this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * None of the presenter callbacks change the screen. The switch position and stored flags are
     * set before the request starts and are left as they are whatever the outcome.
     */
    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFail(String errorMessage) {

    }

    @Override
    public void onSuccessDeviceAdded(String successMessage) {

    }

}
