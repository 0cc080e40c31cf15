package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.haitao.act.product.model.entity.SelfSupportGoodsInfoEntity;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * Line of a self-run product: the store it ships from and its delivery note.
 */
public class CVSelfSupportInfo extends CustomTextView {

    public CVSelfSupportInfo(Context context) {
        super(context);
    }

    public CVSelfSupportInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(SelfSupportGoodsInfoEntity info) {
        setCustomText(info.getStoreName() + "  " + info.getDescr());
    }
}
