// Replacement for the unserved photo-filters library: saturation subfilter (a fixed 1.3x boost).
package com;

import android.graphics.Bitmap;

public class SaturationSubfilter implements SubFilter {
    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] pixels = NativeImageProcessor.getPixels(bitmap);
        NativeImageProcessor.adjustSaturation(pixels, 1.3f);
        return NativeImageProcessor.setPixels(bitmap, pixels);
    }
}
