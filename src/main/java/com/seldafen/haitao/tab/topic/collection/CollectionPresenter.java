/*
 * Loads the user's collected products page by page into a single-choice RecyclerView list and
 * reports the chosen item to the view. bindRecycler must run first, because it creates
 * quickAdapter, which requestData's callbacks and getSelectItem both use. requestData resets
 * pageNo on refresh, fetches one page of IDs.M_COLLECTION_LIST_PRODUCT, and then either replaces
 * or appends the adapter data. The selection lives both in each item's select flag and in
 * selectIndex, and the click handler keeps the two in step.
 */
package com.seldafen.haitao.tab.topic.collection;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:收藏分享 <br>
 */

public class CollectionPresenter extends BasePresenter<CollectionContract.IView> implements CollectionContract.IPresenter {
    /**
     * Single-choice list of collected products; selectIndex is -1 until the first tap, and again
     * after a refresh.
     */
    private BaseQuickAdapter<CollectionListEntity.DataBean, BaseViewHolder> quickAdapter;
    private int selectIndex = -1;

    @Override
    public void bindRecycler(RecyclerView view) {
        // The cast assumes the list uses a SimpleItemAnimator, which the default animator is.
        // Turning off change animations lets notifyItemChanged redraw a row's check mark without a
        // cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) view.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        quickAdapter = new BaseQuickAdapter<CollectionListEntity.DataBean, BaseViewHolder>
                (R.layout.collection_production_view) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionListEntity.DataBean item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, CollectionListEntity.DataBean item) {
                // Promotion arrives as a JSON string and only its title is shown, e.g.
                // {"title":"X"} shows the tag X. If parsing fails or there is no title, promotion
                // stays null and the tag is hidden.
                String tag = item.getPromotion();
                String promotion = null;
                if (!TextUtils.isEmpty(tag)) {
                    try {
                        promotion = new JSONObject(tag).getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // In this adapter setGone(id, true) makes the view visible, so the check area
                // always shows and the tag shows only when a promotion title was found. The price
                // gets a ¥ prefix only when it is not empty.
                helper.setImageResource(R.id.check_img, item.isSelect() ? R.mipmap.elected : R.mipmap.no_elected)
                        .setGone(R.id.layout_check, true)
                        .setGone(R.id.tv_tag, !TextUtils.isEmpty(promotion))
                        .setText(R.id.tv_tag, promotion)
                        .setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle())
                        .setText(R.id.tv_price, TextUtils.isEmpty(item.getRmbPrice()) ? "" : TextUtils.concat("¥", item.getRmbPrice()));
                TextView tvOffSell = helper.getView(R.id.tv_lose);
                // Both backgrounds are rebuilt on every bind, so a reused row always gets them.
                tvOffSell.setBackground(AppConfig.getCircleShape(0x50000000));
                TextView tvTag = helper.getView(R.id.tv_tag);
                tvTag.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(3.0F), 0xFFFF7171));
                // Status "1" shows the off-sale label and any other status, or none, hides it.
                if (!TextUtils.isEmpty(item.getStatus())) {
                    helper.setGone(R.id.tv_lose, TextUtils.equals(item.getStatus(), "1"));
                } else {
                    helper.setGone(R.id.tv_lose, false);
                }
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    HttpUtil.getImage(item.getImageUrl(), helper.getView(R.id.img_product), 0);
                }
                TextView tvPlatForm = helper.getView(R.id.tv_platform);
                if (TextUtils.isEmpty(item.getPlatformName())) {
                    tvPlatForm.setText("");
                } else {
                    // A leading space separates the name from the logo. With no logo, all four
                    // compound drawables are cleared, so a reused row shows none.
                    tvPlatForm.setText(TextUtils.concat(" ", item.getPlatformName()));

                }
                if (TextUtils.isEmpty(item.getPlatformLogo())) {
                    tvPlatForm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    HttpUtil.getImage(item.getPlatformLogo(), tvPlatForm, 0, true, false, false, false);
                }

            }
        };
        view.setAdapter(quickAdapter);
        // Single choice: tapping an unselected row marks it, clears the row at selectIndex and
        // records the new position. Tapping the row that is already selected does nothing, so a
        // tap cannot clear the selection. E.g. tapping row 2 and then row 5 sets row 2, then sets
        // row 5, clears row 2 and leaves selectIndex at 5.
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionListEntity.DataBean item = quickAdapter.getItem(position);
                if (item != null && !item.isSelect()) {
                    item.setSelect(true);
                    quickAdapter.notifyItemChanged(position);
                    // -1 means nothing was selected yet, so there is no old row to clear.
                    if (selectIndex > -1) {
                        item = quickAdapter.getItem(selectIndex);
                        if (item != null) {
                            item.setSelect(false);
                            quickAdapter.notifyItemChanged(selectIndex);
                        }

                    }
                    selectIndex = position;
                }
            }
        });
    }

    @Override
    public void getSelectItem() {
        // Passes the item at selectIndex straight to the view, whose setSelectItem treats null as
        // no choice.
        view.setSelectItem(quickAdapter.getItem(selectIndex));
    }

    @Override
    public void requestData(final boolean refresh) {
        // pageNo and pageSize come from BasePresenter; a refresh starts again at page 1.
        if (refresh) {
            pageNo = 1;
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        HttpUtil.get(IDs.M_COLLECTION_LIST_PRODUCT, map, new BaseResponse<List<CollectionListEntity.DataBean>>() {
            @Override
            public void success(List<CollectionListEntity.DataBean> data) {
                // The view can be null if the screen is gone when the response arrives; the flag
                // passed tells it whether this page came back empty.
                if (view != null) {
                    view.updateRefresh(refresh, true, data.isEmpty());
                }
                // pageNo advances after every successful page, even an empty one. E.g. a refresh
                // requests page 1 and leaves pageNo at 2 for the next load-more.
                pageNo++;
                if (refresh) {
                    // A refresh replaces the list and its selection; a load-more appends to it.
                    quickAdapter.setNewData(data);
                    // The old index would point into the new list, so without this reset the next
                    // tap would clear an unrelated row.
                    selectIndex = -1;
                } else {
                    // Appending keeps existing positions, so selectIndex stays valid.
                    quickAdapter.addData(data);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable e) {
                // On failure pageNo is not advanced, so a retry asks for the same page. A NO_DATA
                // code is reported to the view the same way as an empty page.
                super.failure(code, msg, e);
                if (view != null) {
                    view.updateRefresh(refresh, false, code == IDs.NO_DATA);
                }
            }
        });
    }
}
