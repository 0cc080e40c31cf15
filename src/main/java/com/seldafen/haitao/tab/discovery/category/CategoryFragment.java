/*
 * Shows a two-level category browser: a column of radio tabs for top-level classifications beside
 * a sectioned list for the checked tab. Data is requested from CategoryPresenter on
 * pull-to-refresh and by an automatic refresh once the view is ready, and comes back through
 * updateData. updateData rebuilds the tabs and fills dataMap with one section list per tab, keyed
 * by the classification id that is also the radio button's view id. Checking a tab swaps the list
 * in the adapter, and tapping a row opens ActDiscoveryList with ids taken from that row or its
 * section. putParam can choose the tab through selectId either before or after data arrives.
 */
package com.seldafen.haitao.tab.discovery.category;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.tab.discovery.category.adapter.CategoryAdapter;
import com.seldafen.haitao.tab.discovery.list.ActDiscoveryList;
import com.seldafen.haitao.tab.discovery.model.Classification;
import com.seldafen.haitao.tab.discovery.model.SortSection;
import com.seldafen.haitao.tab.discovery.model.SortSectionBean;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends BaseFragment<CategoryPresenter> {
    /**
     * Section lists per tab, keyed by top-level classification id, which is also the RadioButton's
     * view id; cleared and refilled on every updateData.
     */
    private SparseArray<List<SortSection>> dataMap = new SparseArray<>();
    /**
     * Id of the tab to check after the next data load; -1 matches no tab, so updateData falls back
     * to the first one.
     */
    private int selectId = -1;

    private ScrollView scrollView;
    private RadioGroup radioGroup;

    private CategoryAdapter sortAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void onViewReady() {
        scrollView = (ScrollView) findViewById(R.id.scroll);
        RecyclerView miniRecycler = (RecyclerView) findViewById(R.id.recycler);
        sortAdapter = new CategoryAdapter();
        miniRecycler.setAdapter(sortAdapter);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck reports NO_ID here, and skipping it keeps selectId and the shown list
                // from being overwritten during a rebuild.
                if (checkedId != View.NO_ID) {
                    selectId = checkedId;
                    sortAdapter.setNewData(dataMap.get(checkedId));
                }
            }
        });
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SortSection sortSection = (SortSection) sortAdapter.getItem(position);

                // Positions with no item and rows whose clickable flag is false open nothing and
                // send no analytics event.
                if (sortSection == null || !sortSection.clickable) {
                    return;
                }
                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P002_01);
                Intent intent = new Intent(getContext(), ActDiscoveryList.class);
                // A header tap gathers the ids of the item rows that follow it, up to the next
                // header or the end of the list, and sends them comma-joined. For example, a
                // header followed by items with ids 10 and 11 and then another header sends
                // "10,11". The ids pass through a HashSet, so duplicates collapse and their order
                // is not fixed.
                if(sortSection.isHeader) {
                    // Collect the ids of all items up to the next header
                    Set<Integer> ids = new HashSet<>();
                    while (true) {
                        int nextPos = position + 1;
                        if(nextPos >= adapter.getItemCount()) {
                            break;
                        }
                        // Advancing position on each pass is what moves nextPos forward; without
                        // it the loop would read the same row forever.
                        position ++;
                        SortSection item = (SortSection) sortAdapter.getItem(nextPos);
                        if(item == null || item.isHeader) {
                            break;
                        }
                        ids.add(item.t.getId());
                    }
                    String join = TextUtils.join(",", ids);
                    // A header with no items under it opens nothing.
                    if(TextUtils.isEmpty(join)) {
                        return;
                    }
                    intent.putExtra("title",sortSection.header);
                    intent.putExtra("classificationIds", join);
                } else {
                    // A single item sends only its own id: brand rows as brandId with an empty
                    // title, other rows as classificationIds with the item's title.
                    String id = Integer.toString(sortSection.t.getId());
                    if (sortSection.isBrand) {
                        intent.putExtra("brandId", id);
                        intent.putExtra("title", "");
                    } else {
                        intent.putExtra("classificationIds", id);
                        intent.putExtra("title", sortSection.t.getTitle());
                    }
                }
                ActManager.instance().forwardActivity(getContext(), intent);
            }
        });

        refreshView = (CustomRefreshView) findViewById(R.id.refreshLayout);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh flag is carried through to updateRefresh when the request finishes.
                presenter.requestData(true);
            }
        });
        // Triggers the refresh listener above, so the first load starts without user action.
        refreshView.autoRefresh();
    }

    /**
     * Expects JSON such as {"classificationId": 42}. A missing key or malformed text is only
     * logged. Once the views exist, clearCheck comes first because RadioGroup.check does nothing
     * for an id that is already checked, so this forces the listener to reload the list. Before
     * the views exist, the id is stored and applied by the next updateData.
     */
    public void putParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            int classId = jsonObject.getInt("classificationId");
            if (radioGroup != null) {
                radioGroup.clearCheck();
                radioGroup.check(classId);
            } else {
                selectId = classId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after onViewReady, since it uses radioGroup and scrollView. For each top-level bean
     * it adds one tab and builds that tab's list. Each second-level child adds a section built
     * from its title, followed by one entry per third-level child. If a brand title is present, an
     * entry for that title is added, followed by one brand entry per brand bean.
     */
    public void updateData(List<Classification.SortBean> array) {
        dataMap.clear();
        radioGroup.removeAllViews();
        radioGroup.clearCheck();
        // Stays 0 when selectId matches no tab, including -1, so the first tab gets checked.
        int checkPos = 0;
        for (int i = 0; i < array.size(); i++) {
            Classification.SortBean.DataBean data = array.get(i).getData();
            RadioButton radioButton = (RadioButton) LayoutInflater.from(radioGroup.getContext()).inflate(R.layout.sort_radio_button, radioGroup, false);
            // Because the view id equals the classification id, the checked-change listener's
            // checkedId keys dataMap directly. Two top-level beans with the same id would share
            // one map entry, and the later one wins.
            radioButton.setId(data.getId());
            radioButton.setText(data.getTitle());
            radioGroup.addView(radioButton);
            // For example, with selectId 42 and the third bean having id 42, checkPos becomes 2.
            if (selectId == data.getId()) {
                checkPos = i;
            }
            List<Classification.SortBean.ChildrenBeanX> childrenBeanXs = array.get(i).getChildren();
            List<SortSection> list = new ArrayList<>();
            if (childrenBeanXs != null) {
                for (Classification.SortBean.ChildrenBeanX childrenBeanX : childrenBeanXs) {
                    list.add(new SortSection(true, childrenBeanX.getData().getTitle()));
                    List<Classification.SortBean.ChildrenBeanX.ChildrenBean> children = childrenBeanX.getChildren();
                    if (children != null) {
                        for (Classification.SortBean.ChildrenBeanX.ChildrenBean childrenBean : children) {
                            list.add(new SortSection(true, childrenBean.getData()));
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(data.getBrandTitle())) {
                list.add(new SortSection(false, data.getBrandTitle()));
                List<SortSectionBean> brandChildren = data.getBrands();
                if (brandChildren != null) {
                    for (SortSectionBean sortSectionBean : brandChildren) {
                        // Overwrites the bean's title with nameDescr when one is present, so the
                        // adapter and click handler read that text as the title.
                        if (!TextUtils.isEmpty(sortSectionBean.getNameDescr())) {
                            sortSectionBean.setTitle(sortSectionBean.getNameDescr());
                        }
                        list.add(new SortSection(true, true, sortSectionBean));
                    }
                }
            }
            dataMap.put(data.getId(), list);
        }
        final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(checkPos);
        // An empty list leaves no tab to check.
        if (radioButton == null) {
            return;
        }
        // Checking here fires the listener, which sets selectId and loads this tab's list into the
        // adapter.
        radioGroup.check(radioButton.getId());
        // Scrolls the radio column so the checked tab is at the top, once the new tabs are laid
        // out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, radioButton.getTop());
            }
        });
    }
}
