/*
 * Renders the flattened gift list as two row types, group titles and gift products, each bound to
 * its own layout. Rows are hidden by setting their height to 0 instead of being removed, so
 * positions still match the data list. A product row reads its parent title to decide its height
 * and whether its check icon shows. It reads its own product status to pick the checked or
 * unchecked icon.
 */
package com.seldafen.haitao.act.order.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.GiftTitleEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftChildProducts;

public class GiftSelectAdapter extends BaseMultiItemQuickAdapter{
    /**
     * View type ids; the presenter compares against GIFT_TITLE to tell title rows from product
     * rows.
     */
    public static final int GIFT_TITLE=1;

    public static final int GIFT_LIST =2;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity(helper, (MultiItemEntity) item);
    }

    public GiftSelectAdapter() {
        // Starts with no data; rows arrive later through setNewData.
        super(null);
        addItemType(GIFT_TITLE, R.layout.confirm_gift_title);
        addItemType(GIFT_LIST, R.layout.confirm_gift);
    }

    protected void bindEntity(BaseViewHolder helper, MultiItemEntity item){
        // Switches on the holder's view type, so item must be the entity matching that type.
        switch (helper.getItemViewType()){
            case GIFT_TITLE:
                GiftTitleEntity title= (GiftTitleEntity) item;
                // A title whose group hides the button collapses to 0 height; otherwise it is 45dp
                // tall.
                helper.itemView.getLayoutParams().height= AppConfig.dp2px(title.isShowButton()?45f:0f);
                helper.setText(R.id.tv_gift_title,title.getTitle());
                helper.getView(R.id.tv_gift_tag)
                        .setBackground(AppConfig.getRoundRimShape(3f,0xFFEC6D6D));
                break;
            case GIFT_LIST:
                GiftChildProducts product= (GiftChildProducts) item;
                // The parent is looked up by position on each bind. If it cannot be resolved, the
                // null checks below treat the row as belonging to a group with no button and no
                // choice.
                GiftTitleEntity parent= (GiftTitleEntity) getItem(getParentPosition(item));
                HttpUtil.getImage(product.getProductImage(), helper.getView(R.id.iv_logo),-1);
                // Product rows take 118dp only when the parent group shows its button, so a
                // collapsed group hides its children as well.
                helper.itemView.getLayoutParams().height=AppConfig.dp2px(parent!=null&&parent.isShowButton()?118f:0f);
                helper.setGone(R.id.iv_select, parent!=null&&parent.getChooseCount()>0)
                        .setText(R.id.tv_gift_desc,product.getProductTitle())
                        .setText(R.id.tv_gift_weight,mContext.getString(R.string.STR_SHOPING_CART_03_03, product.getProductKgWeight(), product.getProductWeightType()));
                helper.getView(R.id.tv_gift_tag1)
                        .setBackground(AppConfig.getRoundRimShape(3f,0xFF999999));
                //按钮情况
                View tvChangeGift = helper.getView(R.id.tv_change_gift);
                if(product.isShowButton()){
                    tvChangeGift.setVisibility(View.VISIBLE);
                    tvChangeGift.setBackground(AppConfig.getRoundShape(3f,0xFFFF7171));
                    // Registers the change button as a child click target, so the adapter's item
                    // child click listener receives taps on it.
                    helper.addOnClickListener(R.id.tv_change_gift);
                }else{
                    tvChangeGift.setVisibility(View.GONE);
                }
                //选择情况
                if(product.getProductStatus()==1){
                    // Status 1 is the chosen state set by the presenter's click handler; any other
                    // value shows the unchosen icon.
                    helper.setImageResource(R.id.iv_select,R.drawable.ic_check2);
                }else{
                    helper.setImageResource(R.id.iv_select,R.drawable.ic_check1);
                }
                break;
        }
    }
}
