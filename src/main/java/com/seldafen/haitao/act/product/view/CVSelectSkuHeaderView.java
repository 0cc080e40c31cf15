/*
 * Popup head filled from the shared product data each time setData runs. A chosen SKU supplies
 * image, price and stock; without one, the product's own values are used. The chosen value names
 * of all specs are joined in spec order.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;

/**
 * Head of the SKU popup: image and price of the chosen SKU (or the product), stock, the values
 * chosen so far, the self-run store name and the close button (id iv_close).
 */
public class CVSelectSkuHeaderView extends LinearLayout {
    private ImageView ivImage;
    private CustomTextView tvPrice, tvInventory, tvChosen, tvAbbrev;

    public CVSelectSkuHeaderView(Context context) {
        this(context, null);
    }

    public CVSelectSkuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.product_sku_header_view, this, true);
        ivImage = findViewById(R.id.iv_image);
        tvPrice = findViewById(R.id.tv_price);
        tvInventory = findViewById(R.id.tv_inventory);
        tvChosen = findViewById(R.id.tv_chosen);
        tvAbbrev = findViewById(R.id.tv_abbrev);
    }

    public void setCloseOnClickListener(OnClickListener listener) {
        findViewById(R.id.iv_close).setOnClickListener(listener);
    }

    /**
     * isGroupBuy only changes the price prefix; an empty abbrev hides its line.
     */
    public void setData(boolean isGroupBuy, String abbrev) {
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        // Without product data, the head keeps its old contents.
        if (resp == null) {
            return;
        }
        SkuListEntity sku = ProductDataHelper.instance().getIsChooseSkuList();
        String price = sku != null ? sku.getRMBPrice() : resp.getRMBPrice();
        // Uses the SKU image when a SKU is chosen and its image isn't empty, else the first
        // product image, else null.
        String image = sku != null && !TextUtils.isEmpty(sku.getImage()) ? sku.getImage()
                : (resp.getImageList() == null || resp.getImageList().isEmpty() ? null : resp.getImageList().get(0));
        HttpUtil.getImage(image, ivImage, 0);
        tvPrice.setCustomText((isGroupBuy ? "拼单价 ¥" : "¥") + price);
        // Stock follows the same choice: the chosen SKU's stock if there is one, else the
        // product's.
        tvInventory.setCustomText("库存 " + (sku != null ? sku.getInventory() : resp.getInventory()));
        StringBuilder chosen = new StringBuilder();
        if (resp.getPropertyList() != null) {
            for (PropertyListEntity property : resp.getPropertyList()) {
                for (ValuesEntity value : property.getValues()) {
                    if (value.isChoose()) {
                        // The first name gets a fixed prefix and each later one a separator, so
                        // Red then M give prefix, Red, separator, M. With nothing chosen the text
                        // is empty.
                        chosen.append(chosen.length() == 0 ? "已选：" : "，").append(value.getName());
                    }
                }
            }
        }
        tvChosen.setCustomText(chosen.toString());
        tvAbbrev.setVisibility(TextUtils.isEmpty(abbrev) ? GONE : VISIBLE);
        // The text is set even when the line is hidden, so an empty abbrev also clears the old
        // one.
        tvAbbrev.setCustomText(abbrev);
    }
}
