package com;

/**
 * Told the colour picked in a LineColorPicker.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
