/*
 * Lets the user type a keyword, pick overseas sites from a grouped list and send one search across
 * them. During setup the activity creates an MNewSearch with itself as listener and asks it for
 * the site groups. onSuccess stores the groups in siteGroupEntityList and hands them to the site
 * list view, whose click callback replaces that field with the adapter's updated list. The confirm
 * button turns the selected sites into an id string with buildIds and calls search. search posts
 * the request, records the keyword in search history, broadcasts a refresh event and passes the
 * parsed reply to SearchHelper.handleJump.
 */
package com.seldafen.haitao.haowuquanshu.search;

import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.adapter.SearchAdapter;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.act.search.model.MMoreSearchResponse;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.act.search.view.CVSearchWebsiteView;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.request.NewIResponseListener;
import com.seldafen.haitao.haowuquanshu.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.haowuquanshu.search.Utils.NewSearchHelp;
import com.seldafen.haitao.haowuquanshu.search.model.MNewSearch;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.discovery.website.model.MGlobalWebSiteData;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActGlobalSearch extends BaseActivity<EmptyPresenter> implements NewIResponseListener {
    /**
     * Intent extra key for a keyword to prefill; ActHaiTaoSearch forwards its text under the same
     * literal "content".
     */
    private static final String CONTENT = "content";
    private CustomEditText etSearchText;
    private MNewSearch newSearch;

    //service里面需要ids
    private List<MWebSiteGroupEntity> siteGroupEntityList;
    /**
     * Site list view; it receives the groups in onSuccess and reports selection changes back
     * through the adapter callback.
     */
    private CVSearchWebsiteView itemsRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_global_search;
    }

    @Override
    protected void initData() {
        super.initData();
        initView();
    }

    private void initView() {
        etSearchText = (CustomEditText) findViewById(R.id.et_search_text);
        itemsRecyclerView = (CVSearchWebsiteView) findViewById(R.id.itemsRecyclerView);
        etSearchText.setBackground(AppConfig.getRoundShape(20, Color.parseColor("#fff1f1f1")));
        newSearch = new MNewSearch();
        // The listener is set before request() so the site-group reply has somewhere to go.
        newSearch.setListener(this);
        request();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_back:
                        //全球搜索页_返回
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P035_03);
                        ActManager.instance().popActivity();
                        break;
                    case R.id.btn_confirm:
                        //全球搜索页_发送
                        AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P035_02);
                        // An empty keyword is rejected first, so the site check runs only once
                        // text exists; with no site selected, buildIds returns "" and the second
                        // toast asks the user to pick a site.
                        if (TextUtils.isEmpty(etSearchText.getText().toString())) {
                            CustomToast.toastShort("请输入关键词");
                        } else if (!TextUtils.isEmpty(buildIds(siteGroupEntityList))) {
                            // buildIds is computed again here and gives the same string as in the
                            // check above, since nothing changes in between.
                            search(buildIds(siteGroupEntityList), etSearchText.getText().toString());
                        } else {
                            CustomToast.toastShort("请选择海外网站");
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
        etSearchText.setOnClickListener(onClickListener);
        findViewById(R.id.tv_back).setOnClickListener(onClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        //设置searchText
        if (!TextUtils.isEmpty(getIntent().getStringExtra(CONTENT))) {
            // A prefilled keyword hides the cursor until the box is tapped, and the et_search_text
            // case turns it back on.
            etSearchText.setText(getIntent().getStringExtra(CONTENT));
            etSearchText.setCursorVisible(false);
        }
        etSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only closes the keyboard when text is present; the request itself is sent
                // by the confirm button. Returning true consumes Enter for both its down and up
                // events.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //点击搜索键后的操作
                    if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
                        KeyBoardUtils.closeKeyboard(etSearchText);
                    } else {
                        CustomToast.toastShort("请输入关键词");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void request() {
        newSearch.requestGlobalWebsite();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event always continues to super afterwards, so
        // hiding the keyboard does not swallow the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (NewSearchHelp.isShouldHideInput(v, ev)) {
                NewSearchHelp.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a keyword already in the box, for example a prefilled one, the keyboard is hidden;
        // an empty box opens it for typing.
        if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
            NewSearchHelp.hideSoftInput(etSearchText.getWindowToken(), this);
        } else {
            KeyBoardUtils.openKeyboard(etSearchText);
        }
    }

    @Override
    public void onFailed(String code, String dsp) {

    }

    @Override
    public void onSuccess(boolean req_failure, Object entity) {
        // The entity is cast straight to MGlobalWebSiteData, matching the single request this
        // activity issues through newSearch.
        MGlobalWebSiteData data = (MGlobalWebSiteData) entity;
        siteGroupEntityList = data.getData();
        // The callback replaces siteGroupEntityList with the list from the adapter, so a later
        // buildIds reads the current selection.
        itemsRecyclerView.setData(data.getData(), new SearchAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(List<MWebSiteGroupEntity> list) {
                siteGroupEntityList = list;
            }
        }, "red");
    }

    /**
     * Walks every group and every site in it, appending the id of each selected site followed by
     * ';'. Groups [{id 3 selected, id 5 not}, {id 7 selected}] give "3;7;", keeping the trailing
     * separator. A null or empty list, or one with nothing selected, gives "", which the confirm
     * button treats as no site chosen.
     */
    public static String buildIds(List<MWebSiteGroupEntity> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getValue().size(); j++) {
                if (list.get(i).getValue().get(j).isSelected()) {
                    stringBuilder.append(list.get(i).getValue().get(j).getId()).append(";");
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from newSearch before teardown; the null check covers the case
        // where it was never created.
        if (newSearch != null) {
            newSearch.setListener(null);
        }
        super.onDestroy();
    }

    /**
     * Posts the keyword with the ids of the picked sites; the reply lists each site's search page.
     */
    public static void search(String ids, String keyword, IRequestListener listener) {
        Map<String, String> params = new ArrayMap<>();
        params.put("ids", ids);
        params.put("keyword", keyword);
        HttpUtil.postWithHeaderResp(IDs.M_SEARCH_POPUP, params, listener);
    }

    public void search(final String ids, final String keyword) {
        search(ids, keyword, new IRequestListener() {

            @Override
            public void onSuccess(String responseInfo) {
                // History stores the lowercased keyword with platform "站内" and the chosen ids,
                // while handleJump below still gets the keyword as typed.
                String lowerKeyword = keyword.toLowerCase();
                SearchHistory history = new SearchHistory();
                history.setTime(System.currentTimeMillis());
                history.setContent(lowerKeyword);
                history.setPlatform("站内");
                history.setWebId(ids);
                boolean success = false;
                try {
                    // The where-clause matches on lowercased content and platform, so repeating a
                    // keyword targets the same record. A SQLiteDiskIOException is printed and
                    // leaves success false; this skips the refresh event but still lets the reply
                    // be parsed and handled.
                    success = history.saveOrUpdate(
                            "content = ? and platform = ?", lowerKeyword, "站内");
                } catch (SQLiteDiskIOException ex) {
                    ex.printStackTrace();
                }
                if (success) {
                    // ActNewSearch.onEvent reloads its history list when it receives this string.
                    EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                }
                MMoreSearchResponse response = Utils.
                        parseJson(responseInfo, MMoreSearchResponse.class);
                // When parsing yields null, no jump happens.
                if (response != null) {
                    SearchHelper.handleJump(
                            ActGlobalSearch.this, response, keyword, siteGroupEntityList);
                }
            }

            @Override
            public void onFailure(int errorNo, Throwable ex, String resp) {
            }
        });
    }
}
