/*
 * Shows the M_SHOPING_CART reply by rebuilding layoutStores by hand: a name row per store, then a
 * row per product of each grouping. Every row action (tick, minus, plus, delete) posts its change
 * through post, and the reply to that change is drawn as the whole new cart. The fragment stays
 * registered on EventBus from onCreate to onDestroy, so a refresh string can arrive before any
 * view exists; request then returns early. Checkout asks M_SUMBIT_PRODUCT for the ticked lines and
 * hands them as a sticky event to ActOrderConfirm.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.ActOrderConfirm;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftChildProducts;
import com.seldafen.haitao.tab.golbalwebsite.model.MOrderGoodsGrouping;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * The cart (a main menu tab, and the page of ActShopingCart): the items added, grouped by store,
 * each with its tick, count and delete; the total of the ticked items and checkout, which makes
 * the order data from the ticked items and opens order confirm. An empty cart shows its empty
 * view.
 */
public class FMShopingCart extends BaseFragment<EmptyPresenter> {
    /**
     * Holds store rows and product rows as flat siblings; its child count decides whether the
     * empty view shows.
     */
    private LinearLayout layoutStores;
    private View layoutCart;
    private View layoutEmpty;
    private CustomTextView tvTotal;
    private CustomTextView btnCheckout;

    @Override
    protected int getLayoutId() {
        return R.layout.shoping_cart_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just its view's; onDestroy balances it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // As a main menu tab ("hasHeight") the page starts below the status bar.
        boolean hasHeight = getArguments() != null && getArguments().getBoolean("hasHeight");
        // Without hasHeight the status bar space collapses to 0.
        findViewById(R.id.status_bar).getLayoutParams().height = hasHeight ? AppConfig.getStatusBarHeight() : 0;
        layoutStores = findViewById(R.id.layout_stores);
        layoutCart = findViewById(R.id.layout_cart);
        layoutEmpty = findViewById(R.id.layout_empty);
        tvTotal = findViewById(R.id.tv_total);
        btnCheckout = findViewById(R.id.btn_checkout);
        // The two buttons are told apart by id in onClick.
        setClickListeners(btnCheckout, findViewById(R.id.btn_go_home));
        // The first load shows the waiting dialog.
        request(true);
    }

    /**
     * Refreshes after an order was made from the cart.
     */
    @Subscribe
    public void onEvent(String event) {
        // Every String posted on the bus reaches this method; strings other than this one are
        // ignored.
        if ("refresh_shopping_cart".equals(event)) {
            // A background refresh, with no dialog.
            request(false);
        }
    }

    /**
     * Loads the cart; showDialog shows the page's waiting dialog while it loads.
     */
    public void request(boolean showDialog) {
        // layoutStores is null until onViewReady, so there is nowhere to show the cart yet.
        if (layoutStores == null) {
            return;
        }
        HttpUtil.get(IDs.M_SHOPING_CART, new ArrayMap<String, Object>(), new CartResponse(showDialog));
    }

    /**
     * Shows the cart the server answered with.
     */
    private class CartResponse extends BaseResponse<MShoppingCartData> {
        CartResponse(boolean showDialog) {
            super(FMShopingCart.this, false, showDialog, true);
        }

        @Override
        public void success(MShoppingCartData data) {
            // Every successful reply redraws the whole page.
            showCart(data);
        }
    }

    /**
     * Sends a change of a line; a refusal shows the server's message and loads the cart again (the
     * line may have been removed elsewhere).
     */
    private void post(String url, Map<String, Object> params) {
        // Reuses CartResponse, so a successful change redraws the cart from the server's reply.
        HttpUtil.post(url, params, new CartResponse(false) {
            @Override
            public void failure(int code, String message, Throwable error) {
                super.failure(code, message, error);
                // After a refusal the cart is reloaded, so the rows show the server's state again,
                // for example the old count after a rejected change.
                request(false);
            }
        });
    }

