/*
 * Shows one chosen shipping address in a compound view and tracks the server's verdict on it.
 * request fetches all addresses and picks one; updateData renders it and, if it has an id, starts
 * a verify call whose result lands in verifyAddressEntity. Each updateData clears that result
 * first. getVerifyAddressEntity therefore returns null until the verify reply arrives, and also
 * when there is no address or the address has no id.
 */
package com.seldafen.haitao.act.shippingAddr.view;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The shipping address block of order confirm and order detail: receiver, phone and address, or
 * a prompt to add one when there is none.
 */
public class CVShippingAddr extends LinearLayout {

    /**
     * The server's check of an address for an order; a forced prompt blocks submitting.
     */
    public static class VerifyAddressEntity implements Serializable {
        private String forcedPrompt;

        public String getForcedPrompt() {
            return forcedPrompt;
        }

        public void setForcedPrompt(String forcedPrompt) {
            this.forcedPrompt = forcedPrompt;
        }
    }

    private LinearLayout llAddress;
    private CustomTextView tvNoAddress;
    private CustomTextView tvName;
    private CustomTextView tvMobile;
    private CustomTextView tvAddress;
    private CustomTextView tvIdcard;
    private View ivLocation;
    /**
     * When true the ID-card line stays hidden; updateData reads it on every render.
     */
    private boolean hideId;
    private MOrderAddressEntity address;
    private VerifyAddressEntity verifyAddressEntity;

    public CVShippingAddr(Context context) {
        super(context);
        initViews();
    }

    public CVShippingAddr(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.shipping_addr_view, this, true);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvNoAddress = (CustomTextView) findViewById(R.id.tv_no_address);
        tvName = (CustomTextView) findViewById(R.id.tv_name);
        tvMobile = (CustomTextView) findViewById(R.id.tv_mobile);
        tvAddress = (CustomTextView) findViewById(R.id.tv_address);
        tvIdcard = (CustomTextView) findViewById(R.id.tv_idcard);
        ivLocation = findViewById(R.id.iv_location);
        // The view starts with the location icon hidden and the no-address prompt shown, since
        // updateData(null) returns before any network call.
        ivLocation.setVisibility(GONE);
        updateData(null);
    }

    public void setShowLocationIcon(boolean show) {
        ivLocation.setVisibility(show ? VISIBLE : GONE);
    }

    public void setHideId(boolean hideId) {
        this.hideId = hideId;
        // Passing false does not re-show the line; it keeps its current state until the next
        // updateData makes it visible.
        tvIdcard.setVisibility(hideId ? GONE : tvIdcard.getVisibility());
    }

    /**
     * Loads the user's addresses and shows the one with addressId, else the default one, else the
     * first; none shows the add prompt.
     */
    public void request(final String addressId) {
        HttpUtil.get(IDs.M_FIND_SHIPPING_ADDR, new ArrayMap<String, Object>(), new BaseResponse<List<MOrderAddressEntity>>() {
            @Override
            public void success(List<MOrderAddressEntity> list) {
                MOrderAddressEntity chosen = null;
                if (list != null) {
                    for (MOrderAddressEntity entity : list) {
                        // An id match is chosen over the default. With addressId given, only
                        // matching ids count. With addressId null, the first default address is
                        // kept, e.g. ids A, B(default), C(default) pick B.
                        if (TextUtils.equals(entity.getId(), addressId)
                                || (addressId == null && chosen == null && entity.isDefaultAddr())) {
                            chosen = entity;
                        }
                    }
                    // With no match and no default, the first address is used; an empty or null
                    // list leaves chosen null and shows the prompt.
                    if (chosen == null && !list.isEmpty()) {
                        chosen = list.get(0);
                    }
                }
                updateData(chosen);
            }
        });
    }

    /**
     * Shows an address (null: the add prompt) and asks the server to check it for ordering.
     */
    public void updateData(MOrderAddressEntity entity) {
        address = entity;
        // Cleared first, so a verdict stored for the previous address is dropped when the shown
        // address changes.
        verifyAddressEntity = null;
        if (entity == null) {
            llAddress.setVisibility(GONE);
            tvNoAddress.setVisibility(VISIBLE);
            return;
        }
        llAddress.setVisibility(VISIBLE);
        tvNoAddress.setVisibility(GONE);
        tvName.setCustomText(entity.getUserName());
        tvMobile.setCustomText(entity.getMobile());
        tvAddress.setCustomText(entity.getFullAddress());
        tvIdcard.setCustomText(getContext().getString(entity.isHasUploadIdcard()
                ? R.string.STR_SHIPPING_ADDR_IDCARD_YES : R.string.STR_SHIPPING_ADDR_IDCARD_NO));
        tvIdcard.setVisibility(hideId ? GONE : VISIBLE);
        // An address without an id has nothing to verify, so the verdict stays null.
        if (TextUtils.isEmpty(entity.getId())) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("addressId", entity.getId());
        HttpUtil.get(IDs.M_VERIFY_ADDRESS, params, new BaseResponse<VerifyAddressEntity>() {
            @Override
            public void success(VerifyAddressEntity data) {
                verifyAddressEntity = data;
            }
        });
    }

    public String getAddressId() {
        // Null whenever no address is shown, e.g. after an empty list.
        return address == null ? null : address.getId();
    }

    /**
     * False when no address is shown, so callers need no null check.
     */
    public boolean isHasUploadIdcard() {
        return address != null && address.isHasUploadIdcard();
    }

    public VerifyAddressEntity getVerifyAddressEntity() {
        return verifyAddressEntity;
    }

    public LinearLayout getLlAddress() {
        return llAddress;
    }

    public CustomTextView getTvNoAddress() {
        return tvNoAddress;
    }
}
