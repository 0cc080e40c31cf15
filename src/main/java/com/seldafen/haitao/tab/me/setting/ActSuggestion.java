/*
 * Feedback page. onClick trims the typed text and refuses an empty one with a toast. Otherwise it
 * posts the text under the "content" key to IDs.M_SUGGESTION. On success it shows a thank-you
 * toast and closes the page.
 */
package com.seldafen.haitao.tab.me.setting;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.Map;

/**
 * Feedback: sends the text the user wrote (IDs.M_SUGGESTION); an empty text is refused.
 */
public class ActSuggestion extends BaseActivity<EmptyPresenter> {
    private EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.act_suggestion;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_41, popOnClick);
        etContent = findViewById(R.id.et_content);
        setClickIds(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered, but the guard keeps any other click from sending
        // feedback.
        if (v.getId() != R.id.btn_submit) {
            return;
        }
        // Trimming first means text made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomToast.toastShort(R.string.STR_USER_42);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("content", content);
        // Only the success callback is overridden, so BaseResponse handles failures itself.
        HttpUtil.post(IDs.M_SUGGESTION, params, new BaseResponse<Object>(this, false, true, true) {
            @Override
            public void success(Object o) {
                CustomToast.toastShort(R.string.STR_USER_43);
                // The page closes only after the server accepts the feedback; on failure it stays
                // open with the text still there.
                ActManager.instance().popActivity();
            }
        });
    }
}
