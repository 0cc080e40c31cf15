/*
 * Defines the network constants: numeric and text result codes, and the addresses of the remote
 * endpoints the client calls. Most addresses come from a per-service host helper that joins a
 * scheme, a host label, the environment segment from getBaseUrl and a fixed domain ending, then
 * adds a path. The environment comes from AppGlobal. isDebug picks the segment and, for some
 * hosts, http or https. getBuildType alone decides whether the m host is assembled or fixed. The
 * endpoint fields are static finals computed once, in the order they appear, when IDs is first
 * initialized, so AppGlobal must already report its final debug flag and build type by then; a few
 * fields reuse earlier ones, such as M_ORDER_DETAIL_INFO built on M_COMMUNITY_FORWARD.
 */
package com.seldafen.haitao.net;

import com.seldafen.haitao.frame.app.AppGlobal;

public class IDs {

	// 系统级别错误代码
	public static final int CLIENT_ERR = 40000000; // 客户端错误
	public static final int ARGS_ERR = 40000001; // 输入参数错误
	public static final int FREQUENT_ACCESS = 40000002; // 请求过于频繁
	public static final int TIMEOUT = 40000003; // TOKEN 失效
	public static final int ACCESS_DENIED = 40000004; // 拒绝接入
	public static final int REPEAT_COMMIT = 40000005; // 重复提交
	public static final int ARGS_EMPTY = 40000006; // 输入参数为空
	public static final int ARGS_INVALID = 40000007; // 输入参数无效
	public static final int ARGS_NONEXIST = 40000008; // 输入参数不存在
	public static final int UNLOGIN = 40000009; // 不允许游览
	public static final int PARSE_ERR = 40000010; // 解析错误
	public static final int FORMAT_ERR = 40000011; // 返回格式错误
	public static final int ARGS_CHECK_ERR = 40000012; // 输入参数检查错误
	public static final int SERVER_ERR = 50000000; // 服务器错误
	public static final int SERVER_BUSY = 50000001; // 服务器忙
	public static final int OTHER_ERR = 50000004; // 其它错误
	public static final int NO_DATA = 50000005;// 没数据
	public static final int HTTP_SERVER_ERR = 500; // 服务端错误
	public static final int HTTP_CONNECT_ERR = 50000002; // 网络连接不通
	/**
	 * CODE_OK and CODE_OK1 carry the same value, 2000, once as text and once as an int; changing
	 * one without the other makes text and numeric checks disagree.
	 */
	public static final String CODE_OK = "2000"; // 请求成功
	public static final int CODE_OK1 = 2000;// 请求成功
	public static final int HTTP_SERVER_CONNECT = 400; // 400
	public static final int HTTP_SERVER_CONNECT3 = 403; // 403
	public static final int HTTP_NOT_FOUND = 404; // 404
	public static final int HTTP_NOT_ALLOW = 405; // 405
	public static final int HTTP_UNSUPPORT = 415; // 415请求格式不支持
	public static final int HTTP_UPSTREAM = 502; // 502
	/**
	 * The ERROR_CODE constants share the 4005xxxx range, but the digits in a name do not always
	 * match its value: ERROR_CODE14 is 40050104, so compare against the constant rather than a
	 * number read off the name.
	 */
	public static final int ERROR_CODE2 = 40050002;// 重复使用同一支付卡
	public static final int ERROR_CODE4 = 40050004;// 银行卡状态不可用
	public static final int ERROR_CODE3 = 40050003;// 银行卡号有误
	public static final int ERROR_CODE8 = 40050008;// 验证码超过错误次数
	public static final int ERROR_CODE14 = 40050104;// 账号或密码错误

	/**
	 * Unlike the static fields, this is evaluated on every call from AppGlobal's current app path.
	 * The trailing slash lets callers append a file name directly.
	 */
	public static String getConditionFileDirectory() {
		return AppGlobal.getInstance().getAppPath() + "/condition/files/";
	}

	/**
	 * Appends condition.txt to the directory; for example, an app path of /data/app gives
	 * /data/app/condition/files/condition.txt.
	 */
	public static String getConditionFilePath() {
		return getConditionFileDirectory() + "condition.txt";
	}

