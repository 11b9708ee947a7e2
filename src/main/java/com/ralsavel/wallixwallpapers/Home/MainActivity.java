/*
 * Hosts the home screen: a toolbar, bottom navigation and a drawer wired to one NavController,
 * plus a search action whose suggestions come from the network. On create, it forwards a
 * notification's wallpaper id to the detail screen. Then, only when online, it starts three
 * presenters that call back into this activity through the view interfaces it implements. The menu
 * loader's result becomes the drawer background image, fetched on a background task, and the
 * search-tag result feeds the autocomplete field that onCreateOptionsMenu sets up. A submitted
 * query and a picked suggestion both write the same static search parameters before opening the
 * search results screen.
 */
package com.ralsavel.wallixwallpapers.Home;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.ralsavel.wallixwallpapers.Home.model.MenuWallpaperMasterData;
import com.ralsavel.wallixwallpapers.Home.navigationdrawer.AboutUsActivity;
import com.ralsavel.wallixwallpapers.Home.navigationdrawer.SettingsActivity;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.SearchWallpapers.SearchTagsDataPresenter;
import com.ralsavel.wallixwallpapers.SearchWallpapers.SearchTagsDataView;
import com.ralsavel.wallixwallpapers.SearchWallpapers.SearchWallpaperLoadingActivity;
import com.ralsavel.wallixwallpapers.SearchWallpapers.TagsListDataPresenter;
import com.ralsavel.wallixwallpapers.SearchWallpapers.TagsListDataView;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.SearchTagsData;
import com.ralsavel.wallixwallpapers.SearchWallpapers.model.TagsData;
import com.ralsavel.wallixwallpapers.Utility.CommonUtilities;
import com.ralsavel.wallixwallpapers.Utility.InternetUtility;
import com.ralsavel.wallixwallpapers.WallpaperDisplay.WallpaperDetailDisplayActivity;
import com.ralsavel.wallixwallpapers.WallpaperLoading.apiinteractor.CategoriesWallpaperApiInteract;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationMenuWallpaperView, TagsListDataView, SearchTagsDataView {

    /**
     * Both configurations list the same three top-level destinations; only the drawer one is used
     * for up navigation.
     */
    AppBarConfiguration appBarConfigurationDrawerLayout, appBarConfigurationBottomNavigation;
    /**
     * Assigned at the end of onCreate; the drawer's rate and share handlers log through it, and
     * they can only run after onCreate returns.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    NavController navController;
    BottomNavigationView bottomNavigationViewMain;
    DrawerLayout drawerLayoutMain;
    NavigationMenuWallpaperPresenter navigationMenuWallpaperPresenter;
    NavigationView navigationView;

    /**
     * Stays null when onCreate ran offline.
     */
    SearchTagsDataPresenter searchTagsDataPresenter;

    /**
     * Set in onCreateOptionsMenu; onSuccessSearchTagsLoading attaches suggestions to it, so that
     * method relies on the menu having been created first.
     */
    SearchView.SearchAutoComplete searchAutoComplete;
    /**
     * Rebuilt on every search-tag result; the suggestion click handler reads the picked item from
     * it.
     */
    ArrayAdapter<SearchTagsData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayoutMain = findViewById(R.id.drawer_layout_main);

        navigationView =  findViewById(R.id.nav_view);
        bottomNavigationViewMain = findViewById(R.id.nav_view_bottom_navigation);
        // The controller owning the fragment container; the action bar, bottom bar and up
        // navigation all drive it.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);


        // Runs before the online check, so a notification opens the detail screen even without a
        // connection.
        handleBackgroundNotification();

        // When offline, no presenter is created, so this instance loads no drawer image, no search
        // suggestions and no tags.
        if(InternetUtility.isInternet(this)) {

            // The presenter calls back onSuccessMenuLoading, which sets the drawer background.
            navigationMenuWallpaperPresenter = new NavigationMenuWallpaperPresenter(this);
            navigationMenuWallpaperPresenter.getMenuWallpaperData();

            // Suggestions are requested in the CommonUtilities.APP_LANG language.
            searchTagsDataPresenter = new SearchTagsDataPresenter(this,CommonUtilities.APP_LANG);
            searchTagsDataPresenter.getSearchTagsData();

            // Its result only reaches onSuccessTagsLoading, which logs each tag.
            new TagsListDataPresenter(this).getWallpaperTagsData();
        }

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfigurationBottomNavigation = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfigurationBottomNavigation);

        NavigationUI.setupWithNavController(bottomNavigationViewMain, navController);
        /*****************Navigation drawer menu setting****************/

        appBarConfigurationDrawerLayout = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .setDrawerLayout(drawerLayoutMain)
                .build();
        // Applied after the bottom-navigation setup with the same destinations, adding the drawer
        // so the action bar's navigation icon can open it at top-level screens.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfigurationDrawerLayout);

        // Marks the first drawer item as selected when the screen opens.
        navigationView.getMenu().getItem(0).setChecked(true);

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        // Items with other ids start nothing but still close the drawer below.
                        switch (menuItem.getItemId()) {

                            case R.id.nav_settings:
                                Intent intentSettings = new Intent(MainActivity.this, SettingsActivity.class);
                                startActivity(intentSettings);
                                break;

                            case R.id.nav_about:
                                Intent intentAboutUs = new Intent(MainActivity.this, AboutUsActivity.class);
                                startActivity(intentAboutUs);
                                break;

                            case R.id.nav_rate_the_app:
                                Bundle bundleRateApp = new Bundle();
                                bundleRateApp.putString("rateapp", "Click on" + " rate app");
                                // Logs an analytics event before leaving for the store.
                                mFirebaseAnalytics.logEvent("rateapp", bundleRateApp);
                                try {
                                    // Opens the store app by package name; if no app handles
                                    // market links, the catch opens the same listing in a browser.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                break;


                            case R.id.nav_share:
                                Bundle bundleShareApp = new Bundle();
                                bundleShareApp.putString("share", "Click on" + " share option");
                                mFirebaseAnalytics.logEvent("share", bundleShareApp);

                                Bundle bundleShare = new Bundle();
                                bundleShare.putString("share" ,"Click on" + " share option");

                                // The shared text is the store listing link for this app's own
                                // package.
                                String sAux = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                Intent intentShareApp = new Intent(android.content.Intent.ACTION_SEND);
                                intentShareApp.setType("text/plain");
                                intentShareApp.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                intentShareApp.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                                // A chooser lets the user pick the target app, titled with the
                                // share-via label.
                                startActivity(Intent.createChooser(intentShareApp, getResources().getString(R.string.label_share_via)));

                                break;
                        }

                        // Closes the drawer after any item, matched or not; returning true marks
                        // the item as selected.
                        drawerLayoutMain.close();
                        return true;
                    }
                });

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // A "screens" analytics event is logged each time onCreate runs.
        Bundle bundleScreen = new Bundle();
        bundleScreen.putString("home", "Open HomeScreen");
        mFirebaseAnalytics.logEvent("screens",bundleScreen);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Uses the drawer configuration, so up at a top-level destination opens the drawer instead
        // of popping back.
        return NavigationUI.navigateUp(navController, appBarConfigurationDrawerLayout);   //drawer layout
    }

    /**
     * Progress callbacks from the presenters are ignored; one no-op body serves each implemented
     * interface that declares this method.
     */
    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void onSuccessMenuLoading(ArrayList<MenuWallpaperMasterData> menuWallpaperMasterData) {
        // Density picks which image variant to download, e.g. 3.0 selects getImage_2.
        float scale = getResources().getDisplayMetrics().density;

        // The download runs in doInBackground because network access on the main thread is not
        // allowed; onPostExecute then applies the result on the main thread.
        AsyncTask<String, Integer, Drawable> thread = new AsyncTask<String, Integer, Drawable>() {

            @Override
            protected Drawable doInBackground(String... strings) {
                URL url;
                Bitmap bmp = null;
                try {
                    // Exact matches only: 4.0 uses getImage, 3.0 getImage_2, 2.0 getImage_3, 1.5
                    // getImage_4; any other density, such as 2.625 or 1.0, falls to the else
                    // branch and uses getImage.
                    if(scale == 4.0) {
                        // Only the first element of the list is read, so the list must hold at
                        // least one entry.
                        url = new URL("http://www.example-gallery.example/sites/default/files/" +menuWallpaperMasterData.get(0).getImage().getFilename());

                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        InputStream input = connection.getInputStream();

                        bmp = BitmapFactory.decodeStream(input);
                        input.close();
                    }else if(scale == 3.0 ) {
                        url = new URL("http://www.example-gallery.example/sites/default/files/" +menuWallpaperMasterData.get(0).getImage_2().getFilename());

                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        InputStream input = connection.getInputStream();

                        bmp = BitmapFactory.decodeStream(input);
                        input.close();
                    }else if(scale == 2.0) {
                        url = new URL("http://www.example-gallery.example/sites/default/files/" +menuWallpaperMasterData.get(0).getImage_3().getFilename());

                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        InputStream input = connection.getInputStream();

                        bmp = BitmapFactory.decodeStream(input);
                        input.close();
                    }else if(scale == 1.5) {
                        url = new URL("http://www.example-gallery.example/sites/default/files/" +menuWallpaperMasterData.get(0).getImage_4().getFilename());

                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        InputStream input = connection.getInputStream();

                        bmp = BitmapFactory.decodeStream(input);
                        input.close();
                    }else {
                        // Same image as the 4.0 branch.
                        url = new URL("http://www.example-gallery.example/sites/default/files/" +menuWallpaperMasterData.get(0).getImage().getFilename());

                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        InputStream input = connection.getInputStream();

                        bmp = BitmapFactory.decodeStream(input);
                        input.close();
                    }

                } catch (IOException e) {
                    // An I/O failure is only printed; bmp stays null and the drawable below is
                    // still built from it.
                    e.printStackTrace();
                }

                return new BitmapDrawable(bmp);
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                // Replaces the drawer panel's whole background with the downloaded image.
                navigationView.setBackground(drawable);
            }
        };

        // Starts the task with no arguments; the URL is built from the captured list instead.
        thread.execute();

    }

    @Override
    public void onSuccessTagsLoading(ArrayList<TagsData> tagsDataArrayList) {
        // Tags are only written to the debug log as "id - name"; nothing is shown.
        for (int i = 0; i < tagsDataArrayList.size(); i++) {
            Log.d("TagsData", tagsDataArrayList.get(i).getId() + " - " + tagsDataArrayList.get(i).getName());
        }

    }

    @Override
    public void onSuccessSearchTagsLoading(ArrayList<SearchTagsData> searchTagsDataArrayList) {
        for (int i = 0; i < searchTagsDataArrayList.size(); i++) {
            Log.d("TagsData", searchTagsDataArrayList.get(i).getName());
        }
        // Each row uses the custom text layout, and ArrayAdapter shows an item by its toString
        // value.
        adapter = new ArrayAdapter<SearchTagsData>(this,
                R.layout.adapter_search_custom_text, searchTagsDataArrayList);

        // Needs searchAutoComplete from onCreateOptionsMenu; the new adapter replaces any earlier
        // suggestion list.
        searchAutoComplete.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Errors and failures from any presenter are ignored, leaving the screen as it was.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Builds the search action and keeps its text field for the suggestion adapter.
        getMenuInflater().inflate(R.menu.menu_search_only_view, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.label_search));
        // The SearchView's inner text field; suggestions are attached here as a plain
        // ArrayAdapter.
        searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setBackgroundColor(Color.TRANSPARENT);
        // Lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Hides the keyboard before leaving the screen.
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        searchView.getApplicationWindowToken(),
                        0);

                // These static setters are shared state, so every parameter is written again for
                // each search. The typed query serves as both category name and tag name, the
                // category id and featured flag are cleared, and results are sorted by creation
                // time, newest first.
                CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                CategoriesWallpaperApiInteract.setCategoryId("");
                CategoriesWallpaperApiInteract.setCategoryName(query);
                CategoriesWallpaperApiInteract.setTagName(query);
                CategoriesWallpaperApiInteract.setSortBy("created");
                CategoriesWallpaperApiInteract.setSortOrder("DESC");
                CategoriesWallpaperApiInteract.setIsFeatured("");

                // Launched only after all parameters are set.
                Intent intentSearchWallpaperLoading = new Intent(MainActivity.this, SearchWallpaperLoadingActivity.class);
                startActivity(intentSearchWallpaperLoading);
                // Returning true marks the submit as handled by this listener.
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling.
                return false;
            }
        });

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Connects the search widget to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        searchView.getApplicationWindowToken(),
                        0);

                // The picked suggestion's toString text, the same text the row showed, becomes the
                // query.
                String queryString = adapter.getItem(i).toString();

                // Same parameter set as a typed submit, with the suggestion text in place of the
                // query.
                CategoriesWallpaperApiInteract.setAppLang(CommonUtilities.APP_LANG);
                CategoriesWallpaperApiInteract.setCategoryId("");
                CategoriesWallpaperApiInteract.setCategoryName(queryString);
                CategoriesWallpaperApiInteract.setTagName(queryString);
                CategoriesWallpaperApiInteract.setSortBy("created");
                CategoriesWallpaperApiInteract.setSortOrder("DESC");
                CategoriesWallpaperApiInteract.setIsFeatured("");

                Intent intentSearchWallpaperLoading = new Intent(MainActivity.this, SearchWallpaperLoadingActivity.class);
                startActivity(intentSearchWallpaperLoading);
            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {

        // After the default back handling, a home intent is sent in a new task, so back leaves to
        // the launcher.
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);


    }

    /**
     * Blocking download of an image into a drawable; it opens a network connection, so it must not
     * run on the main thread.
     */
    public static Drawable drawableFromUrl(String url) throws IOException {
        Bitmap x;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.connect();
        InputStream input = connection.getInputStream();

        x = BitmapFactory.decodeStream(input);
        input.close();
        // Built with the system Resources rather than this activity's.
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    private void handleBackgroundNotification() {
        // Opens the detail screen only when the launch extras hold appBg set to true and a
        // non-null WallpaperId; a missing appBg reads as false.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("appBg") && getIntent().getExtras().getString("WallpaperId") != null) {
            Intent intentWallpaperResultActivity = new Intent(this, WallpaperDetailDisplayActivity.class);
            // The id is forwarded unchanged under the same key.
            intentWallpaperResultActivity.putExtra("WallpaperId", getIntent().getExtras().getString("WallpaperId"));
            startActivity(intentWallpaperResultActivity);
        }
    }

}
