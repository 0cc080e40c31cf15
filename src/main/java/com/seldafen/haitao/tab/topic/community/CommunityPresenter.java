/*
 * Presenter for the community tab whose data request loads nothing and only clears its
 * first-dialog flag.
 */
package com.seldafen.haitao.tab.topic.community;

import com.seldafen.haitao.mvp.BasePresenter;

public class CommunityPresenter extends BasePresenter<CommunityContract.IView> implements CommunityContract.IPresenter {

	private boolean firstShowDialog = true;

	public CommunityPresenter() {
	}

	@Override
	public void requestData(boolean isRefresh) {
		firstShowDialog = false;
	}
}
