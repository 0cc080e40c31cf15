/*
 * Shows a titled list of website groups with a confirm button, delegating the list to the embedded
 * CVSearchWebsiteView and reporting confirm clicks through IOnConfrimClickListener. The title is
 * replaced with a fixed prompt when a non-empty content string is given, either at construction or
 * later through setContont.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.adapter.SearchAdapter;
import com.seldafen.haitao.act.search.view.CVSearchWebsiteView;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;

import java.util.List;

public class CVGlobalSearchView extends LinearLayout {
    private CVSearchWebsiteView mCVSearchWebsiteView;
    private CustomTextView mTvTitle;
    private IOnConfrimClickListener onConfrimClickListener = null;
    private String content;
    public CVGlobalSearchView(Context context) {
        super(context);
        initViews();
    }
    public CVGlobalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CVGlobalSearchView(Context context,String content) {
        super(context);
        // content must be stored before initViews, which reads it to pick the title; the other
        // constructors leave it null and keep the layout's title.
        this.content = content;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.act_global_search_view, this, true);
        mTvTitle = (CustomTextView) findViewById(R.id.tv_title);
        mCVSearchWebsiteView = (CVSearchWebsiteView) findViewById(R.id.itemsRecyclerView);
        if (!TextUtils.isEmpty(content)){
            mTvTitle.setText("请选择海外网站（最多可选8个网站）");
        }

       CustomButton btnSearch = (CustomButton)findViewById(R.id.btn_confirm);
        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be registered after construction.
                onConfrimClickListener.onConfrimClickListener();
            }
        });
    }



    public void setData(List<MWebSiteGroupEntity> listWebSite,SearchAdapter.IOnItemClickListener listener,String word){
        mCVSearchWebsiteView.setData(listWebSite , listener,word);
    }

    public void setOnConfrimClickListener(IOnConfrimClickListener onConfrimClick){
        this.onConfrimClickListener = onConfrimClick;
    }

    /**
     * Only changes the title; the content field is not updated, and an empty value leaves the
     * current title unchanged.
     */
    public void setContont(String content){
        if (!TextUtils.isEmpty(content)){
            mTvTitle.setText("请选择海外网站（最多可选8个网站）");
        }
    }

    public interface IOnConfrimClickListener{
        void onConfrimClickListener();
    }

}
