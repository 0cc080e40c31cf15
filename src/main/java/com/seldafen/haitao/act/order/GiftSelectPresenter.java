/*
 * Drives a gift-selection list for one order grouping. setParam stores the order key and grouping
 * id in a shared request map, and bindRecycler attaches the adapter and its click handling.
 * loadGiftList fetches gift groups and flattens them into title rows, each followed by its child
 * products, and submitGift checks the picks and sends them back. bindRecycler must run before
 * loadGiftList or submitGift, because both use the adapter it creates. Selection lives on each
 * child's product status, where 1 means chosen: the click handler writes it and submitGift reads
 * it.
 */
package com.seldafen.haitao.act.order;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.act.order.adapter.GiftSelectAdapter;
import com.seldafen.haitao.act.order.model.entity.GiftBean;
import com.seldafen.haitao.act.order.model.entity.GiftTitleEntity;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.BaseVoidResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftChildProducts;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftProducts;
import com.seldafen.haitao.tab.golbalwebsite.model.MOrderGoodsGrouping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftSelectPresenter extends BasePresenter<GiftSelectContract.IView> implements GiftSelectContract.IPresenter {
    private GiftSelectAdapter giftAdapter;
    /**
     * Query parameters shared by both requests; submitGift adds selectedProductUuids to it, and
     * loadGiftList removes that key again.
     */
    private Map<String, Object> map=new ArrayMap<>();

    @Override
    public void setParam(String orderKey, String groupingUuid) {
        map.put("orderKey",orderKey);
        map.put("groupingUuid",groupingUuid);
    }

    @Override
    public void bindRecycler(RecyclerView rvGiftList) {
        giftAdapter=new GiftSelectAdapter();
        ((DefaultItemAnimator)rvGiftList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvGiftList.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Title rows are not selectable; only child rows reach the code below.
                if(giftAdapter.getItemViewType(position)==GiftSelectAdapter.GIFT_TITLE) return;
                GiftChildProducts itemData= (GiftChildProducts) giftAdapter.getItem(position);
                int parentPos=giftAdapter.getParentPosition(itemData);
                // A negative parent position means the child was not found under any title, so the
                // tap is ignored.
                if(parentPos<0) return;
                GiftTitleEntity parent= (GiftTitleEntity) giftAdapter.getItem(parentPos);
                if(parent==null) return;
                int chooseCount=parent.getChooseCount();
                // Single choice moves the existing selection to this child. If this child is
                // already chosen, or no sibling is currently chosen, nothing changes.
                if(chooseCount==1){
                    if(itemData.getProductStatus()==1){
                        return;
                    }

                    List<GiftChildProducts> children=parent.getSubItems();
                    for(int i=0;i<children.size();i++){
                        if(children.get(i).getProductStatus()==1){
                            children.get(i).setProductStatus(0);
                            itemData.setProductStatus(1);
                            giftAdapter.notifyItemChanged(position);
                            // Children sit right after their title in the expanded list, so
                            // sibling i is at parentPos + i + 1. For example, with the title at
                            // row 4, sibling 2 is row 7.
                            giftAdapter.notifyItemChanged(parentPos+i+1);
                            break;
                        }
                    }
                }else if(chooseCount > 1){
                    if(itemData.getProductStatus()==1){
                        itemData.setProductStatus(0);
                    }else{
                        // Counts chosen siblings up to the limit. With chooseCount 3 and two
                        // chosen, the count ends at 2 and this child is selected. A third chosen
                        // sibling makes the count reach 3, which shows the limit toast and leaves
                        // this child unselected.
                        int selectCount=0;
                        List<GiftChildProducts> children=parent.getSubItems();
                        for(GiftChildProducts child:children){
                            if(child.getProductStatus()==1){
                                selectCount++;
                                if(selectCount >= chooseCount){
                                    CustomToast.toastShort("最多选"+chooseCount+"件赠品");
                                    return;
                                }
                            }
                        }
                        itemData.setProductStatus(1);
                    }
                    // Only the tapped row changes in this mode, so refreshing that one row is
                    // enough.
                    giftAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void loadGiftList() {
        // Drops any selection sent by an earlier submit, so the load request carries only the
        // order key and grouping id.
        map.remove("selectedProductUuids");
        HttpUtil.get(IDs.M_SUMBIT_PRODUCT_GIFT, map, new BaseResponse<GiftBean>() {
            @Override
            public void success(GiftBean res) {
                final MOrderGoodsGrouping grouping=res.getSample();
                // The view may be detached by the time the response arrives, in which case nothing
                // is updated.
                if(view==null) return;
                // The refresh is reported as successful even when the response holds no grouping.
                view.updateRefresh(true);
                if(grouping==null) return;
                List<MultiItemEntity> list=new ArrayList<>();
                for(GiftProducts product:grouping.getGiftProducts()){
                    GiftTitleEntity titleEntity=new GiftTitleEntity(product.getChooseCount(),product.getName())
                            .setShowButton(product.isShowButton());
                    List<GiftChildProducts> childProducts=product.getProducts();
                    if(childProducts!=null&&!childProducts.isEmpty()){
                        for(GiftChildProducts child:childProducts){
                            // Each child has its button flag cleared before it is added under its
                            // title.
                            titleEntity.addSubItem(child.setShowButton(false));
                        }
                    }
                    list.add(titleEntity);
                }

                giftAdapter.setNewData(list);
                // Expanding places every child right after its title in the flat data list, which
                // is the layout the click handler and submitGift index into.
                giftAdapter.expandAll();
            }

            @Override
            public void failure(int code, String res, Throwable e) {
                if(view!=null) view.updateRefresh(false);
            }
        });
    }

    @Override
    public void submitGift() {
        List<MultiItemEntity> dataList=giftAdapter.getData();
        if(dataList.isEmpty()) return;

        List<String> selectUuids=new ArrayList<>();
        int index=0;
        // Walks the flat list title by title, jumping by children.size() + 1 because each title is
        // followed by its children. For example, titles with 2 and 3 children are read at 0 and 3,
        // and the loop ends at 7. A title with no children advances by one.
        while(index<dataList.size()){
            GiftTitleEntity parent= (GiftTitleEntity) dataList.get(index);
            List<GiftChildProducts> children=parent.getSubItems();
            if(children==null||children.isEmpty()){
                index++;
                continue;
            }

            int chooseCount = parent.getChooseCount();
            List<String> selectChildUuids=new ArrayList<>();
            for(GiftChildProducts child:children){
                if(child.getProductStatus()==1){
                    selectChildUuids.add(child.getProductUnionId());
                }
            }
            // Any group with fewer chosen children than its chooseCount stops the submit with a
            // toast, and no request is sent.
            if(selectChildUuids.size() < chooseCount){
                CustomToast.toastShort("还有赠品没选");
                return;
            }
            selectUuids.addAll(selectChildUuids);
            index+=(children.size()+1);
        }

        // Chosen ids from every group go out as one comma-separated value, for example "a,b,c".
        map.put("selectedProductUuids", TextUtils.join(",",selectUuids));
        HttpUtil.get(IDs.M_GIFT_CHANGE, map, new BaseVoidResponse() {
            @Override
            public void success(Void data) {
                if(view!=null) view.changed();
            }

            @Override
            public void failure(int code, String res, Throwable e) {
                // The base failure handling runs first; the change-failed toast appears only while
                // a view is attached.
                super.failure(code, res, e);
                if(view!=null) CustomToast.toastShort("更换失败");
            }
        });
    }
}
