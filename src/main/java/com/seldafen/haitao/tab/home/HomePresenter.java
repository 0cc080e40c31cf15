/*
 * Fetches the home feed and its side data for the home screen and hands each result back through
 * view callbacks. requestHomeData and setCid page through two lists with the counters homeIndex
 * and cidPage. A home refresh resets both counters, and each one advances only inside a success
 * callback. The first home page's raw JSON is also saved to the app cache, the condition URL is
 * written to a local file, and a new sort order is sent to the server before the view is told to
 * apply it. Callbacks that touch the view check it for null first, because a response can arrive
 * after the view is gone.
 */
package com.seldafen.haitao.tab.home;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.acache.CacheUtils;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.BaseVoidResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.HomeContract;
import com.seldafen.haitao.tab.home.model.MCategoryEntity;
import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeTypeDefine;
import com.seldafen.haitao.tab.home.model.MsgBean;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.IView> implements HomeContract.IPresenter {

    /**
     * Next home page to request, starting at 1. It is advanced in onSuccess and rolled back when
     * the body can't be parsed, so after a good load it names the page after the last one shown.
     */
    private int homeIndex = 1;

    @Override
    public void requestHomeData(final boolean refresh) {
        // A refresh restarts both lists, so the category paging shared with setCid also goes back
        // to page 1 when the home feed is pulled again.
        if (refresh) {
            homeIndex = 1;
            cidPage = 1;
        }
        Map params = new ArrayMap();
        params.put("page", Integer.toString(homeIndex));
        params.put("pageSize", Integer.toString(pageSize));
        // onFailure leaves homeIndex untouched, so a retry after a network error asks for the same
        // page again.
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO1, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                // The counter moves before the view check, so a page that arrives after the view
                // is gone still advances the next request.
                homeIndex++;
                if (view == null) {
                    return;
                }
                MHomeData bean = Utils.parseJson(result, MHomeData.class);
                if (bean == null) {
                    // An unreadable page is neither counted nor cached.
                    homeIndex--;
                    view.updateHomeData(refresh, null, "数据解析错误");
                    return;
                } else {
                    view.updateHomeData(refresh, bean, null);
                }
                // homeIndex has already been advanced, so 2 means the first page was just loaded
                if (homeIndex <= 2) {
                    //保存数据
                    CacheUtils cacheUtils = CacheUtils.instance(AppGlobal.getInstance());
                    // Without a cache instance the page is still shown, but it is not saved.
                    if (cacheUtils == null) {
                        return;
                    }
                    // Only the first page's raw JSON is stored. A later load, for example
                    // homeIndex reaching 3 after the second page, skips this block.
                    cacheUtils.saveHomePage(result);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                if (view != null) {
                    view.updateHomeData(refresh, null, error);
                }
            }
        });
    }

    @Override
    public void requestWebConditionUrl() {
        HttpUtil.get(IDs.M_IS_DETAIL, new BaseResponse<String>() {
            @Override
            public void success(final String url) {
                // The directory and file are created before the URL is checked, so both exist
                // after a successful response even when the URL is empty.
                File f = new File(IDs.getConditionFileDirectory());
                if (!f.exists()) {
                    f.mkdirs();
                }
                f = new File(IDs.getConditionFilePath());
                if (!f.exists()) {
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the file can't be created, nothing is written for this response.
                        return;
                    }
                }
                // An empty URL returns before any stream is opened, so an existing file keeps its
                // previous contents.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                FileOutputStream fos = null;
                try {
                    // This stream is opened without append, so it truncates the file and the file
                    // holds only the latest URL.
                    fos = new FileOutputStream(f);
                    fos.write(url.getBytes());
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the stream in finally also releases it when the write throws.
                    Utils.closeStream(fos);
                }
            }
        });
    }

    @Override
    public void requestMessage() {
        HttpUtil.get(IDs.M_MESSAGE_NUM1, new BaseResponse<List<MsgBean>>() {
            @Override
            public void success(List<MsgBean> list) {
                if (view != null) {
                    // The message list is passed to the view unchanged; nothing is counted or
                    // filtered here.
                    view.showOrHide(list);
                }
            }
        });
    }

    @Override
    public void setCid(final boolean refresh, int endType, String param) {
        // A load-more never asks for page 1. With cidPage at 1, for example right after
        // requestHomeData refreshed, Math.max moves it to 2.
        if (refresh) {
            cidPage = 1;
        } else {
            cidPage = Math.max(cidPage, 2);
        }
        String addr = null;
        Map<String, Object> map = new ArrayMap<>();
        map.put("param", param);
        map.put("page", cidPage);
        map.put("pageSize", pageSize);
        // The recommend type reuses the home feed endpoint with a fixed id and withoutHead. The
        // sort type calls a separate endpoint with needHeader set to "0". Both send param, page
        // and pageSize.
        if (endType == MHomeTypeDefine.HOME_PRESIDENT_RECOMMEND) {
            addr = IDs.M_FORAD_WEB_INFO1;
            map.put("id", "99997");
            map.put("withoutHead", true);
        } else if (endType == MHomeTypeDefine.HOME_SORT) {
            addr = IDs.M_CID_EXPLOSIVE;
            map.put("needHeader", "0");
        }
        // Any endType other than 105 or 122 has no endpoint, so no request is sent and the view
        // gets no callback at all.
        if (addr == null) {
            return;
        }

        BaseResponse<MHomeGoodsItemEntity> listener = new BaseResponse<MHomeGoodsItemEntity>(view, refresh) {
            @Override
            public void success(MHomeGoodsItemEntity homeGoodsItemEntity) {
                if (view == null) {
                    return;
                }
                // The page advances only when a response reaches a live view, so a response that
                // lands after the view is detached leaves the next load-more on the same page.
                cidPage++;
                view.setCidData(refresh, homeGoodsItemEntity.getData());
            }

            @Override
            public void failure(int code, String message, Throwable throwable) {
                // The base listener's failure handling runs before the view is asked to end its
                // refresh with both flags false.
                super.failure(code, message, throwable);
                if (view != null) {
                    view.updateRefresh(refresh, false, false);
                }
            }
        };
        HttpUtil.get(addr, map, listener);
    }

    @Override
    public void updateSort(final List<MCategoryEntity> data) {
        // A null or empty list sends no request, and the view is not called.
        if (data == null || data.isEmpty()) {
            return;
        }
        List<Integer> sorts = new ArrayList<>();
        // Null entries and entries with id 0 are left out, and the rest keep list order. For
        // example, ids 3, 0, 7 produce ids=3,7.
        for (MCategoryEntity entity : data) {
            if (entity == null) {
                continue;
            }
            if (entity.getId() == 0) {
                continue;
            }
            sorts.add(entity.getId());
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("ids", TextUtils.join(",", sorts));
        HttpUtil.get(IDs.M_EXPLOSIVE, params, new BaseVoidResponse(view, true) {
            @Override
            public void success(Void result) {
                if (view == null) {
                    return;
                }
                // The view gets the caller's original list, including any entries that were left
                // out of the request.
                view.updatedSort(data);
            }

            @Override
            public void failure(int code, String message, Throwable throwable) {
                super.failure(code, message, throwable);
                // When the failure code equals IDs.UNLOGIN, the new order is still applied in the
                // view even though the request failed. Any other code only shows the message as a
                // toast, and the view is not called.
                if (code == IDs.UNLOGIN) {
                    if (view != null) {
                        view.updatedSort(data);
                    }
                } else {
                    CustomToast.toastShort(message);
                }
            }
        });
    }
}
