/*
 * Shows one filtered order list inside a single container, chosen by the order type passed in the
 * launching intent under "type". initData reads that type, picks the title string and finds the
 * container. onResume then rebuilds the list each time the screen comes back to the front. All and
 * awaiting-payment orders use one list view, and the other four types use another. Both views get
 * the same click listener, which opens the detail screen for the tapped order id.
 */
package com.seldafen.haitao.act.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.view.CVOrder;
import com.seldafen.haitao.act.order.view.CVOrderNoGroup;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

/**
 * 订单列表
 *
 */
public class ActMyOrder extends BaseActivity<EmptyPresenter> {
    private LinearLayout layoutOrder;
    private MOrders.OrderType orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.order_page;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing extra leaves orderType null. The title then stays the all-orders string, and
        // onResume adds no list at all.
        orderType = (MOrders.OrderType) intent.getSerializableExtra("type");
        int actTitleId = R.string.STR_ORDER_04;
        if (orderType != null) {
            switch (orderType) {
                case All:
                    actTitleId = R.string.STR_ORDER_04;
                    break;
                case WaitPay:
                    actTitleId = R.string.STR_ORDER_02;
                    break;
                case WaitShip:
                    actTitleId = R.string.STR_ORDER_08;
                    break;
                case AlreadyShip:
                    actTitleId = R.string.STR_ORDER_09;
                    break;
                case RefundSale:
                    actTitleId = R.string.STR_ORDER_10;
                    break;
                case WaitEvaluate:
                    actTitleId = R.string.STR_ORDER_70;
                    break;
            }
        }
        initTitleBar(actTitleId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();

            }
        });
        showTitleBar();

        layoutOrder = (LinearLayout) findViewById(R.id.layout_order);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (orderType != null) {
            switch (orderType) {
                case All:
                case WaitPay:
                    final CVOrder cvOrder = new CVOrder(this, orderType);
                    cvOrder.setListener(productClickListener);
                    // The old content is removed before the new view is added, so repeated resumes
                    // do not stack lists; each resume builds a fresh view and requests its data
                    // again.
                    layoutOrder.removeAllViews();
                    layoutOrder.addView(cvOrder);
                    cvOrder.request();
                    break;
                case WaitShip:
                case AlreadyShip:
                case RefundSale:
                case WaitEvaluate:
                    final CVOrderNoGroup cvOrderNoGroup = new CVOrderNoGroup(this, orderType);
                    cvOrderNoGroup.setListener(productClickListener);
                    layoutOrder.removeAllViews();
                    layoutOrder.addView(cvOrderNoGroup);
                    cvOrderNoGroup.request();
                    break;
            }
        }
    }

    /**
     * Both list views share this listener. It forwards the order id under the "orderId" key, which
     * is the key the detail screen reads in its initData.
     */
    IProductClick productClickListener = new IProductClick() {
        @Override
        public void onClick(String orderId) {
            ActManager.instance().forwardActivity(ActMyOrder.this, ActMyOrderDetail.class, "orderId", orderId);
        }
    };

    public interface IProductClick {
        void onClick(String orderId);
    }
}
