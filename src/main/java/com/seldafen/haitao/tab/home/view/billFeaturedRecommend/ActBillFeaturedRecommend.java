package com.seldafen.haitao.tab.home.view.billFeaturedRecommend;

import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.home.list.ActForwardModuleList;
import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Featured collection page (forward code 99989): the goods of the collection that the "web" and
 * "param" extras name, under the "title" extra.
 */
public class ActBillFeaturedRecommend extends ActForwardModuleList<EmptyPresenter> {

    @Override
    protected CVHomeModule createModule() {
        return new CVBillFeaturedRecommend(this);
    }
}
