/*
 * List view showing the group-buy rule lines from the shared product data, one per row in a
 * vertical column. One adapter is kept for the view's whole life.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.seldafen.haitao.act.product.adapter.BillRuleAdapter;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;

/**
 * The group-buy rules of the product, one line each.
 */
public class CVBillRuleView extends RecyclerView {
    private final BillRuleAdapter adapter = new BillRuleAdapter();

    public CVBillRuleView(Context context) {
        this(context, null);
    }

    public CVBillRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    /**
     * Rereads the shared product data on each call and passes null when the product has no
     * group-buy part, so call it again after new data arrives.
     */
    public void updateData() {
        GroupBuyEntity groupBuy = ProductDataHelper.instance().getGroupBuy();
        adapter.setData(groupBuy == null ? null : groupBuy.getContents());
    }
}
