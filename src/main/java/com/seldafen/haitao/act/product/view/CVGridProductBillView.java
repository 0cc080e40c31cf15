/*
 * Card view that inflates its own layout into itself and fills image, title and price from one
 * home item. setData can be called again to rebind a reused card.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

/**
 * One card of the group-buy grid: product image, title and price.
 */
public class CVGridProductBillView extends LinearLayout {
    private ImageView ivImage;
    private CustomTextView tvTitle, tvPrice;

    public CVGridProductBillView(Context context) {
        this(context, null);
    }

    public CVGridProductBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, the layout's children become direct children of the card, so the
        // finds below locate them.
        LayoutInflater.from(context).inflate(R.layout.grid_product_bill_view, this, true);
        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
    }

    public void setData(MHomeItemEntity item) {
        HttpUtil.getImage(item.getImageUrl(), ivImage, 0);
        tvTitle.setCustomText(item.getTitle());
        // Shows the item's yuan price after a ¥ sign.
        tvPrice.setCustomText("¥" + item.getRmbPrice());
    }
}
