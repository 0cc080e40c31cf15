/*
 * Shows a swipeable welcome pager of three full-screen images. On the last page a skip button and
 * a tap area go live, and tapping either clears the first-launch flag, opens gender selection and
 * pops this activity. initData looks up the views before addView runs, because addView ends in
 * initView, which puts listeners on those views. curIndex is shared with the page-change listener,
 * which compares it with each new position to pick the direction of a slide.
 */
package com.seldafen.haitao.act.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.gender.GenderSelectActivity;
import com.seldafen.haitao.act.welcome.adapter.WelcomePageAdapter;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ActWelcomePage extends BaseActivity<EmptyPresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.welcome_page;
    }

    private CustomButton btnSkip;
    private ViewPager vPager;
    /**
     * Pages in display order; the adapter gets this same list, so its size decides which position
     * counts as the last page.
     */
    private List<View> mViews = new ArrayList<>();
    /**
     * Position selected before the latest page change; starts at 0 to match the pager's first item
     * and is overwritten at the end of each onPageSelected.
     */
    private int curIndex = 0;
    private RelativeLayout mLayout;

    @Override
    protected void initData() {
        super.initData();
        initWindow();
        // These lookups must come before addView, since initView dereferences btnSkip and vPager
        // when it registers listeners.
        btnSkip = (CustomButton) findViewById(R.id.btn_skip);
        vPager = (ViewPager) findViewById(R.id.vPager);
        mLayout = (RelativeLayout) findViewById(R.id.layout_click);
        addView();
        WelcomePageAdapter adapter = new WelcomePageAdapter(mViews);
        vPager.setAdapter(adapter);
        vPager.setOffscreenPageLimit(0);
        vPager.setCurrentItem(curIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the page list and detaches the pager's children when the activity is torn down.
        if (mViews != null) {
            mViews.clear();
        }
        if (vPager != null) {
            vPager.removeAllViews();
        }
    }

    private void addView() {
        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(R.mipmap.loading1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.mipmap.loading2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.mipmap.loading3);

        ImageView imageView4 = new ImageView(this);
        imageView4.setImageResource(R.mipmap.loading4);

        LottieAnimationView lottie5 = new LottieAnimationView(this);
        lottie5.setAnimation("data.json");

        // Only these three views are added, so the pager has positions 0 to 2.
        mViews.add(imageView2);
        mViews.add(imageView3);
        mViews.add(imageView4);
        initView();
    }

    private void initView() {
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first-join flag is cleared before navigating, so it is saved even though
                // this screen is then popped.
                new PreferencesService(view.getContext()).setFristJoin(false);
                ActManager.instance().forwardActivity(view.getContext(), GenderSelectActivity.class);
                ActManager.instance().popActivity();
            }
        };
        btnSkip.setOnClickListener(onclick);
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 is last: the button appears and layout_click gets
                // the same handler. The layout listener is not removed on leaving the last page;
                // only the button is hidden again.
                if (position == mViews.size() - 1) {
                    btnSkip.setVisibility(View.VISIBLE);
                    mLayout.setOnClickListener(onclick);
                } else {
                    btnSkip.setVisibility(View.GONE);
                }

                int fromX;
                // Slide start is one step on the side the user came from: going from page 0 to 1
                // gives fromX 0, going back from 2 to 1 gives fromX 2.
                if (curIndex > position) {
                    fromX = position + 1;
                } else {
                    fromX = position - 1;
                }
                TranslateAnimation translateAnimation = new TranslateAnimation(fromX, position, 0f, 0f);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(300L);
                // Updated last so the comparison above still sees the previous page.
                curIndex = position;
            }
        });
    }

}
