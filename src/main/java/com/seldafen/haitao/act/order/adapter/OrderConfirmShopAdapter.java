/*
 * Backs the order-confirm expandable list, with one group per store. setList flattens each store's
 * goods groupings into one child list per store. That list holds the grouping's products, then the
 * grouping itself as a gift row when it has gifts; getChildType and getChildView tell the two row
 * kinds apart. Insurance ticks are passed to IOrderConfirmListener, note edits are written
 * straight into the store, and the change-gift button starts GiftSelectActivity for a result with
 * code 100.
 */
package com.seldafen.haitao.act.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.GiftSelectActivity;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftChildProducts;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftProducts;
import com.seldafen.haitao.tab.golbalwebsite.model.MOrderGoodsGrouping;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;
import com.seldafen.haitao.tab.golbalwebsite.model.VipOrderListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stores of order confirm: each store (name, total, insurance choices, note) with its
 * products, and per goods grouping with gifts a row of the chosen gifts and a button to change
 * them (GiftSelectActivity, request 100).
 */
public class OrderConfirmShopAdapter extends BaseExpandableListAdapter {

    /**
     * Told when a store's safety or reinforce insurance is ticked or unticked.
     */
    public interface IOrderConfirmListener {
        /**
         * groupPosition is the store's index in the list passed to setList.
         */
        void onChooseSafe(int groupPosition, boolean selected);

        void onChooseReinforce(int groupPosition, boolean selected);
    }

    private final Activity activity;
    /**
     * Never null: setList swaps a null argument for an empty list.
     */
    private List<MShoppingStore> stores = Collections.emptyList();
    /**
     * Parallel to stores: entry i holds the child rows of store i and is rebuilt on every setList.
     */
    private final List<List<Object>> children = new ArrayList<>();
    private boolean isVip;
    private String orderKey;
    /**
     * When true, gift rows hide the change-gift button.
     */
    private boolean groupBuyOrder;
    /**
     * When set, the first store shows the VIP line.
     */
    private VipOrderListBean vipData;
    private IOrderConfirmListener listener;

    public OrderConfirmShopAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(boolean isVip, String orderKey, List<MShoppingStore> stores) {
        this.isVip = isVip;
        this.orderKey = orderKey;
        // The adapter keeps the caller's list rather than a copy, so stores and children stay
        // index-aligned only while that list is not changed outside setList.
        this.stores = stores == null ? Collections.<MShoppingStore>emptyList() : stores;
        children.clear();
        for (MShoppingStore store : this.stores) {
            List<Object> rows = new ArrayList<>();
            if (store.getGroupings() != null) {
                // For each grouping, its products come first, followed by the grouping itself when
                // it has gifts. For example, grouping A with two products and gifts, and B with
                // one product and no gifts, give the rows pA1, pA2, A, pB1.
                for (MOrderGoodsGrouping grouping : store.getGroupings()) {
                    if (grouping.getProducts() != null) {
                        rows.addAll(grouping.getProducts());
                    }
                    if (grouping.getGiftProducts() != null && !grouping.getGiftProducts().isEmpty()) {
                        rows.add(grouping);
                    }
                }
            }
            children.add(rows);
        }
        notifyDataSetChanged();
    }

    public void setGroupBuyOrder(boolean groupBuyOrder) {
        this.groupBuyOrder = groupBuyOrder;
        notifyDataSetChanged();
    }

    public void setVipData(VipOrderListBean vipData) {
        this.vipData = vipData;
        notifyDataSetChanged();
    }

