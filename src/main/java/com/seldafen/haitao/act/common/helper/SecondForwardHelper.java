/*
 * Routes a forward request, keyed by a string type code, to a screen of the app. It takes a URL,
 * title, extra and JSON parameter string from an MHomeForwardEntity. It then either builds an
 * Intent for a target activity or calls ActManager directly to go home, show the discovery tab,
 * open a web page, the recommend screen or the global site. The entity overload serializes the
 * entity's param and delegates to the string overload, which does the work, and built intents pass
 * through forwardAct. An empty code, or one with no matching case, causes no navigation.
 */
package com.seldafen.haitao.act.common.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.act.customHome.ActCustomHome;
import com.seldafen.haitao.act.integral.ActMyIntegral;
import com.seldafen.haitao.act.inventory.ActInventory;
import com.seldafen.haitao.act.product.ActProductDetail;
import com.seldafen.haitao.act.product.ActProductList;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.vipCenter.VipCenterHelper;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.haowuquanshu.act.ActActivityList;
import com.seldafen.haitao.haowuquanshu.act.ActGrassList;
import com.seldafen.haitao.haowuquanshu.search.act.ActAllSearch;
import com.seldafen.haitao.tab.discovery.FMDiscovery;
import com.seldafen.haitao.tab.discovery.list.ActDiscoveryList;
import com.seldafen.haitao.tab.home.list.ActTopicList;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.secondLevelPage.ActGrassGoosds;
import com.seldafen.haitao.tab.home.secondLevelPage.ActMessageList;
import com.seldafen.haitao.tab.home.secondLevelPage.SettingNotifyActivity;
import com.seldafen.haitao.tab.home.view.billFeaturedRecommend.ActBillFeaturedRecommend;
import com.seldafen.haitao.tab.topic.PostAuthorActivity;
import com.seldafen.haitao.tab.topic.comment.CommentDetailActivity;
import com.seldafen.haitao.tab.topic.news.PraisedDetailActivity;
import com.seldafen.haitao.tab.topic.postdetail.PostDetailActivity;
import com.seldafen.haitao.tab.topic.publish.PublishPostActivity;
import com.seldafen.haitao.tab.topic.topic.TopicDetailActivity;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class SecondForwardHelper {
    /**
     * The param string comes from entity.getParam(), or stays null when the entity or its param is
     * null. The string overload reads the entity's param again, so for a non-null entity the
     * result is the same either way.
     */
    public static void forward(Context ctx, String webId, MHomeForwardEntity entity, ShareModel shareModel){
        String param = null;
        JSONObject jsonObject = entity == null ? null: entity.getParam();
        if(jsonObject != null){
            param = jsonObject.toJSONString();
        }
        forward(ctx,webId,param,entity,shareModel);
    }

    /**
     * An empty or null webId returns before anything else. When the entity has param JSON, it
     * replaces the param passed in; otherwise the caller's param is kept. With a null entity,
     * actName becomes an empty string while url and ext stay null.
     */
    public static void forward(Context ctx, String webId, String param, MHomeForwardEntity entity, ShareModel shareModel) {
        if (TextUtils.isEmpty(webId)){
            return;
        }
        Intent intent = null;
        String url = null;
        String actName = null;
        String ext = null;
        if(entity != null){
            url = entity.getUrl();
            ext = entity.getExtra();
            // Switch the url host between the debug and the release environment
            if(!TextUtils.isEmpty(url)){
                // In a debug build, every ".prod" in the URL is replaced by ".stage", not just the
                // one in the host. A release build does the reverse, so the same entity URL points
                // at the environment matching the build.
                if(AppGlobal.getInstance().isDebug()) {
                    if (url.contains(".prod")) {
                        url = url.replace(".prod", ".stage");
                    }
                }else {
                    if (url.contains(".stage")) {
                        url = url.replace(".stage", ".prod");
                    }
                }
            }
            actName = entity.getTitle();
            JSONObject jsonObject = entity.getParam();
            if(jsonObject != null){
                param = jsonObject.toJSONString();
            }
        }else{
            actName = "";
        }
        // Dispatch on the forward type code
        switch (webId) {
            // Cases that return navigate through ActManager themselves and never reach forwardAct.
            case "80000":
                ActManager.instance().goHome();
                return;
            case "99976":
                    intent = new Intent(ctx, ActMyIntegral.class);
                break;
            case "99986":
                intent = new Intent(ctx, ActInventory.class);
                break;
            case "99989":
                intent = new Intent(ctx , ActBillFeaturedRecommend.class);
                // Extras are stored under plain string keys, so these names have to match the keys
                // the receiving activity reads.
                intent.putExtra("web",webId);
                intent.putExtra("param",param);
                // putExtra accepts shareModel only because ShareModel is Serializable or
                // Parcelable. A null shareModel is stored as a null extra.
                intent.putExtra("shareInfo",shareModel);
                intent.putExtra("title",actName);
                break;
            case "99994":
                intent = new Intent(ctx , ActDiscoveryList.class);
                intent.putExtra("web",webId);
                intent.putExtra("param",param);
                break;
            case "99982":
                intent = new Intent(ctx , ActGrassList.class);
                intent.putExtra("title",actName);
                intent.putExtra("web",webId);
                intent.putExtra("param",param);
                break;
            case "99981":
                intent = new Intent(ctx , ActActivityList.class);
                intent.putExtra("title",actName);
                intent.putExtra("web",webId);
                intent.putExtra("param",param);
                break;
            case "99995":
                intent = new Intent(ctx , ActTopicList.class);
                intent.putExtra("web",webId);
                intent.putExtra("param",param);
                intent.putExtra("shareInfo",shareModel);
                intent.putExtra("title",actName);
                break;
            case "99979":
                intent = new Intent(ctx ,ActGrassGoosds.class);
                intent.putExtra("title",actName);
                intent.putExtra("web",webId);
                intent.putExtra("param",param);
                break;
            case "99983":
                // When logged in, only requestVipInfo is called and no intent is built, so the
                // final forwardAct call returns on null. Otherwise Utils.isPswLogin chooses
                // between the password login and the mobile login screen.
                if(AppGlobal.getInstance().isLogin()) {
                    VipCenterHelper.requestVipInfo(ctx);
                } else {
                    if(Utils.isPswLogin(ctx)) {
                        intent = new Intent(ctx, ActLogin.class);
                    } else {
                        intent = new Intent(ctx, ActMobileLogin.class);
                    }
                }
                break;
            case "99998":
                // An analytics event is recorded before the detail screen opens. productUrl is the
                // environment-adjusted url and is null when entity is null.
                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P005_01);
                intent = new Intent(ctx, ActProductDetail.class);
                intent.putExtra("productUrl", url);
                intent.putExtra("param",param);
                intent.putExtra("shareInfo",shareModel);
                break;
            case "99980":
                intent = new Intent(ctx, ActProductList.class);
                intent.putExtra("title",actName);
                intent.putExtra("web",webId);
                intent.putExtra("param",param);
                break;
            case "99977":
                intent = new Intent(ctx, ActAllSearch.class);
                intent.putExtra("param",param);
                break;
            case "99804":
                intent = new Intent(ctx, PostDetailActivity.class)
                        .putExtra("web", webId)
                        .putExtra("param", param)
                        .putExtra("extra",ext);
                break;
            case "99805":
                intent = new Intent(ctx, TopicDetailActivity.class)
                        .putExtra("web", webId)
                        .putExtra("param", param);
                break;
            case "80001":
                intent = new Intent(ctx, PublishPostActivity.class)
                        .putExtra("title", actName)
                        .putExtra("param", param);
                break;
            case "99801":
                intent = new Intent(ctx, PostAuthorActivity.class)
                        .putExtra("web", webId)
                        .putExtra("param", param);
                break;
            case "99806":
                intent = new Intent(ctx, CommentDetailActivity.class)
                        .putExtra("title", actName)
                        .putExtra("web", webId)
                        .putExtra("param", param);
                break;
            case "99807":
                intent = new Intent(ctx, PraisedDetailActivity.class)
                        .putExtra("web", webId)
                        .putExtra("param", param);
                break;
            case "99999":
            case "99988":
                // url is null whenever entity is null, so this check also keeps a null entity from
                // reaching the getExtra call below.
                if(TextUtils.isEmpty(url)){
                    return;
                }
                // Only an extra exactly equal to "1" sets the flag, e.g. "1" gives true while "01"
                // or null gives false.
                boolean isIntegral = TextUtils.equals("1" , entity.getExtra());
                ActManager.instance().forwardWebActivity(ctx,url,actName,isIntegral,shareModel);
                return;
            case "99975":
                intent = new Intent(ctx , ActMessageList.class);
                break;
            case "99997":
                // The raw webId and param are passed straight on, without building an intent.
                ActManager.instance().goRecommend(webId,param);
                return;
            case "99990":
                ActManager.instance().goDiscovery();
                // A sticky post keeps the event after delivery, so a subscriber that registers
                // after goDiscovery switches tabs still receives it. The string tag tells the
                // three discovery codes apart.
                EventBus.getDefault().postSticky(new FMDiscovery.Event("discovery_brand", param));
                return;
            case "99991":
                ActManager.instance().goDiscovery();
                EventBus.getDefault().postSticky(new FMDiscovery.Event("discovery_web", param));
                return;
            case "99993":
                ActManager.instance().goDiscovery();
                EventBus.getDefault().postSticky(new FMDiscovery.Event("discovery_category", param));
                return;
            case "99992":
                ActManager.instance().goGlobalWebSite();
                return;
            case "99985":
                intent = new Intent(ctx,ActCustomHome.class);
                intent.putExtra("title" , actName);
                intent.putExtra("param",param);
                break;
            case "99984":
                intent = new Intent(ctx, ActMobileLogin.class);
                break;
            case "99974":
                intent = new Intent(ctx , SettingNotifyActivity.class).putExtra("title" , actName).putExtra("param",param);
                break;
        }
        // Unmatched codes and the logged-in VIP case arrive here with a null intent.
        forwardAct(ctx , intent);
    }

    public static void forwardAct(Context ctx , Intent intent) {
        // A null intent is ignored, which lets forward pass along a switch result that built
        // nothing.
        if(intent == null){
            return;
        }
        ActManager.instance().forwardActivity(ctx , intent);
    }
}
