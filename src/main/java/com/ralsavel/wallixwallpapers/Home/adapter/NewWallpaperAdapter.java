/*
 * Presents newly added wallpapers as thumbnail rows using the adapter_new_wallpaper layout, with
 * each image loaded from a fixed base path joined to the thumbnail filename. The caller's list is
 * held by reference, so its size is the row count and a position indexes it directly. A tap starts
 * WallpaperDetailDisplayActivity and passes the app language and the item's nid as extras.
 */
package com.ralsavel.wallixwallpapers.Home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.model.WallpapersMasterData;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.WallpaperDetailDisplayActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class NewWallpaperAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<WallpapersMasterData> wallpapersMasterData;

    public NewWallpaperAdapter(Context context, ArrayList<WallpapersMasterData> wallpapersMasterData) {
        this.context = context;
        this.wallpapersMasterData = wallpapersMasterData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches the row itself;
        // passing the parent still applies the layout's LayoutParams.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_wallpaper,parent,false);
        return new myViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The cast cannot fail, as onCreateViewHolder only returns myViewHolder.
        myViewHolder myViewHolder = (NewWallpaperAdapter.myViewHolder) holder;

        // The URL is plain concatenation: a filename of n7.jpg is placed directly after the base
        // path's trailing slash.
        myViewHolder.imageFeaturedImage.setImageURI("http://images.example/sites/default/files/"+wallpapersMasterData.get(position).getThumbnail_image().getFilename());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the language and the nid travel in the Intent, so the detail screen must
                // look the wallpaper up from that id.
                Intent intent = new Intent(context, WallpaperDetailDisplayActivity.class);
                intent.putExtra("AppLang", CommonUtilities.APP_LANG);
                intent.putExtra("WallpaperId", wallpapersMasterData.get(position).getNid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapersMasterData.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView imageFeaturedImage;
        public myViewHolder(@NonNull View itemView) {
            super(itemView);

            imageFeaturedImage = itemView.findViewById(R.id.image_featured_image);
        }
    }
}
