package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.tab.golbalwebsite.model.MAccountData;

/**
 * Footer of order confirm: the goods amount, the choice to pay with points (100 points = 1 yuan)
 * and the service agreement tick.
 */
public class CVBottomBar extends LinearLayout {

    /**
     * Told when the points choice is ticked or unticked.
     */
    public interface OnCheckPointsChangeListener {
        void onCheckPointsChange(boolean checked);
    }

    private CustomTextView tvGoodsPrice;
    private LinearLayout layoutPoints;
    private CustomTextView tvPoints;
    private CheckBox cbPoints;
    private CheckBox cbAgreement;
    private OnCheckPointsChangeListener listener;

    public CVBottomBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.order_confirm_bottom_bar, this, true);
        tvGoodsPrice = (CustomTextView) findViewById(R.id.tv_goods_price);
        layoutPoints = (LinearLayout) findViewById(R.id.layout_points);
        tvPoints = (CustomTextView) findViewById(R.id.tv_points);
        cbPoints = (CheckBox) findViewById(R.id.cb_points);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        cbPoints.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckPointsChange(isChecked);
                }
            }
        });
    }

    public void setCheckPointsChangeListener(OnCheckPointsChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the goods amount and, with an account that has points, the points row ticked as the
     * account says.
     */
    public void setData(String commodityPrice, MAccountData account) {
        tvGoodsPrice.setCustomText(getContext().getString(R.string.STR_SHOPING_CART_23, commodityPrice));
        if (account == null || account.getPoints() <= 0) {
            layoutPoints.setVisibility(GONE);
            return;
        }
        layoutPoints.setVisibility(VISIBLE);
        // The box starts from the account's choice (the one getPayPoints submits); a change tells
        // the listener, so the total follows.
        cbPoints.setChecked(account.isDefaultChecked());
        tvPoints.setCustomText(getContext().getString(R.string.STR_ORDER_CONFIRM_POINTS,
                String.valueOf(account.getPoints()), String.valueOf(account.getPoints() / 100.0)));
    }

    public boolean checkedAgreementCheckbox() {
        return cbAgreement.isChecked();
    }
}
