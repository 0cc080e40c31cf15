package com.seldafen.haitao.tab.worth2buy;

import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.model.MRecommendData;
import com.seldafen.haitao.tab.worth2buy.model.WorthBean;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The worth-buying page: loads the first page of the recommend list (page id 99997, filtered by
 * a recommend deep link's data when one came) and hands it to its WorthChildFragment, which
 * shows it and loads the rest; the did of a filtered page goes to the child, which reloads by it.
 */
public class WorthFragment extends BaseFragment<EmptyPresenter> {
    static final String PAGE_ID = "99997";
    private String did;
    private List<MHomeItemEntity> currentData;
    private MRecommendData filter;
    private WorthChildFragment child;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worth;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        child = (WorthChildFragment) getChildFragmentManager().findFragmentById(R.id.worth_container);
        if (child == null) {
            child = WorthChildFragment.create();
            getChildFragmentManager().beginTransaction().add(R.id.worth_container, child).commitNow();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        request();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getDid() {
        return did;
    }

    public List<MHomeItemEntity> getCurrentData() {
        return currentData;
    }

    /** A recommend deep link lists the page by its filter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommend(MRecommendData data) {
        filter = data;
        request();
    }

    private void request() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", PAGE_ID);
        map.put("page", 1);
        if (filter != null) {
            map.put("category", filter.getCategory());
            map.put("key", filter.getKey());
            map.put("value", filter.getValue());
            map.put("genders", filter.getGenders());
        }
        HttpUtil.get(IDs.M_FORAD_WEB_INFO_FILTER1, map, new BaseResponse<WorthBean>() {
            @Override
            public void success(WorthBean bean) {
                // The first page is handed over as is; a later did (a filter) makes the child
                // reload by it, so its next pages keep the filter.
                boolean shown = did != null;
                did = bean.getDid();
                currentData = bean.getData();
                if (child != null && child.isAdded()) {
                    if (shown) {
                        child.updateDidData(did);
                    } else {
                        child.updateData(PAGE_ID, true);
                    }
                }
            }
        });
    }
}
