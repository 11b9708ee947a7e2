/*
 * Lists tag names in a RecyclerView. On a tap it stores a tag search in the static settings of
 * CategoriesWallpaperApiInteract and then opens SearchWallpaperLoadingActivity with an intent that
 * has no extras. The tag text fills both the tag name and the category name, the category id is
 * cleared, and the language follows CommonUtilities.APP_LANG.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.SearchWallpapers.SearchWallpaperLoadingActivity;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import java.util.ArrayList;

public class TagsAdapter extends RecyclerView.Adapter{
    /**
     * Used only to start the search activity on a tap.
     */
    Context context;
    ArrayList<String> dataTagsAndCategories;

    public TagsAdapter(Context context, ArrayList<String> dataTagsAndCategories) {
        this.context = context;
        this.dataTagsAndCategories = dataTagsAndCategories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallpaper_tags, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Arabic tags get 8 pixels above and below, double the padding of category rows;
        // setPadding also sets the left and right padding to zero.
        if (CommonUtilities.APP_LANG.equals("ar")) {
            ((myViewHolder)holder).textCategoryName.setPadding(0, 8, 0, 8);
        }
        ((myViewHolder)holder).textCategoryName.setText(dataTagsAndCategories.get(position));

        ((myViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the category list, the current app language is passed through.
                CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                // An empty category id, with the tag as tag name, overwrites whatever a previous
                // category tap left in the shared static settings. The tag text also fills the
                // category name.
                CategoriesWallpaperApiInteract.setCategoryId("");
                CategoriesWallpaperApiInteract.setCategoryName(dataTagsAndCategories.get(position));
                CategoriesWallpaperApiInteract.setTagName(dataTagsAndCategories.get(position));
                // Same ordering as category taps: created, descending, with the featured filter
                // cleared.
                CategoriesWallpaperApiInteract.setSortBy("created");
                CategoriesWallpaperApiInteract.setSortOrder("DESC");
                CategoriesWallpaperApiInteract.setIsFeatured("");
                Intent intent = new Intent(context, SearchWallpaperLoadingActivity.class);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per tag string, duplicates included.
        return dataTagsAndCategories.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder
    {
        TextView textCategoryName;

        public myViewHolder(View itemView) {
            super(itemView);
            // The layouts of both adapters use the id text_category_or_tag for the label.
            textCategoryName=(TextView)itemView.findViewById(R.id.text_category_or_tag);
        }
    }
}
