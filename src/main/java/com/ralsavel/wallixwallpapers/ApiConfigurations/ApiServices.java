package com.ralsavel.wallixwallpapers.ApiConfigurations;

import com.ralsavel.wallixwallpapers.Home.model.MenuWallpaperMasterData;
import com.ralsavel.wallixwallpapers.Home.model.NotificationRequestModel;
import com.ralsavel.wallixwallpapers.Home.model.RegisterDeviceResponseData;
import com.ralsavel.wallixwallpapers.Home.model.WallpaperCategoriesData;
import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchTagsListData;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchWallpapersMasterData;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.TagsListData;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.NotifyServerAfterWallpaperDownloadData;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.NotifyServerResponseData;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.WallpaperDisplayMasterData;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.WallpaperFavoriteAddRemoveResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit turns each method into a Call that sends nothing until execute or enqueue runs it.
 * Every path starts with "/", so Retrofit resolves it against the host root of the base URL and
 * drops any path the base URL carries. The int page argument is always sent, while a String query
 * argument passed as null is left out of the URL by Retrofit. getWallpapers and
 * getSearchWallpapers take the same arguments but hit different endpoints and return different
 * model types, so a parameter added to one is not added to the other. The favorite add and remove
 * calls are form-encoded and send device_id and wallpaper_nid as body fields. addDeviceToSystem
 * and notifyServerAfterWallpaperDownload instead serialize a model object as the request body
 * through whatever converter the Retrofit instance has. getMenuWallpaperData has no lang
 * parameter; its language is the fixed "/en/" segment in the path. getTagsListData is the other
 * call with no parameters.
 */
public interface ApiServices {

    //getting wallpapers data
    @GET("/newApi/wallpapers.php") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<ArrayList<WallpapersMasterData>> getWallpapers(
            @Query("lang") String lang,
            @Query("page") int pageNumber,
            @Query("category") String categoryId,
            @Query("tags") String tagsId,
            @Query("sort_by") String sortBy,
            @Query("sort_order") String sortOrder,
            @Query("featured") String featured
    );

    //search wallpapers data
    @GET("/newApi/search_wallpapers.php") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<ArrayList<SearchWallpapersMasterData>> getSearchWallpapers(
            @Query("lang") String lang,
            @Query("page") int pageNumber,
            @Query("category") String categoryId,
            @Query("tags") String tagsId,
            @Query("sort_by") String sortBy,
            @Query("sort_order") String sortOrder,
            @Query("featured") String featured
    );

    //getting wallpaper categories data
    @GET("/newApi/get_categories.php") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<ArrayList<WallpaperCategoriesData>> getWallpaperCategories(
            @Query("lang") String lang,
            @Query("is_random") String isRandom
    );

    //getting wallpaper tags data
    @GET("/newApi/get_search_tag.php") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<SearchTagsListData> getSearchTagsData(
            @Query("lang") String lang
    );

    //getting wallpaper tags data
    @GET("/mobile/tags") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<TagsListData> getTagsListData(
    );

    //getting wallpaper details
    @GET("/newApi/inner-wallpaper.php") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<ArrayList<WallpaperDisplayMasterData>> getWallpaperDetailsData(
            @Query("lang") String lang,
            @Query("nid") String nid,
            @Query("device_id") String deviceId
    );

    //getting related wallpapers data
    @GET("/newApi/related-wallpapers.php") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<ArrayList<WallpapersMasterData>> getWallpaperRelatedData(
            @Query("lang") String lang,
            @Query("category_tid") String categoryId,
            @Query("nid") String nid
    );

    //register device to our system
    @POST("/newApi/add_device.php") // The "POST" annotation says that this is a POST request and the endpoint begins with a "/" after the base url.
    Call<RegisterDeviceResponseData> addDeviceToSystem(
            @Query("lang") String lang,
            @Body NotificationRequestModel requestModel
    );

    //notify server
    @POST("/newApi/set_wallpaper.php") // The "POST" annotation says that this is a POST request and the endpoint begins with a "/" after the base url.
    Call<NotifyServerResponseData> notifyServerAfterWallpaperDownload(
            @Body NotifyServerAfterWallpaperDownloadData requestData
    );

    //add wallpaper to favorite list
    @FormUrlEncoded()
    @POST("/newApi/add_favourite_wallpaper.php") // The "POST" annotation says that this is a POST request and the endpoint begins with a "/" after the base url.
    Call<WallpaperFavoriteAddRemoveResponse> addFavoriteWallpaper(
            @Field("device_id") String deviceId,
            @Field("wallpaper_nid") String wallpaperNid
    );

    //remove wallpaper from favorite list
    @FormUrlEncoded()
    @POST("/newApi/remove_favourite_wallpaper.php") // The "POST" annotation says that this is a POST request and the endpoint begins with a "/" after the base url.
    Call<WallpaperFavoriteAddRemoveResponse> removeFavoriteWallpaper(
            @Field("device_id") String deviceId,
            @Field("wallpaper_nid") String wallpaperNid
    );

    //getting user favorite wallpapers
    @GET("/newApi/get_user_favourite_wallpapers.php") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<ArrayList<WallpapersMasterData>> getUserFavoriteWallpapers(
            @Query("lang") String lang,
            @Query("page") int pageNumber,
            @Query("device_id") String deviceId
    );

    //getting menu wallpapers
    @GET("/en/mobile/menu-wallpaper") // The "GET" annotation says that this is a GET request and the endpoint begins with a "/" after the base url.
    Call<ArrayList<MenuWallpaperMasterData>> getMenuWallpaperData();
}
