/*
 * Adapter for the history list, with a date header layout and a product row layout. Rows are bound
 * from each section's entity: images, texts, a promotion tag and an overlay for status 1. The edit
 * flag controls checkbox visibility. The nullable select-all flag lets the presenter stamp the
 * same choice onto rows loaded later.
 */
package com.seldafen.haitao.tab.me.footprint;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Utils;

/**
 * Class description:
 * 浏览历史 Adapter
 */

public class FootprintAdapter extends BaseSectionQuickAdapter<FootprintSection, BaseViewHolder> {

    private boolean edit;
    /**
     * null means select-all has never been chosen, so newly loaded rows keep their default
     * unselected state. true or false is copied onto each new row by the presenter.
     */
    private Boolean selectAll;

    public FootprintAdapter() {
        super(R.layout.item_footprint, R.layout.item_footprint_title, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootprintSection item) {
        bindItem(helper, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FootprintSection item) {
        bindDateHeader(helper, item);
    }

    protected void bindDateHeader(BaseViewHolder helper, FootprintSection section) {
        helper.setText(R.id.tv_date, section.header);
    }

    protected void bindItem(BaseViewHolder helper, FootprintSection section) {
        if (section.t == null) {
            // A row without an entity is hidden instead of bound.
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        HttpUtil.getImage(section.t.getImageUrl(), helper.getView(R.id.iv_img), 0);
        HttpUtil.getImage(section.t.getPlatformLogo(), helper.getView(R.id.iv_icon), 0);
        helper.setText(R.id.tv_country, section.t.getPlatformName())
                .setText(R.id.tv_title, section.t.getTitle())
                .setText(R.id.tv_price, "¥ " + section.t.getRmbPrice())
                .setImageResource(R.id.iv_item, section.isSelect() ? R.mipmap.elected : R.mipmap.no_elected)
                .setGone(R.id.iv_item, edit);
        TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
        tvTag.setText(section.t.getPromotion().getTitle());
        tvTag.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(3.0F), 0xFFFF7171));
        // The tag is hidden when the promotion title is empty.
        tvTag.setVisibility(TextUtils.isEmpty(section.t.getPromotion().getTitle()) ? View.GONE : View.VISIBLE);

        TextView tvLose = (TextView) helper.getView(R.id.tv_lose);
        tvLose.setBackground(AppConfig.getCircleShape(0x50000000));
        // Status 1 is the same value the presenter uses to pick expired items for the
        // clear-expired action.
        tvLose.setVisibility(section.t.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // A full rebind is needed so that every visible row updates its checkbox visibility.
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * 全选或取消全选
     * @param selectAll 是否选
     * @param isForce 是否同步到每个条目
     */
    public void setSelectAll(Boolean selectAll,boolean isForce) {
        this.selectAll = selectAll;
        // With isForce false only the flag is recorded. This is how the presenter drops select-all
        // after a single row is unchecked. A null flag is never pushed to the rows.
        if (selectAll != null && isForce) {
            for (FootprintSection section : getData()) {
                section.setSelect(selectAll);
            }
            notifyDataSetChanged();
        }
    }

    public Boolean getSelectAll() {
        return selectAll;
    }

}
