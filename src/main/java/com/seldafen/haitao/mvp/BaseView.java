package com.seldafen.haitao.mvp;

import android.support.annotation.IdRes;
import android.view.View;

/**
 * What a presenter and the reply callbacks may ask of their page (an activity or a fragment).
 */
public interface BaseView {

    <T extends View> T findView(@IdRes int id);

    /**
     * Ends the page's refresh (isRefresh) or load-more, marking no more data when noMoreData.
     */
    void updateRefresh(boolean isRefresh, boolean success, boolean noMoreData);

    void showProgressDialog();

    void hideProgressDialog();
}
