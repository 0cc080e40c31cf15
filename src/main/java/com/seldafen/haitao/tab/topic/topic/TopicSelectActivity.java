/*
 * Screen where the user searches topics by keyword, picks one and returns its id and title to the
 * caller. initData wires the views to the presenter and starts a first load at once. Each editor
 * action reloads from page 1 with the trimmed keyword.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.tab.topic.bean.TopicModule;
import com.seldafen.haitao.util.Utils;

public class TopicSelectActivity extends BaseActivity<TopicSelectPresenter>
        implements TopicSelectContract.IView {
  private EditText edit;

  @Override
  protected void initData() {
    initViews();
    edit = (EditText) findViewById(R.id.edit);
    edit.setBackground(AppConfig.getRoundShape(16.0F, 0xFFE7E7E7));
    presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
    refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
    // The first load starts as soon as the listeners are attached.
    refreshLayout.autoRefresh();
    setClickListenerByIds(new int[]{R.id.title_left});
    edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Utils.hideSoftInput(v);
        refreshLayout.autoRefresh();
        return true;
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.title_left) {
      ActManager.instance().popActivity();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_topic_select;
  }

  @Override
  public String getKeyword() {
    // The text is trimmed, so a keyword of only spaces goes out as empty.
    return edit.getText().toString().trim();
  }

  @Override
  public void finishPage(TopicModule module) {
    // The caller gets the chosen topic in the extras "id" and "title", with RESULT_OK.
    setResult(RESULT_OK, new Intent().putExtra("id", module.getId())
            .putExtra("title", module.getTitle()));
    finish();
  }

  @Override
  public void finish() {
    // Focus is cleared and the keyboard hidden before closing, on every path through finish,
    // finishPage included.
    edit.clearFocus();
    Utils.hideSoftInput(edit);
    super.finish();
  }
}
