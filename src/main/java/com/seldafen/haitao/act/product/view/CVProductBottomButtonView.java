/*
 * Drives the product page's bottom bar from the shared product data. setBottomButton labels and
 * enables the buttons; each button opens a new SKU popup whose type depends on whether the product
 * is a group buy. On confirm, the popup either posts the chosen SKU to the cart through the
 * product model or submits it as an order. The model answers through this view's listener methods,
 * and a successful join refreshes the cart count. Call destroy when the page goes away, to dismiss
 * the popup and detach the model.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.ActOrderConfirm;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.MProductDetail;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom bar of a product: the cart with its count, add to cart and buy now (single buy and group
 * buy for a group-buy product). Each button opens the SKU popup; its confirm adds the chosen SKU to
 * the cart, or submits it and opens the order confirm page.
 */
public class CVProductBottomButtonView extends LinearLayout implements MProductDetail.IProductDetailListener {
    private final CustomTextView tvCart;
    private final CustomButton btnJoinCart, btnBuyNow;
    /**
     * Runs the cart requests; its answers come back to this view, which the constructor sets as
     * its listener.
     */
    private final MProductDetail productDetail = new MProductDetail();
    /**
     * Outer listener that hears popup show, hide, confirm and refresh after this view has handled
     * them; it may be null.
     */
    private SelectSkuPopup.ISelectSKUListener selectSkuListener;
    /**
     * The most recently opened popup, kept so that a successful join or buy, or destroy, can
     * dismiss it.
     */
    private SelectSkuPopup popup;
    /**
     * The title block's welfare line, disabled while a popup is shown; it may be null.
     */
    private View llWelfare;

    public CVProductBottomButtonView(Context context) {
        this(context, null);
    }

