/*
 * Routes an incoming deep-link Uri to an app screen. initData registers the activity with
 * ActManager and passes the Intent's data to forward, which reads the query parameters and opens a
 * destination. A forwardWeb (or forwordWeb) value wins over everything else and goes to
 * SecondForwardHelper. Otherwise the type parameter picks a product page, a web page, a module
 * forward, the points screen or the recommendation screen. A null Uri, type "6", an unknown type
 * or any exception ends at the main menu, while a link with no type simply returns.
 */
package com.seldafen.haitao.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.integral.ActMyIntegral;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.worth2buy.model.MRecommendData;
import com.seldafen.haitao.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class ActFilterSchema extends BaseActivity<EmptyPresenter> {

    /**
     * Set only when the share query parameter is non-empty, and null otherwise; it is passed to
     * the forwardWeb route and to web pages opened for types 2 and 3.
     */
    private ShareModel shareModel = null;

    @Override
    protected void initData() {
        super.initData();
        ActManager.instance().pushActivity(this);
        Uri uri = getIntent().getData();
        forward(uri);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource id is supplied; the activity's work is the routing started in
        // initData.
        return 0;
    }

    /**
     * Each route returns right after opening its target, so only paths that leave the switch, or
     * throw, reach the main-menu fallback at the end. Uri.getQueryParameter already decodes values
     * once, so the explicit URLDecoder calls below decode a second time.
     */
    private void forward(Uri uri) {
        try {
            if (uri != null) {
                //安卓跳转规则
                String forwordMModuleInfo = uri.getQueryParameter("forwardUrl");
                String forward = uri.getQueryParameter("forwardWeb");
                if (TextUtils.isEmpty(forward)) {
                    // fall back to the misspelled parameter name
                    forward = uri.getQueryParameter("forwordWeb");
                }
                String type = uri.getQueryParameter("type");
                String id = uri.getQueryParameter("id");
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(uri.getQueryParameter("share"))) {
                    // The share parameter carries JSON that is parsed into a ShareModel.
                    shareModel = Utils.parseJson(uri.getQueryParameter("share"), ShareModel.class);
                }

                // The web-forward value takes priority: type, id and url are read but ignored once
                // it is present, and the forwardUrl JSON goes along as the module entity.
                if (!TextUtils.isEmpty(forward)) {
                    SecondForwardHelper.forward(this, forward, Utils.parseJson(forwordMModuleInfo, MHomeForwardEntity.class), shareModel);
                    return;
                }

                // A link without a type ends here without opening anything, unlike an unknown
                // type, which falls through to the main menu.
                if (type == null) {
                    return;
                }
                switch (type) {
                    case "1":
                        forward2ProductDetail(id, url);
                        return;
                    case "2":
                    // Types 2 and 3 pass url unchanged, without the extra decoding that types 1
                    // and 4 apply, and open the main menu when url is empty.
                    case "3":
                        if (!TextUtils.isEmpty(url)) {
                            ActManager.instance().forwardWebActivity(ActFilterSchema.this, url, null, shareModel);
                            return;
                        } else {
                            forward2Home();
                            return;
                        }
                    case "4":
                        // forwardUrl JSON takes precedence over url. If it parses to null, nothing
                        // is opened and the activity stays, because the case returns without the
                        // home fallback.
                        if (!TextUtils.isEmpty(forwordMModuleInfo)) {
                            final MHomeForwardEntity homeForwardEntity = Utils.parseJson(forwordMModuleInfo, MHomeForwardEntity.class);
                            if (homeForwardEntity != null) {
                                SecondForwardHelper.forward(ActFilterSchema.this, "99988", homeForwardEntity, null);
                            }
                        } else if (!TextUtils.isEmpty(url)) {
                            try {
                                url = URLDecoder.decode(url, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            ActManager.instance().forwardWebActivity(ActFilterSchema.this, url, null, null);
                        } else {
                            forward2Home();
                        }
                        return;
                    case "7":
                        ActManager.instance().forwardActivity(ActFilterSchema.this, ActMyIntegral.class);
                        return;
                    case "9":
                        if (!TextUtils.isEmpty(forwordMModuleInfo)) {
                            final MHomeForwardEntity homeForwardEntity = Utils.parseJson(forwordMModuleInfo, MHomeForwardEntity.class);
                            if (homeForwardEntity != null) {
                                SecondForwardHelper.forward(ActFilterSchema.this, "99982", homeForwardEntity, null);
                            }
                        }
                        return;
                    case "5":
                        // The recommendation screen is opened first, and the filter values are
                        // posted 500 ms later on the main thread. A plain EventBus post reaches
                        // only subscribers registered at that moment, so the listener must be
                        // registered within the delay.
                        ActManager.instance().goRecommend("99997", null);

                        final MRecommendData recommendData = new MRecommendData();
                        recommendData.setCategory(uri.getQueryParameter("category"));
                        recommendData.setText(uri.getQueryParameter("text"));
                        recommendData.setKey(uri.getQueryParameter("key"));
                        recommendData.setValue(uri.getQueryParameter("value"));
                        recommendData.setGenders(uri.getQueryParameter("genders"));
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(recommendData);
                            }
                        }, 500);
                        return;
                    // Type 6 shares the default path: it leaves the switch and ends at the main
                    // menu.
                    case "6":
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a null Uri, type 6, an unknown type or any exception thrown above.
        forward2Home();
    }


    /**
     * productUrl is added only when non-empty; if decoding fails, the Intent still opens with just
     * productId.
     */
    private void forward2ProductDetail(String productId, String productUrl) {
        Intent intent = new Intent(ActFilterSchema.this, ActProductDetail.class);
        intent.putExtra("productId", productId);
        try {
            if (!TextUtils.isEmpty(productUrl)) {
                intent.putExtra("productUrl", URLDecoder.decode(productUrl, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ActManager.instance().forwardActivity(ActFilterSchema.this, intent);
    }


    private void forward2Home() {
        ActManager.instance().forwardActivity(this, ActMainMenu.class);
    }

    @Override
    protected void onRestart() {
        // Coming back to this routing screen does not show it again. It asks ActManager to pop
        // when other activities are tracked, and otherwise opens the main menu.
        super.onRestart();
        if (ActManager.instance().hasOtherActivity(this)) {
            ActManager.instance().popActivity();
        } else {
            forward2Home();
        }
    }
}
