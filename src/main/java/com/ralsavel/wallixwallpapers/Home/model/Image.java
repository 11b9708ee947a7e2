package com.ralsavel.wallixwallpapers.Home.model;

/**
 * An image file on the server. The file name is appended to the files path to build its URL.
 */
public class Image {

    private String filename;

    public String getFilename() {
        return filename;
    }
}
