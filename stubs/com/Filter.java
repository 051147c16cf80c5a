// Replacement for the unserved photo-filters library: a filter made of subfilters applied in order.
package com;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Returns a filtered copy; the input is never changed. With no subfilters returns the input. */
    public Bitmap processFilter(Bitmap bitmap) {
        if (subFilters.isEmpty()) {
            return bitmap;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            result = subFilter.process(result);
        }
        return result;
    }
}
