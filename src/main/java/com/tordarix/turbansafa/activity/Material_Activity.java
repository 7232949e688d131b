package com.tordarix.turbansafa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.tordarix.turbansafa.R;
import com.tordarix.turbansafa.util_.AppHelper;

import app.gallery.ThumbAdapter;
import app.model.ImageItem;

import java.util.ArrayList;

/**
 * Picker screen: a drawer of categories and a two-column grid of thumbnails. Tapping a thumbnail
 * returns the choice to the caller through setResult and closes the screen.
 */
public class Material_Activity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout mDrawer;
    private Toolbar toolbar;
    private NavigationView nvDrawer;
    private RelativeLayout frame;
    /**
     * Last X offset given to the fallback animation, so the next frame starts where the previous
     * one ended.
     */
    private float lastTranslation = 0;
    /**
     * Static, so it is shared by every instance and replaced on each call to createImageList.
     */
    private static ArrayList<ImageItem> imageList;
    Activity activity;
    LinearLayout bottomAdContainer;

    private void loadBannerAd() {
        Bundle extras = new Bundle();
        // These extras go with this one request, so the banner asks for under-age-of-consent
        // treatment and caps content at the MA rating.
        extras.putBoolean("tag_for_under_age_of_consent", true);
        extras.putString("max_ad_content_rating", "MA");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Rebuilds the layout manager and adapter on each call, so choosing a category replaces the
     * whole grid.
     */
    private void showCategory(String category) {

        RecyclerView recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        // Uses the activity field, so this only works after onCreate has set it.
        final ThumbAdapter adapter = new ThumbAdapter(activity, createImageList(category), new ThumbAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ImageItem item) {
                // The caller reads the result extras by these exact keys: whether the image is
                // local, the local image, and its URL.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("IsLocal_Image", item.islocal_image());
                returnIntent.putExtra("Image", item.getLocal_image());
                returnIntent.putExtra("Image_Url", item.getImage_url());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Returns a new list of the category's stickers: the drawables named after the category in
     * lower case and a number from 1 up (santa_1, santa_2, ...), until a number has none.
     */
    private ArrayList<ImageItem> createImageList(String category) {
        imageList = new ArrayList<>();
        int id;
        for (int i = 1; (id = getResources().getIdentifier(category.toLowerCase() + "_" + i, "drawable", getPackageName())) != 0; i++)
            imageList.add(new ImageItem(true, id, null));
        return imageList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_main);

        frame = findViewById(R.id.frame);


        activity = this;
        bottomAdContainer = findViewById(R.id.bottomAddView);

        // The container is hidden whenever ads are off, so no empty space is left in the layout.
        if (AppHelper.shouldShowAds(activity)) {
            bottomAdContainer.setVisibility(View.VISIBLE);
            loadBannerAd();
        } else {
            bottomAdContainer.setVisibility(View.GONE);
        }

        /*
         * Finding the toolbar (widget) as inflating it from
         * our custom view (xml), toolbar contains the navigation
         * icon, logo, title and few more items...
         */
        toolbar = findViewById(R.id.toolbar);

        /*
         * Making the toolbar as support action bar to
         * manage our action bar properly
         */
        setSupportActionBar(toolbar);

        /*
         * Finding the navigation view (widget) as inflating as
         * from our custom view (xml), navigation view contains
         * the menu (navigation menu)
         */
        nvDrawer = findViewById(R.id.navigation_view);

        /*
         * The item selected listener is called whenever any
         * menu item in the navigation menu is selected.
         */
        nvDrawer.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    // Flips the checked state first, then routes by id. An unknown id still
                    // returns true, so the item stays selected.
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        // Here we can write the respective methods of the menu items


                        if (item.isChecked()) item.setChecked(false);
                        else item.setChecked(true);


                        //Closing drawer on item click
                        mDrawer.closeDrawers();


                        // Adding switch case for responsive navigation
                        switch (item.getItemId()) {

                            case R.id.action_beard:
                                showCategory("Beard");
                                return true;

                            case R.id.action_blow:
                                showCategory("Blow");
                                return true;

                            case R.id.action_bell:
                                showCategory("Bell");
                                return true;

                            case R.id.action_santaclaus:
                                showCategory("Santa");
                                return true;

                            case R.id.action_gift:
                                showCategory("Gift");
                                return true;

                            case R.id.action_heart:
                                showCategory("Heart");
                                return true;

                            case R.id.action_hat:
                                showCategory("Hat");
                                return true;

                            case R.id.action_decor:
                                showCategory("Decoration");
                                return true;

                            case R.id.action_mustache:
                                showCategory("Mustache");
                                return true;

                            case R.id.action_cristmas:
                                showCategory("Tree");
                                return true;


                        }

                        return true;
                    }
                });


        /*
         * Declaring and defining the drawer layout using the DrawerLayout
         * Referencing it with mDrawer
         * We have found it by using findViewById and
         * inflating it from our custom view (xml)
         */
        mDrawer = findViewById(R.id.drawer);
        // A transparent scrim keeps the content undimmed while the drawer is open.
        mDrawer.setScrimColor(getResources().getColor(android.R.color.transparent));


        /*
            ActionBarDrawerToggle helps to toggle the hamburger button,
            we have also described the Open and Close strings
         */
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                mDrawer,
                toolbar,
                R.string.openDrawer,
                R.string.closeDrawer
        ) {

            // Moves the content by drawer width times the slide offset. For example, a 300 px
            // drawer at offset 0.5 moves the frame 150 px.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Moves the content along with the sliding drawer
                float moveFactor = (nvDrawer.getWidth() * slideOffset);

                // API 11 and up can set the translation directly. Older versions fake it with a
                // zero-length animation that keeps its end position.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    frame.setTranslationX(moveFactor);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslation, moveFactor, 0, 0);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    frame.startAnimation(anim);

                    lastTranslation = moveFactor;
                }
            }

            // Resets the icon when the drawer opens or closes, because the toggle would otherwise
            // swap in its own indicator.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                toolbar.setNavigationIcon(R.drawable.ic_drwer_list);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                toolbar.setNavigationIcon(R.drawable.ic_drwer_list);

            }
        };


        /*
         * The navigation icon finishes the activity when the drawer
         * is open, otherwise it opens the drawer
         */
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the drawer is already open, the navigation icon leaves the screen instead
                // of closing the drawer.
                if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                    finish();
                } else
                    mDrawer.openDrawer(GravityCompat.START);
            }
        });

        /*
         * Calling the set drawerListener on our drawer using our toggle variable (type: ActionBarDrawerToggle)
         */
        mDrawer.setDrawerListener(toggle);


        /*
         * Syncing the hamburger toggle with the state of our drawer
         */
        toggle.syncState();
        // The drawer starts open, so the categories show on launch.
        mDrawer.openDrawer(GravityCompat.START);

        // Set after the toggle sync so the custom icon overrides the one the toggle installs.
        toolbar.setNavigationIcon(R.drawable.ic_drwer_list);

        // Shows the Santa category first, matching the action_santaclaus item.
        showCategory("Santa");

    }

    @Override
    public void onClick(View view) {

    }
}
