/*
 * Shows one topic's details as a tab strip over a swipeable pager of post lists, driven by
 * TopicDetailPresenter. initData wires the pager, the tabs and pull-to-refresh to the presenter
 * and asks for the first page. The presenter answers through refreshData, addData and
 * getEmptyView. The title view carries the topic id in its tag. Once a logged-in user passes the
 * ClosureHelper check, onClosureSuccess reads that tag and forwards onward.
 */
package com.seldafen.haitao.tab.topic.topic;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.me.model.ClosureEntity;
import com.seldafen.haitao.tab.me.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.bean.TopicDetailsModule;
import com.seldafen.haitao.util.Utils;

public class TopicDetailActivity extends BaseActivity<TopicDetailPresenter> implements ClosureHelper.ClosureListener {

    private TabLayout tabLayout;
    private SlideViewPager viewPager;
    private TextView tvTitle;
    ClosureHelper closureHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        initStatusBar();
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
        findViewById(R.id.fl).setBackground(AppConfig.getRoundShape(3.0F, 0xFFFF7171));
        Intent intent = getIntent();
        // The presenter must hold the forward name and param before the first requestData below,
        // because every request URL and query is built from them.
        presenter.setParam(intent.getStringExtra("web"), intent.getStringExtra("param"));
        viewPager = (SlideViewPager) findViewById(R.id.view_pager);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The tv_go buttons inside empty views are registered separately in getEmptyView, but they
        // share this onClick.
        setClickListenerByIds(R.id.title_btn_left, R.id.fl);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clears the no-more-data state left by the previous tab. It then fetches only for
                // tabs never loaded, so returning to a loaded tab keeps its list without a new
                // request.
                refreshLayout.setNoMoreData(false);
                if (presenter.isTabFirstLoadData(position)) {
                    presenter.requestData(false);
                }
            }
        });
        presenter.requestData(true);
		// The helper is created only after the first request is sent, and the action-button branch
		// of onClick relies on it already existing.
		closureHelper = new ClosureHelper(this, 1);
		closureHelper.setClosureListener(this);
    }

	@Override
	public void onClosureSuccess(ClosureEntity closureEntity) {
		// Reached after requestClosureInfo succeeds. It sends the title text and the topic id that
		// setDataTitle stored as the tag; if no title was ever set, that tag is null.
		MHomeForwardEntity forward = new MHomeForwardEntity();
		forward.setTitle(tvTitle.getText().toString());
		JSONObject param = new JSONObject();
		param.put("topicId", tvTitle.getTag());
		forward.setParam(param);
		SecondForwardHelper.forward(this, "80001", forward, null);
	}

	@Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_btn_left) {
            ActManager.instance().popActivity();
        } else if (id == R.id.fl || id == R.id.tv_go) {
            if (!AppGlobal.getInstance().isLogin()) {
                Intent intent = new Intent(this, Utils.isPswLogin(this) ? ActLogin.class : ActMobileLogin.class);
                startActivity(intent);
            } else {
				closureHelper.requestClosureInfo();
            }

        }
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void setDataTitle(TopicDetailsModule module) {
        // Title, introduction and id tag are updated only when the response has a title; otherwise
        // the header keeps its previous content.
        if (module.getTitle() != null) {
            ((TextView) findViewById(R.id.tv_introduce)).setText(module.getIntroduction());
            tvTitle.setText(module.getTitle());
            tvTitle.setTag(module.getId());
        }
    }

    public void refreshData(int index, TopicDetailsModule module) {
        setDataTitle(module);
        // The index is selected after binding so that it refers to the pages of the newly built
        // adapter.
        presenter.bindPager(viewPager, module.getData());
        viewPager.setCurrentItem(index);
    }

    public void addData(int index, TopicDetailsModule module) {
        // Pages that arrive before any pager is bound, or without items, are dropped.
        if (null != presenter.pagerAdapter && null != module.getData()) {
            presenter.pagerAdapter.getItemAdapter(index).addData(module.getData());
        }
    }

    /**
     * The presenter inflates this once per tab while rebuilding tabs. Index 1 invites the user to
     * be the first poster, and every other index shows the no-popular-posts text. The tv_go button
     * runs through onClick into the same login or ClosureHelper path as the header action.
     */
    public View getEmptyView(int index) {
        View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.empty_view, viewPager, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView go = (TextView) view.findViewById(R.id.tv_go);
        iv.setImageResource(R.drawable.fatie);
        if (index == 1) {
            title.setText("成为第一个发贴的小可爱吧！");
        } else {
            title.setText("暂无热门帖子，期待你的分享哦！");
        }
        go.setText("去发贴");
        setClickListeners(go);
        return view;
    }

}
