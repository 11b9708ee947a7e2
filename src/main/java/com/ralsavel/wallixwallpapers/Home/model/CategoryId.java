/*
 * Holds a single category identifier string, tid, with plain accessors.
 */
package com.ralsavel.wallixwallpapers.Home.model;

public class CategoryId {

    public String tid;


    public String getTid ()
    {
        return tid;
    }

    public void setTid (String tid)
    {
        this.tid = tid;
    }
}
