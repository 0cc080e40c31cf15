/*
 * Custom vertical LinearLayout that shows a brand image, name and description taken from the
 * product detail response in ProductDataHelper. The constructors inflate the layout and wire a tap
 * on the brands row. updateData fills the three views and must run once ProductDataHelper holds a
 * response, otherwise it does nothing. Tapping the row opens ActDiscoveryList for that brand.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.image.CVCirclePictureView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.list.ActDiscoveryList;

public class CVBrandsInfo extends LinearLayout {
    private CVCirclePictureView ivBrandsImage;
    private CustomTextView tvBrandsName;
    private CustomTextView tvBrandsContent;

    public CVBrandsInfo(Context context) {
        super(context);
        initViews(context);
    }

    public CVBrandsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * context is final because the click listener below captures it to build and start the Intent.
     */
    private void initViews(final Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(AppConfig.dp2px(10.0F), 0, AppConfig.dp2px(10.0F), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.product_brands_view, this, true);
        ivBrandsImage = (CVCirclePictureView) findViewById(R.id.iv_brands_image);
        tvBrandsName = (CustomTextView) findViewById(R.id.tv_brands_name);
        tvBrandsContent = (CustomTextView) findViewById(R.id.tv_brands_content);
        LinearLayout layoutBrands = (LinearLayout) findViewById(R.id.layout_brands);
        layoutBrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The response is read at tap time, so the brand opened is whichever one
                // ProductDataHelper holds then, which may differ from the one the last updateData
                // displayed.
                MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
                if (productDetailResp == null) {
                    return;
                }
                //去精选列表页面
                Intent intent = new Intent(context, ActDiscoveryList.class);
                // ActDiscoveryList receives the brand id under the key brandId and the brand name
                // under title, with no checks on either value.
                intent.putExtra("brandId", productDetailResp.getBrandId());
                intent.putExtra("title", productDetailResp.getBrandName());
                // The activity is started through ActManager.forwardActivity, using the context
                // this view was built with.
                ActManager.instance().forwardActivity(context, intent);
            }
        });
    }

    public void updateData() {
        MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        if (productDetailResp == null) {
            return;
        }
        // Each call overwrites the image and both texts set by the previous updateData; the two
        // texts go through setCustomText.
        HttpUtil.getImage(productDetailResp.getBrandImage(), ivBrandsImage, 0);
        tvBrandsName.setCustomText(productDetailResp.getBrandName());
        tvBrandsContent.setCustomText(productDetailResp.getBrandDesc());
    }

}
