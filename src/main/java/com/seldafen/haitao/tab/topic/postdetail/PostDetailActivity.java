/*
 * Shows a post's detail and its comments. initData binds the comment list and the author and
 * more-comments click targets, then loads the detail from the forward endpoint. show stores the
 * module in detail and fills the header texts. It draws images, goods and behaviors by wrapping
 * them in a PostModule for PostAdapter.showParts. It shows the all-comments link only when a
 * target came, and posts one view of the post when it has an id. onClick reads detail, so taps
 * before the load are ignored.
 */
package com.seldafen.haitao.tab.topic.postdetail;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.topic.PostAdapter;
import com.seldafen.haitao.tab.topic.bean.PostDetailModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;

import java.util.Map;

/**
 * A post's detail (forward 99804: extras web, param, extra): its author, title, text, images,
 * goods, counts and comments, with the link to all comments; counts one view of the post.
 */
public class PostDetailActivity extends BaseActivity<EmptyPresenter> {
    /**
     * Created in initData and filled by show, so show must only run after initData.
     */
    private BaseQuickAdapter<PostCommentBean, BaseViewHolder> adapter;
    /**
     * The last loaded detail; it stays null until the request succeeds, which onClick uses to
     * ignore early taps.
     */
    private PostDetailModule detail;

    @Override
    protected int getLayoutId() {
        return R.layout.act_post_detail;
    }

    @Override
    protected void initData() {
        setTitleBar("帖子详情", popOnClick);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<PostCommentBean, BaseViewHolder>(R.layout.item_community_text) {
            @Override
            protected void convert(BaseViewHolder helper, PostCommentBean item) {
                helper.setText(R.id.tv_name, item.getTitle()).setText(R.id.tv_content, item.getContent());
            }
        };
        recycler.setAdapter(adapter);
        // Both views route to onClick below, which picks the forward target by the clicked view's
        // id.
        setClickListenerByIds(R.id.tv_author, R.id.tv_more);
        Map<String, Object> params = new ArrayMap<>();
        params.put("param", getIntent().getStringExtra("param"));
        HttpUtil.get(IDs.M_COMMUNITY_FORWARD + getIntent().getStringExtra("web"), params,
                new BaseResponse<PostDetailModule>(this, false, true, true) {
                    @Override
                    public void success(PostDetailModule data) {
                        if (data != null && !isFinishing()) {
                            show(data);
                        }
                    }
                });
    }

    private void show(PostDetailModule data) {
        detail = data;
        ((TextView) findViewById(R.id.tv_author)).setText(data.getForward() == null ? "" : data.getForward().getTitle());
        ((TextView) findViewById(R.id.tv_title)).setText(data.getSubTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(data.getIntroduction());
        // showParts works on a PostModule, so a temporary one carries only the parts it draws:
        // images, goods and behaviors.
        PostModule post = new PostModule();
        post.setImages(data.getImages());
        post.setGoodsList(data.getGoodsList());
        post.setBehaviors(data.getBehaviors());
        PostAdapter.showParts(getWindow().getDecorView(), post, 3);
        TextView more = (TextView) findViewById(R.id.tv_more);
        // The link is hidden when no comments target came; otherwise its text is that target's
        // title.
        more.setVisibility(data.getComments() == null ? View.GONE : View.VISIBLE);
        if (data.getComments() != null) {
            more.setText(data.getComments().getTitle());
        }
        adapter.setNewData(data.getData());
        // A view is counted only for a post with an id; the reply carries no body, and success
        // does nothing with it.
        if (!TextUtils.isEmpty(data.getId())) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("postId", data.getId());
            HttpUtil.post(IDs.M_POST_VIEW, params, new BaseResponse<Void>() {
                @Override
                public void success(Void v) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (detail == null) {
            return;
        }
        // The author view opens the author's forward target; any other click, here the
        // more-comments link, opens the comments target.
        ForwardModule forward = v.getId() == R.id.tv_author ? detail.getForward() : detail.getComments();
        // A missing target does nothing; no share data is passed, since neither target carries
        // any.
        if (forward != null) {
            SecondForwardHelper.forward(this, forward.getForwardWeb(), forward.getForwardUrl(), null);
        }
    }
}
