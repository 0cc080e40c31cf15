/*
 * One goods line inside an order detail, bound by setProductData. That method fills the image,
 * name, price, count and status, then shows at most one action button, chosen by the line's status
 * and whether it belongs to a bill. Cancel sends a delete request for the line's group, and
 * confirm sends a confirm-receipt request for the line itself. MOrders reports the result back to
 * onSuccess or onFailed here, which update the buttons and status text locally.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MDelOrderParam;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.request.HttpUtil;

/**
 * A goods line of the order detail: image, name, price, count and status, with its action: cancel
 * the order while unpaid (status 0), confirm receipt once shipped (status 2).
 */
public class CVOrderProductDetailView extends LinearLayout implements MOrders.IOrdersListener {
    /** Goods line status: not paid yet. */
    public static final int STATUS_WAIT_PAY = 0;
    /** Goods line status: shipped, not received yet. */
    public static final int STATUS_SHIPPED = 2;

    private ImageView ivProductImage;
    private CustomTextView tvProductTitle;
    private CustomTextView tvProductPrice;
    private CustomTextView tvProductCount;
    private CustomTextView tvOrderStatus;
    private CustomTextView tvPrivilege;
    private View btnCancel;
    private View btnConfirm;
    /**
     * Set by setProductData and read when a button is clicked, so data must be bound before the
     * buttons can act.
     */
    private MOrderGoodsListEntity orderGoods;
    private MOrderAddressEntity orderAddressEntity;
    /**
     * Replies to the cancel and confirm requests made through this come back to this view's
     * onSuccess and onFailed.
     */
    private final MOrders orders = new MOrders(this);

    public CVOrderProductDetailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.order_product_detail_view, this, true);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvProductTitle = (CustomTextView) findViewById(R.id.tv_product_title);
        tvProductPrice = (CustomTextView) findViewById(R.id.tv_product_price);
        tvProductCount = (CustomTextView) findViewById(R.id.tv_product_count);
        tvOrderStatus = (CustomTextView) findViewById(R.id.tv_order_status);
        tvPrivilege = (CustomTextView) findViewById(R.id.tv_privilege);
        btnCancel = findViewById(R.id.btn_cancel_order);
        btnConfirm = findViewById(R.id.btn_confirm_receipt);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MDelOrderParam param = new MDelOrderParam();
                // Cancel is sent with the group id, not this line's own id.
                param.setGroupUuid(orderGoods.getGroupUuid());
                orders.requestDelOrder(param);
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming receipt uses this line's own uuid, unlike cancel.
                orders.requestConfirmReceipt(orderGoods.getUuid());
            }
        });
    }

    /**
     * billFlag is set for a bill order, which has no actions here; privilege is the bill's note.
     */
    public void setProductData(String billFlag, String privilege, MOrderGoodsListEntity orderGoods) {
        this.orderGoods = orderGoods;
        // With no goods entity, the image, title and price keep whatever an earlier bind put
        // there.
        MGoodsEntity goods = orderGoods.getGoods();
        if (goods != null) {
            HttpUtil.getImage(goods.getImgUrl(), ivProductImage, 0);
            tvProductTitle.setCustomText(goods.getName());
            tvProductPrice.setCustomText(getContext().getString(R.string.STR_SHOPING_CART_23, goods.getPrice()));
        }
        tvProductCount.setCustomText(getContext().getString(R.string.STR_ORDER_67, orderGoods.getGoodsNumber()));
        tvOrderStatus.setCustomText(orderGoods.getStatusDescr());
        // An empty or null note hides the row.
        tvPrivilege.setVisibility(TextUtils.isEmpty(privilege) ? GONE : VISIBLE);
        tvPrivilege.setCustomText(privilege);
        // Any non-null billFlag, even an empty one, marks a bill and hides both actions.
        boolean isOrder = billFlag == null;
        // For an ordinary order, status 0 shows cancel and status 2 shows confirm; any other
        // status shows neither, and the two can never show together.
        btnCancel.setVisibility(isOrder && orderGoods.getStatus() == STATUS_WAIT_PAY ? VISIBLE : GONE);
        btnConfirm.setVisibility(isOrder && orderGoods.getStatus() == STATUS_SHIPPED ? VISIBLE : GONE);
    }

    public void setOrderAddressEntity(MOrderAddressEntity orderAddressEntity) {
        this.orderAddressEntity = orderAddressEntity;
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object data) {
        // The line is updated in place rather than reloaded. A DelOrder reply shows the cancelled
        // text, and any other request type shows the received text. orderGoods itself is not
        // changed, so binding the same entity again brings the button back.
        btnCancel.setVisibility(GONE);
        btnConfirm.setVisibility(GONE);
        tvOrderStatus.setCustomText(getContext().getString(requestType == MOrders.OrdersRequestType.DelOrder
                ? R.string.STR_ORDER_STATUS_CANCELED : R.string.STR_ORDER_STATUS_RECEIVED));
    }

    @Override
    public void onFailed(String message) {
        // On failure only a toast is shown; the buttons stay visible so the user can try again.
        CustomToast.toastShort(message);
    }
}
