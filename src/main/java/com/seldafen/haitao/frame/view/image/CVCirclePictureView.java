/*
 * An ImageView that clips its drawing to the largest circle centred in the view before the normal
 * image drawing runs.
 */
package com.seldafen.haitao.frame.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its picture cut to a circle.
 */
public class CVCirclePictureView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public CVCirclePictureView(Context context) {
        super(context);
    }

    public CVCirclePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CVCirclePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clipPath.reset();
        // The radius is half the shorter side; a 200x100 view gets a circle centred at (100, 50)
        // with radius 50, and everything outside it is cut off.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching anything drawn after onDraw; the
        // background, drawn before onDraw, is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
