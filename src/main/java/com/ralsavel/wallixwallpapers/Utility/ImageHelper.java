package com.ralsavel.wallixwallpapers.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image Helper to fetch images
 */
public class ImageHelper {

    /**
     * Downloads and decodes an image. Blocks on the network, so call it off the main thread.
     * @param imageUrl address of the image
     * @return the bitmap, or null when the download or decoding fails
     */
    public static Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
