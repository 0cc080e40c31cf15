/*
 * Shows the device's images, newest first, in a four-column grid and lets the user tick some. The
 * tick state lives only in picked: toggle changes it and convert reads it, so each tap toggles and
 * then rebinds that one cell. The limit is computed once from the count extra. The confirm button
 * returns picked in tap order.
 */
package com.seldafen.haitao.tab.topic;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images of the device for a post: up to 9 minus the extra "count" (images already chosen);
 * answers RESULT_OK with "data", the JSON array of the picked ImageBeans.
 */
public class ImageSelectActivity extends BaseActivity<EmptyPresenter> {
    public static final int MAX = 9;
    /**
     * Kept in tap order; contains and remove depend on ImageBean equality, which compares paths.
     */
    private final List<ImageBean> picked = new ArrayList<>();
    private BaseQuickAdapter<ImageBean, BaseViewHolder> adapter;
    private int limit;

    @Override
    protected int getLayoutId() {
        return R.layout.act_image_select;
    }

    @Override
    protected void initData() {
        setTitleBar("选择图片", popOnClick);
        // limit is what remains of MAX. With count 7, only 2 more images can be picked; a count of
        // 9 or more leaves a limit of 0 or less, so nothing can be picked.
        limit = MAX - getIntent().getIntExtra("count", 0);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_publish_image) {
            @Override
            protected void convert(BaseViewHolder helper, ImageBean item) {
                // The shared item layout shows the image and hides the add placeholder. The check
                // mark shows only when picked contains an ImageBean with the same path.
                helper.setGone(R.id.iv, true).setGone(R.id.fl, false)
                        .setGone(R.id.iv_select, picked.contains(item));
                Glide.with(helper.itemView.getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.iv));
            }
        };
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                toggle(adapter.getItem(position));
                // The cell is rebound after toggle so its check mark follows picked. No header is
                // added to this adapter, so position is also the data position.
                adapter.notifyItemChanged(position);
            }
        });
        // The media store is queried once here, so images added later appear only when the screen
        // is opened again.
        adapter.setNewData(loadImages());
        setClickListenerByIds(R.id.tv_sure);
    }

    /**
     * Picks the image, or lets it go when picked; no more than the limit.
     */
    public void toggle(ImageBean bean) {
        if (bean == null) {
            return;
        }
        // Unpicking is checked before the limit, so an image can always be unticked even when the
        // limit is reached.
        if (picked.contains(bean)) {
            picked.remove(bean);
        } else if (picked.size() >= limit) {
            CustomToast.toastShort("最多选择" + MAX + "张图片");
        } else {
            picked.add(bean);
        }
    }

    private List<ImageBean> loadImages() {
        List<ImageBean> list = new ArrayList<>();
        // Only the DATA column (the file path) is read, sorted by DATE_ADDED descending. A null
        // cursor gives an empty grid.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new ImageBean(cursor.getString(0)));
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            // picked is serialised as a JSON array of ImageBean. isImage is excluded by its
            // JSONField annotation, so each entry carries only the path and product.
            setResult(RESULT_OK, new Intent().putExtra("data", Utils.json2String(picked)));
            finish();
        }
    }
}
