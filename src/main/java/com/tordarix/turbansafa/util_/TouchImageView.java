package com.tordarix.turbansafa.util_;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms in and out with a pinch, from its fitted size up to five times that.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 5f;

    private final Matrix matrix = new Matrix();
    private float zoom = 1f;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // The first pinch starts from the matrix that fits the image, then takes it over.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Kept within 1 to 5 times the fitted size: at zoom 4, a factor of 1.5 gives 5,
                // and a pinch-in at 1 stays at 1.
                float newZoom = Math.max(1f, Math.min(zoom * gesture.getScaleFactor(), MAX_ZOOM));
                // The matrix already holds the earlier zoom, so it scales by new over old; the
                // focus point stays where it is.
                matrix.postScale(newZoom / zoom, newZoom / zoom, gesture.getFocusX(), gesture.getFocusY());
                zoom = newZoom;
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }
}
