package com.ralsavel.wallixwallpapers.Utility;

import java.util.Date;

/**
 * Numbers Helper class
 */
public class NumbersHelper {
    /**
     * create unique id
     * @return unique id
     */
    public static int getUniqueId() {
        // Seconds since epoch; calls within one second return equal values.
        return (int) ( new Date().getTime() / 1000L % Integer.MAX_VALUE );
    }
}
