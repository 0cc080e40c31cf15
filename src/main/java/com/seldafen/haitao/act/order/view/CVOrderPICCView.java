/*
 * Single text line on order confirm showing the promise text from the cart's other-map. It has
 * fixed padding, vertical centring and a colour from resources; setData swaps in the text or
 * blanks it.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.view.Gravity;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;

/**
 * The delivery promise line of order confirm (safe delivery, on time).
 */
public class CVOrderPICCView extends CustomTextView {

    public CVOrderPICCView(Context context) {
        super(context);
        int padding = AppConfig.dp2px(10);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(getResources().getColor(R.color.light_red));
    }

    public void setData(MShoppingCartData.OtherMapBean otherMap) {
        // A null map blanks the line instead of keeping the previous text.
        setCustomText(otherMap == null ? "" : otherMap.getPromisePicc());
    }
}
