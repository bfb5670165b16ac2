package com.cyvaria.autocutoutbackgrounderaserandeditor;

/**
 * Default ad settings, used where the preferences hold none. The unit ids are placeholders, not
 * an account's.
 */
public class adsimp {
    public static String SplashInterstitialss = "splash-interstitial";
    public static String OpenADss = "app-open";

    public static String SplashInterstitialss() {
        return SplashInterstitialss;
    }

    public static String CropViewBannerAdaptivesss() {
        return "banner-adaptive";
    }

    public static String MainANative() {
        return "image-edit-rewarded";
    }

    public static boolean AdsShow() {
        return true;
    }

    public static int AdCounter() {
        return 1;
    }

    /** A divisor: an interstitial is due on every AdCount-th crop. */
    public static int AdCount() {
        return 3;
    }
}
