package com.seldafen.haitao.frame.view.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's TextView: null-safe text setting, HTML text, and drawing itself into a bitmap.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text; null shows an empty text.
     */
    public void setCustomText(CharSequence text) {
        setText(text == null ? "" : text);
    }

    /**
     * Shows the given HTML as styled text; null shows an empty text.
     */
    public void setHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }

    /**
     * Measures this view at its natural size, lays it out and draws it into a new bitmap.
     */
    public Bitmap formatBitmap() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        int width = Math.max(1, getMeasuredWidth());
        int height = Math.max(1, getMeasuredHeight());
        layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
