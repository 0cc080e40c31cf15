/*
 * Footer view that shows the refund or return details of an order: amount, refund method, reason,
 * description and a grid of proof images. setData chooses which entity supplies each field. When
 * both a refund and a returned entity exist, the amount and method come from the refund, while the
 * reason, description and images come from the returned entity. When only one exists, that one
 * supplies what it can. The private setters format each value into a string resource and toggle
 * the visibility of the price and image sections.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.GridAdapter;
import com.seldafen.haitao.act.order.model.MRefundResponse;
import com.seldafen.haitao.act.order.model.entity.MRefundEntity;
import com.seldafen.haitao.act.order.model.entity.MReturnedEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.gridview.CVGridView;
import com.seldafen.haitao.frame.view.text.CustomTextView;

import java.util.List;

public class CVRefundFooterView extends LinearLayout {

    /**
     * These are bound once in initViews from order_refund_view, and setData and the setters assume
     * they are non-null.
     */
    CustomTextView priceText;
    CustomTextView reasonText;
    CustomTextView wayText;
    CustomTextView descText;
    CustomTextView imageInfoText;
    CustomTextView infoText;
    CVGridView imageGridView;

    public CVRefundFooterView(Context context) {
        super(context);
        initViews();
    }

    public CVRefundFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates with this as root and attach set to true, so the layout's views become children
        // of this LinearLayout and findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(
                R.layout.order_refund_view, this, true);
        infoText = (CustomTextView) findViewById(R.id.tv_refund_info);
        priceText = (CustomTextView) findViewById(R.id.tv_refund_price);
        reasonText = (CustomTextView) findViewById(R.id.tv_refund_reason);
        wayText = (CustomTextView) findViewById(R.id.tv_refund_way);
        descText = (CustomTextView) findViewById(R.id.tv_refund_desc);
        imageInfoText = (CustomTextView) findViewById(R.id.tv_image_info);
        imageGridView = (CVGridView) findViewById(R.id.image_gridview);
    }

    public void setData(MRefundResponse data) {
        if (data == null) {
            return;
        }
        MRefundEntity refund = data.getRefund();
        MReturnedEntity returned = data.getReturned();
        // Both present: the refund supplies amount and method, and the returned entity supplies
        // reason, description and images.
        if (refund != null && returned != null) {
            // The amount and its label show only for a non-empty amount, e.g. "12.00" is formatted
            // into STR_ORDER_17. A null or empty amount hides both.
            if (!TextUtils.isEmpty(refund.getAmount())){
                setRefundPriceVisibility(View.VISIBLE);
                priceText.setCustomText(getContext().getString(R.string.STR_ORDER_17,
                        refund.getAmount()));
            } else {
                setRefundPriceVisibility(View.GONE);
            }
            setRefundWay(refund.getRefundTypeName());
            setRefundReason(returned.getReasonName());
            setRefundDesc(returned.getReasonDescr());
            setImageGridview(returned.getImages());
        } else if (refund != null) {
            if (!TextUtils.isEmpty(refund.getAmount())){
                setRefundPriceVisibility(View.VISIBLE);
                priceText.setCustomText(getContext().getString(R.string.STR_ORDER_17,
                        refund.getAmount()));
            } else {
                setRefundPriceVisibility(View.GONE);
            }
            setRefundWay(refund.getRefundTypeName());
            setRefundReason(refund.getReasonName());
            setRefundDesc(refund.getReasonDescr());
            setImageGridview(refund.getImages());
        } else if (returned != null) {
            setRefundPriceVisibility(View.GONE);
            setRefundReason(returned.getReasonName());
            setRefundDesc(returned.getReasonDescr());
            setImageGridview(returned.getImages());
        } else {
            setImageInfoVisibility(View.GONE);
            setRefundPriceVisibility(View.GONE);
        }
    }


    private void setImageGridview(List<String> imageUrls) {
        // The proof section shows only for a non-empty list; null or empty hides it.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            setImageInfoVisibility(View.VISIBLE);
            GridAdapter imageAdapter = new GridAdapter(getContext());
            int gapWidth = AppConfig.dp2px(12.0f);
            // Fits three columns across the screen width after subtracting three 12dp gaps. For
            // example, a width of 1080px with 12dp = 36px gives (1080 - 108) / 3 = 324px per item.
            imageAdapter.setItemSize((AppConfig.getWidth() - gapWidth * 3) / 3);
            imageGridView.setAdapter(imageAdapter);
            // Each call creates and sets a new adapter, so a repeated setData replaces the
            // previous images.
            imageAdapter.setData(imageUrls);
        } else {
            setImageInfoVisibility(View.GONE);
        }
    }

    /**
     * 设置退货原因
     */
    private void setRefundReason(String str){
        // A null value is passed as an empty string, so the resource's placeholder never formats
        // as "null". The method and description setters below do the same.
        reasonText.setCustomText(getContext().getString(
                R.string.STR_ORDER_18,  str == null ? "" : str));
    }

    /**
     * 设置退款方式
     */
    private void setRefundWay(String str){
        wayText.setCustomText(getContext().getString(
                R.string.STR_ORDER_19, str== null ? "" : str));
    }

    /**
     * 设置退货说明
     */
    private void setRefundDesc(String str){
        descText.setCustomText(getContext().getString(
                R.string.STR_ORDER_20, str == null ? "" : str));
    }

    /**
     * 设置退货金额显示
     */
    private void setRefundPriceVisibility(int visible){
        // The label and the amount are always toggled together with the same value.
        infoText.setVisibility(visible);
        priceText.setVisibility(visible);
    }

    /**
     * 设置凭证显示
     */
    private void setImageInfoVisibility(int visible){
        imageInfoText.setVisibility(visible);
        // The grid only switches between VISIBLE and INVISIBLE, so when hidden it still takes up
        // layout space. The label takes the given value as is, which may be GONE.
        imageGridView.setVisibility(visible == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
