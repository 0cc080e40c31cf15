/*
 * Presenter behind the message list. bindRecycler must run before requestData, because the success
 * callback writes into the quickAdapter that bindRecycler creates. Each row shows a title, an
 * optional subtitle, an icon and a badge built from the item's mark count. Clicking a row forwards
 * through SecondForwardHelper using the item's ForwardModule. requestData fetches the whole list
 * from one endpoint and reports the outcome through the view's updateRefresh.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.frame.view.badger.BadgeView;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MsgBean;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class MyChatPresenter extends BasePresenter<BaseView> implements MyChatContract.IPresenter {
    private BaseQuickAdapter<MsgBean, BaseViewHolder> quickAdapter;

    @Override
    public void bindRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();
        recycler.addItemDecoration(new ItemDecoration(context, LinearLayoutManager.VERTICAL).setDrawables(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)));
        quickAdapter = new BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.item_my_chat) {

            @Override
            protected void convert(BaseViewHolder helper, MsgBean item) {
                bindItemData(helper, item);
            }

            protected void bindItemData(BaseViewHolder helper, MsgBean item) {
                helper.setText(R.id.tv_title, Utils.getString(item.getTitle()))
                        .setText(R.id.tv_sub_title, Utils.getString(item.getIntroduction()))
                        .setGone(R.id.tv_sub_title, !TextUtils.isEmpty(item.getIntroduction()));
                HttpUtil.getImage(item.getIcon(), helper.getView(R.id.iv_icon), 0);
                ImageView iv = helper.getView(R.id.iv_icon);
                BadgeView badgeView;
                // The badge is cached in the icon's tag under R.id.item_tag, so a recycled row
                // reuses one BadgeView instead of attaching another.
                Object tag = iv.getTag(R.id.item_tag);
                if (tag == null) {
                    badgeView = new BadgeView(iv.getContext(), iv, BadgeView.POSITION_TOP_RIGHT);
                    iv.setTag(R.id.item_tag, badgeView);
                } else {
                    badgeView = (BadgeView) tag;
                }
                showOrHide(badgeView, item.getMark());
            }

            private void showOrHide(BadgeView badgeView, String mark) {
                // A null or empty mark hides the badge.
                if (TextUtils.isEmpty(mark)) {
                    badgeView.hide();
                    return;
                }
                // mark must be integer text; a value like "abc" makes parseInt throw
                // NumberFormatException.
                int num = Integer.parseInt(mark);
                if (num <= 0) {
                    badgeView.hide();
                } else {
                    // Examples: "5" shows "5", "120" shows "...", and "0" or "-3" hide the badge.
                    badgeView.setText(num > 99 ? "..." : mark);
                    badgeView.show();
                }

            }
        };
        recycler.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsgBean item = quickAdapter.getItem(position);
                // Positions with no item are skipped, and items without a forward do nothing on
                // click.
                if (null != item) {
                    ForwardModule forward = item.getForward();
                    if (null != forward) {
                        SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                    }
                }
            }
        });
    }

    @Override
    public void requestData(boolean isRefresh) {
        // isRefresh is not used: every call fetches the full list and replaces the adapter's data.
        HttpUtil.get(IDs.M_MESSAGE_NUM1, new BaseResponse<List<MsgBean>>() {

            @Override
            public void success(List<MsgBean> msgBeans) {
                // view is null once the screen has detached, so a late response is dropped.
                if (view != null) {
                    // The first two arguments are true, and the third is true when the list is
                    // null or empty.
                    view.updateRefresh(true, true, msgBeans == null || msgBeans.isEmpty());
                    quickAdapter.setNewData(msgBeans);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable t) {
                // The base failure handling runs first, then the view is told the refresh failed.
                super.failure(code, msg, t);
                if (view != null) {
                    // The third argument is true only when the error code equals IDs.NO_DATA.
                    view.updateRefresh(true, false, code == IDs.NO_DATA);
                }
            }
        });
    }
}
