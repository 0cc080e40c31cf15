package com.seldafen.haitao.frame.view.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout whose pull calls an OnPullRefreshListener; the spinner hides by itself a
 * moment later, so callers need not stop it.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private static final long SPIN_MILLIS = 800;

    /**
     * Called when the user pulls the list down to refresh it.
     */
    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                    }
                }, SPIN_MILLIS);
            }
        });
    }
}
