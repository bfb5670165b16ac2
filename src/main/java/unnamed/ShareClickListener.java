package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.core.content.FileProvider;
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.ImageAdapter;
import java.io.File;

/**
 * Shares the picture of the card through the chooser.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final String path;

    public ShareClickListener(ImageAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        // The authority is the package name plus .provider and must match the provider declared
        // for the app, and path must lie under a folder that provider shares; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", new File(path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content Uri without storage permission.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.context.startActivity(Intent.createChooser(share, "Share to"));
    }
}
