package com.seldafen.haitao.haowuquanshu.act;

import com.seldafen.haitao.mvp.EmptyPresenter;

/**
 * Grass list: the items of the forward page named by the "web" and "param" extras, under the
 * "title" extra; a tap forwards to the item's target.
 */
public class ActGrassList extends ActForwardGoodsList<EmptyPresenter> {
}