	/**
	 * A fixed address: unlike the helper-built ones, it ignores both the debug flag and the build
	 * type.
	 */
	public static final String SHARE_DEFAULT_IMAGE_URL = "http://image.samplemall"
			+ ".example/35566146787225681543ic_launcher.png";

	/**
	 * These two segments sit between a host label and the domain ending, and getBaseUrl chooses
	 * between them. Both are compile-time constants, so their values are fixed before any
	 * initializer below runs.
	 */
	public static final String BASE_URL = ".samplemall";
	public static final String BASE_URL_DEBUG = ".stage";

	/**
	 * 根据buildConfigDebug的不同，拼接不同的字符串
	 */

	private static String getBaseHomeUrl() {
		// Reads isDebug twice: once through getUrlPrefix for the scheme and once through
		// getBaseUrl for the segment. A debug build gets an http home host with the debug segment;
		// a release build gets an https one with the release segment.
		return getUrlPrefix() + "home" + getBaseUrl() + ".example/";
	}

	/**
	 * 根据buildType的不同，拼接不同的字符串
	 */
	private static String getBaseMUrl() {
		// Keyed on getBuildType, not isDebug. Build types below 2 (for example 0 or 1) get an http
		// m host whose segment still follows isDebug. Types 2 and above get one fixed production
		// host, whatever the debug flag says.
		return AppGlobal.getInstance().getBuildType() < 2 ? "http://m"
				+ getBaseUrl() + ".example/"
				: "http://m-prod.samplemall.example/";
	}

	/**
	 * 根据buildConfigDebug的不同，拼接不同的字符串
	 */
	private static String getBaseWwwUrl() {
		// Always uses http, and only the segment follows isDebug. Only getLogisticsUrl calls it;
		// the other www addresses below repeat the same pattern inline.
		return "http://www" + getBaseUrl() + ".example/";

	}

	/**
	 * 用户行为统计
	 */

	private static String getUserBaseUrl() {
		return "http://ubehavior" + IDs.getBaseUrl() + ".example/";

	}

	/**
	 * This host and the goods, cart, pd, share and order hosts below always use http. Only the
	 * ucenter and home helpers switch to https outside debug.
	 */
	private static String getCommunityUrl() {
		return "http://community" + IDs.getBaseUrl() + ".example/";

	}

	private static String getBaseGoodsUrl() {
		return "http://goods" + IDs.getBaseUrl() + ".example/";
	}

	/**
	 * Evaluated per call, so it follows the current debug flag. It returns only the segment plus
	 * the domain ending: no scheme, no host label and no trailing slash.
	 */
	public static String getScope() {
		return IDs.getBaseUrl() + ".example";
	}

	private static String getBaseCartUrl() {
		return "http://cart" + IDs.getBaseUrl() + ".example/";
	}

	private static String getGroupBuyUrl() {
		return "http://pd" + IDs.getBaseUrl() + ".example/";
	}

	private static String getBaseShareUrl() {
		return "http://share" + IDs.getBaseUrl() + ".example/";
	}

	private static String getBaseUCenterUrl() {
		return getUrlPrefix() + "ucenter" + IDs.getBaseUrl() + ".example/";
	}

	/**
	 * Unlike the other host helpers, this one already includes the order/ path, so the order
	 * fields append only the rest of their path.
	 */
	private static String getBaseOrderUrl() {
		return "http://order" + IDs.getBaseUrl() + ".example/order/";
	}

	/**
	 * Reads AppGlobal on every call. The static fields keep whatever this returned when IDs was
	 * initialized, while getScope and getLogisticsUrl reflect the flag at the time they are
	 * called.
	 */
	public static String getBaseUrl() {
		if (AppGlobal.getInstance().isDebug()) {
			return BASE_URL_DEBUG;
		} else {
			return BASE_URL;
		}
	}

	/**
	 * 如果是debug模式则使用http://，否则使用https://
	 */
	private static String getUrlPrefix() {
		return AppGlobal.getInstance().isDebug() ? "http://" : "https://";
	}

	/**
	 * This and every field from here down is computed once, during class initialization, through
	 * calls into AppGlobal. If its debug flag or build type changes afterwards, these strings keep
	 * their old values.
	 */
	public static final String M_ReceiveKey = getBaseUCenterUrl() + "vip/"
			+ "gift.htm";

