/*
 * Keeps an ordered list of stickers and one current sticker. dispatchDraw paints the child views,
 * then every sticker in list order, then a grey outline of the current one. Touch handling is a
 * small state machine: a first finger picks the topmost sticker under it and starts DRAG, and a
 * second finger switches to ZOOM. Moves change only that sticker's own matrix, and lifting a
 * finger ends the gesture.
 */
package com.prinotor.photoblendeditor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.Sticker;
import com.prinotor.photoblendeditor.utilities.Vector2DBlend;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photo and overlay views as children and draws stickers over them. One finger drags
 * the sticker under it; two fingers scale and rotate it about its centre.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        /**
         * Called when a sticker is tapped without being moved.
         */
        void onStickerClicked(Sticker sticker);
    }

    /**
     * Gesture modes: NONE ignores moves, DRAG translates the current sticker, and ZOOM scales and
     * rotates it.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    /**
     * Public and mutable. Order matters, since the last entry is drawn last and found first by
     * findSticker.
     */
    public List<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;

    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private int mode = NONE;
    private boolean moved;
    /**
     * downX and downY mark where the gesture began, for the tap test. The last values hold the
     * previous move's state, so each move applies only the change since then.
     */
    private float downX, downY, lastX, lastY, lastDistance;
    private Vector2DBlend lastVector;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.GRAY);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * While locked, touches are ignored and the current sticker's border is not drawn.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When constrained, a moved sticker's centre is kept inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Adds the sticker centred in the view, scaled down to fit if it is larger, and makes it
     * current.
     */
    public void addSticker(Sticker sticker) {
        // Example: a 1000x500 sticker in a 500x500 view gets scale min(1, 0.5, 1) = 0.5 and is
        // moved by (0, 125), which centres its 500x250 box. A smaller sticker keeps scale 1.
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
                (float) getHeight() / sticker.getHeight()));
        Matrix matrix = sticker.getMatrix();
        // Reset first so a sticker that was placed before starts from identity instead of keeping
        // its old transform.
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            float w = currentSticker.getWidth(), h = currentSticker.getHeight();
            // Four segments as point pairs (top, right, bottom, left) in the sticker's own box.
            // Mapping them through its matrix gives the scaled and rotated outline. The flip needs
            // no handling here, since mirroring about the centre maps the box onto itself.
            float[] corners = {0, 0, w, 0, w, 0, w, h, w, h, 0, h, 0, h, 0, 0};
            currentSticker.getMatrix().mapPoints(corners);
            canvas.drawLines(corners, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event for other handlers.
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                // Touching empty space clears the current sticker, which hides its outline.
                currentSticker = findSticker(downX, downY);
                mode = currentSticker == null ? NONE : DRAG;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null) {
                    mode = ZOOM;
                    // A gesture that had a second finger never counts as a tap.
                    moved = true;
                    lastDistance = distance(event);
                    lastVector = vector(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Distance is measured from the down point, so jitter within the slop still
                    // counts as a tap. The drag itself is applied even below the slop.
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        moved = true;
                    }
                    currentSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    constrain();
                    invalidate();
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float distance = distance(event);
                    float[] centre = centre(currentSticker);
                    Matrix matrix = currentSticker.getMatrix();
                    Vector2DBlend vector = vector(event);
                    // Fingers at one point give no direction or ratio; skip such a step.
                    if (lastDistance > 0 && distance > 0) {
                        // Example: fingers going from 100 px to 150 px apart scale by 1.5 about
                        // the sticker's centre, so the centre stays where it is.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, centre[0], centre[1]);
                        // angleBetween scales both vectors to unit length, keeping their directions.
                        matrix.postRotate(Vector2DBlend.angleBetween(lastVector, vector), centre[0], centre[1]);
                    }
                    // Stored even for a skipped step, so the next move compares against this one.
                    lastDistance = distance;
                    lastVector = vector;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting either of two fingers ends the gesture. The remaining finger does not drag
            // again until a new ACTION_DOWN.
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // Only a DRAG that never passed the slop and never had a second finger is reported
                // as a tap.
                if (mode == DRAG && !moved && listener != null) {
                    listener.onStickerClicked(currentSticker);
                }
                mode = NONE;
                break;
        }
        return true;
    }

    /**
     * Returns the topmost sticker whose box contains the point, or null.
     */
    private Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        // Walks from the last sticker down, so the one drawn on top wins where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            point[0] = x;
            point[1] = y;
            // A matrix with zero scale cannot be inverted, so such a sticker is skipped.
            if (sticker.getMatrix().invert(inverse)) {
                inverse.mapPoints(point);
                // The point is tested in the sticker's own box, so the inverse accounts for
                // rotation and scale; points on the edges count as inside.
                if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    /**
     * Clamps the centre, not the box, so up to half the sticker can leave the view. Example: a
     * centre at (-20, 300) in a 400-wide view is moved by (20, 0).
     */
    private void constrain() {
        if (!constrained) {
            return;
        }
        float[] centre = centre(currentSticker);
        float x = Math.max(0, Math.min(getWidth(), centre[0]));
        float y = Math.max(0, Math.min(getHeight(), centre[1]));
        currentSticker.getMatrix().postTranslate(x - centre[0], y - centre[1]);
    }

    /**
     * The centre of the sticker's own box, mapped through its matrix into view coordinates.
     */
    private static float[] centre(Sticker sticker) {
        float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(centre);
        return centre;
    }

    /**
     * Uses pointers 0 and 1 only, so any further finger is ignored.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /**
     * The direction from the first pointer to the second. Rotation comes from comparing this
     * vector across successive moves.
     */
    private static Vector2DBlend vector(MotionEvent event) {
        Vector2DBlend vector = new Vector2DBlend();
        vector.x = event.getX(1) - event.getX(0);
        vector.y = event.getY(1) - event.getY(0);
        return vector;
    }
}
