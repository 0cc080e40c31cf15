package com.seldafen.haitao.haowuquanshu.act;

import com.seldafen.haitao.mvp.EmptyPresenter;

/**
 * Activity list: the items of the forward page named by the "web" and "param" extras, under the
 * "title" extra; a tap forwards to the item's target.
 */
public class ActActivityList extends ActForwardGoodsList<EmptyPresenter> {
}
