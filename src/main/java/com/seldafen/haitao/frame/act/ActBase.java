package com.seldafen.haitao.frame.act;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.com3rd.sharesdk.SharePopupWindow;
import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.util.UMengEventIDs;

/**
 * Base activity: registers the activity with ActManager, sets the content view from
 * getLayoutId() below an optional title bar (hidden until a title helper is called), then calls
 * initData(). Holds the title-bar, click, analytics, status-bar and waiting-dialog helpers.
 */
public abstract class ActBase extends AppCompatActivity implements View.OnClickListener {

    /**
     * The refresh layout of the page, set by subclasses; updateRefresh finishes it.
     */
    protected SmartRefreshLayout refreshLayout;

    private View contentView;
    private View titleBar;
    private ImageView ivTitleLeft;
    private TextView tvTitle;
    private CustomTextView tvTitleRight;
    private ImageView ivTitleShare;
    private ShareModel shareModel;
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActManager.instance().pushActivity(this);
        setupContentView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        progressDialog = null;
        DialogTools.instance().hideProgressDialog();
        ActManager.instance().popActivity(this);
        super.onDestroy();
    }

    /**
     * @return the page's layout, or 0 for a page with no view
     */
    protected abstract int getLayoutId();

    /**
     * @return the title bar's layout, or 0 for a page without the base title bar
     */
    protected int getTitleBarId() {
        return R.layout.frame_title_bar;
    }

    /**
     * Called at the end of onCreate, once the content view is set.
     */
    protected void initData() {
    }

    /**
     * Sets the content view once: the title bar (hidden) above the page's layout. A layout of 0
     * sets none.
     */
    protected void setupContentView() {
        if (contentView != null || getLayoutId() == 0) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        int titleBarId = getTitleBarId();
        if (titleBarId != 0) {
            titleBar = inflater.inflate(titleBarId, root, false);
            titleBar.setVisibility(View.GONE);
            root.addView(titleBar);
            ivTitleLeft = titleBar.findViewById(R.id.frame_title_left);
            tvTitle = titleBar.findViewById(R.id.frame_title_text);
            tvTitleRight = titleBar.findViewById(R.id.frame_title_right_text);
            ivTitleShare = titleBar.findViewById(R.id.frame_title_share);
            ivTitleShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }
        View page = inflater.inflate(getLayoutId(), root, false);
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        contentView = root;
        setContentView(root);
    }

    /**
     * @return the root of the content view (title bar and page)
     */
    public View getContentView() {
        return contentView != null ? contentView : getWindow().getDecorView();
    }

    // ---------------------------------------------------------------- title bar

    /** Back button listener that closes the page. */
    protected final View.OnClickListener popOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActManager.instance().popActivity();
        }
    };

    /**
     * Shows the title bar with the activity's title and a back button that closes the page.
     */
    protected void initTitleBar() {
        setTitleBar(getTitle() == null ? "" : getTitle().toString(), popOnClick);
    }

    protected void initTitleBar(int titleRes, View.OnClickListener backListener) {
        setTitleBar(getString(titleRes), backListener);
    }

    protected void title(int titleRes, View.OnClickListener backListener) {
        initTitleBar(titleRes, backListener);
    }

    protected void initTitle(int titleRes, View.OnClickListener backListener) {
        initTitleBar(titleRes, backListener);
    }

    protected void setTitleWithBack(int titleRes, View.OnClickListener backListener) {
        initTitleBar(titleRes, backListener);
    }

    protected void setTitleBarAction(int titleRes, View.OnClickListener backListener) {
        initTitleBar(titleRes, backListener);
    }

    protected void initTitleBarText(String title, View.OnClickListener backListener) {
        setTitleBar(title, backListener);
    }

    protected void setTitleLeft(String title, View.OnClickListener backListener) {
        setTitleBar(title, backListener);
    }

    /**
     * Shows the title bar with the title and a back button calling the listener.
     */
    protected void setTitleBar(String title, View.OnClickListener backListener) {
        setTitleBar(title, 0, backListener, 0, null);
    }

    /**
     * Shows the title bar. The left button shows only with a listener, with the back arrow when
     * leftIconRes is 0; the right icon shows only when rightIconRes is not 0.
     */
    protected void setTitleBar(String title, int leftIconRes, View.OnClickListener leftListener,
                               int rightIconRes, View.OnClickListener rightListener) {
        if (titleBar == null) {
            return;
        }
        showTitleBar();
        tvTitle.setText(title);
        if (leftListener == null) {
            ivTitleLeft.setVisibility(View.GONE);
        } else {
            ivTitleLeft.setVisibility(View.VISIBLE);
            ivTitleLeft.setImageResource(leftIconRes != 0 ? leftIconRes : R.drawable.frame_title_back);
            ivTitleLeft.setOnClickListener(leftListener);
        }
        if (rightIconRes != 0) {
            ivTitleShare.setVisibility(View.VISIBLE);
            ivTitleShare.setImageResource(rightIconRes);
            ivTitleShare.setOnClickListener(rightListener);
        }
    }

    /**
     * As above with the title from a resource (0 for none).
     */
    protected void setTitleBar(int titleRes, int leftIconRes, int rightIconRes, View.OnClickListener leftListener) {
        setTitleBar(titleRes == 0 ? "" : getString(titleRes), leftIconRes, leftListener, rightIconRes, null);
    }

    protected void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the text button at the right of the title bar.
     */
    protected void setRightButton(int textRes, View.OnClickListener listener) {
        if (tvTitleRight == null) {
            return;
        }
        showTitleBar();
        tvTitleRight.setText(textRes);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(listener);
    }

    protected void showTitleRightView() {
        showTitleBar();
        if (tvTitleRight != null) {
            tvTitleRight.setVisibility(View.VISIBLE);
        }
    }

    protected CustomTextView getTitleRightView() {
        return tvTitleRight;
    }

    protected CustomTextView getRightTextView() {
        showTitleRightView();
        return tvTitleRight;
    }

    /**
     * The share icon at the right of the title bar; a tap shares the model set last.
     */
    protected View getShareView() {
        return ivTitleShare;
    }

    /**
     * Keeps the model to share and shows the share icon.
     */
    protected void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
        if (ivTitleShare != null) {
            ivTitleShare.setImageResource(R.drawable.frame_title_share);
            ivTitleShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As setShareModel; null hides the share icon.
     */
    protected void updateShareInfo(ShareModel shareModel) {
        if (shareModel == null) {
            this.shareModel = null;
            if (ivTitleShare != null) {
                ivTitleShare.setVisibility(View.GONE);
            }
        } else {
            setShareModel(shareModel);
        }
    }

    private void share() {
        if (shareModel == null) {
            return;
        }
        SharePopupWindow popupWindow = new SharePopupWindow(this);
        popupWindow.setShareModel(shareModel);
        popupWindow.show(getContentView());
    }

    // ---------------------------------------------------------------- window and status bar

    /**
     * A white status bar with dark icons.
     */
    protected void setStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init();
    }

    protected void initStatusBar() {
        setStatusBar();
    }

    /**
     * Full screen, without the status bar.
     */
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // ---------------------------------------------------------------- hooks

    protected void initPresenter() {
    }

    protected void initExtras() {
    }

    protected void initBaseView() {
    }

    protected void beforeInitView() {
    }

    protected void initViews() {
    }

    // ---------------------------------------------------------------- customer service

    protected void CSSetPageParams(String title, String id, CSUtil.CSPageParams csPageParams) {
        BaseDelegate.CSSetPageParams(title, id, csPageParams);
    }

    protected void CSStart(Context context) {
        BaseDelegate.CSStart(context);
    }

    // ---------------------------------------------------------------- views and clicks

    public <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Sets this activity as the click listener of the views with these ids (missing ones are
     * skipped).
     */
    protected void setClickListenerByIds(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void setClickListeners(int... ids) {
        setClickListenerByIds(ids);
    }

    protected void setClickIds(int... ids) {
        setClickListenerByIds(ids);
    }

    protected void setClickableIds(int... ids) {
        setClickListenerByIds(ids);
    }

    protected void bindClickViews(int... ids) {
        setClickListenerByIds(ids);
    }

    /**
     * Sets this activity as the click listener of the views (null ones are skipped).
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void setClickViews(View[] views) {
        setClickListeners(views);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Ends the refresh or load-more of refreshLayout, as BaseFragment does.
     */
    public void updateRefresh(boolean isRefresh, boolean success, boolean noMoreData) {
        if (refreshLayout == null) {
            return;
        }
        if (isRefresh && refreshLayout.isEnableRefresh()) {
            refreshLayout.finishRefresh(success);
        } else if (refreshLayout.isEnableLoadMore()) {
            if (noMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(success);
            }
        }
    }

    // ---------------------------------------------------------------- analytics

    protected void logEvent(UMengEventIDs event) {
        if (event != null) {
            MobclickAgent.onEvent(this, event.getEventId());
        }
    }

    protected void umengEvent(UMengEventIDs event) {
        logEvent(event);
    }

    protected void onUmengEvent(UMengEventIDs event) {
        logEvent(event);
    }

    protected void trackEvent(UMengEventIDs event) {
        logEvent(event);
    }

    // ---------------------------------------------------------------- waiting dialog

    public void initProcessDialog(BaseDelegate.DialogType type) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = BaseDelegate.initAlertDialog(type, this, R.style.ProgressDialog);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_NORMAL);
        } else if (progressDialog.isShowing()) {
            return;
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
