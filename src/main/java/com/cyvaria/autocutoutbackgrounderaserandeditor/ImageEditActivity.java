/*
 * Runs a photo-editing screen. It decodes the picture named by the "imageToShare-uri" intent extra
 * and shows it over a background inside a square layout. The user can pan, zoom and rotate the
 * picture with gestures, replace the background through a gallery pick and square crop, and add
 * text and image stickers whose font, colour, alignment, size and shadow come from toolbar
 * buttons. Many button handlers are listener classes that receive this activity and act on its
 * public fields, and the field textView holds the text sticker that styling calls change. Gesture
 * detectors only update scale, rotation and focus fields, and onTouch rebuilds the image matrix
 * from them, so RotatePanZoomHair must run before any touch reaches the image. Saving draws the
 * square layout into a bitmap, writes it as PNG, registers it with the media store and sets
 * savedUri, which SaveDialog and SaveToShare need to show progress and open the share screen.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.BgImgmodel;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ShareImage;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter.BgImgAdapter;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Helper.helper_my;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.My_Application;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerImageView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerTextView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.Stickermodel;
import com.cyvaria.autocutoutbackgrounderaserandeditor.layoutImage.LayoutImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.jetbrains.annotations.NotNull;

import unnamed.BackButtonListener;
import unnamed.BoldButtonListener;
import unnamed.TextSizeButtonListener;
import unnamed.UnderlineButtonListener;
import unnamed.CenterAlignButtonListener;
import unnamed.AdCallbackListener;
import unnamed.BackDialogYesListener;
import unnamed.LayoutOperationListener;
import unnamed.BackgroundButtonListener;
import unnamed.FontChangingButtonListener;
import unnamed.StickerTextTouchListener;
import unnamed.TextEditSaveListener;
import unnamed.LeftAlignButtonListener;
import unnamed.AdDialogNoListener;
import unnamed.BackDialogNoListener;
import unnamed.RightAlignButtonListener;
import unnamed.StickersButtonListener;
import unnamed.FontUtils;
import unnamed.RootLayoutClickListener;
import unnamed.ChangeColorButtonListener;
import unnamed.AdDialogYesListener;
import unnamed.ShadowButtonListener;
import unnamed.FlipButtonListener;
import unnamed.FontAlignmentButtonListener;

/**
 * The activity is also the touch listener of the top image view, so onTouch below receives the
 * whole gesture stream for pan, zoom and rotate.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Background view behind the cut-out. onCreate gives it a default drawable, and a cropped
     * gallery pick replaces its image. Like the other static views here, it can be reached without
     * an instance.
     */
    public static ImageView bottom;
    /**
     * Last touch-down point of the text sticker being dragged, in that view's own coordinates;
     * ACTION_MOVE measures the drag from it.
     */
    public static Float dx;
    public static Float dy;
    public static LinearLayout forTextFormatLayout;
    public static SeekBar seekBar;
    public static HorizontalScrollView shadowColorScrollView;
    public static HorizontalScrollView getUrColor;
    public static HorizontalScrollView getUrFont;
    public static SeekBar shadow_seekbar;
    public static RecyclerView image_recyclerview;
    public static RecyclerView sticker_recyclerview;
    public static StickerImageView stickImage;
    /**
     * When true, onTouch and saveImage hide the control handles of stickImage, so it must only be
     * true while stickImage is set.
     */
    public static boolean StickerImageView_setControlItemsHidden;
    public static RelativeLayout rootLayout;
    public static RelativeLayout rootRelative;
    public static LinearLayout linearLayout;
    public ImageView backButton;
    public ImageButton addTextButton;
    public ImageButton backgroundButton;
    public ImageButton stickersButton;
    public ImageButton changeColorButton;
    public ImageButton fontAlignmentButton;
    public ImageButton fontChangingButton;
    public ImageButton shadowButton;
    public ImageButton leftAlignButton;
    public ImageButton centerAlignButton;
    public ImageButton rightAlignButton;
    public ImageButton boldButton;
    public ImageButton underlineButton;
    public ImageButton textSizeButton;
    public ImageButton flipButton;
    /**
     * The text sticker that colour, font, alignment, size, shadow and edit calls act on; it is
     * null until a text sticker is created.
     */
    public StickerTextView textView;
    /**
     * Set true once a text sticker is selected; onTouch and saveImage then hide textView's
     * controls, so it must only be true while textView is set.
     */
    public boolean textControlsActive = false;
    public final Context context = this;
    public ImageView topImage;
    /**
     * SaveToShare shows this ad when it is set, and otherwise falls back to Chartboost.
     */
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public ScaleGestureDetector scaleDetector;
    /**
     * All four detectors are created in RotatePanZoomHair, and onTouch calls them without null
     * checks, so that method must run before the first touch on the image.
     */
    public RotateGestureDetector rotateDetector;
    public MoveGestureDetector moveDetector;
    public ShoveGestureDetector shoveDetector;
    /**
     * Shadow colour of the current text; the shadow seek bar reuses it when only the width
     * changes.
     */
    public int shadowColor;
    /**
     * Decoded image size in pixels; onTouch uses it to find the scaled image centre.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Set from display metrics in onCreate to size the square layout, then overwritten with the
     * decoded bitmap's pixel size.
     */
    public int screenWidth;
    public int screenHeight;
    public Bitmap sourceBitmap;
    public int mAlpha = 255;                                // This can be a value between 0 - 255
    /**
     * Point in view coordinates where the image centre is placed; it starts at the image centre
     * and moves by each move-gesture delta.
     */
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    /**
     * onTouch rebuilds this matrix from scratch on every event; only RotatePanZoomHair adds to it
     * without a reset.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Accumulated rotation in degrees, applied about the scaled image centre.
     */
    public float mRotationDegrees = 0.f;
    /**
     * Starts the image at 80% size; ScaleListener keeps the value between 0.1 and 10.
     */
    public float mScaleFactor = .8f;
    /**
     * Media URI of the last saved PNG. File_save_Function sets it, or sets it to null when writing
     * fails, and SaveDialog checks it before SaveToShare reads it.
     */
    public Uri savedUri = null;
    /**
     * Kept across recreation through onSaveInstanceState and onRestoreInstanceState under the key
     * "picUri".
     */
    public Uri picUri = null;

    //for sticker
    public ArrayList<Stickermodel> stickerlist;
    /**
     * Names listed under the "sticker" assets folder; the field stays null if listing fails.
     */
    public String[] stickerAssetNames;
    public StickerTextView stickerText;

    public ArrayList<BgImgmodel> imagelist;
    public BgImgAdapter bgImgAdapter;
    /**
     * Shadow radius passed together with the shadow colour; it is 5 until a text sticker is
     * created or the shadow seek bar moves.
     */
    public int shadowWidth = 5;
    /**
     * Last text size from the size seek bar; the bar snaps back to it when a drag ends.
     */
    public int textSize = 10;
    public Dialog saveDialog;
    public Boolean defaultFlag = true;
    /**
     * saveBitmap and saveImage build their paths under this folder name, and saveImage adds
     * tempFolderName below it.
     */
    public String appFolderName = "AutoCutOutBackgroundEraserandEditor";
    public String tempFolderName = "Temp";
    /**
     * Percentage shown by the save dialog; each timer tick adds 25 to it.
     */
    public int saveProgress = 0;
    /**
     * Image sticker views added by addLayoutImageView, in order of creation.
     */
    public final ArrayList<View> layoutImageViews = new ArrayList<>();
    /**
     * Image sticker currently in edit mode. A new sticker takes edit mode over from the previous
     * one, and the save paths switch it out of edit.
     */
    public LayoutImageView currentLayoutImage;
    public TextView downloadingText;
    public TextView savingText;
    public TextView infoText;
    public ProgressBar progressBar;
    public ImageView watermarkImage;
    public RelativeLayout adsGoneLayout;
    public RelativeLayout adMobLayout;
    public AdView adView;

    /**
     * Last capture of the editing area, taken by saveImage.
     */
    public Bitmap screenshotBitmap;

    /**
     * Plays a 50 ms scale animation from startScale to endScale on both axes, pivoting at the
     * view's left edge and bottom. The text-drag handler calls it with 1.2 to 1.0 for a short pop
     * on touch-down. It changes only how the view is drawn, not its layout size.
     */
    public static void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                startScale, endScale, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(50);

        v.startAnimation(anim);
    }

    /**
     * Returns a mirrored copy of src. Type 1 negates the y scale for a vertical flip, type 2
     * negates x for a horizontal one, and any other type returns null, so callers must check the
     * result. A 300x200 bitmap gives a new 300x200 bitmap, filtered because the last argument is
     * true.
     */
    public static Bitmap flip(Bitmap src, int type) {
        // create new matrix for transformation
        Matrix matrix = new Matrix();

        // if vertical
        if (type == 1) {
            matrix.preScale(1, -1);
        }
        // if horizontal
        else if (type == 2) {
            matrix.preScale(-1, 1);
            // unknown type
        } else {
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Asks for confirmation before leaving. onBackPressed routes here, so the back key never
     * closes the screen directly; the yes listener gets this activity and the no listener gets the
     * dialog.
     */
    public void DialogBoxClass_Back() {

        final Dialog dialogBoxClass = new Dialog(context);
        dialogBoxClass.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBoxClass.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back and outside touches cannot dismiss the dialog, so one of its two buttons must be
        // used.
        dialogBoxClass.setCancelable(false);
        dialogBoxClass.setContentView(R.layout.dialog_back);
        TextView dialogButton_no = dialogBoxClass.findViewById(R.id.dialogButton_no);
        TextView dialogButton_yes = dialogBoxClass.findViewById(R.id.dialogButtonyes);
        dialogButton_yes.setOnClickListener(new BackDialogYesListener(this));
        dialogButton_no.setOnClickListener(new BackDialogNoListener(dialogBoxClass));

        dialogBoxClass.show();
    }

    /**
     * Writes finalBitmap as a PNG into folder f and registers it with the media store. On success
     * savedUri points at the new file. On any failure savedUri is null and a toast is shown, which
     * makes SaveDialog skip the progress and share steps.
     */
    public void File_save_Function(File f, Bitmap finalBitmap) {
        // mkdirs also creates missing parent folders; its result is not checked, so a folder that
        // cannot be created shows up as the write failure below.
        if (!f.exists()) {
            f.mkdirs();
        }

        // The file name is cut_out, then the current epoch
        // milliseconds, then .png. Two saves in the same millisecond would target the same file.
        String fname = "cut_out" + System.currentTimeMillis() + ".png";
        File file = new File(f, fname);
        // If a file of that name already exists, it is deleted and an empty one is created; the
        // stream below writes over it in either case.
        if (file.exists())
            if (file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it could not encode, and that is turned into an
            // exception so the catch handles it like an I/O error. The quality value 100 is
            // ignored for PNG, which is lossless.
            if (!finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("the picture was not written");
            }
        } catch (Exception e) {
            // Nothing was written: nothing is registered, and there is nothing to share.
            savedUri = null;
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Three columns are filled for the insert: the title, the MIME type, and the absolute path
        // in the DATA column.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "cut_out");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // savedUri is a file URI built from the path, not the content URI that the insert returns.
        savedUri = Uri.fromFile(file.getAbsoluteFile());
        ContentResolver cr = getContentResolver();
        // Adds the row to the shared external images table so gallery apps can list the picture.
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        helper_my.refreshGallery(file, context);
    }

    /**
     * Requests a rewarded ad with the unit id from SharedPref.getDefault. When it loads, the ad is
     * stored in rewardedAd; on failure the field keeps its previous value.
     */
    public void LoadAd(final boolean isOnPause, final boolean isViewPgInAd) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getApplicationContext(), SharedPref.getDefault(getApplicationContext(), SharedPref.ImageEditRewardss, adsimp.MainANative()), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        ImageEditActivity.this.rewardedAd = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                });
    }

    /**
     * Creates an anchored adaptive banner sized to the screen width and loads it into the
     * adMobView container.
     */
    public void Loadads() {
        adMobLayout = findViewById(R.id.adMobView);
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(SharedPref.getDefault(getApplicationContext(), SharedPref.CropViewBannerAdaptive, adsimp.CropViewBannerAdaptivesss()));
        adMobLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive size takes a width in dp, which is pixels divided by density, truncated by
        // the int cast. For 1080 px at density 2.75 this gives 392 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Sets up pan, zoom and rotate for the top image. The focus starts at the image centre, the
     * matrix scales by mScaleFactor and shifts the scaled image so its centre lands on the focus,
     * and the four gesture detectors are created. For a 1000x800 image at scale 0.8, the scaled
     * size is 800x640, the focus is (500, 400) and the shift is (100, 80). Post operations are
     * added without a reset, so the matrix is expected to still be at identity.
     */
    public void RotatePanZoomHair(int imgWidth, int imgHeight) {
        mFocusX = imgWidth / 2.0f;
        mFocusY = imgHeight / 2.0f;

        ImageView top = findViewById(R.id.top);
        // This activity becomes the touch listener, so every touch on the image goes to onTouch.
        top.setOnTouchListener(this);

        imageHeight = imgHeight;
        imageWidth = imgWidth;
        imageMatrix.postScale(mScaleFactor, mScaleFactor);
        imageMatrix.postTranslate(mFocusX - (imgWidth * mScaleFactor) / 2, mFocusY - (imgHeight * mScaleFactor) / 2);
        top.setImageMatrix(imageMatrix);

        // Each detector feeds one of the listener classes below, and each listener only updates a
        // field; onTouch then applies the fields.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        rotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        shoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

    }

    /**
     * Shows a two-second progress dialog and then moves on to the share screen. The write has
     * already finished by now, so the progress follows a timer, not the write. The method relies
     * on savedUri, so it must run after a save attempt.
     */
    public void SaveDialog() {
        // A save that wrote nothing shows no progress and opens no share screen.
        if (savedUri == null) {
            return;
        }
        saveDialog = new Dialog(this);
        saveDialog.setContentView(R.layout.dialog_saveslideshow);
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        saveDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither back nor an outside touch dismisses this dialog; onFinish closes it.
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.setCancelable(false);
        progressBar = saveDialog.findViewById(R.id.pbar);
        downloadingText = saveDialog.findViewById(R.id.downloading);
        savingText = saveDialog.findViewById(R.id.textview2);
        final ImageView cancel = saveDialog.findViewById(R.id.cancel);

        savingText.setText("Saving Image...");
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        saveDialog.show();

        // Runs for 2000 ms with a tick about every 500 ms. Each tick adds 25 to saveProgress, and
        // onFinish shows 100 however many ticks fired.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                saveProgress += 25;
                downloadingText.setText(saveProgress + "%");
                progressBar.setProgress(saveProgress);

            }

            @Override
            public void onFinish() {
                Toast.makeText(ImageEditActivity.this, "Image is Saved ", Toast.LENGTH_SHORT).show();
                downloadingText.setText("100%");
                savingText.setText("Image Saved.");
                progressBar.setProgress(100);
                if (saveDialog.isShowing()) {
                    saveDialog.dismiss();
                }

                // Continues to SaveToShare, which finishes this activity.
                SaveToShare();
            }

        };
        countDownTimer.start();

    }

    /**
     * Opens ShareImage with the saved picture, shows an interstitial ad, and finishes this screen,
     * so the edit state is not kept for a return.
     */
    public void SaveToShare() {

        Intent intent = new Intent(ImageEditActivity.this, ShareImage.class);
        // This requires savedUri to be set, which File_save_Function does once the picture is
        // written; SaveDialog runs only then.
        intent.putExtra("imageToShare-uri", savedUri.toString());
        startActivity(intent);
        // The interstitial from load() is used when present; otherwise a Chartboost interstitial
        // for the "Default" location is cached and shown.
        if (interstitialAd != null){
            interstitialAd.show(ImageEditActivity.this);
        } else {
            Chartboost.cacheInterstitial("Default");
            Chartboost.showInterstitial("Default");
        }

        // Finishing after starting ShareImage removes this editor from the back stack.
        finish();


    }

    /**
     * Maps each of the ten shadow swatch ids to a colour, stores it in shadowColor, and applies it
     * to textView with the current shadowWidth; later shadow-width changes reuse the stored
     * colour. Other ids change nothing. textView must be set before a swatch is pressed.
     */
    public void applyShadowColor(View view) {

        //selecting and changing font color based on which id is clicked
        switch (view.getId()) {
            case R.id.shadow_color1:
                shadowColor = Color.GREEN;
                textView.setShadowColor(Color.GREEN, shadowWidth);
                break;

            case R.id.shadow_color2:
                shadowColor = Color.BLUE;
                textView.setShadowColor(Color.BLUE, shadowWidth);
                break;

            case R.id.shadow_color3:
                shadowColor = Color.CYAN;
                textView.setShadowColor(Color.CYAN, shadowWidth);
                break;

            case R.id.shadow_color4:
                shadowColor = Color.BLACK;
                textView.setShadowColor(Color.BLACK, shadowWidth);
                break;

            case R.id.shadow_color5:
                shadowColor = Color.YELLOW;
                textView.setShadowColor(Color.YELLOW, shadowWidth);
                break;

            case R.id.shadow_color6:
                shadowColor = Color.DKGRAY;
                textView.setShadowColor(Color.DKGRAY, shadowWidth);
                break;

            case R.id.shadow_color7:
                shadowColor = Color.GRAY;
                textView.setShadowColor(Color.GRAY, shadowWidth);
                break;

            case R.id.shadow_color8:
                shadowColor = Color.LTGRAY;
                textView.setShadowColor(Color.LTGRAY, shadowWidth);
                break;

            case R.id.shadow_color9:
                shadowColor = Color.MAGENTA;
                textView.setShadowColor(Color.MAGENTA, shadowWidth);
                break;

            case R.id.shadow_color10:
                shadowColor = Color.RED;
                textView.setShadowColor(Color.RED, shadowWidth);
                break;

            default:
                //do nothing

        }

    }

    /**
     * Applies alignment, bold or underline to textView depending on which button was pressed;
     * other ids do nothing. Like applyShadowColor, it needs textView to be set.
     */
    public void apply_format(View view) {

        //selecting and changing font allignment based on which id is clicked
        switch (view.getId()) {
            case R.id.leftAlign:
                textView.setText_Allignment(Gravity.LEFT);
                break;

            case R.id.center_align:
                textView.setText_Allignment(Gravity.CENTER);
                break;

            case R.id.right_align:
                textView.setText_Allignment(Gravity.RIGHT);
                break;

            // Bold toggles by comparing with the DEFAULT_BOLD constant by reference. If
            // getFontType returns the typeface last set, a sticker using any other typeface, such
            // as one from a font pick, counts as not bold and is given DEFAULT_BOLD.
            case R.id.bold:
                //checking if font is already bold or normal. if font is bold then apply normal and vice versa

                if (textView.getFontType() == Typeface.DEFAULT_BOLD) {
                    textView.setFontType(Typeface.DEFAULT);
                } else {
                    textView.setFontType(Typeface.DEFAULT_BOLD);
                }
                break;

            case R.id.underline:
                textView.setUnderline();
                break;

            default:

        }
    }

    /**
     * Sets textView's text colour from the tapped swatch id. It returns early when no text sticker
     * exists yet and ignores unknown ids.
     */
    public void applycolor(View view) {
        if (textView == null)
            return;

        switch (view.getId()) {
            case R.id.color1_indian_black:
                textView.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.color1_indian_red:
                // Colours are given as alpha, red, green, blue, each with alpha 0xff so the text
                // stays opaque; for example, color3 is (0xff, 0xff, 0, 0), full red.
                textView.setTextColor(Color.argb(0xff, 0xB0, 0x17, 0x1F));
                break;

            case R.id.color2:
                textView.setTextColor(Color.argb(0xff, 0xff, 0xff, 0));
                break;

            case R.id.color3:
                textView.setTextColor(Color.argb(0xff, 0xff, 0, 0));
                break;

            case R.id.color4:
                textView.setTextColor(Color.argb(0xff, 0, 0xff, 0xff));
                break;

            case R.id.color5:
                textView.setTextColor(Color.argb(0xff, 0, 0, 0xff));
                break;

            case R.id.color6:
                textView.setTextColor(Color.argb(0xff, 0xff, 0, 0xff));
                break;

            case R.id.color7:
                textView.setTextColor(Color.argb(0xff, 0x8E, 0x38, 0x8E));
                break;

            case R.id.color8:
                textView.setTextColor(Color.argb(0xff, 0x71, 0x71, 0xC6));
                break;

            case R.id.color9:
                textView.setTextColor(Color.argb(0xff, 0x8E, 0x8E, 0x38));
                break;

            case R.id.color10:
                textView.setTextColor(Color.argb(0xff, 0xC6, 0x71, 0x71));
                break;

            case R.id.color1_indian_white:
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;

            case R.id.color15:
                textView.setTextColor(Color.parseColor("#006699"));
                break;

            case R.id.color14:
                textView.setTextColor(Color.parseColor("#ffcc66"));
                break;

            case R.id.color13:
                textView.setTextColor(Color.parseColor("#666633"));
                break;

            case R.id.color12:
                textView.setTextColor(Color.parseColor("#2e9f83"));
                break;

            case R.id.color11:
                textView.setTextColor(Color.argb(0xff, 0xFF, 0xA5, 0));
                break;

            case R.id.color18:
                textView.setTextColor(Color.parseColor("#900c3e"));
                break;

            case R.id.color17:
                textView.setTextColor(Color.parseColor("#f58996"));
                break;

            default:
                //do nothing


        }
    }

    /**
     * Draws the square editing area into a new ARGB_8888 bitmap of the same size, so background,
     * picture, stickers and text end up in one image. The drawing-cache copy only supplies the
     * width and height; the pixels come from view.draw.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.rootRelative1);
        // Enabling the cache makes getDrawingCache build it; the cache is switched off again right
        // after the copy.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap screenshot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        // draw paints the view and its children as they look now, including any selection handles
        // still visible, which is why the save paths hide them first.
        view.draw(canvas);
        return screenshot;
    }

    /**
     * Requests an interstitial ad. Once it loads, it is stored in interstitialAd with an
     * AdCallbackListener for its full-screen events, and SaveToShare checks it before falling back
     * to Chartboost.
     */
    public void load() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // An empty RequestConfiguration is set globally before the load.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        InterstitialAd.load(this, SharedPref.getDefault(getApplicationContext(), SharedPref.SplashInterstitial, adsimp.SplashInterstitialss), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The interstitialAd reference stays null until
                // an ad is loaded.
                ImageEditActivity.this.interstitialAd = interstitialAd;
                // Inside this callback, this is the load callback object, not the activity, so
                // that object is what AdCallbackListener receives.
                ImageEditActivity.this.interstitialAd.setFullScreenContentCallback(new AdCallbackListener(this));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Handles four kinds of result. Request 20 starts a crop; the crop result sets the cropped
     * picture on the background view; request 102 with result 101 applies a font chosen by
     * position; and request 1001 adds a new text sticker from the returned text. Anything else,
     * including a cancelled pick, does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);
        // Request 20 is the gallery pick started by openGallery. The picked
        // image goes to a cropper with a fixed 1:1 aspect.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // CENTER_INSIDE keeps the whole picture visible in the cropper, and the square crop
            // matches the square editing area set up in onCreate.
            CropImage.activity(mData.getData()).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.CENTER_INSIDE).setAspectRatio(600, 600).setFixAspectRatio(true).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(mData);
            if (resultCode == RESULT_OK) {
                // The crop library returns a URI to the cropped picture, which the background view
                // loads directly.
                bottom.setImageURI(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Throwable error = result.getError();
            }
        } else if (requestCode == 102 && resultCode == 101) {
            // positionValue defaults to 0, so a missing extra applies the first font. Values
            // outside 0 to 38 match no case and leave the font as it is, and every case passes
            // textView.
            int changeFontNumber = mData.getIntExtra("positionValue", 0);
            switch (changeFontNumber) {
                case 0:
                    FontUtils.applyFont(this, "fonts/ALGER.TTF", textView);
                    break;

                case 1:
                    FontUtils.applyFont(this, "fonts/arialbd.ttf", textView);
                    break;

                case 2:
                    FontUtils.applyFont(this, "fonts/remachinescript_personal_use.ttf", textView);
                    break;

                case 3:
                    FontUtils.applyFont(this, "fonts/arizonia_regular_0.ttf", textView);
                    break;

                case 4:
                    FontUtils.applyFont(this, "fonts/bernhc.TTF", textView);
                    break;

                case 5:
                    FontUtils.applyFont(this, "fonts/showg.TTF", textView);
                    break;

                case 6:
                    FontUtils.applyFont(this, "fonts/brushsci.TTF", textView);
                    break;

                case 7:
                    FontUtils.applyFont(this, "fonts/castelar.TTF", textView);
                    break;

                case 8:
                    FontUtils.applyFont(this, "fonts/dancingScript-Regular.otf", textView);
                    break;

                case 9:
                    FontUtils.applyFont(this, "fonts/forte.TTF", textView);
                    break;

                case 10:
                    FontUtils.applyFont(this, "fonts/harangton.TTF", textView);
                    break;

                case 11:
                    FontUtils.applyFont(this, "fonts/rage.TTF", textView);
                    break;

                case 12:
                    FontUtils.applyFont(this, "fonts/misteral.TTF", textView);
                    break;

                case 13:
                    FontUtils.applyFont(this, "fonts/magnet.TTF", textView);
                    break;

                case 14:
                    FontUtils.applyFont(this, "fonts/showg.TTF", textView);
                    break;

                case 15:
                    FontUtils.applyFont(this, "fonts/BOD_B.TTF", textView);
                    break;

                case 16:
                    FontUtils.applyFont(this, "fonts/BOD_BI.TTF", textView);
                    break;

                case 17:
                    FontUtils.applyFont(this, "fonts/BOD_BLAR.TTF", textView);
                    break;

                case 18:
                    FontUtils.applyFont(this, "fonts/BOD_CB.TTF", textView);
                    break;

                case 19:
                    FontUtils.applyFont(this, "fonts/BOD_CBI.TTF", textView);
                    break;

                case 20:
                    FontUtils.applyFont(this, "fonts/BOD_CI.TTF", textView);
                    break;

                case 21:
                    FontUtils.applyFont(this, "fonts/BOD_CR.TTF", textView);
                    break;

                case 22:
                    FontUtils.applyFont(this, "fonts/BOD_I.TTF", textView);
                    break;

                case 23:
                    FontUtils.applyFont(this, "fonts/BOD_R.TTF", textView);
                    break;

                case 24:
                    FontUtils.applyFont(this, "fonts/BACK_TO_BLACK.TTF", textView);
                    break;


                case 25:
                    FontUtils.applyFont(this, "fonts/CalendaryHands.ttf", textView);
                    break;


                case 26:
                    FontUtils.applyFont(this, "fonts/GIGI.TTF", textView);
                    break;

                case 27:
                    FontUtils.applyFont(this, "fonts/Hugs & Kisses .ttf", textView);
                    break;

                case 28:
                    FontUtils.applyFont(this, "fonts/Mathlete-Bulky.otf", textView);
                    break;

                case 29:
                    FontUtils.applyFont(this, "fonts/MTCORSVA.TTF", textView);
                    break;

                case 30:
                    FontUtils.applyFont(this, "fonts/mtscriptcapitals.ttf", textView);
                    break;

                case 31:
                    FontUtils.applyFont(this, "fonts/NIAGENG.TTF", textView);
                    break;

                case 32:
                    FontUtils.applyFont(this, "fonts/SCRIPTBL.TTF", textView);
                    break;

                case 33:
                    FontUtils.applyFont(this, "fonts/SNAP.TTF", textView);
                    break;

                case 34:
                    FontUtils.applyFont(this, "fonts/Sofia-Regular.otf", textView);
                    break;

                case 35:
                    FontUtils.applyFont(this, "fonts/script-capitals.ttf", textView);
                    break;

                case 36:
                    FontUtils.applyFont(this, "fonts/VINERITC.TTF", textView);
                    break;

                case 37:
                    FontUtils.applyFont(this, "fonts/VIVALDII.TTF", textView);
                    break;

                case 38:
                    FontUtils.applyFont(this, "fonts/VLADIMIR.TTF", textView);
                    break;
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            String text = mData.getStringExtra("categoryData");

            // This new sticker becomes textView, so later styling applies to it. Unlike the
            // add-text button path, other stickers' controls are left as they are, and touches go
            // to StickerTextTouchListener.
            stickerText = new StickerTextView(getApplicationContext());
            stickerText.setText(text);
            textView = stickerText;
            textView.setTextSize(24.0f);
            stickerText.setTextColor(Color.BLACK);


            rootLayout.addView(stickerText);

            stickerText.setOnTouchListener(new StickerTextTouchListener(this));
        }
    }

    /**
     * Back always opens the confirmation dialog instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        DialogBoxClass_Back();
    }

    /**
     * Builds the screen: it starts ad loads, fills the background and sticker lists, looks up
     * views into fields, asks for storage permissions, sizes the editing area to a square, decodes
     * the incoming picture, and wires the toolbar handlers. If the picture cannot be decoded, it
     * shows a toast and finishes before any toolbar handler is attached.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);


        adsGoneLayout = findViewById(R.id.adsgone);
        adsGoneLayout.setVisibility(View.VISIBLE);
        // Interstitial, banner and rewarded ads are requested here, and each arrives later through
        // its own callback.
        load();
        Loadads();
        infoText = findViewById(R.id.info);
        LinearLayout watermarkLayout = findViewById(R.id.watermarklayout);
        watermarkImage = findViewById(R.id.watermark);

        LoadAd(false, false);

        image_recyclerview = findViewById(R.id.img_recyclerview);
        sticker_recyclerview = findViewById(R.id.img_recyclerview);

        imagelist = new ArrayList<>();
        stickerlist = new ArrayList<>();


        FontUtils.addImage(R.drawable.img1, imagelist);
        FontUtils.addImage(R.drawable.img2, imagelist);
        FontUtils.addImage(R.drawable.img3, imagelist);
        FontUtils.addImage(R.drawable.img4, imagelist);
        FontUtils.addImage(R.drawable.img5, imagelist);
        FontUtils.addImage(R.drawable.img6, imagelist);
        FontUtils.addImage(R.drawable.img7, imagelist);
        FontUtils.addImage(R.drawable.img8, imagelist);
        FontUtils.addImage(R.drawable.img9, imagelist);
        FontUtils.addImage(R.drawable.img10, imagelist);
        FontUtils.addImage(R.drawable.img11, imagelist);
        FontUtils.addImage(R.drawable.img12, imagelist);
        FontUtils.addImage(R.drawable.img13, imagelist);
        FontUtils.addImage(R.drawable.img14, imagelist);
        FontUtils.addImage(R.drawable.img15, imagelist);
        FontUtils.addImage(R.drawable.img16, imagelist);
        FontUtils.addImage(R.drawable.img17, imagelist);
        FontUtils.addImage(R.drawable.img18, imagelist);
        FontUtils.addImage(R.drawable.img19, imagelist);
        FontUtils.addImage(R.drawable.img20, imagelist);
        FontUtils.addImage(R.drawable.img21, imagelist);
        FontUtils.addImage(R.drawable.img22, imagelist);
        FontUtils.addImage(R.drawable.img23, imagelist);
        FontUtils.addImage(R.drawable.img24, imagelist);
        FontUtils.addImage(R.drawable.img25, imagelist);
        FontUtils.addImage(R.drawable.img26, imagelist);
        FontUtils.addImage(R.drawable.img27, imagelist);
        FontUtils.addImage(R.drawable.img28, imagelist);
        FontUtils.addImage(R.drawable.img29, imagelist);
        FontUtils.addImage(R.drawable.img30, imagelist);
        FontUtils.addImage(R.drawable.img31, imagelist);
        FontUtils.addImage(R.drawable.img32, imagelist);
        FontUtils.addImage(R.drawable.img33, imagelist);


        FontUtils.addSticker(R.drawable.new_sticker1, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker2, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker3, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker4, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker5, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker6, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker7, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker8, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker9, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker10, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker11, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker12, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker13, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker14, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker15, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker16, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker17, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker18, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker19, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker20, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker21, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker22, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker23, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker24, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker25, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker26, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker27, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker28, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker29, stickerlist);
        FontUtils.addSticker(R.drawable.new_sticker30, stickerlist);
        stickerlist.add(new Stickermodel(R.drawable.new_sticker31));

        rootRelative = findViewById(R.id.rootRelative1);

        //get id of all required image views, scrool views, layout and buttons
        bottom = findViewById(R.id.bottom);
        topImage = findViewById(R.id.top);
        backButton = findViewById(R.id.backButton);
        addTextButton = findViewById(R.id.add_On_text);
        backgroundButton = findViewById(R.id.background_image);
        flipButton = findViewById(R.id.flip);
        stickersButton = findViewById(R.id.stickers);
        fontAlignmentButton = findViewById(R.id.font_alligment);
        changeColorButton = findViewById(R.id.changeColor);
        fontChangingButton = findViewById(R.id.font_changing);
        textSizeButton = findViewById(R.id.Text_size);
        shadowButton = findViewById(R.id.shadow_btnID);
        forTextFormatLayout = findViewById(R.id.format_allignment);
        rightAlignButton = findViewById(R.id.right_align);
        leftAlignButton = findViewById(R.id.leftAlign);
        centerAlignButton = findViewById(R.id.center_align);
        boldButton = findViewById(R.id.bold);
        underlineButton = findViewById(R.id.underline);
        getUrColor = findViewById(R.id.color_test);
        getUrFont = findViewById(R.id.font_test);
        seekBar = findViewById(R.id.textOpacoty_seek);
        shadowColorScrollView = findViewById(R.id.shadow_color_test);
        shadow_seekbar = findViewById(R.id.seek_shadowColor);

        //Layout
        RelativeLayout rootRelativeLayout = findViewById(R.id.rootRelative);
        linearLayout = findViewById(R.id.linear_modifytextButton);

        image_recyclerview.setVisibility(View.INVISIBLE);

        // Code that reads My_Application.img_effect gets this activity.
        My_Application.img_effect = this;


        // Runtime permission checks apply from Android M on. The write request uses code 51, which
        // onRequestPermissionsResult matches; the read request uses code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //Permission has not been granted
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 51);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //Permission has not been granted
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        //Querying Display metrics to get the screen width
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Pixel size of the display, used to make the editing area a square as wide as the screen;
        // both fields are overwritten after the decode below.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        rootLayout = findViewById(R.id.rootRelative1);

        //Setting Layout height = width
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // The height is set to the width, giving a square. The params object is the view's own,
        // and no layout has run yet in onCreate, so the first layout pass uses these values.
        params.width = screenWidth;
        params.height = screenWidth;

        //Obtaining the uri from the Intent that contains the image to be displayed
        Uri passedImageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        // Stays null if the URI cannot be opened; decodeStream then yields no bitmap, and the null
        // check below finishes the activity.
        InputStream ims = null;

        //Getting input stream of our image
        try {

            ims = getContentResolver().openInputStream(passedImageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        // Taps on the editing area itself go to RootLayoutClickListener.
        rootLayout.setOnClickListener(new RootLayoutClickListener(this));


        //for sticker
        try {
            // list returns the entry names directly under assets/sticker.
            stickerAssetNames = getAssets().list("sticker");
        } catch (IOException e) {

            e.printStackTrace();
        }


        //Obtaining source Bitmap form predefined source returned by input stream
        sourceBitmap = BitmapFactory.decodeStream(ims);
        // closeQuietly accepts a null stream and swallows close errors; the bitmap is already
        // fully decoded at this point.
        IOUtils.closeQuietly(ims);
        if (sourceBitmap == null) {
            // The picture could not be opened, so there is nothing to edit.
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //Storing the width and height of the source Bitmap object (sourceBitmap)
        screenWidth = sourceBitmap.getWidth();
        screenHeight = sourceBitmap.getHeight();

        // The background gets a default drawable before any gallery pick replaces it.
        bottom.setBackgroundResource(R.drawable.img_1);
        topImage.setImageBitmap(sourceBitmap);
        // screenWidth and screenHeight now hold the bitmap's pixel size, so the pan and zoom state
        // is set up in image pixels.
        RotatePanZoomHair(screenWidth, screenHeight);

        // Flip, back, background, sticker, colour, alignment, font, shadow, size and formatting
        // buttons are handled by listener classes that receive this activity.
        flipButton.setOnClickListener(new FlipButtonListener(this));


        backButton.setOnClickListener(new BackButtonListener(this));
        // Adds a new text sticker with placeholder text, makes it the current textView, hides the
        // controls of the other stickers, and wires drag and double-tap editing on it.
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                //changing background of button and hidding some layouts

                addTextButton.setBackgroundResource(R.drawable.cut_add_text_1);
                // The add-text tab shows its selected drawable and the other two tabs their normal
                // ones; the text toolbar is shown and the background list hidden.
                backgroundButton.setBackgroundResource(R.drawable.background);
                stickersButton.setBackgroundResource(R.drawable.sticker);
                linearLayout.setVisibility(View.VISIBLE);
                image_recyclerview.setVisibility(View.INVISIBLE);


                //creating a new textview or creating on_touch object
                StickerTextView stickerText = new StickerTextView(getApplicationContext());
                stickerText.setText("Double tap to Edit");
                stickerText.setTextColor(Color.BLACK);
                // A white shadow of width 0 shows no shadow. The values are read back so the
                // shadow seek bar and later colour picks start from them.
                stickerText.setShadowColor(Color.WHITE, 0);
                stickerText.setTextSize(24.0f);
                shadowColor = stickerText.getShadowColor();
                shadowWidth = stickerText.getShadowWidth();
                shadow_seekbar.setProgress(shadowWidth);

                rootLayout.addView(stickerText);
                textView = stickerText;

                //Setting controllers hidden for all the sticker text view if any
                RelativeLayout layout = findViewById(R.id.rootRelative1);
                // The loop starts at index 1, so the layout's first child is never changed; each
                // later sticker text or image view has its controls hidden.
                final int childCount = layout.getChildCount();

                for (int i = 1; i < childCount; i++) {
                    View v = layout.getChildAt(i);
                    if (v instanceof StickerTextView)
                        ((StickerTextView) layout.getChildAt(i)).setControlItemsHidden(true);
                    else if (v instanceof StickerImageView)
                        ((StickerImageView) layout.getChildAt(i)).setControlItemsHidden1(true);
                }


                //Setting controllers visible for current sticker text view
                textView.setControlItemsHidden(false);
                // The flag lets onTouch and saveImage hide these controls later.
                textControlsActive = true;


                // Touch handler for this sticker. It passes events to a double-tap detector, makes
                // the touched sticker current, hides the other stickers' controls, and drags the
                // sticker by changing its margins. It returns true, so the sticker consumes every
                // touch it gets.
                stickerText.setOnTouchListener(new View.OnTouchListener() {
                // Each sticker has its own detector. A double tap shows the text toolbar and opens
                // the edit dialog for textView, which the first tap has already set to this
                // sticker.
                private final GestureDetector  gestureDetector = new GestureDetector(getApplicationContext(),new GestureDetector.SimpleOnGestureListener(){

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        linearLayout.setVisibility(View.VISIBLE);
                        showDialog();

                        return super.onDoubleTap(e);
                    }
                });

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Every touch makes this sticker the one that styling calls change.
                    textView = (StickerTextView)view;
                    addTextButton.setBackgroundResource(R.drawable.cut_add_text_1);
                    stickersButton.setBackgroundResource(R.drawable.sticker);
                    backgroundButton.setBackgroundResource(R.drawable.background);
                    image_recyclerview.setVisibility(View.INVISIBLE);
                    sticker_recyclerview.setVisibility(View.INVISIBLE);
                    if (linearLayout.getVisibility() == View.INVISIBLE) {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    //Setting controllers hidden for all the sticker text view if any
                    RelativeLayout layout = findViewById(R.id.rootRelative1);
                    final int childCount = layout.getChildCount();

                    for (int i = 1; i < childCount; i++) {
                        View v1 = layout.getChildAt(i);
                        if (v1 instanceof StickerTextView)
                            ((StickerTextView) layout.getChildAt(i)).setControlItemsHidden(true);
                        else if (v1 instanceof StickerImageView)
                            ((StickerImageView) layout.getChildAt(i)).setControlItemsHidden1(true);
                    }


                    //Setting controllers visible for current sticker text view
                    textView.setControlItemsHidden(false);
                    textControlsActive = true;

                    // getAction keeps the pointer-index bits, so a second finger's down or up
                    // events match no case and fall to default.
                    int action = event.getAction();
                    switch (action) {
                        // The touch-down point in the sticker's own coordinates is the reference
                        // point for the drag.
                        case MotionEvent.ACTION_DOWN:
                            dx = event.getX();
                            dy = event.getY();

                            scaleView(textView, 1.2f, 1.00f);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float x = event.getX();
                            float y = event.getY();
                            // Margins move by the finger's offset from the down point; for
                            // example, a down at (40, 30) and a move at (55, 20) add 15 to the
                            // left margin and -10 to the top. The compound += narrows the float
                            // sum back to int, truncating toward zero.
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            params2.topMargin += (y - dy);
                            params2.leftMargin += (x - dx);
                            view.setLayoutParams(params2);
                            break;

                        default:
                    }
                    return true;
                }
            });
    }

    });


        backgroundButton.setOnClickListener(new BackgroundButtonListener(this));


        stickersButton.setOnClickListener(new StickersButtonListener(this));

        changeColorButton.setOnClickListener(new ChangeColorButtonListener(this));

        fontAlignmentButton.setOnClickListener(new FontAlignmentButtonListener(this));

        fontChangingButton.setOnClickListener(new FontChangingButtonListener(this));

        shadowButton.setOnClickListener(new ShadowButtonListener(this));

        textSizeButton.setOnClickListener(new TextSizeButtonListener(this));


        //Change listener of seekbar to change size of text
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Each change sets textView's size directly to the progress value, so textView must be
            // set before the bar is moved.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                textView.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Puts the bar back on textSize, which already holds the last progress reported.
                seekBar.setProgress(textSize);

            }
        });


        //Change listener of seekbar to change width of shadow
        shadow_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The shadow width follows the bar, while the colour stays the last one picked.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowWidth = progress;
                textView.setShadowColor(shadowColor, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        rightAlignButton.setOnClickListener(new RightAlignButtonListener(this));


        leftAlignButton.setOnClickListener(new LeftAlignButtonListener(this));


        centerAlignButton.setOnClickListener(new CenterAlignButtonListener(this));


        boldButton.setOnClickListener(new BoldButtonListener(this));


        underlineButton.setOnClickListener(new UnderlineButtonListener(this));

    }

    /**
     * Handles only the write-permission request (code 51), and only when it is granted. It then
     * calls canWrite on the app's pictures folder from Android R on, or on external storage before
     * that.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 51 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                mediaStorageDir.canWrite();
            } else {
                File storageDir = Environment.getExternalStorageDirectory();
                storageDir.canWrite();
            }
        }
    }

    /**
     * Restores the picUri saved by onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("picUri", picUri);
    }

    /**
     * Receives every touch on the top image and feeds it to all four detectors, which update
     * mScaleFactor, mRotationDegrees, mFocusX, mFocusY and mAlpha. It then hides sticker controls
     * and rebuilds the matrix from those fields. Returning true keeps the event stream coming to
     * this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        scaleDetector.onTouchEvent(ev);
        rotateDetector.onTouchEvent(ev);
        moveDetector.onTouchEvent(ev);
        shoveDetector.onTouchEvent(ev);



        // Touching the image hides the selection handles of the current text and image stickers.
        if (textControlsActive)
            textView.setControlItemsHidden(true);

        if (StickerImageView_setControlItemsHidden) {
            stickImage.setControlItemsHidden1(true);
        }

        // Half the scaled image size; for a 1000x800 image at scale 1.2 this is (600, 480).
        float scaledImageCenterX = (imageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (imageHeight * mScaleFactor) / 2;

        // The order of steps matters: scale first, then rotate about the scaled centre, then shift
        // that centre onto the focus point. With the numbers above and a focus of (540, 540), the
        // shift is (-60, 60).
        imageMatrix.reset();
        imageMatrix.postScale(mScaleFactor, mScaleFactor);
        imageMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        imageMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);


        ImageView view = (ImageView) v;

        view.setImageMatrix(imageMatrix);
        // ImageView.setAlpha(int) sets the image's alpha in the 0 to 255 range, not the alpha of
        // the view.
        view.setAlpha(mAlpha);

        return true;
    }

    /**
     * Shows the ad offer dialog. The yes listener gets this activity and the dialog; the no
     * listener also gets openSaveDialogueBox, which saveImage(View) passes as true.
     */
    public void openAdDialog(final boolean openSaveDialogueBox) {
        final Dialog mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.dialog_show_ad);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView iv_yes = mDialog.findViewById(R.id.iv_yes);
        TextView iv_no = mDialog.findViewById(R.id.iv_no);
        iv_yes.setOnClickListener(new AdDialogYesListener(this, mDialog));
        iv_no.setOnClickListener(new AdDialogNoListener(this, openSaveDialogueBox, mDialog));
        mDialog.show();

    }

    /**
     * Button handler that resets the tab highlights, hides every text panel and picker, and starts
     * an image pick whose result arrives in onActivityResult as request 20.
     */
    public void openGallery(View view) {

        //changing background of button and hidding some layouts
        addTextButton.setBackgroundResource(R.drawable.cut_add_text);
        backgroundButton.setBackgroundResource(R.drawable.background);
        stickersButton.setBackgroundResource(R.drawable.sticker);
        linearLayout.setVisibility(View.INVISIBLE);
        getUrColor.setVisibility(View.INVISIBLE);
        getUrFont.setVisibility(View.INVISIBLE);
        sticker_recyclerview.setVisibility(View.INVISIBLE);
        shadowColorScrollView.setVisibility(View.INVISIBLE);
        forTextFormatLayout.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        shadow_seekbar.setVisibility(View.INVISIBLE);
        image_recyclerview.setVisibility(View.INVISIBLE);


        //instereate of intent "Pick" we can also use "get_content".
        Intent gallery = new Intent(Intent.ACTION_PICK);
        // The pick intent gets a pictures folder path as its data, with any image type: the app's
        // own folder from Android R on, the shared one before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
            gallery.setDataAndType(Uri.parse(path), "image/*");
        } else {
            gallery.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        }

        startActivityForResult(gallery, 20);
    }

    /**
     * Saves a capture under appFolderName, in the app's pictures folder from Android R on and
     * under the external storage root before that. A null or recycled bitmap is ignored, which
     * leaves savedUri as an earlier save set it.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File file;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + appFolderName);
            } else {
                file = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName);
            }
            File_save_Function(file, bitmap);

            helper_my.refreshGallery(file, context);
        }
    }

    /**
     * Save button handler. It takes the image sticker out of edit and hides the text and image
     * sticker handles, so they are not drawn into the capture. With the watermark visible, it
     * offers the ad dialog instead of saving; otherwise it saves and then shows the progress
     * dialog, in that order because SaveDialog reads the savedUri set by the save.
     */
    public void saveImage(View v) {

        if (currentLayoutImage != null) {
            currentLayoutImage.setInEdit(false);
        }
        if (textControlsActive)
            textView.setControlItemsHidden(true);

        if (StickerImageView_setControlItemsHidden) {
            stickImage.setControlItemsHidden1(true);
        }

        if (watermarkImage.getVisibility() == View.VISIBLE) {
            //showDialog
            openAdDialog(true);
        } else {
            //saveImageNow
            saveImage();

            SaveDialog();

        }
    }

    /**
     * Loads the sticker drawable at position through Glide as a bitmap, skipping the disk cache,
     * and adds it as a new image sticker when ready. position must be a valid index into
     * stickerlist, and the view is added later on the load callback, not during this call.
     */
    public void setStickerImage(int position) {
        RelativeLayout layout = findViewById(R.id.rootRelative1);
        Glide.with((Activity) this).asBitmap().load(stickerlist.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                addLayoutImageView(resource, layout);
            }


            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });


    }

    /**
     * Opens an edit dialog prefilled with textView's text and passes the field and the dialog to
     * TextEditSaveListener; textView must be set.
     */
    public void showDialog() {
        final Dialog textDialog = new Dialog(this);
        // requestFeature must be called before setContentView, or the platform throws.
        textDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_update_text);
        Button saveButton = textDialog.findViewById(R.id.setText_inStickerView);
        final EditText editText = textDialog.findViewById(R.id.textEdit_update);
        editText.setText(textView.getText());
        editText.requestFocus();
        saveButton.setOnClickListener(new TextEditSaveListener(this, editText, textDialog));


        textDialog.show();

    }

    /**
     * Captures the editing area, saves it through saveBitmap, then deletes the entries of the Temp
     * folder under appFolderName.
     */
    public void saveImage() {


        if (currentLayoutImage != null){
            currentLayoutImage.setInEdit(false);
        }
        screenshotBitmap = getScreenShot();

        saveBitmap(screenshotBitmap);

        String dirPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            dirPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + appFolderName + "/" + tempFolderName;
        } else {
            dirPath = Environment.getExternalStorageDirectory() + "/" + appFolderName + "/" + tempFolderName;
        }
        File dir = new File(dirPath);

        // isDirectory is false when the folder is missing, and then nothing is deleted.
        // File.delete cannot remove a non-empty folder, so only files and empty folders directly
        // inside are removed.
        if (dir.isDirectory()) {

            String children[] = dir.list();
            for (String child : children) {

                new File(dir, child).delete();

            }

        }


    }

    /**
     * Wraps a sticker bitmap in a LayoutImageView that fills the editing area and tracks it in
     * layoutImageViews. The previous current sticker is switched out of edit mode before the new
     * one is switched in.
     */
    private void addLayoutImageView(Bitmap resource, RelativeLayout rootRelative) {
        LayoutImageView stickerImageView = new LayoutImageView(this);
        stickerImageView.setBitmap(resource);
        stickerImageView.setOperationListener(new LayoutOperationListener(this, stickerImageView, rootRelative));
        // The sticker view covers the whole editing area.
        rootRelative.addView(stickerImageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layoutImageViews.add(stickerImageView);
        if (currentLayoutImage != null) {
            currentLayoutImage.setInEdit(false);
        }
        currentLayoutImage = stickerImageView;
        currentLayoutImage.setInEdit(true);
    }

    /**
     * Touches that no view takes are consumed here and ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        return true;
    }

    /**
     * Multiplies the stored scale by each pinch step and clamps the result. From 0.8, a step of
     * 1.5 gives 1.2; from 8, a step of 2 gives 16, which is clamped to 10.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            return true;
        }
    }

    /**
     * Subtracts each rotation step from mRotationDegrees; onTouch applies the total about the
     * scaled image centre.
     */
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();

            return true;
        }
    }

    /**
     * Adds each focus movement to mFocusX and mFocusY, the point onTouch moves the image centre
     * to. A delta of (12, -5) from a focus of (500, 400) gives (512, 395).
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            return true;
        }
    }

    /**
     * Receives shove gestures from shoveDetector, which onTouch feeds with every event, and
     * updates mAlpha, which onTouch applies to the image.
     */
    public class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();

            if (mAlpha > 255)
                mAlpha = 255;
            else if (mAlpha < 0)
                mAlpha = 0;

            mAlpha = 255;

            return true;
        }
    }
}
