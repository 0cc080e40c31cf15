/*
 * Shows the account's point total above a list of point records. Two independent requests run:
 * IDs.INTEGAL_POINT fills the header text, and IDs.INTEGAL_SELECT (page 1) fills the list. Either
 * can finish first, because each touches only its own view. Each record row shows its "descr" text
 * and its signed point change.
 */
package com.seldafen.haitao.act.integral;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.List;
import java.util.Map;

/**
 * My points: the points of the account (IDs.INTEGAL_POINT) above the list of point records
 * (IDs.INTEGAL_SELECT), each with its description and change.
 */
public class ActMyIntegral extends BaseActivity<EmptyPresenter> {
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_list_page;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_33, popOnClick);
        // Final so the success callback can reach it; it is made visible only once the account
        // points arrive.
        final TextView tvHeader = findViewById(R.id.tv_header);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.user_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // fastjson's getIntValue gives 0 when "points" is missing. A plus sign is added
                // only for positive values, so 5 shows "+5", -3 shows "-3" and 0 shows "0".
                int points = item.getIntValue("points");
                helper.setText(R.id.tv_title, item.getString("descr"))
                        .setText(R.id.tv_value, (points > 0 ? "+" : "") + points);
            }
        };
        recycler.setAdapter(adapter);
        // The header shows the account's "points" value through the STR_USER_34 format, with 0 if
        // the key is absent.
        HttpUtil.get(IDs.INTEGAL_POINT, new BaseResponse<JSONObject>(this, false, true, true) {
            @Override
            public void success(JSONObject account) {
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setText(getString(R.string.STR_USER_34, account.getIntValue("points")));
            }
        });
        Map<String, Object> params = new ArrayMap<>();
        // Only the first page of records is asked for.
        params.put("pageNo", 1);
        HttpUtil.get(IDs.INTEGAL_SELECT, params, new BaseResponse<List<JSONObject>>() {
            @Override
            public void success(List<JSONObject> records) {
                adapter.setNewData(records);
                // The empty hint shows when the records are null or empty.
                findViewById(R.id.tv_empty).setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
