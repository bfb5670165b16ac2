package android.app.wallpaper;

/**
 * An Android 16 type that Robolectric 4.18.1's wallpaper shadow names in its methods. SDK 35's
 * jar lacks it, so the shadow, and with it WallpaperManager, could not load: this empty type lets
 * them.
 */
public final class WallpaperDescription {
}
