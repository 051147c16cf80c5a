package com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * A sticker showing one line of text over a drawable. The drawable fills realBounds and the text
 * is centred in textRect; the caller sets both, assigns text and then calls resizeText.
 */
public class TextSticker extends Sticker {
    public Drawable drawable;
    public Rect realBounds = new Rect();
    public Rect textRect = new Rect();
    public String text = "";
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(Context context) {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getWidth() {
        return realBounds.width();
    }

    @Override
    public int getHeight() {
        return realBounds.height();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * A radius of 0 removes the shadow.
     */
    public void setShadow(float radius, int color) {
        textPaint.setShadowLayer(radius, 0, 0, color);
    }

    /**
     * Sets the largest whole text size (in px) at which the text fits into textRect, at least 1.
     */
    public void resizeText() {
        int low = 1;
        int high = Math.max(1, textRect.height());
        while (low < high) {
            int mid = (low + high + 1) / 2;
            textPaint.setTextSize(mid);
            if (textPaint.measureText(text) <= textRect.width()
                    && textPaint.descent() - textPaint.ascent() <= textRect.height()) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        textPaint.setTextSize(low);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        float baseline = textRect.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textRect.exactCenterX(), baseline, textPaint);
    }
}
