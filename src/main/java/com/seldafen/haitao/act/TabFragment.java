package com.seldafen.haitao.act;

import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.seldafen.haitao.mvp.BaseFragment;

public class TabFragment {
    private String tabName;
    private StateListDrawable stateListDrawable;
    private BaseFragment fragment;
    private String showRedName;
    private boolean doubleClickRefresh,statusBarTransparent;

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isShowRed(){
        return !TextUtils.isEmpty(showRedName);
    }

    public boolean isDoubleClickRefresh() {
        return doubleClickRefresh;
    }

    public void setDoubleClickRefresh(boolean doubleClickRefresh) {
        this.doubleClickRefresh = doubleClickRefresh;
    }


    public TabFragment(String tabName, StateListDrawable stateListDrawable, BaseFragment fragment,
                       String showRedName,boolean doubleClick) {
        this.tabName = tabName;
        this.stateListDrawable = stateListDrawable;
        this.fragment = fragment;
        this.showRedName = showRedName;
        this.doubleClickRefresh = doubleClick;
    }

    public TabFragment(String tabName, StateListDrawable stateListDrawable, BaseFragment fragment,
                       String showRedName,boolean doubleClick,boolean transparent) {
        this.tabName = tabName;
        this.stateListDrawable = stateListDrawable;
        this.fragment = fragment;
        this.showRedName = showRedName;
        this.doubleClickRefresh = doubleClick;
        this.statusBarTransparent = transparent;
    }


    public String getShowRedName() {
        return showRedName;
    }

    public void setShowRedName(String showRedName) {
        this.showRedName = showRedName;
    }

    public boolean isStatusBarTransparent() {
        return statusBarTransparent;
    }

    public void setStatusBarTransparent(boolean statusBarTransparent) {
        this.statusBarTransparent = statusBarTransparent;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public StateListDrawable getStateListDrawable() {
        return stateListDrawable;
    }

    public void setStateListDrawable(StateListDrawable stateListDrawable) {
        this.stateListDrawable = stateListDrawable;
    }
}
