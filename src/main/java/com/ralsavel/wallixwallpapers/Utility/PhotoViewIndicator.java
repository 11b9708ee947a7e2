package com.ralsavel.wallixwallpapers.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Lies over the preview of the full-screen viewer and outlines the part of the image that the
 * linked PhotoView shows, redrawn each time the PhotoView zooms or pans.
 */
public class PhotoViewIndicator extends View implements PhotoView.OnMatrixChangedListener {

    PhotoView photoView;
    /**
     * The shown part as fractions of the image's width and height, so it fits any preview size.
     */
    final RectF shownPart = new RectF(0, 0, 1, 1);
    final Paint paint = new Paint();

    public PhotoViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SystemHelper.convertDpToPx(context, 2));
        paint.setColor(Color.WHITE);
    }

    public void setPhotoView(PhotoView photoView) {
        this.photoView = photoView;
        photoView.setOnMatrixChangeListener(this);
    }

    /**
     * imageRect is where the whole image lies in the PhotoView; the PhotoView's own bounds cut the
     * shown part out of it.
     */
    @Override
    public void onMatrixChanged(RectF imageRect) {
        shownPart.set(-imageRect.left / imageRect.width(), -imageRect.top / imageRect.height(),
                (photoView.getWidth() - imageRect.left) / imageRect.width(),
                (photoView.getHeight() - imageRect.top) / imageRect.height());
        shownPart.intersect(0, 0, 1, 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(shownPart.left * getWidth(), shownPart.top * getHeight(),
                shownPart.right * getWidth(), shownPart.bottom * getHeight(), paint);
    }
}
