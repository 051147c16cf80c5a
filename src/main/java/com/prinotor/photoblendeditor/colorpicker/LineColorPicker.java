package com.prinotor.photoblendeditor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.OnColorChangedListener;

/**
 * A horizontal strip of equal cells, one per colour. The selected cell is drawn at full height,
 * the others inset from the top and bottom. Touching a cell selects it and reports its colour.
 */
public class LineColorPicker extends View {
    private int[] colors = new int[0];
    private int selected = -1;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint();

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        selected = -1;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        float inset = getHeight() / 6f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float margin = i == selected ? 0 : inset;
            canvas.drawRect(i * cell, margin, (i + 1) * cell, getHeight() - margin, paint);
        }
    }

    /**
     * A touch reports the cell under the finger; moving reports each new cell it reaches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (colors.length == 0 || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return colors.length > 0;
        }
        int index = (int) (event.getX() * colors.length / getWidth());
        index = Math.max(0, Math.min(colors.length - 1, index));
        if (action == MotionEvent.ACTION_DOWN || index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onColorChanged(colors[index]);
            }
        }
        return true;
    }
}
