/*
 * Builds a ViewPager in code over the photos list from the intent. Each image loads into a new
 * ImageView when its page is created, and the view is removed when the pager drops the page.
 */
package com.seldafen.haitao.com3rd.photopicker;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.net.request.HttpUtil;

import java.util.ArrayList;

/**
 * Shows the images of "photos" full screen, one per page, starting at "current_item".
 */
public class PhotoPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing photos extra gives zero pages instead of failing.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are not reused: each call makes a fresh view and starts a new image load.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                HttpUtil.getImage(photos.get(position), imageView, 0);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the start page (default 0) applies to the real page count;
        // ViewPager clamps values that are out of range.
        pager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
        setContentView(pager);
    }
}
