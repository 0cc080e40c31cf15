/*
 * Lists every image path in the device's media store, newest first, in a three-column grid.
 * Tapping an image returns it with RESULT_OK as a one-element list under select_result. The paths
 * list is filled once in initData and shared by the adapter and the click listener, so a position
 * maps straight to a path.
 */
package com.seldafen.haitao.com3rd.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.HttpUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one image of the device's gallery (select_count_mode 0): returns its path as the list
 * extra "select_result".
 */
public class MultiImageSelectorActivity extends BaseActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.user_list_page;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_44, popOnClick);
        final ArrayList<String> paths = new ArrayList<>();
        // Only the DATA column, the file path, is read, so cursor.getString(0) is that path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, which makes tv_empty visible.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        findViewById(R.id.tv_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_image, paths) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                // A path such as /sdcard/a.jpg becomes file:/sdcard/a.jpg for the image loader.
                HttpUtil.getImage(new File(path).toURI().toString(), (ImageView) helper.getView(R.id.iv_img), 0);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The result always holds exactly one path, even though it is a list.
                ArrayList<String> result = new ArrayList<>();
                result.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
                finish();
            }
        });
        recycler.setAdapter(adapter);
    }
}
