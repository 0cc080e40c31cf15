/*
 * Shows a user's post page: a header with title, subtitle, icon and approval badge sits above tabs
 * of post lists inside a pull-to-refresh layout. The fragment wires views and listeners, then
 * MyPresenter loads data by reading getCurrentIndex and calling back into refreshData, addData and
 * getEmptyView. When login is required and the user is signed out, an overlay prompts login. A
 * LoginStateBean event marks the page so that onResume reloads it once the user is logged in.
 * update, called by the hosting community page, expands the header, scrolls the current list to
 * its top and refreshes.
 */
package com.seldafen.haitao.tab.topic.my;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.user.login.helper.LoginStateBean;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.SlideViewPager;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.me.model.ClosureEntity;
import com.seldafen.haitao.tab.me.model.ClosureHelper;
import com.seldafen.haitao.tab.topic.PostPagerAdapter;
import com.seldafen.haitao.tab.topic.bean.CommunityInfoModule;
import com.seldafen.haitao.tab.topic.community.FromActUpdate;
import com.seldafen.haitao.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The user's own posts page.
 */
public class MyFragment extends BaseFragment<MyPresenter> implements ClosureHelper.ClosureListener, FromActUpdate {

	/**
	 * When true, signed-out users see the login prompt over the content; setData can turn this
	 * off.
	 */
	private boolean needLogin = true;
	private AppBarLayout appBar;
	private View emptyView;
	private SlideViewPager viewPager;
	/**
	 * Set when the login state changed, so the page reloads on resume.
	 */
	private boolean loginStatusChanged;
	/**
	 * Forward target and parameter given by setData and handed to the presenter in onViewReady.
	 */
	private String forwardWeb;
	private String forwardParam;
	ClosureHelper closureHelper;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my;
	}

	@Override
	protected void onViewReady() {
		initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_THREE_POINT);
		closureHelper = new ClosureHelper(getContext(), 1);
		closureHelper.setClosureListener(this);
		// setData has to run before the view is ready, otherwise the presenter receives null
		// values here.
		presenter.setParam(forwardWeb, forwardParam);
		refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
		refreshView.setOnRefreshListener(presenter.getRefreshListener());
		refreshView.setOnLoadMoreListener(presenter.getLoadMoreListener());
		appBar = (AppBarLayout) findViewById(R.id.app_bar);
		viewPager = (SlideViewPager) findViewById(R.id.view_pager);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		// Switching tabs clears the no-more-data state of the shared refresh view, and requests
		// data only for a tab that has not loaded yet. The presenter reads the new current index
		// itself.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshView.setNoMoreData(false);
				if (presenter.isTabFirstLoadData(position)) {
					presenter.requestData(false);
				}

			}
		});
		emptyView = findViewById(R.id.ll_empty);
		// The prompt appears only when login is required and no user is signed in.
		if (needLogin) {
			if (AppGlobal.getInstance().isLogin()) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			emptyView.setVisibility(View.GONE);
		}
		// Registered here and unregistered in onDestroyView, so login events arrive only while the
		// view exists.
		EventBus.getDefault().register(this);
		setClickListenerByIds(new int[]{R.id.tv_go, R.id.ll_empty});
		// The initial load is made as a refresh, which asks the server for the header and tabs.
		presenter.requestData(true);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Subscribe
	public void handleMsg(LoginStateBean bean) {
		loginStatusChanged = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (emptyView != null) {
			// Recomputed on every resume because the login may have happened on another screen.
			emptyView.setVisibility(AppGlobal.getInstance().isLogin() || !needLogin ? View.GONE : View.VISIBLE);
		}
		// Reloads once per login change, and only when the page is gated by login and the user is
		// now logged in. While the user stays signed out, the flag stays set.
		if (loginStatusChanged && AppGlobal.getInstance().isLogin() && needLogin) {
			refreshView.autoRefresh();
			loginStatusChanged = false;
		}
	}

	/**
	 * Sets whether login is required and the forward parameters.
	 *
	 * @param needLogin
	 */
	public Fragment setData(boolean needLogin, String web, String param) {
		// Returns this so the call can be chained when the fragment is created.
		this.needLogin = needLogin;
		forwardWeb = web;
		forwardParam = param;
		return this;
	}

	public int getCurrentIndex() {
		// The presenter reads this to decide which tab a request belongs to.
		return viewPager.getCurrentItem();
	}

	/**
	 * Fills the header with the title data.
	 *
	 * @param communityInfoModule data entity
	 */
	public void setDataTitle(CommunityInfoModule communityInfoModule) {
		// An empty text field leaves the layout's existing text or image untouched.
		if (!TextUtils.isEmpty(communityInfoModule.getTitle())) {
			((TextView) findViewById(R.id.tv_name)).setText(communityInfoModule.getTitle());
		}
		if (!TextUtils.isEmpty(communityInfoModule.getSubTitle())) {
			((TextView) findViewById(R.id.tv_praise)).setText(communityInfoModule.getSubTitle());
		}
		if (!TextUtils.isEmpty(communityInfoModule.getImage())) {
			HttpUtil.getImage(communityInfoModule.getImage(), findViewById(R.id.iv_icon), 0);
		}
		Boolean approved = communityInfoModule.getApproved();
		// The badge shows when the page is approved. The text under it appears only when the
		// approve subtitle is present, and it joins title and subtitle on two lines.
		if (approved) {
			findViewById(R.id.iv_sign).setVisibility(View.VISIBLE);
			if (!Utils.isNull(communityInfoModule.getApproveSubtitle())) {
				findViewById(R.id.tv_sign).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_sign)).setText(Utils.getString(communityInfoModule.getApproveTitle()) + "\n" + Utils.getString(communityInfoModule.getApproveSubtitle()));
			} else {
				findViewById(R.id.tv_sign).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.iv_sign).setVisibility(View.GONE);
			findViewById(R.id.tv_sign).setVisibility(View.GONE);
		}

	}

	/**
	 * Refreshes the data.
	 *
	 * @param indexItem item to select
	 * @param module    data entity
	 */
	public void refreshData(int indexItem, CommunityInfoModule module) {
		setDataTitle(module);
		// The pager is rebound only when the response carries tab definitions, and the posts from
		// getData fill the initial list.
		if (module.getContents() != null) {
			presenter.bindPager(viewPager, module.getData());
			viewPager.setCurrentItem(indexItem);
		}
	}

	/**
	 * Appends loaded-more data.
	 *
	 * @param indexItem
	 * @param module
	 */
	public void addData(int indexItem, CommunityInfoModule module) {
		// Ignored until refreshData has bound the pager for the first time, and without items.
		if (presenter.pagerAdapter != null && module.getData() != null) {
			presenter.pagerAdapter.getItemAdapter(indexItem).addData(module.getData());
		}
	}

	/**
	 * Builds the empty view for a tab.
	 *
	 * @param indexItem
	 * @return
	 */
	public View getEmptyView(boolean isOwnPage, int indexItem) {
		// Inflated against the pager for its layout params but not attached; the presenter stores
		// one such view per tab.
		View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.empty_view, viewPager, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvGo = (TextView) view.findViewById(R.id.tv_go);
		imageView.setImageResource(R.drawable.fatie);
		// Tab 1 gets its own message and no button. Other tabs show a post button only on the
		// user's own page.
		if (indexItem == 1) {
			tvTitle.setText("\u6682\u672a\u6536\u85cf\u5e16\u5b50");
			tvGo.setVisibility(View.GONE);
		} else {
			if (isOwnPage) {
				tvTitle.setText("\u53d1\u8868\u4f60\u7684\u7b2c\u4e00\u7bc7\u5e16\u5b50\u5427");
				tvGo.setText("\u53bb\u53d1\u8d34");
				// The tag marks this button, so onClick starts the closure check instead of
				// opening login.
				tvGo.setTag("post");
				setClickListeners(new View[]{tvGo});
			} else {
				tvGo.setVisibility(View.GONE);
				tvTitle.setText("\u8be5\u7528\u6237\u6682\u672a\u53d1\u5e03\u5e16\u5b50\u54e6");
			}
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_go:
				Context context = view.getContext();
				// The untagged tv_go from this fragment's layout opens the password or the mobile
				// login screen, depending on Utils.isPswLogin.
				if (view.getTag() != null) {
					// tagged button publishes a post after the closure check
					closureHelper.requestClosureInfo();
				} else {
					boolean pswLogin = Utils.isPswLogin(context);
					Intent loginIntent = new Intent(context, pswLogin ? ActLogin.class : ActMobileLogin.class);
					context.startActivity(loginIntent);
				}
				break;
			// ll_empty and any other ids fall through to the base class handling.
			default:
				super.onClick(view);
				break;
		}
	}


	@Override
	public void update() {
		// Does nothing until onViewReady has set the refresh view.
		if (refreshView != null) {
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
			CoordinatorLayout.Behavior behavior = params.getBehavior();
			if (behavior instanceof AppBarLayout.Behavior) {
				AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
				int currTop = appBarBehavior.getTopAndBottomOffset();
				// A nonzero offset means the header is partly collapsed, and resetting it to 0
				// fully expands the app bar before the refresh.
				if (currTop != 0) {
					appBarBehavior.setTopAndBottomOffset(0);
				}
			}
			PostPagerAdapter adapter = (PostPagerAdapter) viewPager.getAdapter();
			if (adapter != null) {
				adapter.scrollTop(viewPager.getCurrentItem());
			}
			// autoRefresh drives the refresh listener set in onViewReady.
			refreshView.autoRefresh();
		}
	}

	@Override
	public void onClosureSuccess(ClosureEntity closure) {
		SecondForwardHelper.forward(getContext(), "80001", null, null);
	}
}
