/*
 * Shows the outcome of a payment from the PayResult parcelable in the launching intent. initData
 * reads the result, sets the title by success or failure, and calls initView. On success, initView
 * fills in the order number, amount and points, logs a payment-finished analytics event, requests
 * red-envelope share info, and shows either a share layout or a home layout depending on whether
 * the order number marks a group order. On failure it shows an error text instead. The share-info
 * reply and the Glide bitmap load that turns it into a dialog both arrive later, and the destroyed
 * flag stops them from touching the activity after onDestroy.
 */
package com.seldafen.haitao.act.payresult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.act.order.ActMyOrder;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.user.model.MShare;
import com.seldafen.haitao.act.user.model.MShareRedEnvelop;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.com3rd.pay.PayResult;
import com.seldafen.haitao.com3rd.sharesdk.SharePopupWindow;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果
 */
public class ActPayResult extends BaseActivity<EmptyPresenter> {

    private CustomButton btnHome;
    private CustomButton btnOrder;
    private LinearLayout shareLayout;
    /**
     * Set in onDestroy and read by the share-info and image-load callbacks, which can arrive after
     * the activity is gone.
     */
    boolean destroyed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result_page;
    }

    /**
     * Filled from the "payResult" intent extra in initData and read by every later method.
     */
    private PayResult payResult = null;

    /**
     * Shared by the home and order buttons. initView attaches it on every path, including the
     * early return.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_home:
                    forward2Home();
                    break;
                case R.id.btn_order:
                    forward2MyOrder();
                    break;
                default:
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // payResult is dereferenced right away for the title, so the launching intent must carry
        // this extra.
        payResult = getIntent().getParcelableExtra("payResult");
        setTitleBarAction(payResult.isSuccessed() ? R.string.STR_PAY_01 : R.string.STR_PAY_02,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title-bar back action pops only this screen.
                        ActManager.instance().popActivity();
                    }
                });
        initExtras();
        initView();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    private void initView() {
        CustomTextView tvPayPrice = (CustomTextView) findViewById(R.id.tv_pay_price);
        CustomTextView tvOrderNumber = (CustomTextView) findViewById(R.id.tv_order_number);
        LinearLayout layoutPaySuc = (LinearLayout) findViewById(R.id.layout_pay_success);
        CustomTextView tvErrorMsg = (CustomTextView) findViewById(R.id.tv_error_msg);
        btnHome = (CustomButton) findViewById(R.id.btn_home);
        btnOrder = (CustomButton) findViewById(R.id.btn_order);
        CustomTextView sucInfo = (CustomTextView) findViewById(R.id.tv_success_info);
        CustomButton shareButton = (CustomButton) findViewById(R.id.btn_share);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        LinearLayout homeLayout = (LinearLayout) findViewById(R.id.home_layout);
        CustomButton btnshareHome = (CustomButton) findViewById(R.id.btn_share_go_home);
        CustomTextView pointsTextView = (CustomTextView) findViewById(R.id.tv_points);
        CustomTextView orderDesc = (CustomTextView) findViewById(R.id.tv_order_desc);

        if (payResult != null) {
            if (payResult.isSuccessed()) {
                // A success result that still carries error info only shows a toast, and sets the
                // button listeners that the early return skips at the end.
                if (!TextUtils.isEmpty(payResult.getErrorInfo())) {
                    CustomToast.toastLong(payResult.getErrorInfo());
                    btnHome.setOnClickListener(clickListener);
                    btnOrder.setOnClickListener(clickListener);
                    return;
                }
                String orderNo = payResult.getOrderNo();
                // Analytics payload: the order number is sent as both orderid and item, with the
                // total price as amount. userid is added only for a logged-in user with a mobile
                // number, and only as the MD5.md5 result of the prefixed number, never the number
                // itself.
                Map<String,String> mobMap = new ArrayMap<>();
                MUserInfo mUserInfo = AppGlobal.getInstance().getUserInfo();
                if (mUserInfo != null){
                    String mobile = mUserInfo.getMobile();
                    if (!TextUtils.isEmpty(mobile)){
                        String md5 = MD5.md5("SALT_PLACEHOLDER" + mobile);
                        mobMap.put("userid",md5);
                    }
                }
                String totalPrice = payResult.getTotalPrice();
                mobMap.put("orderid",orderNo);
                mobMap.put("item",orderNo);
                mobMap.put("amount",totalPrice);
                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.__finish_payment,mobMap);

                // The order number and price keep the layout's text when empty, while points fall
                // back to "0.0".
                if (!TextUtils.isEmpty(orderNo))
                    tvOrderNumber.setCustomText(orderNo);
                if (!TextUtils.isEmpty(totalPrice))
                    tvPayPrice.setCustomText(totalPrice);
                pointsTextView.setCustomText(
                        TextUtils.isEmpty(payResult.getPoints()) ? "0.0" : payResult.getPoints());
                layoutPaySuc.setVisibility(View.VISIBLE);
                sucInfo.setVisibility(View.VISIBLE);
                // Starts the red-envelope request, whose reply may later open a dialog over this
                // page.
                getShareInfo();

                // Group orders, recognised by the order-number prefix in isGroupOrder, get the
                // share layout with its own share and home buttons instead of the home layout, and
                // a different label before the number.
                if (isGroupOrder()) {
                    orderDesc.setCustomText("订单号:");
                    homeLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.VISIBLE);
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            trackEvent(UMengEventIDs.P022_01);
                            share();
                        }
                    });
                    btnshareHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            forward2Home();
                        }
                    });
                } else {
                    orderDesc.setCustomText("支付号:");
                    homeLayout.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.GONE);
                }
                tvErrorMsg.setVisibility(View.GONE);
            } else {
                // On failure, the success views and share layout are hidden and an error text is
                // shown. A group order is asked to buy again and also loses the order-list button;
                // any other order is pointed to the order list to pay again.
                trackEvent(UMengEventIDs.Pay_failure);
                layoutPaySuc.setVisibility(View.GONE);
                sucInfo.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                tvErrorMsg.setVisibility(View.VISIBLE);
                if (isGroupOrder()) {
                    tvErrorMsg.setCustomText("抱歉,该订单未能支付成功,您可以返回重新购买.");
                    btnOrder.setVisibility(View.GONE);
                } else {
                    tvErrorMsg.setCustomText("抱歉,该订单未能支付成功,您可以进入我的订单重新支付.");
                }
            }
        }
        btnHome.setOnClickListener(clickListener);
        btnOrder.setOnClickListener(clickListener);
    }


    private void getShareInfo(){
        final MShare share = new MShare();
        Map<String, String> params = new ArrayMap<>();
        params.put("uuid", payResult.getOrderNo());
        params.put("type", "2");
        share.request(params);
        share.setListener(new IResponseListener() {
            @Override
            public void onSuccess(boolean needLogin, Object data) {
                // A null reply, a reply after onDestroy, or an envelope whose isShow is false ends
                // here and shows nothing.
                if (data != null && !destroyed){
                    final MShareRedEnvelop envelop = (MShareRedEnvelop) data;
                    if (!envelop.isShow()){
                        return;
                    }
                    Glide.with(AppGlobal.getInstance())
                            .load(envelop.getPopImage())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                // Kept on the target so that a repeated onResourceReady for this
                                // load reshows the existing dialog instead of building another.
                                AlertDialog dialog;
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Checked again because the bitmap arrives after the server
                                    // reply, and the activity may have been destroyed in between.
                                    if (destroyed){
                                        return;
                                    }
                                    if (dialog == null) {
                                        dialog = new AlertDialog.Builder(ActPayResult.this).create();
                                        // The dialog is shown first and only then sized and given
                                        // its content view, because an AlertDialog installs its
                                        // own content when shown and would replace a view set
                                        // earlier.
                                        dialog.show();
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            WindowManager.LayoutParams params = window.getAttributes();
                                            // The width is 85% of the screen and the height keeps
                                            // the bitmap's aspect ratio. For example, a 1080px
                                            // screen gives 918px, and a 600x800 bitmap then gives
                                            // 1.0 * 918 * 800 / 600 = 1224px. The 1.0 makes the
                                            // division floating-point before the int cast.
                                            params.width = (int) (AppConfig.getWidth() * 0.85);
                                            params.height = (int) (1.0 * params.width * resource.getHeight() / resource.getWidth());
                                            window.setAttributes(params);
                                            window.setWindowAnimations(R.style.dialog_anim);
                                            window.setBackgroundDrawableResource(android.R.color.transparent);//去除白色边框
                                            View view = LayoutInflater.from(ActPayResult.this).inflate(R.layout.dialog_redevenlop, null);
                                            ImageView imageView = (ImageView) view.findViewById(R.id.dialog_iv);
                                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                            imageView.setImageBitmap(resource);
                                            imageView.setTag(dialog);
                                            dialog.setContentView(view);
                                            // Tapping the image closes the dialog and starts a
                                            // third-party share of the share model built from this
                                            // envelope.
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    ThirdShareHelper.share(ActPayResult.this,
                                                            share.wrapShareModel(envelop),
                                                            1);
                                                }
                                            });
                                        }
                                    }else{
                                        dialog.show();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    /**
     * 跳转到首页
     */
    private void forward2Home() {
        ActManager.instance().goHome();
    }

    /**
     * 去订单列表
     */
    private void forward2MyOrder() {
        // The stack is first trimmed down to ActMainMenu, then the order list showing all orders
        // is opened on top of it.
        Intent intent = new Intent(this, ActMyOrder.class);
        intent.putExtra("type", MOrders.OrderType.All);
        ActManager.instance().popAllActivityExceptOne(ActMainMenu.class);
        ActManager.instance().forwardActivity(this, intent);
    }

    /**
     * 分享
     */
    private void share() {
        // Shares the product share info held by ProductDataHelper, not the red-envelope model. The
        // popup is anchored to shareLayout, which is shown only for successful group orders.
        SharePopupWindow sharePopupWindow =
                new SharePopupWindow(ActManager.instance().currentActivity());
        //填充分享信息
        sharePopupWindow
                .setShareModel(ProductDataHelper.instance().getShareInfo());
        //设置分享回调
        sharePopupWindow.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                CustomToast.toastLong(R.string.STR_COMMON_24);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String text = getResources().getString(R.string.STR_COMMON_25);
                // A missing QQ client gets its own message, and every other error gets the generic
                // one.
                if (throwable !=null && throwable instanceof QQClientNotExistException){
                    text = getResources().getString(R.string.STR_COMMON_26);
                }
                CustomToast.toastLong(text);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        sharePopupWindow.show(shareLayout);
    }

    private boolean isGroupOrder() {
        // True when the order number starts with "7" or "stage7". A null payResult or an empty
        // order number counts as not a group order.
        return (payResult != null && !TextUtils.isEmpty(payResult.getOrderNo())
                && (payResult.getOrderNo().startsWith("stage7") ||
                payResult.getOrderNo().startsWith("7")));
    }
}