	// 红包的链接地址
	public static final String M_VIP_INFO = getBaseMUrl() + "web/vip";

	public static final String M_VIP_MONTH_STATISTICS = getBaseUCenterUrl()
			+ "vip/statistics/month"
			+ ".htm";

	// 开通会员
	public static final String M_BUY_VIP = getUrlPrefix() + "www" + getBaseUrl() + ".example/activity/buy-vips"
			+ ".html";

	// 会员中心介绍
	public static final String M_VIP_CENTER_INTRO = getUrlPrefix() + "www" + getBaseUrl()
			+ ".example/activity/vip-intro.html";

	// 会员权益介绍
	public static final String M_VIP_INTRO = getBaseHomeUrl()
			+ "wap-home/vip-privilege.html";

	// 补运费
	public static final String M_POSTAGE_MAKEUP = getUrlPrefix() + "www" + getBaseUrl() + ".example/webPage/"
			+ "privilege.html#5";

	// 特权清单
	public static final String M_PRIVLEGE = getUrlPrefix() + "www" + getBaseUrl() + ".example/webPage/"
			+ "privilege" + ".html";
	public static final String M_SUGGESTION = getBaseMUrl() + "api/feedback";
	public static final String M_SEARCH_HOT_SPOT1 = getBaseMUrl() + "app/" +
			"search" +
			"/hotkeys";
	public static final String M_SEARCH_POPUP = getBaseMUrl() + "search/web";
	/**
	 * The 1 suffix marks a variant on the app/ path: M_SEARCH_POPUP ends in search/web, while
	 * M_SEARCH_POPUP1 ends in app/search/web.
	 */
	public static final String M_SEARCH_POPUP1 = getBaseMUrl() + "app/search" +
			"/web";

	/**
	 * The annotation makes the compiler warn wherever this field is referenced; the string is
	 * still built at class initialization like the others.
	 */
	@Deprecated
	public static final String M_SEARCH_URL = getBaseMUrl() + "search/" +
			"index";
	public static final String M_GROUP_BUY = getUrlPrefix() + "www" + getBaseUrl() + ".example/webPage/" +
			"groupbuy"
			+ ".html";

	/**
	 * Builds the m host inline rather than through getBaseMUrl. It therefore uses https outside
	 * debug and never switches to the fixed production host: with build type 2 and debug off, it
	 * still gets the release segment.
	 */
	public static final String M_HELP_URL = getUrlPrefix() + "m" + getBaseUrl() + ".example/help/index";

	/**
	 * The empty-string pieces add nothing; the path joins to help/size-info.
	 */
	public static final String M_PRODUCT_DETAIL_SIZE_INFO = getBaseMUrl() +
			"help" +
			"" +
			"/size" +
			"-info";

	public static final String M_USER_QQ_LOGIN = getBaseUCenterUrl() +
			"user/" +
			"third" +
			"/login/qq.htm";
	public static final String M_USER_WECHAT_LOGIN = getBaseUCenterUrl() +
			"user" +
			"/third" +
			"/login/weixin.htm";
	public static final String M_USER_BIND_PHONE = getBaseUCenterUrl() +
			"user" +
			"/mobile/bind.htm";
	/**
	 * Java accepts the call split across lines as getBaseUCenterUrl (); the pieces join to
	 * vc/third/login/mobile/bind/code.htm on the ucenter host.
	 */
	public static final String M_USER_VALID_CODE_PHONE = getBaseUCenterUrl
			() +
			"vc" +
			"/third" +
			"/login/mobile/bind/code.htm";

	/**
	 * Goes through getBaseHomeUrl, so it is https with the release segment outside debug, and http
	 * with the debug segment in debug.
	 */
	public static final String M_INTEGRAL_ABOUT = getBaseHomeUrl() +
			"aboutPoint" +
			".html";
	/**
	 * Uses the same inline m host as M_HELP_URL, so it does not follow getBuildType either.
	 */
	public static final String M_SIZE_HELP = getUrlPrefix() + "m" + getBaseUrl() + ".example/help/size-help";
	public static final String M_ABOUT_URL = getBaseHomeUrl() +
			"wap/about" +
			".html";
	/**
	 * The address starts with // and carries no scheme, so whatever loads it supplies the scheme
	 * of the current page.
	 */
	public static final String TRANSLATE_JS_URL = "//static-web" + getBaseUrl() + ".example/mobile-explugin/js/t.js";

