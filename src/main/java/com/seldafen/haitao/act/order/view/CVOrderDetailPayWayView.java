/*
 * Shows the payment time and user note for an order detail from an MOrderDetailResponse. The pay
 * time comes from the order group, or from the pd order when the group has none. The note comes
 * from the regular order, or from the pd order when the regular order has no uuid.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.model.MBillOrderEntity;
import com.seldafen.haitao.act.order.model.MOrderDetailResponse;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.DateTools;
import com.seldafen.haitao.frame.view.text.CustomTextView;

public class CVOrderDetailPayWayView extends LinearLayout {
    CustomTextView payWayText;
    CustomTextView payTimeText;
    CustomTextView noteText;

    public CVOrderDetailPayWayView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailPayWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutInflater.from(getContext())
                .inflate(R.layout.order_detail_pay_way_view, this, true);
        payWayText = (CustomTextView) findViewById(R.id.tv_pay_way);
        payTimeText = (CustomTextView) findViewById(R.id.tv_pay_time);
        noteText = (CustomTextView) findViewById(R.id.tv_note);
    }

    public void setData(MOrderDetailResponse orderDetailResponse) {
        if (orderDetailResponse == null) {
            return;
        }
        MOrderEntity order = orderDetailResponse.getOrder();
        MBillOrderEntity pdOrder = orderDetailResponse.getPdOrder();

        // The pay-way text is always cleared, never filled.
        payWayText.setCustomText("");
        // A pay time of 0 counts as unset. If neither source has one, the pay-time text keeps its
        // previous value.
        if (orderDetailResponse.getOrderGroup() != null
                && 0 != orderDetailResponse.getOrderGroup().getPayTime()) {
            // The time is formatted as a date only, with no time of day.
            payTimeText.setCustomText(DateTools.dateFormat("yyyy-MM-dd", orderDetailResponse.getOrderGroup().getPayTime()));
        } else if (pdOrder != null && 0 != pdOrder.getPayTime()) {
            payTimeText.setCustomText(DateTools.dateFormat("yyyy-MM-dd", pdOrder.getPayTime()));
        }

        // When neither order has a uuid, the note keeps its previous text.
        if (order != null && !TextUtils.isEmpty(order.getOrderUuid())) {
            noteText.setCustomText(order.getUserRemark());
        } else if (pdOrder != null && !TextUtils.isEmpty(pdOrder.getOrderUuid())) {
            noteText.setCustomText(pdOrder.getUserRemark());
        }
    }
}
