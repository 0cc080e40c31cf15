/*
 * Lets the user edit a profile passed in as the "userInfo" extra. Nickname and gender are sent
 * through an MUserEdit model, and the password row opens a set or change page depending on whether
 * a password exists. An avatar change runs as a chain: storage permission, image picker, square
 * crop, upload, then a profile update that carries the returned URL. Each request shows a progress
 * dialog that the model's onSuccess or onFailed callback closes. Leaving by the title back button
 * or the Back key writes the shown gender and password flag into userInfo and returns it with
 * RESULT_OK.
 */
package com.seldafen.haitao.act.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MUserEdit;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.com3rd.multi_image_selector.MultiImageSelectorActivity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.image.CVCirclePictureView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.HttpUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the model's listener in initView, so request results arrive in onSuccess and
 * onFailed below.
 */
public class ActUserEdit extends BaseActivity<EmptyPresenter> implements MUserEdit.IUserEditListener {
    /**
     * Holds whichever dialog was opened last (nickname, gender or the user-name message), so
     * onDestroy can dismiss it; opening a new dialog replaces the reference.
     */
    private Dialog dialog;
    private CVCirclePictureView cvCircleView;
    private CustomTextView tvUserNickName, tvSetPsw;
    private CustomTextView tvUserGender;
    private RelativeLayout layoutHeader, layoutNickName, layoutPsw;
    private RelativeLayout layoutPhone, layoutUserGender;
    /**
     * Null when the launching intent carried no "userInfo" extra, in which case initView fills no
     * views; after each successful update it is replaced by the server's reply.
     */
    private MUserInfo userInfo = null;
    private MUserEdit userEdit = null;

    /**
     * True once a password exists; it makes a tap on the password row open the change page instead
     * of the set page.
     */
    private boolean isChangePsw = false;
    /**
     * Password flag kept as a string; only the exact value "true" counts as set, and it is copied
     * back into userInfo when the page is left.
     */
    private String setPsw = "";

    /**
     * [获取布局ID]
     *
     * @return int [布局id]
     */
    @Override
    protected int getLayoutId() {
        return R.layout.user_edit_page;
    }