	private static final String INTEGRAL_URL = "pay" + getBaseUrl() + ".example";

	// 版本升级的链接地址
	public static final String M_APP_VERSION = getBaseMUrl() + "api" + "" +
			"/edition";
	public static final String M_EXPLOSIVE = getBaseMUrl() + "app/explosive/" +
			"update";

	public static final String M_CID_EXPLOSIVE = getBaseMUrl() + "app" + "" +
			"/explosive/result";

	/**
	 * This resolves to the same string as N_GRASS_LIST: the web path on the m host.
	 */
	public static final String M_FORAD_WEB_INFO = getBaseMUrl() + "web";

	public static final String M_FORAD_WEB_INFO1 = getBaseMUrl() + "app/web";

	//文章搜索
	public static final String M_SEARCH_ART = getBaseMUrl() + "app/search" +
			"/art";

	public static final String M_FORAD_WEB_READ = getBaseMUrl() + "app" + "" +
			"/notify/news";
	public static final String M_FORAD_WELFARE = getBaseMUrl() + "app" + "" +
			"/welfare";

	public static final String M_FORAD_WEB_INFO_FILTER = getBaseMUrl() + "app" + "" +
			"/search/result";


	/**
	 * This differs from M_FORAD_WEB_INFO_FILTER only in its last path part: search/discover
	 * instead of search/result.
	 */
	public static final String M_FORAD_WEB_INFO_FILTER1 = getBaseMUrl() + "app" + "" +
			"/search/discover";

	public static final String M_COMMUMITY = getBaseMUrl() + "app/community/index";

	//举报列表
	public static final String REPORT_LIST =
			getBaseMUrl() + "app/report/reasonList";

	//举报
	public static final String REPORT =
			getBaseMUrl() + "app/report";

	//获取淘贴详情
	public static final String M_COMMUNITY_FORWARD = getBaseMUrl() + "app/forward/";

	/**
	 * This lives on the m host, while the post and topic endpoints below go to the community host
	 * through getCommunityUrl.
	 */
	public static final String M_TOPIC_LIST = getBaseMUrl() + "app/community/searchTopic";

	//发布淘贴
	public static final String M_POST_PUBLIST = getCommunityUrl() + "api/post/multipart";
	//删除淘贴
	public static final String M_POST_DELETE = getCommunityUrl() + "api/post/delete";
	// 淘贴浏览量
	public static final String M_POST_VIEW = getCommunityUrl() + "api/post/browse/count";
	// 热门话题浏览量
	public static final String M_TOPIC_VIEW = getCommunityUrl() + "api/topic/browse/count";

	//分享功能
	public static final String U_SHARE = getUserBaseUrl() + "share/item";
	//关注商品
	public static final String U_LIKE = getUserBaseUrl() + "user/like/item";
	//商品评论
	public static final String U_COMMENTS = getUserBaseUrl() + "user/comm";

	// 商品详情页面地址
	public static final String M_GOODS_DETAILS_WAP = "http://www" + getBaseUrl()
			+ ".example/appDetails.html";
	// 浏览发现数量的链接地址
	public static final String M_FIND_WEBSITE = getBaseMUrl() + "app" + "" +
			"/platform/discovery";
	public static final String M_FIND_BRAND = getBaseMUrl() + "app/brand/" +
			"discovery";
	public static final String M_FIND_CLASS = getBaseMUrl() + "app" + "" +
			"/category/discovery";

	// 售后服务地址
	public static final String M_REFUND_POLICY = getBaseMUrl() +
			"help/refund-policy";

	// 搜索页面js
	public static final String M_FILTER_JS = getBaseMUrl() + "api/app-filter" +
			"" +
			"-js";

	// 分组获取搜索页面
	public static final String GOODS_FIND_GOODS_LIST = getBaseGoodsUrl() +
			"api" +
			"" +
			"/find-goods-list";

	// 是否需要二次跳转接口
	public static final String M_IS_DETAIL = getBaseCartUrl() + "platform" +
			"" +
			"/getPageFlag.htm";

