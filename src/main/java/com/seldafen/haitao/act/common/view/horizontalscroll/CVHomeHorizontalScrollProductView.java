package com.seldafen.haitao.act.common.view.horizontalscroll;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * A row of goods that scrolls sideways: each goods item (picture, title, price) forwards where it
 * leads.
 */
public class CVHomeHorizontalScrollProductView extends HorizontalScrollView {
    private final CVHomeModule goods;

    public CVHomeHorizontalScrollProductView(Context context) {
        super(context);
        goods = new CVHomeModule(context);
        goods.setOrientation(LinearLayout.HORIZONTAL);
        addView(goods);
    }

    /**
     * Shows the module's goods; title, when not null, replaces the module's own title.
     */
    public void setData(MHomeModelEntity model, String title) {
        if (title != null) {
            model.setTitle(title);
        }
        goods.setData(false, "", model);
    }
}
