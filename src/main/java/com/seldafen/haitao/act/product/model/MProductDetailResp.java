/*
 * Filled from MProductDetail's detail request and then held by ProductDataHelper, which reads most
 * fields through its null-checking getters and also writes to it. A postage answer replaces
 * postageList and inventory, and a missing SKU sets inventory to 0. The instance is also the
 * helper's WeakHashMap key for the saved buy state of a page left for another product. Since no
 * equals or hashCode is defined here, that lookup goes by object identity, so a fresh instance of
 * the same product starts without the saved state.
 */
package com.seldafen.haitao.act.product.model;

import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SelfSupportGoodsInfoEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import java.util.List;

/**
 * Product detail from the server: identity, prices, images, specs and SKUs, postage, group buy, brand, review, share; plus the count and first-query state the SKU popup keeps on it.
 */
public class MProductDetailResp {
    private String productId;
    private String title;
    /**
     * url backs ProductDataHelper.getProductUrl and detailUrl backs getProductDetailUrl; both
     * getters return null when the helper holds no detail.
     */
    private String url;
    private String domain;
    private String price;
    private String priceUnit;
    private String RMBPrice;
    private List<String> imageList;
    /**
     * imgList backs ProductDataHelper.getImgList, one ImgListEntity per colour or style; imageList
     * is a separate list of plain image strings.
     */
    private List<ImgListEntity> imgList;
    private String detailUrl;
    private String translationInfo;
    /**
     * The helper takes a spec's choice as its first value flagged as chosen. A spec with no
     * flagged value, or with a null value list, counts as unchosen and blocks getIsChooseSkuList.
     */
    private List<PropertyListEntity> propertyList;
    /**
     * Each SKU's properties string is split on ";" into keys, and getIsChooseSkuList returns the
     * first SKU whose key set equals the chosen set. For example, with spec 1 on value 10 and spec
     * 2 on 21, the chosen set {1:10, 2:21} matches properties "2:21;1:10", because order is lost
     * in the set.
     */
    private List<SkuListEntity> skuList;
    /**
     * updatePostageEntity replaces this list with each postage answer. notifyFee then posts the
     * postage of the first entry flagged as chosen, and posts nothing if no entry is flagged.
     */
    private List<PostageListEntity> postageList;
    /**
     * Overwritten by each postage answer and forced to 0 by noSku when the chosen values make no
     * SKU.
     */
    private int inventory;
    /**
     * These hold the server's buy state for the product as a whole. The per-SKU postage state
     * lives in ProductDataHelper and is never written back to these fields.
     */
    private boolean checkBuy;
    private String checkBuyDesc;
    private String buyHelp;
    /**
     * These start as "1", "1" and true when an instance is created. The counts are kept as text,
     * so parsing them is left to whoever reads them.
     */
    private String productCount = "1";
    private String tempProductCount = "1";
    private boolean first = true;
    /**
     * A non-null groupBuy is all that isGroupBuyProduct checks, and its postage list is what
     * isCheckGroupBuyPostage searches for a chosen line.
     */
    private GroupBuyEntity groupBuy;
    /**
     * promotion and groupBuyPromotion have the same types as the two promotions that a postage
     * query reply carries.
     */
    private PromotionEntity promotion;
    private PromotionEntity groupBuyPromotion;
    private boolean selfSupport;
    private SelfSupportGoodsInfoEntity selfSupportGoodsInfo;
    private String brandId;
    private String brandName;
    private String brandImage;
    private String brandDesc;
    /**
     * brandId, categoryId, gender and countryName match the four fields that
     * requestProductDetailSizeInfo sends, each passed there through Utils.nullToEmpty.
     */
    private String categoryId;
    private String gender;
    private String countryName;
    private Review review;
    /**
     * The helper's getShareInfo, getRecommend and getTranslationInfo hand share, recommend and
     * translationInfo out unchanged.
     */
    private ShareModel share;
    private MHomeModelEntity recommend;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getRMBPrice() {
        return RMBPrice;
    }

    public void setRMBPrice(String RMBPrice) {
        this.RMBPrice = RMBPrice;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<ImgListEntity> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListEntity> imgList) {
        this.imgList = imgList;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getTranslationInfo() {
        return translationInfo;
    }

    public void setTranslationInfo(String translationInfo) {
        this.translationInfo = translationInfo;
    }

    public List<PropertyListEntity> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PropertyListEntity> propertyList) {
        this.propertyList = propertyList;
    }

    public List<SkuListEntity> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListEntity> skuList) {
        this.skuList = skuList;
    }

    public List<PostageListEntity> getPostageList() {
        return postageList;
    }

    public void setPostageList(List<PostageListEntity> postageList) {
        this.postageList = postageList;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public boolean isCheckBuy() {
        return checkBuy;
    }

    public void setCheckBuy(boolean checkBuy) {
        this.checkBuy = checkBuy;
    }

    public String getCheckBuyDesc() {
        return checkBuyDesc;
    }

    public void setCheckBuyDesc(String checkBuyDesc) {
        this.checkBuyDesc = checkBuyDesc;
    }

    public String getBuyHelp() {
        return buyHelp;
    }

    public void setBuyHelp(String buyHelp) {
        this.buyHelp = buyHelp;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getTempProductCount() {
        return tempProductCount;
    }

    public void setTempProductCount(String tempProductCount) {
        this.tempProductCount = tempProductCount;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public GroupBuyEntity getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(GroupBuyEntity groupBuy) {
        this.groupBuy = groupBuy;
    }

    public PromotionEntity getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionEntity promotion) {
        this.promotion = promotion;
    }

    public PromotionEntity getGroupBuyPromotion() {
        return groupBuyPromotion;
    }

    public void setGroupBuyPromotion(PromotionEntity groupBuyPromotion) {
        this.groupBuyPromotion = groupBuyPromotion;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public SelfSupportGoodsInfoEntity getSelfSupportGoodsInfo() {
        return selfSupportGoodsInfo;
    }

    public void setSelfSupportGoodsInfo(SelfSupportGoodsInfoEntity selfSupportGoodsInfo) {
        this.selfSupportGoodsInfo = selfSupportGoodsInfo;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public MHomeModelEntity getRecommend() {
        return recommend;
    }

    public void setRecommend(MHomeModelEntity recommend) {
        this.recommend = recommend;
    }

    /** The product's rating: score, number of reviews and the page that lists them. */
    public static class Review {
        private String score;
        /**
         * count is an int while score stays text; the score is not parsed or rounded here.
         */
        private int count;
        private String url;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
