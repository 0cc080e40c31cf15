/*
 * Draws a bitmap inside text so that its vertical centre sits on the midpoint of the font's ascent
 * and descent, not on the baseline. getSize widens the line's font metrics so a tall image fits.
 * draw translates the canvas to that same centre before drawing.
 */
package com.seldafen.haitao.frame.view.span.imagespan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centred on the text line's height instead of on the baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int center = (textFm.descent + textFm.ascent) / 2;
            // Worked example with ascent -30 and descent 10, so the centre is -10. A 40px image
            // keeps -30..10. A 60px image stretches the line to -40..20. The height minus half the
            // height gives the lower part its extra pixel when the height is odd.
            fm.ascent = Math.min(textFm.ascent, center - rect.height() / 2);
            fm.descent = Math.max(textFm.descent, center + rect.height() - rect.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so adding the ascent/descent midpoint gives the line's visual centre;
        // the image top goes half its height above that.
        int lineCenter = y + (fm.descent + fm.ascent) / 2;
        int transY = lineCenter - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
