/*
 * Lists the signed-in user's bills of one kind, each row showing the bill's order uuid and its
 * paid price in yuan. The kind comes from the "type" intent extra and defaults to MyShareBill when
 * absent. initData first builds the list and its adapter, then asks IDs.USER_BILL for the bills
 * and fills the adapter from the reply.
 */
package com.seldafen.haitao.act.bill;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.model.MBillOrderEntity;
import com.seldafen.haitao.act.bill.model.MBillType;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.List;
import java.util.Map;

/**
 * The user's bills of one kind (extra "type", an MBillType): each bill's number and paid price.
 */
public class ActMyBill extends BaseActivity<EmptyPresenter> {

    /**
     * EventBus event: a bill changed, so the order counts are stale.
     */
    public static class Update {
    }

    /**
     * Built in initData before the request is sent, so the success callback can always fill it.
     */
    private BaseQuickAdapter<MBillOrderEntity, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_list_page;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_32, popOnClick);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<MBillOrderEntity, BaseViewHolder>(R.layout.user_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, MBillOrderEntity item) {
                // Title holds the order uuid and value holds the pay price after a "¥" sign, so a
                // pay price of 12.5 shows as "¥12.5".
                helper.setText(R.id.tv_title, item.getOrderUuid())
                        .setText(R.id.tv_value, "¥" + item.getPayPrice());
            }
        };
        recycler.setAdapter(adapter);
        // A missing or non-MBillType extra gives null, and the next line then falls back to
        // MyShareBill, which sends type code 1.
        MBillType type = (MBillType) getIntent().getSerializableExtra("type");
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", (type == null ? MBillType.MyShareBill : type).getType());
        HttpUtil.get(IDs.USER_BILL, params, new BaseResponse<List<MBillOrderEntity>>(this, false, true, true) {
            @Override
            public void success(List<MBillOrderEntity> bills) {
                adapter.setNewData(bills);
                // The empty hint shows when the server gives null or an empty list and hides once
                // at least one bill arrives.
                findViewById(R.id.tv_empty).setVisibility(bills == null || bills.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
