/*
 * Base fragment that inflates a shared template page holding a title bar, reports page start and
 * end to analytics, and owns one progress dialog. The dialog is created lazily by
 * showProgressDialog or replaced by initProcessDialog. onDestroyView dismisses it, also hides the
 * shared DialogTools progress dialog, and sets viewDestroyed so subclasses can skip work after the
 * view is gone.
 */
package com.seldafen.haitao.frame.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.mvp.BaseDelegate;
import com.seldafen.haitao.util.UMengEventIDs;

/**
 * Fragment基类，包含Fragment常用的方法
 */
public class FMBase extends Fragment {
    private View layoutView;
    private RelativeLayout titleBar;
    private ImageView ivTitle;

    /**
     * False from onCreate until onDestroyView; it is not reset when the view is created again.
     */
    protected boolean viewDestroyed;
    private AlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDestroyed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from the class of AppGlobal's context rather than the fragment, so
        // every fragment reports the same name.
        MobclickAgent.onPageStart(AppGlobal.getInstance().getContext().getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AppGlobal.getInstance().getContext().getClass().getName());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the template root's layout params are not resolved
        // against the container; the lint warning about this is suppressed.
        layoutView = inflater.inflate(R.layout.app_fm_template_page, null);
        titleBar = (RelativeLayout) layoutView.findViewById(R.id.id_title_bar);
        ivTitle = (ImageView) layoutView.findViewById(R.id.iv_title);
        return layoutView;
    }

    /**
     * Empty hooks for subclasses to override; nothing in this class calls them.
     */
    protected void request(boolean onPageCreate) {
    }

    protected void onPrepare() {
    }

    /**
     * 事件记录
     */
    protected void logEvent(UMengEventIDs event) {
        // Null events are ignored; otherwise the event's id is logged against the fragment's
        // current context.
        if (event != null) {
            MobclickAgent.onEvent(getContext(), event.getEventId());
        }
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Dropping the reference makes the next showProgressDialog build a new dialog with the
        // context current at that time.
        progressDialog = null;
        super.onDestroyView();
        DialogTools.instance().hideProgressDialog();
        viewDestroyed = true;
    }

    /**
     * 设置 dialog类型
     *
     * @param type dialog类型
     */
    public void initProcessDialog(BaseDelegate.DialogType type) {
        // Dismisses the old dialog before replacing it, so a showing dialog is not left on screen
        // without a reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = BaseDelegate.initAlertDialog(type, getContext(), R.style.ProgressDialog);
    }

    /**
     * 显示Dialog
     */
    public void showProgressDialog() {
        // A first call creates a normal-type dialog and shows it; a call while the dialog is
        // already showing does nothing.
        if (progressDialog == null) {
            initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_NORMAL);
        } else if (progressDialog.isShowing()) {
            return;
        }

        progressDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * @return dialog是否在显示过程中
     */
    protected boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
