/*
 * Shows a picked picture in a ScaleImageView inside the paintlayout and lets the user zoom, erase
 * by brush, or auto-erase by threshold, with the mode held in three static flags that the tool
 * buttons set and mirror in their icons. onCreate either decodes the picture from a content Uri or
 * queues an AutoCropPostRunnable, then sizes paintlayout to the screen width and the height minus
 * 120 dp. Its seek bars pass brush size, offset distance and threshold to whichever image view the
 * imageview field holds at that moment. startProcessingAsyncBlur hides the tools and hands off to
 * startProcessingAsync, which cuts the picture in the background and swaps in a new image view.
 * saveImage shows a progress dialog and posts SaveDelayedRunnable, while saveBitmap and
 * File_Save_Function write a PNG and register it with the gallery.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Helper.helper_my;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ScaleImageView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.SharedPref;
import com.cyvaria.autocutoutbackgrounderaserandeditor.adsimp;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import unnamed.EraserBackButtonListener;
import unnamed.SaveDelayedRunnable;
import unnamed.ExitNoListener;
import unnamed.RedoButtonListener;
import unnamed.FullScreenCallback;
import unnamed.ExitYesListener;
import unnamed.PreDrawLayoutListener;
import unnamed.AutoCropPostRunnable;
import unnamed.UndoButtonListener;

public class ImageSelectionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this activity; onPostExecute rebuilds it only when allredpath is
     * empty or it is null, and otherwise keeps the previous one.
     */
    public static Bitmap RedCutBit;
    public final Context context = this;
    public ProgressDialog progressDialog;
    public Uri savedImageUri;
    public static boolean Auto_Erase;
    public ScaleImageView imageview;
    public Bitmap cachedBitmap;
    public Activity_ImageCutter imageCutter;
    public Bitmap originalBitmap;

    /**
     * Size of the blank bitmap that onPostExecute creates for RedCutBit; both must be above zero
     * by then, because Bitmap.createBitmap rejects a zero or negative size.
     */
    public static int bitwidth;
    public static int bitheight;
    public LinearLayout progressLayout, upperToolLayout, bottomToolLayout;
    public RelativeLayout seekbarLayout;
    public AdView adView;
    public Uri imageUri = null;
    public Activity_CustomBrush brushView;
    public ImageView brushButton, eraserButton, zoomButton, autoEraseButton;
    public SeekBar brushSeekBar, distanceSeekBar, thresholdSeekBar;
    public Bitmap copyBitmap;
    public Bitmap resultBitmap;
    public Bitmap maskSourceBitmap;
    public static Bitmap redBitmap;
    /**
     * Static, so a new instance of the activity starts in the mode last picked; onCreate reads
     * them to choose which button icons to show. Zoom is the starting mode.
     */
    public static boolean flag_zoom = true, flag_erase = true;
    public int thresholdValue;
    public int offsetDistance;
    public int brushSize;
    public RelativeLayout adsGoneLayout, adContainer, thresholdLayout, bottomLayout;
    /**
     * Each point's pixel is set transparent in the RedCutBit that onPostExecute builds, so every
     * point must lie inside bitwidth by bitheight, or setPixel throws.
     */
    public static ArrayList<PointF> allredpath = new ArrayList<PointF>();
    public InterstitialAd interstitialAd;
    public Target fallbackTarget;

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. It wraps its content, and
     * the transparent background leaves only the layout's own drawing visible.
     */
    public void DialogBoxClass_Back() {
        final Dialog dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_back);
        // The No listener gets the dialog and the Yes listener gets the activity.
        dialog.findViewById(R.id.dialogButton_no).setOnClickListener(new ExitNoListener(dialog));
        dialog.findViewById(R.id.dialogButtonyes).setOnClickListener(new ExitYesListener(this));
        dialog.show();
    }

    /**
     * Writes the bitmap as a PNG at quality 100 into the directory file, which must already exist.
     * On success it records the file Uri in savedImageUri, adds a MediaStore row that points at
     * the file path, and asks helper_my to refresh the gallery; on failure savedImageUri becomes
     * null and a toast is shown.
     */
    public void File_Save_Function(Bitmap bitmap, File file) {
        // The name is cut_out_ followed by the current time in milliseconds, so a later save gets
        // a name of its own.
        File savedFile = new File(file, String.format("%s_%d.png", "cut_out", System.currentTimeMillis()));
        // This is set when the stream cannot be opened or the picture is not written.
        boolean writeFailed = false;
        try {
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(savedFile);
            } catch (Exception e) {
                outputStream = null;
                writeFailed = true;
            }
            if (outputStream != null) {
                try {
                    // compress returns false when it cannot encode the bitmap, so negating it
                    // gives the failure flag.
                    writeFailed = !bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } catch (Exception e) {
                    writeFailed = true;
                } finally {
                    try {
                        // Closing in finally releases the stream whether compress returned or
                        // threw.
                        outputStream.close();
                    } catch (Throwable unused) {
                    }
                }
            }
        } catch (Throwable th) {
        }
        // Nothing was written, so nothing is registered and no picture is handed on.
        if (writeFailed) {
            this.savedImageUri = null;
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // This registration and the savedImageUri assignment run once the picture is written.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "cut_out");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATA, savedFile.getAbsolutePath());
        // savedImageUri is a file Uri built from the path, not the Uri that the insert below
        // returns.
        this.savedImageUri = Uri.fromFile(savedFile.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        helper_my.refreshGallery(savedFile, this.context);
    }

    /**
     * Builds the banner in code and adds it to the adMobView container. The ad unit comes from
     * SharedPref, with the adsimp value as the default when none is stored.
     */
    public void Loadads() {
        adContainer = findViewById(R.id.adMobView);
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(SharedPref.getDefault(getApplicationContext(), SharedPref.CropViewBannerAdaptive, adsimp.CropViewBannerAdaptivesss()));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The adaptive size takes the width in dp, that is, pixels divided by density: 1080 px at
        // density 2.625 gives 411.43, cut to 411. The size has to be set before loadAd.
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
        adView.loadAd(adRequest);
    }

    /**
     * If the brush panel is showing, this hides it, resets the brush icon and leaves the mode as
     * it was. If not, it shows the panel and switches to brush erasing: it clears zoom and
     * auto-erase, resets the eraser and zoom icons, tells the image view that erasing is on, and
     * calls the same two resize methods as the eraser button in onClick.
     */
    public void SLider_Show(View view) {
        thresholdLayout.setVisibility(View.INVISIBLE);
        ImageView button = findViewById(R.id.brush);
        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            seekbarLayout.setVisibility(View.INVISIBLE);
            button.setImageResource(R.drawable.cut_brush);
            return;
        }
        seekbarLayout.setVisibility(View.VISIBLE);
        button.setImageResource(R.drawable.cut_brush_1);
        thresholdLayout.setVisibility(View.INVISIBLE);
        flag_zoom = false;
        flag_erase = true;
        Auto_Erase = false;
        eraserButton.setImageResource(R.drawable.cut_eraser);
        zoomButton.setImageResource(R.drawable.cut_zoom);
        imageview.setbooleanflag_erase(flag_erase);
        thresholdLayout.setVisibility(View.INVISIBLE);
        autoEraseButton.setBackgroundResource(R.drawable.cut_auto_erase);
        imageview.resizePontCircle_OffsetCircle();
        imageview.ResizeDustanceOffset();
    }

    /**
     * Always switches to auto-erase and hides the brush panel. Only then does it toggle the
     * threshold panel, so closing that panel still leaves auto-erase on.
     */
    public void ThresholdVisible(View view) {
        flag_zoom = false;
        flag_erase = false;
        Auto_Erase = true;
        eraserButton.setImageResource(R.drawable.cut_eraser);
        zoomButton.setImageResource(R.drawable.cut_zoom);
        imageview.resizePontCircle_OffsetCircle();
        imageview.ResizeDustanceOffset();
        imageview.setimageInvisible();
        seekbarLayout.setVisibility(View.INVISIBLE);
        brushButton.setImageResource(R.drawable.cut_brush);
        if (thresholdLayout.getVisibility() == View.INVISIBLE) {
            thresholdLayout.setVisibility(View.VISIBLE);
            autoEraseButton.setBackgroundResource(R.drawable.cut_auto_erase_1);
            return;
        }
        thresholdLayout.setVisibility(View.INVISIBLE);
        seekbarLayout.setVisibility(View.INVISIBLE);
        autoEraseButton.setBackgroundResource(R.drawable.cut_auto_erase);
    }

    /**
     * Loads a full-screen interstitial with the unit id taken from SharedPref, falling back to
     * adsimp. Only a successful load fills interstitialAd; after a failure it keeps whatever it
     * held before, which starts as null.
     */
    public void loadss() {
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        String adUnitId = SharedPref.getDefault(getApplicationContext(), SharedPref.SplashInterstitial, adsimp.SplashInterstitialss);
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                // Here this is the load callback object, not the activity.
                interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Back never closes the screen directly; only the Yes button of the dialog acts on the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DialogBoxClass_Back();
    }

    /**
     * Only the zoom and eraser buttons are registered with this listener in onCreate. Each branch
     * turns on one mode, clears the other two flags, highlights its own icon and hides the
     * threshold panel; zoom also hides the brush panel.
     */
    @Override
    public void onClick(View view) {
        if (this.zoomButton.equals(view)) {
            flag_zoom = true;
            flag_erase = false;
            Auto_Erase = false;
            this.zoomButton.setImageResource(R.drawable.cut_zoom_two);
            this.eraserButton.setImageResource(R.drawable.cut_eraser);
            this.brushButton.setImageResource(R.drawable.cut_brush);
            this.seekbarLayout.setVisibility(View.INVISIBLE);
            this.thresholdLayout.setVisibility(View.INVISIBLE);
            this.autoEraseButton.setBackgroundResource(R.drawable.cut_auto_erase);
            this.imageview.setbooleanflag_zoom(flag_zoom);
        } else if (this.eraserButton.equals(view)) {
            flag_zoom = false;
            flag_erase = true;
            Auto_Erase = false;
            this.eraserButton.setImageResource(R.drawable.cut_eraser_2);
            this.zoomButton.setImageResource(R.drawable.cut_zoom);
            this.imageview.setbooleanflag_erase(flag_erase);
            this.thresholdLayout.setVisibility(View.INVISIBLE);
            this.autoEraseButton.setBackgroundResource(R.drawable.cut_auto_erase);
            this.imageview.resizePontCircle_OffsetCircle();
            this.imageview.ResizeDustanceOffset();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_selection);
        adsGoneLayout = findViewById(R.id.adsgone);
        adsGoneLayout.setVisibility(View.VISIBLE);
        Loadads();
        loadss();
        brushButton = findViewById(R.id.brush);
        brushSeekBar = findViewById(R.id.seek);
        distanceSeekBar = findViewById(R.id.seek_distance);
        thresholdSeekBar = findViewById(R.id.seek_thresold);
        thresholdLayout = findViewById(R.id.Threshold_layout);
        thresholdLayout.setVisibility(View.INVISIBLE);
        // The field names follow their use in onClick: zoomButton is the view with id draw and
        // eraserButton is the view with id zoom.
        zoomButton = findViewById(R.id.draw);
        eraserButton = findViewById(R.id.zoom);
        autoEraseButton = findViewById(R.id.auto_eraseic);
        seekbarLayout = findViewById(R.id.seekbar_layout);
        seekbarLayout.setVisibility(View.INVISIBLE);
        ImageButton undoButton = findViewById(R.id.undo);
        ImageButton backButton = findViewById(R.id.back);
        ImageButton redoButton = findViewById(R.id.redo);
        this.progressLayout = findViewById(R.id.layprogres);
        this.brushView = findViewById(R.id.id_brusview);
        this.upperToolLayout = findViewById(R.id.id_linear_upperTool);
        this.bottomToolLayout = findViewById(R.id.id_bottomTool);
        this.bottomLayout = findViewById(R.id.id_relativexxxx);
        undoButton.setOnClickListener(new UndoButtonListener(this));
        redoButton.setOnClickListener(new RedoButtonListener(this));
        backButton.setOnClickListener(new EraserBackButtonListener(this));
        // In Android, setOnClickListener makes the view clickable even with a null listener, so
        // while the progress layout shows it takes the taps and they do not reach the views
        // beneath.
        this.progressLayout.setOnClickListener(null);
        zoomButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        zoomButton.setImageResource(R.drawable.cut_zoom_two);
        // Both extras default to 2, so only an explicit 0 for Auto_crop or 1 for manual_crop picks
        // a path, and Auto_crop wins when both are given. With neither, no bitmap is loaded and no
        // image view is created below.
        int intExtra = getIntent().getIntExtra("manual_crop", 2);
        if (getIntent().getIntExtra("Auto_crop", 2) == 0) {
            // post queues the runnable on the main thread, so it runs after onCreate has finished.
            brushView.post(new AutoCropPostRunnable(this));
        } else if (intExtra == 1) {
            if (getIntent().getStringExtra("image_Uri") != null) {
                imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
            } else {
                Toast.makeText(context, "selected image is null", Toast.LENGTH_SHORT).show();
            }
            if (imageUri == null) {
                Toast.makeText(context, "selected image is null", Toast.LENGTH_SHORT).show();
            }
            try {
                if (imageUri != null) {
                    // openInputStream throws FileNotFoundException when the Uri cannot be opened,
                    // which leads to the Picasso path. decodeStream returns null for data that is
                    // not a picture and decodes at full size.
                    InputStream openInputStream = getContentResolver().openInputStream(imageUri);
                    this.originalBitmap = BitmapFactory.decodeStream(openInputStream);
                    IOUtils.closeQuietly(openInputStream);
                    if (this.originalBitmap == null) {
                        // Not a picture: there is nothing to erase.
                        Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                }
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "file not found imageselecytion", Toast.LENGTH_SHORT).show();
                // Picasso delivers the bitmap asynchronously, after onCreate has passed the
                // imageview check below, so the ScaleImageView is created when it arrives. The
                // field keeps the target, which Picasso holds only weakly.
                Picasso.get().load(imageUri).into(fallbackTarget = new Target() {
                    @Override
                    public void onBitmapFailed(Exception exc, Drawable drawable) {
                        Toast.makeText(ImageSelectionActivity.this, "failed picasso imn image selection", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        Toast.makeText(ImageSelectionActivity.this, "onbitmaploaded image selection", Toast.LENGTH_SHORT).show();
                        originalBitmap = bitmap;
                        imageview = new ScaleImageView(ImageSelectionActivity.this, bitmap);
                        ((RelativeLayout) findViewById(R.id.paintlayout)).addView(imageview, 0);
                        imageview.setBackgroundColor(Color.TRANSPARENT);

                    }
                });
                Log.v(":::error", e.getMessage());
                e.printStackTrace();
            }
        }
        // Everything from here runs on both loading paths.
        final RelativeLayout paintLayout = findViewById(R.id.paintlayout);
        // Full screen hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int layoutWidth = displayMetrics.widthPixels;
        // The layout gets the screen height minus 120 dp: for 2340 px at density 3 that is 2340 -
        // 360 = 1980 px.
        final int layoutHeight = displayMetrics.heightPixels - (int) (getResources().getDisplayMetrics().density * 120.0f);
        paintLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the size is set once, before
                // the first frame; returning true lets that frame draw.
                paintLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                paintLayout.getLayoutParams().width = layoutWidth;
                paintLayout.getLayoutParams().height = layoutHeight;
                paintLayout.requestLayout();
                return true;
            }
        });
        // Clears the views declared in XML before the image view is added at index 0. A view that
        // Picasso adds later arrives after this call and is not removed.
        paintLayout.removeAllViews();
        if (this.originalBitmap != null) {
            imageview = new ScaleImageView(this, this.originalBitmap);
            paintLayout.addView(imageview, 0);
            imageview.setBackgroundColor(Color.TRANSPARENT);
        }
        brushSeekBar.setMax(100);
        // The progress is set before the listener is attached, so the starting value of 30 is not
        // sent to the image view, and brushSize stays 0 until the bar is moved. The same holds for
        // the other two bars.
        brushSeekBar.setProgress(30);
        brushSeekBar.setVisibility(View.VISIBLE);
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushSize = progress;
                // The listener reads the imageview field each time it fires, so it drives
                // whichever view was most recently put there, including ones made by Picasso or
                // onPostExecute.
                imageview.setBrushSize(brushSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        distanceSeekBar.setMax(200);
        distanceSeekBar.setProgress(100);
        distanceSeekBar.setVisibility(View.VISIBLE);
        distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Range 50 to 250: progress 0 gives 50, the starting progress of 100 gives 150,
                // and the maximum of 200 gives 250.
                offsetDistance = progress + 50;
                imageview.setOffsetDistanceSize(offsetDistance);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Threshold range is 0 to 50, starting at 20.
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(20);
        thresholdSeekBar.setVisibility(View.VISIBLE);
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                thresholdValue = progress;
                imageview.sethresoldSize(thresholdValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // These checks override the zoom icon set earlier, following the static flags from any
        // earlier use; zoom wins over erase, and erase over auto-erase.
        if (flag_zoom) {
            zoomButton.setImageResource(R.drawable.cut_zoom_two);
            eraserButton.setImageResource(R.drawable.cut_eraser);
            autoEraseButton.setBackgroundResource(R.drawable.cut_auto_erase);
        } else if (flag_erase) {
            zoomButton.setImageResource(R.drawable.cut_zoom);
            eraserButton.setImageResource(R.drawable.cut_eraser_2);
            autoEraseButton.setBackgroundResource(R.drawable.cut_auto_erase);
        } else if (Auto_Erase) {
            zoomButton.setImageResource(R.drawable.cut_zoom);
            eraserButton.setImageResource(R.drawable.cut_eraser);
            autoEraseButton.setBackgroundResource(R.drawable.cut_auto_erase_1);
        }

        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner created in Loadads.
        adView.destroy();
    }

    /**
     * Does nothing for a null or recycled bitmap. From Android R on it saves to a Temp folder
     * inside the app's own external Pictures directory, and earlier to a Temp folder at the root
     * of shared storage. Then the gallery is refreshed for the folder as well as for the file.
     */
    public void saveBitmap(Bitmap bitmap) {
        File file;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        + "/Temp");
                // mkdir creates a single level; getExternalFilesDir creates the Pictures directory
                // itself, so that one level is enough. The older path uses mkdirs.
                file.mkdir();
            } else {
                file = new File(Environment.getExternalStorageDirectory()
                        + "/Temp");
                file.mkdirs();
            }
            File_Save_Function(bitmap, file);
            helper_my.refreshGallery(file, this.context);
        }
    }

    /**
     * The resize step runs only when sendvalue returns true. The dialog is kept in a field so that
     * it can still be reached after this method returns, and SaveDelayedRunnable is posted to run
     * 1000 ms later on the main thread.
     */
    public void saveImage(View view) {
        if (imageview.sendvalue()) {
            imageview.ResizeBitmap();
        }
        this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is Processing");
        new Handler().postDelayed(new SaveDelayedRunnable(this), 1000);
    }

    public void showSlider(View view) {
        View findViewById = findViewById(R.id.brush);
        this.thresholdLayout.setVisibility(View.INVISIBLE);
        this.brushSeekBar.setVisibility(View.VISIBLE);
        // The listener from onCreate is still attached at this point, so when the bar held another
        // value, say 70, setProgress(30) sends 30 to the image view through that listener. If the
        // bar already holds 30, nothing fires. The new listener then replaces it.
        this.brushSeekBar.setMax(100);
        this.brushSeekBar.setProgress(30);
        this.brushSeekBar.setVisibility(View.VISIBLE);
        this.brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushSize = progress;
                imageview.setBrushSize(brushSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @SuppressLint({"StaticFieldLeak"})
    public void startProcessingAsync(final Bitmap bitmap, final Set<PointF> set) {
        final AssetManager assets = getAssets();
        new AsyncTask() {

            @Override
            public Object doInBackground(Object[] objArr) {
                // The cutter is initialized with the app assets only if it has not been already,
                // and this happens on the background thread, so the first run also pays the setup
                // cost.
                if (!imageCutter.isInitialized()) {
                    Activity_ImageCutter.initialize(assets, context);
                }
                return imageCutter.execute(bitmap, set);
            }

            @Override
            @SuppressLint("ResourceType")
            public void onPostExecute(Object obj) {
                // Runs on the main thread, so views can be changed here. The cast assumes execute
                // returned a Bitmap, and the result must not be null, since its size is read next.
                Bitmap bitmap = (Bitmap) obj;
                Activity_ImageBlurMaker.doBlur(context,
                        Activity_ImageUtil.scaleBitmap(bitmap, bitmap.getWidth() - Activity_Util.w(15), bitmap.getHeight() - Activity_Util.h(15)),
                        25,
                        true);
                Bitmap mask = Activity_Util.getMask(maskSourceBitmap, bitmap);
                // The red-cut bitmap is rebuilt only when there are no points or there is no
                // bitmap yet. A new ARGB_8888 bitmap starts fully transparent, the listed pixels
                // are set transparent too, and the result is scaled to the mask's size.
                if (ImageSelectionActivity.allredpath.size() <= 0 || ImageSelectionActivity.RedCutBit == null) {
                    ImageSelectionActivity.RedCutBit = Bitmap.createBitmap(bitwidth, bitheight, Bitmap.Config.ARGB_8888);
                    Iterator<PointF> it = ImageSelectionActivity.allredpath.iterator();
                    while (it.hasNext()) {
                        PointF pointF = it.next();
                        ImageSelectionActivity.RedCutBit.setPixel((int) pointF.x, (int) pointF.y, Color.TRANSPARENT);
                    }
                    ImageSelectionActivity.RedCutBit = Activity_ImageUtil.scaleBitmap(ImageSelectionActivity.RedCutBit, mask.getWidth(), mask.getHeight());
                }
                copyBitmap = Bitmap.createBitmap(mask);
                resultBitmap = Activity_Util.getMask(maskSourceBitmap, copyBitmap);
                resultBitmap = Activity_Util.getBitmapResize(resultBitmap, 1080, 1080);
                final RelativeLayout paintLayout = findViewById(R.id.paintlayout);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                final int width = displayMetrics.widthPixels;
                final int height = displayMetrics.heightPixels - (int) (getResources().getDisplayMetrics().density * 120.0f);
                // Here this is the AsyncTask, not the activity. The listener receives the same
                // width and height that onCreate computes.
                paintLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawLayoutListener(this, paintLayout, width, height));
                // Replaces the old image view with one that shows the result; if resultBitmap is
                // null the layout is left empty.
                paintLayout.removeAllViews();
                if (resultBitmap != null) {
                    imageview = new ScaleImageView(context, resultBitmap);
                    paintLayout.addView(imageview, 0);
                    imageview.setBackgroundColor(Color.TRANSPARENT);
                }
                // Reverses what startProcessingAsyncBlur hid, bringing back the tools and hiding
                // the progress view.
                progressLayout.setVisibility(View.GONE);
                upperToolLayout.setVisibility(View.VISIBLE);
                bottomToolLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }.execute(new Bitmap[]{bitmap});
    }

    /**
     * Hides every tool bar and shows the progress layout before the background work starts;
     * onPostExecute restores them when the work ends.
     */
    public void startProcessingAsyncBlur(Bitmap bitmap, Set<PointF> set) {
        this.progressLayout.setVisibility(View.VISIBLE);
        this.upperToolLayout.setVisibility(View.GONE);
        this.bottomToolLayout.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);
        startProcessingAsync(bitmap, set);
    }
}
