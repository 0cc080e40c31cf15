package com.seldafen.haitao.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider: a line (colour or drawable) of a given size after every row but the
 * last; orientation 1 puts it below rows, 0 to the right of them.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xFFEEEEEE;

    private final int orientation;
    private Drawable divider;
    private int size;

    public ItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        setDrawables(1, DEFAULT_COLOR);
    }

    /**
     * A 1px line of the given colour.
     */
    public ItemDecoration setColor(int color) {
        return setDrawables(1, color);
    }

    /**
     * The default 1px light grey line.
     */
    public ItemDecoration setDrawables() {
        return setDrawables(1, DEFAULT_COLOR);
    }

    /**
     * The given drawable, as thick as its intrinsic size (1px when it has none).
     */
    public ItemDecoration setDrawables(Drawable drawable) {
        this.divider = drawable;
        int intrinsic = orientation == 0 ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
        this.size = intrinsic > 0 ? intrinsic : 1;
        return this;
    }

    /**
     * A line of the given size in px and colour.
     */
    public ItemDecoration setDrawables(int size, int color) {
        this.divider = new ColorDrawable(color);
        this.size = size;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 0) {
                int left = child.getRight() + lp.rightMargin;
                divider.setBounds(left, child.getTop(), left + size, child.getBottom());
            } else {
                int top = child.getBottom() + lp.bottomMargin;
                divider.setBounds(child.getLeft(), top, child.getRight(), top + size);
            }
            divider.draw(c);
        }
    }
}
