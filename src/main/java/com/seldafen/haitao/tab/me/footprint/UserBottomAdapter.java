/*
 * Binds each user-tab menu entry to a list row, showing its title and image and turning a tap into
 * an action chosen by the entry's type code. The adapter keeps the hosting Activity, and every
 * click uses it to start a screen, a web page, customer service or a share. Types 2, 3 and 7 need
 * a signed-in user. When nobody is signed in, they open a login screen for result with request
 * code 10003 instead. Whether that is the password or the mobile login screen is decided at tap
 * time.
 */
package com.seldafen.haitao.tab.me.footprint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.ActMyBill;
import com.seldafen.haitao.act.bill.model.MBillType;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.act.shippingAddr.ActShippingAddrManager;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.customService.CSUtilFactory;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.me.model.UserBootomIconEntity;
import com.seldafen.haitao.tab.me.setting.ActSetting;
import com.seldafen.haitao.tab.me.setting.ActSuggestion;
import com.seldafen.haitao.util.Utils;

public class UserBottomAdapter extends BaseQuickAdapter<UserBootomIconEntity, BaseViewHolder> {
    /**
     * Used as the Context for every Intent and as the caller of startActivityForResult, so the
     * login result returns to this activity.
     */
    private Activity activity;

    public UserBottomAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBootomIconEntity item) {
        // bindItem is protected, so a subclass can override the binding without overriding
        // convert.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final UserBootomIconEntity entity) {
        // Both the title and the image URL pass through Utils.getString before they are bound.
        helper.setText(R.id.tv_name, Utils.getString(entity.getTitle()));
        HttpUtil.getImage(Utils.getString(entity.getImageUrl()), helper.getView(R.id.iv_img), 0);
        // A new listener is set on every bind, so a recycled row always acts on the entity it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The login Intent is built on every tap, but only types 2, 3 and 7 fire it, and
                // only when the user is signed out.
                if (Utils.isPswLogin(activity)) {
                    intent = new Intent(activity, ActLogin.class);
                } else {
                    intent = new Intent(activity, ActMobileLogin.class);
                }
                // The type is compared as a String, so it must be non-null, because switching on a
                // null String throws NullPointerException. Any code other than 1 to 7 does
                // nothing.
                switch (entity.getType()) {
                    case "1":
                        // Type 1 opens the entry's own URL in a web screen titled with the entry's
                        // title, with no login check.
                        ActManager.instance().forwardWebActivity(activity, entity.getUrl(), entity.getTitle(), null);
                        break;
                    case "2":
                        if (AppGlobal.getInstance().isLogin()) {
                            // The bill screen learns which bill list to show from the type extra.
                            Intent billIntent = new Intent(activity, ActMyBill.class);
                            billIntent.putExtra("type", MBillType.MyShareBill);
                            ActManager.instance().forwardActivity(activity, billIntent);
                        } else {
                            // The hosting activity gets request code 10003 back in
                            // onActivityResult once the login screen finishes.
                            activity.startActivityForResult(intent, 10003);
                        }
                        break;
                    case "3":
                        if (AppGlobal.getInstance().isLogin()) {
                            ActManager.instance().forwardActivity(activity, ActShippingAddrManager.class);
                        } else {
                            activity.startActivityForResult(intent, 10003);
                        }
                        break;
                    case "4":
                        // Page parameters are set on the customer-service helper before start is
                        // called on it.
                        CSUtilFactory.getCSUtil().setPageParams(null, "个人中心", null);
                        CSUtilFactory.getCSUtil().start(activity);
                        break;
                    case "5":
                        ActManager.instance().forwardActivity(activity, ActSetting.class);
                        break;
                    case "6":
                        // Type 6 shares a fixed link, title and subtitle set here, not values
                        // taken from the entity.
                        ShareModel shareModel = new ShareModel();
                        shareModel.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.seldafen.haitao");
                        shareModel.setTitle("海淘1号:一站式官网海淘代购服务平台");
                        shareModel.setSubtitle("发现全球好物");
                        ThirdShareHelper.share(activity, shareModel);
                        break;
                    case "7":
                        if (AppGlobal.getInstance().isLogin()) {
                            ActManager.instance().forwardActivity(activity, ActSuggestion.class);
                        } else {
                            activity.startActivityForResult(intent, 10003);
                        }
                        break;
                }
            }
        });
    }
}