    public void setListener(IOrderConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return stores.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stores.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one store; hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows take no selection; the change-gift button is the only clickable part.
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 1 is a gift row (a grouping) and type 0 is a product, so the two layouts are never
        // mixed up when views are reused.
        return getChild(groupPosition, childPosition) instanceof MOrderGoodsGrouping ? 1 : 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so the listeners below are attached to views
        // that have none yet.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_confirm_store, parent, false);
        final MShoppingStore store = stores.get(groupPosition);
        ((CustomTextView) v.findViewById(R.id.tv_store_name)).setCustomText(store.getStoreName());
        ((CustomTextView) v.findViewById(R.id.tv_store_price)).setCustomText(
                activity.getString(R.string.STR_ORDER_CONFIRM_STORE_PRICE, store.getTotalPrice(), store.getPostage()));
        v.findViewById(R.id.tv_vip_tag).setVisibility(isVip ? View.VISIBLE : View.GONE);
        CustomTextView tvVip = (CustomTextView) v.findViewById(R.id.tv_vip);
        // Only the first store shows the VIP line. The text is filled for every store but is
        // hidden on the others.
        tvVip.setVisibility(groupPosition == 0 && vipData != null ? View.VISIBLE : View.GONE);
        if (vipData != null) {
            tvVip.setCustomText(activity.getString(R.string.STR_ORDER_CONFIRM_VIP, vipData.getVipTitle(),
                    vipData.getTotalGoodsPrice()));
        }
        CheckBox cbSafety = (CheckBox) v.findViewById(R.id.cb_safety);
        // A store without a safety price hides the tick box.
        cbSafety.setVisibility(TextUtils.isEmpty(store.getSafetyPrice()) ? View.GONE : View.VISIBLE);
        cbSafety.setText(activity.getString(R.string.STR_ORDER_CONFIRM_SAFETY, store.getSafetyPrice()));
        // The box is checked before its listener is attached, so restoring the saved choice does
        // not report a change.
        cbSafety.setChecked(store.isChooseSafety());
        cbSafety.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter only reports the tick; store.isChooseSafety is read here but never
                // written.
                if (listener != null) {
                    listener.onChooseSafe(groupPosition, isChecked);
                }
            }
        });
        CheckBox cbReinforce = (CheckBox) v.findViewById(R.id.cb_reinforce);
        // Follows the same rules as the safety box: hidden without a price, restored before the
        // listener is attached, and the tick only reported.
        cbReinforce.setVisibility(TextUtils.isEmpty(store.getReinforcePrice()) ? View.GONE : View.VISIBLE);
        cbReinforce.setText(activity.getString(R.string.STR_ORDER_CONFIRM_REINFORCE, store.getReinforcePrice()));
        cbReinforce.setChecked(store.isChooseReinforce());
        cbReinforce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onChooseReinforce(groupPosition, isChecked);
                }
            }
        });
        EditText etNote = (EditText) v.findViewById(R.id.et_note);
        // The saved note is restored before the watcher is added, so the restore itself does not
        // write back.
        etNote.setText(store.getNote());
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                store.setNote(s.toString());
            }
        });
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Gift rows are whole groupings; every other row comes from a grouping's product list.
        Object child = getChild(groupPosition, childPosition);
        if (child instanceof MOrderGoodsGrouping) {
            return getGiftView((MOrderGoodsGrouping) child, parent);
        }
        // Product rows are read as GiftChildProducts; their image, title, price and count fill the
        // row.
        GiftChildProducts product = (GiftChildProducts) child;
        View v = LayoutInflater.from(activity).inflate(R.layout.item_confirm_product, parent, false);
        HttpUtil.getImage(product.getProductImage(), (ImageView) v.findViewById(R.id.iv_product_image), 0);
        ((CustomTextView) v.findViewById(R.id.tv_product_title)).setCustomText(product.getProductTitle());
        ((CustomTextView) v.findViewById(R.id.tv_product_price)).setCustomText(
                activity.getString(R.string.STR_SHOPING_CART_23, product.getProductPrice()));
        ((CustomTextView) v.findViewById(R.id.tv_product_count)).setCustomText(
                activity.getString(R.string.STR_ORDER_67, product.getProductCount()));
        return v;
    }

    private View getGiftView(final MOrderGoodsGrouping grouping, ViewGroup parent) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_confirm_gift, parent, false);
        StringBuilder gifts = new StringBuilder();
        // setList adds a grouping as a row only when its gift list is non-null and non-empty. Gift
        // groups without products are skipped.
        for (GiftProducts group : grouping.getGiftProducts()) {
            if (group.getProducts() == null) {
                continue;
            }
            for (GiftChildProducts gift : group.getProducts()) {
                // Only gifts with status 1 are listed, joined by ", ". For example, gifts X (1), Y
                // (0) and Z (1) give "X, Z".
                if (gift.getProductStatus() == 1) {
                    gifts.append(gifts.length() > 0 ? ", " : "").append(gift.getProductTitle());
                }
            }
        }
        ((CustomTextView) v.findViewById(R.id.tv_gifts)).setCustomText(
                activity.getString(R.string.STR_ORDER_CONFIRM_GIFTS, gifts));
        View btnChange = v.findViewById(R.id.tv_change_gift);
        // Group-buy orders cannot change their gifts, so the button is hidden for them.
        btnChange.setVisibility(groupBuyOrder ? View.GONE : View.VISIBLE);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GiftSelectActivity.class);
                // The order key and the grouping's uuid tell GiftSelectActivity which order and
                // grouping to change.
                intent.putExtra("orderKey", orderKey);
                intent.putExtra("uuid", grouping.getUuid());
                // The activity receives the result under request code 100 in its own
                // onActivityResult.
                activity.startActivityForResult(intent, 100);
            }
        });
        return v;
    }
}
