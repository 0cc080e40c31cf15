/*
 * Keeps the post's images in a BaseQuickAdapter whose last item is an empty ImageBean acting as
 * the add button, and uploads the finished post. bindRecycler has to be called first, because it
 * creates the adapter that every other method reads. Tapping the placeholder asks the view to open
 * the image picker, and tapping an image offers edit or delete. setImageData and updateImageData
 * apply the pickers' results, and publish turns the list into a multipart request.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.RequestParams;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.BottomBean;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseVoidResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.topic.ImageBean;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PublishPostPresenter
 * <p>
 * 发帖页面
 */

public class PublishPostPresenter extends BasePresenter<PublishPostContract.IView>
        implements PublishPostContract.IPresenter{
    /**
     * Null until bindRecycler runs; holds the images followed by one placeholder (isImage false),
     * and the placeholder is dropped while nine images are present.
     */
    private BaseQuickAdapter<ImageBean,BaseViewHolder> quickAdapter;

    @Override
    public void bindRecycler(final RecyclerView view) {
        view.addItemDecoration(new ItemDecoration(view.getContext(), 0).setDrawables(AppConfig.dp2px(5f), 0xffffffff));
        quickAdapter = new BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_publish_image) {
            @Override
            protected void convert(BaseViewHolder helper, ImageBean item) {
                bindImageItem(helper, item);
            }

            protected void bindImageItem(BaseViewHolder helper, ImageBean item) {
                // iv_select is always hidden; an image item shows iv with the loaded picture and
                // hides fl, and the placeholder does the reverse.
                helper.setGone(R.id.iv_select, false);
                if (item.isImage()) {
                    helper.setGone(R.id.iv,true).setGone(R.id.fl, false);
                    Glide.with(helper.itemView.getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.iv));
                } else {
                    helper.setGone(R.id.iv, false).setGone(R.id.fl,true);
                }
            }
        };
        view.setAdapter(quickAdapter);
        // placeholder item used to add images
        quickAdapter.addData(new ImageBean());
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // getItem returns null for a position outside the data, and such taps are ignored.
                final ImageBean bean = quickAdapter.getItem(position);
                if(bean == null) {
                    return;
                }
                if(bean.isImage()) {
                    AppConfig.showBottomDialog(view.getContext(), Arrays.asList(new BottomBean("编辑"), new BottomBean("删除"), new BottomBean("取消")),
                            new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                                    switch (index) {
                                        case 0:
                                            // Edit hands the bean to the view, which opens
                                            // ImageSignActivity; the edited copy comes back
                                            // through updateImageData.
                                            mView.jumpImageSign(bean);
                                            break;
                                        case 1:
                                            // position was captured when the image was tapped. If
                                            // the list was full, removing one image leaves an
                                            // image in the last slot, so the placeholder is
                                            // re-added; for example, 9 images become 8 plus the
                                            // placeholder.
                                            quickAdapter.remove(position);
                                            ImageBean footerBean = quickAdapter.getItem(quickAdapter.getItemCount() - 1);
                                            if(footerBean != null && footerBean.isImage()) {
                                                quickAdapter.addData(new ImageBean());
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } else {
                    // Only the placeholder reaches this branch, and the count passed is the number
                    // of images already added, the item count minus the placeholder.
                    mView.jumpImageSelect(quickAdapter.getItemCount() - 1);
                }
            }
        });
    }

    @Override
    public void setImageData(String data) {
        List<ImageBean> result = Utils.parseJsonArray(data, ImageBean.class);
        if(result == null || result.isEmpty()) {
            return;
        }
        // count includes the placeholder, so count - 1 is both the image count and the
        // placeholder's index.
        int count = quickAdapter.getItemCount();
        // at most nine images: drop the placeholder once the limit is reached
        if(result.size() == 10 - count) {
            quickAdapter.remove(count - 1);
            quickAdapter.addData(result);
        } else {
            quickAdapter.addData(count - 1, result);
        }
    }

    @Override
    public void updateImageData(ImageBean data) {
        // Matching uses ImageBean.equals; when no entry matches, the result is dropped.
        int index = quickAdapter.getData().indexOf(data);
        if(index > -1) {
            quickAdapter.setData(index,data);
        }
    }

    @Override
    public void publish(String id, String content) {
        // Fewer than two items means the list holds only the placeholder, so a post needs either
        // text or at least one image.
        if(TextUtils.isEmpty(content) && quickAdapter.getItemCount() < 2) {
            CustomToast.toastShort("请输入内容或添加图片");
        } else {
            List<ImageBean> data = quickAdapter.getData();
            List<File> files = new ArrayList<>();
            List<String> goodsIds = new ArrayList<>();
            // The placeholder is skipped by isImage, and files and goodsIds stay in the same
            // order, with "0" for an image that has no product attached.
            for (ImageBean bean : data) {
                if(bean.isImage()) {
                    files.add(new File(bean.getPath()));
                    CollectionListEntity.DataBean product = bean.getProduct();
                    if(product == null) {
                        goodsIds.add("0");
                    }else {
                        goodsIds.add(product.getId());
                    }
                }
            }
            requestData(id, content, files.toArray(new File[0]), goodsIds.toArray(new String[0]));
        }
    }

    @Override
    public boolean hasImage() {
        return quickAdapter.getItemCount() > 1;
    }

    private void requestData(String id, String content, File[] files, String[] goodsIds){
        RequestParams params = new RequestParams();
        // topicId is always sent; content is left out when empty.
        params.put("topicId",id);
        if(!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        try {
            // RequestParams throws FileNotFoundException when an image file cannot be found, and
            // the publish then stops with a toast and sends nothing.
            params.put("imagesData",files);
            params.put("goodsId",goodsIds);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CustomToast.toastShort("图片不存在");
            return;
        }
        HttpUtil.post(IDs.M_POST_PUBLIST, params, new BaseVoidResponse(mView,true){
            @Override
            public void success(Void v) {
                // The view is told only while mView is still set.
                if(mView != null){
                    mView.publishSuccess();
                }
            }

            @Override
            public void failure(int code, String msg, Throwable throwable) {
                // After the base failure handling, the server's message is shown as a toast.
                super.failure(code, msg, throwable);
                CustomToast.toastShort(msg);
            }
        });
    }
}
