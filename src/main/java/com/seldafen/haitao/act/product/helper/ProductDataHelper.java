package com.seldafen.haitao.act.product.helper;

import android.text.TextUtils;

import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.act.product.model.entity.MQueryPostageEntity;
import com.seldafen.haitao.act.product.model.entity.NotityFeeEvent;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the product detail on show and answers what the product page and the SKU popup ask of
 * it: the chosen SKU, whether every spec is chosen, whether it can be bought and its postage.
 */
public class ProductDataHelper {
    private static final ProductDataHelper INSTANCE = new ProductDataHelper();

    private MProductDetailResp mProductDetailResp;
    private MProductSizeInfoEntity productDetailSizeInfo;
    /** Whether the postage of the chosen SKU is known and lets it be bought, and if not why. */
    private boolean postageStatus;
    private String postageDesc;
    /** The buy state of the details of pages left for another product's page. */
    private final Map<MProductDetailResp, Object[]> states = new WeakHashMap<>();

    public static ProductDataHelper instance() {
        return INSTANCE;
    }

    public MProductDetailResp getmProductDetailResp() {
        return mProductDetailResp;
    }

    /**
     * A new detail starts with its postage known only when it has no specs to choose; a detail
     * set again (its page resumed, also from another product's page) gets back the state of its
     * chosen SKU.
     */
    public void setmProductDetailResp(MProductDetailResp resp) {
        if (mProductDetailResp != null) {
            states.put(mProductDetailResp, new Object[]{postageStatus, postageDesc});
        }
        this.mProductDetailResp = resp;
        Object[] state = resp == null ? null : states.remove(resp);
        postageDesc = state == null ? null : (String) state[1];
        postageStatus = state == null ? resp != null && isCheckAllSkuInfo() : (Boolean) state[0];
    }

    public boolean hasData() {
        return mProductDetailResp != null;
    }

    public void setProductDetailSizeInfo(MProductSizeInfoEntity info) {
        this.productDetailSizeInfo = info;
    }

    public MProductSizeInfoEntity getProductDetailSizeInfo() {
        return productDetailSizeInfo;
    }

    public String getProductUrl() {
        return mProductDetailResp == null ? null : mProductDetailResp.getUrl();
    }

    public String getProductDetailUrl() {
        return mProductDetailResp == null ? null : mProductDetailResp.getDetailUrl();
    }

    public List<ImgListEntity> getImgList() {
        return mProductDetailResp == null ? null : mProductDetailResp.getImgList();
    }

    public MHomeModelEntity getRecommend() {
        return mProductDetailResp == null ? null : mProductDetailResp.getRecommend();
    }

    public ShareModel getShareInfo() {
        return mProductDetailResp == null ? null : mProductDetailResp.getShare();
    }

    public String getTranslationInfo() {
        return mProductDetailResp == null ? null : mProductDetailResp.getTranslationInfo();
    }

    public GroupBuyEntity getGroupBuy() {
        return mProductDetailResp == null ? null : mProductDetailResp.getGroupBuy();
    }

    public boolean isGroupBuyProduct() {
        return getGroupBuy() != null;
    }

    public List<PropertyListEntity> getPropertyListEntity() {
        return mProductDetailResp == null ? null : mProductDetailResp.getPropertyList();
    }

    public List<PostageListEntity> getPostage() {
        return mProductDetailResp == null ? null : mProductDetailResp.getPostageList();
    }

    /** The server lets the product be bought at all (in stock, on sale). */
    public boolean isCheckBuy() {
        return mProductDetailResp != null && mProductDetailResp.isCheckBuy();
    }

    public String getCheckBuyDesc() {
        return mProductDetailResp == null ? null : mProductDetailResp.getCheckBuyDesc();
    }

    public boolean isCheckBuyForPostage() {
        return postageStatus;
    }

    public String getCheckBuyDescForPostage() {
        return postageDesc;
    }

    /** Postage is unknown until every spec is chosen; the reason names the first spec left. */
    public void disablePostageStatus() {
        postageStatus = false;
        PropertyListEntity unselected = getUnselectedProperty();
        postageDesc = unselected == null ? null : "请选择" + unselected.getDescr();
    }

