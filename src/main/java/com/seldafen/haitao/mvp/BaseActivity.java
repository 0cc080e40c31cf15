/*
 * Creates each activity's presenter by reflection from the first type argument of its direct
 * generic superclass, so subclasses must extend BaseActivity<SomePresenter> directly. onCreate is
 * final and registers the presenter as a lifecycle observer before super.onCreate, and onDestroy
 * drops the reference.
 */
package com.seldafen.haitao.mvp;

import android.os.Bundle;

import com.seldafen.haitao.frame.act.ActBase;

import java.lang.reflect.ParameterizedType;

/**
 * 基类
 *
 */
public abstract class BaseActivity<P extends Presenter> extends ActBase implements BaseView {

    protected P presenter;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        presenter = (P) BaseDelegate.initPresenter((Class) ((ParameterizedType) this.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0], this);
        getLifecycle().addObserver(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

}
