/*
 * Describes a wallpaper record only as private fields, with no constructors or accessors, so no
 * other code can read or set them through this class. Because it is abstract, it cannot be created
 * directly.
 */
package com.ralsavel.wallixwallpapers.Dump;

import java.util.List;

public abstract class temp {

    private Image image;
    private String nid;
    private String featured;
    private String source;
    private String downloads;
    private List<String> categories;
    private Thumbnail_image thumbnail_image;
    private List<Tags> tags;
    private String title;

    /**
     * Image and Thumbnail_image declare the same nineteen fields, so a change made to one is not
     * carried over to the other.
     */
    public static class Image {
        private String focal_point;
        private String fid;
        private List<String> field_file_image_alt_text;
        private List<String> rdf_mapping;
        private String width;
        private String uri;
        private Metadata metadata;
        private String uuid;
        private String filemime;
        private String uid;
        private String title;
        private String type;
        private String alt;
        private String status;
        private List<String> field_file_image_title_text;
        private String height;
        private String filesize;
        private String timestamp;
        private String filename;
    }
    public static class Thumbnail_image {
        private String focal_point;
        private String fid;
        private List<String> field_file_image_alt_text;
        private List<String> rdf_mapping;
        private String width;
        private String uri;
        private Metadata metadata;
        private String uuid;
        private String filemime;
        private String uid;
        private String title;
        private String type;
        private String alt;
        private String status;
        private List<String> field_file_image_title_text;
        private String height;
        private String filesize;
        private String timestamp;
        private String filename;
    }
    /**
     * Each tag entry holds only a tid.
     */
    public static class Tags {
        private String tid;
    }
    /**
     * Holds width and height as ints, while Image and Thumbnail_image keep their own width and
     * height as strings.
     */
    public static class Metadata {
        private int width;
        private int height;
    }
}
