package com;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * An item drawn over the photo by StickerView. Its matrix maps the sticker's own
 * 0..getWidth() x 0..getHeight() box onto the view.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flipped;

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content through the matrix; a flipped sticker is mirrored horizontally about its
     * centre.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Draws the content in the sticker's own coordinates.
     */
    protected abstract void drawContent(Canvas canvas);
}
