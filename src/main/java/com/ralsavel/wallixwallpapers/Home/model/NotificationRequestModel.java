/*
 * Carries a device's push-notification registration for Gson: device id, OS, push token and three
 * daily, weekly and monthly flags. Every field is marked @Expose, so a Gson built to exclude
 * unannotated fields still includes them, and @SerializedName sets each JSON key.
 */
package com.ralsavel.wallixwallpapers.Home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationRequestModel {

    /**
     * deviceId is written and read under the JSON key title, not deviceId.
     */
    @Expose
    @SerializedName("title")
    private String deviceId;
    @Expose
    @SerializedName("os")
    private String OS;
    @Expose
    @SerializedName("token")
    private String pushToken;

    /**
     * Stored as int rather than boolean, so the JSON carries a number, and nothing here limits it
     * to 0 or 1.
     */
    @Expose
    @SerializedName("daily")
    private int dailyEnabled;

    @Expose
    @SerializedName("weekly")
    private int weeklyEnabled;

    @Expose
    @SerializedName("monthly")
    private int monthlyEnabled;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOS() {
        return OS;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getDailyEnabled() {
        return dailyEnabled;
    }

    public void setDailyEnabled(int dailyEnabled) {
        this.dailyEnabled = dailyEnabled;
    }

    public int getWeeklyEnabled() {
        return weeklyEnabled;
    }

    public void setWeeklyEnabled(int weeklyEnabled) {
        this.weeklyEnabled = weeklyEnabled;
    }

    public int getMonthlyEnabled() {
        return monthlyEnabled;
    }

    public void setMonthlyEnabled(int monthlyEnabled) {
        this.monthlyEnabled = monthlyEnabled;
    }
}
