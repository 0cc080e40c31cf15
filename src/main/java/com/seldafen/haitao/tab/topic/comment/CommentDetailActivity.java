/*
 * Shows one comment and its replies. initData sets the title bar from the "title" extra and binds
 * a text list, then requests the detail from the forward endpoint: the path ends with the "web"
 * extra and the query holds the "param" extra. The response fills the header title and content and
 * replaces the list with the replies.
 */
package com.seldafen.haitao.tab.topic.comment;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.topic.bean.CommentModule;

import java.util.Map;

/**
 * A comment with its replies (forward 99806: extras title, web, param).
 */
public class CommentDetailActivity extends BaseActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_community_list;
    }

    @Override
    protected void initData() {
        setTitleBar(getIntent().getStringExtra("title"), popOnClick);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is final so the anonymous response callback can fill it once the request
        // returns; each reply row shows its title as the name and its content as the body.
        final BaseQuickAdapter<CommentModule, BaseViewHolder> adapter =
                new BaseQuickAdapter<CommentModule, BaseViewHolder>(R.layout.item_community_text) {
                    @Override
                    protected void convert(BaseViewHolder helper, CommentModule item) {
                        helper.setText(R.id.tv_name, item.getTitle()).setText(R.id.tv_content, item.getContent());
                    }
                };
        recycler.setAdapter(adapter);
        Map<String, Object> params = new ArrayMap<>();
        params.put("param", getIntent().getStringExtra("param"));
        HttpUtil.get(IDs.M_COMMUNITY_FORWARD + getIntent().getStringExtra("web"), params,
                new BaseResponse<CommentModule>(this, false, true, true) {
                    @Override
                    public void success(CommentModule data) {
                        // The reply can arrive after the user has left the screen, so a null body
                        // or a finishing activity is dropped before any view is looked up.
                        if (data == null || isFinishing()) {
                            return;
                        }
                        ((TextView) findViewById(R.id.tv_title)).setText(data.getTitle());
                        ((TextView) findViewById(R.id.tv_content)).setText(data.getContent());
                        // setNewData replaces whatever rows were shown before with the replies in
                        // this response.
                        adapter.setNewData(data.getData());
                    }
                });
    }
}
