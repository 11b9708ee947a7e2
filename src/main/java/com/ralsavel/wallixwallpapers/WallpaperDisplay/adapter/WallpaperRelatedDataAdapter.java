/*
 * Shows related wallpapers as a list of thumbnails and opens the detail screen for the one tapped.
 * onCreateViewHolder inflates each row and wraps it in myViewHolder, which finds the image view
 * once. onBindViewHolder then fills that view from the list entry at the bound position and
 * attaches a click listener. The list given to the constructor is kept as the same reference, so
 * its current size sets getItemCount.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay.adapter;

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

public class WallpaperRelatedDataAdapter extends RecyclerView.Adapter {


    Context context;
    ArrayList<WallpapersMasterData> wallpapersMasterData;

    public WallpaperRelatedDataAdapter(Context context, ArrayList<WallpapersMasterData> wallpapersMasterData)
    {
        this.context=context;
        this.wallpapersMasterData=wallpapersMasterData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_related_wallpapers,parent,false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        myViewHolder viewHolder= (myViewHolder) holder;
        // The thumbnail address is a fixed base path with the entry's thumbnail filename appended.
        viewHolder.imageRelatedWallpaper.setImageURI("http://www.images-host.example/sites/default/files/"+wallpapersMasterData.get(position).getThumbnail_image().getFilename());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WallpaperDetailDisplayActivity.class);
                intent.putExtra("AppLang",CommonUtilities.APP_LANG);
                // The listener looks up the entry at the position captured when the row was bound.
                // The nid sent to the detail screen comes from whatever the list holds at that
                // index when the row is clicked.
                intent.putExtra("WallpaperId",wallpapersMasterData.get(position).getNid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return wallpapersMasterData.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView imageRelatedWallpaper;
        /**
         * The image view is looked up once per holder, so bind calls don't repeat the search.
         */
        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            imageRelatedWallpaper=(SimpleDraweeView)itemView.findViewById(R.id.image_related_image);
        }
    }
}
