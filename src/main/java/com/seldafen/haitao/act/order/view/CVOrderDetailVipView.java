/*
 * Fills a white vertical card with the first ordered item of an order-detail response: image,
 * name, price, count, status, and the creation and payment dates. A web view below these fields
 * loads a fixed VIP intro page. initViews inflates the layout and configures the web view once;
 * setData can then be called with each response. setData stops silently at the first missing
 * piece: no order, no goods list or an empty one, a null first entry, or no goods entity. When it
 * stops, the text from any earlier call stays on screen and the page is not loaded.
 */
package com.seldafen.haitao.act.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrderDetailResponse;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGroupEntity;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.act.web.x5.WebChromeClient;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.frame.tools.DateTools;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.OrderStatusHelper;

import java.util.List;

public class CVOrderDetailVipView extends LinearLayout {
    private ImageView ivProductImage;
    private CustomTextView tvProductTitle;
    private CustomTextView tvOrderStatus;
    private CustomTextView tvProductPrice;
    private CustomTextView tvProductCount;
    private CustomTextView tvCreateTime;
    private CustomTextView tvPayTime;
    private CVWebView cvWeb;

    public CVOrderDetailVipView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailVipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_vip_info_view, this, true);

        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvProductTitle = (CustomTextView) findViewById(R.id.tv_product_title);
        tvOrderStatus = (CustomTextView) findViewById(R.id.tv_order_status);
        tvProductPrice = (CustomTextView) findViewById(R.id.tv_product_price);
        tvProductCount = (CustomTextView) findViewById(R.id.tv_product_count);
        tvCreateTime = (CustomTextView) findViewById(R.id.tv_create_time);
        tvPayTime = (CustomTextView) findViewById(R.id.tv_pay_time);
        cvWeb = (CVWebView) findViewById(R.id.cv_web);

        // Web settings are applied once, at construction, before any page is loaded in setData.
        WebViewHelper.initWebSettings(cvWeb);
        cvWeb.setWebChromeClient(new WebChromeClient() {
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @SuppressLint("StringFormatMatches")
    public void setData(MOrderDetailResponse response) {
        // The response itself must be non-null; only its parts are checked here.
        if (response.getOrder() == null) {
            return;
        }

        List<MOrderGoodsListEntity> goodsListEntities = response.getOrderGoods();
        if (goodsListEntities == null || goodsListEntities.isEmpty()) {
            return;
        }

        // Only the first goods entry is shown, even when the order holds several.
        MOrderGoodsListEntity orderGoodsListEntity = goodsListEntities.get(0);
        if (orderGoodsListEntity == null) {
            return;
        }

        MGoodsEntity goodsEntity = orderGoodsListEntity.getGoods();
        if (goodsEntity == null) {
            return;
        }

        HttpUtil.getImage(goodsEntity.getImgUrl(), ivProductImage, 0);
        tvProductTitle.setCustomText(goodsEntity.getName());
        // Price and count are filled into string resources. The lint suppression on setData covers
        // format arguments that may not match the resource's placeholders.
        tvProductPrice.setCustomText(getContext().getString(R.string.STR_ORDER_64_01, goodsEntity.getPrice()));
        tvProductCount.setCustomText(getContext().getString(R.string.STR_ORDER_67,
                orderGoodsListEntity.getGoodsNumber()));

        String[] status = OrderStatusHelper.getStatusInfo(orderGoodsListEntity.getPreOptStatus(),
                orderGoodsListEntity.getStatus());
        // When getStatusInfo leaves its first slot null for this status pair, the server's own
        // status description is shown instead.
        String statusText = status[0] == null ? orderGoodsListEntity.getStatusDescr() : status[0];
        tvOrderStatus.setCustomText(statusText);

        MOrderGroupEntity orderGroupEntity = response.getOrderGroup();
        // The group entity is optional; without it, both date fields keep whatever they showed
        // before.
        if (orderGroupEntity != null) {
            tvCreateTime.setCustomText(DateTools.dateFormat("yyyy-MM-dd", orderGroupEntity.getCreatedTime()));

            // The pay date is shown only when the group status equals AlreadyPay. For any other
            // status the field is hidden rather than left showing an old date.
            if (orderGroupEntity.getStatus() == MQueryOrdersParam.OrderStatus.AlreadyPay.getType()) {
                tvPayTime.setCustomText(DateTools.dateFormat("yyyy-MM-dd", orderGroupEntity.getPayTime()));
                tvPayTime.setVisibility(VISIBLE);
            } else {
                tvPayTime.setVisibility(GONE);
            }
        }

        // 加载html
        cvWeb.loadUrl(IDs.M_VIP_INTRO);
    }
}
