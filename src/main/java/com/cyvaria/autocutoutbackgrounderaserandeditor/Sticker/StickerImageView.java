/*
 * Image sticker: getMainView creates one ImageView stretched with FIT_XY to its bounds, and the
 * image setters pass through to it. The text-related overrides and getters return null and the
 * text setters do nothing. Code that edits text therefore has no effect on this type and must
 * handle the null results.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends StickerView_Image {
    public ImageView imageView;

    @Override
    public StickerTextView getCurrentTextView() {
        return null;
    }

    @Override
    public StickerTextView getCurrentClass() {
        return null;
    }


    public String getText() {
        return null;
    }

    public void setText(String text) {

    }

    /**
     * @param color text color
     */
    public void setTextColor(int color) {

    }

    /**
     * @param size text size
     */
    public void setTextSize(float size) {

    }

    public String getOwnerId() {
        return null;
    }

    public StickerImageView(Context context) {
        super(context);
    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getMainView() {
        // imageView has no initializer, so a view created here during a superclass constructor is
        // not reset once this constructor continues.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return imageView;
    }

    /**
     * imageView stays null until getMainView has run, so calling this earlier throws
     * NullPointerException. The same holds for setImageResource.
     */
    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