	// 团购版生成订单
	public static final String M_GROUP_BUY_ORDER_CRAETE = getGroupBuyUrl() +
			"" +
			"user" +
			"/order/create.htm";
	// 团购版生成订单的保存接口
	public static final String M_GROUP_BUY_ORDER_SAVE = getGroupBuyUrl() +
			"" +
			"user" +
			"/order/save.htm";


	// 翻译接口

	public static final String M_FANYI = getBaseMUrl() + "app/search" +
			"/translate";

	// 专柜接口
	public static final String M_GLOBAL_RETAILERS = getBaseMUrl() + "api/" +
			"global-retailers";

	// 专柜接口
	public static final String M_GLOBAL_RETAILERS1 = getBaseMUrl() + "app" + "" +
			"/platform/global";

	// 注册
	public static final String M_REGISTER = getBaseUCenterUrl() + "passport/" +
			"register.htm";


	// 找回密码
	public static final String M_FORGET_PWD = getBaseUCenterUrl() +
			"passport" +
			"/findPassword.htm";

	// 设置密码
	public static final String M_SET_PWD = getBaseUCenterUrl() + "user/pwd" +
			"/set.htm";

	/**
	 * The split literals join to passport/pwd/init.htm.
	 */
	public static final String M_MOBILE_SET_PWD = getBaseUCenterUrl() +
			"passpo" +
			"rt/pwd/init.htm";

	/**
	 * The split literals join to server/property/value.htm on the ucenter host.
	 */
	public static final String M_UCENTER_PROPERTY = getBaseUCenterUrl() +
			"serv" +
			"er/property/value.htm";

	// 查询用户信息
	public static final String M_USER_INFO = getBaseUCenterUrl() + "user" + "" +
			"/info.htm";

	/**
	 * Same purpose family as M_USER_INFO, but served from the m host's app/ path instead of the
	 * ucenter host.
	 */
	public static final String M_USER_INFO1 = getBaseMUrl() + "app/user/info";
	//获取广告
	public static final String M_USER_AD1 = getBaseMUrl() + "app" + "" +
			"/ad/get";

	// 上传用户头像
	public static final String M_UPLOAD_USER_AVATAR = getBaseUCenterUrl() +
			"user" +
			"/uploadAvatar.htm";

	// 更新用户信息
	public static final String M_UPDATE_USER_INFO = getBaseUCenterUrl() +
			"user/edit.htm";
	// 修改头像
	public static final String M_EDIT_AVATAR = getBaseUCenterUrl() + "user" +
			"" +
			"/editAvatar.htm";
	// 修改用户名称
	public static final String M_EDIT_USER_NAME = getBaseUCenterUrl() +
			"user" +
			"/editNickName.htm";

	/**
	 * Ends in passport/pwd/edit.htm, while M_SET_PWD above ends in user/pwd/set.htm.
	 */
	public static final String M_CHANGE_PSW = getBaseUCenterUrl() + "passport" +
			"" +
			"/pwd/edit.htm";

	// 忘记密码验证码
	public static final String M_FORGET_PWD_VALIDCODE = getBaseUCenterUrl() +
			"" +
			"vc/mobile/getCode4FPByImageCode.htm";

	// 注册验证码
	public static final String M_REGISTER_VALIDCODE = getBaseUCenterUrl() +
			"vc" +
			"/mobile/getCode4RegistryByImageCode.htm";

	// 快捷登录验证码
	public static final String M_FASTLOGIN_VALIDCODE = getBaseUCenterUrl() +
			"vc/mobile/getCode4Login.htm";
	// 修改密码验证码
	public static final String M_CHANGEPSW_VALIDCODE = getBaseUCenterUrl() +
			"vc/mobile/getCode4SPByImageCode.htm";

	public static final String M_LOGIN_URL = getBaseUCenterUrl() +
			"passport/" +
			"login.htm";
	/**
	 * The SMS counterpart of M_LOGIN_URL: same ucenter host, path passport/sms/login.htm.
	 */
	public static final String M_MOBILE_LOGIN_URL = getBaseUCenterUrl() +
			"passport/sms/login.htm";

