/*
 * Shows the translated description of the current product, read from ProductDataHelper only when
 * update is called, so the text stays stale until a caller calls update after the product data
 * changes.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * The translated description of a foreign product.
 */
public class CVTranslationInfo extends CustomTextView {

    public CVTranslationInfo(Context context) {
        super(context);
    }

    public CVTranslationInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update() {
        setCustomText(ProductDataHelper.instance().getTranslationInfo());
    }
}
