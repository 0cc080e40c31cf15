/*
 * Assembles the order detail screen body from one MOrderDetailResponse. setData takes the store
 * name from the regular order or the pd order, and aborts with a toast if neither has a uuid. It
 * then fills the bill progress, express name, shipping address and reminder banner, and rebuilds
 * the product rows. Finally it passes the same response to the bottom price view and the pay-way
 * view. setTonicAgio only runs for regular orders. It shows a pay button for a price-spread entry
 * whose status is "100" and lists the other entries with dividers. The banner's click handler uses
 * the reminder that setData keeps in a field.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.model.MBillOrderEntity;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.order.model.MOrderDetailResponse;
import com.seldafen.haitao.act.order.model.OrderReminder;
import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderPriceSpreadEntity;
import com.seldafen.haitao.act.shippingAddr.view.CVShippingAddr;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.util.Utils;

import java.util.List;

/**
 * A composite view: the price summary and pay details come from the nested CVOrderDetailBottomView
 * and CVOrderDetailPayWayView, which this view only passes data to.
 */
public class CVOrderDetailInfoView extends LinearLayout {
    private CVShippingAddr cvShippingAddr;
    private CustomTextView tvStoreName;
    private CustomTextView tvShipExpress;
    private LinearLayout layoutProductInfo;
    private CVOrderBillProgressView cvBillProgressView;
    private CVOrderDetailBottomView cvBottomView;
    private CVOrderDetailPayWayView cvPayWayView;
    private CustomTextView tvTonicAgioCause;
    private CustomButton btnTonicAgio;
    private LinearLayout layoutTonicAgio;
    private LinearLayout layoutTonicAgioInfo;
    private View layoutTimeoutCompensate;
    private CustomTextView tvTimeoutCompensate;

    private CustomTextView tvTitle;
    private ImageView ivIcon;
    /**
     * Kept between setData and the banner's click, since the click listener is registered once in
     * initViews and reads this field each time it fires.
     */
    private OrderReminder orderReminder;

    public OrderReminder getOrderReminder() {
        return orderReminder;
    }

    public void setOrderReminder(OrderReminder orderReminder) {
        this.orderReminder = orderReminder;
    }

