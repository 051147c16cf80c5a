// Replacement for the unserved photo-filters library: collects thumbs and renders them.
package com;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final int SIZE = 100;
    private static List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void clearThumbs() {
        thumbs = new ArrayList<>();
    }

    public static void addThumb(ThumbnailItem thumb) {
        thumbs.add(thumb);
    }

    /**
     * Hands over the added thumbs in order, each image replaced by its source scaled to SIZE px on
     * the long side with its filter applied, and empties the manager.
     */
    public static List<ThumbnailItem> getThumbs() {
        List<ThumbnailItem> result = thumbs;
        for (ThumbnailItem thumb : result) {
            int width = thumb.image.getWidth(), height = thumb.image.getHeight();
            int longSide = Math.max(width, height);
            Bitmap small = Bitmap.createScaledBitmap(thumb.image, Math.max(1, width * SIZE / longSide),
                    Math.max(1, height * SIZE / longSide), true);
            thumb.image = thumb.filter.processFilter(small);
        }
        clearThumbs();
        return result;
    }
}
