package com.seldafen.haitao.tab.home.view.brandsDynamics;

import android.content.Context;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.CVHomeModule;

import java.util.List;

/**
 * Brand dynamics module (type 111): the brand title row (first item, forwarding by the module's
 * "more"), then the brand's goods.
 */
public class CVHomeBrandsDynamicsView extends CVHomeModule {
    public CVHomeBrandsDynamicsView(Context context) {
        super(context);
    }

    @Override
    public void setData(MHomeModelEntity model) {
        List<MHomeItemEntity> data = model.getData();
        bind(false, "", null, data == null || data.isEmpty() ? null : data.subList(1, data.size()));
        if (data != null && !data.isEmpty()) {
            CVHomeBrandsTitle title = new CVHomeBrandsTitle(getContext());
            title.setData(model);
            addView(title, 0);
        }
    }
}
