package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The full-screen callback of a loaded interstitial. It is handed the load callback, not the screen.
 */
public final class CropViewAdCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadCallback;

    public CropViewAdCallback(InterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
