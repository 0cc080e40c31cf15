/*
 * Hosts an in-app browser for a foreign shopping site inside a pull-to-refresh layout, and lays
 * product, group-buy, translation and customer-service controls over it, driven by events that
 * injected page script reports through a JavaScript bridge. onCreateView reads the arguments and
 * either builds the browser at once or first shows a wall screen; onActivityCreated then starts
 * the first load. Page-start, page-finish and progress callbacks post their work to the refresh
 * layout's queue, reset the overlays when the URL changes, and keep injecting a condition script
 * until the bridge reports a product page. A product page then fetches details into the shared
 * ProductDataHelper singleton, which the bottom bar, the info view, the share popup and the
 * customer-service entry all read.
 */
package com.seldafen.haitao.haowuquanshu.search.fm;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQClientNotExistException;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.MProductDetail;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.act.product.view.CVProductBottomButtonView;
import com.seldafen.haitao.act.product.view.SelectSkuPopup;
import com.seldafen.haitao.act.web.js.WebJsInterface;
import com.seldafen.haitao.act.web.js.WebJsType;
import com.seldafen.haitao.act.web.js.WebTranslationType;
import com.seldafen.haitao.act.web.view.CVProductInfoView;
import com.seldafen.haitao.act.web.view.CVWebGroupBuyView;
import com.seldafen.haitao.act.web.view.CVWebProgress;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.act.web.x5.OnProgressChangedListener;
import com.seldafen.haitao.act.web.x5.OnWebViewClientListener;
import com.seldafen.haitao.act.web.x5.WebChromeClient;
import com.seldafen.haitao.act.web.x5.WebViewClientEmb;
import com.seldafen.haitao.act.web.x5.WebViewDownLoadListener;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.com3rd.sharesdk.SharePopupWindow;
import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.act.FMBase;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.AssetsTools;
import com.seldafen.haitao.frame.tools.CustomSpannableString;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.tab.discovery.list.ActDiscoveryList;
import com.seldafen.haitao.util.ArgbEvaluator;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 国外网站
 */
public class ForienWebFragment extends FMBase {
    /**
     * Created in initViews rather than inflated, so it stays null while the wall screen is up and
     * becomes null again once onDestroy tears it down.
     */
    private CVWebView web;
    private CVProductInfoView cvProductInfoView;
    private CVProductBottomButtonView cvProductButtonView;
    private CVWebGroupBuyView cvWebGroupBuyView;
    private CVWebProgress webProgress;

    /**
     * helpUrl starts as the "helpUrl" argument, and initStatus overwrites it with every newly
     * started page URL, so the product-detail link in the remind text always opens the latest
     * page.
     */
    private String helpUrl = null, keyword = null, platformName = null;
    private boolean showBuy = false;//是否显示购买按钮
    private ImageView ivCustomerService;
    private WebJsInterface jsInterface = null;
    /**
     * Set only when the bridge reports Init, and cleared by resetViews; addTagListener and the
     * IsConditionUrl handler both read it to tell whether the condition script is live on the
     * current page.
     */
    private volatile boolean hasAddJs = false;
    /**
     * Mirrors whether the product bar is hidden and is pushed into jsInterface as well;
     * IsConditionUrl only acts while it is true, so each page is handled at most once until the
     * next reset.
     */
    private volatile boolean isHideButtonView = true;
    private ImageView ivLoading;
    private AnimationDrawable animationDrawable = null;
    private RelativeLayout loadingLayout, contentLayout;
    private RelativeLayout layoutGuide;
    private ImageView ivForienGuide, ivBg;
    private RelativeLayout layoutWall;
    private CustomTextView tvContinue, tvGoWebsite, tvRemind;
    /**
     * True while the wall screen is showing, which makes onActivityCreated skip the first load.
     */
    private boolean isWall;//是否加载购物墙
    private SmartRefreshLayout refreshLayout;
    /**
     * Cycle: Init, then a tap moves to Translation, the bridge moves to StartTranslation and then
     * CompleteTranslation, a tap moves to RestoreTranslation, and the bridge ends at
     * CompleteResotreTranslation; hiding the button returns it to Init.
     */
    private volatile WebTranslationType translationType = WebTranslationType.Init;
    private CustomButton btnTranslation;
    private IShareListener shareListener;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convert = inflater.inflate(R.layout.fm_webview_forien_page, null);
        Bundle bundle = getArguments();
        // Without arguments the three strings stay null and showBuy stays false; with a null
        // helpUrl, loadUrl ignores the request, so nothing loads.
        if (bundle != null) {
            helpUrl = bundle.getString("helpUrl");
            keyword = bundle.getString("keyword");
            platformName = bundle.getString("platformName");
            showBuy = bundle.getBoolean("showBuy");
        }
        // Non-null only for one host recognised by checkWallWeb. In that case the wall screen
        // replaces the browser, and initViews waits until the user chooses to continue.
        final String wallId = checkWallWeb(helpUrl);
        refreshLayout = convert.findViewById(R.id.refresh_layout);
        btnTranslation = convert.findViewById(R.id.btn_translation);
        cvProductButtonView = convert.findViewById(R.id.cv_product_button);
        cvProductInfoView = convert.findViewById(R.id.cv_product_info);
        cvWebGroupBuyView = convert.findViewById(R.id.cv_share_bill);
        ivCustomerService = convert.findViewById(R.id.iv_customerService);
        ivLoading = convert.findViewById(R.id.iv_loading);
        loadingLayout = convert.findViewById(R.id.loading_layout);
        contentLayout = convert.findViewById(R.id.content_layout);
        ivForienGuide = convert.findViewById(R.id.iv_forien_guide);
        layoutGuide = convert.findViewById(R.id.layout_guide);
        ivBg = convert.findViewById(R.id.iv_bg);
        webProgress = convert.findViewById(R.id.web_progress);
        tvRemind = convert.findViewById(R.id.tv_remind);
        tvContinue = convert.findViewById(R.id.tv_continue);
        tvGoWebsite = convert.findViewById(R.id.tv_go_website);
        layoutWall = convert.findViewById(R.id.layout_wall);

