/*
 * Title block that fills name, price and promotion from the shared product data in updateData. The
 * page sets the welfare line and the postage fee separately through updateWelfare and updataFee.
 * Its welfare row is handed out so the bottom bar can disable it while a SKU popup is open.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.NotityFeeEvent;
import com.seldafen.haitao.act.product.model.entity.WelfaresEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * Title block of the product page: name, price, promotion, postage fee and the welfare line.
 */
public class CVProductTitle extends LinearLayout {
    private CustomTextView tvTitle, tvPrice, tvPromotion, tvFee, tvWelfare;
    private LinearLayout llWelfare;

    public CVProductTitle(Context context) {
        this(context, null);
    }

    public CVProductTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.product_title_view, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        tvPromotion = findViewById(R.id.tv_promotion);
        tvFee = findViewById(R.id.tv_fee);
        tvWelfare = findViewById(R.id.tv_welfare);
        llWelfare = findViewById(R.id.ll_welfare);
    }

    /**
     * Handed to the bottom bar, which disables it while the SKU popup shows.
     */
    public LinearLayout getLlWelfare() {
        return llWelfare;
    }

    public void updateData() {
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        // With no product loaded nothing changes, not even visibility, so the block keeps its
        // earlier state.
        if (resp == null) {
            return;
        }
        // The block is made visible only once data exists.
        setVisibility(VISIBLE);
        tvTitle.setCustomText(resp.getTitle());
        tvPrice.setCustomText("¥" + resp.getRMBPrice());
        // The promotion line hides when the product has none and otherwise shows the promotion's
        // title.
        if (resp.getPromotion() == null) {
            tvPromotion.setVisibility(GONE);
        } else {
            tvPromotion.setVisibility(VISIBLE);
            tvPromotion.setCustomText(resp.getPromotion().getTitle());
        }
    }

    /** Shows the welfare line, which opens its page when tapped. */
    public void updateWelfare(final WelfaresEntity welfare) {
        // No welfare, or an empty title, hides the whole row.
        if (welfare == null || TextUtils.isEmpty(welfare.getTitle())) {
            llWelfare.setVisibility(GONE);
            return;
        }
        llWelfare.setVisibility(VISIBLE);
        tvWelfare.setCustomText(welfare.getTitle());
        llWelfare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A welfare with an empty url does nothing on tap; otherwise its page opens in the
                // web view under its title.
                if (!TextUtils.isEmpty(welfare.getUrl())) {
                    ActManager.instance().forwardWebActivity(v.getContext(), welfare.getUrl(), welfare.getTitle(), null);
                }
            }
        });
    }

    /** Shows the postage fee of the chosen shipping line. */
    public void updataFee(NotityFeeEvent event) {
        // A null event or an empty fee hides the fee; otherwise the fee shows after a fixed label
        // and the ¥ sign.
        if (event == null || TextUtils.isEmpty(event.getFee())) {
            tvFee.setVisibility(GONE);
        } else {
            tvFee.setVisibility(VISIBLE);
            tvFee.setCustomText("运费 ¥" + event.getFee());
        }
    }
}
