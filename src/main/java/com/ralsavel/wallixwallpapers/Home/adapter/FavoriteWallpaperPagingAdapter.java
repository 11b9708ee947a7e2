/*
 * Shows a paged list of wallpaper thumbnails: PagedListAdapter hands items in as pages arrive, and
 * DIFF_CALLBACK decides which rows changed when a new list is submitted. The ProgressBar passed in
 * by the screen is hidden when a loaded item first binds, so it only spans the wait for the first
 * real data. Tapping a thumbnail opens WallpaperDetailDisplayActivity with the app language and
 * the wallpaper's nid as extras.
 */
package com.ralsavel.wallixwallpapers.Home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FavoriteWallpaperPagingAdapter extends PagedListAdapter<WallpapersMasterData, FavoriteWallpaperPagingAdapter.myViewHolder> {

    /**
     * Two items are the same wallpaper when their thumbnail image objects are equal under equals;
     * only for such pairs is areContentsTheSame asked, and it compares whole items through
     * WallpapersMasterData.equals to decide whether the row rebinds.
     */
    private static DiffUtil.ItemCallback<WallpapersMasterData> DIFF_CALLBACK = new DiffUtil.ItemCallback<WallpapersMasterData>() {
        @Override
        public boolean areItemsTheSame(WallpapersMasterData oldItem, WallpapersMasterData newItem) {
            return oldItem.getThumbnail_image().equals(newItem.getThumbnail_image());
        }

        @Override
        public boolean areContentsTheSame(@NonNull WallpapersMasterData oldItem, @NonNull WallpapersMasterData newItem) {
            return oldItem.equals(newItem);
        }
    };
    Context context;
    ProgressBar progressBar;

    public FavoriteWallpaperPagingAdapter(Context context, ProgressBar progressBar) {
        // The base class takes the callback and works out list differences off the main thread
        // before dispatching row updates.
        super(DIFF_CALLBACK);
        this.context = context;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallpaper_loading,parent,false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final myViewHolder holder, int position) {
        // getItem returns null for placeholder positions whose page has not loaded yet, and those
        // rows are left untouched here.
        final WallpapersMasterData wallpapersMasterData = getItem(position);
        if(wallpapersMasterData!=null){
            // Any exception while binding, such as a null thumbnail, is only logged. The row then
            // stays without an image or click handler.
            try{
                // Setting GONE on every bind repeats harmlessly after the first time.
                progressBar.setVisibility(View.GONE);
                holder.imageWallpaper.setImageURI("http://images.example/sites/default/files/"+wallpapersMasterData.getThumbnail_image().getFilename());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, WallpaperDetailDisplayActivity.class);
                        intent.putExtra("AppLang", CommonUtilities.APP_LANG);
                        intent.putExtra("WallpaperId", wallpapersMasterData.getNid());
                        context.startActivity(intent);
                    }
                });
            }
            catch (Exception e){
                e.printStackTrace();
                // Both are cleared because holders are recycled; without this the row would keep
                // the image and tap target of the wallpaper it last showed.
                holder.imageWallpaper.setImageURI((String) null);
                holder.itemView.setOnClickListener(null);
            }
        }


    }

    /**
     * Being a static nested class, the holder keeps no reference to the adapter instance.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageWallpaper;
        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            imageWallpaper = itemView.findViewById(R.id.image_wallpaper);
        }
    }
}
