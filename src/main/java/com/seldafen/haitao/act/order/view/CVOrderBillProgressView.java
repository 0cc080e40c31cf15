/*
 * Wraps a CVOrderDetailProcessBar that shows the group-buy progress of an order detail. The view
 * starts hidden; setData shows it only when the response carries a group order and hides it again
 * otherwise, so calling it with each new detail keeps the visibility in step.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.seldafen.haitao.act.order.model.MOrderDetailResponse;

/**
 * Group-buy progress of a bill order in its detail; hidden when the bill has no group.
 */
public class CVOrderBillProgressView extends LinearLayout {
    private CVOrderDetailProcessBar processBar;

    public CVOrderBillProgressView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderBillProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        processBar = new CVOrderDetailProcessBar(getContext());
        addView(processBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden until setData finds a group order, so the bar is never seen empty.
        setVisibility(GONE);
    }

    public void setData(MOrderDetailResponse response) {
        // A null response and a response without a group are treated alike.
        if (response == null || response.getGroupOrder() == null) {
            setVisibility(GONE);
            return;
        }
        processBar.setData(response.getGroupOrder());
        setVisibility(VISIBLE);
    }
}
