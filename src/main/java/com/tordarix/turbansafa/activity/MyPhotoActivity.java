/*
 * Shows the saved photos in a two-column grid, with a banner ad above and below it. onCreate
 * inflates the layout, applies the bundled font and sets the toolbar as action bar. It then calls
 * setupAds, findRecyclerView, loadImagePaths and setupRecyclerView in that order. The order
 * matters: configureGrid needs the RecyclerView already found. It also hands the adapter the
 * imagePaths list, and loadImagePaths replaces that list with a new object. If the paths were
 * loaded after the adapter was built, the adapter would keep the old, empty list.
 */
package com.tordarix.turbansafa.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.BaseAdapter;
import app.gallery.PhotoAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tordarix.turbansafa.R;
import com.tordarix.turbansafa.util_.AppHelper;
import com.tordarix.turbansafa.util_.UiHelper;

import java.util.ArrayList;

public class MyPhotoActivity extends AppCompatActivity {


    /**
     * Empty hosts in the layout; the AdViews are created in code and added to them by setupAds.
     */
    FrameLayout topAdContainer, bottomAdContainer;

    private AdView topAdView, bottomAdView;

    /**
     * Replaced, not refilled, by loadImagePaths; the adapter keeps whichever list object exists
     * when configureGrid runs.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();


    /**
     * Grid of the saved photos.
     */
    private RecyclerView recyclerView;

    /**
     * Two-column layout of the grid.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Adapter over the photo paths.
     */
    BaseAdapter adapter;

    /**
     * The typeface is loaded once from assets and reused for the whole view tree and the custom
     * toolbar title.
     */
    Toolbar toolbar;
    Typeface typeface;
    Activity activity;

    /*

     * To initialize the banner ads

     */

    private void setupAds() {

        // The request configuration is set before initialize so the consent and rating settings
        // apply to every ad request that follows.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // The callback only logs; the banners below are created and loaded without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });

        // Both banners use the same unit id; the unit id must be set before loadAd is called.
        topAdView = new AdView(this);
        topAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        bottomAdView = new AdView(this);
        bottomAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        // Adding the views here means loadAds only has to size and load them.
        topAdContainer.addView(topAdView);
        bottomAdContainer.addView(bottomAdView);

        loadAds();
    }

    private void setupRecyclerView() {
        configureGrid();
        attachAdapter();
    }

    private void findRecyclerView() {
        recyclerView = findViewById(R.id.my_recycler_view);
    }

    private void loadImagePaths() {
        imagePaths = new ArrayList<>();
        // Copies each path from the helper into a new list; when the helper's list is empty, the
        // grid shows no items.
        for (int i = 0; i < AppHelper.getImagePaths().size(); i++)
            imagePaths.add(AppHelper.getImagePaths().get(i));

        // Sets the action bar title from the "LayoutManager" extra; this needs setSupportActionBar
        // to have run in onCreate.
        getSupportActionBar().setTitle(getIntent().getStringExtra("LayoutManager"));
    }


    /**
     * Load ads.
     */

    private void loadAds() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // The helper computes the size from the activity; it is applied to both banners before
        // either one loads.
        AdSize adSize = new AppHelper().getAdSize(activity);

        topAdView.setAdSize(adSize);
        bottomAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        topAdView.loadAd(adRequest1);
        bottomAdView.loadAd(adRequest2);
    }

    /**

     * To attach the adapter to the recycler view

     */

    private void attachAdapter() {
        // Expects configureGrid to have created the adapter first; otherwise it attaches a null
        // adapter.
        recyclerView.setAdapter(adapter);
    }

    /**

     * Set the layout manager as Grid layout 2 column.

     */

    private void configureGrid() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Builds the adapter over the list reference as it is now; later replacement of imagePaths
        // does not reach it.
        adapter = new PhotoAdapter(this, imagePaths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myphoto_activity);
        activity = this;
        topAdContainer = findViewById(R.id.topAddView_lout);
        bottomAdContainer = findViewById(R.id.bottomAddView_lout);
        toolbar = findViewById(R.id.toolbar);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");

        UiHelper.applyTypeface(findViewById(R.id.myphoto_root), typeface);

        // Up navigation is enabled here, which produces the android.R.id.home item handled in
        // onOptionsItemSelected.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The title text view sits inside the toolbar, so this line needs the toolbar found above.
        TextView tv = this.toolbar.findViewById(R.id.toolbar_title);
        tv.setText("My Photo Gallery");
        tv.setTypeface(typeface);

        // On Create Fun To Set Necessary Code.
        setupAds();
        findRecyclerView();
        loadImagePaths();
        setupRecyclerView();
    }

    /**

     * Finishes the activity when the home button is pressed.

     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up arrow closes the gallery; super still runs and returns the default result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
