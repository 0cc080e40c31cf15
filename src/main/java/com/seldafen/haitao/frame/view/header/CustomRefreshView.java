package com.seldafen.haitao.frame.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.seldafen.haitao.R;

/**
 * The app's pull-to-refresh layout: a SmartRefreshLayout with the app's text header, which tells
 * the user to pull, to release, that it is refreshing, and how the refresh ended.
 */
public class CustomRefreshView extends SmartRefreshLayout {

    public CustomRefreshView(Context context) {
        super(context);
        setRefreshHeader(new TextHeader(context));
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // A header given in the layout wins over the app's text header.
        boolean hasHeader = false;
        for (int i = 0; i < getChildCount(); i++) {
            hasHeader |= getChildAt(i) instanceof RefreshHeader;
        }
        if (!hasHeader) {
            setRefreshHeader(new TextHeader(getContext()));
        }
        super.onFinishInflate();
    }

    /**
     * One line of grey text that follows the refresh state.
     */
    static class TextHeader extends TextView implements RefreshHeader {

        TextHeader(Context context) {
            super(context);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setTextColor(0xFF999999);
            setText(R.string.refresh_header_pull);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onMoving(float percent) {
            setText(percent >= 1f ? R.string.refresh_header_release : R.string.refresh_header_pull);
        }

        @Override
        public void onStartRefresh(RefreshLayout layout) {
            setText(R.string.refresh_header_refreshing);
        }

        @Override
        public void onFinish(RefreshLayout layout, boolean success) {
            setText(success ? R.string.refresh_header_finish : R.string.refresh_header_failed);
        }
    }
}
