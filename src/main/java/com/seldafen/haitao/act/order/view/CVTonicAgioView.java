/*
 * Single white row with 10dp side padding that shows a price-spread entry: its type description as
 * the title, and an amount text built from a money part and a points part. setData joins the two
 * parts with a separator resource only when both are present, and leaves the view untouched when
 * data is null.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderPriceSpreadEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;

public class CVTonicAgioView extends LinearLayout {

    private CustomTextView tvTonicAgioTitle;
    private CustomTextView tvTonicAgioPrice;

    public CVTonicAgioView(Context context) {
        super(context);
        initViews();
    }

    public CVTonicAgioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setPadding(AppConfig.dp2px(10),0,AppConfig.dp2px(10),0);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_tonic_agio_info, this, true);
        tvTonicAgioTitle = (CustomTextView) findViewById(R.id.tv_tonic_agio_title);
        tvTonicAgioPrice = (CustomTextView) findViewById(R.id.tv_tonic_agio_price);
    }

    public void setData(MOrderPriceSpreadEntity data){
        if (data == null){
            return;
        }
        StringBuilder price = new StringBuilder();
        String payPrice = data.getPayPrice();
        String payPoints = data.getPayPoints();
        // Money part: added only for a non-empty payPrice, formatted into STR_ORDER_64_01.
        if (!TextUtils.isEmpty(payPrice)){
            price.append(getContext().getString(R.string.STR_ORDER_64_01, payPrice));
        }
        // Points are added only when non-empty and not numerically zero, so "0" and "0.00" are
        // both skipped. payPoints must parse as a double, otherwise Double.valueOf throws
        // NumberFormatException. With price "10" and points "50" the text is the money part, the
        // separator, then the points part. With an empty price and points "50" it is the points
        // part alone.
        if (!TextUtils.isEmpty(payPoints) && !(Double.valueOf(payPoints) == 0)){
            if (price.length() > 0) {
                price.append(getContext().getString(R.string.STR_ORDER_64_02));
            }
            price.append(getContext().getString(R.string.STR_ORDER_64_03, payPoints));
        }
        tvTonicAgioTitle.setCustomText(data.getTypeDescr());
        // When neither part is present, the amount text becomes empty.
        tvTonicAgioPrice.setCustomText(price);
    }
}
