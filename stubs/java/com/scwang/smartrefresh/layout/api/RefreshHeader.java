// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshHeader (not served
// by any registry); written for this project, not the library's code.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The header view of a SmartRefreshLayout: shown above the content while it is pulled or
 * refreshing.
 */
public interface RefreshHeader {

    /** The view the layout shows above its content. */
    View getView();

    /**
     * The content is pulled down or springs back; percent is the pulled distance over the
     * distance that starts a refresh on release (1 or more: release refreshes).
     */
    void onMoving(float percent);

    /** A refresh has started. */
    void onStartRefresh(RefreshLayout layout);

    /** The refresh has ended, successfully or not. */
    void onFinish(RefreshLayout layout, boolean success);
}
