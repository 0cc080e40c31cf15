/*
 * Handles the password log-in form and routes the other buttons. onClick dispatches by view id.
 * login checks the mobile and then the password format, posts the mobile with the MD5 hash of the
 * password, and hands the returned user info to LoginHelper, which also runs the QQ and WeChat
 * sign-ins.
 */
package com.seldafen.haitao.act.user.login;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.ActForgetPwd;
import com.seldafen.haitao.act.user.login.helper.LoginHelper;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Log in with mobile and password; links to the code log-in, the forgotten password and the
 * QQ / WeChat sign-in. Closes with RESULT_OK once logged in.
 */
public class ActLogin extends BaseActivity<EmptyPresenter> {
    private ClearEditText tvUserName;
    private ClearEditText tvUserPwd;
    /**
     * Created in initData with this activity; shared by the password log-in and the third-party
     * sign-ins.
     */
    private LoginHelper loginHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_02, popOnClick);
        loginHelper = new LoginHelper(this);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserPwd = findViewById(R.id.tv_user_pwd);
        setClickIds(R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_mobile_login, R.id.iv_qq, R.id.iv_wechat);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ActForgetPwd.class);
                // The trimmed mobile typed so far is passed as "phone", even if it is empty or not
                // yet valid.
                intent.putExtra("phone", tvUserName.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_mobile_login:
                startActivity(new Intent(this, ActMobileLogin.class));
                // This page closes when switching, so back from the code log-in does not return
                // here.
                finish();
                break;
            case R.id.iv_qq:
                loginHelper.thirdLogin(QQ.NAME);
                break;
            case R.id.iv_wechat:
                loginHelper.thirdLogin(Wechat.NAME);
                break;
            default:
                break;
        }
    }

    private void login() {
        String mobile = tvUserName.getText().toString().trim();
        // The password is not trimmed, matching the change-password page, so spaces are part of
        // it.
        String pwd = tvUserPwd.getText().toString();
        // The mobile is checked before the password, so a bad mobile alone gives only its toast.
        if (DataCheckUtil.checkPhoneNumber(mobile) != DataCheckUtil.CheckResult.CHECK_SUCCESS) {
            CustomToast.toastLong(R.string.STR_USER_13);
            return;
        }
        if (!DataCheckUtil.checkPwdRegex(pwd)) {
            CustomToast.toastLong(R.string.STR_USER_14);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        // Only the hash is sent, made by the same MD5 helper the change-password page uses.
        params.put("password", MD5.md5(pwd));
        HttpUtil.post(IDs.M_LOGIN_URL, params, new BaseResponse<MUserInfo>(this, false, true, true) {
            @Override
            public void success(MUserInfo userInfo) {
                loginHelper.loginSuccess(userInfo, true);
            }
        });
    }
}
