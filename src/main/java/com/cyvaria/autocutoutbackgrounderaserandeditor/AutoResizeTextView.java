/*
 * Keeps text inside the view's box by lowering the font size in 2-pixel steps, from maxTextSize
 * down to no less than MIN_TEXT_SIZE. maxTextSize is the largest size wanted: setTextSize updates
 * it, and each change of text or size runs resizeText. resizeText measures the text with a
 * StaticLayout and applies the result through the superclass, so maxTextSize itself is never
 * lowered.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text, from the size last set, until it fits its box.
 */
public class AutoResizeTextView extends AppCompatTextView {
    /**
     * In pixels, since resizeText compares it with pixel sizes.
     */
    public static final float MIN_TEXT_SIZE = 8f;
    public float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        // Starts from the default text size, in pixels.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(float size) {
        // Stored in pixels: the sp value is converted with the display metrics, e.g. 16 sp at a
        // scaled density of 2.0 gives 32 px.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        resizeText(getWidth(), getHeight());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        resizeText(getWidth(), getHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText(w, h);
    }

    public void resizeText(int width, int height) {
        if (maxTextSize <= 0) {
            return; // still in TextView's constructor
        }
        // Space left for text inside the compound padding, which counts the padding plus any
        // compound drawables.
        int textWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int textHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        float size = maxTextSize;
        // Until the view has room and text to measure, the full maxTextSize is applied.
        if (textWidth > 0 && textHeight > 0 && getText().length() > 0) {
            TextPaint paint = new TextPaint(getPaint());
            // Tries sizes 2 px apart, e.g. from 24 px where only 18 px fits: 24, 22 and 20 fail
            // and 18 is kept. At 9 px the next size is max(8, 7) = 8, and the loop ends there
            // without measuring, so text that still overflows gets the floor.
            while (size > MIN_TEXT_SIZE) {
                paint.setTextSize(size);
                StaticLayout layout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, textWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
                if (layout.getHeight() <= textHeight && layout.getLineCount() <= getMaxLines()) {
                    break;
                }
                size = Math.max(MIN_TEXT_SIZE, size - 2f);
            }
        }
        // Applied in pixels through the two-argument setter, which this class does not override,
        // so maxTextSize stays the upper bound.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
