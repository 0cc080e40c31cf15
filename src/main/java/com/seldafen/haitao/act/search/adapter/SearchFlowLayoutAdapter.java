/*
 * Turns keyword elements into single-line text chips for a CVFlowLayout, giving hot keywords a
 * separate color and background selector. Tapping a chip logs analytics, remembers the keyword and
 * opens ActAllSearch with the keyword under the "content" key. The isHistory flag, set together
 * with the data, picks the analytics event and decides whether the text from the last "@" is cut
 * off. The adapter also acts as an MSearch listener: a search response goes to
 * SearchHelper.handleJump together with the last tapped keyword, and a failure message is shown as
 * a toast.
 */
package com.seldafen.haitao.act.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.act.search.model.MSearch;
import com.seldafen.haitao.act.search.model.MSearchResponse;
import com.seldafen.haitao.act.search.model.SearchItemData;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.flowview.CVFlowLayout;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.haowuquanshu.search.ActNewSearch;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.List;

public class SearchFlowLayoutAdapter extends CVFlowLayout.FlowAdapter<SearchItemData.Element> implements MSearch.ISearchListener {

    private boolean isHistory;
    /**
     * Last tapped keyword, written in the click handler before navigating and read by onSuccess.
     */
    private String keyword;

    public SearchFlowLayoutAdapter() {
        MSearch mSearch = new MSearch();
        mSearch.setSearchListener(this);
    }

    @Override
    public View onCreateChildView(Context context) {
        // Right and bottom margins of 8dp and 15dp space chips apart horizontally and between
        // wrapped lines.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = AppConfig.dp2px(8);
        params.bottomMargin = AppConfig.dp2px(15);

        CustomTextView textView = new CustomTextView(context);
        textView.setMaxLines(1);
        int padding = AppConfig.dp2px(5);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    public void onBindChildView(View childView, int position) {
        final CustomTextView textView = (CustomTextView) childView;
        final SearchItemData.Element element = dataList.get(position);
        // A null element gets no text, no style and no click listener.
        if (element == null) {
            return;
        }
        textView.setCustomText(element.getKeyword());
        // A hot-spot value of exactly "1" marks a hot keyword; any other value, null included,
        // gets the normal style.
        if (TextUtils.equals("1", element.getHotSopt())) {
            textView.setTextColor(ContextCompat.getColorStateList(childView.getContext(), R.color.flow_hot_child_text_selector));
            textView.setBackgroundResource(R.drawable.flow_hot_child_bg_selector);
        } else {
            textView.setTextColor(ContextCompat.getColorStateList(childView.getContext(), R.color.flow_child_text_selector));
            textView.setBackgroundResource(R.drawable.flow_child_bg_selector);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getContext().getClass() == ActNewSearch.class) {
                    //搜索页面友盟事件
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P024_01);
                }

                // P026_01 is logged for history chips and P026_02 for all others; isHistory is
                // read at click time, not at bind time.
                AppGlobal.getInstance().mobOnEvent(isHistory ? UMengEventIDs.P026_01 : UMengEventIDs.P026_02);

                String keyword = element.getKeyword();
                if (isHistory) {
                    // Cuts at the last "@": "shoes@12" becomes "shoes", "a@b@c" becomes "a@b", and
                    // a keyword with no "@" stays whole.
                    int index = keyword.lastIndexOf("@");
                    if (index > -1) {
                        keyword = keyword.substring(0, index);
                    }
                }

                SearchFlowLayoutAdapter.this.keyword = keyword;
                ActManager.instance().forwardActivity(view.getContext(), ActAllSearch.class, "content", keyword);
            }
        });
    }

    @Override
    public void onSuccess(Context context, Object data) {
        // instanceof is already false for null; any data that is not an MSearchResponse is
        // ignored.
        if (data == null || !(data instanceof MSearchResponse)) {
            return;
        }

        SearchHelper.handleJump(context, (MSearchResponse) data, keyword);
    }

    @Override
    public void onFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.toastShort(msg);
        }
    }

    /**
     * The history flag is stored here together with the list, since the click handlers read it
     * later.
     */
    public void setData(List<SearchItemData.Element> list, boolean history) {
        super.setData(list);
        isHistory = history;
    }
}
