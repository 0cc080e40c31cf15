/*
 * Resets the password for the mobile given in the intent. The page shows that mobile, sets up the
 * code view for a change-password code, and on submit checks the password, its repeat and the code
 * before posting. The password is sent as its MD5 hash, as the log-in form does, and success shows
 * a toast and pops the page.
 */
package com.seldafen.haitao.act.user;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MGetValidateCode;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.MD5;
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
 * Changes the password of the user's mobile (extra "mobile") with a code sent by SMS.
 */
public class ActChangePsw extends BaseActivity<EmptyPresenter> {
    private String mobile;
    private ClearEditText tvUserPwd;
    private ClearEditText tvReEnterUserPwd;
    private GetValidCodeView viewGetValidCode;

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_psw;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_31, popOnClick);
        mobile = getIntent().getStringExtra("mobile");
        ((TextView) findViewById(R.id.tv_user_name)).setText(mobile);
        tvUserPwd = findViewById(R.id.tv_user_pwd);
        tvReEnterUserPwd = findViewById(R.id.tv_re_enter_user_pwd);
        viewGetValidCode = findViewById(R.id.view_get_valid_code);
        // The code view is given the change-password code type and the id of the view that shows
        // the mobile.
        viewGetValidCode.setData(MGetValidateCode.ValidateCodeType.Change_PWD, R.id.tv_user_name);
        setClickIds(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_submit) {
            return;
        }
        // Not trimmed, so leading or trailing spaces count as part of the password and must also
        // be typed in the repeat.
        String pwd = tvUserPwd.getText().toString();
        if (!DataCheckUtil.checkPwdRegex(pwd)) {
            CustomToast.toastLong(R.string.STR_USER_14);
            return;
        }
        // Checks run in order and stop at the first failure: format, then match, then a non-empty
        // code.
        if (!TextUtils.equals(pwd, tvReEnterUserPwd.getText().toString())) {
            CustomToast.toastLong(R.string.STR_USER_19);
            return;
        }
        String code = viewGetValidCode.getCodeText();
        if (TextUtils.isEmpty(code)) {
            CustomToast.toastLong(R.string.STR_USER_15);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("mobileCode", code);
        // Hashed with the same MD5 helper that ActLogin uses for the password it posts.
        params.put("password", MD5.md5(pwd));
        HttpUtil.post(IDs.M_CHANGE_PSW, params, new BaseResponse<Object>(this, false, true, true) {
            @Override
            public void success(Object o) {
                CustomToast.toastLong(R.string.STR_USER_16);
                ActManager.instance().popActivity();
            }
        });
    }
}
