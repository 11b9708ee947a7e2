/*
 * Fills RecyclerView rows with wallpaper categories using the adapter_categories_explore layout:
 * the name is shown upper-cased and the image comes from a fixed base path plus the image
 * filename. The adapter keeps the caller's list by reference, so position maps directly onto it
 * and getItemCount reports its size. A click stores the selected category, the app language and a
 * created-descending sort in the static fields of CategoriesWallpaperApiInteract, then starts
 * WallpapersLoadingActivity with an extra-free Intent.
 */
package com.ralsavel.wallixwallpapers.Home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.model.WallpaperCategoriesData;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.WallpaperLoading.WallpapersLoadingActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class CategoryListAdapterExplore extends RecyclerView.Adapter {

    Context context;
    ArrayList<WallpaperCategoriesData> wallpaperCategoriesData;

    public CategoryListAdapterExplore(Context context, ArrayList<WallpaperCategoriesData> wallpaperCategoriesData) {
        this.context = context;
        this.wallpaperCategoriesData = wallpaperCategoriesData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is inflated against the parent without attaching it, because RecyclerView
        // adds it when the holder is laid out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_categories_explore,parent,false);
        return new myViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // This cast is always valid here since myViewHolder is the only holder type this adapter
        // creates.
        myViewHolder myViewHolder = (CategoryListAdapterExplore.myViewHolder) holder;

        // toUpperCase uses the default locale, so a name such as nature is shown as NATURE on most
        // devices.
        myViewHolder.textCategoryName.setText(wallpaperCategoriesData.get(position).getName().toUpperCase());
        // The URL is formed by plain string concatenation, so a filename like sea.png lands right
        // after the base path's trailing slash.
        myViewHolder.imageCategoryName.setImageURI("http://images.example/sites/default/files/"+wallpaperCategoriesData.get(position).getImage().getFilename());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static setters must all run before the activity starts, because that Intent
                // carries no extras; setting tag and featured to empty strings clears any values
                // an earlier caller left behind.
                CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                CategoriesWallpaperApiInteract.setCategoryId(wallpaperCategoriesData.get(position).getId());
                CategoriesWallpaperApiInteract.setCategoryName(wallpaperCategoriesData.get(position).getName());
                CategoriesWallpaperApiInteract.setTagName("");
                CategoriesWallpaperApiInteract.setSortBy("created");
                CategoriesWallpaperApiInteract.setSortOrder("DESC");
                CategoriesWallpaperApiInteract.setIsFeatured("");

                Intent intent = new Intent(context, WallpapersLoadingActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpaperCategoriesData.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder{
        TextView textCategoryName;
        SimpleDraweeView imageCategoryName;
        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            textCategoryName = itemView.findViewById(R.id.text_category_name);
            imageCategoryName = itemView.findViewById(R.id.image_category_image);
        }
    }
}
