/*
 * Binds one product card onto an inflated layout, from either a home feed item or a collection
 * entry. The card holds an image, title, current price, struck-through reserved price, promotion
 * text, platform logo and platform name. initViews looks up the child views once, and setData or
 * setCollectionData then fills them, hiding each view whose value is empty. Both bind methods set
 * a new click listener on the inner layout. It logs an event chosen by the hosting activity's
 * class, then passes the entity's forward targets to SecondForwardHelper.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.haowuquanshu.search.ActHaiTaoSearch;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MPromotionEntity;
import com.seldafen.haitao.util.UMengEventIDs;

public class CVDisProductView extends LinearLayout {
    private LinearLayout mLayout;
    private ImageView mImgView,mIvLogo;
    /**
     * tvLose is only shown or hidden by setCollectionData; setData leaves its visibility as it is.
     */
    private TextView mTvName, mTvNowPrice, mTvOriginal,tvLose;
    private CustomTextView mTvDiscount, mTvPlatformName;

    public CVDisProductView(Context context) {
        super(context);
        initViews(context);
    }

    public CVDisProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Runs from both constructors before any bind call, since both bind methods use the fields it
     * assigns; inflating with attachToRoot true adds the layout under this view.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.newdiscovery_product, this, true);
        mLayout = (LinearLayout) findViewById(R.id.layout);
        mImgView = (ImageView) findViewById(R.id.img_product);
        mTvName = (TextView) findViewById(R.id.tv_product_name);
        tvLose = (TextView) findViewById(R.id.tv_lose);
        mTvNowPrice = (TextView) findViewById(R.id.tv_product_now_price);
        mTvOriginal = (TextView) findViewById(R.id.tv_product_original_price);
        mTvDiscount = (CustomTextView) findViewById(R.id.tv_discount);
        mIvLogo= (ImageView) findViewById(R.id.iv_platform_logo);
        mTvPlatformName= (CustomTextView) findViewById(R.id.tv_platform_name);
        // The background is set once here, not per bind, so it holds for every later bind.
        tvLose.setBackground(AppConfig.getCircleShape(0x50000000));
    }

    public void setData(final MHomeItemEntity entity) {
        HttpUtil.getImage(entity.getImageUrl(), mImgView, 0);
        if (!TextUtils.isEmpty(entity.getTitle())) {
            mTvName.setText(entity.getTitle());
            mTvName.setVisibility(VISIBLE);
        } else
            mTvName.setVisibility(GONE);

        if (!TextUtils.isEmpty(entity.getRmbPrice())) {
            // TextUtils.concat joins the parts as a CharSequence, so price "99" is shown as "¥99".
            mTvNowPrice.setText(TextUtils.concat("¥", entity.getRmbPrice()));
            mTvNowPrice.setVisibility(VISIBLE);
        } else
            mTvNowPrice.setVisibility(GONE);


        if (!TextUtils.isEmpty(entity.getReservedTitle())){
            // Equal prices show nothing crossed out: with price "99" and reserved "99" the view is
            // hidden, while reserved "129" shows "¥129" struck through. TextUtils.equals also
            // accepts a null current price.
            if(TextUtils.equals(entity.getRmbPrice(),entity.getReservedTitle())){
                mTvOriginal.setVisibility(GONE);
            }else {
                mTvOriginal.setText(TextUtils.concat("¥", entity.getReservedTitle()));
                // OR-ing keeps the paint's other flags; the strike flag is added on each bind and
                // never cleared.
                mTvOriginal.getPaint().setFlags(mTvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvOriginal.setVisibility(VISIBLE);
            }

        } else
            mTvOriginal.setVisibility(GONE);

        MPromotionEntity promotionEntity = entity.getPromotion();
        // A promotion marked defaultInit stays hidden even when it has a title.
        if (!promotionEntity.defaultInit && !TextUtils.isEmpty(promotionEntity.getTitle())){
            mTvDiscount.setText(promotionEntity.getTitle());
            mTvDiscount.setVisibility(VISIBLE);
        } else
            mTvDiscount.setVisibility(GONE);

        if (!TextUtils.isEmpty(entity.getPlatformLogo())){
            HttpUtil.getImage(entity.getPlatformLogo(), mIvLogo, 0);
            mIvLogo.setVisibility(VISIBLE);
        } else
            mIvLogo.setVisibility(GONE);
        if (!TextUtils.isEmpty(entity.getPlatformName())){
            mTvPlatformName.setText(entity.getPlatformName());
            mTvPlatformName.setVisibility(VISIBLE);
        } else
            mTvPlatformName.setVisibility(GONE);
        // Each bind replaces the previous listener, so a click always uses the entity from the
        // latest bind.
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // getClass() is compared exactly, so only a context whose class is one of these
                // three activities logs an event; any other context, including a subclass or
                // wrapper, skips logging but still forwards.
                if (v.getContext().getClass() == ActMainMenu.class){
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P031_02);
                }else if (v.getContext().getClass() == ActAllSearch.class){
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P034_03);
                }else if (v.getContext().getClass() == ActHaiTaoSearch.class){
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P036_01);
                }

                /*二级跳转*/
                SecondForwardHelper.forward(
                        v.getContext(),
                        entity.getForwardWeb(),//url
                        entity.getForwardUrl(),//native
                        entity.getShare());//share
            }


        });

    }

    public void setCollectionData(final CollectionListEntity.DataBean entity) {
        HttpUtil.getImage(entity.getImageUrl(), mImgView, 0);
        if (!TextUtils.isEmpty(entity.getTitle())) {
            mTvName.setText(entity.getTitle());
            mTvName.setVisibility(VISIBLE);
        } else
            mTvName.setVisibility(GONE);

        if (!TextUtils.isEmpty(entity.getRmbPrice())) {
            mTvNowPrice.setText(TextUtils.concat("¥", entity.getRmbPrice()));
            mTvNowPrice.setVisibility(VISIBLE);
        } else
            mTvNowPrice.setVisibility(GONE);


        if (!TextUtils.isEmpty(entity.getReservedTitle())){
            if(TextUtils.equals(entity.getRmbPrice(),entity.getReservedTitle())){
                mTvOriginal.setVisibility(GONE);
            }else {
                mTvOriginal.setText(TextUtils.concat("¥", entity.getReservedTitle()));
                mTvOriginal.getPaint().setFlags(mTvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvOriginal.setVisibility(VISIBLE);
            }
        } else
            mTvOriginal.setVisibility(GONE);

        // Here the promotion is a plain string rather than an entity, so there is no defaultInit
        // check.
        if (!TextUtils.isEmpty(entity.getPromotion())) {
            mTvDiscount.setText(entity.getPromotion());
            mTvDiscount.setVisibility(VISIBLE);
        } else
            mTvDiscount.setVisibility(GONE);

        if (!TextUtils.isEmpty(entity.getPlatformLogo())){
            HttpUtil.getImage(entity.getPlatformLogo(), mIvLogo, 0);
            mIvLogo.setVisibility(VISIBLE);
        } else
            mIvLogo.setVisibility(GONE);
        if (!TextUtils.isEmpty(entity.getPlatformName())){
            mTvPlatformName.setText(entity.getPlatformName());
            mTvPlatformName.setVisibility(VISIBLE);
        } else
            mTvPlatformName.setVisibility(GONE);
        if (!TextUtils.isEmpty(entity.getStatus())){
            // Only status "0" shows the overlay; any other status, or none, hides it.
            if (TextUtils.equals(entity.getStatus(), "0")){
                tvLose.setVisibility(VISIBLE);
            } else {
                tvLose.setVisibility(GONE);
            }
        } else
            tvLose.setVisibility(GONE);
        // Same tracking and forwarding as in setData, but with the collection entry's forward
        // targets.
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext().getClass() == ActMainMenu.class){
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P031_02);
                }else if (v.getContext().getClass() == ActAllSearch.class){
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P034_03);
                }else if (v.getContext().getClass() == ActHaiTaoSearch.class){
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P036_01);
                }

                /*二级跳转*/
                SecondForwardHelper.forward(
                        v.getContext(),
                        entity.getForwardWeb(),//url
                        entity.getForwardUrl(),//native
                        entity.getShare());//share
            }


        });

    }
}