    private void showCart(MShoppingCartData data) {
        // A reply that comes after the page has gone (e.g. the reload after a refusal) is dropped.
        if (layoutStores == null || !isAdded()) {
            return;
        }
        // All rows are rebuilt from scratch; none are reused between replies.
        layoutStores.removeAllViews();
        // Counts units rather than lines: ticked lines with counts 2 and 3 show 5 on the checkout
        // button.
        int ticked = 0;
        if (data != null && data.getShoppingStores() != null) {
            for (MShoppingStore store : data.getShoppingStores()) {
                CustomTextView storeName = (CustomTextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_cart_store, layoutStores, false);
                storeName.setCustomText(store.getStoreName());
                layoutStores.addView(storeName);
                // A store without groupings, or a grouping without products, still keeps the
                // store's name row.
                if (store.getGroupings() == null) {
                    continue;
                }
                for (MOrderGoodsGrouping grouping : store.getGroupings()) {
                    if (grouping.getProducts() == null) {
                        continue;
                    }
                    for (GiftChildProducts product : grouping.getProducts()) {
                        layoutStores.addView(productRow(product));
                        // Status 1 means ticked, the same test the row's checkbox uses.
                        if (product.getProductStatus() == 1) {
                            ticked += product.getProductCount();
                        }
                    }
                }
            }
        }
        // Only a cart with no store rows at all counts as empty.
        boolean empty = layoutStores.getChildCount() == 0;
        layoutCart.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // With no data the total shows 0.00; otherwise the server's total is shown as given.
        tvTotal.setCustomText(getString(R.string.STR_SHOPING_CART_TOTAL, data == null ? "0.00" : data.getTotalPrice()));
        btnCheckout.setCustomText(getString(R.string.STR_SHOPING_CART_CHECKOUT, ticked));
    }

    private View productRow(final GiftChildProducts product) {
        // Inflated against layoutStores for its layout params but not attached; showCart adds it.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_cart_product, layoutStores, false);
        HttpUtil.getImage(product.getProductImage(), (ImageView) row.findViewById(R.id.iv_product_image), 0);
        ((CustomTextView) row.findViewById(R.id.tv_product_title)).setCustomText(product.getProductTitle());
        ((CustomTextView) row.findViewById(R.id.tv_product_price)).setCustomText(
                getString(R.string.STR_SHOPING_CART_23, product.getProductPrice()));
        ((CustomTextView) row.findViewById(R.id.tv_count)).setCustomText(String.valueOf(product.getProductCount()));
        CheckBox cbSelect = (CheckBox) row.findViewById(R.id.cb_select);
        // The box shows the server's state as it was when the row was drawn.
        cbSelect.setChecked(product.getProductStatus() == 1);
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new ArrayMap<>();
                params.put("productUnionIds", product.getProductUnionId());
                // Read after the click has toggled the box, so the new state is sent: clicking an
                // unticked box sends 1.
                params.put("status", ((CheckBox) v).isChecked() ? 1 : 0);
                post(IDs.M_UPDATE_ALL_PRODUCT_STATUS, params);
            }
        });
        row.findViewById(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1, and removing a line is left to delete: at count 1 nothing is
                // sent.
                if (product.getProductCount() > 1) {
                    updateCount(product, product.getProductCount() - 1);
                }
            }
        });
        row.findViewById(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound here; if the server refuses, post reloads the cart.
                updateCount(product, product.getProductCount() + 1);
            }
        });
        row.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new ArrayMap<>();
                params.put("productUnionIds", product.getProductUnionId());
                post(IDs.M_DEL_PRODUCT, params);
            }
        });
        return row;
    }

    /**
     * The count is derived from the product as last drawn, for example 2 becomes 3 on plus.
     */
    private void updateCount(GiftChildProducts product, int count) {
        Map<String, Object> params = new ArrayMap<>();
        // This call uses the singular key, while the tick and delete calls use productUnionIds.
        params.put("productUnionId", product.getProductUnionId());
        params.put("count", count);
        post(IDs.M_UPDATE_PRODUCT_COUNT, params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_go_home) {
            ActManager.instance().goHome();
        } else if (v.getId() == R.id.btn_checkout) {
            checkout();
        }
    }

    /**
     * Makes the order data from the ticked items and hands it to order confirm.
     */
    private void checkout() {
        // The body is empty, so the lines come from the server's ticked state, which the tick
        // changes above set.
        HttpUtil.post(IDs.M_SUMBIT_PRODUCT, new ArrayMap<String, Object>(), new BaseResponse<MShoppingCartData>(null, false, false, true) {
            @Override
            public void success(MShoppingCartData data) {
                // When nothing is ticked, a toast is shown and the page stays open.
                if (data == null || data.getShoppingStores() == null || data.getShoppingStores().isEmpty()) {
                    CustomToast.toastShort(getString(R.string.STR_SHOPING_CART_NONE_TICKED));
                    return;
                }
                // Posted sticky before the activity starts, so ActOrderConfirm receives the data
                // when it registers.
                EventBus.getDefault().postSticky(data);
                ActManager.instance().forwardActivity(getActivity(), new Intent(getActivity(), ActOrderConfirm.class));
            }
        });
    }
}
