package com.ralsavel.wallixwallpapers.Home.model;

/**
 * One category of the categories response, with its name in the requested language.
 */
public class WallpaperCategoriesData {

    private String id;
    private String name;
    private Image image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }
}
