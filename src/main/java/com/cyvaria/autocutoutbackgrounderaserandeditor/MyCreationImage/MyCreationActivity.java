/*
 * Lists the files in the app's output folder as a two-column grid of thumbnails and loads an
 * adaptive banner ad. onCreate finds the views, loads the ad, sets the listeners and starts a
 * LoadImagesTask; onRestart starts the task again. The task clears the shared imageModels list on
 * the UI thread and rebuilds it in the background. It then either installs a new ImageAdapter over
 * the list, in reverse of the order FileHelper.loadFiles returned, or shows the error view when
 * the list is empty. Pressing back opens MainActivity and closes this screen.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;
import com.cyvaria.autocutoutbackgrounderaserandeditor.SharedPref;
import com.cyvaria.autocutoutbackgrounderaserandeditor.adsimp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.MyCreationBackClickListener;
import unnamed.CreateClickListener;

public class MyCreationActivity extends AppCompatActivity {
    public RelativeLayout adsGoneView, adContainer;
    /**
     * Shared between the UI thread and LoadImagesTask: cleared in onPreExecute, replaced in
     * doInBackground, reversed in onPostExecute, then handed to the adapter.
     */
    public ArrayList<Image_Model> imageModels = new ArrayList<>();
    public ImageView backButton;
    /**
     * Static fields are shared by every instance, so each onCreate overwrites them with the views
     * of the newest screen.
     */
    public static LinearLayout tvError;
    public static TextView create_video;


    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public com.google.android.gms.ads.AdView adView;

    /**
     * Reads the ad unit id from SharedPref, falling back to the adsimp value, and sizes the banner
     * to the screen width in dp. The size is set before loadAd because an AdView needs its size
     * before it can load.
     */
    public void Loadads() {
        adContainer = findViewById(R.id.adMobView);
        adView = new com.google.android.gms.ads.AdView(getApplicationContext());
        adView.setAdUnitId(SharedPref.getDefault(getApplicationContext(), SharedPref.CropViewBannerAdaptive, adsimp.CropViewBannerAdaptivesss()));
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates. For example, 1080 px at density 2.625 is 411.43 dp, which becomes
        // 411.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);

        // Load ads into Banner Ads
        adView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        // super is not called. MainActivity is started explicitly and this screen finishes, so
        // back always leads to MainActivity.
        startActivity(new Intent(MyCreationActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);


        adsGoneView = findViewById(R.id.adsgone);
        adsGoneView.setVisibility(View.VISIBLE);

        Loadads();


        recyclerView = findViewById(R.id.recycler_view);
        tvError = findViewById(R.id.tv_error);
        progressBar = findViewById(R.id.progress_bar);
        backButton = findViewById(R.id.back);
        create_video = findViewById(R.id.create_video);

        create_video.setOnClickListener(new CreateClickListener(this));

        // Started only after the views are found, because onPreExecute and onPostExecute use
        // progressBar, recyclerView and tvError.
        new MyCreationActivity.LoadImagesTask().execute();

        backButton.setOnClickListener(new MyCreationBackClickListener(this));


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A picture may have been deleted in ImageDisplayActivity meanwhile.
        new MyCreationActivity.LoadImagesTask().execute();
    }


    public class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<Image_Model>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing happens on the UI thread before the background work begins.
            imageModels.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        public ArrayList<Image_Model> doInBackground(Void... param) {

            AppClass.getOutputPath(MyCreationActivity.this);
            getFileList(MyCreationActivity.this, tvError);

            return imageModels;
        }

        /**
         * Makes one Image_Model per path. The name is the full path up to the last dot, so
         * "/dir/a.png" gives "/dir/a". The size is the byte count from File.length() as a decimal
         * string. A path without a dot makes substring(0, -1) throw
         * StringIndexOutOfBoundsException.
         */
        private ArrayList<Image_Model> getFileList(MyCreationActivity activity, LinearLayout tvError) {


            ArrayList<Image_Model> list = new ArrayList<>();
            ArrayList<String> exportedPathList = FileHelper.loadFiles(AppClass.getOutputPath(activity));
            for (int i = 0; i < exportedPathList.size(); i++) {
                String exportedPath = exportedPathList.get(i);
                String name = exportedPath.substring(0, exportedPath.lastIndexOf("."));
                File file = new File(exportedPath);
                long size = file.length();
                Image_Model model = new Image_Model(name, exportedPath, "" + size);
                list.add(model);
            }
            Log.v(":::videosizeincrea", "" + list.size());

            // Replaces the outer field from the background thread. doInBackground returns this
            // same list, so onPostExecute receives it.
            imageModels = list;


            return imageModels;
        }

        @Override
        public void onPostExecute(ArrayList<Image_Model> paths) {
            super.onPostExecute(paths);
            if (paths.size() > 0) {
                imageModels = paths;
                Log.v(":::videolissize", "" + imageModels.size());
                // Reverses in place, so the field and the adapter share the reversed order.
                Collections.reverse(imageModels);
                progressBar.setVisibility(View.GONE);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(30);


                recyclerView.setLayoutManager(new GridLayoutManager(MyCreationActivity.this, 2));
                // The task runs again on every onRestart, and each addItemDecoration would stack
                // another spacing. The count check keeps it to one.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new RVGridSpacing(2, 15, true));
                }

                // A new adapter is built on every load, replacing the previous one.
                ImageAdapter imageAdapter = new ImageAdapter(MyCreationActivity.this, imageModels);
                recyclerView.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();

            } else {
                tvError.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }


        }


    }
}
