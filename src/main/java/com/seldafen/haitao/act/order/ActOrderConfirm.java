/*
 * Shows the confirmation screen for a cart order that arrives as a sticky event-bus message, and
 * submits it. The user can pick an address, per-store add-ons, a VIP upgrade and a points
 * deduction, and submission then opens a pay URL, starts the payment tool or opens the result
 * page. Prices are decimal strings combined through Utils: the base totalPrice (plain or
 * VIP-inclusive) plus safetyAmount and reinforceAmount, minus points worth points/100 and capped
 * at that sum. updateAccountData shows the result and stores it in payAmount, which submission
 * reads to choose between paying and a zero-amount order. The VIP tick (isCheck), the points tick
 * (isPointsChecked and the account's defaultChecked flag) and the add-on amounts are shared state
 * that every recalculation path reads. initData must get the order data before initViews wires
 * views and listeners; setData then draws the first state and requestOrder refreshes it from the
 * server.
 */
package com.seldafen.haitao.act.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.OrderConfirmShopAdapter;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.view.CVBottomBar;
import com.seldafen.haitao.act.order.view.CVOrderPICCView;
import com.seldafen.haitao.act.order.view.CVPayWayPopup;
import com.seldafen.haitao.act.payresult.ActPayResult;
import com.seldafen.haitao.act.product.view.VIPIntroducePopup;
import com.seldafen.haitao.act.shippingAddr.ActAddOrEditShippingAddr;
import com.seldafen.haitao.act.shippingAddr.ActShippingAddrManager;
import com.seldafen.haitao.act.shippingAddr.view.CVShippingAddr;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.com3rd.pay.PayListener;
import com.seldafen.haitao.com3rd.pay.PayResult;
import com.seldafen.haitao.com3rd.pay.PayTool;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.golbalwebsite.helper.ShopingCartDataHelper;
import com.seldafen.haitao.tab.golbalwebsite.model.MAccountData;
import com.seldafen.haitao.tab.golbalwebsite.model.MPaymentData;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;
import com.seldafen.haitao.tab.golbalwebsite.model.VipOrderListBean;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the MOrders listener for submit results and as the bottom bar's listener for the points
 * tick; both callbacks feed the shared price state below.
 */
