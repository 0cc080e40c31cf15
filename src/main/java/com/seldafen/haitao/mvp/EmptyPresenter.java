package com.seldafen.haitao.mvp;

/**
 * The presenter of a page that loads its data itself.
 */
public class EmptyPresenter extends BasePresenter<BaseView> {
}
