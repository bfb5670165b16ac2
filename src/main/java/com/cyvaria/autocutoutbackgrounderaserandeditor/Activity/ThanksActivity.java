package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaria.autocutoutbackgrounderaserandeditor.R;

/**
 * The exit screen after More apps: a thank-you and a button that closes the app.
 */
public class ThanksActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        findViewById(R.id.close_app).setOnClickListener(v -> finishAffinity());
    }
}
