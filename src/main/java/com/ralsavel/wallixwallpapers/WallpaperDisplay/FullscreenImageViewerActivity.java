/*
 * Shows one wallpaper full screen in a zoomable PhotoView, with a small preview thumbnail and an
 * indicator linked to that PhotoView. onCreate reads the file name from the launching intent's
 * "WallpaperFileName" extra and wires up the views, then setUpFullImage has Picasso fetch
 * BASE_PHOTO_URL plus that name. When the bitmap arrives it goes into both image views, and the
 * preview and indicator are resized to a landscape or portrait box chosen from the image's
 * proportions.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.Utility.PhotoViewIndicator;
import com.ralsavel.wallixwallpapers.Utility.SystemHelper;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * This activity represents full screen view of a wallpaper
 * with a small preview indicator
 */
public class FullscreenImageViewerActivity extends AppCompatActivity {


    PhotoView mFullImg;
    String wallpaperImgName = "";
    ImageView mPreview;
    PhotoViewIndicator mIndicator;
    /**
     * Box size in dp for the preview and indicator; stays 0 until a bitmap has loaded.
     */
    int photoViewWidth = 0;
    int photoViewHeight= 0;

    /**
     * Overriding parent class method
     * To create an wallpaper full screen activity
     * @param savedInstanceState data will be used to associate view object of layout
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_viewer);
        Bundle bundle = getIntent().getExtras();
        // Appended to the base photo URL, so it must be read before setUpFullImage runs.
        wallpaperImgName = bundle.getString("WallpaperFileName");
        mFullImg = findViewById(R.id.ivFullScreen);
        mPreview = findViewById(R.id.ivPreview);
        mIndicator = findViewById(R.id.indicator);
        // Links the indicator to the full view before any image is loaded.
        mIndicator.setPhotoView(mFullImg);
        // Runs last because the Target callback uses mFullImg, mPreview and mIndicator, which are
        // assigned above.
        setUpFullImage();
    }

    /**
     *Method will create a full screen image view of an wallpaper
     */
    private void setUpFullImage(){
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.e("BITMAP", "onBitmapLoaded start");
                int imageHeight = bitmap.getHeight();
                int imageWidth = bitmap.getWidth();
                mFullImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mFullImg.setImageBitmap(bitmap);
                mPreview.setImageBitmap(bitmap);
                // Example: a 1920x1080 image is wider than tall, so the box is 150 dp wide by 100
                // dp high; square and portrait images get 100 wide by 150 high.
                if(imageWidth> imageHeight){
                    photoViewWidth = 150;
                    photoViewHeight = 100;
                }else{
                    photoViewHeight = 150;
                    photoViewWidth = 100;
                }
                ViewGroup.LayoutParams params = mIndicator.getLayoutParams();
                // The dp sizes are converted to pixels so the box keeps the same physical size at
                // any screen density.
                params.height = SystemHelper.convertDpToPx(FullscreenImageViewerActivity.this,photoViewHeight);
                params.width = SystemHelper.convertDpToPx(FullscreenImageViewerActivity.this,photoViewWidth);
                mIndicator.setLayoutParams(params);

                ViewGroup.LayoutParams params1 = mPreview.getLayoutParams();
                params1.height = SystemHelper.convertDpToPx(FullscreenImageViewerActivity.this,photoViewHeight);
                params1.width = SystemHelper.convertDpToPx(FullscreenImageViewerActivity.this,photoViewWidth);
                mPreview.setLayoutParams(params1);

                Log.e("BITMAP", "onBitmapLoaded end ");
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed load is only logged; the views keep whatever they showed before.
                Log.e("BITMAP", "failed to load bitmap");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Picasso holds a Target only weakly, so storing it as the view's tag keeps the anonymous
        // Target reachable until its callback fires.
        mFullImg.setTag(target);
        Picasso.with(this).load(CommonUtilities.BASE_PHOTO_URL+wallpaperImgName).into(target);
    }

}
