/*
 * Holds the wallpaper query in static fields shared across the app, so setting a value anywhere
 * changes it for every reader. WallpaperItemDataSource reads the language, category, tag, sort
 * field, sort order and featured flag each time it builds a page request. These must therefore be
 * set before the first load, and a change made later applies to the next page fetched.
 */
package com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor;

public class CategoriesWallpaperApiInteract {

    /**
     * The fields are public as well as exposed through accessors, so direct writes skip the
     * setters; every field starts as null.
     */
    public static String appLang;
    public static String categoryId;
    public static String tagName;
    public static String sortBy;
    public static String sortOrder;
    public static String isFeatured;
    public static String categoryName;
    /**
     * Integer wrappers, so these can be null; the data source does not read them and takes page
     * numbers from its own keys.
     */
    public static Integer pageNumber;
    public static Integer sortingOrder;

    public static String getAppLang() {
        return appLang;
    }

    public static void setAppLang(String appLang) {
        CategoriesWallpaperApiInteract.appLang = appLang;
    }

    public static String getCategoryId() {
        return categoryId;
    }

    public static void setCategoryId(String categoryId) {
        CategoriesWallpaperApiInteract.categoryId = categoryId;
    }

    public static String getTagName() {
        return tagName;
    }

    public static void setTagName(String tagName) {
        CategoriesWallpaperApiInteract.tagName = tagName;
    }

    public static String getSortBy() {
        return sortBy;
    }

    public static void setSortBy(String sortBy) {
        CategoriesWallpaperApiInteract.sortBy = sortBy;
    }

    public static String getSortOrder() {
        return sortOrder;
    }

    public static void setSortOrder(String sortOrder) {
        CategoriesWallpaperApiInteract.sortOrder = sortOrder;
    }

    public static String getIsFeatured() {
        return isFeatured;
    }

    public static void setIsFeatured(String isFeatured) {
        CategoriesWallpaperApiInteract.isFeatured = isFeatured;
    }

    public static String getCategoryName() {
        return categoryName;
    }

    public static void setCategoryName(String categoryName) {
        CategoriesWallpaperApiInteract.categoryName = categoryName;
    }

    public static Integer getPageNumber() {
        return pageNumber;
    }

    public static void setPageNumber(Integer pageNumber) {
        CategoriesWallpaperApiInteract.pageNumber = pageNumber;
    }

    public static Integer getSortingOrder() {
        return sortingOrder;
    }

    public static void setSortingOrder(Integer sortingOrder) {
        CategoriesWallpaperApiInteract.sortingOrder = sortingOrder;
    }
}
