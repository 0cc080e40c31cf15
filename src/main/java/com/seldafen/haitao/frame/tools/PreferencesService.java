/*
 * Wraps two private SharedPreferences files: one for flags and small values, and one holding only
 * script filter sets keyed by site scope. Each instance opens both files through the application
 * context, so instances made in different places see the same data. Every setter writes with
 * apply(), so the new value is visible in memory at once and reaches the disk later. Keys never
 * written give the getters' defaults: guides start shown and login flags start false.
 */
package com.seldafen.haitao.frame.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's stored settings (first run, gender, guides shown, dialogs dismissed, login flags),
 * kept in SharedPreferences.
 */
public class PreferencesService {
    /**
     * File names of the two stores; renaming either loses every value kept under the old name.
     */
    private static final String NAME = "haitao_preferences";
    private static final String FILTER_JS_NAME = "haitao_filter_js";

    /**
     * These strings are the stored key names; changing one resets that setting on existing
     * installs.
     */
    private static final String KEY_FRIST_JOIN = "frist_join";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_NEED_UPLOAD_IDCARD = "need_upload_idcard";
    private static final String KEY_UPDATE_DIALOG = "update_dialog_edition";
    private static final String KEY_ADVERST_DIALOG = "adverst_dialog_id";
    private static final String KEY_HOME_SEARCH_GUIDE = "guide_home_search";
    private static final String KEY_HOME_WORTH2BUY_GUIDE = "guide_home_worth2buy";
    private static final String KEY_PRODUCT_LINK_GUIDE = "guide_product_link";
    private static final String KEY_PRODUCT_CUSTOMER_GUIDE = "guide_product_customer";
    private static final String KEY_PURCHASE_GUIDE = "guide_forien_purchase";
    private static final String KEY_ADD_TO_CART_GUIDE = "guide_forien_add_to_cart";

    private final SharedPreferences sp;
    /**
     * Script filters sit alone in this file, so the clear() in setFilterJsInfo wipes nothing from
     * sp.
     */
    private final SharedPreferences filterJs;

    public PreferencesService(Context context) {
        // The application context is preferred so the instance holds no activity; the given
        // context is used only when that is null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sp = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        filterJs = app.getSharedPreferences(FILTER_JS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until the welcome pages were left once.
     */
    public boolean isFristJoin() {
        return sp.getBoolean(KEY_FRIST_JOIN, true);
    }

    public void setFristJoin(boolean fristJoin) {
        sp.edit().putBoolean(KEY_FRIST_JOIN, fristJoin).apply();
    }

    /**
     * @return the chosen gender, or -1 when none was chosen yet
     */
    public int getGender() {
        // Any stored int is returned as it is; -1 comes back only while the key is unset or when
        // -1 itself was stored.
        return sp.getInt(KEY_GENDER, -1);
    }

    public void setGender(int gender) {
        sp.edit().putInt(KEY_GENDER, gender).apply();
    }

    public boolean isLogin() {
        // AppGlobal.isLogin reads this through a new instance on each call, so it always sees the
        // latest apply().
        return sp.getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        sp.edit().putBoolean(KEY_LOGIN, login).apply();
    }

    public boolean isAutoLogin() {
        return sp.getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean autoLogin) {
        sp.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }

    public boolean needUploadIdcard() {
        return sp.getBoolean(KEY_NEED_UPLOAD_IDCARD, false);
    }

    public void setNeedUploadIdcard(boolean need) {
        sp.edit().putBoolean(KEY_NEED_UPLOAD_IDCARD, need).apply();
    }

    /**
     * Replaces the stored script filters: for each site scope, the scripts not to load.
     */
    public void setFilterJsInfo(Map<String, Set<String>> filters) {
        // An editor's clear() takes effect before its puts, so after apply() the stored scopes are
        // exactly those in the new map.
        SharedPreferences.Editor editor = filterJs.edit().clear();
        if (filters != null) {
            for (Map.Entry<String, Set<String>> entry : filters.entrySet()) {
                // Entries with a null scope or a null set are skipped.
                if (entry.getKey() != null && entry.getValue() != null) {
                    // A copy is stored, so later changes to the caller's set don't alter what is
                    // saved.
                    editor.putStringSet(entry.getKey(), new HashSet<>(entry.getValue()));
                }
            }
        }
        editor.apply();
    }

    /**
     * @return the script filters of a site scope, or null when none are stored
     */
    public Set<String> getFilterJsInfo(String scope) {
        Set<String> set = filterJs.getStringSet(scope, null);
        // The set from getStringSet must not be modified, so a copy is returned that callers may
        // change freely.
        return set == null ? null : new HashSet<>(set);
    }

    /**
     * True unless the update dialog of this edition was already dismissed.
     */
    public boolean showUpdateDialog(String edition) {
        // Only one edition is kept; e.g. stored "2.1" and edition "2.2" gives true, and a null
        // edition gives false only while nothing is stored.
        return !android.text.TextUtils.equals(edition, sp.getString(KEY_UPDATE_DIALOG, null));
    }

    public void setUpdateDialog(String edition) {
        sp.edit().putString(KEY_UPDATE_DIALOG, edition).apply();
    }

    /**
     * True unless the pop-up with this id was already shown and closed.
     */
    public boolean showAdverstDialog(String id) {
        // Only the last id is kept, so a new id shows its pop-up, and going back to an older id
        // shows that one again.
        return !android.text.TextUtils.equals(id, sp.getString(KEY_ADVERST_DIALOG, null));
    }

    public void setAdverstDialog(String id) {
        sp.edit().putString(KEY_ADVERST_DIALOG, id).apply();
    }

    public boolean showHomeSearchGuide() {
        // Each guide follows the same rule: show defaults to true and the disable call stores
        // false; nothing here sets it back to true.
        return sp.getBoolean(KEY_HOME_SEARCH_GUIDE, true);
    }

    public void disableHomeSearchGuide() {
        sp.edit().putBoolean(KEY_HOME_SEARCH_GUIDE, false).apply();
    }

    public boolean showHomeWorth2BuyGuide() {
        return sp.getBoolean(KEY_HOME_WORTH2BUY_GUIDE, true);
    }

    public void disableHomeWorth2BuyGuide() {
        sp.edit().putBoolean(KEY_HOME_WORTH2BUY_GUIDE, false).apply();
    }

    public boolean showProductDetailLinkGuide() {
        return sp.getBoolean(KEY_PRODUCT_LINK_GUIDE, true);
    }

    public void disableProductDetailLinkGuide() {
        sp.edit().putBoolean(KEY_PRODUCT_LINK_GUIDE, false).apply();
    }

    public boolean showProductDetailCustomerGuide() {
        return sp.getBoolean(KEY_PRODUCT_CUSTOMER_GUIDE, true);
    }

    public void disableProductDetailCustomerGuide() {
        sp.edit().putBoolean(KEY_PRODUCT_CUSTOMER_GUIDE, false).apply();
    }

    public boolean showForienWebPurchaseGuide() {
        return sp.getBoolean(KEY_PURCHASE_GUIDE, true);
    }

    public void disablePurchaseGuide() {
        sp.edit().putBoolean(KEY_PURCHASE_GUIDE, false).apply();
    }

    public boolean showForienWebAdd2CartGuide() {
        return sp.getBoolean(KEY_ADD_TO_CART_GUIDE, true);
    }

    public void disableAddToCartGuide() {
        sp.edit().putBoolean(KEY_ADD_TO_CART_GUIDE, false).apply();
    }
}
