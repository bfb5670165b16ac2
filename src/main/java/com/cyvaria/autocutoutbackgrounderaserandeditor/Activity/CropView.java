/*
 * Screen that opens a picture given as a URI string and scales it to roughly fit the display. It
 * hosts a FreeCropView, sized to that picture, in which the user draws an outline. When done is
 * tapped and storage access is granted, the outline points read from FreeCropView become a blurred
 * filled path. The picture is drawn through that path, keeping either the inside or the outside,
 * and is shown in our_image before ShowResultRunnable is posted. Rotate and reset rebuild the crop
 * view, a banner and an interstitial ad are loaded on creation, and saveBitmap writes a PNG and
 * records its URI in savedUri.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Helper.helper_my;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.SharedPref;
import com.cyvaria.autocutoutbackgrounderaserandeditor.adsimp;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AdFullScreenCallback;
import unnamed.CloseClickListener;
import unnamed.ShowResultRunnable;

public class CropView extends AppCompatActivity implements View.OnClickListener {


    /**
     * Start as the decoded size, then onCreate overwrites them with the fitted display size passed
     * to createScaledBitmap.
     */
    public int mImageHeight,mImageWidth;  //保存图片的宽高


    /**
     * Set only on the stream-decode path; afterwards bitmap is replaced by scaled and rotated
     * copies while this keeps the decoded picture.
     */
    public Bitmap original_bitmap;
    /**
     * Working picture: scaled in onCreate, rotated by rotateic, used by setlayout for the crop
     * area size and drawn by drawMaskedBitmap.
     */
    public Bitmap bitmap;

    public RelativeLayout crop_layout;
    public ImageView our_image;

    public RelativeLayout rootRelative;
    public int rotation = 0;
    /**
     * Screen size in pixels from onCreate; drawMaskedBitmap sizes its mask by these rather than by
     * the picture.
     */
    public int width, height;

    //ad
    public AdView adView;

    //closepopup
    public RelativeLayout closeLayout;
    public ImageView closeImageView;

    //ProgressDialog
    public ProgressDialog progrssdailog;

    //ad
    public RelativeLayout adContainer;
    public InterstitialAd interstitialAd;
    /**
     * File URI of the last PNG written by File_Save_Function; set to null when a write fails.
     */
    public Uri savedUri;


    /**
     * True only when both write and read external storage are granted; the done button checks this
     * before cropping.
     */
    public static boolean checkPermission(Context context) {
        int WExstorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int RExstorage = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        return WExstorage == PackageManager.PERMISSION_GRANTED &&
                RExstorage == PackageManager.PERMISSION_GRANTED;
    }

    // Request the external storage permissions
    public static void requestPermission(Activity context, int PERMISSION_REQUEST_CODE) {
        // The done button passes 100 as the request code, and no crop happens on that tap.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * A matrix-based createBitmap sizes the result to the rotated bounds, so 90 degrees swaps the
     * sides; for example, 400x300 becomes 300x400.
     */
    public static Bitmap rotateset(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitMap;
    }

    /**
     * The name uses the current time in milliseconds, so a later save does not replace an earlier
     * file.
     */
    public void File_Save_Function(Bitmap bitmap, File pathdir) {
        // Produces names such as cut_out_ followed by the millisecond count and .png, inside
        // pathdir.
        File file = new File(pathdir,
                String.format("%s_%d.png","cut_out", System.currentTimeMillis()));

        // Try-with-resources closes the stream on both paths, and a false result from compress is
        // turned into an IOException so the catch block handles it.
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                throw new IOException("the picture was not written");
            }
        } catch (Exception e) {
            // Nothing was written: nothing is registered, and no picture is handed on.
            savedUri = null;
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs only once the picture is written, so savedUri points at a file that exists.
        ContentValues image = new ContentValues(3);
        image.put(MediaStore.Images.Media.TITLE, "cut_out");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The DATA column carries the absolute path of the written file.
        image.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        savedUri = Uri.fromFile(file.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

        helper_my.refreshGallery(file, getApplicationContext());

    }


    /**
     * Builds an adaptive banner, takes its ad unit from SharedPref with a default from adsimp, and
     * adds it to adMobView. The size must be set before loadAd.
     */
    public void Loadads() {

        adContainer = findViewById(R.id.adMobView);
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(SharedPref.getDefault(getApplicationContext(), SharedPref.CropViewBannerAdaptive, adsimp.CropViewBannerAdaptivesss()));
        Log.d("banner", "Loadads: " + SharedPref.getDefault(getApplicationContext(), SharedPref.CropViewBannerAdaptive, adsimp.CropViewBannerAdaptivesss()));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, for example 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.


        adView.loadAd(adRequest);
    }

    /**
     * Loads a full-screen ad. On success it is kept in interstitialAd; a failure is ignored and
     * leaves interstitialAd null.
     */
    public void load() {
        AdRequest adRequest

                = new AdRequest.Builder().build();
        RequestConfiguration requestConfiguration
                = new RequestConfiguration
                .Builder()
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        InterstitialAd
                .load(this, SharedPref.getDefault(getApplicationContext(), SharedPref.SplashInterstitial, adsimp.SplashInterstitialss), adRequest,

                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(
                                    @NonNull InterstitialAd ad)
                            {
                                interstitialAd = ad;
                                // Inside the anonymous callback, this is the load callback object,
                                // not the activity.
                                ad.setFullScreenContentCallback(new AdFullScreenCallback(this));
                            }

                            @Override
                            public void onAdFailedToLoad(
                                    @NonNull LoadAdError loadAdError)
                            {

                            }
                        });
    }

    /**
     * Draws the rootRelative layout at its measured size into a new bitmap. Any exception, such as
     * a zero measured size, makes it return null.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout rl = findViewById(R.id.rootRelative);
            // The background stays transparent after this call, so the view keeps that change.
            rl.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(rl.getMeasuredWidth(), rl.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            rl.draw(c);

        } catch (Exception e) {
        }
        return bitmap;
    }


    /**
     * Ads are set up before the picture is read, so adView exists even when the method finishes
     * early, which onDestroy depends on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_view);
        Loadads();
        load();

        // The caller passes the picture's URI as a string under the key image_Uri.
        String uriString = getIntent().getStringExtra("image_Uri");
        Uri uri = Uri.parse(uriString);
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            // A stream that cannot be decoded leaves bitmap null, which the check below handles.
            IOUtils.closeQuietly(inputStream);
            original_bitmap = bitmap;
            if (bitmap != null) {
                mImageWidth = bitmap.getWidth();
                mImageHeight = bitmap.getHeight();
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "file not found Cropview", Toast.LENGTH_SHORT).show();
            Picasso.get()
                    .load(uri)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap loaded, Picasso.LoadedFrom from) {
                            bitmap = loaded;
                            mImageWidth = loaded.getWidth();
                            mImageHeight = bitmap.getHeight();
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            Toast.makeText(CropView.this, "failed picasso in cropview", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
            e.printStackTrace();
        }
        if (bitmap == null) {
            // Neither the stream nor Picasso gave a picture, so there is nothing to crop.
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        crop_layout = findViewById(R.id.crop_it);
        findViewById(R.id.resetic).setOnClickListener(this);
        findViewById(R.id.doneic).setOnClickListener(this);

        closeLayout = findViewById(R.id.closeView);
        closeImageView = findViewById(R.id.CloseView);

        our_image = findViewById(R.id.our_image);


        findViewById(R.id.rotateic).setOnClickListener(this);
        rootRelative = findViewById(R.id.activity_crop_view);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        float density = getResources().getDisplayMetrics().density;
        // Example: 1080x2200 at density 3 gives screenWidth 1077, margin 180 and screenHeight
        // 2020.
        int screenWidth = width - (int) density;
        int value = 60;
        int margin = (int) (value * density);
        int screenHeight = height - margin;

        // Grows the picture when both sides are under the limits; otherwise shrinks it in 10%
        // steps until both fit.
        if ((mImageWidth < screenWidth) && (mImageHeight < screenHeight))
        {
            while (true)
            {
                // Grows by 10% while both sides are under the limits, so the last step can
                // overshoot. Example: width 500 against 1077 goes 550, 605 … 972, 1069. Truncation
                // each step drifts the aspect ratio slightly; a side under 10 px grows by 1 px, so
                // a tiny picture still ends the loop.
                if (((mImageWidth < screenWidth - 20) && (mImageHeight < screenHeight)))
                {
                    mImageWidth = Math.max(mImageWidth + 1, (int) ((mImageWidth) * (1.1)));
                    mImageHeight = Math.max(mImageHeight + 1, (int) ((mImageHeight) * (1.1)));
                    System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
                } else break;
            }
            // Resamples the picture once to the fitted size, with filtering.
            bitmap = Bitmap.createScaledBitmap(bitmap, mImageWidth, mImageHeight, true);
            System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
        }
        else
        {
            while (true)
            {
                if ((mImageWidth > screenWidth) || (mImageHeight > screenHeight))
                {
                    // Example: 3000x4000 against 1077x2020 takes ten steps to reach 1044x1392,
                    // with truncation on each step.
                    mImageWidth = (int) ((mImageWidth) * (0.9));
                    mImageHeight = (int) ((mImageHeight) * (0.9));
                    System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
                } else break;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, mImageWidth, mImageHeight, true);
            System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
        }

        // setlayout needs crop_layout and the scaled bitmap, so it must come after both are set.
        setlayout();
//close_button onclick
        closeImageView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.doneic:

                if (checkPermission(CropView.this)) {

                    // An empty point list means no outline has been drawn yet.
                    if(FreeCropView.points.size() ==0)
                    {
                        Snackbar snackbar = Snackbar.make(rootRelative,"Please Select Crop",Snackbar.LENGTH_SHORT);
                        // snackbar_text is the Material id of the snackbar's message view,
                        // recoloured white here.
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                    else
                    {
                        // Decides whether the inside or the outside of the outline is kept in
                        // drawMaskedBitmap.
                        boolean boolvalue = FreeCropView.isCropInside();
                        System.out.println("boolean_value" + boolvalue);
                        drawMaskedBitmap(boolvalue);
                        progrssdailog = ProgressDialog.show(this, "Please Wait", "Image is saving");


                        // The progress dialog is shown first, and the result step runs 100 ms
                        // later on this thread's looper.
                        new Handler()
                                .postDelayed(new ShowResultRunnable(this), 100);
                    }


                } else {
                    requestPermission(CropView.this, 100);
                }


                break;
            case R.id.resetic:
                // Clears any masked result and rebuilds the crop view around the same bitmap.
                our_image.setImageBitmap(null);
                setlayout();
                break;


            case R.id.closeView:
                closeLayout.setVisibility(View.GONE);
                break;

            case R.id.rotateic:

                rotation = 90;
                // Each tap rotates the current bitmap another 90 degrees, so the sides swap, for
                // example 1044x1392 to 1392x1044, and setlayout resizes crop_layout to match.
                bitmap = rotateset(bitmap, 90);
                our_image.setImageBitmap(null);
                setlayout();
                break;
        }

    }


    /**
     * Needs a non-empty point list, since it reads point 0; onClick checks the size first.
     */
    public void drawMaskedBitmap(boolean boolvalue) {
        // The mask has the screen's size, so the picture at (0,0) and the outline share one
        // coordinate space from the top-left corner.
        Bitmap bitmapMask = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(bitmapMask);

        Paint p = new Paint();
        // The 40 px blur softens the path's alpha edge, so the cut fades instead of ending
        // sharply.
        p.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        p.setAntiAlias(true);
        Path path = new Path();
        // The path starts at point 0 and joins every point in order. The default fill style closes
        // the outline when it is drawn.
        path.moveTo(FreeCropView.points.get(0).x, FreeCropView.points.get(0).y);
        for (int i = 0; i < FreeCropView.points.size(); i++) {
            path.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        }
        System.out.println("points" + FreeCropView.points.size());
        canvas.drawPath(path, p);
        // SRC_IN keeps the picture only where the path has alpha, SRC_OUT only where it has none.
        if (boolvalue){
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));}
        else
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // Drawn at (0,0) at the picture's own size, because crop_layout was sized to that size in
        // setlayout.
        canvas.drawBitmap(bitmap, 0, 0, p);
        our_image.setImageBitmap(bitmapMask);
    }

    /**
     * Makes crop_layout exactly the bitmap's pixel size, then swaps in a fresh FreeCropView for
     * the current bitmap.
     */
    public void setlayout() {


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) crop_layout.getLayoutParams();
        params.height = bitmap.getHeight();
        params.width = bitmap.getWidth();

        crop_layout.setLayoutParams(params);

        // The new crop view replaces the old one, with its outline.
        crop_layout.removeAllViews();
        FreeCropView cropView = new FreeCropView(this, bitmap);
        crop_layout.addView(cropView);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is set here because Loadads runs at the start of onCreate, before any early
        // finish.
        adView.destroy();

    }

    /**
     * Does nothing for a null or recycled bitmap; otherwise picks the Temp folder by Android
     * version and saves into it.
     */
    public void saveBitmap(Bitmap bm) {

        File file;
        if (bm != null && !bm.isRecycled()) {
            // From Android 11 the file goes to the app's own Pictures/Temp, which
            // getExternalFilesDir returns, so mkdir only adds Temp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "Temp");
                file.mkdir();
                File_Save_Function(bm, file);

            } else {

                // On older versions Temp sits at the root of shared external storage, and mkdirs
                // creates any missing parents.
                file = new File(Environment.getExternalStorageDirectory() + "/" + "Temp");
                file.mkdirs();
                File_Save_Function(bm, file);

            }

        }

    }


}
