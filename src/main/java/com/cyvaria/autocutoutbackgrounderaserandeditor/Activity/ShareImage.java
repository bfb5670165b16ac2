/*
 * Shows a saved image, offers ways to share it, and clears leftover temporary files each time the
 * screen is created. onCreate reads the image location from the launching intent, shows it,
 * decodes it into a bitmap, loads a banner ad, starts a looping bounce on the creation icon and
 * wires each button to a share method or to a listener object given this activity. The three share
 * methods send the same stored location through an ACTION_SEND chooser, turning it into a provider
 * content URI on API 23 and later. A back-press counter kept in shared preferences decides whether
 * back returns to the main screen or opens a rating dialog.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.AppClass;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.SharedPref;
import com.cyvaria.autocutoutbackgrounderaserandeditor.adsimp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import unnamed.MyCreationClickListener;
import unnamed.DeleteClickListener;
import unnamed.RateNoListener;
import unnamed.RateYesListener;
import unnamed.ShareImageBackListener;
import unnamed.WallpaperClickListener;

public class ShareImage extends AppCompatActivity  {
    public Animation bounceAnimation;
    public Bitmap bitmap;
    /**
     * Mirrors the value stored under the "count" preference: onCreate loads it and onBackPressed
     * increments and saves it, so the count survives across visits to this screen.
     */
    public int backPressCount = DEFAULT_VALUE;
    public ImageView myCreationImage;
    public String imageUri;
    public RelativeLayout facebookButton, instagramButton, wallpaperButton, deleteButton,multipleButton;
    public ImageView backButton;
    public AdView adView;
    public RelativeLayout adContainer;

    /**
     * Checks for the target app by asking the package manager for its package info, then sends the
     * image only to that package. If the lookup throws NameNotFoundException, the user gets a
     * toast instead of a chooser.
     */
    public void Facebook(View v) {
        boolean installed;
        try {
            ShareImage.this.getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = imageUri.replaceAll("file://", "");
                    Log.v(":::shareurl", "" + imageUri);
                    // The authority string must match the provider declared for the app, and
                    // getUriForFile throws IllegalArgumentException for paths outside the
                    // provider's configured roots; the outer catch only logs that case.
                    Uri uri = FileProvider.getUriForFile(ShareImage.this, "com.cyvaria.autocutoutbackgrounderaserandeditor.provider", new File(imageUri));
                    Intent photoPickerIntent = new Intent(Intent.ACTION_SEND);
                    photoPickerIntent.setType("image/*");
                    // Setting the package limits the chooser to that one app rather than every app
                    // that accepts images.
                    photoPickerIntent.setPackage("com.facebook.katana");
                    photoPickerIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the receiving app read the content URI without holding storage
                    // permission itself.
                    photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(photoPickerIntent, "Share to Facebook"));
                } else {
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setPackage("com.facebook.katana");
                        // Below API 23 the raw intent string is sent as is, with no provider
                        // conversion.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(share, "Share to Facebook"));
                    } catch (Exception e) {
                        Toast.makeText(ShareImage.this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(ShareImage.this, "Facebook App is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears leftover temporary data. It removes the media store entry of every file directly
     * inside the temporary folder, then deletes that folder recursively, then deletes the single
     * sign file. The loop does not descend into subdirectories, so nested files get no media
     * store call.
     */
    public void deleteTempFiles(String tempFolderPath, String signFilePath) {
        File dir = new File(tempFolderPath);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                File file = new File(dir, child);
                AppClass.deleteFileFromMediaStore(this, getContentResolver(), file);
            }
        }
        try {
            FileUtils.deleteDirectory(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File signFile = new File(signFilePath);
        if (signFile.exists()) {
            if (signFile.delete()) {
                Log.v(":::Shareimage", "sign Deleted Successfully");
            } else {
                Log.v(":::Shareimage", "sign not Deleted Successfully");
            }
        }
    }

    /**
     * Works the same way as the first share method, but checks for and targets a different package
     * and shows its own messages.
     */
    public void Instagram(View v) {
        boolean installed;
        try {
            ShareImage.this.getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = imageUri.replaceAll("file://", "");
                    Log.v(":::shareurl", "" + imageUri);
                    Uri uri = FileProvider.getUriForFile(ShareImage.this, "com.cyvaria.autocutoutbackgrounderaserandeditor.provider", new File(imageUri));
                    Intent photoPickerIntent = new Intent(Intent.ACTION_SEND);
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setPackage("com.instagram.android");
                    photoPickerIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(photoPickerIntent, "Share to Instagram"));
                } else {
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setPackage("com.instagram.android");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(share, "Share to Instagram"));
                    } catch (Exception e) {
                        Toast.makeText(ShareImage.this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(ShareImage.this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the banner in code: the ad unit id comes from the preference store, with the adsimp
     * value as its default, and the view is added to the container before the request is sent.
     */
    public void Loadads() {
        adContainer = findViewById(R.id.adMobView);
        String id = SharedPref.getDefault(getApplicationContext(), SharedPref.CropViewBannerAdaptive, adsimp.CropViewBannerAdaptivesss());
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(id);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Adaptive banner width in dp, taken from the current display
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The adaptive size needs the width in dp: for example 1080 px at density 2.75 gives
        // 392.7, which the int cast cuts to 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }


    public void ShareImagetoanotherapp(View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri = imageUri.replaceAll("file://", "");
                Log.v(":::shareurl", "" + imageUri);
                Uri uri = FileProvider.getUriForFile(ShareImage.this, "com.cyvaria.autocutoutbackgrounderaserandeditor.provider", new File(imageUri));
                Intent photoPickerIntent = new Intent(Intent.ACTION_SEND);
                photoPickerIntent.setType("image/*");
                photoPickerIntent.putExtra(Intent.EXTRA_STREAM, uri);
                photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(photoPickerIntent, "Share to"));
            } else {
                try {
                    Intent shareapp = new Intent(Intent.ACTION_SEND);
                    shareapp.setType("image/*");
                    Uri uri1 = Uri.parse(imageUri);
                    shareapp.putExtra(Intent.EXTRA_STREAM, uri1);
                    shareapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareapp, "Share to"));
                } catch (Exception e) {
                    Toast.makeText(ShareImage.this, "You can not share image to this app", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchMarket() {
        // The market scheme opens the store app directly for this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles the market URI; the same listing then opens as a
            // web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    @Override
    public void onBackPressed() {
        // The increment is saved before the check, so a press that leads away from the screen
        // still counts on the next visit.
        SharedPref.setInt(this, "count", ++backPressCount);
        // Example: a stored count of 4 is loaded in onCreate, the next back press makes it 5, and
        // the dialog appears instead of navigation.
        if (backPressCount == 5) {
            backPressCount = DEFAULT_VALUE;
            // The count is reset in memory and in storage, so the dialog comes back only after
            // five more presses.
            SharedPref.setInt(this, "count", DEFAULT_VALUE);
            try {
                final Dialog dialog = new Dialog(ShareImage.this);
                dialog.setContentView(R.layout.dialog_rate_app);
                // Not cancelable, so the dialog can only be closed through its own buttons; this
                // path does not finish the activity.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
                LinearLayout txtNo = dialog.findViewById(R.id.txtNo);
                LinearLayout txt_yes = dialog.findViewById(R.id.txt_yes);
                txtNo.setOnClickListener(new RateNoListener(this, dialog));
                txt_yes.setOnClickListener(new RateYesListener(this, ratingBar));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // All other presses go back to the main screen and close this activity so it is not
            // left on the back stack.
            startActivity(new Intent(ShareImage.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);
          Loadads();
        // Must run before any back press so the counter continues from the saved value rather than
        // from zero.
        backPressCount = SharedPref.getInt(this, "count", DEFAULT_VALUE);
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        // Besides the repeat count, onAnimationEnd restarts the same animation, which keeps the
        // icon bouncing.
        bounceAnimation.setRepeatCount(Animation.INFINITE);
        ImageView imageView = findViewById(R.id.shareimageview);
        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        wallpaperButton = findViewById(R.id.wallpaper);
        multipleButton = findViewById(R.id.multiple);
        backButton = findViewById(R.id.back);
        deleteButton = findViewById(R.id.delete);
        myCreationImage = findViewById(R.id.mycreation);
        myCreationImage.startAnimation(bounceAnimation);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myCreationImage.startAnimation(bounceAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ImageView shareImageView = findViewById(R.id.shareimageview);
        InputStream input = null;
        // This extra is the only source of the image; the preview, the decoded bitmap and all
        // share methods use this one string.
        imageUri = getIntent().getStringExtra("imageToShare-uri");
        Uri imgUri = Uri.parse(imageUri);
        shareImageView.setImageURI(imgUri);
        try {
            // If opening fails, the exception is only logged and input stays null.
            input = ShareImage.this.getContentResolver().openInputStream(Uri.parse(imageUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Decodes the whole image into the bitmap field before the stream is closed.
        bitmap = BitmapFactory.decodeStream(input);
        // Ignores a null stream and swallows close errors, so this line is reached safely after a
        // failed open.
        IOUtils.closeQuietly(input);

        multipleButton.setOnClickListener(this::ShareImagetoanotherapp);
        instagramButton.setOnClickListener(this::Instagram);
        facebookButton.setOnClickListener(this::Facebook);

        backButton.setOnClickListener(new ShareImageBackListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));


        // input still refers to the closed stream; non-null here just means the open succeeded, so
        // the wallpaper button is wired only when the image could be read.
        if (input != null) {
            wallpaperButton.setOnClickListener(new WallpaperClickListener(this));
        }
        myCreationImage.setOnClickListener(new MyCreationClickListener(this));

        // On API 30 and later the temp folder and sign file sit in the app's own pictures
        // directory; on older versions they sit at the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deleteTempFiles(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Temp", getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                    "/sign.png");
        } else {
            deleteTempFiles(Environment.getExternalStorageDirectory() + "/Temp",
                    Environment.getExternalStorageDirectory() + "/sign.png");
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Starting value and reset value of the back-press counter.
     */
    public static final int DEFAULT_VALUE = 0;
}
