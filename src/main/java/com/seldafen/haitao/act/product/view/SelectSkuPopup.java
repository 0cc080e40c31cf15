/*
 * Builds a bottom popup where the buyer picks product specifications, a postage option and a
 * quantity, then confirms a cart or purchase action. Product data lives in the ProductDataHelper
 * singleton, which this class both reads and changes. The constructor inflates the layout,
 * disables values no SKU can match, draws the list and then wraps it in a PopupWindow. A spec or
 * quantity change leads to queryPostage once every property is chosen; its reply goes through
 * checkPostage and then setAdapterData, which redraws the list, header, footer and buttons. The
 * buttons check the choices before calling ISelectSKUListener.onConfirm, and dismissal notifies
 * the same listener.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.adapter.ProductSelectSKUAdapter;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.MQueryPostageParam;
import com.seldafen.haitao.act.product.model.MQueryPostageResp;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.product.model.entity.MQueryPostageEntity;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * The constructor and setSelectSkuListener are package-private, so instances are built and wired
 * from this package. Set the listener before show(), because show() calls showOrHide on it
 * directly.
 */
public class SelectSkuPopup {
	
	/**
	 * Records which action opened the popup. It sets the button labels in updateBottomBtn and the
	 * type passed to onConfirm from the second button; only Default shows both buttons.
	 */
	public enum SelectSkuPopType {
		Default,//点击购物车
		Join2Cart,//加入购物车
		BuyNow,//立即购买
		SingleBuy, //单人购
		GroupBuy //拼单购
	}

	/**
	 * showOrHide(true) fires from show() and showOrHide(false) fires on dismissal, after
	 * onRefresh. onConfirm fires only after the unselected-property and postage checks pass.
	 */
	public interface ISelectSKUListener {
		public void showOrHide(boolean isShow, SelectSkuPopType type);
		public void onConfirm(SelectSkuPopType type);
		public void onRefresh();
	}

	/**
	 * Copied from the helper at construction and passed to the adapter. It is reset to false when
	 * any postage reply or failure arrives, so later redraws pass false.
	 */
	private boolean isAllSingle = false;
	
	/**
	 * Set from this popup's own postage query response and read when the header is drawn.
	 */
	private String abbrev;
	
	private SelectSkuPopType selectSkuPopType;
	
	private ISelectSKUListener selectSkuListener;

	/**
	 * layoutGuide is an overlay shown at most once, controlled by a preference. While it is
	 * visible, a tap on layoutParent hides it instead of closing the popup.
	 */
	private RelativeLayout layoutGuide, layoutParent;

	private PopupWindow popupWindow;

	/**
	 * Holds the last reply accepted by checkPostage and stays null until then. It carries the
	 * chosen postage index into the next query, and setSecondBtn uses it to decide where the
	 * buy-help text comes from.
	 */
	private MQueryPostageResp postage;
	
	private View contentView;
	
	private View anchorView;
	
	/**
	 * Recreated only when no instance is currently showing, so repeated taps do not stack intro
	 * popups.
	 */
	private ThirdPartyIntroPopup thirdPartyIntroPopup = null;
	
	private CVSelectSkuHeaderView skuHeaderView;

	private CVSelectSkuFooterView skuFooterView;

	private CustomButton btnFirst, btnSecond;
	
	private CustomTextView tvNotSupport;

	private ProductSelectSKUAdapter adapter;

	/**
	 * The order matters. anchorView must be set before initView, because initView reaches
	 * setAdapterData, which hands anchorView to the adapter. The window is created last around the
	 * already-filled content view.
	 */
	SelectSkuPopup(Context context, SelectSkuPopType selectSkuPopType, View anchorView) {
		this.selectSkuPopType = selectSkuPopType;
		this.anchorView = anchorView;
		contentView = View.inflate(context,R.layout.product_choose_sku_pop, null);
		initView();
		initPopup();
	}

