package com.seldafen.haitao.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.gender.GenderSelectActivity;
import com.seldafen.haitao.act.model.AppExamine;
import com.seldafen.haitao.act.user.login.helper.LoginHelper;
import com.seldafen.haitao.act.welcome.ActWelcomePage;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.RequestErrorCode;

import java.io.File;

public class ActSplash extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_default_page);
        ActManager.instance().pushActivity(this);
        gotoNextScreen();
    }

    private void gotoNextScreen() {
        RequestErrorCode.instance().init();
       requestAppConfig();
    }

    private void init() {
        File filesDir = getApplicationContext().getFilesDir();
        if (filesDir != null) {
            AppGlobal.getInstance().setAppPath(filesDir.getAbsolutePath());
        }
    }

    private void requestAppConfig() {
        HttpUtil.get(IDs.M_APP_CONFIG, new BaseResponse<AppExamine>() {
            @Override
            public void success(AppExamine appExamine) {
                PreferencesService ps = new PreferencesService(AppGlobal.getInstance());
                ps.setNeedUploadIdcard(false);
                AppConfig.type = appExamine.getGlobalSiteLinkShow();
                AppConfig.globalSiteLinkShow = AppConfig.type;
                AppConfig.hiddenTabs = appExamine.getHiddenTabs();
            }

            @Override
            public void finish(boolean success) {
                super.finish(success);
                if (AppGlobal.getInstance().isLogin())
                {
                    autoLogin();
                }
                init();
                forwardAct();
            }
        });
    }

    public void autoLogin(){
        LoginHelper loginHelper = new LoginHelper(null);
        loginHelper.autoLogin();
    }
    private void forwardAct() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        PreferencesService ps = new PreferencesService(
                AppGlobal.getInstance());
        Intent intent = new Intent();
        if (ps.isFristJoin()) {
            intent.setClass(this, ActWelcomePage.class);
        }else if (ps.getGender() < 0) {
            intent.setClass(this, GenderSelectActivity.class);
        }else {
            intent.setClass(this, ActMainMenu.class);
        }
        startActivity(intent);
        ActManager.instance().popActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        System.exit(0);
        ActManager.instance().popActivity();
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onDestroy() {
        ActManager.instance().popActivity(this);
        super.onDestroy();
    }

}
