/*
 * Drives the account tab: it shows the profile header, VIP block, order-status badges, points,
 * collection, footprint and cart counts, two ad images and a grid of bottom icons. onViewReady
 * binds views, creates the MUser model with this fragment as its listener, registers on EventBus
 * and shows a progress dialog. Each onResume calls request, and for a logged-in user it also
 * fetches behaviour and cart counts through HttpUtil. MUser results come back through onSuccess,
 * which picks an update method by the result's runtime type. Taps open order, profile, collection,
 * cart, footprint or points screens, or open a login screen when the user is logged out.
 */
package com.seldafen.haitao.tab.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.ActMyBill;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.act.order.ActMyOrder;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.user.ActUserEdit;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.act.user.model.UserInfo;
import com.seldafen.haitao.act.userbehaviour.collection.ActCollection;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.image.CVCirclePictureView;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.golbalwebsite.ActShopingCart;
import com.seldafen.haitao.tab.home.model.AdPopEntity;
import com.seldafen.haitao.tab.home.model.MPopEntity;
import com.seldafen.haitao.tab.me.footprint.FootprintActivity;
import com.seldafen.haitao.tab.me.footprint.UserBottomAdapter;
import com.seldafen.haitao.tab.me.model.MUser;
import com.seldafen.haitao.tab.me.model.MUserBehaviourNumEntity;
import com.seldafen.haitao.tab.me.model.OrderCountBean;
import com.seldafen.haitao.tab.me.model.UserBootomIconEntity;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the IResponseListener for its MUser model, so every MUser result lands in onSuccess or
 * onFailed; it also handles taps on the views given to setClickListeners, and any id it does not
 * match goes to the base class.
 */
