// Replacement for the unserved photo-filters library: JNI entry points of its native per-pixel
// work (stubs/native/NativeImageProcessor.c), loaded by OverlayActivity's static block.
package com;

import android.graphics.Bitmap;

public class NativeImageProcessor {
    /** Maps each channel of every ARGB pixel through its 256-entry table; alpha is kept. */
    static native void applyCurves(int[] pixels, int[] red, int[] green, int[] blue);

    /** Moves each pixel's channels away from its luma by the given factor (1 = unchanged). */
    static native void adjustSaturation(int[] pixels, float level);

    /** Spreads each channel around mid grey by the given factor (1 = unchanged). */
    static native void adjustContrast(int[] pixels, float level);

    static int[] getPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        return pixels;
    }

    static Bitmap setPixels(Bitmap bitmap, int[] pixels) {
        int width = bitmap.getWidth();
        bitmap.setPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        return bitmap;
    }
}
