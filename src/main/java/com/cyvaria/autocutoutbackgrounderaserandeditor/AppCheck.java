/*
 * Sets up process-wide services at startup: ads, Firebase, Remote Config defaults plus a fetch,
 * and the app-open ad manager.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.app.Application;
import android.content.Context;

import com.firebase.client.Firebase;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import unnamed.AdsInitListener;
import unnamed.RemoteConfigFetchListener;

public class AppCheck extends Application{
    public static final int ZERO=0;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        Firebase.setAndroidContext(this);
        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig firebaseRemoteConfig= FirebaseRemoteConfig.getInstance();
        HashMap<String, Object> defaults = new HashMap<>();
        // These defaults apply until fetched values are activated: no forced update, version
        // 1.0.0, and a store URL built from this package name.
        defaults.put("force_update_required", false);
        defaults.put("force_update_current_version", "1.0.0");
        defaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        firebaseRemoteConfig.setDefaultsAsync(defaults);
        // The fetch accepts cached values up to 60 seconds old.
        firebaseRemoteConfig.fetch(60L).addOnCompleteListener(new RemoteConfigFetchListener(firebaseRemoteConfig));

        // The instance is not stored; its constructor registers it with the application and the
        // process lifecycle.
        new AppOpenManager(this);

    }
}
