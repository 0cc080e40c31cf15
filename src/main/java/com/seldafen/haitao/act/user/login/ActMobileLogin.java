/*
 * A log-in screen for a mobile number and an SMS code. initData sets up the title bar, a
 * LoginHelper bound to this activity and a code view tied to the mobile field. A tap on log in
 * checks both inputs locally, then posts them to IDs.M_MOBILE_LOGIN_URL. The returned MUserInfo
 * goes to LoginHelper.loginSuccess, which stores it, posts the login event and finishes this
 * activity with RESULT_OK. The password link swaps this screen for ActLogin.
 */
package com.seldafen.haitao.act.user.login;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.login.helper.LoginHelper;
import com.seldafen.haitao.act.user.model.MGetValidateCode;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.getvalidcode.GetValidCodeView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.Map;

/**
 * Log in with mobile and the code sent by SMS; links to the password log-in. Closes with
 * RESULT_OK once logged in.
 */
public class ActMobileLogin extends BaseActivity<EmptyPresenter> {
    private ClearEditText tvUserName;
    private GetValidCodeView viewGetValidCode;
    private LoginHelper loginHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mobile_login;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_02, popOnClick);
        // The helper holds this activity, so a successful log-in sets the result on it and
        // finishes it.
        loginHelper = new LoginHelper(this);
        tvUserName = findViewById(R.id.tv_user_name);
        viewGetValidCode = findViewById(R.id.view_get_valid_code);
        // Fast_Login is the type MGetValidateCode maps to the fast-login code url; the second
        // argument is the id of the mobile field.
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.Fast_Login, R.id.tv_user_name);
        setClickIds(R.id.btn_login, R.id.tv_psw_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_psw_login:
                startActivity(new Intent(this, ActLogin.class));
                // Finishing swaps the screens rather than stacking them, so back from the password
                // log-in does not return here.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first bad input, each with its own toast; nothing is posted until both
     * the number and the code pass.
     */
    private void login() {
        String mobile = tvUserName.getText().toString().trim();
        String code = viewGetValidCode.getCodeText();
        // Any result other than CHECK_SUCCESS counts as an invalid number.
        if (DataCheckUtil.checkPhoneNumber(mobile) != DataCheckUtil.CheckResult.CHECK_SUCCESS) {
            CustomToast.toastLong(R.string.STR_USER_13);
            return;
        }
        // Only emptiness is checked here; a wrong code comes back as a failure from the server.
        if (TextUtils.isEmpty(code)) {
            CustomToast.toastLong(R.string.STR_USER_15);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("mobileCode", code);
        HttpUtil.post(IDs.M_MOBILE_LOGIN_URL, params, new BaseResponse<MUserInfo>(this, false, true, true) {
            @Override
            public void success(MUserInfo userInfo) {
                // false marks this as an SMS log-in, so loginSuccess stores isPswLogin as false.
                loginHelper.loginSuccess(userInfo, false);
            }
        });
    }
}
