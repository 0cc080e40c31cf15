/*
 * Turns order operations (submitting, listing, deleting, order detail, bill detail and receipt
 * confirmation) into HTTP requests through HttpUtil. Each reply is passed to one shared
 * IOrdersListener and tagged with an OrdersRequestType. Every request method builds its parameter
 * map, picks an endpoint and attaches a callback that forwards either the parsed or raw response
 * to onSuccess, or the message to onFailed. Most callbacks skip reporting when the listener is
 * null. The listener comes from the constructor or setListener.
 */
package com.seldafen.haitao.act.order.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seldafen.haitao.act.bill.model.MBillDetailParam;
import com.seldafen.haitao.frame.tools.StringUtil;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.golbalwebsite.model.MPaymentData;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingCartData;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;
import com.seldafen.haitao.util.TerminalDefine;
import com.seldafen.haitao.util.Utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 文件描述: 订单项目操作类
 */
public class MOrders
{
	/**
	 * 订单类型
	 */
	public enum OrderType implements Serializable
	{
		/**
		 * 所有
		 */
		All,

		/**
		 * 待付款（拼团订单）
		 */
		WaitPay,

		/**
		 * 待发货
		 */
		WaitShip,

		/**
		 * 已发货
		 */
		AlreadyShip,

		/**
		 * 退款/售后
		 */
		RefundSale,

		/**
		 * 待评价
		 */
		WaitEvaluate
	}

	/**
	 * 订单操作回调
	 */
	public interface IOrdersListener
	{
		/**
		 * 操作成功
		 *
		 * @param requestType 请求类型
		 * @param data        请求数据
		 */
		void onSuccess(OrdersRequestType requestType, Object data);

		/**
		 * 操作失败
		 *
		 * @param message 错误信息
		 */
		void onFailed(String message);
	}

	/**
	 * 订单请求类型
	 */
	public enum OrdersRequestType
	{
		/**
		 * 提交订单
		 */
		SubmitOrder,

		/**
		 * 查询订单
		 */
		QueryOrder,

		/**
		 * 删除订单
		 */
		DelOrder,

		/**
		 * 订单详情
		 */
		OrderDetail,

		/**
		 * 确认收货
		 */
		ConfirmReceipt
	}

	/**
	 * Callbacks read this field when they fire, not when the request is sent, so replacing it
	 * through setListener redirects replies of requests already in flight.
	 */
	private IOrdersListener listener;

