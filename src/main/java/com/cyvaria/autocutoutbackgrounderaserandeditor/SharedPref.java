/*
 * Static helpers that open a preferences file on every call and read or write one key in it.
 * Nothing is cached, so a value written by one helper is seen by the next read of the same file.
 * Writes go through apply(), which updates memory at once and saves to disk in the background. The
 * default file and the "SharedPref" file are separate, so a key set through setInt is never found
 * by the Default getters.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers over the app's preferences. The "Default" calls use the default preferences,
 * which hold the ad settings; getInt and setInt use the app's own file.
 */
public class SharedPref {
    /**
     * Key names for the preference calls below. A key holds a value only in the file it was
     * written to.
     */
    public static String SplashInterstitial = "SplashInterstitial";
    public static String CropViewBannerAdaptive = "CropViewBannerAdaptive";
    public static String TotalShow = "TotalShow";
    public static String AdCounter = "AdCounter";
    public static String AdCount = "AdCount";
    public static String OpenAdss = "OpenAdss";
    public static String ImageEditRewardss = "ImageEditRewardss";

    public static SharedPreferences defaults(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Private file named "SharedPref". getInt and setInt use it, not the default file that the
     * other helpers read.
     */
    public static SharedPreferences own(Context context) {
        return context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
    }

    public static String getDefault(Context context, String key, String def) {
        return defaults(context).getString(key, def);
    }

    public static boolean getDefaultBoolean(Context context, String key, boolean def) {
        return defaults(context).getBoolean(key, def);
    }

    public static int getDefaultInt(Context context, String key, int def) {
        // If the key holds a value of another type, SharedPreferences.getInt throws
        // ClassCastException instead of returning def.
        return defaults(context).getInt(key, def);
    }

    public static void setDefaultInt(Context context, String key, int value) {
        defaults(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return own(context).getInt(key, def);
    }

    public static void setInt(Context context, String key, int value) {
        own(context).edit().putInt(key, value).apply();
    }
}
