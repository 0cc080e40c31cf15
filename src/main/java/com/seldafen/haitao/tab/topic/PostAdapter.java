package com.seldafen.haitao.tab.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.common.UserBehaviorType;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.topic.bean.PostGoodsModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of a list: author, text, topic, up to spanCount images in a row, goods, like,
 * collect and comment counts; a tap opens the post, the parts are handled by the list's child
 * listener.
 */
public class PostAdapter extends BaseQuickAdapter<PostModule, BaseViewHolder> {
    /**
     * The most images drawn per post, and the divisor for their size. It is fixed per adapter.
     */
    private final int spanCount;

    public PostAdapter(int spanCount) {
        super(R.layout.item_post);
        this.spanCount = spanCount;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter.getItem returns null for a position outside the data. Such
                // taps, and posts without a forward, do nothing.
                PostModule item = getItem(position);
                ForwardModule forward = item == null ? null : item.getForward();
                if (forward != null) {
                    SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, PostModule item) {
        // Null user or topic forwards show empty text. The topic line is hidden when there is no
        // topic, and the content line when the content is empty. The ids registered for clicks are
        // the ones onPostChildClick routes.
        helper.setText(R.id.tv_name, item.getUserForward() == null ? "" : item.getUserForward().getTitle())
                .setText(R.id.tv_time, item.getSubTitle())
                .setText(R.id.tv_content, item.getContent())
                .setGone(R.id.tv_content, !TextUtils.isEmpty(item.getContent()))
                .setGone(R.id.tv_topic, item.getTopicForward() != null)
                .setText(R.id.tv_topic, item.getTopicForward() == null ? "" : "#" + item.getTopicForward().getTitle())
                .addOnClickListener(R.id.iv_avatar, R.id.tv_name, R.id.tv_topic, R.id.tv_like, R.id.tv_collect, R.id.iv_more);
        HttpUtil.getImage(item.getIcon(), (ImageView) helper.getView(R.id.iv_avatar), 0);
        // The counts, images and goods are rebuilt on every bind because rows are recycled.
        showParts(helper.itemView, item, spanCount);
    }

    /**
     * Fills the views of layout post_parts under root: the like, collect and comment counts, up
     * to spanCount images in a row, and the goods (title and price; a tap opens the product).
     */
    public static void showParts(View root, PostModule item, int spanCount) {
        // behavior adds any missing type to the post, so binding a post without behaviours gives
        // it LIKE, COLLECTION and COMMENT entries with their default state.
        BehaviorModule like = BehaviorPresenter.behavior(item, UserBehaviorType.LIKE);
        BehaviorModule collect = BehaviorPresenter.behavior(item, UserBehaviorType.COLLECTION);
        BehaviorModule comment = BehaviorPresenter.behavior(item, UserBehaviorType.COMMENT);
        TextView tvLike = (TextView) root.findViewById(R.id.tv_like);
        // A selected like shows the selected label and the highlight colour; otherwise the plain
        // label and grey are used. The same rule applies to collect.
        tvLike.setText((like.isSelected() ? "已赞 " : "赞 ") + like.getCount());
        tvLike.setTextColor(like.isSelected() ? 0xffff7171 : 0xff666666);
        TextView tvCollect = (TextView) root.findViewById(R.id.tv_collect);
        tvCollect.setText((collect.isSelected() ? "已收藏 " : "收藏 ") + collect.getCount());
        tvCollect.setTextColor(collect.isSelected() ? 0xffff7171 : 0xff666666);
        ((TextView) root.findViewById(R.id.tv_comment)).setText("评论 " + comment.getCount());
        LinearLayout images = (LinearLayout) root.findViewById(R.id.ll_images);
        // Old image views are removed first because the row may have shown another post.
        images.removeAllViews();
        List<String> urls = item.getImages();
        // Images beyond spanCount are not drawn, so 5 URLs with spanCount 3 draw 3. A null list
        // draws none.
        int count = urls == null ? 0 : Math.min(urls.size(), spanCount);
        // Each image is a square: the screen width minus 30dp, divided by spanCount. On a 1080px
        // screen at 3x density (30dp = 90px) with spanCount 3, that gives (1080 - 90) / 3 = 330px.
        // Math.max keeps a spanCount of 0 from dividing by zero.
        int size = (AppConfig.getWidth() - AppConfig.dp2px(30)) / Math.max(spanCount, 1);
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(images.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Each image also gets a 5dp right margin on top of the computed size.
            lp.rightMargin = AppConfig.dp2px(5);
            images.addView(iv, lp);
            HttpUtil.getImage(urls.get(i), iv, 0);
        }
        // The image row is hidden when no image is drawn, which includes a spanCount of 0.
        images.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        LinearLayout goods = (LinearLayout) root.findViewById(R.id.ll_goods);
        goods.removeAllViews();
        // A null goods list is read as empty. Each product becomes a text line of title and price
        // that opens its own forward when tapped.
        for (final PostGoodsModule g : item.getGoodsList() == null ? new ArrayList<PostGoodsModule>() : item.getGoodsList()) {
            TextView tv = new TextView(goods.getContext());
            tv.setPadding(0, AppConfig.dp2px(8), 0, 0);
            tv.setTextColor(0xff333333);
            tv.setText(g.getTitle() + "  ¥" + g.getPrice());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BehaviorPresenter.forward(v.getContext(), g.getForward());
                }
            });
            goods.addView(tv);
        }
    }
}
