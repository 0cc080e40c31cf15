/*
 * Shows one article card in the home feed: a cover image, title, introduction, optional collect
 * and like counts, and an optional corner badge. Every constructor inflates the same layout into
 * this FrameLayout and wires a single click listener. setData then fills the views and keeps the
 * item so the listener can navigate through SecondForwardHelper. setType chooses which analytics
 * event a tap logs, and it returns this so it can be chained after construction.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

public class CVArticleItemView extends FrameLayout {
    private ImageView mHotGoodImage;
    private CustomTextView mHotGoodTitle;
    private CustomTextView mTvLike;
    private CustomTextView mTvPraise;
    private CustomTextView mTvMark;
    private CustomTextView tvIntroduce;
    /**
     * Holds the item last passed to setData. While it is null, a tap still logs an event but
     * navigates nowhere.
     */
    private MHomeItemEntity homeItemEntity;
    /**
     * Chooses the analytics event for a tap. 1 and 2 each have their own ID, while 0 (the default)
     * and any other value fall through to P001_10.
     */
    private int type;

    public CVArticleItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CVArticleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CVArticleItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
            // With attachToRoot true, the layout's views sit directly under this FrameLayout, so
            // the findViewById calls below find them on this view.
            LayoutInflater.from(context).inflate(R.layout.home_article_item_view, this, true);
            // Gives the card full width and content height unless a parent later assigns other
            // params.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

            mHotGoodImage = (ImageView) findViewById(R.id.hot_goods_image);
            mHotGoodTitle = (CustomTextView) findViewById(R.id.hot_goods_title);
            mTvLike = (CustomTextView) findViewById(R.id.tv_heart_num);
            mTvPraise = (CustomTextView) findViewById(R.id.tv_praise_num);
            mTvMark = (CustomTextView) findViewById(R.id.tv_mark);
            tvIntroduce=(CustomTextView)findViewById(R.id.tv_introduce);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(type==1){
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P001_73);
                    }else if (type==2){
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P041_04);
                    }else {
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P001_10);
                    }
                    // The event is logged before this check, so a tap before setData is still
                    // counted.
                    if (homeItemEntity != null) {
                        SecondForwardHelper.forward(context, homeItemEntity.getForwardWeb(), homeItemEntity.getForwardUrl(), homeItemEntity.getShare());
                    }
                }
            });
    }


    public void setData(MHomeItemEntity homeItemEntity) {
        this.homeItemEntity = homeItemEntity;
        // The item must be non-null here, because it is dereferenced at once. A missing title
        // becomes empty text, which clears any earlier title.
        mHotGoodTitle.setCustomText(TextUtils.isEmpty(homeItemEntity.getTitle())?"":homeItemEntity.getTitle());
        HttpUtil.getImage(homeItemEntity.getImageUrl(), mHotGoodImage, 0);
        tvIntroduce.setCustomText(homeItemEntity.getIntroduction());
        // Each count is shown only when non-empty, with a leading space. For example, collect "12"
        // displays as " 12". Without behaviour data, both counts are hidden.
        if (homeItemEntity.getUserBehavior() != null) {
            if (!TextUtils.isEmpty(homeItemEntity.getUserBehavior().getCollect())) {
                mTvLike.setVisibility(View.VISIBLE);
                mTvLike.setText(TextUtils.concat(" ",homeItemEntity.getUserBehavior().getCollect()));
            } else {
                mTvLike.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(homeItemEntity.getUserBehavior().getLike())) {
                mTvPraise.setVisibility(View.VISIBLE);
                mTvPraise.setText(TextUtils.concat(" ",homeItemEntity.getUserBehavior().getLike()));
            } else {
                mTvPraise.setVisibility(View.GONE);
            }
        }else {
            mTvPraise.setVisibility(View.GONE);
            mTvLike.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(homeItemEntity.getCornerMark())) {
            // The badge background is rebuilt on every bind by Utils.getShapeDrawable, using 16 dp
            // converted to pixels and the green_mark colour.
            mTvMark.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(16.0F), ContextCompat.getColor(getContext(), R.color.green_mark)));
            mTvMark.setText(homeItemEntity.getCornerMark());
            mTvMark.setVisibility(View.VISIBLE);
        } else {
            mTvMark.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this, so a caller can create the view and set its type in one expression.
     */
    public CVArticleItemView setType(int type) {
        this.type = type;
        return this;
    }
}
