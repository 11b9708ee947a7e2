/*
 * Request body that carries one wallpaper id. Gson writes wallpaperId under the JSON key "nid",
 * and @Expose keeps it when Gson is set to include only annotated fields.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotifyServerAfterWallpaperDownloadData {

    @SerializedName("nid")
    @Expose
    String wallpaperId;

    public String getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }
}
