package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view over the eraser's canvas; the automatic cut-out is posted to it so it runs after layout.
 */
public class Activity_CustomBrush extends View {
    public Activity_CustomBrush(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
