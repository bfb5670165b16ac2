/*
 * Shows a three-column staggered grid of apps. A back press reveals an ad overlay for five
 * seconds, then either shows an interstitial or moves on to ThanksActivity. load() requests the
 * interstitial in onCreate, and the delayed task checks whether it has arrived by the time it
 * runs.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter.AppAdapter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.SharedPref;
import com.cyvaria.autocutoutbackgrounderaserandeditor.adsimp;

import java.util.ArrayList;

import unnamed.MoreAdCallback;

public class MoreActivity extends AppCompatActivity {

    public RelativeLayout adsLayout;
    public SharedPreferences preferences;
    public InterstitialAd interstitialAd;
    public RecyclerView recyclerView;
    public ArrayList<appmodel> applist;
    public AppAdapter appAdapter;
    /**
     * Built while the activity is constructed on the main thread, so delayed tasks posted to it
     * run on the UI thread.
     */
    public final Handler backHandler = new Handler();

    /**
     * Asks for an interstitial using the unit ID stored under the SplashInterstitial key. The
     * result arrives asynchronously in the callback below.
     */
    public void load() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);
        InterstitialAd.load(this, SharedPref.getDefault(getApplicationContext(), SharedPref.SplashInterstitial, adsimp.SplashInterstitialss()), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {

                        interstitialAd = ad;
                        // Inside this anonymous class, this is the load callback, not the
                        // activity.
                        interstitialAd.setFullScreenContentCallback(new MoreAdCallback(this));
                    }

                    // A failed load leaves interstitialAd null, so the back flow goes to
                    // ThanksActivity.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more);

        preferences = getSharedPreferences("Counter", MODE_PRIVATE);

        load();

        adsLayout=findViewById(R.id.mainads);

        // The overlay stays hidden until onBackPressed shows it.
        adsLayout.setVisibility(View.INVISIBLE);

        recyclerView = findViewById(R.id.app_recyclerview);
        applist = new ArrayList<>();

        recyclerView.setHasFixedSize(true);
        // Keeps up to 30 off-screen item views ready for reuse instead of rebinding them.
        recyclerView.setItemViewCacheSize(30);

        appAdapter = new AppAdapter(this, applist);
        // Three vertical columns whose items can differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(appAdapter);
        // applist is still empty here, so the grid has no rows unless something adds to that same
        // list later.
        appAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {

        adsLayout.setVisibility(View.VISIBLE);
        // 5000 ms, so the overlay is visible for 5 seconds before anything else happens. A second
        // press within them starts the wait again instead of adding a second task.
        backHandler.removeCallbacksAndMessages(null);
        backHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // With a loaded ad, the ad is shown and this activity stays open. Without one,
                // ThanksActivity starts and this screen finishes.
                if (interstitialAd != null) {

                    if ( interstitialAd!= null) {
                        interstitialAd.show(MoreActivity.this);
                    } else {
                        Chartboost.cacheInterstitial("Default");
                        Chartboost.showInterstitial("Default");
                    }
                } else {
                    startActivity(new Intent(MoreActivity.this, ThanksActivity.class));
                    finish();
                }
            }
        }, 5000);


    }
}
