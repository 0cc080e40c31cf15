/*
 * Builds the home page list from a sequence of MHomeModelEntity modules, and each module becomes
 * one row whose custom view is chosen by the module's type. getMyItemViewType reads that type,
 * onCreateMyViewHolder builds the matching view, and onBindMyViewHolder casts holder.itemView back
 * to the same class and passes the module or its items into it. Because of that cast, both
 * switches must map each type to the same class. The type field set through setType is read only
 * when views are built, and several views receive it as a display variant. setData removes hidden
 * ad items before the list is shown, and updateItem removes a single item from a list already on
 * screen.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.act.common.view.CVHomeActivity;
import com.seldafen.haitao.act.customHome.view.CVGoldMoudleView;
import com.seldafen.haitao.act.customHome.view.CVOverflowProduct;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MExtraEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MHomeTypeDefine;
import com.seldafen.haitao.tab.home.view.advertisement.CVAdImageView;
import com.seldafen.haitao.tab.home.view.banner.CVHomeBannerView;
import com.seldafen.haitao.tab.home.view.billFeaturedRecommend.CVBillFeaturedRecommend;
import com.seldafen.haitao.tab.home.view.brandsDynamics.CVHomeBrandsDynamicsView;
import com.seldafen.haitao.tab.home.view.brandsale.CVBrandSale;
import com.seldafen.haitao.tab.home.view.brandsale.CVBrandSale1;
import com.seldafen.haitao.tab.home.view.dynamicmoudle.CVDynamicMoudle;
import com.seldafen.haitao.tab.home.view.explosivegoods.CvProductThreeView1;
import com.seldafen.haitao.tab.home.view.grassartical.CVGrassArtical;
import com.seldafen.haitao.tab.home.view.handpickgrass.CVHandpickGrass;
import com.seldafen.haitao.tab.home.view.headlines.CVHeadLines;
import com.seldafen.haitao.tab.home.view.hotRecommend.CVHotRecommend;
import com.seldafen.haitao.tab.home.view.hotRecommend.CVHotRecommend1;
import com.seldafen.haitao.tab.home.view.hotRecommend.CVHotRecommend2;
import com.seldafen.haitao.tab.home.view.hotbill.CVHotBill;
import com.seldafen.haitao.tab.home.view.icon.CVHomeIconView;
import com.seldafen.haitao.tab.home.view.icon.CVHomeIconView1;
import com.seldafen.haitao.tab.home.view.imgactivity.CVImgActivity;
import com.seldafen.haitao.tab.home.view.imgactivity.HomeImageView;
import com.seldafen.haitao.tab.home.view.presidentRecommend.CvPresidentRecommendProductView1;
import com.seldafen.haitao.tab.home.view.recommendForYou.CVRecommendForYouView;
import com.seldafen.haitao.tab.home.view.specialSubject.CVHomeSpecialSubject;
import com.seldafen.haitao.tab.home.view.vipModule.CVVipHorizontalView;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class HomeAdapter extends CustomRecyclerAdapter {
    /**
     * The modules shown, in row order. setData stores the caller's list itself, so removals made
     * in setData and updateItem change that list too.
     */
    private List<MHomeModelEntity> dataList;
    /**
     * Display variant handed to several row views when they are built. Holders created before a
     * later setType keep the value they were built with.
     */
    private int type;

    /**
     * The list stays unset until setData, so getMyItemCount reports zero rows and
     * getMyItemViewType returns 0 until then.
     */
    public HomeAdapter() {
        this.dataList = null;
    }

    /**
     * Returns this so it can be chained after the constructor. Call it before rows are created, or
     * the first views get the default 0.
     */
    public HomeAdapter setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view;
        Context context = parent.getContext();
        // Each case builds a fresh view. An unknown type falls to the default, which builds a
        // plain empty View so the type still gets a holder.
        switch (viewType) {
            case MHomeTypeDefine.HOME_BANNER:
                view = new CVHomeBannerView(context);
                break;
            case MHomeTypeDefine.HOME_ICON:
                // HOME_ICON builds CVHomeIconView1 with 0, while HOME_ICON2 below builds
                // CVHomeIconView with a 60dp value. The bind switch casts to the same pairs, so
                // change both switches together.
                view = new CVHomeIconView1(context, 0);
                break;
            case MHomeTypeDefine.HOME_SPECIAL_SUBJECT:
                view = new CVHomeSpecialSubject(context);
                break;
            case MHomeTypeDefine.HOME_HOT_RECOMMEND:
                view = new CVHotRecommend(context);
                break;
            case MHomeTypeDefine.HOME_BILL_FEATURED_RECOMMEND:
                // The adapter's type is read once, here, when the view is built. Binding a
                // recycled holder later does not pass it again.
                view = new CVBillFeaturedRecommend(context).setType(type);
                break;
            case MHomeTypeDefine.HOME_HEAD_LINES:
                view = new CVHeadLines(context);
                break;
            case MHomeTypeDefine.VIP_STORE_ACTIVITY:
                view = new CVGoldMoudleView(context);
                break;
            case MHomeTypeDefine.HOME_OVERFLOW_PRODUCT:
                view = new CVOverflowProduct(context);
                break;
            case MHomeTypeDefine.HOME_ACTIVITY:
                view = new CVHomeActivity(context);
                break;
            case MHomeTypeDefine.VIP_HORIZONTAL_VIEW:
                view = new CVVipHorizontalView(context);
                break;
            case MHomeTypeDefine.HOME_BRANDS_DYNAMICS:
                // Type 2 becomes 3 for this view alone; the adapter field keeps its value for the
                // views created later.
                int brandsType = type;
                if (brandsType == 2){
                    brandsType = 3;
                }
                view = new CVHomeBrandsDynamicsView(context).setType(brandsType);
                break;
            case MHomeTypeDefine.HOME_ADVERTISEMENT:
                view = new CVAdImageView(context);
                break;
            case MHomeTypeDefine.HOME_RECOMMEND_FOR_YOU:
                view = new CVRecommendForYouView(context).setType(type);
                break;
            case MHomeTypeDefine.HOME_BRAND_SALE:
                view = new CVBrandSale(context);
                break;
            case MHomeTypeDefine.HOME_DYNAMIC_MODEL:
                view = new CVDynamicMoudle(context);
                break;
            case MHomeTypeDefine.HOME_GRASS_ARTICAL:
                view = new CVGrassArtical(context);
                break;
            case MHomeTypeDefine.HOME_HANDPICK_ACTIVITY:
                view = new CvPresidentRecommendProductView1(context).setType(type);
                break;
            case MHomeTypeDefine.HOME_HANDPICK_PRODUCT:
                view = new CvProductThreeView1(context);
                break;
            case MHomeTypeDefine.HOME_HANDPICK_GRASS:
                view = new CVHandpickGrass(context).setType(type);
                break;
            case MHomeTypeDefine.HOME_HOI_BILL:
                view = new CVHotBill(context);
                break;
            case MHomeTypeDefine.HOME_CHOICE:
                view = new CVBrandSale1(context);
                break;
            case MHomeTypeDefine.HOME_ICON2:
                view = new CVHomeIconView(context, AppConfig.dp2px(60)).setType(type);
                break;
            // The numeric suffixes cross over here: HOME_HOT_RECOMMEND1 builds CVHotRecommend2 and
            // HOME_HOT_RECOMMEND2 builds CVHotRecommend1. The casts in onBindMyViewHolder follow
            // the same crossing.
            case MHomeTypeDefine.HOME_HOT_RECOMMEND1:
                view = new CVHotRecommend2(context);
                break;
            case MHomeTypeDefine.HOME_HOT_RECOMMEND2:
                view = new CVHotRecommend1(context).setType(type);
                break;
            case MHomeTypeDefine.HOME_IMG_ACTIVITY:
                view = new CVImgActivity(context);
                break;
            case MHomeTypeDefine.HOME_IMG:
                view = new HomeImageView(context);
                break;
            default:
                view = new View(context);
                break;
        }
        return new CustomViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        // Requires dataList to be set and position to be in range. Both hold when the list's row
        // count comes from getMyItemCount.
        List<MHomeItemEntity> data = dataList.get(position).getData();
        // The bottom splitter is shown unless the module's splitter is exactly "0", so a missing
        // value also shows it.
        boolean isShowBottom = !TextUtils.equals("0", dataList.get(position).getSplitter());
        // The extra entity is used without a null check, so every module bound here must carry
        // one.
        MExtraEntity model = dataList.get(position).getExtra();
        String splitterHeight = "";
        // With defaultInit false and a height of "10", the view receives "10". In every other case
        // it receives the empty string set above.
        if (!model.defaultInit) {//已经默认初始化过就不指定高度了
            if (!TextUtils.isEmpty(model.getSplitterHeight())) {
                splitterHeight = model.getSplitterHeight();
            }
        }
        // Each case must cast to the class built for the same type in onCreateMyViewHolder, or
        // binding throws ClassCastException.
        switch (getMyItemViewType(position)) {
            // Banner, icon, special-subject, headline, activity and icon2 rows receive only the
            // item list, while most other rows receive the whole module.
            case MHomeTypeDefine.HOME_BANNER:
                ((CVHomeBannerView) holder.itemView).setData(isShowBottom, splitterHeight, data);
                break;
            case MHomeTypeDefine.HOME_ICON:
                ((CVHomeIconView1) holder.itemView).setData(isShowBottom, splitterHeight, data);
                break;
            case MHomeTypeDefine.HOME_SPECIAL_SUBJECT:
                ((CVHomeSpecialSubject) holder.itemView).setData(isShowBottom, splitterHeight, data);
                break;
            case MHomeTypeDefine.HOME_HOT_RECOMMEND:
                ((CVHotRecommend) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_BILL_FEATURED_RECOMMEND:
                ((CVBillFeaturedRecommend) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_HEAD_LINES:
                ((CVHeadLines) holder.itemView).setData(isShowBottom, splitterHeight, data);
                break;
            case MHomeTypeDefine.VIP_STORE_ACTIVITY:
                ((CVGoldMoudleView) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_OVERFLOW_PRODUCT:
                ((CVOverflowProduct) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_ACTIVITY:
                ((CVHomeActivity) holder.itemView).setData(isShowBottom, splitterHeight, data);
                break;
            case MHomeTypeDefine.VIP_HORIZONTAL_VIEW:
                ((CVVipHorizontalView) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            // Brand-dynamics rows get only the module, with no splitter flag or height.
            case MHomeTypeDefine.HOME_BRANDS_DYNAMICS:
                ((CVHomeBrandsDynamicsView) holder.itemView).setData(dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_ADVERTISEMENT:
                ((CVAdImageView) holder.itemView).setData(isShowBottom, splitterHeight, data, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_RECOMMEND_FOR_YOU:
                ((CVRecommendForYouView) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_BRAND_SALE:
                ((CVBrandSale) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_ICON2:
                ((CVHomeIconView) holder.itemView).setData(isShowBottom, splitterHeight, data);
                break;
            case MHomeTypeDefine.HOME_HOT_RECOMMEND1:
                ((CVHotRecommend2) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_HOT_RECOMMEND2:
                ((CVHotRecommend1) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_IMG_ACTIVITY:
                ((CVImgActivity) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_DYNAMIC_MODEL:
                ((CVDynamicMoudle) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_GRASS_ARTICAL:
                ((CVGrassArtical) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_HANDPICK_ACTIVITY:
                ((CvPresidentRecommendProductView1) holder.itemView).setData(dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_HANDPICK_PRODUCT:
                ((CvProductThreeView1) holder.itemView).setData(dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_HANDPICK_GRASS:
                ((CVHandpickGrass) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_HOI_BILL:
                ((CVHotBill) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_CHOICE:
                ((CVBrandSale1) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            case MHomeTypeDefine.HOME_IMG:
                ((HomeImageView) holder.itemView).setData(isShowBottom, splitterHeight, dataList.get(position));
                break;
            // Nothing is bound here, which matches the plain View built for unknown types.
            default:
                break;
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        // An unset list or an out-of-range position gives type 0 instead of throwing.
        if (dataList == null || position >= dataList.size() || position <= -1) {
            return 0;
        }
        // The module's own type value becomes the view type, so it must be one of the
        // MHomeTypeDefine constants to get a real row view.
        return dataList.get(position).getType();
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<MHomeModelEntity> data) {
        // A null list is ignored, and the rows already shown stay as they are.
        if (data == null) {
            return;
        }
        // 去除隐藏ID的数据
        for (int i = data.size() - 1; i >= 0; i--) {
            // Modules with no item list are skipped. A module whose items are all hidden stays in
            // the list with an empty item list.
            List<MHomeItemEntity> itemEntities = data.get(i).getData();
            if (itemEntities != null) {
                // The inner loop runs backwards so that removing index j doesn't shift items not
                // yet checked. For example, with items A, B, C and B hidden, j=1 removes B and j=0
                // still reaches A.
                for (int j = itemEntities.size() - 1; j >= 0; j--) {
                    MHomeItemEntity item = itemEntities.get(j);
                    // Utils.isAdHide decides by item id, and matching items are removed from the
                    // caller's list in place.
                    if (Utils.isAdHide(item.getId())) {
                        data.get(i).getData().remove(j);
                    }
                }
            }
        }
        dataList = data;
        // The whole list is replaced, so every row is rebound rather than only the changed ones.
        notifyDataSetChanged();
    }

    public void updateItem(AdBean bean) {
        // There is nothing to search before setData or when the list is empty.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Only the first item whose id equals the ad id is removed. The method returns at once, so
        // any later match stays.
        for (int i = 0; i < dataList.size(); i++) {
            List<MHomeItemEntity> itemEntities = dataList.get(i).getData();
            if (itemEntities != null && itemEntities.size() != 0) {
                for (int j = 0; j < itemEntities.size(); j++) {
                    MHomeItemEntity entity = itemEntities.get(j);
                    if (TextUtils.equals(entity.getId(), bean.getAdId())) {
                        dataList.get(i).getData().remove(j);
                        // Only the row that holds the module is rebound. The row itself stays,
                        // even if its item list is now empty.
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }
}
