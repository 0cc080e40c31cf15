package com.seldafen.haitao.act.web;

import android.view.View;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.haowuquanshu.search.fm.ForienWebFragment;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

/**
 * A foreign site's page (ForienWebFragment) under a title bar. Reads the extras ActManager puts in
 * (helpUrl, title, shareInfo, keyword, platformName, showBuy) and hands them to the fragment.
 * The title bar shares the given shareInfo, else the product of the page once it shows one.
 */
public class ActForienWebView extends BaseActivity<EmptyPresenter> {
    private ForienWebFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.act_forien_web_view;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleBar(getIntent().getStringExtra("title"), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null);
        final ShareModel shareInfo = (ShareModel) getIntent().getSerializableExtra("shareInfo");
        fragment = new ForienWebFragment();
        fragment.setArguments(getIntent().getExtras());
        if (shareInfo != null) {
            setShareModel(shareInfo);
        } else {
            final ImageView shareView = (ImageView) getShareView();
            shareView.setImageResource(R.drawable.frame_title_share);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.share();
                }
            });
            fragment.setIShareListener(new ForienWebFragment.IShareListener() {
                @Override
                public void showShare(boolean isShare) {
                    shareView.setVisibility(isShare ? View.VISIBLE : View.GONE);
                }
            });
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fm_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The page steps back through its history first.
        if (!fragment.onBack()) {
            ActManager.instance().popActivity();
        }
    }
}
