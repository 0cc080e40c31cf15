package com.seldafen.haitao.act.inventory;

import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;

/**
 * The VIP privilege list (特权清单, IDs.M_PRIVLEGE): opens that page in the web view and closes.
 */
public class ActInventory extends BaseActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        ActManager.instance().forwardWebActivity(this, IDs.M_PRIVLEGE, "特权清单", null);
        finish();
    }
}
