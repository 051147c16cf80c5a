// Replacement for the unserved photo-filters library: one cell of the filter strip.
package com;

import android.graphics.Bitmap;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
}
