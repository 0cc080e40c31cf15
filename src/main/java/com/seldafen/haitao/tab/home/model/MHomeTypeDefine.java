/*
 * Integer codes that tag each kind of home and discovery page section. Top-level sections use
 * three-digit codes from 100 to 123. Sub-items use four-digit codes, and some of these extend a
 * parent code with one more digit: 1011 from 101, 1031 and 1032 from 103, and 1091 from 109. The
 * rest start at 1000. No two constants share a value, so any new code must avoid every value
 * already listed, including the four-digit range.
 */
package com.seldafen.haitao.tab.home.model;

/**
 * 首页中的类型标识
 */
public class MHomeTypeDefine {
    //首页的广告条
    public static final int HOME_BANNER = 100;
    //首页的icon位
    public static final int HOME_ICON = 101;
    //首页的icon位2
    public static final int HOME_ICON2 = 1011;
    //首页的特色主题
    public static final int HOME_SPECIAL_SUBJECT = 102;
    //首页的精品推荐
    public static final int HOME_HOT_RECOMMEND = 103;
    //首页的精品推荐-大图
    public static final int HOME_HOT_RECOMMEND1 = 1031;
    //首页的精品推荐-小图
    public static final int HOME_HOT_RECOMMEND2 = 1032;
    //首页的合集商品类型
    public static final int HOME_BILL_FEATURED_RECOMMEND = 104;
    //首页的合集商品类型-大图
    public static final int HOME_BILL_FEATURED_RECOMMEND_BIG_IMAGE = 1000;
    //首页的合集商品类型-子商品
    public static final int HOME_BILL_FEATURED_RECOMMEND_CHILD = 1001;
    //首页的云总裁推荐
    public static final int HOME_PRESIDENT_RECOMMEND = 105;
    //首页的头条
    public static final int HOME_HEAD_LINES = 106;
    //VIP店面，活动
    public static final int VIP_STORE_ACTIVITY = 107;
    //VIP店面的超值尖货
    public static final int HOME_OVERFLOW_PRODUCT = 108;
    /**
     * Parent code 109, extended to 1091 by HOME_IMG_ACTIVITY.
     */
    public static final int HOME_ACTIVITY = 109;
    //VIP店面的横向滚动
    public static final int VIP_HORIZONTAL_VIEW = 110;
    //VIP店面的横向滚动标题
    public static final int HOME_VIP_HORIZONTAL_VIEW_TITLE = 1002;
    //品牌动态
    public static final int HOME_BRANDS_DYNAMICS = 111;
    //品牌动态标题
    public static final int HOME_BRANDS_DYNAMICS_TITLE = 1003;
    //广告位
    public static final int HOME_ADVERTISEMENT = 112;
    //首页中的为你推荐
    public static final int HOME_RECOMMEND_FOR_YOU = 113;
    //首页的品牌特卖
    public static final int HOME_BRAND_SALE = 114;
    //云总裁动态
    public static final int HOME_DYNAMIC_MODEL = 115;
    //草原图文
    public static final int HOME_GRASS_ARTICAL = 116;
    //发现页的特色精选活动
    public static final int HOME_HANDPICK_ACTIVITY = 117;
    /**
     * Follows the parent-plus-digit pattern: 109 followed by 1 gives 1091.
     */
    public static final int HOME_IMG_ACTIVITY = 1091;
    //发现页的特色精选商品
    public static final int HOME_HANDPICK_PRODUCT = 118;
    //发现页的特色精选草原
    public static final int HOME_HANDPICK_GRASS = 119;
    //发现页的海淘合集
    public static final int HOME_HOI_BILL = 120;
    //发现页的特色精选——精华推荐
    public static final int HOME_CHOICE = 121;
    //发现页的特色精选——排序纬度
    public static final int HOME_SORT = 122;
    /**
     * 123 is the highest three-digit code, so the next top-level section would take 124.
     */
    public static final int HOME_IMG = 123;

}
