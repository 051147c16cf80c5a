package com;

/**
 * Told which filter was tapped in the filter strip.
 */
public interface FilterCallback {
    void onFilterSelected(Filter filter);
}
