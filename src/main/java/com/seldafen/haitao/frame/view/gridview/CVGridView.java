/*
 * A GridView measured at the largest AT_MOST height a MeasureSpec can carry, so it reports the
 * full height of all its rows instead of scrolling inside a scrolling parent.
 */
package com.seldafen.haitao.frame.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows, for use inside a scrolling parent.
 */
public class CVGridView extends GridView {

    public CVGridView(Context context) {
        super(context);
    }

    public CVGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CVGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the
        // largest size that fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