    @Override
    protected void initData() {
        super.initData();
        userInfo = getIntent().getParcelableExtra("userInfo");

        // The title back button returns the same result as the Back key in onKeyDown, so both
        // paths sync userInfo first and then hand it to the caller.
        setTitleWithBack(R.string.STR_USER_01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                updateLocalUserInfo();
                intent.putExtra("userInfo", userInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // initView must run before bindClickListeners, because the listeners are attached to
        // layouts that initView looks up.
        initBaseView();
        initView();
        bindClickListeners();
    }

    private void updateLocalUserInfo() {
        if (userInfo != null) {
            // The tag holds a type from MUserEdit.UserGender: initView sets it from userInfo and a
            // gender button replaces it, so the returned object matches what the page shows.
            userInfo.setGender((Integer) tvUserGender.getTag());
            userInfo.setSetPasswd(setPsw);
        }
    }

    private void initView() {
        cvCircleView = findViewById(R.id.cv_circle_view);
        tvUserNickName = findViewById(R.id.tv_user_nick_name);
        CustomTextView tvUserPhone = findViewById(R.id.tv_user_phone);
        layoutHeader = findViewById(R.id.layout_header);
        layoutNickName = findViewById(R.id.layout_nick_name);
        layoutPhone = findViewById(R.id.layout_phone);
        tvUserGender = findViewById(R.id.tv_user_gender);
        layoutUserGender = findViewById(R.id.layout_user_gender);

        tvSetPsw = findViewById(R.id.tv_set_psw);
        layoutPsw = findViewById(R.id.layout_psw);

        // The model is created here, before any click can fire, because every edit request goes
        // through it.
        userEdit = new MUserEdit();
        userEdit.setListener(this);

        if (userInfo != null) {
            // Keeps the current avatar URL on the picture view under the user_header key;
            // onSuccess overwrites it with the uploaded URL.
            cvCircleView.setTag(R.id.user_header, userInfo.getAvatar());
            String avatar = userInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                getImage(avatar);
            }
            tvUserNickName.setCustomText(userInfo.getNickName());
            tvUserPhone.setCustomText(userInfo.getMobile());
            tvUserGender.setTag(userInfo.getGender());
            // Only a gender equal to Man's type shows Man's name; any other value, including an
            // unknown one, is shown as Women.
            tvUserGender.setCustomText(userInfo.getGender() == MUserEdit.UserGender.Man.getType() ? MUserEdit.UserGender.Man.getName() : MUserEdit.UserGender.Women.getName());

            setPsw = "";
            // setPsw stays empty when the field is empty, which leads to the set-password branch
            // below.
            if (!TextUtils.isEmpty(userInfo.isSetPasswd())) {
                setPsw = userInfo.isSetPasswd();
            }
            if (TextUtils.equals(setPsw, "true")) {
                tvSetPsw.setText("修改");
                isChangePsw = true;
            } else {
                tvSetPsw.setText("去设置");
                isChangePsw = false;
            }
        }
    }

    protected void bindClickListeners() {
        layoutHeader.setOnClickListener(layoutClickListener);
        layoutNickName.setOnClickListener(layoutClickListener);
        layoutPhone.setOnClickListener(layoutClickListener);
        layoutUserGender.setOnClickListener(layoutClickListener);
        layoutPsw.setOnClickListener(layoutClickListener);
    }

    /**
     * One listener serves every row and dispatches by view ID; the phone row is bound too but has
     * no case, so tapping it does nothing.
     */
    View.OnClickListener layoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_header:
                    selectImage();
                    break;
                case R.id.layout_nick_name:
                    showEditNameDialog();
                    break;
                case R.id.layout_user_gender:
                    showSelectGenderDialog();
                    break;
                case R.id.layout_psw:
                    // Change mode passes the mobile number along; set mode waits for request code
                    // 10007, which onActivityResult handles.
                    if (isChangePsw) {
                        //修改
                        Intent intent = new Intent(ActUserEdit.this, ActChangePsw.class);
                        intent.putExtra("mobile", userInfo.getMobile());
                        startActivity(intent);
                    } else {
                        //去设置
                        Intent intent = new Intent(ActUserEdit.this, ActSetPsw.class);
                        startActivityForResult(intent, 10007);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dismisses the last opened dialog so it is not left attached to a finishing activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void showEditNameDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_edit_view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Editing the window's attribute object before show() makes the dialog span the screen
            // width, with its height following its content.
            WindowManager.LayoutParams lp;
            if (dialogWindow.getAttributes() != null) {
                lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
        CustomTextView titleView = dialog.findViewById(R.id.title_view);
        titleView.setCustomText("请输入昵称");
        final CustomEditText editName = dialog.findViewById(R.id.id_edit_name);
        // Prefills the field with the shown nickname and places the cursor after its last
        // character.
        String nickName = tvUserNickName.getText().toString();
        editName.setCustomText(nickName);
        editName.setSelection(nickName.length());
        CustomButton continueButton = dialog.findViewById(R.id.btn_continue);
        CustomButton closeButton = dialog.findViewById(R.id.btn_close);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newNickName = editName.getText().toString();
                // Empty input is refused with a toast and the dialog stays open; TextUtils.isEmpty
                // does not trim, so text made only of spaces is accepted.
                if (TextUtils.isEmpty(newNickName)) {
                    CustomToast.toastLong("请输入昵称后保存");
                    return;
                }
                dialog.dismiss();
                // Only the nickname is passed; the label is not changed here but in onSuccess,
                // from the server's reply.
                updateUserInfo(null, newNickName, null, null);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showSelectGenderDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_select_gender_view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp;
            if (dialogWindow.getAttributes() != null) {
                lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }

        final CustomButton boyButton = dialog.findViewById(R.id.btn_boy);
        final CustomButton girlButton = dialog.findViewById(R.id.btn_girl);

        // A null tag (no userInfo) or any type other than Women highlights the boy button; a tag
        // equal to Women's type highlights the girl button in red instead.
        Object genderTag = tvUserGender.getTag();
        if (genderTag != null && MUserEdit.UserGender.Women.getType() == (int) genderTag) {
            boyButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
            boyButton.setTextColor(ContextCompat.getColor(ActUserEdit.this, R.color.text_color));
            girlButton.setBackground(AppConfig.getCircleShape(Color.RED));
            girlButton.setTextColor(ContextCompat.getColor(ActUserEdit.this, R.color.white));
        } else {
            boyButton.setBackground(AppConfig.getCircleShape(0xFF27C3DC));
            boyButton.setTextColor(ContextCompat.getColor(ActUserEdit.this, R.color.white));
            girlButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
            girlButton.setTextColor(ContextCompat.getColor(ActUserEdit.this, R.color.text_color));
        }

        boyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boyButton.setBackground(AppConfig.getCircleShape(0xFF27C3DC));
                boyButton.setTextColor(ContextCompat.getColor(ActUserEdit.this, R.color.white));
                girlButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
                girlButton.setTextColor(ContextCompat.getColor(ActUserEdit.this, R.color.text_color));
                dialog.dismiss();
                // Unlike the nickname, the gender label and tag are updated at once, before the
                // server answers, rather than in onSuccess.
                tvUserGender.setTag(MUserEdit.UserGender.Man.getType());
                tvUserGender.setCustomText(MUserEdit.UserGender.Man.getName());
                updateUserInfo(null, null, MUserEdit.UserGender.Man, null);
            }
        });

        girlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boyButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
                boyButton.setTextColor(ContextCompat.getColor(ActUserEdit.this, R.color.text_color));
                girlButton.setBackground(AppConfig.getCircleShape(Color.RED));
                girlButton.setTextColor(ContextCompat.getColor(ActUserEdit.this, R.color.white));
                dialog.dismiss();
                tvUserGender.setTag(MUserEdit.UserGender.Women.getType());
                tvUserGender.setCustomText(MUserEdit.UserGender.Women.getName());
                updateUserInfo(null, null, MUserEdit.UserGender.Women, null);
            }
        });
        CustomButton closeButton = dialog.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks for both storage permissions; the Consumer receives one combined Boolean, which is true
     * only when all requested permissions are granted.
     */
    private void selectImage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 进入相册
                            Intent intent = new Intent(ActUserEdit.this, MultiImageSelectorActivity.class);
                            // 是否显示调用相机拍照
                            intent.putExtra("show_camera", true);
                            // 选择模式
                            intent.putExtra("select_count_mode", 0);
                            // Request code 10001 routes the picker's result to the first branch of
                            // onActivityResult.
                            startActivityForResult(intent, 10001);
                        } else {
                            CustomToast.toastShort("请允许使用存储权限");
                        }
                    }
                });
    }

    /**
     * Opens UCrop on the picked image with a 1:1 aspect ratio and caps the output at AppConfig's
     * width and height; the result returns under UCrop.REQUEST_CROP.
     */
    public void startPhotoCrop(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(Color.GRAY);
        options.setShowCropGrid(false);
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.title_text_color));
        options.setFreeStyleCropEnabled(true);
        // The cropped image is written to a new timestamped PNG in the root of external storage,
        // which relies on the write permission requested in selectImage.
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getPhotoFileName())))
                .withAspectRatio(1, 1)
                .withOptions(options);
        uCrop.withMaxResultSize(AppConfig.getWidth(), AppConfig.getHeight()).start(this);
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Produces names made of IMG_, the date as yyyyMMdd, an underscore, the time as HHmmss and
        // .png, where the quoted 'IMG' is literal text; two crops within the same second get the
        // same name.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".png";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order: picker result, successful crop, any error result, then the
        // set-password result.
        if (10001 == requestCode) {
            //选择本地的图片回调结果
            if (data != null && data.hasExtra("select_result")) {
                // 获取返回的图片列表
                List<String> paths = data.getStringArrayListExtra("select_result");
                // Only the first selected path is cropped, and the crop result comes back through
                // UCrop.REQUEST_CROP.
                startPhotoCrop(Uri.fromFile(new File(paths.get(0))));
            }
        } else if (UCrop.REQUEST_CROP == requestCode && resultCode != UCrop.RESULT_ERROR) {
            // A cancelled crop, with no data or no output URI, returns without uploading.
            if (data == null) return;
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) return;
            // Uploads the local file path of the crop output; the resulting URL comes back in
            // onSuccess as UploadAvatar.
            uploadAvatar(resultUri.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            CustomToast.toastLong("图片上传失败,请重试");
        } else if (10007 == requestCode && RESULT_OK == resultCode) {
            if (data == null) return;
            if (userInfo != null) {
                // The set-password page returns its flag as "setPsw"; the row then switches to
                // change mode, so a second tap opens ActChangePsw.
                setPsw = data.getStringExtra("setPsw");
                userInfo.setSetPasswd(setPsw);
                isChangePsw = true;
                tvSetPsw.setText("修改");
            }
        }
    }

    /** Shows an avatar (one without a scheme as http:); HttpUtil leaves a page that has gone. */
    private void getImage(String avatar) {
        if (!avatar.startsWith("http:") && !avatar.startsWith("https:")) {
            avatar = "http:" + avatar;
        }
        HttpUtil.getImage(avatar, cvCircleView, 0);
    }

    /**
     * The progress dialog stays up through the follow-up profile update that onSuccess starts, and
     * only the UpdateUserInfo success or onFailed hides it.
     */
    private void uploadAvatar(String filePath) {
        DialogTools.instance().showProgressDialog();
        userEdit.requestUploadAvatar(filePath);
    }

    /**
     * Each non-null argument names a field to change; every caller in this class passes exactly
     * one.
     */
    private void updateUserInfo(String avatar, String nickName, MUserEdit.UserGender gender, String name) {
        DialogTools.instance().showProgressDialog();
        userEdit.requestUpdateUserInfo(avatar, nickName, gender, name);
    }

    @Override
    public void onSuccess(MUserEdit.UserEditType type, Object data) {
        switch (type) {
            // The upload is the first of two requests: its URL is stored on the view and then sent
            // as the avatar in a profile update, with no hiding of the progress dialog in between.
            case UploadAvatar: {
                String avatarUrl = (String) data;
                cvCircleView.setTag(R.id.user_header, avatarUrl);
                updateUserInfo(avatarUrl, null, null, null);
            }
            break;
            case UpdateUserInfo: {
                DialogTools.instance().hideProgressDialog();
                // The server's reply is what the page shows and hands back to the caller.
                userInfo = (MUserInfo) data;
                tvUserNickName.setCustomText(userInfo.getNickName());
                // Reloads the avatar only when the reply carries one, using the same scheme rule
                // as initView.
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    getImage(userInfo.getAvatar());
                }
                // A non-empty user name in the reply is shown in a message dialog, and storing it
                // in dialog lets onDestroy dismiss it.
                if (!TextUtils.isEmpty(userInfo.getUserName())) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(R.layout.dialog_msg).create();
                    dialog = alertDialog;
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    // Views are looked up after show(), because AlertDialog builds its content
                    // view only when it is shown.
                    TextView tvTitle = alertDialog.findViewById(R.id.tv_title);
                    tvTitle.setText(userInfo.getUserName());
                    alertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            }
            break;
        }
    }

    @Override
    public void onFailed(MUserEdit.UserEditType type, int errorCode, String message) {
        // Hides the progress dialog for either request type, so a failed upload never starts the
        // profile update.
        DialogTools.instance().hideProgressDialog();
        if (!TextUtils.isEmpty(message)) {
            CustomToast.toastShort(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles Back like the title back button, and the key event still goes to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            updateLocalUserInfo();
            intent.putExtra("userInfo", userInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