public class ActOrderConfirm extends BaseActivity<EmptyPresenter>
        implements MOrders.IOrdersListener, CVBottomBar.OnCheckPointsChangeListener {

    /**
     * The order being confirmed; filled by the sticky event before initData checks it, and
     * replaced whenever requestOrder gets a reply.
     */
    private MShoppingCartData orderDetailData = null;
    private ExpandableListView expandableListView;
    private OrderConfirmShopAdapter shopAdapter;

    private CustomTextView btnConfirm;
    private MOrders orders = null;
    private CVShippingAddr cvShippingAddr;
    /**
     * Read from the launching intent; group-buy orders skip the server refresh and the flag is
     * passed to the adapter and to every submit.
     */
    private boolean isGroupBuyOrder = false;
    private CVBottomBar cvBottomBar;

    /**
     * Points to spend as a raw count (100 per currency unit), recomputed by getPayPoints and
     * onCheckPointsChange; 0 when unticked or when there is no account data.
     */
    private double payPoints = 0;
    private CustomTextView tvSumInfo;//底部合计
    private Dialog dialog;
    /**
     * Base price before add-ons and points: the order total, or vipTotalPrice while the VIP box is
     * ticked.
     */
    private String totalPrice;
    /**
     * Order total plus the VIP goods price minus the VIP discount, computed once in initViews.
     */
    private String vipTotalPrice;
    /**
     * Set from the order's extra data; copied onto the first store and reapplied to the first
     * store after each refresh.
     */
    private boolean isVip;

    /**
     * Decimal string that stays "0" while no store has the add-on chosen; every total adds it to
     * the base price.
     */
    private String safetyAmount = "0";//安心保
    private String reinforceAmount = "0";//安心补

    /**
     * Last payable amount shown in the sum line, set only by updateAccountData; submission parses
     * it and treats 0 as needing no payment choice.
     */
    private String payAmount = "0";

    /**
     * VIP upgrade tick. It is forced false when the VIP show type is 1 and otherwise changes only
     * through imgCheck clicks, including clicks the popup and failed submits fire themselves.
     */
    private boolean isCheck = false;//是否勾选
    private ImageView imgCheck;
    private VipOrderListBean vipOrderListBean;
    /**
     * Mirrors the points box; changes only through onCheckPointsChange while account data exists,
     * and is carried into refreshed order data.
     */
    private boolean isPointsChecked;

    /**
     * Show type of the first VIP entry; type 1 hides the inline VIP row and sends confirm through
     * the VIP popup.
     */
    private int vipType;

    /**
     * Reward text shown after the total; it switches to the VIP entry's text while VIP is ticked.
     */
    private String returnPointsDesc;

    private CustomTextView tvPopuPrice;
    private CustomTextView tvPopuVipPrice;

    /**
     * Built on first use and reused afterwards; only its two price lines are refreshed on each
     * show.
     */
    private PopupWindow popupWindow;
    private TextView tvNoAddress;
    private LinearLayout llAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.shoping_cart_order_confirm_page;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering delivers any sticky order data to onHandleMsg right away, which is why the
        // null check below comes after it.
        EventBus.getDefault().register(this);

        isGroupBuyOrder = getIntent().getBooleanExtra("isGroupBuyOrder", false);

        // Without order data nothing else is set up, because initViews and setData read
        // orderDetailData throughout.
        if (orderDetailData == null) {
            CustomToast.toastShort("请重新获取订单信息");
            return;
        }

        List<MShoppingStore> dataList = orderDetailData.getShoppingStores();
        // Each store's add-on choices start from its defaults, so the first totals match what the
        // adapter shows.
        for (MShoppingStore mShopStore : dataList) {
            mShopStore.setChooseReinforce(mShopStore.isDefaultReinforce());
            mShopStore.setChooseSafety(mShopStore.isDefaultSafety());
        }

        initTitle(R.string.STR_SHOPING_CART_14, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });

        CSSetPageParams(null, "订单确认页", null);
        showTitleRightView();

        final CustomTextView tvRight = getTitleRightView();
        tvRight.setText("客服");
        Drawable drawable = ContextCompat.getDrawable(ActOrderConfirm.this, R.drawable.kefu);
        if (null != drawable) {
            // The drawable is mutated before tinting so other users of the same resource keep
            // their colour; bounds are set because setCompoundDrawables draws with the bounds as
            // given.
            drawable = DrawableCompat.wrap(drawable.mutate());
            int iconSize = AppConfig.dp2px(15);
            drawable.setBounds(0, 0, iconSize, iconSize);
            DrawableCompat.setTint(drawable, 0xFFFF7171);
        }
        tvRight.setCompoundDrawables(drawable, null, null, null);
        tvRight.setTextColor(0xFFFF7171);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CSStart(tvRight.getContext());
            }
        });

        // Runs only after the data check, since initViews dereferences orderDetailData.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so data posted before this screen exists still reaches it when it registers.
     */
    @Subscribe(sticky = true)
    public void onHandleMsg(MShoppingCartData orderData) {
        orderDetailData = orderData;
    }

    // 请求当前订单
    private void requestOrder() {
        // Reloads the order by its key; the reply replaces orderDetailData but keeps the VIP flag
        // and points tick chosen on this screen.
        Map<String, Object> map = new ArrayMap<>(1);
        map.put("orderKey", orderDetailData.getOrderKey());
        HttpUtil.get(IDs.M_SUMBIT_PRODUCT_AGAIN, map, new BaseResponse<MShoppingCartData>(null, true) {
            @Override
            public void success(MShoppingCartData data) {
                List<MShoppingStore> shoppingStores = data.getShoppingStores();
                if (null != shoppingStores && !shoppingStores.isEmpty()) {
                    // Only the first store carries the VIP flag, the same as in initViews.
                    shoppingStores.get(0).setVip(isVip);
                }
                // The points box keeps its state too, so getPayPoints submits what is shown.
                if (data.getAccountDto() != null) {
                    data.getAccountDto().setDefaultChecked(isPointsChecked);
                }
                // Only the store list is redrawn here; the sum line and bottom bar keep their last
                // values until another recalculation runs.
                orderDetailData = data;
                updateData(data);
            }
        });
    }

    /**
     * Refreshes the adapter with the VIP flag, order key and stores of the given data.
     */
    private void updateData(MShoppingCartData data) {
        shopAdapter.setList(data.getOtherMap().isVip(), data.getOrderKey(), data.getShoppingStores());
    }

    @SuppressLint("SetTextI18n")
    protected void initViews() {
        // Builds the list header (address view, then the optional promise card), sets the VIP
        // state and first totals, wires the add-on callbacks, then draws the data and starts the
        // address and order requests.
        expandableListView = findViewById(R.id.expandableListView);
        tvSumInfo = findViewById(R.id.tv_sum_info);
        btnConfirm = findViewById(R.id.btn_confirm);

        imgCheck = findViewById(R.id.img_check);
        CustomTextView tvVipIntroduce = findViewById(R.id.tv_vip_introduce);
        CustomTextView tvVipPrice = findViewById(R.id.tv_vip_price);

        RelativeLayout vipLayout = findViewById(R.id.vip_layout);

        // MOrders reports back through onSuccess and onFailed, since this activity is passed in as
        // its listener.
        orders = new MOrders(ActOrderConfirm.this);
        cvShippingAddr = new CVShippingAddr(ActOrderConfirm.this);
        cvShippingAddr.setShowLocationIcon(true);
        cvShippingAddr.setHideId(true);

        // The bottom bar becomes the list footer and reports points ticks to onCheckPointsChange.
        cvBottomBar = new CVBottomBar(this);
        cvBottomBar.setCheckPointsChangeListener(this);

        expandableListView.setGroupIndicator(null);

        // 订单详情数据处理 -------------------------------------------- start
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Consuming the click keeps the groups that expandAllGroup opened from collapsing.
                return true;// 处理当点击组项的时候没有收缩动作
            }
        });
        shopAdapter = new OrderConfirmShopAdapter(this);

        // add header -------------------------------------- start
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Dividers are drawn between the header views and after the last one.
        ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        ll.setDividerDrawable(getResources().getDrawable(R.drawable.divider_horizontal));
        ll.addView(cvShippingAddr);

        // Starting base price; the VIP block below may switch it to vipTotalPrice.
        totalPrice = orderDetailData.getTotalPrice();

        // 进店无忧&按时送达
        if (orderDetailData.getOtherMap() != null && !TextUtils.isEmpty(orderDetailData.getOtherMap().getPromisePicc())) {
            // The card is added only when promise text exists, and the VIP flag is read only in
            // this case, so isVip stays false otherwise.
            CVOrderPICCView cvOrderPICCView = new CVOrderPICCView(this);
            cvOrderPICCView.setData(orderDetailData.getOtherMap());
            isVip = orderDetailData.getOtherMap().isVip();
            List<MShoppingStore> shoppingStores = orderDetailData.getShoppingStores();
            // Assumes at least one store, since the flag is written to index 0.
            shoppingStores.get(0).setVip(isVip);
            ll.addView(cvOrderPICCView);
        }

        //VIP逻辑
        if (orderDetailData.getVipOrderList() != null && orderDetailData.getVipOrderList().size() >= 1) {

            // Only the first VIP entry is used anywhere on this screen.
            vipOrderListBean = orderDetailData.getVipOrderList().get(0);
            // Example: total 100, VIP goods 30 and discount 10 give a VIP total of 120.
            vipTotalPrice = Utils.add(orderDetailData.getTotalPrice(), vipOrderListBean.getTotalGoodsPrice());
            vipTotalPrice = Utils.subtract(vipTotalPrice, vipOrderListBean.getFavorableFee());

            vipType = vipOrderListBean.getShowType();

            // Type 1 has no inline tick row; the user chooses in the popup when confirming
            // instead.
            if (vipType == 1) {
                vipLayout.setVisibility(View.GONE);
            } else {
                vipLayout.setVisibility(View.VISIBLE);
            }

            tvVipIntroduce.setText(vipOrderListBean.getVipTitle());
            if (!TextUtils.isEmpty(vipOrderListBean.getTotalPrice())) {
                // Only the integer part is shown, so "199.00" becomes ¥199.
                tvVipPrice.setText("\u00A5" + vipOrderListBean.getTotalPrice().split("\\.")[0]);
            }

            // The server's default tick applies only when the inline row is shown.
            isCheck = vipType != 1 && vipOrderListBean.isCheckedVipOrder();

            if (isCheck) {
                imgCheck.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.yellow_elected));
            } else {
                imgCheck.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.no_elected));
            }

            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swaps the icon first and then flips isCheck; the popup and failed popup
                    // submits click this view to turn VIP on or off.
                    if (ActOrderConfirm.this.isCheck) {
                        imgCheck.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.no_elected));
                    } else {
                        imgCheck.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.yellow_elected));
                    }
                    ActOrderConfirm.this.isCheck = !ActOrderConfirm.this.isCheck;

                    // The reward text follows the tick: the VIP entry's text when ticked, the
                    // order's own text otherwise.
                    returnPointsDesc = ActOrderConfirm.this.isCheck ? vipOrderListBean.getReturnPointsDescr() : orderDetailData.getReturnPointsDescr();

                    // The entry's own flag is what setData and updateData(String[]) read to decide
                    // whether the VIP price applies.
                    vipOrderListBean.setChecked(ActOrderConfirm.this.isCheck);
                    shopAdapter.setVipData(ActOrderConfirm.this.isCheck ? vipOrderListBean : null);
                    // The base price switched here is what later points and add-on recalculations
                    // build on.
                    totalPrice = ActOrderConfirm.this.isCheck ? vipTotalPrice : orderDetailData.getTotalPrice();
                    // Add-on amounts are added before any points are taken off.
                    String price = Utils.add(totalPrice, safetyAmount, reinforceAmount);
                    // Shows the price before points; the block below overwrites it with the same
                    // or a reduced amount when account data exists.
                    updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                            price,
                            returnPointsDesc);

                    if (orderDetailData.getAccountDto() != null) {
                        if (isPointsChecked) {
                            // Points convert at 100 per currency unit, so 1500 points are worth
                            // 15.
                            String points = (Utils.division(String.valueOf(orderDetailData.getAccountDto()
                                    .getPoints()), "100"));
                            // The ternary caps the deduction at the price, so the text test is
                            // true when points exceed the price or match its text. Example: price
                            // 12 with 15 in points shows 0.00, while price 12 with 5 in points
                            // shows 7.
                            if (TextUtils.equals(price, Double.valueOf(points) > Double.valueOf(price) ? price : points)) {
                                updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                                        "0.00",
                                        returnPointsDesc);
                            } else {
                                updateAccountData(ShopingCartDataHelper.getProductCount
                                                (orderDetailData.getShoppingStores()),
                                        Utils.subtract(price, points),
                                        returnPointsDesc);
                            }
                        } else {
                            updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                                    price,
                                    returnPointsDesc);
                        }

                    }
                }
            });

            // Same recalculation as the click handler, applied once for the initial tick state.
            returnPointsDesc = isCheck ? vipOrderListBean.getReturnPointsDescr() : orderDetailData.getReturnPointsDescr();
            // Recorded on the entry so the later setData call draws the matching adapter state and
            // price.
            vipOrderListBean.setChecked(isCheck);
            shopAdapter.setVipData(isCheck ? vipOrderListBean : null);
            totalPrice = isCheck ? vipTotalPrice : orderDetailData.getTotalPrice();
            String price = Utils.add(totalPrice, safetyAmount, reinforceAmount);

            updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                    price,
                    returnPointsDesc);

            if (orderDetailData.getAccountDto() != null) {
                if (isPointsChecked) {
                    String points = (Utils.division(String.valueOf
                            (orderDetailData.getAccountDto().getPoints()), "100"));

                    if (TextUtils.equals(price, Double.valueOf(points) > Double.valueOf(price) ? price : points)) {
                        updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                                "0.00",
                                returnPointsDesc);
                    } else {
                        updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                                Utils.subtract(price, points),
                                returnPointsDesc);
                    }
                } else {
                    updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                            price,
                            returnPointsDesc);
                }

            }

            // Type 1 opens the styled popup with that entry's style; other types open the general
            // VIP introduction.
            tvVipIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<VipOrderListBean> list = orderDetailData.getVipOrderList();
                    if (list != null && !list.isEmpty() && vipType == 1) {
                        VipOrderListBean bean = list.get(0);
                        showVipPopwindow(bean.getVipStyle());
                    } else {
                        showVipPopwindow();
                    }

                }
            });

        }


        //处理显示逻辑
        expandableListView.addHeaderView(ll);
        // Header and footer are added before setAdapter, which older platform versions require for
        // list header views.
        expandableListView.addFooterView(cvBottomBar);
        expandableListView.setAdapter(shopAdapter);

        shopAdapter.setListener(new OrderConfirmShopAdapter.IOrderConfirmListener() {
            @Override
            public void onChooseSafe(int groupPosition, boolean selected) {
                // The store's choice is recorded first, then the helper recomputes over all
                // stores. Its array is read as [0] product count, [1] safety sum, [2] reinforce
                // sum and [3] total, here and in updateData(String[]).
                orderDetailData.getShoppingStores().get(groupPosition).setChooseSafety(selected);
                String[] data = ShopingCartDataHelper.getOrderSafeAndTotalPrice(orderDetailData.getShoppingStores());

                 /* 1: 如果为0，说明不勾选。则友盟埋点为"Insurance -- Canceled";
                    2: 如果不为0，说明勾选。则友盟埋点为"Insurance -- Done";
                */
                if (null != data[1]) {
                    String safeAmount = data[1];
                    // Only an exact "0" counts as not chosen; a null sum leaves the field
                    // unchanged.
                    if (TextUtils.equals("0", safeAmount)) {
                        onUmengEvent(UMengEventIDs.InsuranceCanceled);
                        ActOrderConfirm.this.safetyAmount = "0";
                    } else {
                        onUmengEvent(UMengEventIDs.InsuranceDone);
                        ActOrderConfirm.this.safetyAmount = safeAmount;
                    }
                }
                // Redraws the sum line, bottom bar and list from the new sums.
                updateData(data);
            }

            @Override
            public void onChooseReinforce(int groupPosition, boolean selected) {
                orderDetailData.getShoppingStores().get(groupPosition).setChooseReinforce(selected);
                String[] data = ShopingCartDataHelper.getOrderSafeAndTotalPrice(orderDetailData.getShoppingStores());

                 /* 1: 如果为0，说明不勾选。则友盟埋点为"Reinforce -- Canceled";
                    2: 如果不为0，说明勾选。则友盟埋点为"Reinforce -- Done";
                */
                if (null != data[2]) {
                    // This local shadows the field, which is why the field is written through
                    // ActOrderConfirm.this below.
                    String reinforceAmount = data[2];
                    if (TextUtils.equals(reinforceAmount, "0")) {
                        onUmengEvent(UMengEventIDs.ReinforceCanceled);
                        ActOrderConfirm.this.reinforceAmount = "0";
                    } else {
                        onUmengEvent(UMengEventIDs.ReinforceDone);
                        ActOrderConfirm.this.reinforceAmount = reinforceAmount;
                    }
                }
                updateData(data);
            }
        });
        // add header -------------------------------------- end

        cvShippingAddr.request(null);
        // 订单详情数据处理 -------------------------------------------- end


        setData();

        if (!isGroupBuyOrder) {
            // Group-buy orders keep the data they came with. Others are refreshed by key, and the
            // reply resets the list once it arrives.
            requestOrder();
        }

        // One shared listener handles the address row, the no-address prompt and confirm, and
        // tells them apart by view id.
        cvShippingAddr.getLlAddress().setOnClickListener(clickListener);
        cvShippingAddr.getTvNoAddress().setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);
    }


    /**
     * Recomputes the payable amount after an add-on change. It takes the helper's total, adds the
     * VIP goods price minus the discount when VIP is ticked, subtracts points already capped by
     * getPayPoints, and then refreshes the sum line, bottom bar and list.
     */
    private void updateData(String[] data) {

        String total = data[3];
        // getPayPoints returns 0 when points are unticked, so the subtraction below then leaves
        // the total as is.
        String points = Utils.division(String.valueOf(getPayPoints()), "100");

        if (vipOrderListBean != null) {
            if (vipOrderListBean.isChecked()) {
                total = Utils.subtract(Utils.add(total, vipOrderListBean.getTotalGoodsPrice()),
                        vipOrderListBean.getFavorableFee());
            } else {
                total = data[3];
            }
        }

        // Example: a total of 50 with 1200 points (worth 12) gives 38.
        String price = Utils.subtract(total, points);

        // A result of exactly "0" is shown as 0.00.
        if (TextUtils.equals(price, "0")) {
            updateAccountData(data[0], "0.00", returnPointsDesc);
        } else {
            updateAccountData(data[0], price, returnPointsDesc);
        }

        // The bottom bar gets the total before points are taken off.
        updateBottomBarData(total, orderDetailData.getAccountDto());
        shopAdapter.setList(orderDetailData.getOtherMap().isVip(), orderDetailData.getOrderKey(), orderDetailData.getShoppingStores());
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // When the checked address carries a forced prompt, confirm shows a dialog whose
            // button leads to address entry instead of submitting.
            if (v.getId() == btnConfirm.getId()) {
                if(cvShippingAddr.getVerifyAddressEntity() != null &&
                        cvShippingAddr.getVerifyAddressEntity().getForcedPrompt() != null) {
                    dialog = DialogTools.instance().showAddressOrderDialog(ActOrderConfirm.this,
                            cvShippingAddr.getVerifyAddressEntity(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    // No address id means nothing is saved yet, so the add screen
                                    // opens with 10005; otherwise the manager opens in order mode
                                    // with 10004.
                                    String address = cvShippingAddr.getAddressId();
                                    if (TextUtils.isEmpty(address)) {
                                        Intent intent = new Intent(view.getContext(), ActAddOrEditShippingAddr.class);
                                        startActivityForResult(intent, 10005);
                                    } else {
                                        Intent intent = new Intent(view.getContext(), ActShippingAddrManager.class);
                                        intent.putExtra("isOrderDetail", true);
                                        startActivityForResult(intent, 10004);
                                    }
                                }
                            });
                } else {
                    // With no VIP entry, or with a show type other than 1, confirm submits
                    // directly.
                    List<VipOrderListBean> list = orderDetailData.getVipOrderList();
                    if (list != null && !list.isEmpty()) {
                        VipOrderListBean bean = list.get(0);
                        // For show type 1, confirm opens the VIP choice popup instead of
                        // submitting. The popup's buttons then submit through
                        // requestSubmitOrdersFromVipPopup.
                        if (bean.getShowType() == 1) {
                            showVipPopwindow(bean.getVipStyle());
                        } else {
                            requestSubmitOrders();
                        }
                    } else {
                        requestSubmitOrders();
                    }
                }
            } else if (v.getId() == cvShippingAddr.getLlAddress().getId() ||
                    v.getId() == cvShippingAddr.getTvNoAddress().getId()) {
                // Same routing as the dialog button: 10005 adds an address, 10004 picks one.
                String address = cvShippingAddr.getAddressId();
                if (TextUtils.isEmpty(address)) {
                    Intent intent = new Intent(v.getContext(), ActAddOrEditShippingAddr.class);
                    startActivityForResult(intent, 10005);
                } else {
                    Intent intent = new Intent(v.getContext(), ActShippingAddrManager.class);
                    intent.putExtra("isOrderDetail", true);
                    startActivityForResult(intent, 10004);
                }
            }
        }
    };


    //设置UI数据 ---------------------------------------------------------- start
    private void setData() {
        // Draws the first full state: list, group-buy flag, adapter VIP data, base price, reward
        // text, expanded groups, bottom bar and the payable sum.
        if (orderDetailData == null) {
            return;
        }

        returnPointsDesc = orderDetailData.getReturnPointsDescr();

        //VIP逻辑
        shopAdapter.setList(orderDetailData.getOtherMap().isVip(), orderDetailData.getOrderKey(), orderDetailData.getShoppingStores());
        shopAdapter.setGroupBuyOrder(isGroupBuyOrder);
        if (orderDetailData.getVipOrderList() != null && orderDetailData.getVipOrderList().size() >= 1) {
            VipOrderListBean vipOrderListBean = orderDetailData.getVipOrderList().get(0);
            // Reads the flag initViews set on the entry, so the adapter matches the tick.
            shopAdapter.setVipData(vipOrderListBean.isChecked() ? vipOrderListBean : null);
            totalPrice = vipOrderListBean.isChecked() ? vipTotalPrice : orderDetailData.getTotalPrice();
            // The VIP reward text replaces the plain one only for users the order already marks as
            // VIP.
            if (!TextUtils.isEmpty(vipOrderListBean.getReturnPointsDescr()) && orderDetailData.getOtherMap().isVip()) {
                returnPointsDesc = vipOrderListBean.getReturnPointsDescr();
            }
        }
        expandAllGroup();
        // Called for its side effect of refreshing payPoints against the current base price.
        getPayPoints();

        MAccountData data = orderDetailData.getAccountDto();
        updateBottomBarData(totalPrice, data);

        // Points count only while the points box is ticked (getPayPoints follows it), and as 0
        // with no account data, so the full price is shown then.
        String points = (Utils.division(String.valueOf(getPayPoints()), "100"));

        String price = Utils.add(totalPrice, safetyAmount, reinforceAmount);
        // Same capping as elsewhere: points at or above the price give 0.00.
        if (TextUtils.equals(price, Double.valueOf(points) > Double.valueOf(price) ? price : points)) {
            updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                    "0.00", returnPointsDesc);
        } else {
            updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                    Utils.subtract(price, points),
                    returnPointsDesc);
        }
    }

    /**
     * Checks run in order: address chosen, agreement ticked, payAmount parseable, and an ID card
     * when one is required. Each failure shows a message and stops before any request.
     */
    private void requestSubmitOrders() {
        onUmengEvent(UMengEventIDs.Checkout);
        onUmengEvent(UMengEventIDs.P012_01);
        onUmengEvent(UMengEventIDs.__pre_order);

        if (null == cvShippingAddr.getAddressId()) {
            CustomToast.toastLong("请填写收货地址");
            return;
        }

        if (!cvBottomBar.checkedAgreementCheckbox()) {
            CustomToast.toastLong("请同意服务协议");
            return;
        }

        Double money;
        try {
            // payAmount is the last amount updateAccountData showed, so the check matches the
            // screen.
            money = Double.valueOf(payAmount);
        } catch (NumberFormatException e) {
            CustomToast.toastShort("金额显示异常，请稍后再试");
            return;
        }

        PreferencesService preferencesService = new PreferencesService(ActOrderConfirm.this);
        if (preferencesService.needUploadIdcard()) {
            boolean hasUploadIdcard = cvShippingAddr.isHasUploadIdcard();
            if (!hasUploadIdcard) {
                DialogTools.getBlueDialogForSingleButton(ActOrderConfirm.this, null, getString(R.string.STR_SHIPPING_ADDR_MANAGER_20), null, null).show();
                return;
            }
        }

        onUmengEvent(UMengEventIDs.P012_08);//提交支付

        // A zero amount needs no payment choice and submits at once with fixed payment data.
        if (0.0 == money) {
            MPaymentData paymentData = new MPaymentData();
            paymentData.setDefaultBank("alipay");
            paymentData.setPayType(17);
            // Points go as the raw count from getPayPoints and the VIP choice as isCheck.
            orders.requestSubmitOrders(cvShippingAddr.getAddressId(), orderDetailData,
                    paymentData, isGroupBuyOrder, Double.toString(getPayPoints()), isCheck);
        } else {
            // Otherwise the user picks a payment platform, and the submit runs from that callback.
            CVPayWayPopup cv = new CVPayWayPopup(ActOrderConfirm.this, orderDetailData.getPayPlatformList());
            cv.setListener(new CVPayWayPopup.ISelectPayWayListener() {
                @Override
                public void onSelectPayWay(MPaymentData paymentData) {
                    onUmengEvent(UMengEventIDs.P013_01);//选择支付方式
                    orders.requestSubmitOrders(cvShippingAddr.getAddressId(),
                            orderDetailData,
                            paymentData,
                            isGroupBuyOrder,
                            Double.toString(getPayPoints()), isCheck);
                }
            });
            cv.show(findViewById(R.id.layout_bottom_bar));
        }
    }

    /**
     * Submits for the VIP popup, with isVip as chosen there. After each check that fails, VIP is
     * unticked again if it is ticked, undoing the tick the popup's VIP button made.
     */
    private void requestSubmitOrdersFromVipPopup(final boolean isVip) {

        onUmengEvent(UMengEventIDs.Checkout);
        onUmengEvent(UMengEventIDs.P012_01);
        onUmengEvent(UMengEventIDs.__pre_order);

        // Submits the result of clone(); a null result aborts with a message.
        final MShoppingCartData cartData = orderDetailData.clone();

        if (cartData == null) {
            CustomToast.toastShort("数据处理失败");
            if(isCheck) {
                // performClick runs the imgCheck handler, so the prices are recalculated for the
                // unticked state.
                imgCheck.performClick();
            }
            return;
        }

        if (null == cvShippingAddr.getAddressId()) {
            CustomToast.toastLong("请填写收货地址");
            if(isCheck) {
                imgCheck.performClick();
            }
            return;
        }

        if (!cvBottomBar.checkedAgreementCheckbox()) {
            CustomToast.toastLong("请同意服务协议");
            if(isCheck) {
                imgCheck.performClick();
            }
            return;
        }

        Double money;
        try {
            money = Double.valueOf(payAmount);
        } catch (NumberFormatException e) {
            CustomToast.toastShort("金额显示异常，请稍后再试");
            return;
        }

        //身份证逻辑
        PreferencesService preferencesService = new PreferencesService(ActOrderConfirm.this);
        if (preferencesService.needUploadIdcard()) {
            boolean hasUploadIdcard = cvShippingAddr.isHasUploadIdcard();
            if (!hasUploadIdcard) {
                DialogTools.getBlueDialogForSingleButton(ActOrderConfirm.this, null, getString(R.string.STR_SHIPPING_ADDR_MANAGER_20), null, null).show();
                if(isCheck) {
                    imgCheck.performClick();
                }
                return;
            }
        }

        onUmengEvent(UMengEventIDs.P012_08);//提交支付

        // A zero amount submits at once, sending isVip rather than isCheck as the VIP choice.
        if (0.0 == money) {
            MPaymentData paymentData = new MPaymentData();
            paymentData.setDefaultBank("alipay");
            paymentData.setPayType(17);
            orders.requestSubmitOrders(cvShippingAddr.getAddressId(), cartData,
                    paymentData, isGroupBuyOrder, Double.toString(getPayPoints()), isVip);
        } else {
            CVPayWayPopup cv = new CVPayWayPopup(ActOrderConfirm.this, cartData.getPayPlatformList());
            cv.setListener(new CVPayWayPopup.ISelectPayWayListener() {
                @Override
                public void onSelectPayWay(MPaymentData paymentData) {
                    onUmengEvent(UMengEventIDs.P013_01);//选择支付方式
                    orders.requestSubmitOrders(cvShippingAddr.getAddressId(),
                            cartData,
                            paymentData,
                            isGroupBuyOrder,
                            Double.toString(getPayPoints()), isVip);
                }
            });
            cv.show(findViewById(R.id.layout_bottom_bar));
        }
    }

    private void updateBottomBarData(String commodityPrice, MAccountData mAccount) {
        cvBottomBar.setData(commodityPrice, mAccount);
    }

    /**
     * Formats the sum line from the count and price and stores the filtered price in payAmount,
     * making this the only place that sets what submission charges.
     */
    private void updateAccountData(String commodityCount, String totalPrice, String pointsDesc) {
        String filteredPrice = Utils.filterPrice(totalPrice);
        payAmount = filteredPrice;

        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        final String str = getString(R.string.STR_SHOPING_CART_20, commodityCount, filteredPrice);

        // The spans assume one character before the count, and the price at the very end with one
        // character in front of it. Example: count "3" colours [1,2), and price "12.50" in a
        // 20-character string colours [14,20).
        int priceStartIndex = commodityCount.length() + 1;
        int salePriceStartIndex = str.length() - filteredPrice.length() - 1;
        int salePriceEndIndex = str.length();
        spanStr.append(str);
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActOrderConfirm.this, R.color.light_red)), 1, priceStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(14, true), 1, priceStartIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActOrderConfirm.this, R.color.light_red)), salePriceStartIndex, salePriceEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(14, true), salePriceStartIndex, salePriceEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The reward text is appended in grey at 13sp only when there is some.
        if (!TextUtils.isEmpty(pointsDesc)) {
            final String pointsStr = getString(R.string.STR_ORDER_65, pointsDesc);
            spanStr.append(pointsStr);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActOrderConfirm.this, R.color.grey_text_color)), salePriceEndIndex, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(13, true), salePriceEndIndex, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvSumInfo.setCustomText(spanStr);
    }
    //设置UI数据 ---------------------------------------------------------- end


    private void expandAllGroup() {
        // Runs after the adapter has its data, so every group opens; group clicks are consumed, so
        // they stay open.
        for (int i = 0; i < shopAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 100 reloads the order from the server.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                requestOrder();
            }
        } else if (10004 == requestCode || 10005 == requestCode) {
            // Both address screens return the chosen address under "addrInfo".
            if (RESULT_OK == resultCode && cvShippingAddr != null) {
                // A null entry leaves the current address on screen.
                MOrderAddressEntity entity = data.getParcelableExtra("addrInfo");
                if (entity != null) {
                    cvShippingAddr.updateData(entity);
                }
            }
        }
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType type, Object response) {
        // Only order submission is handled. The map carries the raw reply under "response" and the
        // chosen payment data under "payType".
        if (type == MOrders.OrdersRequestType.SubmitOrder) {
            @SuppressWarnings("unchecked") final Map<String, Object> result = (Map<String, Object>) response;
            final String json = result.get("response").toString();
            // Closes this screen, tells the cart to refresh, and opens the pay page with the URL.
            if (json.startsWith("http")) {// 成功，处理特殊payUrl
                ActManager.instance().popActivity();
                EventBus.getDefault().post("refresh_shopping_cart");
                ActManager.instance().forwardPayActivity(ActOrderConfirm.this, json);
            } else {
                // Otherwise the reply is JSON with orderInfo, sign, success_return and amount.
                try {
                    final MPaymentData paymentData = (MPaymentData) result.get("payType");
                    JSONObject obj = JSON.parseObject(json);
                    final String orderInfo = obj.getString("orderInfo");
                    final String sign = obj.getString("sign");
                    final String successReturnUrl = obj.getString("success_return");
                    String orderId = null;
                    String points = null;
                    if (!TextUtils.isEmpty(successReturnUrl)) {
                        // success_return is split on & and the text after the last = is kept, so
                        // "orderId=88" gives 88; the match uses contains, so any parameter holding
                        // that text is taken.
                        final String[] parameters = successReturnUrl.split("&");
                        for (final String parameter : parameters) {
                            if (parameter.contains("orderId=")) {
                                orderId = parameter.substring(parameter.lastIndexOf("=") + 1);
                            }
                            if (parameter.contains("points=")) {
                                points = parameter.substring(parameter.lastIndexOf("=") + 1);
                            }
                        }
                    }

                    //Mob统计代码
                    final Map<String, Object> map = new ArrayMap<>();
                    MUserInfo user = AppGlobal.getInstance().getUserInfo();
                    if (user != null && !TextUtils.isEmpty(user.getMobile())) {
                        // The user id is an MD5 hash of a prefix plus the mobile number, added
                        // only when a mobile is known.
                        map.put("userid", MD5.md5("yht_app_v1" + user.getMobile()));
                    }
                    final String amount = obj.getString("amount");
                    map.put("orderid", orderId);
                    map.put("item", orderId);
                    map.put("amount", amount);
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.__submit_payment, map);

                    // A positive amount goes to the payment tool. A zero amount is treated as
                    // already paid and goes straight to the result page with that order id and
                    // points, or with an error when there is no success url.
                    if (Double.parseDouble(amount) > 0) {
                        // The payment type comes from the payment data chosen at submit.
                        pay(paymentData.getPayType(), orderInfo, sign, successReturnUrl);
                    } else {
                        final PayResult payResult = new PayResult();
                        payResult.setIsSuccessed(true);
                        payResult.setTotalPrice("¥0.00");
                        if (!TextUtils.isEmpty(successReturnUrl)) {
                            payResult.setOrderNo(orderId);
                            payResult.setPoints(points);
                            forwardPayResultPage(payResult);
                        } else {
                            payResult.setErrorInfo("未获取到订单支付信息!");
                            forwardPayResultPage(payResult);
                        }
                    }
                } catch (NumberFormatException e) {
                    // Only a bad amount number is caught; it is logged and no page opens.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each call replaces the tool's listener. When payment finishes, the points value from
     * success_return is added to the result before the result page opens.
     */
    private void pay(final int payType, final String orderInfo, final String sign, final String successReturnUrl) {
        onUmengEvent(UMengEventIDs.Pay);
        final PayTool pay = PayTool.getInstance();
        pay.setListener(new PayListener() {
            @Override
            public void onFinish(PayResult payResult) {
                if (!TextUtils.isEmpty(successReturnUrl)) {
                    final String[] parameters = successReturnUrl.split("&");
                    for (final String parameter : parameters) {
                        if (parameter.contains("points=")) {
                            payResult.setPoints(parameter.substring(parameter.lastIndexOf("=") + 1));
                        }
                    }
                }
                forwardPayResultPage(payResult);
            }
        });
        pay.pay(ActOrderConfirm.this, payType, orderInfo, successReturnUrl);
    }

    /**
     * Pops this screen first, then opens the result page with the result attached.
     */
    private void forwardPayResultPage(final PayResult payResult) {
        Intent intent = new Intent(ActOrderConfirm.this, ActPayResult.class);
        intent.putExtra("payResult", payResult);
        ActManager.instance().popActivity();
        ActManager.instance().forwardActivity(ActOrderConfirm.this, intent);
    }

    @Override
    public void onFailed(String errorMsg) {
        // Also hides any progress dialog left over from the request.
        CustomToast.toastShort(errorMsg);
        DialogTools.instance().hideProgressDialog();
    }

    @Override
    public void onCheckPointsChange(boolean checked) {
        // Without account data the tick is ignored and isPointsChecked keeps its old value.
        if (orderDetailData != null && orderDetailData.getAccountDto() != null) {
            isPointsChecked = checked;
            // Stored on the account so getPayPoints and refreshed data agree with the box.
            orderDetailData.getAccountDto().setDefaultChecked(checked);
            if (checked) {
                String points = (Utils.division(String.valueOf(orderDetailData.getAccountDto().getPoints()), "100"));
                String price = Utils.add(totalPrice, safetyAmount, reinforceAmount);
                // Caps points at the price: a price of 12 with points worth 15 uses 12.
                points = Double.valueOf(points) > Double.valueOf(price) ? price : points;
                if (TextUtils.equals(price, points)) {
                    updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                            "0.00", returnPointsDesc);
                } else {
                    updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                            Utils.subtract(price, points),
                            returnPointsDesc);
                }
                // Back to a raw count: 12 becomes 1200.
                payPoints = Double.valueOf(Utils.multiply(points, "100"));
            } else {
                payPoints = 0;
                String price = Utils.add(totalPrice, safetyAmount, reinforceAmount);
                updateAccountData(ShopingCartDataHelper.getProductCount(orderDetailData.getShoppingStores()),
                        price,
                        returnPointsDesc);
            }
        }
    }

    /**
     * Returns the points to spend and stores them in payPoints. That is the account's points
     * capped at base price plus add-ons when the account is defaultChecked, and 0 otherwise or
     * with no account data.
     */
    private double getPayPoints() {
        if (orderDetailData != null && orderDetailData.getAccountDto() != null) {
            String points = (Utils.division(String.valueOf(orderDetailData.getAccountDto().getPoints()), "100"));
            String price = Utils.add(totalPrice, safetyAmount, reinforceAmount);

            points = Double.valueOf(points) > Double.valueOf(price) ? price : points;

            if (orderDetailData.getAccountDto().isDefaultChecked()) {
                payPoints = Double.valueOf(Utils.multiply(points, "100"));
            } else {
                payPoints = 0;
            }
        } else {
            payPoints = 0;
        }

        return payPoints;
    }

    private VIPIntroducePopup popup = null;

    /**
     * Opens a new general VIP popup unless one is already showing.
     */
    private void showVipPopwindow() {
        if (popup == null || !popup.isShow()) {
            popup = new VIPIntroducePopup(ActOrderConfirm.this, VIPIntroducePopup.SelectSkuPopType.VIP);
            popup.show(btnConfirm);
        }
    }

    /**
     * Builds the styled popup only on the first call, so the header and rows come from the first
     * style passed. The two price lines are recomputed on every show.
     */
    private void showVipPopwindow(VipOrderListBean.VipStyle vipStyle) {
        if (popupWindow == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.popup_vip2, null, false);

            tvPopuPrice = v.findViewById(R.id.text_tag);
            tvPopuVipPrice = v.findViewById(R.id.tv_tag2);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Dismissing first also restores the window alpha through the dismiss
                    // listener.
                    popupWindow.dismiss();
                    switch (v.getId()) {
                        // The plain pay button unticks VIP if it is ticked, and the VIP button
                        // ticks it if not. These clicks update the price state before submission
                        // reads it.
                        case R.id.btn_pay1:
                            onUmengEvent(UMengEventIDs.P012_11);
                            if(isCheck) {
                                imgCheck.performClick();
                            }
                            break;

                        case R.id.btn_pay2:
                            onUmengEvent(UMengEventIDs.P012_12);
                            if(!isCheck) {
                                imgCheck.performClick();
                            }
                            break;

                        default:
                    }

                    // isVip is true only for the VIP button.
                    requestSubmitOrdersFromVipPopup(v.getId() == R.id.btn_pay2);
                }
            };

            View submitBtn = v.findViewById(R.id.btn_pay2);
            submitBtn.setBackground(AppConfig.getRoundShape(3, 0xFFFF7171));
            submitBtn.setOnClickListener(listener);

            v.findViewById(R.id.btn_pay1).setOnClickListener(listener);

            // Header fields are filled only when a header exists, and the icon loads only for http
            // URLs.
            if (vipStyle.getHeader() != null) {
                ((CustomTextView) v.findViewById(R.id.tv_vip_title)).setCustomText(vipStyle.getHeader().getDescr());
                ((CustomTextView) v.findViewById(R.id.tv_vip_price)).setCustomText(vipStyle.getHeader().getPrice());
                if (!TextUtils.isEmpty(vipStyle.getHeader().getIconUrl())
                        && vipStyle.getHeader().getIconUrl().startsWith("http")) {
                    HttpUtil.getImage(vipStyle.getHeader().getIconUrl(), v.findViewById(R.id.iv_icon), 0);
                }
            }

            RecyclerView recycler = v.findViewById(R.id.recycler);
            List<VipOrderListBean.VipStyle.PrivilegeDescrsBean> list = vipStyle.getPrivilegeDescrs();
            List<Pair<String, SpannableStringBuilder>> privilegeRows = new ArrayList<>();
            // Each privilege becomes one row: its name, plus its text pieces joined with each
            // piece in its own colour.
            for (VipOrderListBean.VipStyle.PrivilegeDescrsBean bean : list) {
                List<VipOrderListBean.VipStyle.PrivilegeDescrsBean.DescrsBean> descrsBeen = bean.getDescrs();
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                for (VipOrderListBean.VipStyle.PrivilegeDescrsBean.DescrsBean descrsBean : descrsBeen) {
                    ssb.append(descrsBean.getText());
                    if (TextUtils.isEmpty(descrsBean.getColor())) {
                        // A missing colour defaults to grey and is written back into the bean.
                        descrsBean.setColor("#666666");
                    }
                    // The span covers only the piece just appended, starting at the new length
                    // minus the piece length.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(descrsBean.getColor())), ssb.length() - descrsBean.getText().length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                privilegeRows.add(new Pair<>(bean.getName(), ssb));
            }

            BaseQuickAdapter adapter = new BaseQuickAdapter<Pair<String, SpannableStringBuilder>, BaseViewHolder>
                    (R.layout.item_popup_vip2, privilegeRows) {
                @Override
                protected void convert(BaseViewHolder helper, Pair<String, SpannableStringBuilder> item) {
                    setData(helper, item);
                }

                protected void setData(BaseViewHolder helper, Pair<String, SpannableStringBuilder> item) {
                    helper.setText(R.id.tv_title, item.first);
                    helper.setText(R.id.tv_desc, item.second);
                }
            };

            recycler.setAdapter(adapter);
            ViewGroup.LayoutParams layoutParams = recycler.getLayoutParams();
            // Height fits at most six 40dp rows: eight rows give 240dp and the rest scroll.
            layoutParams.height = AppConfig.dp2px(Math.min(privilegeRows.size(), 6) * 40);
            recycler.setLayoutParams(layoutParams);

            // Focusable and outside-touchable; the background drawable set below lets outside
            // touches dismiss it on older platform versions.
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, true);

            popupWindow.setOutsideTouchable(true);

            popupWindow.setTouchable(true);

            popupWindow.setAnimationStyle(R.style.popumAnimation);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    // Undoes the dimming applied before showing.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }

        // Both prices get the add-ons and, when ticked, the points; the VIP price starts from
        // vipTotalPrice.
        final String orderPrice = calculatePrice(orderDetailData.getTotalPrice());
        final String vipPrice = calculatePrice(vipTotalPrice);

        SpannableString ssb1 = new SpannableString("总额: ¥ " + orderPrice);
        // The span starts two characters before the price, so "¥ " is coloured too.
        ssb1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2222")), ssb1.length() - orderPrice.length() - 2,
                ssb1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPopuPrice.setCustomText(ssb1);

        SpannableString ssb2 = new SpannableString("总额: ¥ " + vipPrice);
        ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2222")), ssb2.length() - vipPrice.length() - 2,
                ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPopuVipPrice.setCustomText(ssb2);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is up.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(btnConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adds the add-ons to the given price and takes off points when the box is ticked; points at
     * or above the price give 0.00. Example: 100 with add-ons of 2 and 1500 points gives 87.
     */
    private String calculatePrice(String price) {
        price = Utils.add(price, safetyAmount, reinforceAmount);
        String totalPrice = price;
        if (isPointsChecked) {
            String points = (Utils.division(String.valueOf(orderDetailData.getAccountDto()
                    .getPoints()), "100"));

            if (TextUtils.equals(price, Double.valueOf(points) > Double.valueOf(price) ?
                    price : points)) {
                totalPrice = "0.00";
            } else {
                totalPrice = Utils.subtract(price, points);
            }
        }

        return totalPrice;
    }
}
