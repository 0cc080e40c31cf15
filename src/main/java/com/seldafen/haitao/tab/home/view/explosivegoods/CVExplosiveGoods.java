/*
 * Shows a full-height home-feed section: a header with a title and icon, a row of category tabs
 * over a ViewPager, and, in article mode, a row of removable label chips. One of two setData
 * overloads fills it. The first builds a CVExplosiveGoodsList page per category, and the second
 * builds a CVArticleList page per category. In both, only the selected category's page gets the
 * response's data up front; any other page requests its own data from its category's param when
 * the pager moves to it. setParam must come before the second setData, and mCurrentPosition, tags
 * and mListJson are shared by the page, tab and chip listeners.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.pager.WithTitleViewPagerCVARAdapter;
import com.seldafen.haitao.frame.view.pager.WithTitleViewPagerCVEGAdapter;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MExplosiveGoodsListEntity;
import com.seldafen.haitao.tab.home.model.MGrassGoodsEntity;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CVExplosiveGoods extends LinearLayout {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mImageView;
    private TextView mTextView;
    private ImageView mImgIcon;
    /**
     * Pixel height the view is given: the AppConfig screen height minus 73dp, reused by the first
     * setData when it adds a bottom margin.
     */
    private int height;
    private LinearLayout mLayoutLabelContent;
    private List<CVExplosiveGoodsList> mViewList;
    private List<String> mTitleList;
    private List<CVArticleList> mCVArticleLists;
    /**
     * Index of the page the pager shows; set to the selected category while pages are built, then
     * by each page change, and read by the chip click handler to pick the page to reload.
     */
    private int mCurrentPosition;
    private LinearLayout mLayoutLabel;
    private MGrassGoodsEntity mGrassGoodsEntity;
    /**
     * JSON array text of label objects, sent with every article page request made on a page
     * change.
     */
    private String tags;
    /**
     * Raw JSON text from setParam; parsed into the synthetic category's param and handed to the
     * preloaded article page.
     */
    private String param;
    /**
     * Label objects parsed from tags, kept index-aligned with the chip titles so a removed chip
     * can drop its object too; stays null until a non-empty tabinfo is parsed.
     */
    private List<JSONObject> mListJson;

    public CVExplosiveGoods(Context context) {
        super(context);
        initViews(context);
    }

    public CVExplosiveGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors run this; the fixed height is set before inflating, and the first setData
     * only replaces these params to add a bottom margin.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        height = AppConfig.getHeight();
        height = height - AppConfig.dp2px(73);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LayoutInflater.from(context).inflate(R.layout.home_explosive_goods_view, this, true);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewPager);
        mImageView = findViewById(R.id.iv_tag);
        mTextView = findViewById(R.id.tv_hot_recommend);
        mImgIcon = findViewById(R.id.img_icon);
        mLayoutLabelContent = findViewById(R.id.layout_label_content);
        mLayoutLabel = findViewById(R.id.layout_label);
    }

    /**
     * Fills the tabs with CVExplosiveGoodsList pages; a non-empty bottomMargin swaps in params of
     * the same fixed height plus that margin.
     */
    public void setData(String bottomMargin, final MHomeModelEntity mHomeModelEntity) {
        if (!TextUtils.isEmpty(bottomMargin)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (LayoutParams.MATCH_PARENT, height);
            // bottomMargin must be integer text (pixels), or parseInt throws NumberFormatException.
            layoutParams.setMargins(0, 0, 0, Integer.parseInt(bottomMargin));
            setLayoutParams(layoutParams);
        }
        // Without dataNew the header is left unchanged too, because this returns before the title
        // and icon are set.
        if (mHomeModelEntity.getDataNew() == null) {
            return;
        }
        if (!TextUtils.isEmpty(mHomeModelEntity.getTitle())) {
            mTextView.setText(mHomeModelEntity.getTitle());
        }
        // A remote icon replaces the default tag image; without one the default image shows and
        // the icon view is hidden.
        if (!TextUtils.isEmpty(mHomeModelEntity.getIcon())) {
            mImageView.setVisibility(GONE);
            mImgIcon.setVisibility(VISIBLE);
            HttpUtil.getImage(mHomeModelEntity.getIcon(), mImgIcon, 0);
        } else {
            mImageView.setVisibility(VISIBLE);
            mImgIcon.setVisibility(GONE);
        }
        //展示列表
        final MHomeGoodsItemEntity dataNew = mHomeModelEntity.getDataNew();
        if (dataNew == null) {
            return;
        }

        // With no categories nothing below runs, so the pager keeps whatever adapter it had.
        if ((dataNew.getCategory() != null) && dataNew.getCategory().size() > 0) {
            mTitleList = new ArrayList<>();
            mViewList = new ArrayList<>();
            for (int i = 0; i < dataNew.getCategory().size(); i++) {
                mTitleList.add(dataNew.getCategory().get(i).getTitle());
                CVExplosiveGoodsList mCVExplosiveGoodsList = new CVExplosiveGoodsList(getContext());
                // Only a selected category's page gets dataNew's list up front; if several are
                // flagged, each gets it and the last one sets mCurrentPosition.
                if (dataNew.getCategory().get(i).isSelected()) {
                    mCurrentPosition = i;
                    mCVExplosiveGoodsList.setData(dataNew.getData());
                }
                mViewList.add(mCVExplosiveGoodsList);
            }
            // Titles are turned into an array in page order, so tab i is labelled by category i.
            mViewPager.setAdapter(new WithTitleViewPagerCVEGAdapter(mViewList, mTitleList.toArray(new String[mTitleList.size()])));
            // ViewPager treats a limit under 1 as 1, so the pages next to the current one are
            // still kept built.
            mViewPager.setOffscreenPageLimit(0);
            mViewPager.setCurrentItem(mCurrentPosition);
            // setupWithViewPager rebuilds the tabs from the adapter, so setTablayout must run
            // after it or its custom tab views would be lost.
            mTabLayout.setupWithViewPager(mViewPager);
            setTablayout();
            // The listener is added after setCurrentItem, so the first page fires no request and
            // shows only its preloaded data; each later selection reloads that page from its
            // category param, and a null param leaves the page as it is.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    JSONObject param = dataNew.getCategory().get(mCurrentPosition).getParam();
                    if (param != null)
                        mViewList.get(mCurrentPosition).request(param.toString());
                }
            });

        }
    }

    /**
     * Fills the tabs with CVArticleList pages and the chip row from tabinfo, a JSON array of
     * objects with a title field.
     */
    public void setData(final MGrassGoodsEntity mGrassGoodsEntity, String tabinfo) {
        this.mGrassGoodsEntity = mGrassGoodsEntity;
        if (mGrassGoodsEntity.getData() == null) {
            return;
        }
        MHomeGoodsItemEntity dataNew = mGrassGoodsEntity.getData();
        if (dataNew == null) {
            return;
        }
        List<MHomeItemEntity> data = dataNew.getData();

        // A list with no categories gets one synthetic, untitled, selected category carrying the
        // param from setParam, so it shows as a single page; the tab row then keeps its layout
        // visibility, while real categories make it visible.
        if (dataNew.getCategory() == null && data != null && !data.isEmpty()) {
            MCategoryEntity mCategoryEntity = new MCategoryEntity();
            mCategoryEntity.setTitle("");
            mCategoryEntity.setSelected(true);
            mCategoryEntity.setParam(JSON.parseObject(param));
            ArrayList<MCategoryEntity> mCategoryEntities = new ArrayList<>();
            mCategoryEntities.add(mCategoryEntity);
            dataNew.setCategory(mCategoryEntities);

        } else {
            mTabLayout.setVisibility(VISIBLE);
        }
        final List<MCategoryEntity> categories = dataNew.getCategory();
        if ((categories != null) && categories.size() > 0) {
            mTitleList = new ArrayList<>();
            mCVArticleLists = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                mTitleList.add(categories.get(i).getTitle());
                // Each page can ask this view to drop the label filter: tags is blanked for later
                // page requests and the chip row is hidden.
                CVArticleList mCVArticleList = new CVArticleList(getContext()).setOnHideLabelListener(new CVArticleList.OnHideLabelListener() {
                    @Override
                    public void onHideLabel() {
                        if (mLayoutLabel != null) {
                            tags = "";
                            mLayoutLabel.setVisibility(GONE);
                        }
                    }
                });

                if (categories.get(i).isSelected()) {
                    mCurrentPosition = i;

                    // The selected page is preloaded only when its category has a param: the
                    // response's list, url and categories are wrapped as a refresh result, and the
                    // page keeps this view's param for its own later requests.
                    if (categories.get(mCurrentPosition).getParam() != null) {
                        MExplosiveGoodsListEntity mExplosiveGoodsListEntity = new MExplosiveGoodsListEntity();
                        mExplosiveGoodsListEntity.setData(mGrassGoodsEntity.getData().getData());
                        mExplosiveGoodsListEntity.setUrl(mGrassGoodsEntity.getData().getUrl());
                        mExplosiveGoodsListEntity.setCategory(mGrassGoodsEntity.getData().getCategory());
                        mCVArticleList.onSuccess(true, mExplosiveGoodsListEntity);
                        mCVArticleList.setParams(param);
                    }
                }
                mCVArticleLists.add(mCVArticleList);
            }
            mViewPager.setAdapter(new WithTitleViewPagerCVARAdapter(mCVArticleLists, mTitleList.toArray(new String[mTitleList.size()])));
            mViewPager.setOffscreenPageLimit(0);

            mViewPager.setCurrentItem(mCurrentPosition);
            mTabLayout.setupWithViewPager(mViewPager);
            // tags holds tabinfo from here on, and getLabelTitle also fills mListJson from it; an
            // empty tabinfo hides the chip row.
            tags = tabinfo;

            setLabelName(getLabelTitle(tags));
            setTablayout();
            // The casts rely on setTablayout having put a CustomTextView on each tab; selecting
            // gives a tab a red rounded background and white text, and unselecting gives a white
            // background and black text, both with corner value 15.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        CustomTextView mText = (CustomTextView) tab.getCustomView();
                        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        mText.setBackground(Utils.getShapeDrawable(15, ContextCompat.getColor(getContext(), R.color.red_71)));
                        mText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        CustomTextView mText = (CustomTextView) tab.getCustomView();
                        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        mText.setBackground(Utils.getShapeDrawable(15, ContextCompat.getColor(getContext(), R.color.white)));
                        mText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;
                    // tags carries the label filter: the chips left once one is removed, or "" once
                    // the list hides the label row.
                    JSONObject param = categories.get(mCurrentPosition).getParam();
                    if (param != null)
                        mCVArticleLists.get(mCurrentPosition).request(param.toString(), tags);
                }
            });
        }
    }

    /**
     * Rebuilds the chip row from params; a null or empty list hides the row and returns before the
     * old chips are removed.
     */
    private void setLabelName(final List<String> params) {
        if (params == null || params.size() == 0) {
            mLayoutLabel.setVisibility(GONE);
            return;
        }
        mLayoutLabelContent.removeAllViews();
        for (int i = 0; i < params.size(); i++) {
            CustomTextView tv = getLabelView(params.get(i));
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // params and mListJson are parallel lists, so the same index is removed from
                    // both. Rebuilding first re-binds every chip to its new index. The chips left
                    // stay the filter of later pages.
                    params.remove(index);
                    setLabelName(params);
                    mListJson.remove(index);
                    tags = mListJson.toString();
                    // The reload uses the current page's category param with the labels left.
                    // Example: removing chip 0 of [A, B] leaves only B, now at index 0, and tags
                    // holds just B's object.
                    JSONObject param = mGrassGoodsEntity.getData().getCategory().get(mCurrentPosition).getParam();
                    if (param != null)
                        mCVArticleLists.get(mCurrentPosition).request(param.toString(), mListJson.toString());
                }
            });
            mLayoutLabelContent.addView(tv);
        }
        if (mLayoutLabelContent.getChildCount() > 0) {
            mLayoutLabel.setVisibility(VISIBLE);
        } else {
            mLayoutLabel.setVisibility(GONE);
        }
    }

    /**
     * Builds one chip: the title text with the close icon drawn at its right end, spaced 8dp from
     * the chip before it.
     */
    private CustomTextView getLabelView(String params) {
        CustomTextView tv = new CustomTextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AppConfig.dp2px(8), 0, 0, 0);
        tv.setLayoutParams(layoutParams);
        tv.setPadding(AppConfig.dp2px(4), 0, 0, 0);
        tv.setBackgroundResource(R.drawable.recommendlist_border);
        tv.setCompoundDrawablesWithIntrinsicBounds
                (0, 0, R.mipmap.label_close, 0);
        tv.setCompoundDrawablePadding(AppConfig.dp2px(6));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.light_blue));
        tv.setCustomText(params);
        return tv;
    }

    /**
     * Parses tabinfo into chip titles and, in the same order, their full objects in a fresh
     * mListJson; every array element must be an object or the loop's cast fails. Example:
     * [{"title":"A"},{"title":"B"}] gives [A, B]. Empty text returns null and leaves mListJson as
     * it was.
     */
    private List<String> getLabelTitle(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        mListJson = new ArrayList<>();
        JSONArray jsonArray = JSONArray.parseArray(json);
        List<String> list = new ArrayList<>();
        for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) jsonArray) {
            list.add(jsonObject.getString("title"));
            mListJson.add(jsonObject);
        }
        return list;
    }


    /**
     * Gives every tab a CustomTextView so the tab listener can restyle it; the tab at
     * getSelectedTabPosition starts red with white text, the others white with black, all with
     * corner value 8.
     */
    private void setTablayout() {
        // Padding is 4dp scaled by the system display density; for example, density 3 gives 12px
        // on each side.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        int padding = (int) (4f * scale);
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (null != tabAt) {
                CustomTextView mText = new CustomTextView(getContext());
                mText.setBackground(Utils.getShapeDrawable(8, ContextCompat.getColor(getContext(), R.color.white)));
                mText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mText.setPadding(padding, padding, padding, padding);
                if (i == mTabLayout.getSelectedTabPosition()) {
                    mText.setBackground(Utils.getShapeDrawable(8, ContextCompat.getColor(getContext(), R.color.red_71)));
                    mText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                mText.setGravity(Gravity.CENTER);
                mText.setCustomText(mTitleList.get(i));
                tabAt.setCustomView(mText);

            }

        }


    }

    /**
     * Must be called before the second setData, which reads this value.
     */
    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Forwards the ad to every article page; before the second setData has built any pages it does
     * nothing.
     */
    public void updateItem(AdBean bean) {
        if (mCVArticleLists == null) {
            return;
        }

        for (CVArticleList mCVArticleList : mCVArticleLists) {
            mCVArticleList.updateItem(bean);

        }
    }
}
