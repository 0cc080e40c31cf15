package com.seldafen.haitao.tab.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;

/**
 * Row of a handpicked item with a large picture: picture, title and subtitle.
 */
public class ChoiceProvider1 extends BaseItemProvider<MHomeItemEntity, BaseViewHolder> {
    private int type;

    /** The list it is in (2: the home page), which hides the subtitle. */
    public ChoiceProvider1 setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int viewType() {
        return WorthAdapter.CHOICE1;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_choice;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.iv_img), 0);
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_subtitle, subtitle(data));
        helper.setGone(R.id.tv_subtitle, type != 2);
    }

    /** The text of the subtitle line. */
    protected String subtitle(MHomeItemEntity data) {
        return data.getSubtitle();
    }
}
