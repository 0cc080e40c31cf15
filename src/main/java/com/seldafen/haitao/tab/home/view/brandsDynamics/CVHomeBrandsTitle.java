/*
 * A home-screen section title with an icon, name and subtitle taken from the first item of a
 * module, plus a click on the whole view that forwards to the module's more target. setData stores
 * that target as the view's tag, and the click handler reads it back from the tag.
 */
package com.seldafen.haitao.tab.home.view.brandsDynamics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.List;

public class CVHomeBrandsTitle extends FrameLayout {
    ImageView icon;
    CustomTextView brandName;

    CustomTextView moreButton;

    TextView subTitle;

    public CVHomeBrandsTitle(Context context) {
        this(context, null);
    }

    public CVHomeBrandsTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_brands_title_view, this, true);
        brandName = (CustomTextView) findViewById(R.id.tv_brand_name);
        moreButton = (CustomTextView) findViewById(R.id.tv_more);
        icon = (ImageView) findViewById(R.id.iv_icon);
        subTitle = (TextView) findViewById(R.id.tv_sub_title);
        // The click is ignored when the tag is missing, marked defaultInit, or has no forward URL;
        // the event is logged only for clicks that go on to forward.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                MMoreEntity more = (MMoreEntity) v.getTag();
                if (more == null) {
                    return;
                }
                if (more.defaultInit) {
                    return;
                }
                if (more.getForwardUrl() == null) {
                    return;
                }
                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P001_28);
                SecondForwardHelper.forward(v.getContext(), more.getForwardWeb(), more.getForwardUrl(), more.getShare());

            }
        });
    }

    public void setData(MHomeModelEntity entity) {
        List<MHomeItemEntity> data = entity.getData();
        // An empty item list returns before anything is set, so the icon, texts and tag from an
        // earlier call remain.
        if (data.isEmpty()) {
            return;
        }
        MHomeItemEntity item = data.get(0);
        MMoreEntity more = entity.getMore();

        HttpUtil.getImage(item.getImageUrl(), icon, 0);
        brandName.setCustomText(item.getTitle());
        subTitle.setText(item.getSubtitle());
        // If getMore returns null, the tag is null and clicks on this view are ignored.
        setTag(more);
    }
}
