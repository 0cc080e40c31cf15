/*
 * Screen for composing a post made of text, images and a topic, which it then publishes through
 * PublishPostPresenter. initData wires the views, gives the image RecyclerView to the presenter
 * and reads an optional preset topic from the launching intent. The presenter calls back through
 * jumpImageSelect and jumpImageSign, and their results return in onActivityResult under request
 * codes 100 (picked images) and 200 (edited image); the topic picker returns under 110. Leaving
 * with unsent text or images asks for confirmation first. A successful publish posts
 * "refresh_community" on EventBus and closes the screen.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.tab.topic.ImageBean;
import com.seldafen.haitao.tab.topic.ImageSelectActivity;
import com.seldafen.haitao.tab.topic.ImageSignActivity;
import com.seldafen.haitao.tab.topic.topic.TopicSelectActivity;
import com.seldafen.haitao.util.Utils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * PublishPostActivity
 * <p>
 * 发帖页面
 */

public class PublishPostActivity extends BaseActivity<PublishPostPresenter> implements PublishPostContract.IView {

    private TextView tvTopic;
    private EditText et;

    /**
     * Topic id sent with the post, taken from the "topicId" field of the "param" JSON extra or
     * from the topic picker result; while empty, publishing is refused.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_publish;
    }

    @Override
    protected void initData() {
        initViews();
        ((TextView) findViewById(R.id.tv_publish)).setBackground(AppConfig.getRoundShape(3f, 0xffff7171));
        // Must run before any other presenter call, because the presenter creates its adapter here
        // and hasImage and publish read that adapter.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));
        et = (EditText) findViewById(R.id.et);
        tvTopic = (TextView) findViewById(R.id.tv_topic);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTopic.setText(title);
            // The "title" extra only changes the label and its icons; the topic id itself comes
            // from the "param" extra below.
            tvTopic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huati_icon, 0, R.drawable.next1, 0);
        }
        String param = intent.getStringExtra("param");
        if (!TextUtils.isEmpty(param)) {
            // The "param" extra is parsed as a JSON object; when it carries a topicId, the topic
            // label below is not made clickable.
            id = JSON.parseObject(param).getString("topicId");
        }
        // the topic can only be chosen when none was passed in
        if (TextUtils.isEmpty(id)) {
            setClickViews(new View[]{tvTopic});
        }
        setClickIds(new int[]{R.id.tv_publish, R.id.title_left});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so leaving always goes through the delayed
            // onBackPressed and its discard check, run 50 ms later on the EditText's handler.
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 50L);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when the trimmed text is empty and the presenter holds no image,
        // that is, when its list is just the add placeholder; otherwise a two-button dialog is
        // shown, and its first button has no listener, so it only dismisses and keeps the content.
        if (TextUtils.isEmpty(et.getText().toString().trim()) && !presenter.hasImage()) {
            super.onBackPressed();
        } else {
            CustomDialog dialog = DialogTools.getDialogForTwoButtons(
                    et.getContext(), "", "返回后内容将被清空\n确定要返回吗?", "暂不",
                    null, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Calls the superclass directly, skipping this override's emptiness
                            // check, which would otherwise show the dialog again.
                            PublishPostActivity.super.onBackPressed();
                        }
                    });
            // Touching outside does not dismiss, so the user has to pick one of the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.tv_topic:
                // Request code 110 matches the branch in onActivityResult that reads the "id" and
                // "title" extras.
                startActivityForResult(new Intent(this, TopicSelectActivity.class), 110);
                break;
            case R.id.tv_publish:
                // Only the topic is checked here; the check for text or images is done in
                // presenter.publish.
                if (TextUtils.isEmpty(id)) {
                    CustomToast.toastShort("请选择话题");
                    return;
                }
                presenter.publish(id, et.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100) {
                // The "data" extra is a JSON array of picked images; the presenter inserts them
                // before the add placeholder.
                presenter.setImageData(data.getStringExtra("data"));
            } else if (requestCode == 110) {
                id = data.getStringExtra("id");
                tvTopic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huati_icon, 0, R.drawable.next1, 0);
                tvTopic.setText(data.getStringExtra("title"));
            } else if (requestCode == 200) {
                // The edited image comes back as a JSON array under "data", and only its first
                // element is used; the presenter finds the entry to replace with List.indexOf, so
                // matching follows ImageBean.equals.
                List<ImageBean> result = Utils.parseJsonArray(data.getStringExtra("data"), ImageBean.class);
                if (result != null && !result.isEmpty()) {
                    presenter.updateImageData(result.get(0));
                }
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void jumpImageSelect(final int count) {
        // Both storage permissions are requested together; with RxPermissions, granted is true
        // only when all requested permissions are granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // count is whatever the presenter passes; PublishPostPresenter passes
                            // the number of images already in the list.
                            startActivityForResult(new Intent(PublishPostActivity.this, ImageSelectActivity.class).putExtra("count", count), 100);
                        } else {
                            CustomToast.toastShort("请允许使用存储权限");
                        }
                    }
                });
    }

    @Override
    public void jumpImageSign(ImageBean bean) {
        // The image is sent as JSON under "data", and the edited result comes back under request
        // code 200.
        startActivityForResult(new Intent(this, ImageSignActivity.class).putExtra("data", Utils.json2String(bean)), 200);
    }

    @Override
    public void publishSuccess() {
        CustomToast.toastShort("发布成功");
        // Subscribers to the string event "refresh_community" are notified before the screen
        // finishes.
        EventBus.getDefault().post("refresh_community");
        finish();
    }
}
