/*
 * Count picker for the SKU popup; the count lives in its text view. Each button reads it and steps
 * it by one. changeCount checks the new count against 1 and the stock given by setData, then
 * writes it back, stores it on the product and tells the listener.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;

/**
 * Count row of the SKU popup: minus, count, plus. The count stays between 1 and the stock; a new
 * count is kept as the product's temporary count and reported to the listener.
 */
public class CVSelectSkuFooterView extends LinearLayout {

    /** Hears a changed count. */
    public interface IProductCountChangeListener {
        void onChangeProductCount(String count);
    }

    private final CustomTextView tvCount;
    /**
     * Upper bound for the count. It is 0 until setData is called, so every step is refused until
     * then.
     */
    private int inventory;
    private IProductCountChangeListener listener;

    public CVSelectSkuFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.product_sku_footer_view, this, true);
        tvCount = findViewById(R.id.tv_count);
        findViewById(R.id.tv_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(getCount() - 1);
            }
        });
        findViewById(R.id.tv_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(getCount() + 1);
            }
        });
    }

    public void setProductCountChangeListener(IProductCountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the bound and the shown count without checking one against the other and without
     * telling the listener.
     */
    public void setData(String count, int inventory) {
        this.inventory = inventory;
        tvCount.setCustomText(count);
    }

    /**
     * Text that isn't a number counts as 1, so minus steps to 0 and is refused, and plus steps to
     * 2.
     */
    private int getCount() {
        try {
            return Integer.parseInt(tvCount.getText().toString());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private void changeCount(int count) {
        // An out-of-range count only shows a toast and leaves the shown count unchanged. For
        // example, with stock 3 and count 3, plus gives 4, which is more than 3 and is refused.
        if (count < 1) {
            CustomToast.toastShort("至少购买1件");
            return;
        }
        if (count > inventory) {
            CustomToast.toastShort("库存不足，最多购买" + inventory + "件");
            return;
        }
        tvCount.setCustomText(String.valueOf(count));
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        if (resp != null) {
            resp.setTempProductCount(String.valueOf(count));
        }
        if (listener != null) {
            listener.onChangeProductCount(String.valueOf(count));
        }
    }
}