    public CVProductBottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.product_bottom_button_view, this, true);
        tvCart = findViewById(R.id.tv_cart);
        btnJoinCart = findViewById(R.id.btn_join_cart);
        btnBuyNow = findViewById(R.id.btn_buy_now);
        // Set before requestCartCount below, so the count answer has a listener to reach.
        productDetail.setListener(this);
        tvCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().goShoppingCart();
            }
        });
        btnJoinCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a group-buy product, add to cart becomes single buy; on confirm, both types
                // end in a cart join.
                showPopup(ProductDataHelper.instance().isGroupBuyProduct()
                        ? SelectSkuPopup.SelectSkuPopType.SingleBuy : SelectSkuPopup.SelectSkuPopType.Join2Cart);
            }
        });
        btnBuyNow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a group-buy product, buy now becomes group buy; on confirm, both types end in
                // an order submit.
                showPopup(ProductDataHelper.instance().isGroupBuyProduct()
                        ? SelectSkuPopup.SelectSkuPopType.GroupBuy : SelectSkuPopup.SelectSkuPopType.BuyNow);
            }
        });
        // Fills in the cart count as soon as the bar is built.
        productDetail.requestCartCount();
    }

    /** 1 on a foreign site page, where the cart is not shown. */
    public void setType(int type) {
        // Any value other than 1 shows the cart.
        tvCart.setVisibility(type == 1 ? GONE : VISIBLE);
    }

    public void setLlWelfare(View llWelfare) {
        this.llWelfare = llWelfare;
    }

    public void setSelectSkuListener(SelectSkuPopup.ISelectSKUListener listener) {
        this.selectSkuListener = listener;
    }

    /**
     * Enables or disables both buttons together.
     */
    public void setButtonClickable(boolean clickable) {
        btnJoinCart.setEnabled(clickable);
        btnBuyNow.setEnabled(clickable);
    }

    /** Back to the state with no product. */
    public void init() {
        btnJoinCart.setCustomText(getContext().getString(R.string.STR_PRODUCT_28));
        btnBuyNow.setCustomText(getContext().getString(R.string.STR_PRODUCT_29));
        // The buttons stay off until setBottomButton finds data the user can buy.
        setButtonClickable(false);
    }

    /** Labels and enables the buttons from the product on show; one that cannot be bought says why. */
    public void setBottomButton() {
        ProductDataHelper helper = ProductDataHelper.instance();
        // With no product loaded, it falls back to the default labels with both buttons off.
        if (!helper.hasData()) {
            init();
            return;
        }
        boolean group = helper.isGroupBuyProduct();
        btnJoinCart.setCustomText(getContext().getString(group ? R.string.product_single_buy : R.string.STR_PRODUCT_28));
        // When the product can't be bought, buy now shows the server's reason, or a fixed text if
        // the reason is empty, and both buttons are disabled, not only buy now.
        if (helper.isCheckBuy()) {
            btnBuyNow.setCustomText(getContext().getString(group ? R.string.STR_BILL_10 : R.string.STR_PRODUCT_29));
            setButtonClickable(true);
        } else {
            String desc = helper.getCheckBuyDesc();
            btnBuyNow.setCustomText(TextUtils.isEmpty(desc) ? getContext().getString(R.string.product_cannot_buy) : desc);
            setButtonClickable(false);
        }
    }

    private void showPopup(SelectSkuPopup.SelectSkuPopType type) {
        // Without product data there is nothing to choose from, so no popup opens.
        if (!ProductDataHelper.instance().hasData()) {
            return;
        }
        // A new popup is made on each tap, so its type matches the button pressed.
        popup = new SelectSkuPopup(getContext(), type, this);
        popup.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {
            @Override
            public void showOrHide(boolean isShow, SelectSkuPopup.SelectSkuPopType popType) {
                if (llWelfare != null) {
                    // The welfare line is off while the popup is up and back on when it hides.
                    llWelfare.setEnabled(!isShow);
                }
                if (selectSkuListener != null) {
                    selectSkuListener.showOrHide(isShow, popType);
                }
            }

            @Override
            public void onConfirm(SelectSkuPopup.SelectSkuPopType popType) {
                // Single buy goes to the cart like a plain join, posted without the group-buy
                // flag. Buy now and group buy are submitted as orders.
                if (popType == SelectSkuPopup.SelectSkuPopType.Join2Cart || popType == SelectSkuPopup.SelectSkuPopType.SingleBuy) {
                    productDetail.join2Cart(buildParam(false));
                } else {
                    buyNow(popType == SelectSkuPopup.SelectSkuPopType.GroupBuy);
                }
                // The outer listener is told as soon as the request starts, not when it answers.
                if (selectSkuListener != null) {
                    selectSkuListener.onConfirm(popType);
                }
            }

            @Override
            public void onRefresh() {
                if (selectSkuListener != null) {
                    selectSkuListener.onRefresh();
                }
            }
        });
        popup.show(this);
    }

    /** The product, chosen SKU, count and shipping line to post. */
    private MJoin2CartParam buildParam(boolean groupBuy) {
        // Assumes product data is present, which showPopup checks before any popup opens.
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        SkuListEntity sku = ProductDataHelper.instance().getIsChooseSkuList();
        MJoin2CartParam param = new MJoin2CartParam();
        param.setProductId(resp.getProductId());
        param.setProductTitle(resp.getTitle());
        param.setProductUrl(resp.getUrl());
        param.setPlatformName(resp.getDomain());
        param.setProductCount(resp.getProductCount());
        param.setSelfSupport(resp.isSelfSupport());
        param.setGroupBuy(groupBuy);
        // Uses the first product image by default; a chosen SKU with its own image replaces it
        // below.
        param.setProductImage(resp.getImageList() == null || resp.getImageList().isEmpty() ? null : resp.getImageList().get(0));
        // Price and unit come from the chosen SKU, else from the product. With no SKU chosen, the
        // product's own price and unit are posted.
        param.setProductPrice(sku == null ? resp.getPrice() : sku.getPrice());
        param.setProductPriceType(sku == null ? resp.getPriceUnit() : sku.getPriceUnit());
        if (sku != null) {
            param.setProductSkuId(sku.getId());
            if (!TextUtils.isEmpty(sku.getImage())) {
                param.setProductImage(sku.getImage());
            }
        }
        // Builds spec:value pairs joined by ';'. For example, colour Red and size M with those
        // spec names give "Colour:Red;Size:M".
        StringBuilder desc = new StringBuilder();
        if (resp.getPropertyList() != null) {
            for (PropertyListEntity property : resp.getPropertyList()) {
                for (ValuesEntity value : property.getValues()) {
                    if (value.isChoose()) {
                        desc.append(desc.length() == 0 ? "" : ";").append(property.getDescr()).append(":").append(value.getName());
                    }
                }
            }
        }
        param.setSkuDesc(desc.toString());
        // A group buy uses the shipping lines of the group-buy part when there is one; otherwise
        // the product's own lines are used.
        List<PostageListEntity> postages = groupBuy && resp.getGroupBuy() != null
                ? resp.getGroupBuy().getProductPostageList() : resp.getPostageList();
        if (postages != null) {
            for (PostageListEntity postage : postages) {
                // There is no break, so if several lines are marked chosen, the last one's id is
                // posted. If none is chosen, no postage id is set.
                if (postage.isChoose()) {
                    param.setPostageId(postage.getId());
                }
            }
        }
        return param;
    }

    /** Submits the chosen product as an order of its own and opens the order confirm page with it. */
    private void buyNow(final boolean groupBuy) {
        Map<String, Object> map = new ArrayMap<>();
        // The whole parameter goes as one JSON string under the productData key.
        map.put("productData", Utils.json2String(buildParam(groupBuy)));
        HttpUtil.post(IDs.M_SUMBIT_PRODUCT, map, new BaseResponse<MShoppingCartData>(null, false, false, true) {
            @Override
            public void success(MShoppingCartData data) {
                if (popup != null) {
                    popup.dismiss();
                }
                // Posted sticky, so the order confirm page can pick up the answer after it starts.
                EventBus.getDefault().postSticky(data);
                Intent intent = new Intent(getContext(), ActOrderConfirm.class);
                // Tells the confirm page whether the order is a group buy.
                intent.putExtra("isGroupBuyOrder", groupBuy);
                ActManager.instance().forwardActivity(getContext(), intent);
            }
        });
    }

    /**
     * Dismisses any open popup and detaches the model, so later answers no longer reach this view.
     */
    public void destroy() {
        if (popup != null) {
            popup.dismiss();
        }
        productDetail.setListener(null);
    }

    @Override
    public void onJoinSuccess(MJoin2CartParam param) {
        // After a successful join: a toast, the popup closes, and the cart count is requested
        // again.
        CustomToast.toastShort(getContext().getString(R.string.product_join_cart_ok));
        if (popup != null) {
            popup.dismiss();
        }
        productDetail.requestCartCount();
    }

    @Override
    public void onGetCartCountSuccess(String count) {
        // An empty count or "0" shows the bare label; any other count goes in brackets, so 3 gives
        // the label followed by (3).
        tvCart.setCustomText(TextUtils.isEmpty(count) || "0".equals(count)
                ? getContext().getString(R.string.product_cart) : getContext().getString(R.string.product_cart) + "(" + count + ")");
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Every failed model request ends here as a short toast of the server's message.
        CustomToast.toastShort(msg);
    }

    /**
     * This bar does not use the product detail and size answers.
     */
    @Override
    public void onSuccess(MProductDetailResp productDetailResp) {
    }

    @Override
    public void onGetSizeInfoSuccess(MProductSizeInfoEntity size) {
    }
}
