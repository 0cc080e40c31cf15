/*
 * Places every adapter item, not only the visible ones, into rows that start at the left padding.
 * A new row begins when the next item's width plus margins would pass the right padding. Each pass
 * scraps the attached views and rebuilds them from position 0. Auto-measure lets the RecyclerView
 * size itself from the laid-out children.
 */
package com.seldafen.haitao.haowuquanshu.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out a RecyclerView's items left to right, wrapping to a new row when one does not fit.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // A row is wrapped only when it already holds an item, so an item wider than the row
            // gets a row of its own. Example with width 300, no padding and items 120 wide: items
            // 0 and 1 go at x 0 and x 120. Item 2 would end at 360, which is past 300, so it
            // starts the next row at x 0. That row's top is the tallest height of the first row.
            if (left + w > getPaddingLeft() + width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, left + lp.leftMargin, top + lp.topMargin,
                    left + w - lp.rightMargin, top + h - lp.bottomMargin);
            left += w;
            // The row height tracks the tallest item so far, margins included, and sets where the
            // next row's top goes.
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
