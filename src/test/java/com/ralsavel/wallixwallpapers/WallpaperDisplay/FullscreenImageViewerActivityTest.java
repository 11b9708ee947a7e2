/*
 * Checks the fullscreen viewer against images from the local API server: how the preview and the
 * indicator are sized by the image's shape, and how the indicator's rectangle tracks the part of
 * the zoomable PhotoView that is visible. open() starts the activity from a file-name extra and
 * waits until the PhotoView has a drawable, since the image arrives off the main thread. marked()
 * reads the indicator's rectangle by drawing the indicator onto a recording Canvas. pinch() and
 * twoFingers() build the multi-touch event stream that zooms.
 */
package com.ralsavel.wallixwallpapers.WallpaperDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralsavel.wallixwallpapers.R;
import com.ralsavel.wallixwallpapers.TestHarness;
import com.ralsavel.wallixwallpapers.Utility.SystemHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullscreenImageViewerActivityTest {

    static {
        TestHarness.server();
    }

    private FullscreenImageViewerActivity open(String fileName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenImageViewerActivity.class)
                .putExtra("WallpaperFileName", fileName);
        FullscreenImageViewerActivity activity = Robolectric.buildActivity(FullscreenImageViewerActivity.class, intent).setup().get();
        PhotoView photo = activity.findViewById(R.id.ivFullScreen);
        // The image loads asynchronously; without this wait the drawable would still be null when
        // the tests read sizes.
        TestHarness.waitUntil(() -> photo.getDrawable() != null);
        return activity;
    }

    /**
     * The rectangle the indicator draws, as fractions of its own size.
     */
    private static RectF marked(View indicator) {
        RectF rect = new RectF();
        // Only drawRect is recorded, and the last call wins; if the indicator draws no rectangle
        // the result stays all zero. Example: a rectangle from 30 to 120 across on a view 150
        // pixels wide gives left 0.2 and right 0.8.
        indicator.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rect.set(left / indicator.getWidth(), top / indicator.getHeight(), right / indicator.getWidth(), bottom / indicator.getHeight());
            }
        });
        return rect;
    }

    private static void assertSized(View view, int widthDp, int heightDp) {
        // Both sides are compared in pixels after dp conversion, so the check doesn't depend on
        // the screen density Robolectric emulates.
        assertEquals(SystemHelper.convertDpToPx(view.getContext(), widthDp), view.getLayoutParams().width);
        assertEquals(SystemHelper.convertDpToPx(view.getContext(), heightDp), view.getLayoutParams().height);
    }

    @Test
    public void loadsTheImageAndSizesPreviewAndIndicatorByItsShape() {
        FullscreenImageViewerActivity landscape = open("green-valley.png");
        ImageView preview = landscape.findViewById(R.id.ivPreview);
        assertNotNull(preview.getDrawable());
        assertEquals(1600, ((PhotoView) landscape.findViewById(R.id.ivFullScreen)).getDrawable().getIntrinsicWidth());
        // A landscape image gets a 150 by 100 dp preview and indicator; the portrait one below
        // gets 100 by 150.
        assertSized(preview, 150, 100);
        assertSized(landscape.findViewById(R.id.indicator), 150, 100);

        FullscreenImageViewerActivity portrait = open("snow-peak.png");
        assertSized(portrait.findViewById(R.id.ivPreview), 100, 150);
        assertSized(portrait.findViewById(R.id.indicator), 100, 150);
    }

    @Test
    public void theIndicatorMarksTheShownPartAndFollowsPanAndZoom() {
        FullscreenImageViewerActivity activity = open("green-valley.png");
        PhotoView photo = activity.findViewById(R.id.ivFullScreen);
        View indicator = activity.findViewById(R.id.indicator);

        // A landscape image cropped to fill a portrait view: full height, a centred middle strip.
        RectF start = marked(indicator);
        // The test takes the image to be 1.6 times as wide as it is high. Scaled to fill the
        // view's height, the image is 1.6 × viewHeight wide, so viewWidth over that is the visible
        // fraction; a 480 by 800 view gives 480 / 1280 = 0.375.
        float expectedWidth = photo.getWidth() / (1.6f * photo.getHeight());
        assertEquals(0f, start.top, 0.01f);
        assertEquals(1f, start.bottom, 0.01f);
        assertEquals(expectedWidth, start.width(), 0.01f);
        // Equal margins on both sides mean the crop is centred.
        assertEquals(start.left, 1f - start.right, 0.01f);

        // Dragging the image to the left shows more of its right side.
        long time = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 200, 0));
        for (int x = 190; x >= 100; x -= 10) {
            // Ten moves from x 190 to 100 in 10-pixel steps; the event time is start + 200 − x, so
            // the moves fall 10 to 100 ms after the down and the up comes at 120 ms.
            photo.dispatchTouchEvent(MotionEvent.obtain(time, time + 200 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, 200, 0));
        RectF panned = marked(indicator);
        assertTrue(panned.left > start.left);
        // Panning moves the view over the image without changing the scale, so the marked width
        // must stay the same.
        assertEquals(start.width(), panned.width(), 0.01f);

        // Spreading two fingers zooms in, so a smaller part shows.
        pinch(photo, 100, 250, 40, 310);
        RectF zoomed = marked(indicator);
        assertTrue(zoomed.width() < panned.width() - 0.01f);
        assertTrue(zoomed.height() < 0.99f);
    }

    private static void pinch(View view, float fromLeft, float fromRight, float toLeft, float toRight) {
        long time = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // New PointerProperties have id 0; the second finger needs an id of its own so that the
        // events tell the two apart.
        pointers[1].id = 1;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromLeft, 200, 0));
        // The pointer index shifted into the action marks finger 1 as the one going down; finger 0
        // is already down from the ACTION_DOWN above.
        view.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pointers, fromLeft, fromRight));
        for (int step = 1; step <= 10; step++) {
            // Both fingers move in a straight line in ten equal steps, 10 ms apart.
            view.dispatchTouchEvent(twoFingers(time + step * 10, MotionEvent.ACTION_MOVE, pointers,
                    fromLeft + (toLeft - fromLeft) * step / 10, fromRight + (toRight - fromRight) * step / 10));
        }
        view.dispatchTouchEvent(twoFingers(time + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pointers, toLeft, toRight));
    }

    private static MotionEvent twoFingers(long time, int action, MotionEvent.PointerProperties[] pointers, float left, float right) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = left;
        coords[0].y = 200;
        coords[1].x = right;
        coords[1].y = 200;
        // Two pointers with no meta or button state, a precision of 1, and zero for device, edge
        // flags, source and flags; both fingers share y 200, so only the gap between them changes.
        return MotionEvent.obtain(time, time, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
