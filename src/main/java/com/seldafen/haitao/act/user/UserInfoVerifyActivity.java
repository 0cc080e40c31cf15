/*
 * Takes a new nickname, sends it through MUserEdit and closes on success. This page is MUserEdit's
 * listener, so the reply comes back through onSuccess or onFailed. A failure shows the message and
 * leaves the page open for another try.
 */
package com.seldafen.haitao.act.user;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MUserEdit;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.SharedPrefsUtil;

/**
 * Asks the user to renew the nickname before posting in the community (ClosureHelper opens it
 * when the stored flags ask for an edit); a saved nickname clears the flags.
 */
public class UserInfoVerifyActivity extends BaseActivity<EmptyPresenter> implements MUserEdit.IUserEditListener {
    private CustomEditText etName;
    private MUserEdit userEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_info_verify;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_01, popOnClick);
        etName = findViewById(R.id.id_edit_name);
        userEdit = new MUserEdit();
        userEdit.setListener(this);
        setClickIds(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_submit) {
            return;
        }
        // Trimmed, so a name of only spaces is refused with the prompt.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CustomToast.toastLong("请输入昵称后保存");
            return;
        }
        // Only the nickname is passed; the other three arguments are null.
        userEdit.requestUpdateUserInfo(null, name, null, null);
    }

    @Override
    public void onSuccess(MUserEdit.UserEditType type, Object data) {
        // Both stored flags are cleared, the avatar one too, even though only the nickname was
        // sent.
        SharedPrefsUtil.putValue("isNeedEditNickName", false);
        SharedPrefsUtil.putValue("isNeedEditAvatar", false);
        ActManager.instance().popActivity();
    }

    @Override
    public void onFailed(MUserEdit.UserEditType type, int errorCode, String message) {
        CustomToast.toastShort(message);
    }
}
