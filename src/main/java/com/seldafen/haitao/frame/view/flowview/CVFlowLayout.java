/*
 * Arranges its children left to right in rows, starting a new row when the next child would pass
 * the right padding. A nested FlowAdapter makes the children, and setAdapter links the adapter
 * back to this layout so that its notifyDataSetChanged calls populate. populate throws away every
 * child and builds one new view per item. onMeasure and onLayout apply the same wrapping test, so
 * the rows that are measured are the rows that are laid out.
 */
package com.seldafen.haitao.frame.view.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new row when one does not fit; the
 * children come from a FlowAdapter.
 */
public class CVFlowLayout extends ViewGroup {

    /**
     * Makes and binds one child view per data item of a CVFlowLayout.
     */
    public abstract static class FlowAdapter<T> {

        protected List<T> dataList;
        /**
         * This back-link is set and cleared only by CVFlowLayout.setAdapter.
         */
        private CVFlowLayout flowLayout;

        public abstract View onCreateChildView(Context parent);

        public abstract void onBindChildView(View childView, int position);

        public void setData(List<T> list) {
            this.dataList = list;
        }

        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * Rebuilds the children of the layout this adapter is set on.
         */
        public void notifyDataSetChanged() {
            // Before the adapter is set on a layout, this call does nothing.
            if (flowLayout != null) {
                flowLayout.populate();
            }
        }
    }

    private FlowAdapter<?> adapter;

    public CVFlowLayout(Context context) {
        super(context);
    }

    public CVFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        if (this.adapter != null) {
            // The old adapter is unlinked so that its later notifyDataSetChanged calls no longer
            // rebuild this layout.
            this.adapter.flowLayout = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.flowLayout = this;
        }
        populate();
    }

    private void populate() {
        // Children are rebuilt from scratch on each call, not recycled, so the cost grows with the
        // item count.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.onCreateChildView(getContext());
            adapter.onBindChildView(child, i);
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width, the limit is Integer.MAX_VALUE, so all children stay on one
        // row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children get the parent's specs minus padding and their margins, so none is measured
            // wider than the content area.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts a child wider than the row alone on its own row instead
            // of leaving an empty row. For example, with a limit of 300 and children 120, 120 and
            // 100 wide, the third wraps because 240 + 100 > 300; usedWidth becomes 240 and the
            // height is the sum of both rows.
            if (lineWidth > 0 && lineWidth + cw > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        // With AT_MOST, the layout takes the width of its widest row but no more than the offered
        // size.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout gets parent coordinates, so r - l is this view's own width, and the right limit
        // is that width minus the right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same wrap test as in onMeasure: x minus the left padding plays the part
            // of lineWidth.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // These overrides give every child MarginLayoutParams, so the casts in onMeasure and
        // onLayout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
