/*
 * Loads one wallpaper's details through a presenter, keyed by id, language and ANDROID_ID. On
 * success it fills the views and, when the wallpaper has a category, starts a second presenter for
 * related wallpapers. The favourite button starts the add or remove presenter according to
 * isFavorite, and only their success callbacks flip that flag. Setting the wallpaper downloads on
 * a worker thread, sets it on the main thread's result and then reports the download to the
 * server. wallpaperFileName is filled by the details callback and read by the set-wallpaper and
 * full-screen clicks.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.MainActivity;
import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.Utility.ImageHelper;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.adapter.CategoriesAdapter;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.adapter.TagsAdapter;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.adapter.WallpaperRelatedDataAdapter;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.NotifyServerAfterWallpaperDownloadData;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.model.WallpaperDisplayMasterData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows one wallpaper with its title, tags, categories and related wallpapers, and lets the user
 * add it to or remove it from this device's favourites and set it as the device wallpaper. This
 * activity is the view of all five presenters it starts.
 */
public class WallpaperDetailDisplayActivity extends AppCompatActivity implements WallpapersDetailsDataView,
        WallpaperRelatedDataView, WallpaperAddFavoritesView, WallpaperRemoveFavoritesView, NotifyServerAfterDownloadDataView {

    SimpleDraweeView imageWallpaper;
    TextView textWallpaperTitle;
    RecyclerView recyclerViewTags, recyclerViewCategories, recyclerViewRelatedWallpapers;
    Button buttonFavorite, buttonSetWallpaper;
    ProgressBar progressBarWallpaperDetail;
    /**
     * deviceId goes to the details and favourite presenters, so is_favourite and favourite changes
     * refer to this device.
     */
    String appLang, wallpaperId, deviceId, wallpaperFileName;
    /**
     * isFavorite starts from the details' is_favourite and changes only on a successful add or
     * remove. It picks which presenter the next favourite click starts.
     */
    boolean isFavorite;
    /**
     * True when a notification opened this screen while the app was in the background, so leaving
     * it opens MainActivity.
     */
    boolean appInBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail_display);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Notifications send no language, so APP_LANG stands in for a missing AppLang.
        Bundle extras = getIntent().getExtras();
        // WallpaperId has no default, so callers (list screens and notifications) must put it in
        // the extras.
        wallpaperId = extras.getString("WallpaperId");
        appLang = extras.getString("AppLang", CommonUtilities.APP_LANG);
        // The flag is false when the extra is absent, so a normal launch returns to the previous
        // screen on back.
        appInBackground = extras.getBoolean(CommonUtilities.APP_IN_BG);
        // ANDROID_ID is a per-device id kept by the system, which is why no stored registration id
        // is needed here.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        imageWallpaper = findViewById(R.id.image_wallpaper_detail);
        textWallpaperTitle = findViewById(R.id.text_wallpaper_title);
        recyclerViewTags = findViewById(R.id.recyclerview_wallpaper_tags);
        recyclerViewCategories = findViewById(R.id.recyclerview_wallpaper_categories);
        recyclerViewRelatedWallpapers = findViewById(R.id.recyclerview_related_wallpapers);
        buttonFavorite = findViewById(R.id.button_favorite);
        buttonSetWallpaper = findViewById(R.id.button_set_wallpaper);
        progressBarWallpaperDetail = findViewById(R.id.progressbar_wallpaper_detail);

        // The presenter is not kept. It reports back through the WallpapersDetailsDataView methods
        // of this activity.
        new WallpaperDetailsDataPresenter(this, appLang, wallpaperId, deviceId).getWallpapersDetailsData();

        buttonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite presenters do not show progress themselves.
                showProgressBar();
                // A failed request leaves isFavorite unchanged, so the next click retries the same
                // action.
                if (isFavorite) {
                    new WallpaperRemoveFavoritesPresenter(WallpaperDetailDisplayActivity.this, deviceId, wallpaperId).getRemoveFavoriteWallpaperResponse();
                } else {
                    new WallpaperAddFavoritesPresenter(WallpaperDetailDisplayActivity.this, deviceId, wallpaperId).getAddFavoriteWallpaperResponse();
                }
            }
        });

        buttonSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressBar();
                // The download blocks, so it runs on its own thread; the result comes back to the
                // main thread, which then tells the server about the download.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download gives a null bitmap, which setDeviceWallpaper turns
                        // into false. The URL is BASE_PHOTO_URL with the file name appended, for
                        // example BASE_PHOTO_URL + "a.jpg".
                        final boolean isSet = setDeviceWallpaper(ImageHelper.getBitmapfromUrl(CommonUtilities.BASE_PHOTO_URL + wallpaperFileName));
                        // Views and presenters are touched only on the main thread, so the result
                        // is handed back through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSet) {
                                    // Only the wallpaper id is filled in; that is all the
                                    // notification carries from here.
                                    NotifyServerAfterWallpaperDownloadData downloadData = new NotifyServerAfterWallpaperDownloadData();
                                    downloadData.setWallpaperId(wallpaperId);
                                    new NotifyServerAfterDownloadPresenter(WallpaperDetailDisplayActivity.this, downloadData).notifyServerAfterDownload();
                                } else {
                                    // onError hides the progress bar shown by the click and shows
                                    // the error dialog.
                                    onError();
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        imageWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WallpaperDetailDisplayActivity.this, FullscreenImageViewerActivity.class);
                // Only the file name travels to the viewer, not the full URL.
                intent.putExtra("WallpaperFileName", wallpaperFileName);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns false when there is no bitmap or the system refuses it.
     */
    private boolean setDeviceWallpaper(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            // setBitmap signals failure with an IOException, which becomes false below.
            WallpaperManager.getInstance(this).setBitmap(bitmap);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSuccessWallpapersDetailLoading(ArrayList<WallpaperDisplayMasterData> wallpaperDisplayMasterDataArrayList) {
        // An empty list throws here, and the presenter turns that into onError.
        WallpaperDisplayMasterData wallpaperDisplayMasterData = wallpaperDisplayMasterDataArrayList.get(0);
        wallpaperFileName = wallpaperDisplayMasterData.getImage().getFilename();
        // The drawee view loads the image itself from the URI string built from the same file name
        // used for downloading.
        imageWallpaper.setImageURI(CommonUtilities.BASE_PHOTO_URL + wallpaperFileName);
        textWallpaperTitle.setText(wallpaperDisplayMasterData.getTitle());
        // Comparing from the literal side makes a missing is_favourite count as not favourite.
        // Both null and "0" give false.
        isFavorite = "1".equals(wallpaperDisplayMasterData.getIs_favourite());
        // The button text is set only after isFavorite is known from the server.
        showFavoriteState();

        recyclerViewTags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewTags.setAdapter(new TagsAdapter(this, wallpaperDisplayMasterData.getTags()));
        recyclerViewCategories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // CategoriesAdapter gets both parallel lists, names and their ids.
        recyclerViewCategories.setAdapter(new CategoriesAdapter(this, wallpaperDisplayMasterData.getCategories(), wallpaperDisplayMasterData.getCategory_id()));

        // Related wallpapers come from the wallpaper's first category.
        if (!wallpaperDisplayMasterData.getCategory_id().isEmpty()) {
            // The first category's tid selects the related list. The current wallpaper id is
            // passed along with it.
            new WallpaperRelatedDataPresenter(this, appLang, wallpaperDisplayMasterData.getCategory_id().get(0).getTid(), wallpaperId).getWallpapersRelatedData();
        }
    }

    @Override
    public void onSuccessWallpapersRelatedLoading(ArrayList<WallpapersMasterData> wallpapersMasterDataArrayList) {
        // Related wallpapers fill a two-column grid.
        recyclerViewRelatedWallpapers.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewRelatedWallpapers.setAdapter(new WallpaperRelatedDataAdapter(this, wallpapersMasterDataArrayList));
    }

    @Override
    public void onSuccessAddFavoriteWallpapers(String sucess) {
        // The response text is ignored; a success callback alone flips the state.
        isFavorite = true;
        showFavoriteState();
    }

    @Override
    public void onSuccessRemoveFavoriteWallpapers(String messageResponse) {
        isFavorite = false;
        showFavoriteState();
    }

    @Override
    public void onSuccessNotifyServer(String message) {
        // This runs only after the wallpaper was set and the server acknowledged the download.
        Toast.makeText(this, getResources().getString(R.string.label_wallpaper_set), Toast.LENGTH_SHORT).show();
    }

    private void showFavoriteState() {
        // The button names the action the next click will take. A favourite shows the remove
        // label.
        buttonFavorite.setText(getResources().getString(isFavorite ? R.string.label_remove_favorite : R.string.label_add_favorite));
    }

    @Override
    public void showProgressBar() {
        progressBarWallpaperDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBarWallpaperDetail.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        hideProgressBar();
        new CommonUtilities().showAlertDialog(this, getResources().getString(R.string.label_error));
    }

    @Override
    public void onFail(String errorCode) {
        // The error code follows the error label in parentheses. For "404", the dialog reads the
        // label then " (404)".
        new CommonUtilities().showAlertDialog(this, getResources().getString(R.string.label_error) + " (" + errorCode + ")");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed so the background case below also applies to it.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification while the app was in the background, there is no screen of
        // the app underneath, so the home screen is opened.
        if (appInBackground) {
            // MainActivity is started before the back handling finishes this screen, so the user
            // lands on the home screen instead of leaving the app.
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