	/**
	 * Assembled inline from the same parts getBaseUCenterUrl uses, so its host matches the other
	 * ucenter fields in both debug and release.
	 */
	public static final String M_WEB_REGISTER = getUrlPrefix() + "ucenter" + getBaseUrl() + ".example/" +
			"webRegister" + ".htm";

	public static final String M_WEB_SERVICE = getUrlPrefix() + "ucenter" + getBaseUrl() + ".example/webService" + "" + "" + ".htm";

	// 我的购物车
	public static final String M_SHOPING_CART = getBaseCartUrl() + "product" + "" +
			"/list.htm";

	// 删除购物车商品接口
	public static final String M_DEL_PRODUCT = getBaseCartUrl() + "product" + "" +
			"/delete.htm";

	// 移出购物车到无货或失效
	public static final String M_REMOVE_PRODUCT = getBaseCartUrl() + "product" + "" +
			"/move/cols.htm";
	// 删除O版订单
	public static final String O_ORDER_DELETE = getBaseOrderUrl()
			+ "group/delete/logined";
	// 删除B版订单
	public static final String B_ORDER_DELETE = getGroupBuyUrl()
			+ "user/order/delete.htm";

	// 更新所有商品选择状态
	public static final String M_UPDATE_ALL_PRODUCT_STATUS = getBaseCartUrl() + "product" + "" +
			"/operation" +
			".htm";

	// 更新商品数量
	public static final String M_UPDATE_PRODUCT_COUNT = getBaseCartUrl() + "product" + "" +
			"/updateCounts.htm";

	// 用户账单、团购和直邮订单的接口
	public static final String USER_BILL = getGroupBuyUrl()
			+ "user/order/page";
	// 用户账单、团购和直邮订单的详情接口
	public static final String USER_BILL_DETAIL = getGroupBuyUrl()
			+ "user/order/detail/merged";

	// 加入购物车接口
	public static final String M_JOIN_2_CART = getBaseCartUrl() + "product" + "" +
			"/add.htm";

	// 获取购物车商品数量
	public static final String M_CART_GET_COUNT = getBaseCartUrl() + "product" + "" +
			"/getCount.htm";

	// 加入购物车之前获取邮费的接口
	public static final String M_QUERY_POSTAGE = getBaseMUrl() + "goods" + "" +
			"/choice-sku";

	// 重新购买查询邮费接口
	public static final String M_JOIN_2_CART_AGAIN = getBaseCartUrl()
			+ "product/" + "reAddCart.htm";

	// 清空失效商品接口
	public static final String M_CLEAR_INVALID = getBaseCartUrl()
			+ "product/" + "clearInvalid.htm";

	// 购物车切换线路接口
	public static final String M_CHANGE_LINE = getBaseCartUrl() + "product" + "" +
			"/switch/line.htm";

	// 购物车保存商品的接口
	public static final String M_HAITAO = getBaseCartUrl() + "product" + "" +
			"/submit" + ".htm";
	// 购物车提交

	public static final String M_SUMBIT_PRODUCT = getBaseCartUrl() + "order" + "" +
			"/submitData" + ".htm";
	// 再次购买超市 第二个接口
	public static final String M_SUMBIT_PRODUCT_AGAIN = getBaseCartUrl() + "order" + "" +
			"/data" +
			".htm";

	/**
	 * Goes to the order/sample/data.htm path on the cart host, alongside the submitData and data
	 * order paths above.
	 */
	public static final String M_SUMBIT_PRODUCT_GIFT = getBaseCartUrl() + "order" + "" +
			"/sample" +
			"/data.htm";

	public static final String M_GIFT_CHANGE = getBaseCartUrl() +
			"/order/" +
			"operate" +
			"/gift.htm";

	// 购物车订单保存
	public static final String M_SAVE_PRODUCT = getBaseCartUrl() + "order" + "" +
			"/save" + ".htm";

	// 设置默认地址接口
	public static final String M_SET_DEFAULT_ADDR = getBaseUCenterUrl() +
			"ad" +
			"dress/" +
			"user" +
			"/default.htm";

	// 根据城镇id 获取街道信息
	public static final String M_STREET_INFO_BY_TOWN_ID =
			getBaseUCenterUrl() + "address" + "" + "/getFourthArea.htm";

	// 上传身份证照片接口
	public static final String M_UPLOAD_ID_CARD = getBaseUCenterUrl() + "address" + "" + "/user/" +
			"uploadIdcard.htm";

