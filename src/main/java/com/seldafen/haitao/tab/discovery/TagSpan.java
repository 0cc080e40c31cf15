/*
 * Replaces a run of text with a bordered tag. getSize and draw both measure with the same derived
 * paint, so the space reserved in the line matches what is drawn: the text's width plus radius on
 * each side.
 */
package com.seldafen.haitao.tab.discovery;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a small tag: in the given colour and text size (px), inside a rounded border
 * of that colour with the given corner radius (px).
 */
public class TagSpan extends ReplacementSpan {
    private final int color;
    private final int textSize;
    private final int radius;

    public TagSpan(int color, int textSize, int radius) {
        this.color = color;
        this.textSize = textSize;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40 px with radius 6 reserves 40 + 12 = 52 px; fm is left
        // untouched, so the line height does not change.
        return (int) (tagPaint(paint).measureText(text, start, end) + radius * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint tagPaint = tagPaint(paint);
        float width = tagPaint.measureText(text, start, end) + radius * 2;
        Paint.FontMetrics fm = tagPaint.getFontMetrics();
        // The box spans the text's ascent-to-descent band around the baseline y, widened by 1 px
        // on each side.
        float textTop = y + fm.ascent;
        float textBottom = y + fm.descent;
        tagPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(x + 1, textTop - 1, x + width - 1, textBottom + 1), radius, radius, tagPaint);
        tagPaint.setStyle(Paint.Style.FILL);
        // The text starts radius px inside the box's left edge, matching the padding counted in
        // getSize.
        canvas.drawText(text, start, end, x + radius, y, tagPaint);
    }

    private Paint tagPaint(Paint paint) {
        // Works on a copy, so the colour, size and style changes never reach the paint the rest of
        // the line uses.
        Paint tagPaint = new Paint(paint);
        tagPaint.setColor(color);
        tagPaint.setTextSize(textSize);
        tagPaint.setAntiAlias(true);
        return tagPaint;
    }
}
