package com.ralsavel.wallixwallpapers.Utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 *Common Utilities Class
 */

public class CommonUtilities {

    /**
     * Global Variables
     */
    public static String APP_LANG = "en";
    /**
     * Base host for API calls; the sub-path constants below hold only path segments. The JVM
     * system property api.base.url, when set, points the app at another server.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "https://www.photo-gallery.example/");
    public static final String BASE_URL_SUB = "/mobile/";
    public static final String BASE_URL_SUB_NEW = "/newApi/";
    /**
     * Ends with a slash because wallpaper file names are appended directly, as in the full-screen
     * viewer.
     */
    public static final String BASE_PHOTO_URL = BASE_URL + "sites/default/files/";
    /**
     * Also used as the intent extra key for the background flag in notifications.
     */
    public static final String APP_IN_BG = "appBg";
    public static int errorState = 0;
    public static int only1ElementInArray = 0;
    /**
     * Shared by the whole process; the last caller to set it wins.
     */
    public static void setErrorState(int errorState) {
        CommonUtilities.errorState = errorState;
    }
    public static int getErrorState() {
        return errorState;
    }


    /**
     * Change Language of the app
     * @param context application context
     * @param lang language code
     */
    public void changeLanguage(Context context, String lang) {
        Locale myLocale = new Locale(lang);
        Configuration conf = new Configuration();
        // Locale.setDefault changes locale-dependent formatting process-wide, while
        // updateConfiguration below affects only this context's resources.
        Locale.setDefault(myLocale);
        conf.setLocale(myLocale);
        context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
    }

    /**
     * custom method to show the alert dialog box with message
     * @param context application context
     * @param msg message to be displayed on alert
     */
    public void showAlertDialog(Context context, String msg) {
        AlertDialog.Builder adb=new AlertDialog.Builder(context);
        adb.setTitle("Alert !");
        adb.setMessage(msg);
        adb.setCancelable(true);
        // The listener does nothing, so the button only closes the dialog.
        adb.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        adb.create().show();
    }

    /**
     * Method will convert JSONArray of any class(specified) to ArrayList
     * @param jsonArray JSONArray as String
     * @param clazz Class name eg:Category.class
     * @param <T> it will be Original Class
     * @return list of parsed objects
     */
    public static <T> ArrayList<T> getParsedArrayList(String jsonArray, Class<T[]> clazz) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, and Arrays.asList then throws
        // NullPointerException.
        T[] objectsArray = gson.fromJson(jsonArray, clazz);
        List<T> listResponse = Arrays.asList(objectsArray);
        // Arrays.asList is a fixed-size view over the array; the copy makes the returned list
        // resizable.
        return new ArrayList<>(listResponse);
    }


}
