/*
 * Holds a single nid value, read and written through a plain getter and setter.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay.model;

public class NotifyServerResponseData {

    String nid;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }
}
