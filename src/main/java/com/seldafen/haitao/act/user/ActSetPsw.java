/*
 * Screen for setting an account password. The user types one password, which is checked against
 * DataCheckUtil's pattern, hashed with MD5 and posted to IDs.M_SET_PWD together with a signature.
 * Every path that closes the page sets a result for the caller: RESULT_OK with the extra "setPsw"
 * on success, and RESULT_CANCELED when the right title button or Back closes it.
 */
package com.seldafen.haitao.act.user;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;

import java.util.Map;

/**
 * 设置密码
 */

public class ActSetPsw extends BaseActivity<EmptyPresenter> {
    private ClearEditText tvPsw;

    @Override
    protected void initData() {
        super.initData();
        setRightButton(R.string.STR_USER_30, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button cancels, so the caller sees RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                ActManager.instance().popActivity();
            }
        });
        initTitleBar();
        setTitleBar(0, 0, 0, null);

        tvPsw = (ClearEditText) findViewById(R.id.tv_psw);
        findViewById(R.id.tv_set_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tv_set_psw gets this listener, so the switch reaches just that case.
                int id = v.getId();
                switch (id) {
                    case R.id.tv_set_psw:
                        if (!DataCheckUtil.checkPwdRegex(tvPsw.getText().toString())) {
                            CustomToast.toastLong(R.string.STR_USER_14);
                            return;
                        }
                        requestSetPsw();
                        break;
                }
            }
        });
    }

    /**
     * 请求设置密码
     */
    public void requestSetPsw() {
        Map<String, String> params = new ArrayMap<>();
        // Only the MD5 digest of the password is sent, never the typed text.
        String psw = MD5.md5(tvPsw.getText().toString());
        params.put("password", psw);
        // The signature is the MD5 of a fixed string constant followed by the hashed password, so
        // it changes with every password.
        params.put("sign", MD5.md5("SIGN_SALT_PLACEHOLDER" + psw));
        HttpUtil.postWithHeaderResp(IDs.M_SET_PWD, params, new IRequestListener() {

            @Override
            public void onSuccess(String json) {
                CustomToast.toastLong("设置密码成功");
                Intent intent = new Intent();
                // The flag is stored as the string "true", so the caller must read it with
                // getStringExtra rather than as a boolean.
                intent.putExtra("setPsw", "true");
                setResult(RESULT_OK, intent);
                ActManager.instance().popActivity();
            }

            @Override
            public void onFailure(int errno, Throwable error, String msg) {
                // On failure the page stays open, and an empty message shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.toastShort(msg);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets RESULT_CANCELED and pops the page before the default key handling runs.
            setResult(RESULT_CANCELED);
            ActManager.instance().popActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_set_psw;
    }
}
