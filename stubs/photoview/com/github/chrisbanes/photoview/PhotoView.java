/*
 * Stand-in for the PhotoView library, which no registry serves: an ImageView that places its
 * image by the scale type it is given, zooms with a pinch and pans with a drag through its image
 * matrix, and after each change tells its listener where the image now lies.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_ZOOM = 3f;

    public interface OnMatrixChangedListener {
        /**
         * rect is where the whole image lies in the view, in the view's pixels.
         */
        void onMatrixChanged(RectF rect);
    }

    /**
     * baseMatrix places the image by its scale type, zoomMatrix adds the user's zoom and pan.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnMatrixChangedListener onMatrixChangedListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom stays between the placed size and MAX_ZOOM times it.
                float zoom = zoomMatrix.mapRadius(1f);
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                update();
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                update();
                return true;
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        onMatrixChangedListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its matrix; the given type only places the image.
        this.scaleType = scaleType;
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Places the image by its scale type and drops any zoom and pan. Does nothing until the view
     * has a size and an image (the super constructor may call in before the fields exist).
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        if (zoomMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float scaleX = getWidth() / imageWidth;
        float scaleY = getHeight() / imageHeight;
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - imageWidth * scale) / 2, (getHeight() - imageHeight * scale) / 2);
        zoomMatrix.reset();
        update();
    }

    /**
     * Keeps the image over the whole view where it is large enough, then draws it and reports
     * where it lies.
     */
    private void update() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = gap(rect.left, rect.right, getWidth());
        float dy = gap(rect.top, rect.bottom, getHeight());
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        rect.offset(dx, dy);
        setImageMatrix(drawMatrix);
        if (onMatrixChangedListener != null) {
            onMatrixChangedListener.onMatrixChanged(rect);
        }
    }

    /**
     * How far an image side must move to leave no gap in the view; an image smaller than the view
     * is centred.
     */
    private static float gap(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < viewSize ? viewSize - end : 0;
    }
}
