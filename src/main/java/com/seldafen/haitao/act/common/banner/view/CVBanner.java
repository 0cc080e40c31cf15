package com.seldafen.haitao.act.common.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.act.common.model.MBannerEntity;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures that the user pages through, one picture a page.
 */
public class CVBanner extends ViewPager {
    private final List<MBannerEntity> banners = new ArrayList<>();

    public CVBanner(Context context) {
        super(context);
    }

    public CVBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the pictures of the list, scaled by scaleType, from the first page.
     */
    public void setData(List<MBannerEntity> list, final ImageView.ScaleType scaleType) {
        banners.clear();
        banners.addAll(list);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(scaleType);
                HttpUtil.getImage(banners.get(position).getImgUrl(), image, 0);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Lets go of the pictures when the screen closes.
     */
    public void destroy() {
        banners.clear();
        setAdapter(null);
    }
}
