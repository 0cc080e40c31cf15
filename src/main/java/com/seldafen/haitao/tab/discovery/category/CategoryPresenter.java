/*
 * Fetches the classification tree for CategoryFragment with one post to M_FIND_CLASS and passes a
 * successful list to updateData. When the request finishes, successfully or not, it reports the
 * result to the fragment's refresh state. Each callback does nothing to the view when view is
 * null.
 */
package com.seldafen.haitao.tab.discovery.category;

import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.model.Classification;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryFragment> {

    @Override
    public void requestData(final boolean refresh) {
        HttpUtil.post(IDs.M_FIND_CLASS, new BaseResponse<List<Classification.SortBean>>() {

            @Override
            public void success(List<Classification.SortBean> response) {
                if (view != null) {
                    view.updateData(response);
                }
            }

            @Override
            public void finish(boolean success) {
                super.finish(success);
                if (view != null) {
                    view.updateRefresh(refresh, success, !success);
                }
            }
        });
    }
}
