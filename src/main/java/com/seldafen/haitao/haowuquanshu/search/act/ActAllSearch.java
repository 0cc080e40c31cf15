/*
 * The search keyword comes from the "content" extra. When that extra is empty, the keyword is the
 * "keyword" field of the "param" JSON. Either way it is put in the box and searched at once. Each
 * search, from the intent or from the keyboard's search action, goes through search(): it saves
 * the keyword, may post a history refresh event, and asks the results view to load. onDestroy
 * flags the results view so that replies arriving later are ignored.
 */
package com.seldafen.haitao.haowuquanshu.search.act;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.ActGlobalSearch;
import com.seldafen.haitao.haowuquanshu.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.haowuquanshu.view.CVNewDiscovery;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The search results of a keyword (the "content" extra, or "keyword" in the "param" JSON of a
 * forward): each search keeps its keyword in the history, shows the shop's products for it, and
 * the button goes on to the overseas sites' search with the keyword.
 */
public class ActAllSearch extends BaseActivity<EmptyPresenter> {
    private CustomEditText etSearchText;
    private CVNewDiscovery cvView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_search;
    }

    @Override
    protected void initData() {
        super.initData();
        etSearchText = (CustomEditText) findViewById(R.id.et_search_text);
        etSearchText.setBackground(AppConfig.getRoundShape(20, Color.parseColor("#fff1f1f1")));
        cvView = (CVNewDiscovery) findViewById(R.id.cv_view);
        findViewById(R.id.tv_back).setOnClickListener(popOnClick);
        cvView.getCustomButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box text is read at tap time, so it may be empty or differ from the keyword
                // last searched.
                ActManager.instance().forwardActivity(ActAllSearch.this, ActGlobalSearch.class, "content",
                        etSearchText.getText().toString());
            }
        });
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here, and other actions return
                // false for default handling. The search action is consumed even when the box is
                // empty and only a toast is shown.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                if (TextUtils.isEmpty(etSearchText.getText().toString())) {
                    CustomToast.toastShort("请输入关键词");
                } else {
                    KeyBoardUtils.closeKeyboard(etSearchText);
                    search(etSearchText.getText().toString());
                }
                return true;
            }
        });
        String keyword = getIntent().getStringExtra("content");
        String param = getIntent().getStringExtra("param");
        // param is parsed only when content is empty. A param without a keyword field leaves
        // keyword null, and then nothing is searched.
        if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(param)) {
            JSONObject json = JSON.parseObject(param);
            keyword = json == null ? null : json.getString("keyword");
        }
        if (!TextUtils.isEmpty(keyword)) {
            etSearchText.setText(keyword);
            search(keyword);
        }
    }

    private void search(String keyword) {
        // The refresh event is posted only when saveKeyword returns true; the results request runs
        // either way.
        if (Utils.saveKeyword(keyword)) {
            EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
        }
        cvView.request(keyword);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so a reply that arrives after the page closes
        // skips updating the views.
        cvView.destroy();
        super.onDestroy();
    }
}
