/*
 * A ViewPager that shows banner images, one ImageView per page, built by the adapter that setData
 * installs. setData copies the entries into the view's own list, and the adapter, the click
 * handler and destroy all read that list. A tap either closes the hosting activity or opens every
 * banner image full screen, depending on the tapped entry's flags.
 */
package com.seldafen.haitao.act.common.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.act.common.model.MBannerEntity;
import com.seldafen.haitao.act.product.ActBigBanner;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures that the user pages through, one picture a page. Tapping a product picture
 * opens all pictures full screen (ActBigBanner, extra "list"); tapping a full-screen one closes it.
 */
public class CVBanner extends ViewPager {
    /**
     * The view's own copy of the entries. Pages and the full-screen url list are read from it and
     * never from the caller's list.
     */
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
        // Clearing before addAll means repeated calls replace the pages instead of adding to them.
        // The list must not be null, or addAll throws.
        banners.clear();
        banners.addAll(list);
        // A new adapter on each call makes the pager rebuild its pages from the new list.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key only when it is that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(scaleType);
                HttpUtil.getImage(banners.get(position).getImgUrl(), image, 0);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed when the page is built and is read against the list as
                        // it stands at tap time.
                        onPictureClick(v.getContext(), banners.get(position));
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
    }

    private void onPictureClick(Context context, MBannerEntity entity) {
        // The finish flag wins over the product flag. Finishing needs an Activity context; with
        // any other context, the product flag is checked instead. An entry with neither flag does
        // nothing on tap.
        if (entity.isFinish() && context instanceof Activity) {
            ((Activity) context).finish();
        } else if (entity.isProduct()) {
            // Collects the urls of all banners in list order, not only the tapped one. For
            // example, three banners give an array of three urls.
            String[] urls = new String[banners.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = banners.get(i).getImgUrl();
            }
            context.startActivity(new Intent(context, ActBigBanner.class).putExtra("list", urls));
        }
    }

    /**
     * Lets go of the pictures when the screen closes.
     */
    public void destroy() {
        // Clearing the list first makes getCount 0 for any adapter still attached while it is
        // being removed.
        banners.clear();
        setAdapter(null);
    }
}