    /** Takes the postage answer of the chosen SKU: its lines, stock and buy state. */
    public void updatePostageEntity(MQueryPostageEntity postage) {
        setPostage(postage);
        if (mProductDetailResp == null || postage == null) {
            return;
        }
        mProductDetailResp.setPostageList(postage.getProductPostageList());
        mProductDetailResp.setInventory(postage.getInventory());
        notifyFee();
    }

    /** Tells the product page the postage of the chosen shipping line. */
    public void notifyFee() {
        List<PostageListEntity> list = getPostage();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                EventBus.getDefault().postSticky(new NotityFeeEvent(list.get(i).getPostage()));
                break;
            }
        }
    }

    /** The chosen values make no SKU: nothing in stock to buy, for the reason given. */
    public void noSku(String desc) {
        postageStatus = false;
        postageDesc = desc;
        if (mProductDetailResp != null) {
            mProductDetailResp.setInventory(0);
        }
    }

    /** Takes the buy state of a postage answer. */
    public void setPostage(MQueryPostageEntity postage) {
        postageStatus = postage != null && postage.isCheckBuy();
        postageDesc = postage == null ? null : postage.getCheckBuyDesc();
    }

    /** All specs have exactly one value, so the popup may choose them itself. */
    public boolean isSingleAll() {
        List<PropertyListEntity> list = getPropertyListEntity();
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (PropertyListEntity entity : list) {
            if (entity.getValues() == null || entity.getValues().size() != 1) {
                return false;
            }
        }
        return true;
    }

    /** The product has a single SKU. */
    public boolean isSingle() {
        return mProductDetailResp != null && mProductDetailResp.getSkuList() != null
                && mProductDetailResp.getSkuList().size() == 1;
    }

    /** Some SKU is made of the given "propertyId:valueId" pair. */
    public boolean isContainsSku(String key) {
        if (mProductDetailResp == null || mProductDetailResp.getSkuList() == null) {
            return false;
        }
        for (SkuListEntity sku : mProductDetailResp.getSkuList()) {
            if (keysOf(sku).contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** Every spec has a chosen value (true for a product without specs). */
    public boolean isCheckAllSkuInfo() {
        return getUnselectedProperty() == null;
    }

    /** The first spec with no chosen value, or null. */
    public PropertyListEntity getUnselectedProperty() {
        List<PropertyListEntity> list = getPropertyListEntity();
        if (list == null) {
            return null;
        }
        for (PropertyListEntity entity : list) {
            if (chosenValue(entity) == null) {
                return entity;
            }
        }
        return null;
    }

    /** The SKU made of exactly the chosen values, or null when none is, or a spec is not chosen. */
    public SkuListEntity getIsChooseSkuList() {
        List<PropertyListEntity> list = getPropertyListEntity();
        if (mProductDetailResp == null || mProductDetailResp.getSkuList() == null || list == null || list.isEmpty()) {
            return null;
        }
        Set<String> chosen = new HashSet<>();
        for (PropertyListEntity entity : list) {
            ValuesEntity value = chosenValue(entity);
            if (value == null) {
                return null;
            }
            chosen.add(entity.getId() + ":" + value.getId());
        }
        for (SkuListEntity sku : mProductDetailResp.getSkuList()) {
            if (keysOf(sku).equals(chosen)) {
                return sku;
            }
        }
        return null;
    }

    /** A shipping line is chosen. */
    public boolean isCheckPostage() {
        return hasChosen(getPostage());
    }

    /** A group-buy shipping line is chosen. */
    public boolean isCheckGroupBuyPostage() {
        return getGroupBuy() != null && hasChosen(getGroupBuy().getProductPostageList());
    }

    private static boolean hasChosen(List<PostageListEntity> list) {
        if (list == null) {
            return false;
        }
        for (PostageListEntity entity : list) {
            if (entity.isChoose()) {
                return true;
            }
        }
        return false;
    }

    private static ValuesEntity chosenValue(PropertyListEntity entity) {
        if (entity.getValues() == null) {
            return null;
        }
        for (ValuesEntity value : entity.getValues()) {
            if (value.isChoose()) {
                return value;
            }
        }
        return null;
    }

    private static Set<String> keysOf(SkuListEntity sku) {
        Set<String> keys = new HashSet<>();
        if (!TextUtils.isEmpty(sku.getProperties())) {
            keys.addAll(Arrays.asList(sku.getProperties().split(";")));
        }
        return keys;
    }
}
