/*
 * Replaces the spanned characters with a small badge: a filled rounded rectangle with a white
 * label centred inside it. The constructor sets dp-based sizes and colours, measures the badge
 * width from the label and builds the paints. getSize tells the layout how much horizontal room
 * the badge needs. draw places the rectangle at the vertical centre of the line's font box, then
 * centres the label inside it.
 */
package com.seldafen.haitao.tab.me;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.seldafen.haitao.frame.app.AppConfig;

/**
 * Class description:
 * 显示 Text 前的 icon，目前支持：自定义背景颜色，圆角
 */
public class IconTextSpan extends ReplacementSpan{

    private Paint mBgPaint;
    private Paint mTextPaint;
    private float mBgWidth;
    private float mBgHeight;
    private float mTextSize;
    private float mRightMargin;
    private float mRadius;
    private int mBgColor;
    private int mTextColor;
    private String mText = "";

    /**
     * With null or empty text nothing is set, so every field keeps its default (the text ""), and
     * getSize reports a width of 0.
     */
    public IconTextSpan(int bgColor, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(bgColor, text);
        // Must run after initDefaultValue, because caculateBgWidth reads mTextSize and mBgHeight,
        // which are still 0 before that call.
        mBgWidth = caculateBgWidth( text );
        initPaint();
    }

    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setColor( mBgColor );
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setColor( mTextColor );
        mTextPaint.setTextSize( mTextSize );
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign( Paint.Align.CENTER );
    }

    /**
     * 设置一些默认值
     * @param bgColor 背景颜色
     * @param text 文字
     */
    private void initDefaultValue( int bgColor, String text ) {
        mBgColor = bgColor;
        mText = text;
        mBgHeight = AppConfig.dp2px( 17.0F );
        mRightMargin = AppConfig.dp2px( 2.0F );
        mRadius = AppConfig.dp2px( 3.0F );
        mTextSize = AppConfig.dp2px( 13.0F );
        mTextColor = Color.WHITE;
    }

    /**
     * 计算背景的宽度
     * @return 背景的宽度
     */
    private float caculateBgWidth( String title ) {
        // A one-character label gets a square as wide as it is tall (17dp each side). A longer
        // label gets its measured ink width plus 4dp of padding on each side.
        if( title.length() > 1 ) {
            // 两个字以上，那么宽度就不是一个圆
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize( mTextSize );
            paint.getTextBounds(title, 0, title.length(), bounds);
            float padding = AppConfig.dp2px( 4.0F );
            return bounds.width() + 2 * padding;
        }
        return mBgHeight;
    }

    /**
     * 设置右边空隙的大小
     * @param marginRightDpValue 距离大小，单位 dp
     */
    public void setRightMarginDpValue(int marginRightDpValue) {
        // Only affects the next getSize call, so it has to be set before the text is laid out. The
        // margin is blank space to the right of the rectangle and is never drawn.
        mRightMargin = AppConfig.dp2px( marginRightDpValue );
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: a one-character badge reports 17dp + 2dp = 19dp. The font metrics are left
        // untouched, so the line height still comes from the surrounding text.
        return (int) ( mBgWidth + mRightMargin );
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 画背景，相对所在行的文字垂直居中
        Paint bgPaint = new Paint();
        bgPaint.setColor(mBgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from the baseline to the rectangle's top, chosen so that both centres match.
        // Example: ascent -30, descent 8, height 40 gives (38 - 40) / 2 - 30 = -31. The rectangle
        // then spans -31..9, centred at -11, the same centre as -30..8.
        float offsetY = (fm.descent - fm.ascent - mBgHeight) / 2 + fm.ascent;
        float bgY = y + offsetY;
        RectF bgRect = new RectF( x, bgY, x + mBgWidth, bgY + mBgHeight );
        canvas.drawRoundRect(bgRect, mRadius, mRadius, bgPaint);

        // 画字
        TextPaint textPaint = new TextPaint();
        textPaint.setColor( mTextColor );
        textPaint.setTextSize( mTextSize );
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign( Paint.Align.CENTER );
        float centerX = x + mBgWidth / 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        //文字在矩形内垂直居中时顶部的 y 值
        float centerY = bgY + ( mBgHeight - textHeight ) / 2;
        //计算该文字的基线 y值
        float baseLineY = centerY - metrics.top;
        // Draws the stored label, not the characters the span covers.
        canvas.drawText(mText, centerX, baseLineY, textPaint);
    }
}
