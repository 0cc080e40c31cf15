/*
 * Turns taps on the parts of a post row into navigation or server requests. Each tap is routed by
 * view id. Author and topic taps forward without a login check, while like, collect and the more
 * menu first send a logged-out user to a login screen. Like and collect go through toggle. It
 * sends the opposite of the post's BehaviorModule, writes the server's answer into that module and
 * posts the post on the EventBus for other lists. The more menu leads to a two-step report (fetch
 * the reasons, then pick one) or to delete.
 */
package com.seldafen.haitao.tab.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.common.UserBehaviorType;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.app.BottomBean;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the presenters of post lists: the taps on a post's parts (author, topic, like, collect,
 * more: report or delete). Like, collect, report and delete need a logged-in user; the server's
 * answer updates the post in its list and is posted on the EventBus for the other lists.
 */
public abstract class BehaviorPresenter<V extends BaseView> extends BasePresenter<V> {

    /**
     * The listener of a post list's child taps. listType COLLECTION marks the list of the user's
     * collected posts: a post un-collected there leaves the list.
     */
    public BaseQuickAdapter.OnItemChildClickListener getItemChildClickListener(final UserBehaviorType listType) {
        // listType is captured by the listener, so one instance serves a whole list and decides
        // for all of its rows whether un-collecting removes the row.
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                // Taps on items that are not PostModule are ignored.
                if (item instanceof PostModule) {
                    onPostChildClick(adapter, view, position, (PostModule) item, listType);
                }
            }
        };
    }

    private void onPostChildClick(final BaseQuickAdapter adapter, View view, final int position,
                                  final PostModule post, final UserBehaviorType listType) {
        final Context context = view.getContext();
        int id = view.getId();
        // Avatar and name both open the author's page, and the topic label opens the topic. These
        // branches return early, so they also work when logged out.
        if (id == R.id.tv_name || id == R.id.iv_avatar) {
            forward(context, post.getUserForward());
            return;
        }
        if (id == R.id.tv_topic) {
            forward(context, post.getTopicForward());
            return;
        }
        // Every remaining id needs login, including ids matched by none of the branches below. A
        // logged-out user is sent to the password or the mobile login screen, as Utils.isPswLogin
        // decides, and nothing else happens.
        if (!AppGlobal.getInstance().isLogin()) {
            context.startActivity(new Intent(context, Utils.isPswLogin(context) ? ActLogin.class : ActMobileLogin.class));
            return;
        }
        if (id == R.id.tv_like) {
            toggle(adapter, position, post, UserBehaviorType.LIKE, IDs.U_LIKE, false);
        } else if (id == R.id.tv_collect) {
            // Only collect can remove a row, and only when this list is the collection list; a
            // like never takes a row out.
            toggle(adapter, position, post, UserBehaviorType.COLLECTION, IDs.M_COLLECTION,
                    listType == UserBehaviorType.COLLECTION);
        } else if (id == R.id.iv_more) {
            // The listener relies on this order: index 0 reports, index 1 deletes, and index 2
            // (cancel) matches neither branch.
            AppConfig.showBottomDialog(context, Arrays.asList(new BottomBean("举报"), new BottomBean("删除"),
                    new BottomBean("取消")), new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View v, int index) {
                    if (index == 0) {
                        requestReasons(context, post);
                    } else if (index == 1) {
                        delete(adapter, post);
                    }
                }
            });
        }
    }

    /**
     * A null forward is skipped. Package-level access lets PostAdapter open goods links through
     * the same path.
     */
    static void forward(Context context, ForwardModule forward) {
        if (forward != null) {
            SecondForwardHelper.forward(context, forward.getForwardWeb(), forward.getForwardUrl(), null);
        }
    }

    /**
     * The post's behaviour of this type, added to the post when it has none.
     */
    public static BehaviorModule behavior(PostModule post, UserBehaviorType type) {
        List<BehaviorModule> behaviors = post.getBehaviors();
        // A null behaviour list is replaced by a new one that is stored on the post before the
        // search.
        if (behaviors == null) {
            behaviors = new ArrayList<>();
            post.setBehaviors(behaviors);
        }
        for (BehaviorModule b : behaviors) {
            if (b.getType() == type) {
                return b;
            }
        }
        // A type not yet present is appended as a new BehaviorModule(type), so callers never get
        // null.
        BehaviorModule b = new BehaviorModule(type);
        behaviors.add(b);
        return b;
    }

    /**
     * Sends the opposite of the post's current state; the server's behaviour replaces it.
     */
    private void toggle(final BaseQuickAdapter adapter, final int position, final PostModule post,
                        final UserBehaviorType type, String url, final boolean removeWhenOff) {
        // current comes from the post's behaviour list, or was just added to it, so the updates in
        // success land on the post being shown.
        final BehaviorModule current = behavior(post, type);
        Map<String, Object> params = new ArrayMap<>();
        params.put("itemId", post.getId());
        params.put("type", "post");
        // The request asks for the opposite state, so a post not yet liked sends selected=true.
        // The local state is left alone until the answer arrives.
        params.put("selected", !current.isSelected());
        HttpUtil.post(url, params, new BaseResponse<BehaviorModule>(null, false, false, true) {
            @Override
            public void success(BehaviorModule result) {
                // A null result leaves the post and the row untouched, and nothing is posted on
                // the EventBus.
                if (result == null) {
                    return;
                }
                // The server's state and count replace the local ones. After liking a post with 4
                // likes, the row shows whatever count the server returns, not a locally computed
                // 5.
                current.setSelected(result.isSelected());
                current.setCount(result.getCount());
                // On the collection list, an answer of "not collected" removes the row. The post
                // is looked up again in the current data because the tapped position may have
                // shifted since the tap.
                if (removeWhenOff && !result.isSelected()) {
                    int index = adapter.getData().indexOf(post);
                    if (index >= 0) {
                        adapter.remove(index);
                    }
                } else {
                    // Adapter positions count header views, so the header count is added to the
                    // data position.
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                }
                // The same PostModule instance is posted. PostPagerAdapter.onPostChanged skips
                // that instance and updates other posts with the same id.
                EventBus.getDefault().post(post);
            }
        });
    }

    private void requestReasons(final Context context, final PostModule post) {
        HttpUtil.get(IDs.REPORT_LIST, new BaseResponse<List<String>>(null, false, false, true) {
            @Override
            public void success(final List<String> reasons) {
                // With a null or empty reason list, no report dialog is shown.
                if (reasons == null || reasons.isEmpty()) {
                    return;
                }
                List<BottomBean> beans = new ArrayList<>();
                for (String reason : reasons) {
                    beans.add(new BottomBean(reason));
                }
                AppConfig.showBottomDialog(context, beans, new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View v, int index) {
                        // index is the tapped row of a dialog built with one entry per reason, in
                        // the same order.
                        report(post, reasons.get(index));
                    }
                });
            }
        });
    }

    /**
     * Reports the post for the reason picked.
     */
    public void report(PostModule post, String reason) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("itemId", post.getId());
        params.put("reason", reason);
        HttpUtil.post(IDs.REPORT, params, new BaseResponse<Void>(null, false, false, true) {
            @Override
            public void success(Void v) {
                CustomToast.toastShort("举报成功");
            }
        });
    }

    /**
     * Deletes the post (the server allows it to its author only) and takes it out of the list.
     */
    public void delete(final BaseQuickAdapter adapter, final PostModule post) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("postId", post.getId());
        HttpUtil.post(IDs.M_POST_DELETE, params, new BaseResponse<Void>(null, false, false, true) {
            @Override
            public void success(Void v) {
                // The post is looked up in the current data rather than by a tapped position, and
                // a post no longer present is skipped. The success toast is shown either way.
                int index = adapter.getData().indexOf(post);
                if (index >= 0) {
                    adapter.remove(index);
                }
                CustomToast.toastShort("删除成功");
            }
        });
    }
}
