/*
 * Lets the user crop an image given by URI, saves the crop as a PNG, and then goes back to the
 * home screen, sometimes through an interstitial ad. onCreate starts the ad request, hands the URI
 * to the crop view, lists two asset folders for the horizontal ratio strip, and wires the done and
 * back buttons. seteffect turns a position in that strip into an aspect ratio taken from
 * ratioValues. On done, saveBitmap picks a Temp folder by platform version, and File_Save_Function
 * writes the file and registers it with the media store.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter.Adapter_Effect;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Helper.helper_my;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.SharedPref;
import com.cyvaria.autocutoutbackgrounderaserandeditor.adsimp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.CropViewAdCallback;

public class CropView_auto extends AppCompatActivity {
    public RecyclerView ratioRecyclerView;
    public LinearLayout doneButton;
    /**
     * Filled by the Picasso target in onCreate once the image decodes, and still null before that
     * or if Picasso fails.
     */
    public Bitmap loadedBitmap;
    public Uri imageUri;
    public CropImageView cropImageView;
    public ImageView backButton;

    public RecyclerView.LayoutManager layoutManager;
    /**
     * Names listed from the crop_press and crop_unpress asset folders, passed to Adapter_Effect
     * with the unpressed list first. Both stay null if listing throws.
     */
    public String[] pressAssetNames, unpressAssetNames;

    public ProgressDialog progressDialog;
    // aspect ratios as "width,,height"; index 0 means free cropping
    public String[] ratioValues = {"0,,0", "1,,2", "16,,9", "3,,2", "3,,4", "4,,3", "5,,4", "9,,16",
            "840,,1197", "840,,1197", "16,,9", "1600,,617", "1600,,534", "1,,1", "4,,5",
            "800,,1200", "1600,,838", "1600,,838", "9,,16"};

    public Adapter_Effect effectAdapter;
    /**
     * Null until load() succeeds. The done handler checks it before trying to show it.
     */
    public InterstitialAd interstitialAd;


    /**
     * Writes the bitmap as PNG into the given directory under the name cut_out_N.png, where N is
     * the current time in milliseconds (for example cut_out_1765897200000.png).
     */
    public void File_Save_Function(Bitmap bitmap, File file) {

        File savedFile = new File(file, String.format("%s_%d.png", "cut_out", System.currentTimeMillis()));

        // Try-with-resources closes the stream on success and on failure. A false return from
        // compress is turned into an exception, so the same catch shows the toast.
        try (OutputStream fileOutputStream = new FileOutputStream(savedFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                throw new IOException("the picture was not written");
            }
        } catch (Exception e) {
            // Nothing was written, so nothing is registered.
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // The absolute path goes in the DATA column so the media store can find the new file. The
        // gallery refresh below runs only after a successful write.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "cut_out");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATA, savedFile.getAbsolutePath());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


        helper_my.refreshGallery(savedFile, getApplicationContext());

    }
    /**
     * Asks for an interstitial using the unit ID stored under the SplashInterstitial key. The ad
     * arrives asynchronously, so interstitialAd can still be null when done is tapped.
     */
    public void load() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);
        InterstitialAd.load(this, SharedPref.getDefault(getApplicationContext(), SharedPref.SplashInterstitial, adsimp.SplashInterstitialss()), adRequest,new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {

                interstitialAd = ad;
                // Inside this anonymous class, this is the load callback, not the activity.
                interstitialAd.setFullScreenContentCallback(new CropViewAdCallback(this));
            }

            // A failed load leaves interstitialAd null, so done goes straight to the home screen.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {


            }
        });
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_view_auto);
        load();
        cropImageView = findViewById(R.id.img1);
        doneButton =findViewById(R.id.doneic_auto);
        backButton = findViewById(R.id.id_image_Crop_back);
        ratioRecyclerView = findViewById(R.id.rv_ratio);

        // The caller must put the image URI into the intent as the string extra Auto_image_Uri.
        imageUri = Uri.parse(getIntent().getStringExtra("Auto_image_Uri"));
        cropImageView.setImageUriAsync(imageUri);

        // If listing fails, the arrays stay null and are still handed to the adapter below.
        try {
            pressAssetNames = getAssets().list("crop_press");
            unpressAssetNames = getAssets().list("crop_unpress");

        } catch (IOException e) {
            e.printStackTrace();
        }

        doneButton.setOnClickListener(view -> {
                // The crop follows the current crop window and any fixed ratio set by seteffect. A
                // null result is skipped by saveBitmap, and navigation still happens.
                Bitmap croppedBitmap = cropImageView.getCroppedImage();
                saveBitmap(croppedBitmap);

                // With ads on and an ad loaded, the ad is shown only when AdCounter is a multiple
                // of AdCount. For example, with AdCount 3 it shows at counter 0, 3 and 6. That
                // branch neither bumps the counter nor navigates here. An AdCount of 0 makes the %
                // throw ArithmeticException.
                if (SharedPref.getDefaultBoolean(getApplicationContext(), SharedPref.TotalShow, adsimp.AdsShow())) {

                        if (interstitialAd != null ) {
                        if (SharedPref.getDefaultInt(getApplicationContext(), SharedPref.AdCounter, adsimp.AdCounter()) % SharedPref.getDefaultInt(getApplicationContext(), SharedPref.AdCount, adsimp.AdCount())== 0) {
                            interstitialAd.show(this);

                        } else {
                            // Each skipped ad increments the stored counter by one, which moves it
                            // toward the next multiple.
                            SharedPref.setDefaultInt(CropView_auto.this, SharedPref.AdCounter, SharedPref.getDefaultInt(getApplicationContext(), SharedPref.AdCounter, adsimp.AdCounter()) + 1);
                            Intent main_home = new Intent(CropView_auto.this, MainHome.class);
                            main_home.putExtra("complete_crop", "complete_background");
                            // MainHome receives complete_crop set to complete_background. finish()
                            // removes the crop screen, so back from home does not return here.
                            startActivity(main_home);
                            finish();
                        }
                    } else {
                        SharedPref.setDefaultInt(CropView_auto.this, SharedPref.AdCounter, SharedPref.getDefaultInt(getApplicationContext(), SharedPref.AdCounter, adsimp.AdCounter()) + 1);
                        Intent main_home = new Intent(CropView_auto.this, MainHome.class);
                        main_home.putExtra("complete_crop", "complete_background");
                        startActivity(main_home);
                        finish();
                    }
                } else {
                    Intent main_home = new Intent(CropView_auto.this, MainHome.class);
                    main_home.putExtra("complete_crop", "complete_background");
                    startActivity(main_home);
                    finish();

                }


        });

        // Loads the same URI a second time, into loadedBitmap. A failure only shows a toast.
        Picasso.get().load(imageUri).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                loadedBitmap = bitmap;
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(CropView_auto.this, "failed picasso in cropview", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

        effectAdapter = new Adapter_Effect(this, unpressAssetNames, pressAssetNames);
        ratioRecyclerView.setAdapter(effectAdapter);

        // The ratio options scroll horizontally in a single row.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        ratioRecyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(view -> onBackPressed());

    }

    /**
     * Null or recycled bitmaps are skipped without any message. On Android 11 (R) and later the
     * file goes to the app-specific Pictures/Temp folder. Earlier versions use Temp at the root of
     * shared external storage, where mkdirs also creates any missing parents. The mkdir results
     * are ignored, so an existing folder is simply reused.
     */
    public void saveBitmap(Bitmap bitmap) {

        if (bitmap != null && !bitmap.isRecycled()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String iconsStoragePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "Temp";
                File sdIconStorageDir = new File(iconsStoragePath);
                sdIconStorageDir.mkdir();

                File_Save_Function(bitmap, sdIconStorageDir);

            } else {

                String iconsStoragePath = Environment.getExternalStorageDirectory() + "/Temp";
                File sdIconStorageDir = new File(iconsStoragePath);
                sdIconStorageDir.mkdirs();

                File_Save_Function(bitmap, sdIconStorageDir);

            }
        }


    }

    /**
     * Position 0 means free cropping. Any other position reads "w,,h" from ratioValues: for
     * example, position 2 gives "16,,9", which becomes setAspectRatio(16, 9). pos must be below
     * 19, the array length, or the lookup throws.
     */
    public void seteffect(int pos) {
        if (pos == 0) {
            cropImageView.setFixedAspectRatio(false);
            cropImageView.clearAspectRatio();
        } else {
            cropImageView.setFixedAspectRatio(true);

            String[] splitArray = ratioValues[pos].split(",,");
            cropImageView.setAspectRatio(Integer.parseInt(splitArray[0]), Integer.parseInt(splitArray[1]));
        }
    }


}
