/*
 * Home screen that starts a photo pick, forwards the picked image to the ratio crop screen and
 * shows pushed text messages. A message can arrive in two ways: as the "message" extra of the
 * launching intent, read once in onCreate, or as a local broadcast with the action
 * pushNotification. The broadcast arrives only between onResume and onPause, because the receiver
 * is registered and unregistered there. The picked image's URI travels on to CropView_auto as a
 * string extra.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage.MyCreationActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;

/**
 * Home: pick a photo to crop, open My Creations or More apps. Push messages show here.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to tell this pick's result apart from others.
     */
    public static final int PICK_IMAGE = 10;
    public TextView messageText;

    public final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes through showMessage, so a broadcast without a message extra leaves the current
            // text as it is.
            showMessage(intent.getStringExtra("message"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        messageText = findViewById(R.id.push_message);
        // A launching intent without a message extra returns null here, and showMessage then
        // leaves the layout's text unchanged.
        showMessage(getIntent().getStringExtra("message"));
        findViewById(R.id.pick_photo).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        });
        findViewById(R.id.my_creations).setOnClickListener(v -> startActivity(new Intent(this, MyCreationActivity.class)));
        findViewById(R.id.more_apps).setOnClickListener(v -> startActivity(new Intent(this, MoreActivity.class)));
    }

    public void showMessage(String message) {
        if (message != null) {
            messageText.setText(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, starts nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, CropView_auto.class);
            // The URI is passed as a string under the Auto_image_Uri key, not as intent data.
            crop.putExtra("Auto_image_Uri", data.getData().toString());
            startActivity(crop);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so pushed messages update only a screen in
        // the foreground and the receiver is never left registered after the activity leaves it.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, which mirrors the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }
}
