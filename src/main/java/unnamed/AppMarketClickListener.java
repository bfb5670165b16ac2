/*
 * Opens the store listing for the app at a fixed adapter position. It first tries the market
 * scheme limited to the Play Store package and falls back to the web details URL.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter.AppAdapter;

public final class AppMarketClickListener implements View.OnClickListener {
    public final AppAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        String url = "market://details?id=" + adapter.apps.get(position).getApppackagename();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pinning the package makes startActivity throw ActivityNotFoundException when the Play
        // Store is absent, which triggers the fallback below.
        intent.setPackage("com.android.vending");

        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This intent has no package, so any browser can open it, but if nothing handles it
            // the exception propagates.
            String webUrl = "http://play.google.com/store/apps/details?id=" + adapter.apps.get(position).getApppackagename();
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }

    }

    public AppMarketClickListener(AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
