// Stand-in for the Chartboost ad SDK, which is not served here: an ad service that shows nothing.
package com.chartboost.sdk;

public class Chartboost {
    public static void cacheInterstitial(String location) {
    }

    public static void showInterstitial(String location) {
    }
}