    public CVOrderDetailInfoView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Registers the banner click handler once. On each click it reads the current orderReminder,
     * so a later setData changes where the banner leads without registering a new listener.
     */
    private void initViews() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext())
                .inflate(R.layout.order_detail_info_view, this, true);
        cvShippingAddr = (CVShippingAddr) findViewById(R.id.cv_shipping_addr);
        tvStoreName = (CustomTextView) findViewById(R.id.tv_store_name);
        tvShipExpress = (CustomTextView) findViewById(R.id.tv_ship_express);
        layoutProductInfo = (LinearLayout) findViewById(R.id.layout_product_info);
        cvBillProgressView = (CVOrderBillProgressView) findViewById(R.id.cv_bill_progress_view);
        cvBottomView = (CVOrderDetailBottomView) findViewById(R.id.cv_bottom_view);
        cvPayWayView = (CVOrderDetailPayWayView) findViewById(R.id.cv_pay_way_view);

        tvTonicAgioCause = (CustomTextView) findViewById(R.id.tv_tonic_agio_cause);
        btnTonicAgio = (CustomButton) findViewById(R.id.btn_tonic_agio);
        layoutTonicAgio = (LinearLayout) findViewById(R.id.layout_tonic_agio);
        layoutTonicAgioInfo = (LinearLayout) findViewById(R.id.layout_tonic_agio_info);

        layoutTimeoutCompensate = findViewById(R.id.layout_timeout_compensate);
        tvTimeoutCompensate = (CustomTextView) findViewById(R.id.tv_timeout_compensate);
        tvTitle = (CustomTextView) findViewById(R.id.tv_title);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);

        layoutTimeoutCompensate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reminder without a forward target makes the banner clickable with no effect.
                ForwardModule forward = orderReminder.getForward();

                if (forward == null) {
                    return;
                }

                SecondForwardHelper.forward(
                        getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
            }
        });
    }

    /**
     * billFlag only needs to be non-null to show bill progress; an empty string counts. billFlag
     * and privilege are also passed on unchanged to every product row.
     */
    public void setData(MOrderDetailResponse orderDetailResponse, String billFlag, String privilege) {
        MOrderEntity order = orderDetailResponse.getOrder();
        MBillOrderEntity pdOrder = orderDetailResponse.getPdOrder();

        // Only the regular-order branch calls setTonicAgio, so for a pd order the tonic section
        // keeps whatever visibility it had.
        if (order != null && !TextUtils.isEmpty(order.getOrderUuid())) {
            tvStoreName.setCustomText(getContext().getString(R.string.STR_ORDER_12, order.getShipper()));
            setTonicAgio(orderDetailResponse);
        } else if (pdOrder != null && !TextUtils.isEmpty(pdOrder.getOrderUuid())) {
            tvStoreName.setCustomText(getContext().getString(R.string.STR_ORDER_12, pdOrder.getShipper()));
        } else {
            // Returning here leaves all other sections, including the nested bottom and pay-way
            // views, showing their previous data.
            CustomToast.toastLong("数据异常,请刷新后重试");
            return;
        }

        if (billFlag != null) {
            cvBillProgressView.setData(orderDetailResponse);
        }

        // A missing delivery line clears the express text instead of leaving a stale name.
        tvShipExpress.setCustomText(
                orderDetailResponse.getDeliverLine() == null
                        ? "" : orderDetailResponse.getDeliverLine().getName());
        cvShippingAddr.updateData(orderDetailResponse.getAddress());

        // Stored in the field for the click listener above. A null reminder hides the banner.
        setOrderReminder(orderDetailResponse.getOrderReminder());
        if (orderReminder != null) {
            layoutTimeoutCompensate.setVisibility(VISIBLE);
            tvTitle.setCustomText(Utils.getString(orderReminder.getTitle()));
            tvTimeoutCompensate.setCustomText(Utils.getString(orderReminder.getIntroduction()));

            // The same drawable serves as both placeholder and error image, so a missing or
            // failing icon URL still shows an icon.
            Glide.with(getContext())
                    .load(Utils.getString(orderReminder.getIcon()))
                    .placeholder(R.drawable.icon1)
                    .error(R.drawable.icon1)
                    .into(ivIcon);
        } else {
            layoutTimeoutCompensate.setVisibility(GONE);
        }

        // Cleared first so that calling setData again replaces the product rows instead of adding
        // to them.
        layoutProductInfo.removeAllViews();
        if (orderDetailResponse.getOrderGoods() != null) {
            // The loop variable is final so that each row's click listener captures its own goods
            // entry.
            for (final MOrderGoodsListEntity orderGoods : orderDetailResponse.getOrderGoods()) {
                CVOrderProductDetailView cvProductDetailView =
                        new CVOrderProductDetailView(getContext());
                cvProductDetailView.setProductData(billFlag, privilege, orderGoods);
                cvProductDetailView.setOrderAddressEntity(orderDetailResponse.getAddress());
                cvProductDetailView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MGoodsEntity goodsEntity = orderGoods.getGoods();
                        if (goodsEntity == null) {
                            return;
                        }
                        MHomeForwardEntity forwardEntity = new MHomeForwardEntity();
                        forwardEntity.setUrl(goodsEntity.getUrl());
                        // The goods id is placed in a JSON object by string formatting and parsed
                        // back by fastjson. For example, goodsId 123 yields {"goodsId":"123"}. A
                        // value containing a quote would not parse as valid JSON.
                        String params = String.format("{\"goodsId\":\"%1$s\"}", goodsEntity.getGoodsId());
                        forwardEntity.setParam(JSON.parseObject(params));
                        SecondForwardHelper.forward(view.getContext(), "99998", forwardEntity, null);
                    }
                });
                layoutProductInfo.addView(cvProductDetailView);
            }
        }


        // The nested views apply their own order and pdOrder selection to the same response.
        cvBottomView.setData(orderDetailResponse);
        cvPayWayView.setData(orderDetailResponse);
    }

    /**
     * Two parts are filled. The pay banner depends on the last price-spread entry. The info list
     * shows the entries whose status is not "100". With an empty payLink the banner's visibility
     * is left unchanged, but the info list is still rebuilt.
     */
    private void setTonicAgio(MOrderDetailResponse orderDetailResponse) {
        MOrderEntity order = orderDetailResponse.getOrder();
        if (order == null) {
            layoutTonicAgio.setVisibility(GONE);
            return;
        }
        List<MOrderPriceSpreadEntity> orderPriceSpread
                = orderDetailResponse.getOrderPriceSpread();
        if (orderPriceSpread == null || orderPriceSpread.isEmpty()) {
            layoutTonicAgio.setVisibility(GONE);
            return;
        }

        final String payLink = order.getPayLink();
        if (!TextUtils.isEmpty(payLink)) {
            MOrderPriceSpreadEntity orderPriceSpreadEntity =
                    orderPriceSpread.get(orderPriceSpread.size() - 1);
            // Only the last entry decides the banner. Its status must be exactly "100" to show the
            // reason and the pay button that opens payLink.
            if (!TextUtils.equals("100", orderPriceSpreadEntity.getStatus())) {
                layoutTonicAgio.setVisibility(GONE);
            } else {
                tvTonicAgioCause.setCustomText(orderPriceSpreadEntity.getReason());
                btnTonicAgio.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActManager.instance()
                                        .forwardPayActivity(getContext(), payLink);
                            }
                        });
                layoutTonicAgio.setVisibility(VISIBLE);
            }
        }

        layoutTonicAgioInfo.removeAllViews();
        // A 1dp divider follows each listed entry unless that entry has the list's last index. For
        // example, statuses [x, y] give x, a divider, then y.
        for (int i = 0; i < orderPriceSpread.size(); ++i) {
            MOrderPriceSpreadEntity orderPriceSpreadEntity = orderPriceSpread.get(i);
            if (TextUtils.equals("100", orderPriceSpreadEntity.getStatus())) {
                continue;
            }
            CVTonicAgioView cvTonicAgioView = new CVTonicAgioView(getContext());
            cvTonicAgioView.setData(orderPriceSpreadEntity);
            layoutTonicAgioInfo.addView(cvTonicAgioView);

            if (i == orderPriceSpread.size() - 1) {
                continue;
            }
            ImageView imageView = new ImageView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppConfig.dp2px(1));
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_divider));

            layoutTonicAgioInfo.addView(imageView);
        }
    }
}
