/*
 * Browsing-history screen. It finds its views, routes their clicks to onClick, gives the
 * RecyclerView to the presenter and starts the first load. The tv_edit button toggles edit mode by
 * showing or hiding the group. tv_select toggles select-all, and the two buttons in the group
 * delete items. The presenter calls back through updateSelectAll, setEmptyView and updateEdit to
 * keep the icons, the empty page and the edit button in step with the list.
 */
package com.seldafen.haitao.tab.me.footprint;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.mvp.BaseActivity;

/**
 * Class description:
 * 浏览历史
 */

public class FootprintActivity extends BaseActivity<FootprintPresenter> implements FootprintContract.IView {

    /**
     * Local copy of the select-all state. Besides the tv_select toggle, updateSelectAll overwrites
     * it whenever the presenter resets it, so the next tap flips the state the user actually sees.
     */
    private boolean selectAll = false;
    private TextView tvEdit;
    private TextView tvSelect;
    private Group group;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void initData() {
        initStatusBar();
        group = (Group) findViewById(R.id.group);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvSelect = (TextView) findViewById(R.id.tv_select);
        setClickIds(new int[]{R.id.title_back1, R.id.btn_clear, R.id.btn_delete});
        setClickViews(new View[]{tvEdit, tvSelect});
        // Has to come before autoRefresh, because the load callbacks use the adapter that
        // bindRecycler creates.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back1:
                // 返回
                ActManager.instance().popActivity();
                break;
            case R.id.tv_edit:
                // 编辑
                boolean edit = !group.isShown();
                if (edit) {
                    // 进入编辑模式
                    tvEdit.setText("完成");
                    group.setVisibility(View.VISIBLE);
                } else {
                    // 结束编辑，标签复位
                    tvEdit.setText("编辑");
                    group.setVisibility(View.GONE);
                }
                presenter.setEdit(edit);
                break;
            case R.id.tv_select:
                // 全选
                selectAll = !selectAll;
                // The presenter forces the new value onto every row. updateSelectAll then stores
                // the value and swaps the icon.
                presenter.setSelectAll(selectAll);
                updateSelectAll(selectAll);
                break;
            case R.id.btn_clear:
                // 清空失效
                presenter.deleteData(true);
                break;
            case R.id.btn_delete:
                // 确认删除
                presenter.deleteData(false);
                break;
            // This button exists only inside the empty view and is registered for clicks in
            // setEmptyView.
            case R.id.btn_goto_home:
                // 逛一逛
                ActManager.instance().goHome();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        tvSelect.setCompoundDrawablesWithIntrinsicBounds(selectAll ? R.mipmap.elected : R.mipmap.no_elected, 0, 0, 0);
    }

    @Override
    public void setEmptyView(FootprintAdapter footprintAdapter) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.collection_empty, null);
        TextView ctv = (TextView) emptyView.findViewById(R.id.ctv);
        ctv.setText("您还没有浏览过商品哦~");
        CustomButton btnGotoHome = (CustomButton) emptyView.findViewById(R.id.btn_goto_home);
        btnGotoHome.setBackground(AppConfig.getRoundShape(30.0F, 0xFFFF7171));
        // Registering the button makes the btn_goto_home case in onClick reachable.
        setClickViews(new View[]{btnGotoHome});
        footprintAdapter.setEmptyView(emptyView);
    }

    @Override
    public void updateEdit(boolean enable) {
        if (!enable && group.isShown()) {
            // Leaves edit mode through the same tv_edit branch (label reset, group hidden,
            // presenter told) before the button is disabled.
            tvEdit.performClick();
        }
        tvEdit.setEnabled(enable);
    }
}
