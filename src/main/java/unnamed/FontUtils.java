/*
 * Static helpers. The two applyFont overloads load a Typeface from the app's assets and set it on
 * a plain TextView or on a sticker's text, and addImage and addSticker wrap a drawable resource id
 * in a model and append it to the caller's list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.BgImgmodel;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.StickerTextView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker.Stickermodel;

import java.util.ArrayList;

/**
 * Small helpers of the screens: asset fonts and the editor's picture lists.
 */
public final class FontUtils {
    /**
     * A new Typeface is built on every call, and a path absent from the assets makes
     * createFromAsset throw.
     */
    public static void applyFont(Context context, String assetPath, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    public static void applyFont(Context context, String assetPath, StickerTextView stickerTextView) {
        stickerTextView.setFontType(Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    public static void addImage(int drawable, ArrayList<BgImgmodel> images) {
        images.add(new BgImgmodel(drawable));
    }

    public static void addSticker(int drawable, ArrayList<Stickermodel> stickers) {
        stickers.add(new Stickermodel(drawable));
    }
}
