/*
 * Lists the user's shipping addresses and lets each row either pick an address or open it for
 * editing. initData reads the mode flag and calls request, which fetches the list and passes it to
 * showList to rebuild the rows. Adding and editing both open the address form under one request
 * code. onActivityResult then either forwards the saved address to the caller or reloads the list.
 */
package com.seldafen.haitao.act.shippingAddr;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.List;

/**
 * The user's shipping addresses. Opened with "isOrderDetail" true, tapping one returns it as
 * "addrInfo"; otherwise a tap edits it. The add button opens the address form.
 */
public class ActShippingAddrManager extends BaseActivity<EmptyPresenter> {
    /**
     * One code serves both add and edit, since either result is handled the same way.
     */
    private static final int REQUEST_EDIT = 1;

    private LinearLayout layoutAddrList;
    private CustomTextView tvEmpty;
    /**
     * True when the caller wants an address picked. It switches a row tap from editing to
     * returning, and makes a newly saved address return at once.
     */
    private boolean isOrderDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shipping_addr_manager;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar(R.string.STR_SHIPPING_ADDR_MANAGER_01, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });
        showTitleBar();
        isOrderDetail = getIntent().getBooleanExtra("isOrderDetail", false);
        layoutAddrList = (LinearLayout) findViewById(R.id.layout_addr_list);
        tvEmpty = (CustomTextView) findViewById(R.id.tv_empty);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(v.getContext(), ActAddOrEditShippingAddr.class), REQUEST_EDIT);
            }
        });
        request();
    }

    private void request() {
        HttpUtil.get(IDs.M_FIND_SHIPPING_ADDR, new ArrayMap<String, Object>(), new BaseResponse<List<MOrderAddressEntity>>() {
            @Override
            public void success(List<MOrderAddressEntity> list) {
                showList(list);
            }
        });
    }

    private void showList(List<MOrderAddressEntity> list) {
        // Removing the old rows first keeps a reload from stacking a second copy of the list.
        layoutAddrList.removeAllViews();
        // The empty hint shows for null or an empty list, e.g. zero addresses shows only the hint.
        tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        if (list == null) {
            return;
        }
        for (final MOrderAddressEntity entity : list) {
            // Each row is inflated with the list as parent but not attached, so its layout params
            // apply and addView below attaches it once.
            View row = LayoutInflater.from(this).inflate(R.layout.item_shipping_addr, layoutAddrList, false);
            ((CustomTextView) row.findViewById(R.id.tv_name)).setCustomText(
                    entity.getUserName() + "  " + entity.getMobile());
            ((CustomTextView) row.findViewById(R.id.tv_address)).setCustomText(entity.getFullAddress());
            row.findViewById(R.id.tv_default).setVisibility(entity.isDefaultAddr() ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOrderDetail) {
                        returnAddress(entity);
                    } else {
                        Intent intent = new Intent(v.getContext(), ActAddOrEditShippingAddr.class);
                        intent.putExtra("addrInfo", entity);
                        startActivityForResult(intent, REQUEST_EDIT);
                    }
                }
            });
            layoutAddrList.addView(row);
        }
    }

    /**
     * Shared by a row tap and by onActivityResult, so both paths hand an address back the same way
     * before closing.
     */
    private void returnAddress(MOrderAddressEntity entity) {
        Intent data = new Intent();
        data.putExtra("addrInfo", entity);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // A result without data leaves entity null, which falls through to a reload.
            MOrderAddressEntity entity = data == null ? null : (MOrderAddressEntity) data.getParcelableExtra("addrInfo");
            // A new address picked for an order goes straight back to it.
            if (isOrderDetail && entity != null) {
                returnAddress(entity);
            } else {
                // Outside order mode, or when no address came back, the list is fetched again to
                // show the change.
                request();
            }
        }
    }
}
