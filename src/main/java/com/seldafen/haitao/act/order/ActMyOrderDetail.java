/*
 * Shows the details of one order, either a regular order or a bill order, and reloads them each
 * time the screen resumes. initData reads orderId, billDescr and billType from the intent, binds
 * the views and creates MOrders with this screen as its listener. onResume then asks MOrders for
 * order or bill detail, depending on whether billType is null. onSuccess hands an OrderDetail
 * response to setData. setData fills in the number and date, starts a red-envelope share request
 * and picks the detail view by order type. The right title text opens customer service, with
 * phone, name and order number as page parameters.
 */
package com.seldafen.haitao.act.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.model.MBillOrderEntity;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.act.order.model.MOrderDetailResponse;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.act.order.view.CVOrderDetailInfoView;
import com.seldafen.haitao.act.order.view.CVOrderDetailVipView;
import com.seldafen.haitao.act.user.model.MShare;
import com.seldafen.haitao.act.user.model.MShareRedEnvelop;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.customService.CSUtil;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.DateTools;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.UMengEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * 订单详情
 *
 */
public class ActMyOrderDetail extends BaseActivity<EmptyPresenter> implements MOrders.IOrdersListener {
	private String				orderId		= null;
	private String				billDescr	= null;
	/**
	 * A null value requests regular order detail and any non-null value requests bill detail.
	 * setOrderDetailInfo tests it for emptiness instead, so an empty string requests bill detail
	 * but reads the regular order's number.
	 */
	private String				billType	= null;
	private LinearLayout		layoutBase;
	private CustomTextView		tvOrderNumber;
	private CustomTextView		tvOrderTime;
	private CVOrderDetailInfoView cvOrderDetailInfo;
	private CVOrderDetailVipView cvOrderDetailVip;
	/**
	 * The red-envelope banner's layout stays as the layout file sets it until the share response
	 * says to show it. The layout also carries its click listener as a tag.
	 */
	ImageView ivRedEnvelop;
	RelativeLayout layoutRedEvenlop;

	/** 相应请求的类 */
	private MOrders				orders;

	@Override
	protected int getLayoutId() {
		return R.layout.order_detail_page;
	}

