/*
 * Shows one saved image, named by the path in the imageToShare-uri intent extra, with buttons to
 * share it, set it as wallpaper, delete it or go back, plus an adaptive banner ad. onCreate reads
 * the extra, previews it, decodes a bitmap from it and attaches the listeners. The three share
 * methods each build an ACTION_SEND intent for that same path. On API 23 and up they turn the path
 * into a content URI through a FileProvider; on older releases they pass the parsed path with a
 * read grant. A back-press tally kept in shared preferences makes some back presses open a rating
 * dialog instead of leaving.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Helper.helper_my;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.SharedPref;
import com.cyvaria.autocutoutbackgrounderaserandeditor.adsimp;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import unnamed.DismissDialogListener;
import unnamed.WallpaperClickListener;
import unnamed.BackClickListener;
import unnamed.RateClickListener;
import unnamed.DeleteImageClickListener;

public class ImageDisplayActivity extends AppCompatActivity {
    public static final int DEFAULT_COUNT = 0;
    public String imagePath;
    /**
     * Bitmap decoded from the image in onCreate, or null when the stream could not be opened or
     * decoded.
     */
    public Bitmap bitmap;
    /**
     * Mirrors the value stored under the count key, so the tally carries over between visits to
     * this screen.
     */
    public int backPressCount = DEFAULT_COUNT;
    public RelativeLayout multipleButton, instagramButton, wallpaperButton, facebookButton, deleteButton;
    public ImageView backButton;
    public ImageView myCreationIcon;
    public RelativeLayout adContainer;
    public AdView adView;


    /**
     * Behaves like the adapter's Delete_Image: nothing is shown or refreshed unless the file
     * existed and was actually deleted.
     */
    public void Delete_Image(Context context, String imagePath) {
        File imageFile = new File(imagePath);
        if (imageFile.exists() && imageFile.delete()) {
            Toast.makeText(context, "Delete Successfully", Toast.LENGTH_SHORT).show();
            helper_my.refreshGallery(imageFile, context);
        }
    }

    /**
     * Shares the image to one target app chosen by package name. If getPackageInfo throws
     * NameNotFoundException, the app counts as not installed, a long toast is shown and nothing is
     * shared.
     */
    public void Facebook(View view) {
        Uri imgUri;
        boolean appInstalledOrNot;
        try {
            getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            appInstalledOrNot = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            appInstalledOrNot = false;
        }
        if (appInstalledOrNot) {
            try {
                // On API 23 and up the URI comes from the FileProvider authority named here, and
                // the method returns once the chooser is started. Any failure in this branch,
                // including a missing extra that makes new File throw, shows a toast and returns
                // without trying the fallback below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    File imageFile = new File(getIntent().getStringExtra("imageToShare-uri"));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    imgUri = FileProvider.getUriForFile(this, "com.cyvaria.autocutoutbackgrounderaserandeditor.provider",
                            imageFile);
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                    startActivity(Intent.createChooser(shareIntent, "Share to Facebook"));
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast.makeText(this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only below API 23. Here the extra is parsed as a URI as-is, and the receiver
            // is granted read permission on it.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.setPackage("com.facebook.katana");
                imgUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
                shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share to Facebook"));
            } catch (Exception e2) {
                // The toast sits in its own try, so a failure while showing it is only logged.
                try {
                    Toast.makeText(this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "Facebook App is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Follows the same flow as Facebook, with a different target package and chooser title.
     */
    public void Instagram(View view) {
        Uri imgUri;
        boolean appInstalledOrNot;
        try {
            getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            appInstalledOrNot = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            appInstalledOrNot = false;
        }
        if (appInstalledOrNot) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    File imageFile = new File(getIntent().getStringExtra("imageToShare-uri"));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    imgUri = FileProvider.getUriForFile(this,
                            "com.cyvaria.autocutoutbackgrounderaserandeditor.provider",
                            imageFile);
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                    startActivity(Intent.createChooser(shareIntent, "Share to Instagram"));
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast.makeText(this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.setPackage("com.instagram.android");
                imgUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
                shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share to Instagram"));
            } catch (Exception e2) {
                try {
                    Toast.makeText(this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lets the user pick any receiving app. Unlike the two methods above, this one builds the
     * FileProvider authority from the running package name plus .provider, and it sets the
     * read-permission flag on both branches.
     */
    public void ShareImagetoanotherapp(View view) {
        try {
            // Below API 23 this block is skipped and the parsed-path fallback runs. On 23 and up,
            // success or failure both return here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                File imageFile = new File(getIntent().getStringExtra("imageToShare-uri"));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri imgUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share to"));
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent sci = new Intent(Intent.ACTION_SEND);
            sci.setType("image/*");
            sci.putExtra(Intent.EXTRA_STREAM, Uri.parse(getIntent().getStringExtra("imageToShare-uri")));
            sci.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sci, "Share to"));
        } catch (Exception e2) {
            try {
                Toast.makeText(this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Opens this app's own store listing through the market scheme. If no installed app handles
     * that scheme, ActivityNotFoundException leads to opening the https listing page instead.
     */
    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    // Every fifth back press shows the rate dialog instead of leaving.
    @Override
    public void onBackPressed() {
        // The count is saved on every press so the tally survives leaving and reopening the
        // screen. For example, a stored 4 is loaded in onCreate; the next press makes it 5, resets
        // both the field and the stored value to 0, and opens the dialog.
        backPressCount++;
        SharedPref.setInt(this, "count", backPressCount);
        if (backPressCount == 5) {
            backPressCount = DEFAULT_COUNT;
            SharedPref.setInt(this, "count", DEFAULT_COUNT);
            // Back and outside touches cannot dismiss the dialog, so it closes only through its
            // buttons: the no button dismisses it, and the yes button receives this activity and
            // the rating bar. If building it throws, the error is logged and the screen stays
            // open, since super.onBackPressed is not called on this path.
            try {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_rate_app);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final RatingBar bar = dialog.findViewById(R.id.rating_bar);
                LinearLayout txtNo = dialog.findViewById(R.id.txtNo);
                LinearLayout txt_yes = dialog.findViewById(R.id.txt_yes);
                txtNo.setOnClickListener(new DismissDialogListener(dialog));
                txt_yes.setOnClickListener(new RateClickListener(this, bar));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On every other press the default back handling runs.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);
        // Loads the persisted tally so the five-press cycle continues across visits.
        backPressCount = SharedPref.getInt(this, "count", DEFAULT_COUNT);
        // Loadads creates adView, which onDestroy later calls destroy on.
        Loadads();
        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        multipleButton = findViewById(R.id.multiple);
        this.wallpaperButton = findViewById(R.id.wallpaper);
        backButton = findViewById(R.id.back);
        deleteButton = findViewById(R.id.delete);
        myCreationIcon = findViewById(R.id.mycreation);
        myCreationIcon.setVisibility(View.GONE);
        ImageView previewView = findViewById(R.id.shareimageview);
        // Uri.parse throws on a null string, so this screen needs the imageToShare-uri extra to be
        // present.
        Uri imagePathURI = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        previewView.setImageURI(imagePathURI);
        final Uri currentImageUri = Uri.parse(imagePath = "file://" + imagePathURI);
        InputStream imageStream = null;
        try {
            // If opening fails, imageStream stays null. decodeStream then returns null and
            // closeQuietly ignores the null, so onCreate carries on with no bitmap.
            imageStream = getContentResolver().openInputStream(currentImageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        this.bitmap = BitmapFactory.decodeStream(imageStream);
        IOUtils.closeQuietly(imageStream);
        // The share buttons use method references to the share methods, none of which reads the
        // clicked view.
        this.multipleButton.setOnClickListener(this::ShareImagetoanotherapp);
        this.instagramButton.setOnClickListener(this::Instagram);
        this.facebookButton.setOnClickListener(this::Facebook);
        // The wallpaper button gets a listener only when the image stream was opened; otherwise
        // tapping it does nothing.
        if (imageStream != null) {
            this.wallpaperButton.setOnClickListener(new WallpaperClickListener(this));
        }
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.deleteButton.setOnClickListener(new DeleteImageClickListener(this, currentImageUri));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is assigned in Loadads during onCreate, so it is set whenever onCreate has
        // finished.
        adView.destroy();
    }

    public void Loadads() {
        this.adContainer = this.findViewById(R.id.adMobView);
        adView = new AdView(this.getApplicationContext());
        // The ad unit id is read from stored preferences under CropViewBannerAdaptive, with the
        // value returned by adsimp.CropViewBannerAdaptivesss as the default.
        adView.setAdUnitId(SharedPref.getDefault(this.getApplicationContext(), SharedPref.CropViewBannerAdaptive, adsimp.CropViewBannerAdaptivesss()));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = ImageDisplayActivity.this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner size takes a width in density-independent pixels, so the pixel width
        // is divided by density. For example, 1080 pixels at density 2.75 gives 392.7, which the
        // cast truncates to 392.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

}
