/*
 * Lets the user attach one collected product to an image. The bean arrives as JSON and is shown
 * with its picture and product label. It is changed in place when CollectionActivity answers
 * request 300. Confirm sends it back as a one-element JSON array.
 */
package com.seldafen.haitao.tab.topic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.topic.collection.CollectionActivity;
import com.seldafen.haitao.util.Utils;

import java.util.Collections;

/**
 * Edits an image of a post (extra "data": the ImageBean as JSON): tags a collected product on it
 * (picked in CollectionActivity); answers RESULT_OK with "data", a JSON array of the edited bean.
 */
public class ImageSignActivity extends BaseActivity<EmptyPresenter> {
    private ImageBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_image_sign;
    }

    @Override
    protected void initData() {
        setTitleBar("编辑图片", popOnClick);
        // When parsing yields null, an empty bean is used, so the screen still opens, showing no
        // picture and the add-tag label.
        bean = Utils.parseJson(getIntent().getStringExtra("data"), ImageBean.class);
        if (bean == null) {
            bean = new ImageBean();
        }
        Glide.with(this).load(bean.getPath()).into((ImageView) findViewById(R.id.iv));
        showProduct();
        setClickListenerByIds(R.id.tv_goods, R.id.tv_sure);
    }

    private void showProduct() {
        CollectionListEntity.DataBean product = bean.getProduct();
        ((TextView) findViewById(R.id.tv_goods)).setText(product == null ? "添加商品标签" : product.getTitle());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_goods) {
            startActivityForResult(new Intent(this, CollectionActivity.class), 300);
        } else if (v.getId() == R.id.tv_sure) {
            // Wrapped in a one-element list, so the caller can read this answer in the same array
            // form that ImageSelectActivity returns.
            setResult(RESULT_OK, new Intent().putExtra("data", Utils.json2String(Collections.singletonList(bean))));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an answer to request 300 with RESULT_OK and data changes the product; a cancelled
        // pick keeps the earlier tag.
        if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
            // A new DataBean is built from the id, image and title extras. It replaces any earlier
            // product rather than merging with it.
            CollectionListEntity.DataBean product = new CollectionListEntity.DataBean();
            product.setId(data.getStringExtra("id"));
            product.setImageUrl(data.getStringExtra("image"));
            product.setTitle(data.getStringExtra("title"));
            bean.setProduct(product);
            showProduct();
        }
    }
}
