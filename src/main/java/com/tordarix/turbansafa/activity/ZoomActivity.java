/*
 * Shows one saved image in a zoomable view, with two banner ads and an interstitial ad, and lets
 * the user share the image. onCreate creates the interstitial and loads it, then sets up the
 * banners and toolbar. It reads the "ImagePath" extra into imagePath and has Glide draw that file.
 * imagePath and interstitialAd are shared by the menu handlers. Up shows a loaded interstitial and
 * then finishes at once. The done item runs showInterstitialThenShare, which shares right away
 * when no ad is loaded, or otherwise after the ad closes.
 */
package com.tordarix.turbansafa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tordarix.turbansafa.R;
import com.tordarix.turbansafa.util_.AppHelper;
import com.tordarix.turbansafa.util_.TouchImageView;
import com.tordarix.turbansafa.util_.UiHelper;

import java.io.File;

public class ZoomActivity extends AppCompatActivity implements View.OnClickListener {

    TouchImageView imageView;
    FrameLayout topAdContainer, bottomAdContainer;
    private AdView topAdView, bottomAdView;
    Toolbar toolbar;
    Typeface typeface;
    /**
     * A single instance for the activity's life; it is loaded in onCreate and reloaded after each
     * close.
     */
    public InterstitialAd interstitialAd;
    /**
     * Stays "" until onCreate reads the extra; both share paths skip sharing while it is still "".
     */
    String imagePath = "";
    private Activity activity;

    /**
     * Same banner setup as the photo grid: the configuration comes before initialize, then two
     * AdViews are added to their containers and loaded.
     */
    private void setupAds() {

        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });

        topAdView = new AdView(this);
        topAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        bottomAdView = new AdView(this);
        bottomAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        topAdContainer.addView(topAdView);
        bottomAdContainer.addView(bottomAdView);

        loadBannerAds();
    }

    /*

     * To load Admob Banner Ad

     */
    private void loadBannerAds() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // The size comes from the helper and is set on both views before loadAd, because a banner
        // cannot load without a size.
        AdSize adSize = new AppHelper().getAdSize(activity);

        topAdView.setAdSize(adSize);
        bottomAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        topAdView.loadAd(adRequest1);
        bottomAdView.loadAd(adRequest2);
    }

    /*

     * To load Admob Full Screen Ad

     */
    private void loadInterstitial() {
        // These network extras carry the same consent and rating flags to the AdMob adapter for
        // the interstitial request.
        Bundle extras = new Bundle();
        extras.putBoolean("tag_for_under_age_of_consent", true);
        extras.putString("max_ad_content_rating", "MA");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Needs the unit id from onCreate to be set before this call, which is why onCreate sets
        // it first.
        interstitialAd.loadAd(adRequest);
    }

    public void showInterstitialThenShare() {
        // isLoaded is false while a load is in flight or after it failed; in that case the share
        // happens immediately, with no ad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The listener is set after show(), and it replaces the one from onCreate, so the
            // close handler has to reload by itself. It shares once: the reloads that follow may
            // fail, and later closes reach this listener too.
            interstitialAd.setAdListener(new AdListener() {
                // Holds the state of each new listener, so every tap that shows an ad can share at
                // most once.
                private boolean shared;

                private void shareOnce() {
                    // The shared flag is checked before the empty-path check, so a later close or
                    // failure reaching this listener does nothing.
                    if (!shared && !imagePath.equals("")) {
                        shared = true;
                        shareImage(imagePath);
                    }
                }

                @Override
                public void onAdClosed() {
                    // Reloads before sharing so the next tap can show an ad; if that reload fails,
                    // the resulting onAdFailedToLoad finds shared already true.
                    loadInterstitial();
                    shareOnce();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    shareOnce();
                }
            });
        } else {
            if (!imagePath.equals("")) {
                shareImage(imagePath);
            }
        }
    }

    public void shareImage(String file) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"@gmail.com"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.photo_share_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.photo_share_message) + "\n\nDownload it by clicking http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        emailIntent.setType("image/png");
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
        // The chooser lets the user pick the app that receives the intent.
        startActivity(Intent.createChooser(emailIntent, "Share via..."));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, so these two calls cannot
        // swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zoomactivity);
        activity = this;
        imageView = findViewById(R.id.image);
        topAdContainer = findViewById(R.id.topAddView_lout);
        bottomAdContainer = findViewById(R.id.bottomAddView_lout);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.FullSizeBannerID));
        // This listener only reloads after a close; showInterstitialThenShare replaces it with one
        // that also shares.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        // Runs after the unit id is set, as loadInterstitial requires.
        loadInterstitial();
        setupAds();
        toolbar = findViewById(R.id.toolbar);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");

        // Applies the font to every view under the root view.
        UiHelper.applyTypeface(findViewById(R.id.moreapp_root), typeface);

        if (null != toolbar) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        TextView tv = this.toolbar.findViewById(R.id.toolbar_title);
        tv.setText("My Photo");
        tv.setTypeface(typeface);
        // Expects the launching intent to carry an "ImagePath" extra; the same path is used for
        // display and for sharing.
        imagePath = getIntent().getExtras().getString("ImagePath");
        File file = new File(imagePath);
        // Glide shows ic_empty while the file loads and also when loading fails; dontAnimate sets
        // the image with no fade.
        DrawableTypeRequest<File> imageRequest = Glide.with(activity).load(file);
        imageRequest.placeholder(R.drawable.ic_empty);
        imageRequest.error(R.drawable.ic_empty);
        imageRequest.dontAnimate();
        imageRequest.into(imageView);
    }

    /*
     * To Create The Menu For Zoom Activity
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zoom, menu);
        return true;
    }

    /*
     * To Select The Options
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish() runs right after show() and does not wait for the ad to close; an ad
                // that is not loaded is skipped.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                finish();
                break;

            case R.id.action_done:
                // Sharing goes through the interstitial path, so an ad, when loaded, comes before
                // the chooser.
                showInterstitialThenShare();
                break;
        }

        // Both cases fall through to super, whose default result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
    }

    /*
     * On Resume Method
     */

    @Override
    protected void onResume() {
        super.onResume();
    }
}
