/*
 * A closable home-screen advertisement banner built from an inflated layout. setData takes the
 * first item of a list, loads its image with Glide, scales the image view to the screen width
 * while keeping the picture's proportions, and decides whether the close button and the banner are
 * shown. Tapping the image logs an event and forwards to the item's target. Tapping close hides
 * the banner and saves a flag with the model id in shared preferences, which later setData calls
 * check so the banner stays hidden for that same id.
 */
package com.seldafen.haitao.tab.home.view.advertisement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.List;

public class CVAdImageView extends FrameLayout {

    private ImageView imageView;
    private ImageView ivClose;
    private RelativeLayout rlAd;
    /**
     * Both entities are filled by setData; the image tap forwards only once mHomeItemEntity is
     * set, and the close handler reads the id of mHomeModelEntity.
     */
    private MHomeModelEntity mHomeModelEntity;
    private MHomeItemEntity mHomeItemEntity;

    public CVAdImageView(Context context) {
        super(context);
        init(context);
    }

    public CVAdImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CVAdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {

        LayoutInflater.from(context).inflate(R.layout.home_ad_layout, this, true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        imageView = (ImageView) findViewById(R.id.iv_ad);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlAd = (RelativeLayout) findViewById(R.id.rl_ad);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P001_39);
                if (mHomeItemEntity != null) {
                    SecondForwardHelper.forward(context, mHomeItemEntity.getForwardWeb(), mHomeItemEntity.getForwardUrl(), mHomeItemEntity.getShare());
                }
            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAd.setVisibility(View.GONE);
                SharedPrefsUtil.putValue("showAd", 1);
                // Only one dismissed id is remembered: closing another banner overwrites this
                // value, so the earlier banner shows again on its next setData.
                SharedPrefsUtil.putValue("id", mHomeModelEntity.getId());
            }
        });
    }

    public void setData(boolean isShowMargin, String margin, List<MHomeItemEntity> list, MHomeModelEntity homeModelEntity) {

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (isShowMargin) {
            if (!TextUtils.isEmpty(margin)) {
                // The margin string is parsed as an integer number of pixels, so a non-numeric
                // value throws NumberFormatException; an empty or null string falls back to 10.
                layoutParams.setMargins(0, 0, 0, Integer.parseInt(margin));
            } else {
                layoutParams.setMargins(0, 0, 0, 10);
            }
        }
        mHomeModelEntity = homeModelEntity;
        setLayoutParams(layoutParams);

        // With a null or empty list the item from any earlier call is kept, so the visibility
        // checks below still use it.
        if (list != null && list.size() != 0) {
            mHomeItemEntity = list.get(0);

            Glide.with(getContext()).load(mHomeItemEntity.getImageUrl()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = AppConfig.getWidth();

                    // Example: a 750 by 300 image on a screen width of 1080 gives 1080 * 300 / 750
                    // = 432, so the view keeps the picture's aspect ratio.
                    double height = 1.0 * params.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    params.height = (int) height;

                    imageView.setImageDrawable(resource);
                    // Animated GIFs are started explicitly after being set on the view, since they
                    // go through a custom target here.
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).start();
                    }
                }
            });
        }

        // No item has been set yet, so there is nothing to decide visibility from
        if (mHomeItemEntity == null) {
            return;
        }

        if (mHomeItemEntity.isCloseable()) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }

        if (mHomeItemEntity.isCloseable()) {
            // The banner stays hidden only when the saved flag is 1 and the saved id equals this
            // model's id; a non-closable item is shown whatever was saved.
            if (1 == SharedPrefsUtil.getValue("showAd", 0) && SharedPrefsUtil.getValue("id", 0) == homeModelEntity.getId()) {
                rlAd.setVisibility(View.GONE);
            }else {
                rlAd.setVisibility(View.VISIBLE);
            }
        }else{
            rlAd.setVisibility(View.VISIBLE);
        }
    }
}
