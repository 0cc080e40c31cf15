/*
 * Shows an article card with a two-colour title line, an optional HTML introduction and up to
 * three thumbnails taken from the item's children. Both constructors inflate the layout and attach
 * a click listener to the inner container. setData stores the item and fills the views. The
 * listener uses that stored item to log an analytics event and navigate through
 * SecondForwardHelper. setType picks the event and returns this for chaining.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.List;

public class CVArticleThreeView extends LinearLayout {

    private CustomTextView mTvTitle;
    private CustomTextView mTvIntroduce;
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    /**
     * Stored before the children check. An item with no children leaves the views unchanged, yet
     * still makes a tap navigate.
     */
    private MHomeItemEntity homeItemEntity;
    /**
     * 1 logs P001_73 and 2 logs P041_04. Any other value, including the default 0, logs nothing,
     * but a tap still navigates.
     */
    private int type;

    public CVArticleThreeView(Context context) {
        super(context);
        initViews(context);
    }

    public CVArticleThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_explosive_three_article, this, true);
        // Uses FrameLayout params to size the card to full width and content height.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mTvTitle = (CustomTextView) findViewById(R.id.tv_title);
        mTvIntroduce = (CustomTextView) findViewById(R.id.tv_introduce);
        mImg1 = (ImageView) findViewById(R.id.img_1);
        mImg2 = (ImageView) findViewById(R.id.img_2);
        mImg3 = (ImageView) findViewById(R.id.img_3);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // Clicks are handled by the inner container, not by this view itself.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before setData, a tap neither logs nor navigates.
                if (homeItemEntity != null) {
                    if(type==1){
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P001_73);
                    }else if (type==2){
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P041_04);
                    }
                    SecondForwardHelper.forward(view.getContext(), homeItemEntity.getForwardWeb(), homeItemEntity.getForwardUrl(), homeItemEntity.getShare());
                }
            }
        });
    }

    public void setData(MHomeItemEntity homeItemEntity) {
        if (homeItemEntity == null)
            return;
        this.homeItemEntity = homeItemEntity;
        if (homeItemEntity.getChildList() == null || homeItemEntity.getChildList().isEmpty())
            return;
        // Joins title and subtitle into one line. For example, title "Sale" and subtitle "50% off"
        // give "Sale 50% off", with "Sale" in black and " 50% off" in red_71.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String title = null;
        if (!TextUtils.isEmpty(homeItemEntity.getTitle())) {
            title = homeItemEntity.getTitle();
            builder.append(title).append(" ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black));
            builder.setSpan(colorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(homeItemEntity.getSubtitle())) {
            builder.append(homeItemEntity.getSubtitle());
            // The red span starts at title.length(), so it also covers the separating space. With
            // no title, the whole text is red.
            if (!TextUtils.isEmpty(title)) {
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71));
                builder.setSpan(colorSpan1, title.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_71));
                builder.setSpan(colorSpan1, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // When both title and subtitle are empty, the builder is empty and the title view is
        // cleared.
        mTvTitle.setCustomText(builder);
        // An introduction of only whitespace counts as absent. The untrimmed text is the one
        // rendered as HTML.
        if (homeItemEntity.getIntroduction() != null && !TextUtils.isEmpty(homeItemEntity.getIntroduction().trim())) {
            mTvIntroduce.setVisibility(VISIBLE);
            mTvIntroduce.setHtml(homeItemEntity.getIntroduction());
        } else {
            mTvIntroduce.setVisibility(GONE);
        }
        List<MHomeItemEntity> childList = homeItemEntity.getChildList();
        // At least one child is present after the earlier check. Children after the third are
        // ignored; a slot without a picture is cleared.
        HttpUtil.getImage(childList.get(0).getImageUrl(), mImg1, 0);
        HttpUtil.getImage(childList.size() > 1 ? childList.get(1).getImageUrl() : null, mImg2, 0);
        HttpUtil.getImage(childList.size() > 2 ? childList.get(2).getImageUrl() : null, mImg3, 0);
    }

    /**
     * Returns this, so the type can be set in the same expression that creates the view.
     */
    public CVArticleThreeView setType(int type) {
        this.type = type;
        return this;
    }
}
