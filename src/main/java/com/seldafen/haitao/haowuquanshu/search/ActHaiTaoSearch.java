/*
 * Shows in-app search results for a keyword through a CVNewDiscovery view and offers a way on to
 * ActGlobalSearch. The keyword comes either from the "content" intent extra or from the keyboard's
 * search action. In both cases the text goes to cvView.request and the view is made visible. The
 * view's custom button forwards the current text to ActGlobalSearch, and onDestroy calls
 * cvView.destroy.
 */
package com.seldafen.haitao.haowuquanshu.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.haowuquanshu.search.Utils.NewSearchHelp;
import com.seldafen.haitao.haowuquanshu.view.CVNewDiscovery;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.UMengEventIDs;

public class ActHaiTaoSearch extends BaseActivity<EmptyPresenter> {
    private CustomEditText etSearchText;
    private CVNewDiscovery cvView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_haitao_search;
    }

    @Override
    protected void initData() {
        super.initData();
        cvView = (CVNewDiscovery) findViewById(R.id.cv_view);
        etSearchText = (CustomEditText) findViewById(R.id.et_search_text);
        etSearchText.setBackground(AppConfig.getRoundShape(20, Color.parseColor("#fff1f1f1")));
        String content = getIntent().getStringExtra("content");
        // The extra is written into the box whether or not it is present. Only a non-empty keyword
        // triggers an immediate request and hides the cursor until the box is tapped.
        etSearchText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            cvView.setVisibility(View.VISIBLE);
            cvView.request(content);
            etSearchText.setCursorVisible(false);
        } else {
            // INVISIBLE keeps the results view's layout space while no keyword has been searched.
            cvView.setVisibility(View.INVISIBLE);
        }
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled, and it is consumed (returns true) even
                // when the box is empty, in which case only a toast is shown. Here the request is
                // sent before the view is made visible, the reverse of the order used above.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
                        cvView.request(etSearchText.getText().toString());
                        cvView.setVisibility(View.VISIBLE);
                        KeyBoardUtils.closeKeyboard(etSearchText);
                    } else {
                        CustomToast.toastShort("请输入关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        cvView.getCustomButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards whatever text is in the box, an empty string included, under the
                // "content" key that ActGlobalSearch prefills from.
                ActManager.instance().forwardActivity(ActHaiTaoSearch.this, ActGlobalSearch.class, "content", etSearchText.getText().toString());
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_back:
                        //全部搜索页_返回
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P036_04);
                        ActManager.instance().popActivity();
                        break;
                    case R.id.btn_goto_global:
                        if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
                            ActManager.instance().forwardActivity(v.getContext(), ActGlobalSearch.class, "content", etSearchText.getText().toString());
                        } else {
                            CustomToast.toastShort("请输入关键词");
                        }
                        break;
                    case R.id.et_search_text:
                        etSearchText.setCursorVisible(true);
                        break;
                    default:
                        break;
                }
            }
        };
        // The shared listener is attached to the search box and the back button; the box case
        // turns the cursor back on after a prefilled keyword hid it.
        etSearchText.setOnClickListener(onClickListener);
        findViewById(R.id.tv_back).setOnClickListener(onClickListener);
        // btn_goto_global is hidden with GONE, so it takes no layout space; the jump to
        // ActGlobalSearch is offered through cvView's custom button.
        findViewById(R.id.btn_goto_global).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard stays hidden when a keyword is already there and opens for an empty box.
        if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
            NewSearchHelp.hideSoftInput(etSearchText.getWindowToken(), this);
        } else {
            KeyBoardUtils.openKeyboard(etSearchText);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // When NewSearchHelp.isShouldHideInput approves the touch, the keyboard is hidden on
            // ACTION_DOWN; the event still always continues to super.
            if (NewSearchHelp.isShouldHideInput(v, ev)) {
                NewSearchHelp.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Releases cvView; the null check covers the case where it was never assigned.
        if (cvView != null) {
            cvView.destroy();
        }
        super.onDestroy();
    }
}
