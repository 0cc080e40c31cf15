package com.seldafen.haitao.act.product.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Requests of the product page: the detail, its size chart, add to cart and the cart count;
 * each answer goes to the listener.
 */
public class MProductDetail {

    /** Receives the answers of the product requests. */
    public interface IProductDetailListener {
        void onSuccess(MProductDetailResp productDetailResp);

        void onGetSizeInfoSuccess(MProductSizeInfoEntity size);

        void onGetCartCountSuccess(String count);

        void onJoinSuccess(MJoin2CartParam param);

        void onFailure(int errorCode, String msg);
    }

    /** The detail lives beside the postage query on the goods host: goods/choice-sku -> goods/detail. */
    static final String DETAIL_URL = IDs.M_QUERY_POSTAGE.replace("choice-sku", "detail");

    private IProductDetailListener listener;

    public void setListener(IProductDetailListener listener) {
        this.listener = listener;
    }

    /**
     * @param productUrl the product's page url, already url-encoded by the caller (or null)
     * @param param      the forward's JSON param (or null)
     * @param destCountry the destination country of a foreign site page ("" for none)
     */
    public void requestProductDetail(String productUrl, String param, String destCountry) {
        StringBuilder url = new StringBuilder(DETAIL_URL).append("?productUrl=")
                .append(productUrl == null ? "" : productUrl);
        try {
            url.append("&param=").append(URLEncoder.encode(param == null ? "" : param, "utf-8"))
                    .append("&destCountry=").append(URLEncoder.encode(destCountry == null ? "" : destCountry, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil.get(url.toString(), new BaseResponse<MProductDetailResp>(null, false, false, true) {
            @Override
            public void success(MProductDetailResp result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void failure(int code, String message, Throwable throwable) {
                super.failure(code, message, throwable);
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    public void requestProductDetailSizeInfo(String categoryId, String brandId, String gender, String countryName) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("categoryId", Utils.nullToEmpty(categoryId));
        map.put("brandId", Utils.nullToEmpty(brandId));
        map.put("gender", Utils.nullToEmpty(gender));
        map.put("countryName", Utils.nullToEmpty(countryName));
        HttpUtil.get(IDs.M_PRODUCT_DETAIL_SIZE_INFO, map, new BaseResponse<MProductSizeInfoEntity>() {
            @Override
            public void success(MProductSizeInfoEntity result) {
                if (listener != null && result != null) {
                    listener.onGetSizeInfoSuccess(result);
                }
            }
        });
    }

    /** Posts the product to the cart; the listener hears onJoinSuccess or onFailure. */
    public void join2Cart(final MJoin2CartParam param) {
        Map<String, String> map = new ArrayMap<>();
        map.put("productData", Utils.json2String(param));
        HttpUtil.post(IDs.M_JOIN_2_CART, map, new IRequestListener() {
            @Override
            public void onSuccess(String content) {
                if (listener != null) {
                    listener.onJoinSuccess(param);
                }
            }

            @Override
            public void onFailure(int code, Throwable error, String content) {
                if (listener != null) {
                    listener.onFailure(code, TextUtils.isEmpty(content) ? "加入购物车失败" : content);
                }
            }
        });
    }

    public void requestCartCount() {
        HttpUtil.get(IDs.M_CART_GET_COUNT, new BaseResponse<String>() {
            @Override
            public void success(String result) {
                if (listener != null) {
                    listener.onGetCartCountSuccess(result);
                }
            }
        });
    }
}