	@Override
	protected void initData() {
		super.initData();
		initTitleBar(R.string.STR_ORDER_52, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ActManager.instance().popActivity();

			}
		});
		showTitleBar();

		showKefu();
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		billDescr = intent.getStringExtra("billDescr");
		billType = intent.getStringExtra("billType");//billType不为空时请求账单详情

		layoutBase = (LinearLayout) findViewById(R.id.layout_base);
		tvOrderNumber = (CustomTextView) findViewById(R.id.tv_order_number);
		tvOrderTime = (CustomTextView) findViewById(R.id.tv_order_time);
		cvOrderDetailInfo = (CVOrderDetailInfoView) findViewById(R.id.cv_order_detail_info);
		cvOrderDetailVip = (CVOrderDetailVipView) findViewById(R.id.cv_order_detail_vip);
		ivRedEnvelop = (ImageView) findViewById(R.id.iv_red_envelop);
		layoutRedEvenlop = (RelativeLayout) findViewById(R.id.layout_red_evenlop);

		orders = new MOrders(this);
	}

	/***
	 * 显示客服
	 **/
	private void showKefu() {
		CustomTextView tvRight = getRightTextView();
		tvRight.setText("客服");
		Drawable icon = ContextCompat.getDrawable(this, R.drawable.kefu);
		if (icon != null) {
			// The icon needs explicit bounds of 15 dp square, because setCompoundDrawables draws a
			// drawable within its own bounds. If the lookup returns null, the text shows with no
			// icon.
			int iconSize = AppConfig.dp2px(15);
			icon.setBounds(0, 0, iconSize, iconSize);
			// mutate() gives this drawable its own state, so the tint does not spread to other
			// users of the same resource.
			DrawableCompat.setTint(icon.mutate(), 0xFFFF7171);
		}
		tvRight.setCompoundDrawables(icon, null, null, null);
		tvRight.setTextColor(0xFFFF7171);
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				CSStart(view.getContext());
			}
		});

	}

	/***
	 *
	 * 请求订单详情数据
	 *
	 * @param billType
	 * @param orderId
	 */
	private void requestOrderDetail(String billType, String orderId) {
		// The progress dialog is hidden again either right here, on an empty id, or later in
		// onSuccess or onFailed.
		DialogTools.instance().showProgressDialog();
		if (TextUtils.isEmpty(orderId)) {
			DialogTools.instance().hideProgressDialog();
			CustomToast.toastLong("数据异常,请刷新后重试");
			return;
		}
		if (billType == null) {
			orders.requestOrderDetail(orderId);
		} else {
			orders.requestBillDetail(orderId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestOrderDetail(billType, orderId);
	}

	@Override
	public void onSuccess(MOrders.OrdersRequestType requestType, Object data) {
		DialogTools.instance().hideProgressDialog();
		// Only an OrderDetail request whose payload is an MOrderDetailResponse fills the page. Any
		// other type or payload just closes the progress dialog.
		switch (requestType) {
			case OrderDetail:
				if(data instanceof MOrderDetailResponse) {
					setData((MOrderDetailResponse) data);
				}
				break;
		}
	}

	@Override
	public void onFailed(String msgInfo) {
		DialogTools.instance().hideProgressDialog();
		if(!Utils.isNull(msgInfo)){
			CustomToast.toastShort(msgInfo);
		}
	}

	private void setData(MOrderDetailResponse response) {
		if(response == null){
			CustomToast.toastLong("数据异常,请刷新后重试");
			return;
		}
		MOrderEntity order = response.getOrder();
		MBillOrderEntity pdOrder = response.getPdOrder();
		// The regular order wins when it has an order uuid; otherwise the bill order is used. The
		// red-envelope request takes the group uuid for a regular order but the order uuid for a
		// bill order. If neither entity has a uuid, only a toast shows and layoutBase is not made
		// visible.
		if(order != null && !TextUtils.isEmpty(order.getOrderUuid())){
			requestShareRedEnvelop(order.getGroupUuid());
			tvOrderNumber.setCustomText(getString(R.string.STR_ORDER_11, order.getOrderUuid()));
			tvOrderTime.setCustomText(getString(R.string.STR_ORDER_05, DateTools.dateFormat("yyyy-MM-dd", order.getCreatedTime())));
		}else if(pdOrder != null && !TextUtils.isEmpty(pdOrder.getOrderUuid())){
			requestShareRedEnvelop(pdOrder.getOrderUuid());
			tvOrderNumber.setCustomText(getString(R.string.STR_ORDER_11, pdOrder.getOrderUuid()));
			tvOrderTime.setCustomText(getString(R.string.STR_ORDER_05, DateTools.dateFormat("yyyy-MM-dd", pdOrder.getCreatedTime())));
		} else {
			CustomToast.toastLong("数据异常,请刷新后重试");
			return;
		}

		// When the regular order is missing (the bill case), type 0 is passed, which selects the
		// general info view.
		setOrderDetailInfo(order == null ? 0 : order.getType(), response);
		layoutBase.setVisibility(View.VISIBLE);
	}

	private void requestShareRedEnvelop(String uuid) {
		MShare mShare = new MShare();
		Map<String, String> extra = new ArrayMap<>();
		extra.put("uuid", uuid);
		extra.put("type", "2");
		mShare.request(extra);
		mShare.setListener(new IResponseListener() {
			@Override
			public void onSuccess(boolean isSuccess, Object data) {
				if(data == null){
					return;
				}
				// A non-null payload is cast to MShareRedEnvelop. Nothing is shown when its isShow
				// flag is false.
				final MShareRedEnvelop response = (MShareRedEnvelop) data;
				if(!response.isShow()){
					return;
				}
				layoutRedEvenlop.setVisibility(View.VISIBLE);
				HttpUtil.getImage(response.getSubImage(), ivRedEnvelop, 0);
				// One listener serves two views. A banner tap loads the pop image and shows a
				// dialog. A tap on the dialog image, which gets this same listener from the
				// banner's tag, closes the dialog and shares.
				View.OnClickListener redEnvelopOnClickListener = new View.OnClickListener() {
					// Built on the first banner tap and reused afterwards; later taps only call
					// show on it again.
					AlertDialog dialog;
					@SuppressLint("InflateParams")
					@Override
					public void onClick(final View v) {
						if(v == layoutRedEvenlop){
							Glide.with(v.getContext())
									.load(response.getPopImage())
									.asBitmap()
									.into(new SimpleTarget<Bitmap>() {
										@Override
										public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
											if(dialog == null){
												dialog = new AlertDialog.Builder(v.getContext()).create();
												dialog.show();
												Window window = dialog.getWindow();
												// If the window is null, the dialog stays created
												// but empty, and later banner taps only show it
												// again.
												if(window == null){
													return;
												}
												WindowManager.LayoutParams layoutParams = window.getAttributes();
												// The width is 85% of the screen width, and the
												// height keeps the bitmap's aspect ratio. For
												// example, a 1080 px screen gives a width of 918. A
												// 600×800 bitmap then gives a height of 918×800/600
												// = 1224 px.
												layoutParams.width = (int) (AppConfig.getWidth() * 0.85);
												layoutParams.height = (int) (1.0 * layoutParams.width * resource.getHeight() / resource.getWidth());
												window.setAttributes(layoutParams);
												window.setWindowAnimations(R.style.dialog_anim);
												window.setBackgroundDrawableResource(android.R.color.transparent);
												View view = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_redevenlop, null);
												ImageView imageView = (ImageView) view.findViewById(R.id.dialog_iv);
												// The dialog image reuses the listener stored in the
												// banner's tag, so a tap on it falls into the else
												// branch below.
												imageView.setOnClickListener((View.OnClickListener) v.getTag());
												imageView.setScaleType(ImageView.ScaleType.FIT_XY);
												imageView.setImageBitmap(resource);
												dialog.setContentView(view);
											} else {
												dialog.show();
											}

										}
									});

						} else {
							if(dialog != null){
								dialog.dismiss();
							}
							trackEvent(UMengEventIDs.P028_01);
							ShareModel shareModel = new ShareModel();
							shareModel.setTitle(response.getTitle());
							shareModel.setSubtitle(response.getSubTitle());
							// The share uses the mini image when one is present, and the full
							// image otherwise.
							if(TextUtils.isEmpty(response.getMiniImage())){
								shareModel.setImage(response.getImage());
							}else{
								shareModel.setImage(response.getMiniImage());
							}
							shareModel.setUrl(response.getShareUrl());
							shareModel.setMiniPath(response.getMiniPath());
							ThirdShareHelper.share(ActMyOrderDetail.this,shareModel,1);
						}
					}
				};
				// The tag must be set here, because the dialog image fetches this listener from
				// it.
				layoutRedEvenlop.setTag(redEnvelopOnClickListener);
				layoutRedEvenlop.setOnClickListener(redEnvelopOnClickListener);

			}

			// A failure leaves the banner as it was.
			@Override
			public void onFailed(String msgInfo) {

			}
		});

	}

	private void setOrderDetailInfo(int type, MOrderDetailResponse response) {
		MOrderAddressEntity address = response.getAddress();
		String userTel = null;
		String userName = null;
		if(address != null){
			userTel = address.getMobile();
			userName = address.getUserName();
		}
		String orderUuid = null;
		// The customer-service order number follows whether billType is empty: the regular order's
		// uuid when it is empty, and the bill order's uuid otherwise. If that entity is missing,
		// orderUuid stays null and the description reads "订单号: null".
		if(TextUtils.isEmpty(billType)) {
			MOrderEntity order = response.getOrder();
			if(order != null){
				orderUuid = order.getOrderUuid();
			}
		}else{
			MBillOrderEntity pdOrder = response.getPdOrder();
			if(pdOrder != null){
				orderUuid = pdOrder.getOrderUuid();
			}
		}
		CSUtil.CSPageParams params = new CSUtil.CSPageParams();
		params.setTitle(Utils.nullToEmpty(userTel))
				.setDesc("订单号: " + orderUuid)
				.setNote(Utils.nullToEmpty(userName));
		CSSetPageParams(null, "订单详情页", params);

		// Types 0 and 5 use the general info view together with the bill fields, and type 2 uses
		// the VIP view. Any other type only shows a toast and leaves both views unchanged.
		switch(type) {
			case 0:
			case 5:
				cvOrderDetailInfo.setData(response, billType, billDescr);
				cvOrderDetailInfo.setVisibility(View.VISIBLE);
				cvOrderDetailVip.setVisibility(View.GONE);
				break;
			case 2:
				cvOrderDetailVip.setData(response);
				cvOrderDetailInfo.setVisibility(View.GONE);
				cvOrderDetailVip.setVisibility(View.VISIBLE);
				break;
			default:
				CustomToast.toastLong("未知订单类型");
				break;
		}
	}
}
