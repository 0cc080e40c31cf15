/*
 * Inflates cv_brands_intro into itself as a vertical LinearLayout and fills name, description and
 * logo from a BrandBean. A null brand leaves the previous content in place.
 */
package com.seldafen.haitao.tab.discovery.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.list.model.DiscoveryBean;

/**
 * The brand intro above the discovery list: logo, name and description.
 */
public class CVBrandsIntro extends LinearLayout {

    public CVBrandsIntro(Context context) {
        // Used when built from code; delegates with no attributes.
        this(context, null);
    }

    public CVBrandsIntro(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cv_brands_intro, this, true);
    }

    public void setData(DiscoveryBean.BrandBean brand) {
        if (brand == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(brand.getName());
        ((TextView) findViewById(R.id.tv_descr)).setText(brand.getDescr());
        HttpUtil.getImage(brand.getLogo(), (ImageView) findViewById(R.id.iv_logo), 0);
    }
}
