/*
 * Small working replacement for the image-cropper library's CropImageView, which is not served.
 * It only has what the crop screens use: async load from a URI, rotation, a crop window that is
 * dragged by its edges and corners, guidelines, and an async crop.
 */
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture fitted into the view with a crop window over it. The window is kept in picture
 * coordinates; loading and cropping run on a background thread and report back on the main looper.
 */
public class CropImageView extends View {

    /** Receives the result of getCroppedImageAsync(). */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Receives the end of setImageUriAsync(Uri): error is null on success. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** When the rule-of-thirds lines are drawn inside the crop window: while it is touched. */
    public enum Guidelines { ON_TOUCH }

    /** How the crop window is drawn: as the rectangle that is cropped. */
    public enum CropShape { RECTANGLE }

    /** The outcome of a crop: the cropped bitmap, or the error (null on success). */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF window = new RectF();   // crop window, picture coordinates
    private final RectF picture = new RectF();  // where the picture is drawn, view coordinates
    private final RectF frame = new RectF();    // the crop window, view coordinates
    private final float density;
    private Bitmap bitmap;
    private OnCropImageCompleteListener cropListener;
    private OnSetImageUriCompleteListener loadListener;
    private boolean touching, moveLeft, moveTop, moveRight, moveBottom;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        loadListener = listener;
    }

    public void setGuidelines(Guidelines guidelines) {
        // ON_TOUCH is the only mode: onDraw draws the lines while the window is touched.
    }

    public void setCropShape(CropShape cropShape) {
        // RECTANGLE is the only shape, and the window is always drawn as one.
    }

    /** Puts the crop window back over the whole picture (free aspect ratio). */
    public void resetCropRect() {
        if (bitmap != null) {
            window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** Rotates the picture by the given degrees; the window goes back to the whole picture. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        resetCropRect();
    }

    /** Decodes the picture at the URI off the main thread, then shows it and tells the load listener. */
    public void setImageUriAsync(final Uri uri) {
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                Exception error = null;
                try {
                    InputStream in = resolver.openInputStream(uri);
                    try {
                        loaded = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (loaded == null) {
                        throw new IOException("Cannot decode image: " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = loaded;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            bitmap = result;
                            resetCropRect();
                        }
                        if (loadListener != null) {
                            loadListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        }).start();
    }

    /** Crops the (rotated) picture to the window off the main thread and reports to the crop listener. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final RectF rect = new RectF(window);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CropResult result;
                try {
                    int left = Math.round(rect.left), top = Math.round(rect.top);
                    Bitmap cropped = Bitmap.createBitmap(source, left, top,
                            Math.max(1, Math.round(rect.right) - left), Math.max(1, Math.round(rect.bottom) - top));
                    result = new CropResult(cropped, null);
                } catch (Exception e) {
                    result = new CropResult(null, e);
                }
                final CropResult done = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropListener != null) {
                            cropListener.onCropImageComplete(CropImageView.this, done);
                        }
                    }
                });
            }
        }).start();
    }

    /** Fits the picture into the view, sets {@link #picture} and returns the picture-to-view scale. */
    private float fit() {
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2, top = (getHeight() - bitmap.getHeight() * scale) / 2;
        picture.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = fit();
        canvas.drawBitmap(bitmap, null, picture, bitmapPaint);
        frame.set(picture.left + window.left * scale, picture.top + window.top * scale,
                picture.left + window.right * scale, picture.top + window.bottom * scale);

        // Dim the picture outside the window.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(picture.left, picture.top, picture.right, frame.top, paint);
        canvas.drawRect(picture.left, frame.bottom, picture.right, picture.bottom, paint);
        canvas.drawRect(picture.left, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, picture.right, frame.bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(frame, paint);
        if (touching) {
            paint.setStrokeWidth(density);
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float scale = fit();
        float x = (event.getX() - picture.left) / scale, y = (event.getY() - picture.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Take the nearest edge; both edges of a corner when the touch is close to both.
                float toLeft = Math.abs(x - window.left), toRight = Math.abs(x - window.right);
                float toTop = Math.abs(y - window.top), toBottom = Math.abs(y - window.bottom);
                float toX = Math.min(toLeft, toRight), toY = Math.min(toTop, toBottom);
                float near = 24 * density / scale;
                boolean moveX = toX < toY || toX <= near, moveY = toY <= toX || toY <= near;
                moveLeft = moveX && toLeft <= toRight;
                moveRight = moveX && toLeft > toRight;
                moveTop = moveY && toTop <= toBottom;
                moveBottom = moveY && toTop > toBottom;
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
                if (moveLeft) window.left = clamp(x, 0, window.right - min);
                if (moveRight) window.right = clamp(x, window.left + min, bitmap.getWidth());
                if (moveTop) window.top = clamp(y, 0, window.bottom - min);
                if (moveBottom) window.bottom = clamp(y, window.top + min, bitmap.getHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        invalidate();
        return true;
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