public class FMMe extends BaseFragment<EmptyPresenter>
        implements IResponseListener {

    CVCirclePictureView circleHeaderView;
    CustomTextView userNameView;
    /**
     * Each order-status label has a paired Dot TextView used as a count badge, which setBadgeText
     * fills and hideAllBadgeView hides.
     */
    TextView tvWaitForPay;
    TextView tvWaitForPayDot;
    TextView tvWaitForShip;
    TextView tvWaitForShipDot;
    /**
     * Banner filled from the seventh ad slot; its tag holds the MPopEntity that a tap forwards to.
     */
    private ImageView ivBanner;
    TextView tvShipped;
    TextView tvShippedDot;
    TextView tvRefundSale;
    TextView tvRefundSaleDot;
    TextView tvEvaluate;
    TextView tvEvaluateDot;
    TextView tvMyIntegral;
    CustomTextView tvVipRemind;
    LinearLayout llVip;
    /**
     * Grid of bottom icon entries, filled by addItemView once the icon list arrives.
     */
    private CustomRecyclerView recyclerView;
    TextView tvMyCollection;
    /**
     * Bound to the tv_my_footmark view; clearNum resets it to dashes for guests.
     */
    TextView tvMyCart;
    private TextView tvFootprint;
    private TextView tvVipBtn;  // 会员中心
    private TextView tvVipDesc;   // 超值VIP 享受5大特权
    /**
     * Replaced as a whole by the list from onSuccess, so it holds only the latest response.
     */
    private List<UserBootomIconEntity> bottomList;


    /**
     * Ad image for the fourth slot, placed inside llAd, which is hidden when that slot has no
     * image.
     */
    ImageView imgAd;
    LinearLayout llAd;

    /**
     * Set only in onViewReady, so request and both EventBus handlers rely on onViewReady having
     * run first.
     */
    private MUser user = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_tab4;
    }

    @Override
    protected void onViewReady() {
        // The null check lets layouts without a title bar pass through.
        View id_title_bar = findViewById(R.id.id_title_bar);
        if (id_title_bar != null)
            id_title_bar.setVisibility(View.GONE);
        circleHeaderView = (CVCirclePictureView) findViewById(R.id.cv_header_view);
        userNameView = (CustomTextView) findViewById(R.id.tv_user_name);
        tvWaitForPay = (TextView) findViewById(R.id.tv_waitforpay);
        tvWaitForPayDot = (TextView) findViewById(R.id.tv_waitforpay_dot);
        tvWaitForShip = (TextView) findViewById(R.id.tv_waitforship);
        tvWaitForShipDot = (TextView) findViewById(R.id.tv_waitforship_dot);
        tvShipped = (TextView) findViewById(R.id.tv_shipped);
        tvShippedDot = (TextView) findViewById(R.id.tv_shipped_dot);
        tvRefundSale = (TextView) findViewById(R.id.tv_refund_sale);
        tvRefundSaleDot = (TextView) findViewById(R.id.tv_refund_sale_dot);
        tvEvaluate = (TextView) findViewById(R.id.tv_evaluate);
        tvEvaluateDot = (TextView) findViewById(R.id.tv_evaluate_dot);

        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);

        tvMyIntegral = (TextView) findViewById(R.id.tv_my_integral);
        tvVipRemind = (CustomTextView) findViewById(R.id.tv_vip_remind);
        // Rounded background with radius 3.0, in the same gold colour used for the VIP badge span.
        tvVipRemind.setBackground(AppConfig.getRoundShape(3.0F, 0xffcc9349));
        llVip = (LinearLayout) findViewById(R.id.ll_vip);
        tvMyCollection = (TextView) findViewById(R.id.tv_my_collection);
        tvMyCart = (TextView) findViewById(R.id.tv_my_footmark);
        imgAd = (ImageView) findViewById(R.id.img_ad);
        llAd = (LinearLayout) findViewById(R.id.ll_ad);
        tvFootprint = (TextView) findViewById(R.id.tv_footprint2);
        tvVipDesc = (TextView) findViewById(R.id.tv_vip_desc);
        tvVipBtn = (TextView) findViewById(R.id.tv_vip_btn);

        bottomList = new ArrayList<>();

        user = new MUser();
        // The listener is set before onResume issues the first request, so no result is lost.
        user.setListener(this);

        // The guard stops a second onViewReady from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        ivBanner = (ImageView) findViewById(R.id.iv_banner);


        // The header, order, collection, integral, footmark and footprint container views are
        // looked up inline here because no field keeps them.
        setClickListeners(findViewById(R.id.layout_header), findViewById(R.id.layout_my_order),
                tvWaitForPay, tvWaitForShip, findViewById(R.id.tv_my_collection1),
                tvShipped, tvRefundSale,findViewById(R.id.tv_my_integral1),
                findViewById(R.id.tv_my_footmark1), tvFootprint,ivBanner,
                findViewById(R.id.tv_footprint1), tvMyCollection, tvMyCart,
                llVip, tvEvaluate, tvVipRemind, tvMyIntegral,imgAd);

        // Hidden by the first onSuccess or onFailed from MUser; the HttpUtil calls for behaviour
        // and cart counts never hide it.
        DialogTools.instance().showProgressDialog();

    }

    /**
     * Reloads ad slots and bottom icons for every visitor; logged-in users also get profile and
     * order counts, guests get a reset header. Runs from onResume, after a login screen returns,
     * and on the refresh_me event.
     */
    private void request() {

        user.requestGetUserAd();
        user.requestUserBottomItemList();

        if (AppGlobal.getInstance().isLogin()) {  // 已经登录

            user.requestGetUserInfo();
            // Order counts are queued about 100 ms later through the name view's message queue, so
            // that request is sent after the user-info request.
            userNameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    user.requestGetOrderCount();
                }
            }, 100);

        } else {

            //  还没登录
            tvVipRemind.setVisibility(View.GONE);
            userNameView.setCustomText("登录/注册");
            circleHeaderView.setImageResource(R.mipmap.icon_me_cattle_cow);
            hideVipInfo();
            hideAllBadgeView();

        }
    }

    @Override
    public void onClick(View v) {

        // The login screen is chosen before the switch (password or mobile, per Utils.isPswLogin)
        // and serves as the fallback for every branch that needs a logged-in user.
        Intent intent;
        if (Utils.isPswLogin(getActivity())) {

            intent = new Intent(getActivity(), ActLogin.class);
        } else {

            intent = new Intent(getActivity(), ActMobileLogin.class);
        }
        switch (v.getId()) {

            case R.id.layout_my_order: // 我的订单

                // Each order case repeats this rule: a logged-in user goes to ActMyOrder filtered
                // by status, and a guest goes to login with code 10003, so onActivityResult
                // reloads on return.
                if (AppGlobal.getInstance().isLogin())   // 如果登录了 就跳
                    forwardOrder(MOrders.OrderType.All);
                else
                    startActivityForResult(intent, 10003);
                break;

            case R.id.tv_waitforpay: // 待付款

                if (AppGlobal.getInstance().isLogin())
                    forwardOrder(MOrders.OrderType.WaitPay);
                else
                    startActivityForResult(intent, 10003);
                break;

            case R.id.tv_waitforship: // 待发货

                if (AppGlobal.getInstance().isLogin())
                    forwardOrder(MOrders.OrderType.WaitShip);
                else
                    startActivityForResult(intent, 10003);
                break;
            case R.id.tv_shipped:    // 已发货

                if (AppGlobal.getInstance().isLogin())
                    forwardOrder(MOrders.OrderType.AlreadyShip);
                else
                    startActivityForResult(intent, 10003);
                break;

            case R.id.tv_refund_sale: // 退款/售后

                if (AppGlobal.getInstance().isLogin())
                    forwardOrder(MOrders.OrderType.RefundSale);
                else
                    startActivityForResult(intent, 10003);

                break;
            case R.id.tv_evaluate:  // 待评价

                if (AppGlobal.getInstance().isLogin())
                    forwardOrder(MOrders.OrderType.WaitEvaluate);
                else
                    startActivityForResult(intent, 10003);

                break;

            case R.id.tv_vip_remind:
                // The tag comes from updateVipInfo's description button; a null tag means no
                // target, so the tap does nothing.
                if (v.getTag() != null) {
                    UserInfo.ForwardBean forwardBean = (UserInfo.ForwardBean) v.getTag();
                    SecondForwardHelper.forward(v.getContext(), forwardBean.getForwardWeb(), forwardBean.getForwardUrl(), null);
                }
                break;

            case R.id.ll_vip:
                // The tag comes from the VIP centre button in updateVipInfo; it is cleared to null
                // when no button is sent.
                if (v.getTag() != null) {
                    UserInfo.ForwardBean forwardBean = (UserInfo.ForwardBean) v.getTag();
                    SecondForwardHelper.forward(v.getContext(), forwardBean.getForwardWeb(), forwardBean.getForwardUrl(), null);
                }
                break;

            case R.id.tv_my_integral:
            case R.id.tv_my_integral1: // 我的积分

                if (AppGlobal.getInstance().isLogin())
                    ActManager.instance().forwardHaitaoWebActivity(v.getContext(), IDs.M_SHARE_INTEGRAL, null, null);
                else
                    startActivityForResult(intent, 10003);
                break;

            case R.id.layout_header:  // 我的信息

                if (AppGlobal.getInstance().isLogin()) {
                    // Replaces the login intent; request code 10000 returns the edited MUserInfo
                    // to onActivityResult.
                    intent = new Intent(getActivity(), ActUserEdit.class);
                    intent.putExtra("userInfo", AppGlobal.getInstance().getUserInfo());
                    startActivityForResult(intent, 10000);
                } else {
                    startActivityForResult(intent, 10003);
                }

                break;

            case R.id.tv_my_collection:
            case R.id.tv_my_collection1:
                if (AppGlobal.getInstance().isLogin()) {
                    ActManager.instance().forwardActivity(getActivity(), ActCollection.class); // 我的收藏
                } else {
                    startActivityForResult(intent, 10003);
                }
                break;

            // These ids open the shopping cart, and tvMyCart shows the cart count from
            // requestCartCount.
            case R.id.tv_my_footmark:
            case R.id.tv_my_footmark1: // 购物车 --

                if (AppGlobal.getInstance().isLogin()) {
                    intent = new Intent(getActivity(), ActShopingCart.class);
                    ActManager.instance().forwardActivity(getActivity(), intent);
                } else {
                    startActivityForResult(intent, 10003);
                }

                break;
            case R.id.tv_footprint1: // 足迹
            case R.id.tv_footprint2:
                if (AppGlobal.getInstance().isLogin()) {
                    intent = new Intent(getActivity(), FootprintActivity.class);
                    ActManager.instance().forwardActivity(getActivity(), intent);
                } else {
                    startActivityForResult(intent, 10003);
                }
                break;

            case R.id.img_ad:
            case R.id.iv_banner:
                // updateAdInfo sets the tag; a tap before that runs finds null and does nothing.
                MPopEntity popEntity = (MPopEntity) v.getTag();
                if (popEntity != null) {
                    SecondForwardHelper.forward(getActivity(), popEntity.getForwardWeb(), popEntity.getForwardUrl(), null);
                }
                break;
            case R.id.tv_share: // 分享

                // Builds a fixed share payload from hard-coded text, with no server data.
                ShareModel shareModel = new ShareModel();
                shareModel.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.seldafen.haitao");
                shareModel.setTitle("海淘1号:一站式官网海淘代购服务平台");
                shareModel.setSubtitle("发现全球好物");
                ThirdShareHelper.share(getActivity(), shareModel);
                break;

            default:
                // Ids not matched above, including views registered by the base class, are left to
                // BaseFragment.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSuccess(boolean refreshUI, Object result) {

        // The progress dialog shown in onViewReady is hidden first. Responses that arrive after the
        // view is gone are then dropped without touching any views.
        DialogTools.instance().hideProgressDialog();
        if (viewDestroyed)
            return;
        // Dispatch by type: MUserInfo and UserInfo are two profile shapes, OrderCountBean fills
        // the badges, AdPopEntity fills the ad slots, and any other result is treated as the
        // bottom icon list.
        if (result != null) {

            if (result instanceof MUserInfo) {
                updateUserInfo((MUserInfo) result);
            } else if (result instanceof UserInfo){
                updateUserInfo1((UserInfo)result);
            } else if (result instanceof OrderCountBean) {

                setBadgeText((OrderCountBean) result);
            } else if (result instanceof AdPopEntity){
                updateAdInfo((AdPopEntity) result);
            } else {

                addItemView(result);
            }


        }


    }

    private void addItemView(Object result) {

        // The layout manager is set on every call, with four icons per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        bottomList = (List<UserBootomIconEntity>) result;
        // A null or empty list returns before any new adapter is set, so the grid keeps its
        // earlier adapter, if it has one.
        if (bottomList == null || bottomList.size() == 0) return;


        // A new adapter is built on each response and replaces the previous one.
        UserBottomAdapter bottomAdapter = new UserBottomAdapter(R.layout.my_bottom_item, getActivity());
        recyclerView.setAdapter(bottomAdapter);
        bottomAdapter.setNewData(bottomList);

    }

    @Override
    public void onFailed(String msg) {

        // Failures only hide the dialog; the views keep their last values.
        DialogTools.instance().hideProgressDialog();
    }


    private void forwardOrder(MOrders.OrderType type) {

        Intent intent = new Intent(getActivity(), ActMyOrder.class);
        // ActMyOrder reads the OrderType from the "type" extra to pick which orders to list.
        intent.putExtra("type", type);
        ActManager.instance().forwardActivity(getActivity(), intent);
    }

    private void updateUserInfo(MUserInfo userInfo) {

        // Guards against a missing parcel when this is called from onActivityResult.
        if (null == userInfo)
            return;

        // Stored globally so the layout_header tap passes the latest copy to the profile editor.
        AppGlobal.getInstance().setUserInfo(userInfo);

        setUserNameAndImg(userInfo.isVip(), userInfo.getAvatar(), userInfo.getNickName());

        if (userInfo.getAccountDto() != null) {

            // The grey colour replaces the text_color that clearNum sets for guests.
            tvMyIntegral.setTextColor(ContextCompat.getColor(tvMyIntegral.getContext(), R.color.grey_444));
            // Points are capped for display: 12000 shows "9999+", while 9999 shows "9999".
            if (userInfo.getAccountDto().getPoints() > 9999) {
                tvMyIntegral.setText("9999+");
            } else {
                tvMyIntegral.setText(userInfo.getAccountDto().getPoints() + "");
            }


        }

    }

    private void setUserNameAndImg(boolean isVip, String avatar, String nickName) {
        if (!TextUtils.isEmpty(avatar)) {
            // A value starting with "//" or a bare host path gets "http:" prepended, so Glide
            // receives an absolute address.
            if (!avatar.startsWith("http:") && !avatar.startsWith("https:")) {
                avatar = "http:" + avatar;
            }
            Glide.with(getActivity()).load(avatar).into(circleHeaderView);
        } else {
            circleHeaderView.setImageResource(R.mipmap.icon_me_cattle_cow);
        }
        // A null nickname leaves the current name text unchanged, though the avatar is still
        // updated.
        if (nickName != null) {
            if (isVip) {
                String badge = "VIP";
                // Two spaces separate name and badge; the span covers only the badge, so for a
                // four-character nickname it runs from index 6 to 9.
                String text = nickName + "  ";
                SpannableString spannableString = new SpannableString(text + badge);
                spannableString.setSpan(new IconTextSpan(0xffcc9349, badge), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                userNameView.setCustomText(spannableString);
            } else {
                userNameView.setCustomText(nickName);
            }
        }
    }

    private void updateUserInfo1(UserInfo userInfo) {
        // Any non-zero vipType counts as VIP for the name badge.
        setUserNameAndImg(userInfo.getVipType() != 0, userInfo.getAvatar(), userInfo.getNickName());
        updateVipInfo(userInfo);

    }

    private void updateAdInfo(AdPopEntity adPopEntity){
        // The fourth slot feeds the ad image; with no image, the whole llAd container is hidden.
        final MPopEntity adEntity = adPopEntity.getFour();
        if (adEntity != null && !TextUtils.isEmpty(adEntity.getImage())) {
            llAd.setVisibility(View.VISIBLE);
            imgAd.setTag(adEntity);
            // Loading as a Bitmap into a SimpleTarget exposes the image size, so the view height
            // can be set before the image is shown.
            Glide.with(imgAd.getContext()).load(adEntity.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    ViewGroup.LayoutParams layoutParams = imgAd.getLayoutParams();
                    // The 1.0 factor forces floating-point division: a 750x300 bitmap at a width
                    // of 1080 gives 300.0/750*1080 = 432, whereas integer 300/750 would give 0.
                    layoutParams.height = (int) (bitmap.getHeight() * 1.0/bitmap.getWidth() * AppConfig.getWidth());
                    imgAd.setImageBitmap(bitmap);
                }
            });
        } else {
            llAd.setVisibility(View.GONE);
        }

        // The seventh slot feeds the banner in the same way, scaled to AppConfig.getWidth().
        final MPopEntity bannerEntity = adPopEntity.getSeven();
        if (bannerEntity != null && !TextUtils.isEmpty(bannerEntity.getImage())) {
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.setTag(bannerEntity);
            Glide.with(ivBanner.getContext()).load(bannerEntity.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
                    layoutParams.height = (int) (bitmap.getHeight() * 1.0/bitmap.getWidth() * AppConfig.getWidth());
                    ivBanner.setImageBitmap(bitmap);
                }
            });
        } else {
            ivBanner.setVisibility(View.GONE);
        }
    }

    private void setBadgeText(OrderCountBean orderCountBean) {
        // Returns early on a null response, which leaves the badges as they were.
        if (orderCountBean == null) return;

        OrderCountBean.NumBean orderStatistics = orderCountBean.getOrder();
        if (orderStatistics != null) {
            // Field mapping: four feeds wait-for-pay, one wait-for-ship, two shipped, three
            // refund, and five evaluate.
            showOrHide(tvWaitForPayDot, orderStatistics.getFour() + "");
            showOrHide(tvWaitForShipDot, orderStatistics.getOne() + "");
            showOrHide(tvShippedDot, orderStatistics.getTwo() + "");
            showOrHide(tvRefundSaleDot, orderStatistics.getThree() + "");
            showOrHide(tvEvaluateDot, orderStatistics.getFive() + "");
        }
    }

    private void showOrHide(TextView textView, String content) {
        // content must parse as an integer; a non-numeric string makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            int num = Integer.parseInt(content);
            if (num <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                // Counts above 99 are capped: 150 shows "99+", 99 shows "99", and 0 or a negative
                // value hides the badge.
                textView.setText(num > 99 ? "" + 99 + "+" : content);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any opened screen refreshes the whole tab.
        request();
        if (AppGlobal.getInstance().isLogin()) {
            requestUserBehaviour();
            requestCartCount();
        } else {
            // Guests see dashes in all four count fields instead of stale numbers.
            clearNum();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10000 comes back from the profile editor, 10003 from either login screen.
        if (10000 == requestCode) {

            if (data != null)
                updateUserInfo((MUserInfo) data.getParcelableExtra("userInfo"));
        } else if (10003 == requestCode) {

            request();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in onViewReady; a later onViewReady registers again through
        // its isRegistered guard.
        EventBus.getDefault().unregister(this);
    }

    private void clearNum() {
        // The "--" placeholders and text_color mark the counts as unavailable until updateNum,
        // updateFootprint, requestCartCount or updateUserInfo restore grey_444.
        tvFootprint.setText("--");
        tvMyCollection.setText("--");
        tvMyIntegral.setText("--");
        tvMyCart.setText("--");
        int color = ContextCompat.getColor(tvMyCollection.getContext(), R.color.text_color);
        tvFootprint.setTextColor(color);
        tvMyCollection.setTextColor(color);
        tvMyIntegral.setTextColor(color);
        tvMyCart.setTextColor(color);
    }

    private void requestUserBehaviour() {
        // Sent through HttpUtil rather than MUser, so the result bypasses onSuccess, the progress
        // dialog and the viewDestroyed check.
        HttpUtil.get(IDs.M_USERBRHAVIOUR_NUM, new BaseResponse<MUserBehaviourNumEntity>() {
            @Override
            public void success(MUserBehaviourNumEntity entity) {
                updateNum(entity);
            }

            @Override
            public void failure(int code, String errorMessage, Throwable error) {
                // Only delegates to the base handler; the counts keep whatever they showed before.
                super.failure(code, errorMessage, error);
            }
        });
    }

    private void updateNum(MUserBehaviourNumEntity entity) {

        // Skips the collection count if the view was never bound; the footprint count is still
        // updated below.
        if (tvMyCollection != null) {
            tvMyCollection.setTextColor(ContextCompat.getColor(tvMyCollection.getContext(), R.color.grey_444));

            if (entity.getCollection() > 9999) {
                tvMyCollection.setText("9999+");
            } else {
                tvMyCollection.setText(entity.getCollection() + "");
            }
        }

        // The footprint count follows the same 9999+ cap and grey colour as collection.
        updateFootprint(entity.getFootprint());

    }

    private void updateFootprint(int num) {
        if (tvFootprint != null) {
            tvFootprint.setTextColor(ContextCompat.getColor(tvFootprint.getContext(), R.color.grey_444));
            // 10000 footprints show "9999+", while 9999 shows "9999".
            if (num > 9999) {
                tvFootprint.setText("9999+");
            } else {
                tvFootprint.setText(num + "");
            }
        }
    }

    private void requestCartCount() {
        HttpUtil.get(IDs.M_CART_GET_COUNT, new BaseResponse<String>() {
            @Override
            public void success(String response) {
                // The response is shown as-is with no cap; an empty response leaves the previous
                // text and colour in place.
                if (tvMyCart != null && !TextUtils.isEmpty(response)) {
                    tvMyCart.setTextColor(ContextCompat.getColor(tvMyCart.getContext(), R.color.grey_444));
                    tvMyCart.setText(response);
                }
            }
        });
    }

    private void hideAllBadgeView() {
        // Hides all five badges at once; used in the guest branch of request.
        tvWaitForPayDot.setVisibility(View.GONE);
        tvWaitForShipDot.setVisibility(View.GONE);
        tvShippedDot.setVisibility(View.GONE);
        tvRefundSaleDot.setVisibility(View.GONE);
        tvEvaluateDot.setVisibility(View.GONE);
    }

    private void hideVipInfo() {
        // Clears any compound drawables on the name view; this is separate from the span badge in
        // setUserNameAndImg.
        userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvVipRemind.setVisibility(View.GONE);
    }

    // 登录后更新会员信息
    private void updateVipInfo(UserInfo userInfo) {

        // Uses the built-in description when the server sends none.
        if (TextUtils.isEmpty(userInfo.getVipCenterDescr())) {
            tvVipDesc.setText("超值VIP 享受5大特权");
        } else {
            tvVipDesc.setText(userInfo.getVipCenterDescr());
        }


        UserInfo.ButtonBean vipCenterButton = userInfo.getVipCenterButton();
        // With no button, the label falls back to the default and the null tag makes an ll_vip tap
        // do nothing.
        if (vipCenterButton == null ) {
            tvVipBtn.setText("会员中心>");
            llVip.setTag(null);
        } else {
            llVip.setTag(vipCenterButton.getForward());
            String vipCenterTitle = vipCenterButton.getTitle();
            if (TextUtils.isEmpty(vipCenterTitle)) {
                tvVipBtn.setText("会员中心>");
            } else {
                tvVipBtn.setText(vipCenterTitle);
            }

        }


        UserInfo.ButtonBean descrButton = userInfo.getDescrButton();
        // The reminder is only ever made visible here when logged in; otherwise it keeps the
        // visibility request set for guests.
        if (AppGlobal.getInstance().isLogin()) {
            tvVipRemind.setVisibility(View.VISIBLE);
        }
        if (descrButton == null) {
            tvVipRemind.setTag(null);
            // The default reminder text is shown when no button is sent.
            tvVipRemind.setText(defaultRemindText);
        } else {
            // The button's title and forward data replace the default text and null tag.
            tvVipRemind.setText(descrButton.getTitle());
            tvVipRemind.setTag(descrButton.getForward());
        }

    }

    /**
     * Set at construction, so it is ready before updateVipInfo first runs.
     */
    private String defaultRemindText = "加入VIP立享优惠";


    @Subscribe
    public void onEventMainThread(String event) {

        if (TextUtils.equals("refresh_me", event)) {
            request();
        }
    }

    /**
     * Any ActMyBill.Update event refreshes only the order badges, not the profile or ads.
     */
    @Subscribe
    public void onHandleMsg(ActMyBill.Update info) {
        user.requestGetOrderCount();
    }




}
