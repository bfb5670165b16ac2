/*
 * Keeps one app-open ad for the process and shows it whenever the app returns to the foreground.
 * Activity callbacks record the on-screen activity. The process ON_START calls showAdIfAvailable,
 * which shows a loaded ad over that activity or otherwise starts a load. The first start therefore
 * only requests an ad, and each dismissal clears the ad and loads the next one.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final AppCheck application;
    /**
     * Null means no ad is ready; it is set only by onAdLoaded and cleared on dismissal.
     */
    public AppOpenAd appOpenAd=null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so every instance shares it; true from the moment the ad is displayed until it is
     * dismissed.
     */
    public static boolean isShowingAd;
    /**
     * Cleared when any activity is destroyed, not only the one it holds.
     */
    public Activity currentActivity;

    public AppOpenManager(AppCheck application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd()
    {
        // Returns early only when an ad is already loaded; the load below completes
        // asynchronously.
        if(isAdAvailable())
        {
            return;
        }
        loadCallback=new AppOpenAd.AppOpenAdLoadCallback(){
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd=ad;
            }

            // A failure leaves appOpenAd null, so the next foreground start calls fetchAd again.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }
        };
        AdRequest request=new AdRequest.Builder().build();
        // The ad unit id is read through SharedPref.getDefault, with adsimp.OpenADss as its third
        // argument; the ad is requested in portrait.
        AppOpenAd.load(application, SharedPref.getDefault(application, SharedPref.OpenAdss, adsimp.OpenADss),request,AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,loadCallback);
    }

    public boolean isAdAvailable()
    {
        return (appOpenAd!=null);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity=activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity=activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity=null;
    }

    /**
     * Reached through the generated lifecycle adapter on the process ON_START, when the app comes
     * to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart()
    {
        showAdIfAvailable();
        Log.d("AppOpenManager","onStart");
    }

    public void showAdIfAvailable()
    {
        if(!isShowingAd && isAdAvailable())
        {
            Log.d("AppOpenManager","Will show ad.");
            FullScreenContentCallback fullScreenContentCallback=new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {

                    // appOpenAd must be cleared before fetchAd runs; otherwise fetchAd would
                    // return early because the used ad is still held.
                    appOpenAd=null;
                    isShowingAd=false;
                    fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The flag is set when the ad is actually displayed, not when show is called.
                    isShowingAd=true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        }
        else
        {
            Log.d("AppOpenManager","Can not show ad.");
            // Also reached while an ad is showing; appOpenAd is then non-null, so fetchAd returns
            // at once.
            fetchAd();
        }
    }
}
