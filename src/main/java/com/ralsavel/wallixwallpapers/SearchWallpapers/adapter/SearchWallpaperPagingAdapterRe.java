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

public class SearchWallpaperPagingAdapterRe extends PagedListAdapter<SearchWallpapersMasterData, SearchWallpaperPagingAdapterRe.wallpaperViewHolder> {
    Context context;
    int adMob_layout=0;int wallpaper_layout=1;
    ProgressBar progressBar;
    AdSize adSize;
    /**
     * getItemCount and getRealPosition use this spacing, but getItemViewType hard-codes 7, so
     * these have to change together.
     */
    int positionAdInList=7;

    /**
     * List with DIFF_CALLBACK used to calculates the minimum number of changes between and old list and a new list.
     */
    private static DiffUtil.ItemCallback<SearchWallpapersMasterData> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchWallpapersMasterData>() {
        /**
         * two SearchWallpapersMasterData objects represent the same item
         */
        @Override
        public boolean areItemsTheSame(@NonNull SearchWallpapersMasterData oldUser, @NonNull SearchWallpapersMasterData newUser) {
            return oldUser.getThumbnail_image().equals(newUser.getThumbnail_image());
        }

        /**
         * Two SearchWallpapersMasterData have different data.
         */
        @Override
        public boolean areContentsTheSame(@NonNull SearchWallpapersMasterData oldUser, @NonNull SearchWallpapersMasterData newUser) {
            return oldUser.equals(newUser);
        }
    };

    /**
     * Contructor for SearchWallpaperPagingAdapterRe
     * @param context Context
     * @param progressBar Porgressbar
     * @param adSize    Banner Advertisement size
     */
    public SearchWallpaperPagingAdapterRe(Context context,ProgressBar progressBar,AdSize adSize) {
        super(DIFF_CALLBACK);
        this.context=context;
        this.progressBar=progressBar;
        this.adSize=adSize;
    }

    @NonNull
    @Override
    public wallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==adMob_layout) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_google_adbmob, parent, false);
            return new wallpaperViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_wallpaper_loading, parent, false);
            return new wallpaperViewHolder(view);
        }
    }

    /**
     * on this method set data in adapter UI according view type.
     * @param holder myViewHolder object maintain initialize layout
     * @param position position of adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull wallpaperViewHolder holder, int position) {
        // Bind dispatches through getItemViewType so it matches the layout chosen in
        // onCreateViewHolder.
        if(getItemViewType(position) == adMob_layout) {
            Log.d("AdapterPosition","AdMob:"+position);
                setAdMob(holder);
        }else{
            Log.d("AdapterPosition","Wallpaper:"+getRealPosition(position));
                setWallpaper(holder,getRealPosition(position));

        }
    }

    /**
     * on this method check viewtype of adapter.
     * @param position position of adapter
     * @return integer value of adapter
     */
    @Override
    public int getItemViewType(int position) {
        // Ad rows are at positions 6, 13, 20, which is every seventh row counting from one.
        if ((position+1)% 7 == 0 && position>0) {
            return adMob_layout;
        }
        else{
            return wallpaper_layout;
        }
    }

    /**
     * on this method return total number for admob banner and wallpaper listed.
     * @return total number for admob banner and wallpaper listed.
     */
    @Override
    public int getItemCount() {
        // One ad row is added before each further run of six items: 7 items give (7 - 1) / 6 = 1
        // extra row, and 20 items give 19 / 6 = 3, for 23 rows in total.
        int extraRow = 0;

        if (super.getItemCount() > 0 && positionAdInList > 0)
            extraRow = (super.getItemCount() - 1) / (positionAdInList - 1);

        return super.getItemCount() + extraRow;
    }

    /**
     * Maps an adapter row to its item index by subtracting the ad rows before it. Position 8 gives
     * 8 - 1 = 7, and position 14 gives 14 - 2 = 12.
     */
    private int getRealPosition(int position) {
        // A spacing of zero means no ads and also avoids dividing by zero.
        if (positionAdInList == 0) {
            return position;
        } else {
            return position - position / positionAdInList;
        }
    }

    /**
     * on this method set banner advertisement in adapter
     * @param holder myViewHolder object maintain initialize layout
     */
    public void setAdMob(@NonNull RecyclerView.ViewHolder holder){
        // The progress bar is hidden even when the first bound row is an ad.
        progressBar.setVisibility(View.GONE);
        // Every bind replaces the AdView in the frame with a new one.
        AdView mAdView = new AdView(context);
        mAdView.setAdUnitId(context.getString(R.string.adaptive_banner_ad_unit_id));
        ((wallpaperViewHolder) holder).frameAdView.removeAllViews();
        ((wallpaperViewHolder) holder).frameAdView.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    /**
     * on this method set image of Wallpaper in adapter.
     * @param holder myViewHolder object maintain initialize layout
     * @param position position of adapter wallpaper
     */
    public void setWallpaper(@NonNull RecyclerView.ViewHolder holder,int position){

        // PagedListAdapter returns null for a placeholder. In that case the holder is left as it
        // was.
        final SearchWallpapersMasterData wallpapersMasterData = getItem(position);
        if (wallpapersMasterData != null) {

            try {
                progressBar.setVisibility(View.GONE);
                ((wallpaperViewHolder) holder).imageWallpaper.setImageURI("http://www.images.example/sites/default/files/" + wallpapersMasterData.getThumbnail_image().getFilename());
                ((wallpaperViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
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

    /**
     * wallpaperViewHolder class for initialize layout.
     */
    public static class wallpaperViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageWallpaper;
        FrameLayout frameAdView;

        /**
         * Constructor for wallpaperViewHolder
         * @param itemView Item view
         */
        public wallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            imageWallpaper = itemView.findViewById(R.id.image_wallpaper);
            frameAdView = itemView.findViewById(R.id.adview_wallpaper_display);
        }
    }
}