	public MOrders(IOrdersListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 提交订单信息
	 *
	 * @param addressId          地址ID
	 * @param data               对应订单数据
	 * @param paymentData        付款方式
	 * @param isGroupBuy         是否是团购
	 * @param payPoints          支付积分
	 * @param vipChecked         是否勾选VIP订单
	 */
	public void requestSubmitOrders(String addressId, MShoppingCartData data, final MPaymentData paymentData, boolean isGroupBuy, String payPoints, boolean vipChecked)
	{
		// The whole order is serialised to JSON and sent as a single form value under the key
		// data.
		MSubmitOrdersParam param = new MSubmitOrdersParam();
		MSubmitOrdersParam.VipOrderEntity vipOrder = new MSubmitOrdersParam.VipOrderEntity();
		// The VIP choice travels as the string "1" or "0", not as a boolean.
		vipOrder.setChecked(vipChecked ? "1" : "0");
		param.setVipOrder(vipOrder);
		param.setAddressId(addressId);
		param.setOrderKey(data.getOrderKey());
		param.setPayPoints(StringUtil.filterPrice(payPoints));
		// One entry per store, keyed by its order number, so a repeated order number keeps only
		// the last store's mark. The safety and reinforce choices are sent as 1 or 0.
		Map<String, MSubmitOrdersParam.UserMarkEntity> orders = new ArrayMap<String, MSubmitOrdersParam.UserMarkEntity>();
		for (MShoppingStore store : data.getShoppingStores())
		{
			MSubmitOrdersParam.UserMarkEntity mark = new MSubmitOrdersParam.UserMarkEntity();
			mark.setUserMark(store.getNote());
			mark.setTotalSafety(store.isChooseSafety() ? 1 : 0);
			mark.setTotalReinforce(store.isChooseReinforce() ? 1 : 0);
			orders.put(store.getOrderNumber(), mark);
		}
		param.setOrders(orders);
		MSubmitOrdersParam.StatisticsEntity statistics = new MSubmitOrdersParam.StatisticsEntity();
		statistics.setTerminal(TerminalDefine.Android.getType());
		param.setStatistics(statistics);
		// The payment block is left out when paymentData is null. The same object, possibly null,
		// is still returned to the listener under payType.
		if (null != paymentData)
		{
			MSubmitOrdersParam.PaymentEntity payment = new MSubmitOrdersParam.PaymentEntity();
			payment.setDefaultBank(paymentData.getDefaultBank());
			payment.setPayType(paymentData.getPayType());
			param.setPayment(payment);
		}
		Map<String, String> requestParams = new ArrayMap<>();
		requestParams.put("data", Utils.json2String(param));
		// Group-buy and normal orders post the same payload to different endpoints. Both report
		// success as a map holding the raw response string and the paymentData.
		if (isGroupBuy) // 团购
		{
			HttpUtil.post(IDs.M_GROUP_BUY_ORDER_SAVE, requestParams, new IRequestListener()
			{
				@Override
				public void onFailure(int errorCode, Throwable throwable, String message)
				{
					if (null != listener)
						listener.onFailed(message);
				}

				@Override
				public void onSuccess(String response)
				{
					if (null != listener)
					{
						Map<String, Object> map = new ArrayMap<>();
						map.put("response", response);
						map.put("payType", paymentData);
						listener.onSuccess(OrdersRequestType.SubmitOrder, map);
					}
				}
			});
		}
		else // 非团购
		{
			HttpUtil.post(IDs.M_SAVE_PRODUCT, requestParams, new IRequestListener()
			{
				@Override
				public void onFailure(int errorCode, Throwable throwable, String message)
				{
					if (null != listener)
						listener.onFailed(message);
				}

				@Override
				public void onSuccess(String response)
				{
					if (null != listener)
					{
						Map<String, Object> map = new ArrayMap<>();
						map.put("response", response);
						map.put("payType", paymentData);
						listener.onSuccess(OrdersRequestType.SubmitOrder, map);
					}
				}
			});
		}
	}

	/**
	 * 请求订单
	 *
	 * @param type  订单类型
	 * @param param 请求参数
	 */
	public void requestQueryOrders(OrderType type, MQueryOrdersParam param)
	{
		// Optional filters are added only when set. Text fields are added when non-empty and
		// numeric fields when not -1, so -1 means absent.
		Map<String, String> requestParams = new ArrayMap<>();
		if (!checkText(param.getSearch()))
			requestParams.put("search", param.getSearch());
		if (!checkText(param.getStartTime()))
			requestParams.put("startTime", param.getStartTime());
		if (!checkText(param.getEndTime()))
			requestParams.put("endTime", param.getEndTime());
		if (-1 != param.getDeepth())
			requestParams.put("deepth", param.getDeepth() + "");
		if (-1 != param.getPageNo())
			requestParams.put("pageNo", param.getPageNo() + "");
		if (-1 != param.getPageSize())
			requestParams.put("pageSize", param.getPageSize() + "");
		// WaitPay and All query the group-order endpoint with status and return an MOrderResponse.
		// The other four types query the goods endpoint with statusType and optStatus and return
		// an MOrderNoGroupResponse, so the listener must check the data's type.
		switch (type)
		{
			case WaitPay:
			case All:
				if (-1 != param.getStatus()) // 团购订单支付状态
					requestParams.put("status", param.getStatus() + "");
				HttpUtil.get(IDs.M_GROUP_ORDER_INFO, requestParams, new BaseResponse<MOrderResponse>()
				{
					@Override
					public void success(MOrderResponse response)
					{
						listener.onSuccess(OrdersRequestType.QueryOrder, response);
					}

					@Override
					public void failure(int code, String message, Throwable error)
					{
						super.failure(code, message, error);
						listener.onFailed(message);
					}
				});
				break;
			case WaitShip:
			case AlreadyShip:
			case RefundSale:
			case WaitEvaluate:
				if (-1 != param.getStatusType())
					requestParams.put("statusType", param.getStatusType() + "");
				if (-1 != param.getOptStatus())
					requestParams.put("optStatus", param.getOptStatus() + "");
				HttpUtil.get(IDs.M_ORDER_GOODS_INFO, requestParams, new BaseResponse<MOrderNoGroupResponse>()
				{
					@Override
					public void success(MOrderNoGroupResponse response)
					{
						listener.onSuccess(OrdersRequestType.QueryOrder, response);
					}

					@Override
					public void failure(int code, String message, Throwable error)
					{
						super.failure(code, message, error);
						listener.onFailed(message);
					}
				});
				break;
		}
	}

	/**
	 * 删除订单
	 *
	 * @param param 请求参数
	 */
	public void requestDelOrder(MDelOrderParam param)
	{
		// The reason is sent as its numeric type code, so a reason whose type is 2 goes as "2".
		// Success reports the raw response string.
		Map<String, String> requestParams = new ArrayMap<>();
		requestParams.put("groupUuid", param.getGroupUuid());
		requestParams.put("reason", param.getReason().getType() + "");
		requestParams.put("reasonDescr", param.getReasonDescr());
		HttpUtil.get(IDs.M_DEL_ORDER_INFO, requestParams, new IRequestListener()
		{
			@Override
			public void onFailure(int errorCode, Throwable throwable, String message)
			{
				if (null != listener)
					listener.onFailed(message);
			}

			@Override
			public void onSuccess(String response)
			{
				if (null != listener)
					listener.onSuccess(OrdersRequestType.DelOrder, response);
			}
		});
	}

	/**
	 * 请求订单详情
	 *
	 * @param orderId 订单 id
	 */
	public void requestOrderDetail(String orderId)
	{
		// Success is reported only for a non-null parsed body; a null body produces no callback at
		// all.
		Map<String, Object> params = new ArrayMap<>();
		params.put("orderId", orderId);
		HttpUtil.get(IDs.M_ORDER_DETAIL_INFO, params, new BaseResponse<MOrderDetailResponse>()
		{
			@Override
			public void success(MOrderDetailResponse data)
			{
				if (null != data)
					listener.onSuccess(OrdersRequestType.OrderDetail, data);
			}

			@Override
			public void failure(int code, String message, Throwable error)
			{
				super.failure(code, message, error);
				if (null != listener)
					listener.onFailed(message);
			}
		});
	}

	/**
	 * 请求账单详情
	 *
	 * @param uuid uuid
	 */
	public void requestBillDetail(String uuid)
	{
		// Every include flag is set to 1 before the param is turned into a map. The result is
		// reported as OrderDetail, the same tag requestOrderDetail uses, so the listener cannot
		// tell the two apart by type.
		MBillDetailParam param = new MBillDetailParam();
		param.setUuid(uuid);
		param.setAddress(1);
		param.setOrderGoodsList(1);
		param.setOrderGoodsProperty(1);
		param.setGroupOrder(1);
		param.setDeliverLine(1);
		param.setInsurance(1);
		param.setOrderPriceSpread(1);
		param.setOrderGoodsItem(1);
		HttpUtil.post(IDs.USER_BILL_DETAIL, param.parse2Map(), new BaseResponse<MOrderDetailResponse>()
		{
			@Override
			public void success(MOrderDetailResponse data)
			{
				if (null != data)
					listener.onSuccess(OrdersRequestType.OrderDetail, data);
			}

			@Override
			public void failure(int code, String message, Throwable error)
			{
				super.failure(code, message, error);
				if (null != listener)
					listener.onFailed(message);
			}
		});
	}

	/**
	 * 确认收货
	 *
	 * @param uuid uuid
	 */
	public void requestConfirmReceipt(String uuid)
	{
		Map<String, String> params = new ArrayMap<>();
		params.put("uuid", uuid);
		// Reports the raw response string tagged ConfirmReceipt.
		HttpUtil.get(IDs.M_CONFIRM_RECEIPT, params, new IRequestListener()
		{
			@Override
			public void onSuccess(String response)
			{
				if (null != listener)
					listener.onSuccess(OrdersRequestType.ConfirmReceipt, response);
			}

			@Override
			public void onFailure(int errorCode, Throwable throwable, String message)
			{
				if (null != listener)
					listener.onFailed(message);
			}
		});
	}

	/**
	 * 检查是否为空字符串
	 *
	 * @param source 源字符串
	 * @return 是否为空
	 */
	private boolean checkText(String source)
	{
		// True for null or empty text. Callers negate it so a parameter is added only when text is
		// present.
		return TextUtils.isEmpty(source);
	}

	public void setListener(IOrdersListener listener)
	{
		this.listener = listener;
	}
}
