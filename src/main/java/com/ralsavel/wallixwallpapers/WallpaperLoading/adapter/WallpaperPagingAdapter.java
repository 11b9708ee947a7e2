/*
 * Turns a paged list of wallpapers into a row sequence where every seventh row, starting at row 0,
 * is a banner ad and the rest are wallpaper thumbnails. getItemViewType and onBindViewHolder both
 * use position % 7 to pick ad rows, getItemCount adds the ad rows to the paged count, and the bind
 * step maps a row back to its list index by subtracting the ads before it. Tapping a thumbnail
 * opens the detail screen with the app language and the wallpaper's id, and the shared progress
 * bar is hidden once a wallpaper row binds.
 */
package com.ralsavel.wallixwallpapers.WallpaperLoading.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.WallpaperDetailDisplayActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WallpaperPagingAdapter extends PagedListAdapter<WallpapersMasterData,WallpaperPagingAdapter.myViewHolder> {


    Context context;
    ProgressBar progressBar;
    AdSize adSize;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates the wallpaper
     * layout only for wallpaper_layout and the ad layout for any other value.
     */
    int adbanner_layout = 0;
    int wallpaper_layout = 1;

    /**
     * The progress bar belongs to the caller and is hidden by the first wallpaper row that binds;
     * adSize is applied to every banner created for an ad row.
     */
    public WallpaperPagingAdapter(Context context, ProgressBar progressBar, AdSize adSize) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.progressBar = progressBar;
        this.adSize = adSize;
    }

    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == wallpaper_layout) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallpaper_loading, parent, false);
            return new myViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_google_adbmob, parent, false);
            return new myViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, int position) {

        // Every seventh position shows a banner ad instead of a wallpaper
        if(position % 7 == 0) {
            // Each bind of an ad position replaces the AdView in the holder's frame with a fresh
            // one.
            AdView adView = new AdView(context);
            adView.setAdUnitId(context.getString(R.string.adaptive_banner_ad_unit_id));
            holder.frameAdView.removeAllViews();
            holder.frameAdView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);

        }else {
            // Positions are shifted down by the ad rows at or before them. Position 1 reads item
            // 0, and position 8 reads item 6.
            final WallpapersMasterData wallpapersMasterData = getItem(position - position / 7 - 1);
            // A null item leaves the row without a new image or click listener. Calling getItem
            // also tells the paged list which index is in view, which is what leads it to load
            // further pages.
            if (wallpapersMasterData != null) {
                try {

                    progressBar.setVisibility(View.GONE);

                    // The thumbnail URL is a fixed path plus the thumbnail's filename; a null
                    // thumbnail throws here and is caught below, so the row gets no new image or
                    // listener.
                    holder.imageWallpaper.setImageURI("http://images.example/sites/default/files/"+wallpapersMasterData.getThumbnail_image().getFilename());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent wallpaperLoading = new Intent(context, WallpaperDetailDisplayActivity.class);
                            // The language is read from CommonUtilities at tap time, while the id
                            // comes from the item captured when the row was bound.
                            wallpaperLoading.putExtra("AppLang",CommonUtilities.APP_LANG);
                            wallpaperLoading.putExtra("WallpaperId",wallpapersMasterData.getNid());
                            context.startActivity(wallpaperLoading);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * One ad row leads each run of six wallpapers: 13 wallpapers give ad rows at 0, 7 and 14, for
     * 16 rows in total. No ad row is added when there are no wallpapers.
     */
    @Override
    public int getItemCount() {
        int wallpaperCount = super.getItemCount();
        // (n + 5) / 6 is n divided by six rounded up, which is the number of ad rows needed for n
        // wallpapers.
        return wallpaperCount == 0 ? 0 : wallpaperCount + (wallpaperCount + 5) / 6;
    }

    @Override
    public int getItemViewType(int position) {
        if(position % 7 == 0) {
            return adbanner_layout;
        } else {
            return wallpaper_layout;
        }

    }

    /**
     * Holds both the thumbnail and the ad frame; the layout inflated for the row's type decides
     * which lookup finds a view, and whichever id that layout lacks leaves its field null.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {
      SimpleDraweeView imageWallpaper;
        FrameLayout frameAdView;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);

            imageWallpaper = itemView.findViewById(R.id.image_wallpaper);
            frameAdView = itemView.findViewById(R.id.adview_wallpaper_display);
        }
    }
    /**
     * Two items count as the same wallpaper when their thumbnail objects are equal, and as
     * unchanged when the items themselves are equal; both depend on the model's equals methods.
     */
    private static DiffUtil.ItemCallback<WallpapersMasterData> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<WallpapersMasterData>() {
                @Override
                public boolean areItemsTheSame(WallpapersMasterData oldItem, WallpapersMasterData newItem) {
                    return oldItem.getThumbnail_image().equals(newItem.getThumbnail_image());
                }

                @Override
                public boolean areContentsTheSame(WallpapersMasterData oldItem, WallpapersMasterData newItem) {
                    return oldItem.equals(newItem);
                }
            };
}
