/*
 * Shows category names in a RecyclerView, each row with an icon picked from the name under the
 * current app language, and turns a tap into a category wallpaper listing. Names and category ids
 * arrive as two lists matched by index: rows are counted from the names, while a tap reads the id
 * at the same position. On a tap the query is written through static setters of
 * CategoriesWallpaperApiInteract, and WallpapersLoadingActivity is started with an intent that
 * carries no extras, so those shared settings hold the query.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavel.wallixwallpapers.Home.model.CategoryId;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.WallpaperLoading.WallpapersLoadingActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter{
    /**
     * Used only to start the activity on a tap; inflation uses the parent's context instead.
     */
    Context context;
    /**
     * Display names, one row each; the icon switches match against these exact strings.
     */
    ArrayList<String> dataTagsAndCategories;
    /**
     * Read only on a tap, at the tapped row's index. It must be at least as long as the name list
     * and in the same order, or the tap throws IndexOutOfBoundsException or opens the wrong
     * category.
     */
    ArrayList<CategoryId> wallpaperCategoryId;

    public CategoriesAdapter(Context context, ArrayList<String> dataTagsAndCategories, ArrayList<CategoryId> wallpaperCategoryId) {
        this.context = context;
        this.dataTagsAndCategories = dataTagsAndCategories;
        this.wallpaperCategoryId = wallpaperCategoryId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallpaper_categories, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder  holder, final int position) {
        // Arabic names get 4 pixels of padding above and below; setPadding also sets the left and
        // right padding to zero.
        if (CommonUtilities.APP_LANG.equals("ar")) {
            ((myViewHolder)holder).textCategoryName.setPadding(0, 4, 0, 4);
        }
        ((myViewHolder)holder).textCategoryName.setText(dataTagsAndCategories.get(position));
        // Icons are chosen by an exact match on the displayed name. The Arabic and English
        // switches must therefore list the same categories with the same drawables, and a new or
        // renamed category needs a case in both. A name with no case shows no icon.
        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(0);
        // The switch is picked by CommonUtilities.APP_LANG, not by the name's script, so an
        // English name under "ar" gets no icon. Both switches hold 27 cases in the same drawable
        // order.
        if(CommonUtilities.APP_LANG.equals("ar")){
            // Skips null or empty names; a switch on a null String would throw
            // NullPointerException.
            if (!TextUtils.isEmpty(dataTagsAndCategories.get(position))) {
                // A String switch compares with equals, so matching is case-sensitive and exact
                // down to whitespace.
                switch (dataTagsAndCategories.get(position)) {
                    // Each Arabic label pairs with the same drawable as its English counterpart in
                    // the else branch. A variant spelling, such as a different alef or hamza form
                    // or an extra space, falls through to no icon.
                    case "أشكال مجردة":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_abstract);
                        break;
                    case "صور جوية":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_ariel);
                        break;
                    case "حيوانات":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_animals);

                        break;
                    case "بنايات":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_architecture);

                        break;
                    case "فن":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_art);

                        break;
                    case "سيارات":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_cars);

                        break;
                    case "ألوان":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_colors);

                        break;
                    case "داكن":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_dark_re);

                        break;
                    case "إموجي":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_emojis);

                        break;
                    // This label has a space on each side of the conjunction letter, and the
                    // incoming name must have that same spacing.
                    case "طعام و شراب":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_dining);

                        break;
                    case "ألعاب":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_games);

                        break;
                    // Long multi-word labels such as this one are the likeliest to miss through a
                    // spacing difference.
                    case "إخفاء الكاميرا الأمامية":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_holepunch);

                        break;
                    case "أعياد ومناسبات":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_holiday);

                        break;
                    case "جبال":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_mountain);

                        break;
                    case "أفلام ومسلسلات":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_movies);

                        break;
                    case "ألوان بانتون":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_pantone);

                        break;
                    case "نباتات":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_plants);

                        break;
                    case "بسيط":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_simple);

                        break;
                    case "رياضة":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_sports);

                        break;
                    case "الفضاء":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_space);

                        break;
                    case "خلفيات أصلية":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_stock);

                        break;
                    case "الصيف":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_summer);

                        break;
                    case "رسومات الأنماط":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_texture);

                        break;
                    case "السفر":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_travel);

                        break;
                    case "فيسكو":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_vsco);

                        break;
                    case "الشتاء":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_winter);

                        break;
                    case "طبيعة":
                        ((myViewHolder)holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_nature);

                        break;
                }
            }
        }
        else{
            // The English branch, used for every APP_LANG other than "ar", including unknown
            // values.
            if (!TextUtils.isEmpty(dataTagsAndCategories.get(position))) {
                switch (dataTagsAndCategories.get(position)) {
                    case "Abstract":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_abstract);
                        break;
                    // The label and drawable names differ here (ic_cat_ariel), as they do for
                    // Dark, Food & Drink, Hole-Punch Cutout and Stock Wallpapers, so search by
                    // drawable when renaming.
                    case "Aerial":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_ariel);
                        break;
                    case "Animals":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_animals);
                        break;
                    case "Architecture":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_architecture);
                        break;
                    case "Art":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_art);
                        break;
                    case "Cars":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_cars);
                        break;
                    case "Colors":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_colors);
                        break;
                    case "Dark":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_dark_re);
                        break;
                    case "Emojis":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_emojis);
                        break;
                    // Matches only the ampersand form; "Food and Drink" would show no icon.
                    case "Food & Drink":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_dining);
                        break;
                    case "Games":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_games);
                        break;
                    // The hyphen and the capital C are part of the match.
                    case "Hole-Punch Cutout":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_holepunch);
                        break;
                    case "Holidays":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_holiday);
                        break;
                    case "Mountains":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_mountain);
                        break;
                    // The lowercase "v" in "Tv" is part of the match; "Movies & TV Shows" would
                    // show no icon.
                    case "Movies & Tv Shows":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_movies);
                        break;
                    // Uppercase PANTONE here, and VSCO below, must match the incoming name's
                    // casing exactly.
                    case "PANTONE Colors":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_pantone);
                        break;
                    case "Plants":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_plants);
                        break;
                    case "Simple":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_simple);
                        break;
                    case "Sports":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_sports);
                        break;
                    case "Space":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_space);
                        break;
                    case "Stock Wallpapers":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_stock);
                        break;
                    case "Summer":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_summer);
                        break;
                    case "Textures & Patterns":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_texture);
                        break;
                    case "Travel":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_travel);
                        break;
                    case "VSCO":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_vsco);
                        break;
                    case "Winter":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_winter);
                        break;
                    // Nature is last in both switches; order does not affect matching because the
                    // labels are distinct.
                    case "Nature":
                        ((myViewHolder) holder).imageCategoryIcon.setBackgroundResource(R.drawable.ic_cat_nature);
                        break;
                }
            }
        }




        ((myViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            // position is the value from this bind. Each rebind replaces the listener, so the id
            // and name read on a tap belong to the row as last bound.
            @Override
            public void onClick(View v) {
                // The language is fixed to "en" here whatever APP_LANG holds, while the displayed
                // name, possibly Arabic, is stored as the category name.
                CategoriesWallpaperApiInteract.setAppLang("en");
                // getTid() of the entry at the same index in the id list supplies the category id.
                CategoriesWallpaperApiInteract.setCategoryId(wallpaperCategoryId.get(position).getTid());
                CategoriesWallpaperApiInteract.setCategoryName(dataTagsAndCategories.get(position));
                // These settings are static and persist between taps, so the tag name and featured
                // flag are cleared explicitly; otherwise values left by a tag tap or another
                // screen could carry over into this query.
                CategoriesWallpaperApiInteract.setTagName("");
                // Requests ordering by created, descending.
                CategoriesWallpaperApiInteract.setSortBy("created");
                CategoriesWallpaperApiInteract.setSortOrder("DESC");
                CategoriesWallpaperApiInteract.setIsFeatured("");
                // context must be able to start activities; from a non-Activity context Android
                // requires FLAG_ACTIVITY_NEW_TASK, which is not set here.
                Intent intent = new Intent(context, WallpapersLoadingActivity.class);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the name list alone, duplicates included.
        return dataTagsAndCategories.size();
    }

    /**
     * Holds the name text and icon views, looked up once per inflated row rather than on every
     * bind.
     */
    public class myViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Shows the category name; in Arabic it also gets the vertical padding.
         */
        TextView textCategoryName;
        ImageView imageCategoryIcon;

        public myViewHolder(View itemView) {
            super(itemView);
            textCategoryName=(TextView)itemView.findViewById(R.id.text_category_or_tag);
            // The category drawable goes to its background, not its image source, in
            // onBindViewHolder.
            imageCategoryIcon=(ImageView) itemView.findViewById(R.id.image_category_icon);
        }
    }
}
