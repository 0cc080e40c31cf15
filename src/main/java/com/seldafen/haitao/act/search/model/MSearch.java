package com.seldafen.haitao.act.search.model;

import android.content.Context;

/**
 * The keyword search model: tells its listener the parsed result or the failure message.
 */
public class MSearch {
    private ISearchListener searchListener;

    public interface ISearchListener {
        void onSuccess(Context context, Object data);

        void onFailed(String msg);
    }

    public void setSearchListener(ISearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
