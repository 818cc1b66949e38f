/*
 * Lets the user pinch to zoom an image. Touches go to a ScaleGestureDetector; at the start of a
 * pinch the view switches to matrix scaling, seeded with the matrix the current scale type already
 * produced, and each scale step multiplies that matrix around the fingers' focus point.
 */
package com.talvitro.meetsome.ui.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的 ImageView
 */
public class TouchImageView extends ImageView {
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                // 缩放时不让 ViewPager 翻页
                getParent().requestDisallowInterceptTouchEvent(true);
                // Copying the displayed matrix first keeps the image where it was instead of
                // jumping; later pinches skip this and continue from the zoom already applied.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Factors compound: 1.2 then 1.5 leaves the image at 1.8 times, centred on the
                // focus point.
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming to this view.
        detector.onTouchEvent(event);
        return true;
    }
}
