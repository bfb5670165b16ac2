/*
 * Text sticker built on StickerView. The StickerView constructor calls getMainView, which creates
 * a single AutoResizeTextView for the sticker's content. The setters pass their values to that
 * view and do nothing while it is null, and the getters then return null or 0. Shadow colour and
 * width are also kept in fields so they can be read back, because the TextView's shadow settings
 * are not read back here.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaria.autocutoutbackgrounderaserandeditor.AutoResizeTextView;

public class StickerTextView extends StickerView {
    /**
     * Created by getMainView while the StickerView constructor runs. Because the field has no
     * initializer, Java keeps that view; adding "= null" would wipe it after super() returns.
     */
    public AutoResizeTextView textView;
    public int shadowColor;
    public int shadowWidth;

    public StickerTextView(Context context) {
        super(context);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getMainView() {
        // Repeated calls return the same view instead of building another.
        if (textView != null) return textView;
        textView = new AutoResizeTextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(100f);
        // This default shadow is not recorded in shadowColor or shadowWidth.
        textView.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
        textView.setMaxLines(10);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        return textView;
    }

    @Override
    public void onScaling(boolean scaleUp) {
        super.onScaling(scaleUp);
    }

    /**
     * @return current text
     */
    public String getText() {
        if (textView != null) {
            return textView.getText().toString();
        }
        return null;
    }

    /**
     * @param text text
     */
    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * @param color text color
     */
    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setFontType(Typeface face) {
        if (textView != null) {
            textView.setTypeface(face);
        }
    }

    public Typeface getFontType() {
        if (textView != null) {
            return textView.getTypeface();
        }
        return null;
    }


    public void setTextSize(float size) {
        if (textView != null) {
            textView.setTextSize(size);
        }
    }

    /**
     * Takes Gravity flags and replaces the CENTER_HORIZONTAL set in getMainView.
     */
    public void setText_Allignment(int allignment) {
        if (textView != null) {
            textView.setGravity(allignment);
        }
    }

    /**
     * The width becomes the shadow radius with zero offset, so the shadow is an even glow around
     * the glyphs. The values are stored only when textView exists.
     */
    public void setShadowColor(int shadowColor, int shadowWidth) {
        if (textView != null) {
            this.shadowColor = shadowColor;
            this.shadowWidth = shadowWidth;
            textView.setShadowLayer((float) shadowWidth, 0.0f, 0.0f, shadowColor);
        }
    }

    /**
     * Each call flips the underline, so calling twice removes it again.
     */
    public void setUnderline() {
        if (textView != null) {
            // Only the underline flag is toggled; the others stay.
            textView.setPaintFlags(textView.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Returns 0 both while textView is null and before any setShadowColor call.
     */
    public int getShadowColor() {
        if (textView != null) {
            return shadowColor;
        }
        return 0;
    }

    public int getShadowWidth() {
        if (textView != null) {
            return shadowWidth;
        }
        return 0;
    }

    /**
     * Lets code holding a plain StickerView reach the text methods. Returning this marks the
     * sticker as text, where StickerImageView returns null.
     */
    public StickerTextView getCurrentTextView() {
        return this;
    }
}
