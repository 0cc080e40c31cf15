/*
 * Lists the praises the user received. The title bar gets a fixed caption and a text list is
 * bound. A request to the forward endpoint then takes its path from the "web" extra and its query
 * from "param". It returns a news module whose title fills the header and whose untyped data
 * entries become the rows. Entries are read as JSON objects by key rather than as beans, so each
 * row takes the "title" and "content" fields of its object.
 */
package com.seldafen.haitao.tab.topic.news;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.seldafen.haitao.tab.topic.bean.CommunityNewsModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The praises of the user's posts and comments (forward 99807: extras web, param): who praised
 * (title) what (content).
 */
public class PraisedDetailActivity extends BaseActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_community_list;
    }

    @Override
    protected void initData() {
        setTitleBar("收到的赞", popOnClick);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        final BaseQuickAdapter<JSONObject, BaseViewHolder> adapter =
                new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_community_text) {
                    @Override
                    protected void convert(BaseViewHolder helper, JSONObject item) {
                        // A missing key makes getString return null, and the row then shows no
                        // text for that field.
                        helper.setText(R.id.tv_name, item.getString("title")).setText(R.id.tv_content, item.getString("content"));
                    }
                };
        recycler.setAdapter(adapter);
        Map<String, Object> params = new ArrayMap<>();
        params.put("param", getIntent().getStringExtra("param"));
        HttpUtil.get(IDs.M_COMMUNITY_FORWARD + getIntent().getStringExtra("web"), params,
                new BaseResponse<CommunityNewsModule>(this, false, true, true) {
                    @Override
                    public void success(CommunityNewsModule data) {
                        // The reply can outlive the screen, so a null body or a finishing activity
                        // stops here before any view lookup.
                        if (data == null || isFinishing()) {
                            return;
                        }
                        ((TextView) findViewById(R.id.tv_title)).setText(data.getTitle());
                        // The data list is untyped, so only JSON object entries are kept and
                        // anything else is skipped rather than failing a cast; for example, two
                        // objects and one string give two rows, and a null list gives none.
                        List<JSONObject> items = new ArrayList<>();
                        if (data.getData() != null) {
                            for (Object o : data.getData()) {
                                if (o instanceof JSONObject) {
                                    items.add((JSONObject) o);
                                }
                            }
                        }
                        // Replaces the previous rows; an empty list clears the list.
                        adapter.setNewData(items);
                    }
                });
    }
}
