/*
 * Settings page. initData shows the installed version, shows the log-out button only when the user
 * is logged in, and registers three clickable views. onClick opens the notice settings, starts a
 * version check, or logs out. The version check reports back to this activity's onSuccess or
 * onFailed, and both only rewrite the version text.
 */
package com.seldafen.haitao.tab.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.BuildConfig;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.login.helper.LoginHelper;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.model.MEditionEntity;
import com.seldafen.haitao.tab.home.secondLevelPage.SettingNotifyActivity;
import com.seldafen.haitao.tab.me.model.MVersion;
import com.seldafen.haitao.util.Utils;

/**
 * Settings: notice settings, the version check (MVersion) and log-out.
 */
public class ActSetting extends BaseActivity<EmptyPresenter> implements IResponseListener {
    private TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_36, popOnClick);
        tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(getString(R.string.STR_USER_37, BuildConfig.VERSION_NAME));
        // Checked once when the page opens; a login state that changes later does not update the
        // button.
        findViewById(R.id.btn_logout).setVisibility(AppGlobal.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        setClickIds(R.id.tv_notify, R.id.tv_version, R.id.btn_logout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notify:
                // SettingNotifyActivity reads the "title" extra for its title bar.
                startActivity(new Intent(this, SettingNotifyActivity.class).putExtra("title", getString(R.string.STR_USER_38)));
                break;
            case R.id.tv_version:
                // Each tap makes a new MVersion that reports to this activity, so repeated taps
                // send repeated requests.
                MVersion version = new MVersion();
                version.setListener(this);
                version.requestGetVersionInfo();
                break;
            case R.id.btn_logout:
                new LoginHelper(null).logout();
                // Closes this page right after logging out.
                ActManager.instance().popActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(boolean refresh, Object data) {
        MEditionEntity edition = (MEditionEntity) data;
        // Only a result above 0 shows the server's edition; an equal or lower result shows the
        // installed version name.
        if (Utils.compare(edition.getEdition(), BuildConfig.VERSION_NAME) > 0) {
            tvVersion.setText(getString(R.string.STR_USER_39, edition.getEdition()));
        } else {
            tvVersion.setText(getString(R.string.STR_USER_40, BuildConfig.VERSION_NAME));
        }
    }

    @Override
    public void onFailed(String message) {
        // The failure message replaces the version text in place.
        tvVersion.setText(message);
    }
}