        tvGoWebsite.setBackground(AppConfig.getRoundShape(5, 0xffff7171));
        // initViews has to run before any load because it creates the web view; the wall branch
        // defers both steps.
        if (TextUtils.isEmpty(wallId)) {
            initViews();
        } else {
            isWall = true;
            loadingLayout.setVisibility(View.GONE);
            layoutWall.setVisibility(View.VISIBLE);
            // This button does not open the page: it opens the discovery list, filtered by the
            // platform id that checkWallWeb returned.
            tvGoWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forwardDiscoveryList(getActivity(), wallId);
                    isWall = true;
                }
            });
            // By the time this tap happens, onActivityCreated has already passed and skipped its
            // load, so the browser is built and loaded here directly.
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWall = false;
                    layoutWall.setVisibility(View.GONE);
                    initViews();
                    loadWebUrl();
                }
            });
        }
        return convert;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadWebUrl posts its work, so the reset and the load run on the UI thread once the view
        // is in place.
        if (!isWall)
            loadWebUrl();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initViews() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The web view is built with the AppGlobal instance as its context, not the host activity.
        // It is added to the refresh layout as its content so that a pull gesture reloads it.
        web = new CVWebView(AppGlobal.getInstance());
        web.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        web.setLayerType(View.LAYER_TYPE_HARDWARE, new TextPaint());
        refreshLayout.addView(web);
        setForwardRemindInfo();
        loadingWebGif(true);
        cvProductButtonView.setType(1);
        // The bar stays disabled until product data arrives. onRefresh below and setData only
        // re-enable it when ProductDataHelper reports data.
        cvProductButtonView.setButtonClickable(false);
        // Handles the SKU popup. After a selection, onRefresh redraws the bar and the info view
        // from the helper. When the popup opens or closes, the customer-service icon slides and
        // the backdrop fades.
        cvProductButtonView.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {
            @Override
            public void onRefresh() {
                cvProductButtonView.setBottomButton();
                cvProductInfoView.update();
                cvProductButtonView.setButtonClickable(ProductDataHelper.instance().hasData());
            }

            @Override
            public void showOrHide(boolean isShow, SelectSkuPopup.SelectSkuPopType type) {
                // On show, the icon moves up, and fill-after keeps it at its end position. The
                // backdrop animates from fully transparent to 0xb2000000 (alpha 178 of 255, about
                // 70% black) over 500 ms; on hide, the same two colours run in reverse.
                if (isShow) {
                    TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(ivCustomerService.getContext(),
                            R.anim.customer_service_anim_to_top);
                    translateAnimation.setFillEnabled(true);
                    translateAnimation.setFillAfter(true);
                    ivCustomerService.setAnimation(translateAnimation);
                    if (ivCustomerService.getAnimation().hasStarted()) {
                        ;
                    } else {
                        ivCustomerService.startAnimation(translateAnimation);
                    }
                    updateBgColor(0, 0xb2000000);
                } else {
                    TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),
                            R.anim.customer_service_anim_to_bottom);
                    translateAnimation.setFillEnabled(true);
                    translateAnimation.setFillAfter(true);
                    ivCustomerService.setAnimation(translateAnimation);
                    if (ivCustomerService.getAnimation().hasStarted()) {
                        ;
                    } else {
                        ivCustomerService.startAnimation(translateAnimation);
                    }
                    updateBgColor(0xb2000000, 0);
                }
            }

            @Override
            public void onConfirm(SelectSkuPopup.SelectSkuPopType type) {

            }
        });
        // The session title depends on isHideButtonView. On a product page that has both share
        // info and a detail response, it sends the share title, the image and a note of "¥" plus
        // the RMB price. In every other case the description and note are empty. The URL is always
        // the current page.
        ivCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSUtil.CSPageParams params = new CSUtil.CSPageParams();
                String msg;
                if (isHideButtonView) {
                    msg = "一键海淘页-其他";
                    params.setDesc("").setNote("");
                } else {
                    msg = "一键海淘页-商品";
                    MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
                    ShareModel shareModel = ProductDataHelper.instance().getShareInfo();
                    if (shareModel != null && resp != null) {
                        params.setDesc(Utils.nullToEmpty(shareModel.getTitle()))
                                .setImage(shareModel.getImage()).setNote("¥" + resp.getRMBPrice());
                    } else
                        params.setDesc("").setNote("");
                }
                params.setTitle(msg).setUrl(web.getUrl());
                CSUtilFactory.getCSUtil().setPageParams(null, msg, params);
                CSUtilFactory.getCSUtil().start(v.getContext());
            }
        });
        btnTranslation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translation();
            }
        });
        initWeb();
        layoutGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutGuide.setVisibility(View.GONE);
            }
        });
        // Clears the cached detail response, then posts a reset and a reload, so the overlays are
        // rebuilt from scratch for the reloaded page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                ProductDataHelper.instance().setmProductDetailResp(null);
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        resetViews();
                        web.reload();
                    }
                });
            }
        });
    }

    private void loadWebUrl() {
        // Posting puts the reset ahead of the load on the UI thread, so the overlays from the old
        // page are cleared before the new page can report anything.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                resetViews();
                loadUrl(helpUrl);
            }
        });
    }

    /**
     * Uses the same fragment lock as onDestroy and onBack, so a load cannot interleave with
     * teardown or history navigation. A null view or an empty URL is dropped silently. The method
     * also runs javascript: URLs.
     */
    private void loadUrl(String url) {
        synchronized (this) {
            if (web != null && !TextUtils.isEmpty(url))
                web.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Happens when the user never got past the wall screen; there is no browser to tear down.
        if (web == null)
            return;
        // Removes the bridge, blanks the page and detaches the view before destroying it.
        // Exceptions are printed and swallowed. Nulling the field makes later posted runnables
        // that check web return early.
        try {
            synchronized (this) {
                web.removeJavascriptInterface("YiHaiTaoApp");
                web.loadUrl("about:blank");
                web.setVisibility(View.GONE);
                refreshLayout.removeView(web);
                web.destroy();
                web = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 翻译
     */
    private void translation() {
        // A tap starts translating only from Init or CompleteResotreTranslation, and starts
        // restoring only from CompleteTranslation. In the in-between states no case matches, so a
        // repeated tap sends no second command. The label changes at once; the bridge events set
        // the final label.
        switch (this.translationType) {
            case Init:
            case CompleteResotreTranslation:
                this.translationType = WebTranslationType.Translation;
                setTranslationBtnText(getStr(R.string.STR_COMMON_28));
                loadUrl("javascript:yhtApp.event.startTranslator();");
                break;
            case CompleteTranslation:
                setTranslationBtnText(getStr(R.string.STR_COMMON_28));
                this.translationType = WebTranslationType.RestoreTranslation;
                loadUrl("javascript:yhtApp.event.recoveryTranslator();");
                break;
        }
    }

    private void updateBgColor(int from, int to) {
        // Interpolates ARGB between the two colours through the project's ArgbEvaluator. Each
        // frame is applied to ivBg if it is still bound.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                if (ivBg != null)
                    ivBg.setBackgroundColor(color);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * 给web加载gif
     */
    private void loadingWebGif(boolean loading) {
        // Returns early while the views are not bound yet.
        if (contentLayout == null) {
            return;
        }
        // The animation is taken lazily from ivLoading's background, which the cast requires to be
        // an AnimationDrawable. It is started only if it is not running and stopped only if it is,
        // so repeated calls are harmless.
        if (loading) {//加载中
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            if (animationDrawable == null)
                animationDrawable = (AnimationDrawable) ivLoading.getBackground();
            if (!animationDrawable.isRunning())
                animationDrawable.start();
        } else {//加载完毕
            if (animationDrawable != null && animationDrawable.isRunning())
                animationDrawable.stop();
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when back navigation was handled by moving back through the browser history,
     * after resetting the overlays for the incoming page. It returns false when there is no
     * browser or no history, leaving the back press to the host.
     */
    public boolean onBack() {
        if (web == null)
            return false;
        synchronized (this) {
            if (web.canGoBack()) {
                resetViews();
                web.goBack();
                return true;
            } else
                return false;
        }
    }

    /**
     * 重置页面状态
     */
    private void resetViews() {
        // Clearing hasAddJs makes addTagListener inject the condition script again for the new
        // page. The remaining calls put every overlay, and the host's share entry, back into the
        // non-product state.
        hasAddJs = false;
        hideTranslationBtn(true);
        hideProductView(true, "");
        hideGroupBuyView(true);
        if (shareListener != null) {
            shareListener.showShare(false);
        }
    }

    private void hideTranslationBtn(final boolean hide) {
        // Posted, so it also works when called from a background callback. Hiding resets
        // translationType to Init and the label to STR_COMMON_27, so each new page starts
        // untranslated.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                int state = hide ? View.GONE : View.VISIBLE;
                if (btnTranslation == null) return;
                if (hide) {
                    translationType = WebTranslationType.Init;
                    setTranslationBtnText(getStr(R.string.STR_COMMON_27));
                }
                btnTranslation.setVisibility(state);
            }
        });

    }

    private void setTranslationBtnText(String text) {
        if (btnTranslation != null) {
            btnTranslation.setCustomText(text);
        }
    }

    /**
     * Returns early before the views are bound. Showing the bar asks requestPostage for details,
     * passing postage as the destination country; hiding clears both views back to their initial
     * state.
     */
    private void hideProductView(boolean hide, String postage) {
        if (cvProductButtonView == null || cvProductInfoView == null)
            return;
        this.isHideButtonView = hide;
        jsInterface.setHideButtonView(this.isHideButtonView);
        int state = hide ? View.GONE : View.VISIBLE;
        if (!hide)
            requestPostage(postage);
        else {
            cvProductButtonView.init();
            cvProductInfoView.init();
        }
        cvProductButtonView.setVisibility(state);
        cvProductInfoView.setVisibility(state);
        // The group-buy view follows the bar's visibility only when the helper currently marks the
        // product as group-buy.
        if (ProductDataHelper.instance().isGroupBuyProduct())
            cvWebGroupBuyView.setVisibility(state);
        // Enabled whenever the bar is shown; hiding it also disables it.
        cvProductButtonView.setButtonClickable(!hide);
    }

    private void hideGroupBuyView(boolean hide) {
        if (cvWebGroupBuyView == null)
            return;
        // Showing binds the helper's current group-buy data.
        if (!hide) {
            cvWebGroupBuyView.setVisibility(View.VISIBLE);
            cvWebGroupBuyView.setData(ProductDataHelper.instance().getGroupBuy());
        } else
            cvWebGroupBuyView.setVisibility(View.GONE);
    }

    /**
     * Redraws the bar and the info view from ProductDataHelper. A group-buy product shows the
     * group-buy view in place of the info view, and any other product does the reverse.
     */
    private void setData() {
        if (cvProductButtonView != null)
            cvProductButtonView.setBottomButton();
        if (cvProductInfoView == null)
            return;
        cvProductInfoView.update();
        cvProductButtonView.setButtonClickable(ProductDataHelper.instance().hasData());
        if (ProductDataHelper.instance().isGroupBuyProduct()) {
            cvProductInfoView.setVisibility(View.GONE);
            hideGroupBuyView(false);
        } else {
            cvProductInfoView.setVisibility(View.VISIBLE);
            hideGroupBuyView(true);
        }
    }

    /**
     * The popup is built on the activity that ActManager reports as current, and shares the
     * helper's current share model. A failure shows STR_COMMON_25, or STR_COMMON_26 when the QQ
     * client is missing; a cancel shows nothing.
     */
    public void share() {
        SharePopupWindow spw = new SharePopupWindow(ActManager.instance().currentActivity());
        spw.setShareModel(ProductDataHelper.instance().getShareInfo());
        spw.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                CustomToast.toastLong(R.string.STR_COMMON_24);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String errTxt = getStr(R.string.STR_COMMON_25);
                if (throwable != null && throwable instanceof QQClientNotExistException)
                    errTxt = getStr(R.string.STR_COMMON_26);
                CustomToast.toastLong(errTxt);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // The popup is anchored on the browser, so nothing is shown once the browser has been torn
        // down.
        if (web == null)
            return;
        spw.show(web);
    }

    /**
     * Created on first use and reused for every later page. Its listener writes results into
     * ProductDataHelper.
     */
    private MProductDetail productDetail;

    /**
     * 请求商品详情
     */
    private void requestPostage(String destCountry) {

        // The parameter is the destination country that the bridge reported. Nothing happens when
        // there is no current URL.
        String url = web == null ? null : web.getUrl();
        if (TextUtils.isEmpty(url))
            return;
        // If the helper already holds data for this exact URL, that data is redrawn and no request
        // is sent.
        if (TextUtils.equals(url, ProductDataHelper.instance().getProductUrl())) {
            setData();
            return;
        }
        // On success, the progress dialog is hidden, the response is stored and drawn, and a
        // second request fetches size info by category, brand, gender and country. On failure,
        // only the dialog is hidden.
        if (productDetail == null) {
            productDetail = new MProductDetail();
            productDetail.setListener(new MProductDetail.IProductDetailListener() {
                @Override
                public void onGetSizeInfoSuccess(MProductSizeInfoEntity info) {
                    ProductDataHelper.instance().setProductDetailSizeInfo(info);
                }

                @Override
                public void onSuccess(MProductDetailResp resp) {
                    DialogTools.instance().hideProgressDialog();
                    ProductDataHelper.instance().setmProductDetailResp(resp);
                    setData();
                    productDetail.requestProductDetailSizeInfo(resp.getCategoryId(), resp.getBrandId(), resp.getGender(), resp.getCountryName());

                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    DialogTools.instance().hideProgressDialog();
                }

                @Override
                public void onGetCartCountSuccess(String count) {

                }

                @Override
                public void onJoinSuccess(MJoin2CartParam successParam) {

                }
            });
        }
        try {
            ProductDataHelper.instance().setmProductDetailResp(null);
            productDetail.requestProductDetail(TextUtils.isEmpty(url) ? null : URLEncoder.encode(url, "utf-8"), null, destCountry);
        } catch (UnsupportedEncodingException e) {
            CustomToast.toastLong("参数解析异常,请重试");
        }
    }

    /**
     * 搜索购物 - 立即购买提示
     */
    private void setForwardRemindInfo() {
        // Without a keyword and with showBuy set, the last six characters of STR_COMMON_34 become
        // a red link without an underline. Without a keyword and without showBuy, tvRemind is left
        // as it is.
        if (TextUtils.isEmpty(keyword)) {
            if (showBuy) {
                String forwardStr = getStr(R.string.STR_COMMON_34);
                SpannableString spanString = new SpannableString(forwardStr);
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        FragmentActivity activity = getActivity();
                        if (activity != null)
                            ds.setColor(ContextCompat.getColor(activity, R.color.red_dc));
                        ds.setUnderlineText(false);
                    }

                    // Pops the current activity before opening product detail for the latest
                    // helpUrl, so back from the detail page does not return to this browser.
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(getActivity(), ActProductDetail.class);
                        intent.putExtra("productUrl", helpUrl);
                        ActManager.instance().popActivity();
                        ActManager.instance().forwardActivity(getActivity(), intent);
                    }
                }, spanString.length() - 6, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRemind.setCustomText(spanString);

                FragmentActivity activity = getActivity();
                if (activity != null)
                    tvRemind.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
                tvRemind.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // The keyword gets a red, size-14 span. Its start assumes that the formatted
            // STR_COMMON_37_01 text ends with the keyword. Example: formatted text of 10
            // characters with keyword "bag" gives start 7; appending a 4-character ending makes
            // the total 14, so the span covers 7 to 14 - 4 = 10, which is exactly "bag".
            StringBuilder remind = new StringBuilder();
            remind.append(getStr(R.string.STR_COMMON_37_01, platformName, keyword));
            int start = remind.length() - keyword.length();
            String end = getStr(R.string.STR_COMMON_37_02);
            remind.append(end);
            CustomSpannableString spannable = new CustomSpannableString(remind);
            spannable.setColorAndSizeSpan(getActivity(), start, remind.length() - end.length(), R.color.red, 14);
            tvRemind.setCustomText(spannable);
        }
    }

    //----------------------------------- web start -------------------------------------------
    private void initWeb() {
        // Bridge events are posted to the refresh layout, so every state change below runs on the
        // UI thread.
        jsInterface = new WebJsInterface(getActivity());
        jsInterface.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(final WebJsType type, final String... onEventParams) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            case Init:
                                hasAddJs = true;
                                break;
                            case InitTranslation:
                                hideTranslationBtn(false);
                                loadingWebGif(false);
                                break;
                            // Parameters: [0] is the product URL, [1] is the destination country
                            // or postage, and [2] is "true" when the product bar should show. The
                            // analytics event fires before the checks, so every report is counted.
                            // The event is then ignored unless the bar is hidden, the script is
                            // live, the URL is still the current page and the fragment is added.
                            case IsConditionUrl:
                                String productUrl = onEventParams[0];
                                if (TextUtils.isEmpty(productUrl) || web == null)
                                    return;
                                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P017_01);
                                if (!isHideButtonView || !hasAddJs ||
                                        !TextUtils.equals(productUrl, web.getUrl()) || !isAdded())
                                    return;
                                PreferencesService ps = new PreferencesService(getActivity());
                                // Each guide is shown at most once, because its preference flag is
                                // turned off as soon as it appears. The group-buy guide takes
                                // precedence when it applies.
                                if (ps.showForienWebPurchaseGuide() && ProductDataHelper.instance().isGroupBuyProduct()) {
                                    ps.disablePurchaseGuide();
                                    ivForienGuide.setImageResource(R.mipmap.guide_group_purchase);
                                    layoutGuide.setVisibility(View.VISIBLE);
                                } else if (ps.showForienWebAdd2CartGuide()) {
                                    ps.disableAddToCartGuide();
                                    ivForienGuide.setImageResource(R.mipmap.guide_add_to_cart);
                                    layoutGuide.setVisibility(View.VISIBLE);
                                }
                                // Example: [2] = "true" gives hide = false, so the bar shows and
                                // details are requested for [1]. Any other text parses as false,
                                // and the bar stays hidden.
                                hideProductView(!Boolean.parseBoolean(onEventParams[2]), onEventParams[1]);
                                if (shareListener != null) {
                                    shareListener.showShare(true);
                                }
                                break;
                            case OnStartTranslation:
                                translationType = WebTranslationType.StartTranslation;
                                break;
                            case OnCompleteTranslation:
                                setTranslationBtnText(getStr(R.string.STR_COMMON_29));
                                translationType = WebTranslationType.CompleteTranslation;
                                break;
                            case OnCompleteRestoreTranslation:
                                setTranslationBtnText(getStr(R.string.STR_COMMON_27));
                                translationType = WebTranslationType.CompleteResotreTranslation;
                                break;
                        }
                    }
                });
            }
        });

        // One specific host gets a desktop browser user agent in place of the default set by
        // WebViewHelper.
        WebSettings webSettings = WebViewHelper.initWebSettings(web);
        if (helpUrl != null && helpUrl.contains("ralphlauren.com")) {
            webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_2)" +
                    "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.82 Safari/537.36");
        }

        // 使用远程调试 chrome://inspect/#devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (AppGlobal.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CVWebView.setWebContentsDebuggingEnabled(true);
        }

        // Page scripts reach the bridge under this name, and onDestroy removes the same name.
        web.addJavascriptInterface(jsInterface, "YiHaiTaoApp");
        web.setDownloadListener(new WebViewDownLoadListener(getActivity()));

        WebViewClientEmb webViewClient = new WebViewClientEmb(getActivity());
        // On page start, the condition tag is refreshed and the overlays are reset if the URL
        // changed. On finish, the progress bar and loading animation are hidden and a pending
        // pull-to-refresh is completed.
        webViewClient.setOnWebViewClientListener(new OnWebViewClientListener() {
            @Override
            public void onPageStarted(WebView webView, final String url, Bitmap bitmap) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setConditionTag(url);
                        initStatus(url);
                    }
                });

            }

            @Override
            public void onPageFinished(WebView webView, final String url) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setConditionTag(url);
                        if (webProgress != null) {
                            webProgress.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(true);
                        }
                        loadingWebGif(false);
                    }
                });
            }
        });
        web.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient();
        // At 100 the page counts as loaded: the progress bar and loading animation are hidden and
        // the condition tag is refreshed. Below 100 the bar is made visible and shows the value.
        webChromeClient.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(final WebView webView, final int progress) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress == 100) {//加载完成
                            if (webProgress == null)
                                return;
                            webProgress.setVisibility(View.GONE);
                            loadingWebGif(false);
                            setConditionTag(web == null ? null : web.getUrl());
                        } else {
                            if (webProgress == null)
                                return;
                            if (webProgress.getVisibility() == View.GONE)
                                webProgress.setVisibility(View.VISIBLE);
                            webProgress.setProgress(progress);
                        }
                    }
                });
            }
        });

        web.setWebChromeClient(webChromeClient);
    }

    /**
     * Only a URL different from the last started one resets the overlays, so a repeated start for
     * the same URL keeps the product state.
     */
    private void initStatus(String url) {
        if (!TextUtils.equals(url, helpUrl)) {
            helpUrl = url;
            resetViews();
        }
    }

    /**
     * Passes the URL's condition tag to the bridge and then starts an injection loop. Start,
     * finish and progress 100 all call this, so one load can start several loops.
     */
    private void setConditionTag(String url) {
        if (TextUtils.isEmpty(url))
            return;
        jsInterface.setConditionTag(WebViewHelper.getConditionTag(url));
        addTagListener();
    }

    /**
     * 添加标签监听
     */
    private void addTagListener() {
        // After 1 s, the loop stops if the views are gone, if the script is live and the bar is
        // visible, if there is no URL, or if the URL is in the app's own scope (IDs.getScope).
        // Otherwise it runs webcondition.js from assets as a javascript: URL and checks again
        // every 3 s. On a page where the bar stays hidden, it keeps injecting until the browser is
        // destroyed.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cvProductButtonView == null)
                    return;
                if (hasAddJs && cvProductButtonView.getVisibility() == View.VISIBLE)
                    return;
                if (web == null || TextUtils.isEmpty(web.getUrl()))
                    return;
                if (web.getUrl().contains(IDs.getScope()))
                    return;
                String js = AssetsTools.getFromAssets("webcondition.js");
                if (TextUtils.isEmpty(js))
                    return;
                loadUrl("javascript:" + js);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addTagListener();
                    }
                }, 3000);
            }
        }, 1000);
    }
    //----------------------------------- web end -------------------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Lets the host show or hide its share entry: true once a product page is recognised, false on
     * every reset.
     */
    public interface IShareListener {
        void showShare(boolean isShare);
    }

    public void setIShareListener(IShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Maps the URL's scope to a discovery platform id. Only one host maps, to "10"; every other
     * scope, including a null one, gives null, and null means no wall.
     */
    private String checkWallWeb(String url) {
        String scope = WebViewHelper.getUrlScope(url);
        String platformIds = null;
        if (scope != null) {
            if (scope.contains("nordstrom.com")) {
                platformIds = "10";
            }
        }
        return platformIds;
    }

    /**
     * Opens the discovery list with the platform ids and platformName as its title.
     */
    private void forwardDiscoveryList(Context context, String platformIds) {
        Intent intent = new Intent(context, ActDiscoveryList.class);
        intent.putExtra("platformIds", platformIds);
        intent.putExtra("title", platformName);
        ActManager.instance().forwardActivity(context, intent);
    }

    /**
     * Strings are resolved through AppGlobal, not the fragment, so these helpers do not depend on
     * the fragment being attached.
     */
    private String getStr(@StringRes final int resId) {
        return AppGlobal.getInstance().getString(resId);
    }

    private String getStr(@StringRes final int resId, final Object... formatArgs) {
        return AppGlobal.getInstance().getString(resId, formatArgs);
    }

}
