package com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the image stickers: a StickerView whose handles are shown and hidden through
 * setControlItemsHidden1.
 */
public abstract class StickerView_Image extends StickerView {
    public StickerView_Image(Context context) {
        super(context);
    }

    public StickerView_Image(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView_Image(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract StickerTextView getCurrentClass();

    public void setControlItemsHidden1(boolean isHidden) {
        setControlItemsHidden(isHidden);
    }
}
