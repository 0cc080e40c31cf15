/*
 * List page of the worth tab, whose content follows values pushed from its parent fragment.
 * updateDidData reloads only when the did changes. updateData passes the id on and, on refresh,
 * takes the parent's did and current data.
 */
package com.seldafen.haitao.tab.worth2buy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.worth2buy.model.WorthBean;

public class WorthChildFragment extends BaseFragment<WorthPresenter> implements WorthContract.IView {
  private RecyclerView recyclerView;
  /**
   * The last did applied, kept so that repeat updates with the same value are skipped.
   */
  private String lastDid = null;

  public static WorthChildFragment create() {
    return new WorthChildFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_worth_recycler;
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    presenter.bindRecycler(recyclerView);
    initRefresh((CustomRefreshView) findViewById(R.id.refresh_layout), true, true);
  }

  @Override
  public void setTabData(WorthBean module) {
  }

  @Override
  public void updateFromActivity() {
    recyclerView.scrollToPosition(0);
    refreshView.autoRefresh();
  }

  public void updateDidData(String did) {
    // A fragment with no parent does not reload.
    if (null == getParentFragment()) {
      return;
    }
    if (TextUtils.equals(lastDid, did)) {
      return;
    }
    lastDid = did;
    presenter.setDid(did);
    recyclerView.scrollToPosition(0);
    refreshView.autoRefresh();
  }

  public void updateData(String id, boolean refresh) {
    final WorthFragment parent = (WorthFragment) getParentFragment();
    if (null == parent) {
      return;
    }
    // This receives lastDid before the refresh branch replaces it, so the presenter gets the
    // previous did.
    presenter.setId(id, lastDid);
    if (refresh) {
      lastDid = parent.getDid();
      // On refresh the presenter is seeded with the parent's current data instead of loading its
      // own.
      presenter.setNewData(parent.getCurrentData());
    }
  }
}
