package com.ralsavel.wallixwallpapers.WallpaperDisplay.model;

import com.ralsavel.wallixwallpapers.Home.model.CategoryId;
import com.ralsavel.wallixwallpapers.Home.model.Image;

import java.util.ArrayList;

/**
 * Details of one wallpaper. categories and category_id are parallel lists: the name at index i
 * belongs to the tid at index i. is_favourite is "1" when the requesting device has it among its
 * favourites.
 */
public class WallpaperDisplayMasterData {

    private String title;
    private Image image;
    private ArrayList<String> tags;
    private ArrayList<String> categories;
    private ArrayList<CategoryId> category_id;
    private String is_favourite;

    public String getTitle() {
        return title;
    }

    public Image getImage() {
        return image;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public ArrayList<CategoryId> getCategory_id() {
        return category_id;
    }

    public String getIs_favourite() {
        return is_favourite;
    }
}
