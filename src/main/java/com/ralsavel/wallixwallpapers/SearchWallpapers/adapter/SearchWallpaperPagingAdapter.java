package com.ralsavel.wallixwallpapers.SearchWallpapers.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchWallpapersMasterData;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.WallpaperDetailDisplayActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Bind Search Wallpapers list to RecyclerView.
 */

public class SearchWallpaperPagingAdapter extends PagedListAdapter<SearchWallpapersMasterData, SearchWallpaperPagingAdapter.myViewHolder> {

    Context context;
    /**
     * View type for the banner ad row; onCreateViewHolder inflates the ad layout for any view type
     * other than wallpaper_layout.
     */
    int adbanner_layout = 0;
    int wallpaper_layout = 1;
    GridLayoutManager layoutManager;
    ProgressBar progressBar;
    AdSize adSize;
    FrameLayout frameAdView;

    /**
     * List with DIFF_CALLBACK used to calculates the minimum number of changes between and old list and a new list.
     */
    private static DiffUtil.ItemCallback<SearchWallpapersMasterData> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchWallpapersMasterData>() {
        /**
         * two SearchWallpapersMasterData objects represent the same item
         */
        @Override
        public boolean areItemsTheSame(@NonNull SearchWallpapersMasterData oldUser, @NonNull SearchWallpapersMasterData newUser) {
            // Two entries count as the same item when their thumbnail objects are equal by their
            // own equals; a null thumbnail on the old entry throws here.
            return oldUser.getThumbnail_image().equals(newUser.getThumbnail_image());
        }

        /**
         * Two SearchWallpapersMasterData have different data.
         */
        @Override
        public boolean areContentsTheSame(@NonNull SearchWallpapersMasterData oldUser, @NonNull SearchWallpapersMasterData newUser) {
            // Contents are compared with SearchWallpapersMasterData.equals, so a change only
            // redraws a row if that equals sees it.
            return oldUser.equals(newUser);
        }
    };

    /**
     * Contructor for SearchWallpaperPagingAdapter
     * @param context Context
     * @param layoutManager Grid Layout Manger
     * @param progressBar Porgressbar
     * @param adSize    Banner Advertisement size
     * @param frameAdView Frame Layout containing Banner Advertisement
     */
    public SearchWallpaperPagingAdapter(Context context,GridLayoutManager layoutManager,ProgressBar progressBar,AdSize adSize,FrameLayout frameAdView) {
        super(DIFF_CALLBACK);
        this.context=context;
        this.layoutManager=layoutManager;
        this.progressBar=progressBar;
        this.adSize=adSize;
        this.frameAdView=frameAdView;
    }

    /**
     * on this method create layout for admob and wallpaper.
     * @param parent Parent ViewGroup
     * @param viewType viewType
     * @return myViewHolder object containing initialize layout
     */
    @NonNull
    @Override
    public SearchWallpaperPagingAdapter.myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must use the same values that getItemViewType returns, or a wallpaper row gets the ad
        // layout and the reverse.
        if (viewType == wallpaper_layout) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_wallpaper_loading, parent, false);
            return new myViewHolder(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_google_adbmob, parent, false);

            return new myViewHolder(view);

        }
    }

    /**
     * on this method set data in adapter UI.
     * @param holder myViewHolder object maintain initialize layout
     * @param position position of adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull final SearchWallpaperPagingAdapter.myViewHolder holder, final int position) {
        // Adapter positions 0, 7, 14 and so on take this branch.
        if(position%7==0) {
            // When only1ElementInArray is 1, getItemViewType never returns the ad type, so this
            // slot shows a wallpaper read at the unshifted position.
            if (CommonUtilities.only1ElementInArray == 1) {
                frameAdView.setVisibility(View.VISIBLE);
                // Every row spans one column. The lookup is replaced on each bind of such a slot.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        return 1;
                    }
                });
                final SearchWallpapersMasterData wallpapersMasterData = getItem(position);
                if (wallpapersMasterData != null) {

                    try {
                        Log.d("InsideLoading", "1");
                        progressBar.setVisibility(View.GONE);
                        // Any exception here, a null thumbnail included, is printed and skips the
                        // rest of the binding, so the row gets no click handler.
                        holder.imageWallpaper.setImageURI("http://www.images.example/sites/default/files/" + wallpapersMasterData.getThumbnail_image().getFilename());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(context, WallpaperDetailDisplayActivity.class);
                                in.putExtra("AppLang", CommonUtilities.APP_LANG);
                                in.putExtra("WallpaperId", wallpapersMasterData.getNid());
                                context.startActivity(in);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Ad slot. Every bind of this row replaces the AdView in the holder's frame with a
                // new one.
                Log.d("InsideLoading", "0");
                AdView mAdView = new AdView(context);
                mAdView.setAdUnitId(context.getString(R.string.adaptive_banner_ad_unit_id));
                holder.frameAdView.removeAllViews();
                holder.frameAdView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.setAdSize(adSize);
                mAdView.loadAd(adRequest);
            }
        }else{
            // Without ad rows a row reads its own item. Otherwise rows are shifted down by the ad
            // rows at or before them: position 3 reads item 2, and position 8 reads item 6.
            final SearchWallpapersMasterData wallpapersMasterData = getItem(CommonUtilities.only1ElementInArray == 1 ? position : position - position / 7 - 1);
            if (wallpapersMasterData != null) {

                try {
                    progressBar.setVisibility(View.GONE);
                    holder.imageWallpaper.setImageURI("http://www.images.example/sites/default/files/" + wallpapersMasterData.getThumbnail_image().getFilename());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, WallpaperDetailDisplayActivity.class);
                            in.putExtra("AppLang",CommonUtilities.APP_LANG);
                            in.putExtra("WallpaperId", wallpapersMasterData.getNid());
                            context.startActivity(in);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One ad row leads each run of six wallpapers, unless only1ElementInArray is 1, which leaves
     * out the ad rows.
     */
    @Override
    public int getItemCount() {
        int wallpaperCount = super.getItemCount();
        return wallpaperCount == 0 || CommonUtilities.only1ElementInArray == 1 ? wallpaperCount : wallpaperCount + (wallpaperCount + 5) / 6;
    }

    /**
     * on this method check viewtype of adapter.
     * @param position position of adapter
     * @return integer value of adapter
     */
    @Override
    public int getItemViewType(int position) {
        // The flag takes priority: when it is 1 there are no ad rows at all.
        if(CommonUtilities.only1ElementInArray==1){
            Log.d("ViewReturn", "WallpaperLayout");
            return wallpaper_layout;
        }else if (position % 7 == 0) {
            Log.d("ViewReturn", "AdMobLayout");
            return adbanner_layout;

        }
             else{
                     Log.d("ViewReturn", "WallpaperLayout");
                     return wallpaper_layout;

                }
    }

    /**
     * myViewHolder class for initialize layout.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {
        /**
         * findViewById gives null when the inflated layout lacks the id, so each field is set only
         * for the layout that holds it.
         */
        SimpleDraweeView imageWallpaper;
        FrameLayout frameAdView;

        /**
         * Constructor for myViewHolder
         * @param itemView Item view
         */
        public myViewHolder(View itemView) {
            super(itemView);
            imageWallpaper = itemView.findViewById(R.id.image_wallpaper);
            frameAdView = itemView.findViewById(R.id.adview_wallpaper_display);
        }
    }
}