	// 获取[我的海淘]订单列表界面
	public static final String M_GROUP_ORDER_INFO = getBaseOrderUrl() + "group/" +
			"page/logined";

	// 获取[商品]订单列表界面
	public static final String M_ORDER_GOODS_INFO = getBaseOrderUrl() + "goods/" +
			"page/logined";

	// 删除订单
	public static final String M_DEL_ORDER_INFO = getBaseOrderUrl() + "group/" +
			"cancel/logined";

	// 获取订单详情
	public static final String M_ORDER_DETAIL_INFO =
			M_COMMUNITY_FORWARD + "99601";

	// 获取商品订单详情
	public static final String M_ORDER_PRODUCT_DETAIL_INFO = getBaseOrderUrl()
			+ "goods/detail/logined";

	// 退货退款申请提交
	public static final String M_ORDER_REQUEST_REFUND = getBaseOrderUrl() + "refund/goods/" +
			"save";

	// 订单详情，确认收货
	public static final String M_ORDER_REQUEST_RECEIVED_REFUND =
			getBaseOrderUrl() + "refund/goods/received/logined";

	// 商品直邮退货
	public static final String M_ORDER_RETURN_GOODS = getBaseOrderUrl() + "return/goods" + "/" +
			"application/save";
	// 上传退货凭证
	public static final String M_UPLOAD_RETURN_GOODS_IMAGE =
			getBaseOrderUrl() + "return/goods/image/multipart/logined";

	// 删除退货凭证
	public static final String M_DELETE_RETURN_GOODS_IMAGE = getBaseOrderUrl() + "return/" +
			"goods" + "/image/delete";

	// 上传退款凭证
	public static final String M_UPLOAD_REFUND_GOODS_IMAGE =
			getBaseOrderUrl() + "refund/goods/image/multipart/logined";

	// 删除退款凭证
	public static final String M_DELETE_REFUND_GOODS_IMAGE = getBaseOrderUrl() + "refund/" +
			"goods/image/delete";

	// 查询退货详情
	public static final String M_QUERY_RETURN_GOODS_INFO = getBaseOrderUrl()
			+ "return/goods/logined";

	// 上传快递信息
	public static final String M_UPLOAD_EXPRESS_INFO = getBaseOrderUrl() + "return/goods" +
			"/express/" + "save";

	// 订单确认收货
	public static final String M_CONFIRM_RECEIPT = getBaseOrderUrl() + "goods/" +
			"received/logined";

	// 获取订单待发货、待支付和待收货数量
	public static final String M_ORDER_NUM = getBaseOrderUrl() +
			"status/count/merged/logined";

	// 查找收货地址列表
	public static final String M_FIND_SHIPPING_ADDR = getBaseUCenterUrl() +
			"address/user/find.htm";

	// 添加收货地址接口
	public static final String M_ADD_SHIPPING_ADDR = getBaseUCenterUrl() +
			"address/user/save.htm";
	// 更新收货地址接口
	public static final String M_UPDATE_SHIPPING_ADDR = getBaseUCenterUrl() +
			"address/user/update.htm";

	// 删除收货地址接口
	public static final String M_DEL_SHIPPING_ADDR = getBaseUCenterUrl() +
			"address/user/delete.htm";

	// 分享有钱事件接口
	public static final String M_SHARE_EVENT = getBaseShareUrl() + "share/" +
			"create";

	// 分享规则接口
	public static final String M_SHARE_INTEGRAL = getBaseShareUrl() +
			"share/" +
			"view?id" + "=1bd74223e52f07a6b9a09e7ef58bbe0f";

	/**
	 * Ends in web/app-examine on the m host, so it follows getBuildType like the other m-host
	 * fields.
	 */
	public static final String M_APP_CONFIG = getBaseMUrl() + "web" + "" +
			"/app-examine";
	// 选取口味页面接口
	public static final String N_CHOOSE_TASTE = getBaseMUrl() + "channel" +
			"/list";

	// 上传选取口味页面接口
	public static final String N_UPLOAD_CHOOSE_TASTE = getBaseMUrl() +
			"channel" + "/choose";

