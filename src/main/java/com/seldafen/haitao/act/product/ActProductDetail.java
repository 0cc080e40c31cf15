/*
 * Displays a product detail page for the productUrl and param passed in the Intent. initView wires
 * the views and the web bridge, then requestProductDetail asks MProductDetail for data, whose
 * results come back in onSuccess, onFailure and onGetSizeInfoSuccess. onSuccess stores the
 * response both in productDetailResp and in the ProductDataHelper singleton, and updateData then
 * reads that singleton to show or hide each section, so the store must be set first. onResume puts
 * this page's response back into the singleton and, after a login started from the web page, calls
 * the page's stored JavaScript function. EventBus is registered in initData and unregistered in
 * onDestroy.
 */
package com.seldafen.haitao.act.product;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.banner.view.CVBanner;
import com.seldafen.haitao.act.common.model.MBannerEntity;
import com.seldafen.haitao.act.common.view.horizontalscroll.CVHomeHorizontalScrollProductView;
import com.seldafen.haitao.act.product.adapter.ProductImgListAdapter;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MJoin2CartParam;
import com.seldafen.haitao.act.product.model.MProductDetail;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.HomeUnread;
import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.act.product.model.entity.NotityFeeEvent;
import com.seldafen.haitao.act.product.model.entity.SelfSupportGoodsInfoEntity;
import com.seldafen.haitao.act.product.model.entity.WelfaresEntity;
import com.seldafen.haitao.act.product.view.CVBillProductView;
import com.seldafen.haitao.act.product.view.CVBillRuleView;
import com.seldafen.haitao.act.product.view.CVBrandsInfo;
import com.seldafen.haitao.act.product.view.CVProductBottomButtonView;
import com.seldafen.haitao.act.product.view.CVProductTitle;
import com.seldafen.haitao.act.product.view.CVRatingView;
import com.seldafen.haitao.act.product.view.CVSafety;
import com.seldafen.haitao.act.product.view.CVSelfSupportInfo;
import com.seldafen.haitao.act.product.view.CVTranslationInfo;
import com.seldafen.haitao.act.product.view.SelectSkuPopup;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.web.js.WebJsInterface;
import com.seldafen.haitao.act.web.js.WebJsType;
import com.seldafen.haitao.act.web.x5.CVWebView;
import com.seldafen.haitao.act.web.x5.WebChromeClient;
import com.seldafen.haitao.act.web.x5.WebViewClientEmb;
import com.seldafen.haitao.act.web.x5.WebViewHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.haowuquanshu.common.ImgListDecoration;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.ArgbEvaluator;
import com.seldafen.haitao.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActProductDetail extends BaseActivity<EmptyPresenter> implements MProductDetail.IProductDetailListener {
    /**
     * Product address from the Intent; it is URL-encoded on each request, and when it is null or
     * empty, null is sent instead.
     */
    private String productUrl = null;
    /**
     * Extra request parameter from the Intent, passed unchanged to MProductDetail.
     */
    private String param = null;

    private LinearLayout layoutGuessLike;
    private LinearLayout layoutProductView;
    private LinearLayout layoutBill;
    private CVWebView productDetailWeb;
    private CVProductBottomButtonView layoutBottomButton;
    private RelativeLayout layoutGuide;
    private ImageView ivCustomerServiceGuide;
    private ImageView ivBg;
    private CVProductTitle cvProductTitle;
    private CVSelfSupportInfo cvSelfSupportInfo;
    private CVBrandsInfo cvBrands;
    private CVTranslationInfo cvTranslationInfo;
    private CVBanner cvBanner;
    private NestedScrollView scrollView;
    private RecyclerView cvImgList;
    private CVBillProductView cvBillProduct;
    private CVBillRuleView cvBillRule;
    private CVRatingView cvRating;
    private CVSafety cvSafety;

    private MProductDetail productDetail;
    /**
     * Name of a JavaScript function the web page asked to run after login; onResume calls it once
     * the user is logged in.
     */
    private String loginMethod;
    /**
     * Last response given to onSuccess, possibly null; onResume copies it back into
     * ProductDataHelper.
     */
    private MProductDetailResp productDetailResp = null;
    private boolean firstScroll = true;//首次滚动时回到顶部

    @Override
    protected int getLayoutId() {
        return R.layout.product_detail_page;
    }

    @Override
    protected void initData() {
        super.initData();

        productUrl = getIntent().getStringExtra("productUrl");
        param = getIntent().getStringExtra("param");
        // Clears the shared response so nothing left from an earlier product is read before this
        // page's request succeeds.
        ProductDataHelper.instance().setmProductDetailResp(null);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTitleBar();
        setTitleLeft("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        this.getTitleRightView().setVisibility(View.GONE);

        initView();

    }

    private void initView() {
        cvBanner = findViewById(R.id.cv_banner);
        cvProductTitle = findViewById(R.id.cv_product_title);
        cvSelfSupportInfo = findViewById(R.id.cv_self_support_info);
        cvBrands = findViewById(R.id.cv_brands);
        productDetailWeb = findViewById(R.id.product_detail_web);
        layoutBottomButton = findViewById(R.id.layout_bottom_button);
        cvTranslationInfo = findViewById(R.id.cv_translationInfo);
        layoutGuide = findViewById(R.id.layout_guide);
        ivCustomerServiceGuide = findViewById(R.id.iv_customer_service_guide);
        ivBg = findViewById(R.id.iv_bg);
        layoutBill = findViewById(R.id.layout_bill);
        layoutProductView = findViewById(R.id.layout_product_view);
        layoutGuessLike = findViewById(R.id.layout_guess_like);
        cvSafety = findViewById(R.id.cv_safety);
        cvImgList = findViewById(R.id.cv_img_list);
        cvBillProduct = findViewById(R.id.cv_bill_product);
        cvBillRule = findViewById(R.id.cv_bill_rule);
        cvRating = findViewById(R.id.cv_rating);
        scrollView = findViewById(R.id.scroll);

        // This activity is the listener, so request results come back through the
        // IProductDetailListener methods below.
        productDetail = new MProductDetail();
        productDetail.setListener(this);

        cvImgList.addItemDecoration(new ImgListDecoration(AppConfig.dp2px(5.0F)));

        SmartRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once and a new request for all page data is
                // sent; the indicator does not wait for the response.
                refreshLayout.finishRefresh(true);
                requestProductDetail();
            }
        });

        // The bottom bar is handed the welfare container owned by the title view, so both work on
        // the same view.
        layoutBottomButton.setLlWelfare(cvProductTitle.getLlWelfare());
        layoutBottomButton.setSelectSkuListener(new SelectSkuPopup.ISelectSKUListener() {
            @Override
            public void showOrHide(boolean show, SelectSkuPopup.SelectSkuPopType mSelectSkuPopType) {
                // Dims the background behind the SKU popup when it opens, fading from 0 (fully
                // transparent) to the dim colour, and runs the reverse fade when it closes.
                if (show)
                    updateBgColor(0, 0xb2000000);
                else
                    updateBgColor(0xb2000000, 0);
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onConfirm(SelectSkuPopup.SelectSkuPopType popType) {

            }
        });

        findViewById(R.id.layout_bill_intro).setOnClickListener(billIntroListener);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (firstScroll) {
                    // The flag is cleared before scrollTo because scrollTo fires this listener
                    // again; with the flag already false that second call does nothing, and every
                    // later scroll passes through untouched.
                    firstScroll = false;
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        // The web view is set up before the request so its bridge and clients are in place when
        // updateWebData loads the detail URL.
        initWeb();

        requestProductDetail();
    }

    private void initWeb() {
        //创建和JS交互的通道
        final WebJsInterface jsInterface = new WebJsInterface(this);
        jsInterface.setListener(new WebJsInterface.IJSListener() {
            @Override
            public void onEvent(final WebJsType type, final String... args) {
                // Handling is posted to the web view so that setting loginMethod and starting a
                // login activity run on the main thread, not on the thread that calls the
                // JavaScript bridge.
                productDetailWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            case OnLogin:
                            case OnCallback: {
                                // args[0] is the function the page wants called after login; which
                                // login screen opens depends on Utils.isPswLogin.
                                loginMethod = args[0];
                                if (Utils.isPswLogin(AppGlobal.getInstance().getContext()))
                                    ActManager.instance().forwardActivity(productDetailWeb.getContext(), ActLogin.class);
                                else
                                    ActManager.instance().forwardActivity(productDetailWeb.getContext(), ActMobileLogin.class);
                                break;
                            }
                        }
                    }
                });
            }
        });

        WebViewHelper.initWebSettings(productDetailWeb);
        // The page reaches jsInterface under this global name, so renaming it breaks the page's
        // calls.
        productDetailWeb.addJavascriptInterface(jsInterface, "YiHaiTaoApp");
        productDetailWeb.setWebViewClient(new WebViewClientEmb(this));
        productDetailWeb.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Puts this page's response back into the shared ProductDataHelper, because another detail
        // page's initData sets it to null and its onSuccess replaces it; before the first response
        // this stores null.
        ProductDataHelper.instance().setmProductDetailResp(productDetailResp);


        // Refreshes customer-service page parameters from the shared data on every return to the
        // page.
        setQiyu();

        // Cookies are copied into the web view before the JavaScript call so the page sees the
        // session created by the login.
        WebViewHelper.syncCookieToWebView(ActProductDetail.this, productDetailWeb);
        if (!TextUtils.isEmpty(loginMethod) && AppGlobal.getInstance().isLogin()) {
            // The format inserts the stored name, e.g. "afterLogin" becomes
            // javascript:afterLogin().
            productDetailWeb.loadUrl(String.format("javascript:%1$s()", loginMethod));
        }
    }

    private void updateBgColor(int startColor, int endColor) {
        // Interpolates each ARGB channel from startColor to endColor over 500 ms at a constant
        // rate; every call starts its own animator.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ivBg.setBackgroundColor(animatedValue);
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void requestProductDetail() {
        String encodedProductUrl = null;
        try {
            if (!TextUtils.isEmpty(productUrl)) {
                // Encodes the address as a UTF-8 query value, e.g. "a/b?c=1" becomes
                // "a%2Fb%3Fc%3D1".
                encodedProductUrl = URLEncoder.encode(productUrl, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The detail result arrives asynchronously in onSuccess or onFailure; the welfare and
        // unread requests below run alongside it and do not wait for it.
        productDetail.requestProductDetail(encodedProductUrl, param, "");
        HttpUtil.get(IDs.M_FORAD_WELFARE, new BaseResponse<WelfaresEntity>() {
            @Override
            @SuppressLint("CheckResult")
            public void success(WelfaresEntity result) {
                // Welfare data goes straight to the title view, independent of the detail
                // response.
                cvProductTitle.updateWelfare(result);
            }
        });

        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                // syncGet blocks, so it runs on AppConfig's background executor; the HomeUnread
                // result is published on EventBus for its subscribers instead of touching views
                // here.
                HttpUtil.syncGet(IDs.M_FORAD_WEB_READ, new BaseResponse<HomeUnread>() {
                    @Override
                    public void success(HomeUnread result) {
                        EventBus.getDefault().post(result);

                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(MProductDetailResp productDetailResp) {
        // Both stores get the same response, so the field and ProductDataHelper agree when
        // updateData reads them.
        this.productDetailResp = productDetailResp;
        ProductDataHelper.instance().setmProductDetailResp(productDetailResp);
        // updateData runs even for a null response, where it resets the views.
        updateData();
        if (productDetailResp == null) return;
        // Size info is requested only for a non-null response; its result is stored by
        // onGetSizeInfoSuccess.
        productDetail.requestProductDetailSizeInfo(productDetailResp.getCategoryId(), productDetailResp.getBrandId()
                , productDetailResp.getGender(), productDetailResp.getCountryName());
    }

    @Override
    public void onGetCartCountSuccess(String result) {

    }

    @Override
    public void onJoinSuccess(MJoin2CartParam param) {

    }

    private void updateData() {
        if (ProductDataHelper.instance().getmProductDetailResp() == null) {
            resetViews();
            return;
        }
        // The section updaters below read productDetailResp directly, which equals the shared
        // store here because onSuccess set both just before.
        updateImgList();
        cvProductTitle.updateData();
        updateTranslationData();
        updateBrandsData();
        updateRuleData();
        updateBillProduct();
        updataReview();
        layoutBottomButton.setBottomButton();
        // Removes the recommendation view added by an earlier update so refreshes do not stack
        // copies.
        layoutProductView.removeAllViews();
        if (ProductDataHelper.instance().getRecommend() != null) {
            layoutGuessLike.setVisibility(View.GONE);
            // A new horizontal recommendation list is built from ProductDataHelper.getRecommend on
            // each update.
            CVHomeHorizontalScrollProductView view = new CVHomeHorizontalScrollProductView(this);
            view.setData(ProductDataHelper.instance().getRecommend(), null);
            layoutProductView.addView(view);
        } else {
            layoutGuessLike.setVisibility(View.GONE);
        }

        updateWebData();

        ShareModel shareInfo = ProductDataHelper.instance().getShareInfo();
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        if (shareInfo != null && resp != null) {
            // The share model gets the response's image list before it is handed to customer
            // service and the share settings, so both use the current product's images.
            shareInfo.setImageList(resp.getImageList());
        }
        setQiyu();
        updateShareInfo(shareInfo);

        if (ProductDataHelper.instance().isGroupBuyProduct()) {
            layoutBill.setVisibility(View.GONE);
        } else {
            PreferencesService preferencesService = new PreferencesService(this);
            // The guide shows at most once: the preference is switched off as soon as it is shown,
            // and tapping the guide hides it together with the customer-service guide image.
            if (preferencesService.showProductDetailLinkGuide()) {
                preferencesService.disableProductDetailLinkGuide();
                layoutGuide.setVisibility(View.VISIBLE);
                layoutGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivCustomerServiceGuide.setVisibility(View.GONE);
                        layoutGuide.setVisibility(View.GONE);
                    }
                });
            }
            layoutBill.setVisibility(View.GONE);
        }
        // Products that are not self-support show the safety view; self-support products show
        // their goods info instead, or hide it when that info is null.
        if (!productDetailResp.isSelfSupport()) {
            cvSafety.setVisibility(View.VISIBLE);
            cvSelfSupportInfo.setVisibility(View.GONE);
        } else {
            cvSafety.setVisibility(View.GONE);
            updateSelfSupportGoodsInfo(productDetailResp.getSelfSupportGoodsInfo());
        }
    }

    /**
     * Passes the current share data to customer service as page parameters; if the share model or
     * the response is missing, only the page name is sent. The note is the price prefixed with ¥,
     * e.g. a price of 99 gives ¥99.
     */
    public void setQiyu() {
        ShareModel mShareModel = ProductDataHelper.instance().getShareInfo();
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        if (mShareModel != null && resp != null)
            CSSetPageParams(mShareModel.getUrl(), "商品详情页", new CSUtil.CSPageParams().setTitle(Utils.nullToEmpty(mShareModel.getTitle()))
                    .setDesc(Utils.nullToEmpty(mShareModel.getText())).setImage(mShareModel.getImage()).setUrl(mShareModel.getUrl())
                    .setNote("¥" + resp.getRMBPrice()));
        else CSSetPageParams(null, "商品详情页", null);
    }

    private void updataReview() {
        // The rating view is shown only with review data; tapping it opens the review URL in a web
        // activity.
        if (productDetailResp.getReview() != null) {
            cvRating.setVisibility(View.VISIBLE);
            cvRating.updateData();
            cvRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActManager.instance().forwardWebActivity(ActProductDetail.this
                            , productDetailResp.getReview().getUrl(), "", true, null);
                }
            });
        } else {
            cvRating.setVisibility(View.GONE);
        }
    }

    private void updateBillProduct() {
        // With no group-buy data neither branch runs and the view keeps its current visibility;
        // with group-buy data it is shown only when there are other goods.
        if (productDetailResp.getGroupBuy() != null) {
            if (productDetailResp.getGroupBuy().getOtherGoods() != null && productDetailResp.getGroupBuy().getOtherGoods().size() > 0) {
                cvBillProduct.setVisibility(View.VISIBLE);
                cvBillProduct.updateData();
            } else {
                cvBillProduct.setVisibility(View.GONE);
            }
        }
    }

    private void updateRuleData() {
        // Same pattern as updateBillProduct: shown only for non-empty group-buy contents, left as
        // it is when group-buy data is null.
        if (productDetailResp.getGroupBuy() != null) {
            if (productDetailResp.getGroupBuy().getContents() != null && productDetailResp.getGroupBuy().getContents().size() != 0) {
                cvBillRule.setVisibility(View.VISIBLE);
                cvBillRule.updateData();
            } else {
                cvBillRule.setVisibility(View.GONE);
            }
        }
    }

    private void updateImgList() {
        // Each entry holds its own image URL list; the banner starts with the first entry's
        // images, and tapping an entry swaps the banner to that entry's images.
        List<ImgListEntity> imgList = ProductDataHelper.instance().getImgList();
        if (imgList != null && imgList.size() > 0) {
            cvImgList.setVisibility(View.VISIBLE);
            // A new adapter is created on each update, replacing any earlier one along with its
            // click listener.
            ProductImgListAdapter mProductImgListAdapter = new ProductImgListAdapter();
            cvImgList.setAdapter(mProductImgListAdapter);
            mProductImgListAdapter.setData(imgList);
            updateBannerData(imgList.get(0).getList());
            mProductImgListAdapter.setListItemClickListener(new ProductImgListAdapter.OnListItemClickListener() {

                @Override
                public void onChoose(List<String> list, int position) {
                    updateBannerData(list);
                }
            });
            // With one entry there is nothing to switch between, so the selector is hidden while
            // the banner still shows that entry's images.
            if (imgList.size() == 1)
                cvImgList.setVisibility(View.GONE);
        } else {
            // Without entries the banner falls back to the response's plain image list.
            updateBannerData(ProductDataHelper.instance().getmProductDetailResp().getImageList());
            cvImgList.setVisibility(View.GONE);
        }

    }

    private void resetViews() {
        // The banner becomes INVISIBLE and keeps its space while the other sections become GONE;
        // the bottom bar is still refreshed for the missing data.
        cvBanner.setVisibility(View.INVISIBLE);
        cvProductTitle.setVisibility(View.GONE);
        cvSelfSupportInfo.setVisibility(View.GONE);
        cvTranslationInfo.setVisibility(View.GONE);
        cvBrands.setVisibility(View.GONE);
        layoutBottomButton.setBottomButton();
        layoutGuessLike.setVisibility(View.GONE);
        layoutBill.setVisibility(View.GONE);
        cvSafety.setVisibility(View.GONE);
    }

    private void updateSelfSupportGoodsInfo(SelfSupportGoodsInfoEntity selfSupportGoodsInfo) {
        if (selfSupportGoodsInfo == null) {
            cvSelfSupportInfo.setVisibility(View.GONE);
            return;
        }
        cvSelfSupportInfo.setData(selfSupportGoodsInfo);
        cvSelfSupportInfo.setVisibility(View.VISIBLE);

    }

    private void updateWebData() {
        // productDetailWeb is set to null in onDestroy, so a response arriving afterwards does
        // nothing here.
        if (productDetailWeb == null) return;
        String productDetailUrl = ProductDataHelper.instance().getProductDetailUrl();
        // With no detail URL the web section is hidden and nothing is loaded.
        if (TextUtils.isEmpty(productDetailUrl)) {
            productDetailWeb.setVisibility(View.GONE);
            return;
        }
        WebSettings webSettings = WebViewHelper.initWebSettings(productDetailWeb);
        if (webSettings != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote web debugging only in a debuggable build.
                if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        }

        productDetailWeb.setVisibility(View.VISIBLE);
        // Loading happens on each successful update, so a pull-to-refresh reloads the page as
        // well.
        productDetailWeb.loadUrl(productDetailUrl);


    }

    View.OnClickListener billIntroListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check keeps this shared listener from acting on any other view; the rules
            // page opens with the given title.
            if (v.getId() == R.id.layout_bill_intro) {
                ActManager.instance().forwardWebActivity(ActProductDetail.this, IDs.M_GROUP_BUY, "规则说明", null);
            }
        }
    };

    /**
     * 更新商品信息banner数据源
     */
    private void updateBannerData(List<String> list) {
        // A null list leaves the banner showing its previous images.
        if (list == null) return;
        List<MBannerEntity> bannerList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MBannerEntity entity = new MBannerEntity();
            // Empty URLs are skipped, e.g. ["a", "", "b"] yields two banner entries; the entity
            // made before the check is simply dropped.
            if (TextUtils.isEmpty(list.get(i))) continue;
            entity.setImgUrl(list.get(i));
            entity.setProduct(true);
            bannerList.add(entity);
        }
        setBannerData(bannerList);
    }

    private void setBannerData(List<MBannerEntity> bannerList) {
        // An empty result, such as a list holding only empty strings, hides the banner with
        // INVISIBLE so the layout keeps its space.
        if (bannerList == null || bannerList.isEmpty()) {
            cvBanner.setVisibility(View.INVISIBLE);
        } else {
            cvBanner.setData(bannerList, ImageView.ScaleType.FIT_CENTER);
            cvBanner.setVisibility(View.VISIBLE);
        }


    }

    private void updateBrandsData() {
        // The brand view is shown only when the brand description is non-empty.
        if (TextUtils.isEmpty(productDetailResp.getBrandDesc())) {
            cvBrands.setVisibility(View.GONE);
        } else {
            cvBrands.setVisibility(View.VISIBLE);
            cvBrands.updateData();
        }
    }

    private void updateTranslationData() {
        // The translation view is shown only when the shared translation text is non-empty.
        if (TextUtils.isEmpty(ProductDataHelper.instance().getTranslationInfo())) {
            cvTranslationInfo.setVisibility(View.GONE);
        } else {
            cvTranslationInfo.setVisibility(View.VISIBLE);
            cvTranslationInfo.update();
        }
    }

    @Override
    public void onGetSizeInfoSuccess(MProductSizeInfoEntity size) {
        // Stored for readers of ProductDataHelper; no view is refreshed here.
        ProductDataHelper.instance().setProductDetailSizeInfo(size);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Only the bottom bar is refreshed; every other section keeps what it showed before.
        layoutBottomButton.setBottomButton();
    }

    @Override
    protected void onDestroy() {
        // Banner and bottom bar are released first, while the activity's views still exist.
        cvBanner.destroy();
        layoutBottomButton.destroy();

        if (productDetailWeb != null) {
            // The web view is detached from its parent before it is stopped and destroyed, then
            // the field is set to null so updateWebData skips it.
            ViewParent parent = productDetailWeb.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(productDetailWeb);
            }

            productDetailWeb.stopLoading();
            productDetailWeb.clearHistory();
            productDetailWeb.removeAllViews();
            productDetailWeb.destroy();
            productDetailWeb = null;
        }
        super.onDestroy();
        // The sticky fee event is removed so a detail page that registers later does not receive
        // this page's fee.
        EventBus.getDefault().removeStickyEvent(NotityFeeEvent.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives fee events on the main thread; as a sticky subscriber it also gets the latest fee
     * event posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetData(NotityFeeEvent mNotityFeeEvent) {
        cvProductTitle.updataFee(mNotityFeeEvent);
    }
}