	/**
	 * Creates the window around contentView. On dismissal it calls onRefresh, then
	 * showOrHide(false), then hides the guide. Example height: with a screen height of 1920, a
	 * status bar of 60 and dp2px(48) returning 144, the popup is 1716 tall.
	 */
	private void initPopup() {
		popupWindow = new PopupWindow(contentView);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(selectSkuListener != null){
					selectSkuListener.onRefresh();
					selectSkuListener.showOrHide(false, selectSkuPopType);
				}
				hidePopGuide();
			}
		});
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(AppConfig.getHeight()  - AppConfig.getStatusBarHeight() 
				- AppConfig.dp2px(48));
		// Android's PopupWindow needs a background drawable for outside-touch and back-key
		// dismissal to work on older platform versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popumAnimation);
	}

	/**
	 * Finds the views and attaches the adapter with the footer view. It then narrows the enabled
	 * values, draws once, wires the listeners, and for products without specs fills in postage
	 * without a server query.
	 */
	private void initView() {
		layoutParent = (RelativeLayout) contentView.findViewById(R.id.layout_parent);
		layoutGuide = (RelativeLayout) contentView.findViewById(R.id.layout_guide);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutGuide.setLayoutParams(layoutParams);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(AppConfig.dp2px(80),AppConfig.dp2px(80) );
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	
		skuHeaderView =  (CVSelectSkuHeaderView)contentView.findViewById(R.id.sku_header_view);
		btnFirst = (CustomButton)contentView.findViewById(R.id.btn_first);
		btnSecond = (CustomButton)contentView.findViewById(R.id.btn_second);
		tvNotSupport = (CustomTextView)contentView.findViewById(R.id.tv_not_support);
		RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.itemsRecyclerView);
		adapter = new ProductSelectSKUAdapter();
		recyclerView.setAdapter(adapter);
		skuFooterView = new CVSelectSkuFooterView(contentView.getContext());
		adapter.setFooterView(skuFooterView);
		isAllSingle = ProductDataHelper.instance().isSingleAll();
		MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
		if(resp != null) {
			List<PropertyListEntity> list = resp.getPropertyList();
			if(list != null && !list.isEmpty()) {
				for(PropertyListEntity entity : list) {
					List<ValuesEntity> valueList = entity.getValues();
					for(ValuesEntity value : valueList) {
						// Only values that are unchosen and currently enabled are checked again.
						// Such a value stays enabled only if the helper contains the key
						// "propertyId:valueId" (for example property 3, value 12 gives "3:12").
						// Chosen values and already disabled values are left unchanged.
						if(!value.isChoose() && value.isEnable()) {
							boolean enable = ProductDataHelper.instance().isContainsSku(entity.getId() + ":" + value.getId());
							value.setEnable(enable);
						}
					}
				}
			}
		}
		setAdapterData();
		setOnClickListener();

		// With an empty SKU list, or SKUs but no property list, nothing is left for the user to
		// choose, so postage and count are settled locally by onNoSku.
		MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
		if(productDetailResp.getSkuList() == null || productDetailResp.getSkuList().isEmpty()) {
			onNoSku();
		} else {//存在sku信息
			List<PropertyListEntity> list = productDetailResp.getPropertyList();
			if(list == null || list.isEmpty()) {
				onNoSku();
			}
		}
	}
	
	private void onNoSku() {
		queryNoSkuPostage();
	}
	
	/**
	 * If the helper reports the product buyable and this is the first pass, the first postage
	 * entry is pre-chosen. Clearing the first flag stops later passes from overriding the user's
	 * pick. The temporary count is then committed as the product count and everything is redrawn.
	 */
	private void queryNoSkuPostage() {
		MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
		if(productDetailResp == null){
			CustomToast.toastLong("程序累了，刷新重试");
			return;
		}
		//判断是否需要查询邮费
		if(ProductDataHelper.instance().isCheckBuy() ){
			
			if(productDetailResp.isFirst()){//第一次查询，默认选取第一个邮费
				List<PostageListEntity> postages = productDetailResp.getPostageList();
				postages.get(0).setChoose(true);
			}
			productDetailResp.setFirst(false); 
		}
		
		productDetailResp.setProductCount(productDetailResp.getTempProductCount());
		setAdapterData();
	}

	/**
	 * The central redraw. It draws the adapter, then the header, then the footer, then the
	 * buttons, using the helper's current state.
	 */
	private void setAdapterData() {
		MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
		ProductDataHelper.instance().isSingle();
		
		if(productDetailResp == null){
			return;
		}
		
		List<PropertyListEntity> propertyList = productDetailResp.getPropertyList();
		
		// While some property is still unchosen, postage is marked unavailable before the adapter
		// draws, so no postage option looks selectable.
		if(!ProductDataHelper.instance().isCheckAllSkuInfo()){//有规格商品，判断是否所有规格都已经选择，没选择不需要查询邮费
			ProductDataHelper.instance().disablePostageStatus();
		}
		List<PostageListEntity> postageList = null;
		// Group buy takes its postage list from the group-buy entity. If that entity is missing,
		// the adapter receives a null postage list.
		if(selectSkuPopType == SelectSkuPopType.GroupBuy) {
			GroupBuyEntity groupBuy = productDetailResp.getGroupBuy();
			if(groupBuy != null) {
				postageList = groupBuy.getProductPostageList();
			}
		} else {
			postageList = productDetailResp.getPostageList();
		}
		
		adapter.setData(propertyList, postageList, isAllSingle, anchorView);
		
		setHeaderData();
		setFooterData();
		
		updateBottomBtn();
	}

	private void setHeaderData() {
		skuHeaderView.setData(selectSkuPopType == SelectSkuPopType.GroupBuy, abbrev);
	}
	
	/**
	 * The footer count is the product count, unless the helper's postage list has a chosen entry.
	 * In that case the first chosen entry's count is shown.
	 */
	private void setFooterData() {
		MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
		if(productDetailResp == null){
			return;
		}
		List<PostageListEntity> postageList = ProductDataHelper.instance().getPostage();
		String count = productDetailResp.getProductCount();
		if(postageList != null && !postageList.isEmpty()) {
			for(PostageListEntity entity : postageList) {
				if(entity.isChoose()) {
					count = entity.getCount();
					break;
				}
			}
		}
		skuFooterView.setData(count, productDetailResp.getInventory());
	}

	/**
	 * A spec pick and the all-single event both lead to onSkuChange, and a postage pick leads to
	 * onPostageChange. A quantity change starts a query only when every property is chosen.
	 */
	private void setOnClickListener(){
		skuHeaderView.setCloseOnClickListener(onClickListener);
		btnFirst.setOnClickListener(onClickListener);
		btnSecond.setOnClickListener(onClickListener);
		layoutParent.setOnClickListener(onClickListener);
		adapter.setChooseSkuListener(new ProductSelectSKUAdapter.OnChooseSkuListener() {
			@Override
			public void onChooseSku(int pPosition, int vPosition) {
				onSkuChange();
			}

			@Override
			public void onChoosePostage() {
				onPostageChange();
			}

			@Override
			public void onAllSingle() {
				onSkuChange();
			}
		});
		
		skuFooterView.setProductCountChangeListener(new CVSelectSkuFooterView.IProductCountChangeListener() {
			@Override
			public void onChangeProductCount(String count) {
				if(ProductDataHelper.instance().isCheckAllSkuInfo()) {
					queryPostage();
				}
			}
		});
	}
	
	/**
	 * With every property chosen, the server decides postage and buttons through queryPostage.
	 * Otherwise postage is disabled and only the header and buttons are redrawn, leaving the list
	 * as it is.
	 */
	private void onSkuChange() {
		if(ProductDataHelper.instance().isCheckAllSkuInfo()){//全部选择了子规格,触发实时邮费查询
			queryPostage();
		} else {
			ProductDataHelper.instance().disablePostageStatus();
			setHeaderData();
			updateBottomBtn();
		}
	}
	
	/**
	 * The helper recomputes fees from the chosen postage, then the whole popup is redrawn.
	 */
	private void onPostageChange() {
		ProductDataHelper.instance().notifyFee();
		setAdapterData();
		updateBottomBtn();
	}

	/**
	 * When both the spec check and the postage check pass, the labels depend on the popup type.
	 * Otherwise only the second button shows a reason. The postage reason wins over the general
	 * reason, and if both are empty the fixed fallback text is used.
	 */
	private void updateBottomBtn(){
		if( ProductDataHelper.instance().isCheckBuy() && ProductDataHelper.instance().isCheckBuyForPostage() ){
			switch (selectSkuPopType) {
			case Default:// 选中规格
				setFirstBtn(contentView.getContext().getString(R.string.STR_PRODUCT_28));
				setSecondBtn(contentView.getContext().getString(R.string.STR_PRODUCT_29));
				break;
			case Join2Cart:// 加入购物车
				btnFirst.setVisibility(View.GONE);
				setSecondBtn(  contentView.getContext().getString(R.string.STR_PRODUCT_28));
				break;
			case BuyNow:// 立即购买
				btnFirst.setVisibility(View.GONE);
				setSecondBtn(  contentView.getContext().getString(R.string.STR_PRODUCT_29));
				break;
			case SingleBuy:
				btnFirst.setVisibility(View.GONE);
				setSecondBtn(  contentView.getContext().getString(R.string.STR_PRODUCT_28));
				break;
			case GroupBuy:
				btnFirst.setVisibility(View.GONE);
				setSecondBtn(  contentView.getContext().getString(R.string.STR_BILL_10));
				break;
			}
		}else{
			btnFirst.setVisibility(View.GONE);
			String text;
			if(TextUtils.isEmpty(ProductDataHelper.instance().getCheckBuyDescForPostage())){
				text = ProductDataHelper.instance().getCheckBuyDesc();
			}else{
				text = ProductDataHelper.instance().getCheckBuyDescForPostage();
			}
			setSecondBtn(TextUtils.isEmpty(text)? "程序累了，刷新重试" : text);
		}
	}

	private void setFirstBtn(String desc){
		btnFirst.setCustomText(desc);
		btnFirst.setVisibility(View.VISIBLE);
		btnFirst.setEnabled(ProductDataHelper.instance().isCheckBuy() && ProductDataHelper.instance().isCheckBuyForPostage());
	}
	
	/**
	 * The button is enabled only when both checks pass. Group buy without a group-buy entity
	 * forces a fixed message and a disabled button; in that case the footer's visibility is left
	 * as it was.
	 */
	private void setSecondBtn(String desc) {
		boolean enable = ProductDataHelper.instance().isCheckBuy() && ProductDataHelper.instance().isCheckBuyForPostage();
		View footView = adapter.getFootView();
		if(selectSkuPopType == SelectSkuPopType.GroupBuy && ProductDataHelper.instance().getGroupBuy() == null) {
			desc = "该规格不需要拼单，请直接购买";
			enable = false;
		} else {
			if(footView != null) {
				footView.setVisibility(View.VISIBLE);
			}
		}
		
		// If buy-help text exists, a "not supported" label with an icon replaces the second
		// button. The help text comes from the last accepted postage reply, or from the product
		// detail when no reply has been accepted yet.
		if(postage != null) {
			if(!TextUtils.isEmpty(postage.getQueryPostage().getBuyHelp())) {
				btnSecond.setVisibility(View.GONE);
				tvNotSupport.setVisibility(View.VISIBLE);
				tvNotSupport.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(contentView.getContext(), R.mipmap.third_party_introduce), null);
				tvNotSupport.setCustomText(desc);
				// Copied into a final local so the click listener below shows the text as it was
				// when the label was set.
				final String title = desc;
				tvNotSupport.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showThirdPartyPopwindow(title, postage.getQueryPostage().getBuyHelp());
					}
				});
			} else {
				btnSecond.setCustomText(desc);
				btnSecond.setVisibility(View.VISIBLE);
				btnSecond.setEnabled(enable);
				tvNotSupport.setVisibility(View.GONE);
			}
		} else {
			// This branch sets only the label's text and icon. Any click listener set on it
			// earlier stays in place.
			if(!TextUtils.isEmpty(ProductDataHelper.instance().getmProductDetailResp().getBuyHelp())) {
				btnSecond.setVisibility(View.GONE);
				tvNotSupport.setVisibility(View.VISIBLE);
				tvNotSupport.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(contentView.getContext(), R.mipmap.third_party_introduce), null);
				tvNotSupport.setCustomText(desc);
			} else {
				btnSecond.setCustomText(desc);
				btnSecond.setVisibility(View.VISIBLE);
				btnSecond.setEnabled(enable);
				tvNotSupport.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 邮费查询，会触发全部规格都选中后的查询操作，先检查是否所有规格都选择了
	 */
	private void queryPostage() {
		MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
		if(productDetailResp == null){
			CustomToast.toastLong("程序累了，刷新重试");
			return;
		}
		
		// Returns the SKU matching the current choices, or null.
		SkuListEntity skuListEntity = ProductDataHelper.instance().getIsChooseSkuList();
		
		List<PropertyListEntity> propertyListEntitys = ProductDataHelper.instance().getPropertyListEntity();
		
		// Properties exist but no SKU matches, so the choice is treated as sold out. The helper is
		// marked, the view is redrawn, and no request is sent.
		if(skuListEntity == null && propertyListEntitys != null && !propertyListEntitys.isEmpty()){
			CustomToast.toastLong("该规格已抢光");
			ProductDataHelper.instance().noSku("该规格已抢光");
			setAdapterData();
			return;
		}
		
		// The progress dialog is hidden in both callbacks and also by dismiss().
		DialogTools.instance().showProgressDialog();
		
		MQueryPostageParam param = new MQueryPostageParam();
		param.setProductId(productDetailResp.getProductId());
		param.setProductTitle(productDetailResp.getTitle());
		param.setProductUrl(productDetailResp.getUrl());
		param.setPlatformName(productDetailResp.getDomain());
		// The temporary count is sent here and becomes the product count only after a successful
		// reply.
		param.setProductCount(productDetailResp.getTempProductCount()); 
		param.setSelfSupport(productDetailResp.isSelfSupport());
		// Products without specs send no SKU id, price or price unit.
		if(skuListEntity != null){//多规格
			param.setProductSkuId(skuListEntity.getId());
			param.setProductPrice(skuListEntity.getPrice());
			param.setProductPriceType(skuListEntity.getPriceUnit());
		}
		param.setProductStatus("1");
		
		// The whole parameter object is serialized to JSON and sent as one form field,
		// productData.
		String productData = Utils.json2String(param);
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("productData", productData);
		// Execute
		HttpUtil.post(IDs.M_QUERY_POSTAGE, map,new IRequestListener() {

			@Override
			public void onSuccess(String content) {
				// From here on, the adapter stops getting the all-single flag.
				isAllSingle = false;
				DialogTools.instance().hideProgressDialog();
				if (!TextUtils.isEmpty(content)){
					MQueryPostageResp resp = Utils.parseJson(content, MQueryPostageResp.class);
					if (resp == null){
						return;
					}
					// This local postage is the reply's entity and hides the postage field that
					// checkPostage updates.
					MQueryPostageEntity postage = resp.getQueryPostage();
					
					// A buyable product with postage options has its choice settled by
					// checkPostage, and the helper is updated. Otherwise the abbreviation is
					// cleared. A product that is not buyable hands the reply entity, possibly
					// null, to the helper as it is.
					if(ProductDataHelper.instance().isCheckBuy()) {
						if(postage != null && postage.getProductPostageList() != null 
								&& postage.getProductPostageList().size() > 0) {
							resp = checkPostage(resp);
							ProductDataHelper.instance().updatePostageEntity(postage);
							
							MQueryPostageEntity.Other other = postage.getOther();
							if(other != null) {
								abbrev = other.getSelfSupportAbbrev();
							} else {
								abbrev = "";
							}
						} else {
							abbrev = "";
						}
					} else {
						ProductDataHelper.instance().setPostage(postage);
						abbrev = "";
					}
					
					if(resp.getPromotion() != null) {
						productDetailResp.setPromotion(resp.getPromotion());
					}
					
					// A group-buy promotion in the reply pre-chooses the first group-buy postage
					// option.
					if(resp.getGroupBuyPromotion() != null) {
						productDetailResp.setGroupBuyPromotion(resp.getGroupBuyPromotion());
						productDetailResp.getGroupBuy().getProductPostageList().get(0).setChoose(true);
					}
 
					// Commits the count that was sent in the request, then redraws.
					productDetailResp.setProductCount(productDetailResp.getTempProductCount());
					setAdapterData();
				}else{
					abbrev = "";
				}
			}

			// Redraws the header with the current abbreviation. The first button is hidden, and a
			// disabled second button shows the server content or the fallback text.
			@Override
			public void onFailure(int code, Throwable error, String content) {
				isAllSingle = false;
				DialogTools.instance().hideProgressDialog();
				setHeaderData();
				
				btnFirst.setVisibility(View.GONE);
				btnSecond.setCustomText(TextUtils.isEmpty(content)? "程序累了，刷新重试" : content);
				btnSecond.setVisibility(View.VISIBLE);
				btnSecond.setEnabled(false);
			}
		});
	}
	
	/**
	 * Carries the previous choice into a new reply. Example: the previous reply had three options
	 * with index 1 chosen and the new one has three, so index 1 is chosen. If none were chosen,
	 * index 0 is chosen. The first query, or one with no previous reply, chooses index 0. If the
	 * option counts differ, resp is returned unmarked and neither the field nor the first flag
	 * changes.
	 */
	private MQueryPostageResp checkPostage(MQueryPostageResp resp) {
		int checkCount = 0;//邮费默认选择项
		MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
		if(!productDetailResp.isFirst() && postage != null) {
			if(postage.getQueryPostage().getProductPostageList().size() == resp.getQueryPostage().getProductPostageList().size()) {
				for(int i = 0; i < postage.getQueryPostage().getProductPostageList().size(); i++  ) {
					if(postage.getQueryPostage().getProductPostageList().get(i).isChoose()) {
						checkCount++;
						resp.getQueryPostage().getProductPostageList().get(i).setChoose(true);
					}
				}
				if(checkCount == 0) {
					resp.getQueryPostage().getProductPostageList().get(0).setChoose(true);
				}
			} else {
				return resp;
			}
		} else {
			resp.getQueryPostage().getProductPostageList().get(0).setChoose(true);
		}
		
		// The accepted reply becomes the base for the next carry-over.
		postage = resp;
		productDetailResp.setFirst(false);
		return postage;
	}

	/**
	 * The first button always confirms as Join2Cart. It first checks for an unselected property
	 * (toast with its description), then checks that the postage is valid.
	 */
	private void onFristBtnClick(){
		//检测规格信息完整性
		PropertyListEntity entity = ProductDataHelper.instance().getUnselectedProperty();
		if(entity != null){
			CustomToast.toastLong(contentView.getContext().getString(R.string.STR_PRODUCT_23) + entity.getDescr());
			return;
		}
		
		//检测邮费合法性
		if(!ProductDataHelper.instance().isCheckPostage()){
			CustomToast.toastLong(R.string.STR_PRODUCT_24);
			return;
		}
		
		if(selectSkuListener != null){
			selectSkuListener.onConfirm(SelectSkuPopType.Join2Cart);
		}
	}
	
	/**
	 * Group buy is checked against the group-buy postage and every other type against the normal
	 * postage. Default and BuyNow both confirm as BuyNow.
	 */
	private void onSecondBtnClick(){
		//检测规格信息完整性
		PropertyListEntity entity = ProductDataHelper.instance().getUnselectedProperty();
		if(entity != null){
			CustomToast.toastLong(contentView.getContext().getString(R.string.STR_PRODUCT_23) + entity.getDescr());
			return;
		}
		
		boolean isGrouyBuy = selectSkuPopType == SelectSkuPopType.GroupBuy;
		
		//检测邮费合法性
		if((isGrouyBuy && !ProductDataHelper.instance().isCheckGroupBuyPostage())
				 || (!isGrouyBuy && !ProductDataHelper.instance().isCheckPostage())){
			CustomToast.toastLong(R.string.STR_PRODUCT_24);
			return;
		}
		
		switch (selectSkuPopType) {
			case Default:// 点击购物车
			case BuyNow:// 立即购买
				if(selectSkuListener != null){
					selectSkuListener.onConfirm(SelectSkuPopType.BuyNow);
				}
				break;
			case Join2Cart:// 加入购物车
				if(selectSkuListener != null){
					selectSkuListener.onConfirm(SelectSkuPopType.Join2Cart);
				}
				break;
			case SingleBuy:
				if(selectSkuListener != null){
					selectSkuListener.onConfirm(SelectSkuPopType.SingleBuy);
				}
				break;
			case GroupBuy:
				if(selectSkuListener != null){
					selectSkuListener.onConfirm(SelectSkuPopType.GroupBuy);
				}
				break;
		}
	}

	/**
	 * One listener serves the background, the header close icon and both buttons, switching on the
	 * view id.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_parent:
				if(layoutGuide.getVisibility() == View.VISIBLE) {
					hidePopGuide();
				} else {
					// dismiss() also hides any progress dialog, whereas the close icon below
					// dismisses the window directly.
					dismiss();
				}
				break;
			case R.id.iv_close:
				popupWindow.dismiss();
				break;
			case R.id.btn_first:
				onFristBtnClick();
				break;
			case R.id.btn_second:
				onSecondBtnClick();
				break;
			}
		}
	};

	/**
	 * 显示弹出窗口
	 * 
	 * @param parent 弹窗依附的父视图
	 */
	public void show(View parent) {
		// Does nothing without a parent, and the check below keeps a second show from re-notifying
		// the listener.
		if (parent == null || popupWindow == null) {
			return;
		}

		if (isShow()) {
			return;
		}
		// The listener hears about showing before the window appears.
		selectSkuListener.showOrHide(true, selectSkuPopType);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		showPopGuide();
	}

    /**
     * The preference is checked now but cleared only when the delayed task runs 500 ms later on
     * the main looper, which is also when the overlay appears.
     */
    private void showPopGuide(){
        final PreferencesService preferencesService = new PreferencesService(contentView.getContext());
        if(preferencesService.showProductDetailCustomerGuide()){
            // 添加指引操作
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    preferencesService.disableProductDetailCustomerGuide();
					layoutGuide.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
    }

    private void hidePopGuide(){
		if(layoutGuide.getVisibility() == View.VISIBLE) {
			// INVISIBLE keeps the overlay's layout space. This runs on every dismissal, so the
			// guide does not reappear with the window.
			layoutGuide.setVisibility(View.INVISIBLE);
		}
    }
	
	/**
	 * 判断是否显示
	 * 
	 * @return 是否显示
	 */
	public boolean isShow() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/** 关闭弹窗 */
	public void dismiss() {
		// Hides the dialog of a postage query still in flight so it does not outlive the popup.
		// The dismiss listener then notifies the listener.
		DialogTools.instance().hideProgressDialog();
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}

	void setSelectSkuListener(ISelectSKUListener listener) {
		this.selectSkuListener = listener;
	}

	/**
	 * The intro popup is anchored at anchorView and receives its data after showing.
	 */
	private void showThirdPartyPopwindow(String title, String content) {
		if(thirdPartyIntroPopup == null || !thirdPartyIntroPopup.isShow()) {
			thirdPartyIntroPopup = new ThirdPartyIntroPopup(contentView.getContext());
			thirdPartyIntroPopup.show(anchorView);
			thirdPartyIntroPopup.setData(title, content);
		}
	}
}
