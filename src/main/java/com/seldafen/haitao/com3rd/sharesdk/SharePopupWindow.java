/*
 * Bottom popup with a grid of share targets, configured by type: 0 gives six targets including a
 * copy-link entry, 1 gives four targets in four columns under a red-envelope title. The
 * constructor builds parallel arrays of icons, labels and platform keys; the grid position of a
 * tap indexes the platform key. A tap logs an analytics event, then either copies the model's URL
 * or hands ShareSDK parameters built from the ShareModel, and dismisses the popup. show dims the
 * host activity's window and the dismiss listener restores it. A ShareModel must be given through
 * the constructor or setShareModel before a tap, otherwise sharing does nothing.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.ClipBoardManager;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.Arrays;
import java.util.List;

public class SharePopupWindow extends PopupWindow {
    /**
     * Pseudo-platform key that never reaches ShareSDK; share() copies the URL to the clipboard
     * instead.
     */
    private static final String linkName = "Link";
    private Activity activity;
    private String tittle;
    private String[][] shareInfo;
    private ShareModel shareModel;
    private PlatformActionListener platformActionListener;//回调监听
    /**
     * Only 0 and 1 fill the icon, label and platform arrays in the constructor.
     */
    private int type;//0分享 ，1领红包，

    public SharePopupWindow(Activity activity) {
        this(activity, null, 0);
    }

    public SharePopupWindow(Activity activity, String tittle, int type) {
        this(activity, tittle, type, null);
    }

    public SharePopupWindow(Activity activity, String tittle, int type, ShareModel shareModel) {
        this.activity = activity;
        this.tittle = tittle;
        this.type = type;
        this.shareModel = shareModel;
        int[] shareIcon = null;
        String[] shareName = null;
        // shareIcon, shareName and platformName are filled in the same order, so index i names one
        // target in all three.
        switch (type) {
            case 0:
                shareIcon = new int[]{R.mipmap.weixin, R.mipmap.pengyouquan, R.mipmap.qq, R.mipmap.qqkongjian, R.mipmap.weibo, R.mipmap.link};
                shareName = new String[]{"\u5fae\u4fe1", "\u670b\u53cb\u5708", "QQ", "QQ\u7a7a\u95f4", "\u65b0\u6d6a\u5fae\u535a", "\u5206\u4eab\u94fe\u63a5"};
                platformName = new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME, linkName};
                break;
            case 1:
                shareIcon = new int[]{R.mipmap.weixin, R.mipmap.pengyouquan, R.mipmap.qq, R.mipmap.qqkongjian};
                shareName = new String[]{"\u5fae\u4fe1", "\u670b\u53cb\u5708", "QQ", "QQ\u7a7a\u95f4"};
                platformName = new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
                break;
        }

        // Turns the int ids into strings: for ids {a, b}, Arrays.toString gives "[a, b]",
        // splitting on '[' or ']' gives "" and "a, b", index 1 keeps "a, b", and the split on ", "
        // below yields {"a", "b"}.
        String iconIds = Arrays.toString(shareIcon).split("[\\[\\]]")[1];
        // Row 0 holds icon resource ids as decimal strings, row 1 the display labels.
        shareInfo = new String[][]{iconIds.split(", "), shareName};
        initViews(type);
    }

    private void initViews(int type) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.share_layout, null);
        GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
        CustomTextView tvTitle = (CustomTextView) view.findViewById(R.id.share_title);
        //设置Adapter
        ShareAdapter adapter = new ShareAdapter(activity);
        adapter.setData(shareInfo);
        gridView.setAdapter(adapter);
        // The type-1 title is set first, so a non-empty tittle below replaces it, and award spans
        // replace both.
        if (type == 1) {
            gridView.setNumColumns(4);
            tvTitle.setCustomText("分享领红包");
        }
        CustomButton btn = (CustomButton) view.findViewById(R.id.btn_cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置标题
        if (!TextUtils.isEmpty(tittle)) {
            tvTitle.setCustomText(tittle);
        }
        // For award type 1 the title becomes the concatenated text segments, each coloured by its
        // own colour string; Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        if (shareModel != null && shareModel.getAwardType() == 1) {    //是否有礼品卡奖励信息
            List<ShareModel.PopContents> popContentsList = shareModel.getPopContents();
            if (popContentsList != null && !popContentsList.isEmpty()) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                for (ShareModel.PopContents popContents : popContentsList) {
                    SpannableString spannableString = new SpannableString(popContents.getText());
                    ForegroundColorSpan foreGColorSpan = new ForegroundColorSpan(Color.parseColor(popContents.getColor()));
                    spannableString.setSpan(foreGColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                }
                tvTitle.setText(builder);
            }
            String popIcon = shareModel.getPopIcon();
            if (!TextUtils.isEmpty(popIcon)) {  //如果图片地址为空，则不显示该控件
                ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
                iv_logo.setVisibility(ImageView.VISIBLE);
                // Loads the popIcon image into the logo view, passing icon_gold_coin as the
                // fallback drawable.
                HttpUtil.getImage(popIcon, iv_logo, R.drawable.icon_gold_coin);
            }
        }

        // 监听window背景的变化事件，当window的背景由半透明变为全透明
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //如果设置背景色彩变化，那么这处就需要设置回来
                backgroundAlpha(1f);
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1.f;
                window.setAttributes(params);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        //设置SharePopupWindow的View
        this.setContentView(view);
        //设置SharePopupWindow的宽和高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置SharePopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.popumAnimation);
        //设置SharePopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置SharePopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置分享平台的点击事件
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Filled by the constructor; grid position indexes this array, so the adapter must keep
     * shareInfo's order.
     */
    private String[] platformName;

    private class ShareItemClickListener implements AdapterView.OnItemClickListener {

        private PopupWindow pop;

        private ShareItemClickListener(PopupWindow pop) {
            this.pop = pop;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The analytics event id depends on whether the popup is in red-envelope mode.
            if (type == 1) {
                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P027_02);
            } else {
                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P000_05);
            }
            share(platformName[position]);//点击后到选定的平台分享
            // Dismissing triggers the dismiss listener, which restores the window alpha after each
            // share attempt.
            pop.dismiss();
        }
    }

    /**
     * 分享
     */
    private void share(String platformName) {
        // An empty key or no model returns without sharing; the caller still dismisses the popup.
        if (TextUtils.isEmpty(platformName) || shareModel == null) {
            return;
        }
        if (TextUtils.equals(linkName, platformName)) {
            CustomToast.toastLong("已复制链接");
            ClipBoardManager.copy(shareModel.getUrl(), activity);
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is whatever setPlatformActionListener last stored, and is null if it was
        // never called.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(buildShareParams(platformName));
    }

    /**
     * ShareParams
     */
    private Platform.ShareParams buildShareParams(String platformName) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (!TextUtils.isEmpty(shareModel.getTitle())) { //标题 有的平台如微信朋友圈 没有此字段
            shareParams.setTitle(shareModel.getTitle());
        }
        String text = shareModel.getText();
        if (!TextUtils.isEmpty(text)) {
            // Weibo takes no separate link, so the URL is appended: text "Hi" with url "u" becomes
            // "Hi u"; other platforms get the text unchanged.
            text = TextUtils.equals(SinaWeibo.NAME, platformName) ? text + " " + shareModel.getUrl() : text;
            shareParams.setText(text);
        } else {
            // With no main text, the subtitle is used, with the same Weibo URL rule.
            text = shareModel.getSubtitle();
            text = TextUtils.equals(SinaWeibo.NAME, platformName) ? text + " " + shareModel.getUrl() : text;
            shareParams.setText(text);
        }
        // QQ and QZone take the link as a title URL; every other platform gets it through setUrl.
        if (TextUtils.equals(QQ.NAME, platformName) || TextUtils.equals(QZone.NAME, platformName)) {
            shareParams.setTitleUrl(shareModel.getUrl());   //QQ的标题链接
        } else {
            shareParams.setUrl(shareModel.getUrl());
        }
        // WeChat with a mini-program path shares as type 11 and uses the mini image, or the normal
        // image when the mini image is empty; otherwise the model's own type and image are used.
        if (TextUtils.equals(Wechat.NAME, platformName) && !TextUtils.isEmpty(shareModel.getMiniPath())) {
            shareParams.setShareType(11);                            //小程序分享
            shareParams.setWxMiniProgramType(0);                     //小程序分享 启动小程序的类型
            shareParams.setWxUserName("YOUR_MINI_PROGRAM_ID");       //小程序分享 小程序的原始ID id
            shareParams.setWxPath(shareModel.getMiniPath());         //小程序分享 路径信息

            if (TextUtils.isEmpty(shareModel.getMiniImage())) {
                shareParams.setImageUrl(shareModel.getImage());  //小程序分享 图片地址
            } else {
                shareParams.setImageUrl(shareModel.getMiniImage());
            }
        } else {
            shareParams.setShareType(shareModel.getType());
            shareParams.setImageUrl(shareModel.getImage());
        }
        // Types 5 and 6 also carry the audio URL as the music URL, whichever branch above ran.
        switch (shareModel.getType()) {
            case 5: //音乐
            case 6: //视频
                shareParams.setMusicUrl(shareModel.getAudioUrl());
                break;
        }
        return shareParams;
    }

    public void show(View parent) {
        // A null parent returns before showing, so the window is not dimmed either.
        if (parent == null) {
            return;
        }
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the host window to 60% alpha; the dismiss listener sets it back to 1.
        backgroundAlpha(0.60f); //设置屏幕透明度

    }

    /**
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND so the alpha change takes effect.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        //填充背景色彩时需要下面两句
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Lets a popup built without a model get one before the user taps a target.
     */
    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }
}