	// 发现首页列表接口
	public static final String N_DISCOVERY_RECOMMEND = getBaseMUrl() +
			"channel/recommend";

	// 搜索页面的web的接口
	public static final String N_SEARCH_INSIDE = getBaseMUrl() + "search" + "" +
			"/inside";

	/**
	 * The app/ counterpart of N_SEARCH_INSIDE, ending in app/search/index.
	 */
	public static final String N_SEARCH_INSIDE1 = getBaseMUrl() + "app" + "" +
			"/search/index";

	// 草单web页面的list列表
	public static final String N_GRASS_LIST = getBaseMUrl() + "web";

	// VIP 会员更多介绍页面
	public static final String M_VIP_INTRODUCE = getBaseUCenterUrl() + "vip" + "" +
			"/privileges" +
			".htm";

	// 查询是否已收藏
	public static final String M_QUERY_COLLECTION = getUserBaseUrl() + "user/col/" +
			"exists";
	// 评论
	public static final String M_SUBMIT_EVALUATE = getUserBaseUrl() +
			"user/comm" +
			"/order";

	//收藏按钮
	public static final String M_COLLECTION = getUserBaseUrl() + "user/col/" +
			"item";

	//商品收藏页面
	public static final String M_COLLECTION_LIST_PRODUCT = getUserBaseUrl() +
			"user/col/" +
			"items" + "/goods";

	//其他推广收藏页面
	public static final String M_COLLECTION_LIST_CONTENT = getUserBaseUrl() +
			"user/col/" +
			"items" + "/content";


	/**
	 * Shares the user/col prefix of M_COLLECTION but has no item suffix.
	 */
	public static final String M_COLLECTION_DELETE = getUserBaseUrl() + "user/" + "col";

	//淘贴数和收藏信息个人中心
	public static final String M_USERBRHAVIOUR_NUM = getUserBaseUrl() +
			"user/global/" +
			"count";

	//自动登录
	public static final String M_AUTOLOGIN = getBaseUCenterUrl() + "passport/auto/login.htm";

	//不喜欢界面
	public static final String M_DISLIKE =getBaseMUrl() + "activity/dislike";

	//未读消息数量
	public static final String M_MESSAGE_NUM =getUserBaseUrl() + "user/msg/unreadCount";
	/**
	 * Comes from the m host's app/notify/myNews path, while M_MESSAGE_NUM uses the user behaviour
	 * host.
	 */
	public static final String M_MESSAGE_NUM1 =getBaseMUrl() + "app/notify" +
			"/myNews";


	//消息列表
	public static final String M_MESSAGE_QUERY =getUserBaseUrl() + "user/msg";

	// 足迹列表
	public static final String FOOTPRINT_LIST =getUserBaseUrl() + "/user/footprint/groupByDate";

	// 批量删除足迹
	public static final String FOOTPRINT_DELETE =getUserBaseUrl() + "/user/footprint/batch";
	// 一键清空足迹
	public static final String FOOTPRINT_CLEAR =getUserBaseUrl() + "/user/footprint/clear";

	/**
	 * Evaluated per call, so the host follows the current debug flag. goodsNum is appended as
	 * given, without encoding; a null argument becomes the text null through string concatenation.
	 */
	public static String getLogisticsUrl(String goodsNum) {
		return getBaseWwwUrl() +
				"logistics?goodsNum=" + goodsNum;
	}

	/***************************
	 * 积分和支付的接口
	 ***************************/

	//积分记录查询
	public static final String INTEGAL_SELECT = "http://"+INTEGRAL_URL +
			"/points/queryhis";

	//获取账户积分
	public static final String INTEGAL_POINT = "http://"+INTEGRAL_URL +
			"/points/info";


    /***H5页面*/
	//修改地址时判断地址是否正确
    public static final String M_VERIFY_ADDRESS =getBaseUCenterUrl() + "address/verify.htm";

    //关闭账户信息
    public static final String M_CLOSURE_INFO =getUserBaseUrl() + "user/global/block/info";

	//设置界面的"提醒",加载网页
	public static final String M_SETTING_NOTIFY =getBaseMUrl() + "app/forward/99974";


    //消息界面下部的列表
    public static final String M_USER_BOTTOM_LIST =getBaseMUrl() + "app" + "" +
            "/web/home";

}
