package com.seldafen.haitao.frame.view.recyclerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * The support library's list divider with the app's 1px light grey line.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * @param orientation 0 horizontal, 1 vertical (as LinearLayoutManager)
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(0xFFEEEEEE);
        line.setSize(1, 1);
        setDrawable(line);
    }
}
