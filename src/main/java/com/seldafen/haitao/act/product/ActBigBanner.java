/*
 * Shows a full-screen image banner built from the "list" string array in the launching Intent.
 * Each URL becomes one banner entry marked finished and shown fit-centred. The banner is hidden
 * when the array is empty and released when the activity is destroyed.
 */
package com.seldafen.haitao.act.product;

import android.view.View;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.banner.view.CVBanner;
import com.seldafen.haitao.act.common.model.MBannerEntity;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ActBigBanner extends BaseActivity<EmptyPresenter> {
	private CVBanner mCvBanner;

	@Override
	protected int getLayoutId() {
		return R.layout.act_big_banner;
	}

	@Override
	protected void initData() {
		super.initData();
		List<MBannerEntity> list = new ArrayList<>();
		for (String s : getIntent().getStringArrayExtra("list")) {
			MBannerEntity entity = new MBannerEntity();
			entity.setImgUrl(s);
			entity.setFinish(true);
			list.add(entity);
		}
		mCvBanner = findViewById(R.id.cv_banner);
		// An empty array gives an empty list, so the banner is hidden rather than given no pages.
		if (list.isEmpty()) {
			mCvBanner.setVisibility(View.GONE);
		} else {
			mCvBanner.setData(list, ImageView.ScaleType.FIT_CENTER);
			mCvBanner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		mCvBanner.destroy();
		super.onDestroy();
	}
}
