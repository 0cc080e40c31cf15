package com.seldafen.haitao.act.product.view;

import android.content.Context;

import com.seldafen.haitao.R;

/**
 * Popup introducing the VIP membership on the order page.
 */
public class VIPIntroducePopup extends ThirdPartyIntroPopup {

    /** What the popup introduces. */
    public enum SelectSkuPopType {
        VIP
    }

    public VIPIntroducePopup(Context context, SelectSkuPopType type) {
        super(context);
        setData(context.getString(R.string.product_vip_title), context.getString(R.string.product_vip_content));
    }
}
