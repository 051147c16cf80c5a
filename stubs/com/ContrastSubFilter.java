// Replacement for the unserved photo-filters library: contrast subfilter (a fixed 1.2x boost).
package com;

import android.graphics.Bitmap;

public class ContrastSubFilter implements SubFilter {
    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] pixels = NativeImageProcessor.getPixels(bitmap);
        NativeImageProcessor.adjustContrast(pixels, 1.2f);
        return NativeImageProcessor.setPixels(bitmap, pixels);
    }
}
