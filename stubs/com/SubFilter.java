// Replacement for the unserved photo-filters library: one step of a filter.
package com;

import android.graphics.Bitmap;

public interface SubFilter {
    /** Changes the given mutable bitmap in place and returns it. */
    Bitmap process(Bitmap bitmap);
}
