package com.seldafen.haitao.act.web.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * The product bar over a foreign site page: the product's title and price as the shop sells it.
 */
public class CVProductInfoView extends LinearLayout {
    private CustomTextView tvTitle;
    private CustomTextView tvPrice;

    public CVProductInfoView(Context context) {
        super(context);
        initViews();
    }

    public CVProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.web_product_info_view, this, true);
        tvTitle = (CustomTextView) findViewById(R.id.tv_product_info_title);
        tvPrice = (CustomTextView) findViewById(R.id.tv_product_info_price);
    }

    /** Clears the bar. */
    public void init() {
        tvTitle.setText("");
        tvPrice.setText("");
    }

    /** Shows the product that ProductDataHelper holds now (clears the bar when none). */
    public void update() {
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        if (resp == null) {
            init();
            return;
        }
        tvTitle.setText(resp.getTitle());
        tvPrice.setText(TextUtils.isEmpty(resp.getRMBPrice()) ? "" : "¥" + resp.getRMBPrice());
    }
}
