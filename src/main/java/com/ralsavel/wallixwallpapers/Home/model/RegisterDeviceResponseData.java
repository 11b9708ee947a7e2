package com.ralsavel.wallixwallpapers.Home.model;

/**
 * Answer to a device registration: the id the server stored the device under.
 */
public class RegisterDeviceResponseData {

    private String device_id;

    public String getDevice_id() {
        return device_id;
    }
}
