/*
 * Password reset screen. The user enters a phone number, a verification code from GetValidCodeView
 * and a new password twice; submit validates these and sends them through MForgetPwd. initData
 * reads the optional phone extra before initFormViews builds the request model with this activity
 * as its listener, and it pre-fills the phone only when the number passes the check. Server
 * replies come back to onSuccess, which shows a toast and closes the page, or to onFailed, which
 * only shows the message.
 */
package com.seldafen.haitao.act.user;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MForgetPwd;
import com.seldafen.haitao.act.user.model.MGetValidateCode;
import com.seldafen.haitao.act.user.model.MUserParam;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.getvalidcode.GetValidCodeView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.UMengEventIDs;

/**
 * 忘记密码
 */

public class ActForgetPwd extends BaseActivity<EmptyPresenter> implements IResponseListener {

    private ClearEditText tvUserName, tvUserPwd, tvReEnterUserPwd;
    /**
     * Phone number passed in by the caller under the "phone" extra; null when the extra is absent.
     */
    private String phone = null;
    private MForgetPwd forgetPwd = null;
    private GetValidCodeView viewGetValidCode;

    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        setRightButton(R.string.STR_USER_09, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button closes this page without submitting.
                ActManager.instance().popActivity();
            }
        });
        initTitleBar();

        initFormViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_forget_pwd_page;
    }

    protected void initFormViews() {
        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        tvUserPwd = (ClearEditText) findViewById(R.id.tv_user_pwd);
        viewGetValidCode = (GetValidCodeView) findViewById(R.id.view_get_valid_code);
        tvReEnterUserPwd = (ClearEditText) findViewById(R.id.tv_re_enter_user_pwd);

        forgetPwd = new MForgetPwd();
        forgetPwd.setListener(this);
        if (!TextUtils.isEmpty(phone) && mobileCheck(phone)) {
            tvUserName.setCustomText(phone);
        }
        // Ties the code view to the forget-password code type and to the id of the phone field.
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.Forget_PWD, R.id.tv_user_name);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    private void request() {
        umengEvent(UMengEventIDs.FindPwd);
        String userPwd = tvUserPwd.getText().toString();
        String reEnterUserPwd = tvReEnterUserPwd.getText().toString();
        // This local phone shadows the field, and it is the value that gets sent.
        String phone = tvUserName.getText().toString();
        String validCode = viewGetValidCode.getCodeText();

        // Checks run in the order phone, password format, confirmation match, code; the first
        // failure shows its toast and stops the request.
        if (!mobileCheck(phone)) {
            CustomToast.toastLong(R.string.STR_USER_13);
            return;
        }
        if (!DataCheckUtil.checkPwdRegex(userPwd)) {
            CustomToast.toastLong(R.string.STR_USER_14);
            return;
        } else if (!TextUtils.isEmpty(userPwd)) {
            if (!TextUtils.equals(userPwd, reEnterUserPwd)) {
                CustomToast.toastLong(R.string.STR_USER_19);
                return;
            }
        }
        if (TextUtils.isEmpty(validCode)) {
            CustomToast.toastLong(R.string.STR_USER_15);
            return;
        }
        //请求服务器
        MUserParam forgetPwdParam = new MUserParam();
        forgetPwdParam.setMobile(phone);
        forgetPwdParam.setPassword(userPwd);
        forgetPwdParam.setMobileCode(validCode);
        forgetPwd.request(forgetPwdParam);
    }

    private boolean mobileCheck(String mobile) {
        boolean isMobile = false;
        // Only CHECK_SUCCESS counts as valid; any other result from checkPhoneNumber gives false.
        switch (DataCheckUtil.checkPhoneNumber(mobile)) {
            case CHECK_SUCCESS:
                isMobile = true;
                break;
        }
        return isMobile;
    }

    @Override
    public void onSuccess(boolean state, Object obj) {
        // The state flag and payload are ignored, so any success reply closes the page.
        CustomToast.toastLong(R.string.STR_USER_16);
        ActManager.instance().popActivity();
    }

    @Override
    public void onFailed(String msg) {
        CustomToast.toastShort(msg);
    }
}
