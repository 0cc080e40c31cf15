/*
 * Defines the two sides of the gift-replacement screen: the presenter loads and submits gifts, and
 * the view reports refresh results and a completed change.
 */
package com.seldafen.haitao.act.order;

import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.Presenter;

public interface GiftSelectContract {

	interface IView extends BaseView{

		void changed();

		void updateRefresh(boolean success);
	}

	interface IPresenter extends Presenter<IView>{

		void bindRecycler(RecyclerView recycler);

		void setParam(String orderKey, String uuid);

		void submitGift();

		void loadGiftList();
	}

}
