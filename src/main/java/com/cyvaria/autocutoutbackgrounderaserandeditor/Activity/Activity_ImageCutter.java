package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayDeque;
import java.util.Set;

/**
 * Cuts the subject out of a photo from the photo's own pixels: the background is the area joined
 * to the image border, from border pixels near the colour most of the border has, whose colour
 * stays within TOLERANCE of the border colour it spread from.
 * The given points always stay. The result is a mask of the photo's size: opaque white where the
 * subject is, transparent elsewhere.
 */
public class Activity_ImageCutter {
    public static final int TOLERANCE = 40;
    public static boolean initialized;

    /** There is no model to load: the cut works on the pixels alone. */
    public static void initialize(AssetManager assets, Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Bitmap execute(Bitmap photo, Set<PointF> keep) {
        int w = photo.getWidth(), h = photo.getHeight();
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] kept = new boolean[w * h];
        for (PointF point : keep) {
            int x = (int) point.x, y = (int) point.y;
            if (x >= 0 && y >= 0 && x < w && y < h) {
                kept[y * w + x] = true;
            }
        }
        boolean[] background = new boolean[w * h];
        int[] seed = new int[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        // The first pass finds a pixel of the colour most of the border has; the second spreads
        // the background only from border pixels close to it, so a subject that reaches an edge
        // stays.
        int[] votes = new int[512];
        int common = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y += (x == 0 || x == w - 1) ? 1 : Math.max(1, h - 1)) {
                    int i = y * w + x;
                    if (pass == 0) {
                        if (++votes[shade(pixels[i])] > votes[shade(pixels[common])]) {
                            common = i;
                        }
                    } else if (!kept[i] && !background[i] && close(pixels[i], pixels[common])) {
                        background[i] = true;
                        seed[i] = pixels[i];
                        queue.add(i);
                    }
                }
            }
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int x = i % w, y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n >= 0 && !background[n] && !kept[n] && close(pixels[n], seed[i])) {
                    background[n] = true;
                    seed[n] = seed[i];
                    queue.add(n);
                }
            }
        }
        int[] mask = new int[w * h];
        for (int i = 0; i < mask.length; i++) {
            mask[i] = background[i] ? Color.TRANSPARENT : Color.WHITE;
        }
        return Bitmap.createBitmap(mask, w, h, Bitmap.Config.ARGB_8888);
    }

    /** The colour's top three bits of red, green and blue, as one of 512 shades. */
    public static int shade(int colour) {
        return (colour >> 5 & 0x7) | (colour >> 10 & 0x38) | (colour >> 15 & 0x1C0);
    }

    public static boolean close(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) <= TOLERANCE
                && Math.abs(Color.green(a) - Color.green(b)) <= TOLERANCE
                && Math.abs(Color.blue(a) - Color.blue(b)) <= TOLERANCE;
    }
}
