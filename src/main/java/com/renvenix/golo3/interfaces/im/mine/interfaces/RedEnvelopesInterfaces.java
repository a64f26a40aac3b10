/*
 * Wraps the red-envelope account requests. Each request method names an action string or an
 * ApiPaths address and passes it to the inherited execute along with a callback. That callback
 * then reports to the caller's HttpResponseCallBack, HttpResponseEntityCallBack or EventListener.
 * The query methods near the top hand their arguments to named callback classes built with this
 * instance. The later load, send, transfer and withdraw methods build an anonymous RequestCallback
 * instead: it fills a parameter map, sends it by GET or POST, and passes the reply data on only
 * when status is 4, code is 0 and data is present. Two parsers turn a JSON literal held inside
 * each method into an AccountData whose list has one RedParent per item, each filled with the
 * typed entity chosen by the item's channel. The class declares no instance fields, so its methods
 * keep nothing between calls and need no call order.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.PasswordEncryptor;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.RedCarOneEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedCaseEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDefaultEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDetailEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDiagnosisEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDignosEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedEmergencyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedGoodsEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedJointActivationEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedParent;
import com.renvenix.golo3.interfaces.im.mine.model.RedPathEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeForRechangEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRemoveEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedReportReplyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSetMealEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSoftwareEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSummary;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransferEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedVehicleConsultingEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedhongbaoRechargeEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseInterface to get execute, getJsonObject, postJsonObject, decodeJsonString and
 * decodeJsonArray. Every request method here returns void and gives its outcome only through the
 * callback or listener it is passed.
 */
public class RedEnvelopesInterfaces extends BaseInterface {

	/**
	 * Action names passed to execute in place of an ApiPaths address. Each one is used by the
	 * request method of matching name below. GET_RED_ENVELOPES_BALANCE is also used by
	 * loadRedEnvelopes, so two methods with different reply handling share that action.
	 */
	public static final String GET_RED_ENVELOPES_BALANCE = "red_envelopes.get_red_envelopes_balance";
	public static final String LOAD_ACCOUNT_DATA = "red_envelopes.load_account_data";
	public static final String LOAD_RECHARGE_RECORDS = "red_envelopes.load_recharge_records";
	public static final String LOAD_TRANSFER_RECORDS = "red_envelopes.load_transfer_records";
	public static final String SEND_RED = "red_envelopes.send_red";
	public static final String SEND_RED_ENVELOPE = "red_envelopes.send_red_envelope";
	public static final String SUBMIT_INFO = "red_envelopes.submit_info";
	public static final String TRANSFER = "red_envelopes.transfer";
	public static final String WITHDRAW = "red_envelopes.withdraw";
	/**
	 * The context is handed straight to BaseInterface. This class keeps no copy of it.
	 */
	public RedEnvelopesInterfaces(Context context) {
		super(context);
	}

	/**
	 * Goes to ApiPaths.RED_STATUS. QueryRedStatusCallback receives this instance and the caller's
	 * callback, and it alone decides what reaches the caller.
	 */
	public void queryRedStatus(HttpResponseEntityCallBack<RedSummary> callBack) {
		String url = ApiPaths.RED_STATUS;

		execute(url, new QueryRedStatusCallback(this, callBack));
	}

	/**
	 * The offset, limit and type arguments are not checked here. They reach
	 * QueryAccountDataCallback exactly as given, null or non-numeric values included.
	 */
	public void queryAccountData(String offset, String limit, String type,
			HttpResponseEntityCallBack<AccountData> callBack) {
		String url = ApiPaths.ACCOUNT_DATA;

		execute(url, new QueryAccountDataCallback(this, offset, limit, type, callBack));
	}

	/***
	 * 按账户查询交易列表
	 * 
	 * @param params
	 *            请求参数
	 * */
	public void queryTradeItems(
			final HttpResponseEntityCallBack<JSONArray> callBack,
			String... params) {
		// The varargs array is passed on whole, in call order. A call with no extra arguments
		// hands the callback an empty array, not null.
		String url = ApiPaths.TRADE_ITEMS;

		execute(url, new QueryTradeItemsCallback(this, params, callBack));
	}

	/***
	 * 加密DataJson格式数据请求
	 * */
	public void submitEncodedRequest(String data, HttpResponseCallBack callBack) {
		// Encryption runs synchronously on the calling thread before the action lookup starts.
		// Because data is reassigned, the callback only ever holds the encrypted text, never the
		// plain JSON the caller passed.
		String url = ApiPaths.ENCODED_REQUEST;
		data = PasswordEncryptor.encrypt(data);
		execute(url, new SubmitEncodedRequestCallback(this, data, callBack));
	}

	/***
	 * 加密DataJson格式数据请求
	 * */
	public void submitEncodedRequestWithParams(String apiPath, String data,
			String httpMethod, HttpResponseCallBack callBack) {
		// The apiPath argument does not pick the address. The lookup always uses
		// ApiPaths.ENCODED_REQUEST, and apiPath travels on to the callback with the encrypted data
		// and the httpMethod.
		data = PasswordEncryptor.encrypt(data);
		execute(ApiPaths.ENCODED_REQUEST, new SubmitEncodedRequestWithParamsCallback(this, apiPath, data, httpMethod, callBack));
	}

	/**
	 * 请求红包发放配置管理
	 */
	public void requestRedConfig(HttpResponseCallBack callBack) {
		// Uses the same ENCODED_REQUEST address as the two methods above but sends no data of its
		// own. Only RequestRedConfigCallback shapes the request.
		String url = ApiPaths.ENCODED_REQUEST;

		execute(url, new RequestRedConfigCallback(this, callBack));
	}

	/**
	 * 发红包
	 */
	public void transferRed(final TransRed redEntity,
			HttpResponseEntityCallBack<TransRed> callBack) {
		// A literal action string is used here rather than an ApiPaths constant. The TransRed
		// object goes to TransferRedCallback unchanged.
		String url = "hongbao.transfer";

		execute(url, new TransferRedCallback(this, redEntity, callBack));
	}

	/**
	 * 查询红包流水
	 */
	public void queryRedTransList(String q, String p, String channel,
			HttpResponseEntityCallBack<List<RedTransListItemEntity>> callBack) {
		// The channel picks the address: "2" uses RED_TRANS_LIST_ALT and "9" uses ACCOUNT_DATA. A
		// null channel falls to the else branch, because the literal's equals accepts null.
		String url = null;
		if ("2".equals(channel)) {
			url = ApiPaths.RED_TRANS_LIST_ALT;
		} else if ("9".equals(channel)) {
			url = ApiPaths.ACCOUNT_DATA;
		} else {
			// For any other channel no request is made. The callback is called at once, on the
			// caller's thread, with status 8, httpCode 0, code -1, this message and null data.
			callBack.onResponse(8, 0, -1,
					"params channel is unknown", null);
			return;
		}

		// q, p and channel reach the callback in that order, even though the method declares them
		// as q, p, channel and the callback constructor takes channel first.
		execute(url, new QueryRedTransListCallback(this, channel, q, p, callBack));
	}

	/***
	 * 红包归档差值报表接口
	 * */
	public void queryRedAccount(String startTime, String endTime,
			HttpResponseEntityCallBack<AccountData> callBack) {
		// startTime and endTime are handed on as strings without any check that start comes before
		// end.
		String url = ApiPaths.RED_ACCOUNT;

		execute(url, new QueryRedAccountCallback(this, startTime, endTime, callBack));
	}

	/***
	 * 查询红包余额总和
	 * */
	public void queryRedSummary(HttpResponseEntityCallBack<RedSummary> callBack) {
		// Goes to RED_SUMMARY and returns the same RedSummary type as queryRedStatus and
		// queryRedBalance, each through its own callback class.
		String url = ApiPaths.RED_SUMMARY;

		execute(url, new QueryRedSummaryCallback(this, callBack));
	}

	/***
	 * 查询红包详细列表接口
	 * */
	public void queryRedDetail(String type,
			HttpResponseEntityCallBack<RedDetailEntity> callBack) {
		// type is the only input and is handed to QueryRedDetailCallback unchanged.
		String url = ApiPaths.RED_DETAIL;

		execute(url, new QueryRedDetailCallback(this, type, callBack));
	}

	/***
	 * 抢夺红包接口
	 * */
	public void openRedEnvelope(TransRed redEntity,
			HttpResponseEntityCallBack<TransRed> callBack) {
		// A null entity ends the call before execute, and the callback is never called, so a
		// caller waiting on it gets no reply at all.
		if (redEntity == null)
			return;
		// OPEN_RED is reached only with a non-null entity, which the callback receives as given.
		String url = ApiPaths.OPEN_RED;

		execute(url, new OpenRedEnvelopeCallback(this, redEntity, callBack));
	}

	/**
	 * 查询红包明细
	 */
	public void queryRedRecords(String q, String p, String channel,
			HttpResponseEntityCallBack<AccountData> callBack) {
		// Goes to RED_RECORDS rather than the per-channel addresses queryRedTransList chooses.
		// Here all three strings are passed on whatever channel holds.
		String url = ApiPaths.RED_RECORDS;

		execute(url, new QueryRedRecordsCallback(this, q, p, channel, callBack));
	}

	/**
	 * Balance of the user's red-envelope account, for paying an order: the listener gets one
	 * event whose result is a BaseModel holding the account (its "amount").
	 */
	public void loadAccountBalance(com.renvenix.golo3.message.EventListener listener) {
		// Shares PayAccountCallback with loadRedEnvelopes, so the two differ only in the action:
		// this one uses ApiPaths.RED_BALANCE.
		execute(ApiPaths.RED_BALANCE, new PayAccountCallback(this, listener));
	}

	/**
	 * The user's red envelopes that can pay an order: the listener gets one event whose result
	 * is a BaseModel holding their sum ("amount") and the envelopes ("list").
	 */
	public void loadRedEnvelopes(com.renvenix.golo3.message.EventListener listener) {
		// Uses the GET_RED_ENVELOPES_BALANCE action name, the same one getRedEnvelopesBalance
		// resolves, but the reply goes to an EventListener through PayAccountCallback.
		execute(GET_RED_ENVELOPES_BALANCE, new PayAccountCallback(this, listener));
	}

	/**
	 * 查询红包余额列表
	 */
	public void queryRedBalance(
			HttpResponseEntityCallBack<RedSummary> callBack) {
		// Shares the RED_BALANCE address with loadAccountBalance. QueryRedBalanceCallback delivers
		// the reply as RedSummary rather than as a listener event.
		String url = ApiPaths.RED_BALANCE;

		execute(url, new QueryRedBalanceCallback(this, callBack));
	}

	/**
	 * 查询充值流水
	 */
	public void queryRechargeRecords(
			HttpResponseEntityCallBack<List<RedRechargeForRechangEntity>> callBack) {
		// No paging or filter values are passed. QueryRechargeRecordsCallback alone builds the
		// request and the list.
		String url = ApiPaths.RECHARGE_RECORDS;

		execute(url, new QueryRechargeRecordsCallback(this, callBack));
	}

	/**
	 * 解析红包发放流水
	 * 
	 * @param channel
	 *            为"2"时解析内置的收入示例数据，否则解析内置的支出示例数据
	 */
	public AccountData parseRedTransList(String channel) {
		// Starts as an empty AccountData. It becomes null when the list is missing or empty. If a
		// JSONException ends parsing early, whatever it already holds is returned, because the
		// empty catch falls through to the return.
		AccountData redData = new AccountData();
		// One list object is shared by every pass of the loop. Items without a channel are never
		// added, so its size can be smaller than list.length().
		List<RedParent> dataList = new ArrayList<RedParent>();

		try {
			// Parses one of the two JSON literals, chosen only by channel: "2" takes the first,
			// and any other value, null included, takes the second. Both have the shape {code,
			// msg, data:{sum, list:[...]}}, so the data branch below always receives an object for
			// them.
			JSONObject json = NBSJSONObjectInstrumentation.init(
					"2".equals(channel) ? "{\"code\":0,\"msg\":\"success\",\"data\":{\"sum\":99.44,\"list\":[{\"target\":\"10000\",\"amount\":\"+3.00\",\"trade_title\":\"【奖励】京SRFFDDD 活跃度第1名\",\"channel\":\"15\",\"trade_no\":\"10536863\",\"ext\":{\"name\":\"活跃度98.5\",\"date\":\"2015-08-18\",\"sn\":\"\",\"type\":1,\"data_type\":12,\"rank\":1,\"img\":\"http:\\/\\/base.api.service.example\\/icon\\/hongbao\\/car_rank.png\"},\"created\":\"1439946463\"},{\"target\":\"10000\",\"amount\":\"+50.00\",\"trade_title\":\"【奖励】激活golo盒子\",\"channel\":\"16\",\"trade_no\":\"10600421\",\"ext\":{\"name\":\"970190023270\",\"img\":\"http:\\/\\/base.api.service.example\\/icon\\/hongbao\\/golo_activation.png\"},\"created\":\"1441077990\"},{\"target\":\"10000\",\"amount\":\"+1.00\",\"trade_title\":\"【奖励】 京SRFFDDD 体检\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http:\\/\\/apps.api.service.example\\/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"车辆体检报告\",\"img\":\"http:\\/\\/base.api.service.example\\/icon\\/hongbao\\/self_diag.png\"},\"created\":\"1439946986\"},{\"target\":\"10000\",\"amount\":\"+8.36\",\"trade_title\":\"【奖励】 粤BM51J2 行程\",\"channel\":\"1\",\"trade_no\":\"10292057\",\"ext\":{\"type\":1,\"trip_id\":\"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\"sn\":\"967790071776\",\"from\":\"\",\"to\":\"\",\"start\":1434939714,\"end\":1434943622,\"plate_num\":\"粤BM51J2\",\"url\":\"\",\"img\":\"http:\\/\\/base.api.service.example\\/icon\\/hongbao\\/trip.png\"},\"created\":\"1434953950\"},{\"target\":\"10000\",\"amount\":\"+0.50\",\"trade_title\":\"【返还】问题车辆悬赏\",\"channel\":\"6\",\"trade_no\":\"10535366\",\"ext\":{\"channel\":14,\"type\":2,\"url\":\"http:\\/\\/apps.api.service.example\\/?action=report_site.query_new&param=MTE1NzAwNg==\",\"rid\":\"1157006\",\"postid\":\"1754613\",\"name\":\"车辆体检报告\",\"img\":\"http:\\/\\/base.api.service.example\\/icon\\/hongbao\\/self_diag.png\"},\"created\":\"1439904709\"},{\"target\":\"10000\",\"amount\":\"+10.00\",\"trade_title\":\"【返还】套餐流量10GB\",\"channel\":\"6\",\"trade_no\":\"10649661\",\"ext\":{\"channel\":2,\"name\":\"971690029222\",\"img\":\"http:\\/\\/file.api.service.example\\/public_news\\/product\\/2015\\/06\\/1510\\/10284155689\",\"order_id\":\"10035216\",\"type\":\"4\"},\"created\":\"1441940143\"},{\"target\":\"10000\",\"amount\":\"+30.00\",\"trade_title\":\"【返还】golo OBD\",\"channel\":\"6\",\"trade_no\":\"10642800\",\"ext\":{\"channel\":4,\"name\":\"golo商城\",\"img\":\"http:\\/\\/base.api.service.example\\/icon\\/hongbao\\/mall.png\",\"order_id\":\"10034582\",\"type\":\"1\"},\"created\":\"1441801457\"},{\"target\":\"1604968\",\"amount\":\"+1.00\",\"trade_title\":\"【转账】小林\",\"channel\":\"9\",\"trade_no\":\"10540177\",\"ext\":{\"comment\":\"哈哈好\",\"name\":\"哈哈好\",\"nick_name\":\"小林\",\"sex\":\"0\",\"roles\":\"32\",\"img\":\"http:\\/\\/file.api.service.example\\/face\\/86\\/94\\/06\\/1604968.thumb?188\"},\"created\":\"1439986710\"},{\"target\":\"10000\",\"amount\":\"+0.01\",\"trade_title\":\"【充值】账户充值\",\"channel\":\"18\",\"trade_no\":\"10637669\",\"ext\":{\"channel\":18,\"img\":\"http:\\/\\/file.api.service.example\\/public_news\\/product\\/2015\\/07\\/2916\\/16495130415.thumb\",\"is_package\":0,\"total_fee\":\"0.01\",\"award\":0,\"name\":\"充￥0.01兑换 0.01 元golo红包\",\"order_id\":\"10034378\",\"type\":\"21\"},\"created\":\"1441713497\"}]}}"
							: "{\"code\":0,\"data\":{\"sum\":2536.62,\"list\":[{\"target\":\"10000\",\"amount\":\"-1.00\",\"trade_title\":\"【悬赏】 京SRFFDDD 体检\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http://apps.api.service.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"车辆体检报告\",\"img\":\"http://base.api.service.example/icon/hongbao/self_diag.png\"},\"created\":\"1439946986\"},{\"amount\":\"-1.00\",\"ext\":{\"img\":\"http://test.service.example/dev/icon/hongbao/reward.png\",\"name\":\"alex\",\"post_id\":176624},\"channel\":\"13\",\"target\":\"10000\",\"created\":\"1440573027\",\"trade_title\":\"【悬赏】车辆咨询\",\"trade_no\":\"10006484\"},{\"amount\":\"-10.00\",\"ext\":{\"name\":\"967790010305\",\"type\":4,\"img\":\"http://test.service.example:8008/res/public_news/product/2015/03/1010/59000496910440647315\",\"order_id\":10003720,\"channel\":2},\"channel\":\"2\",\"target\":\"10000\",\"created\":\"1440052015\",\"trade_title\":\"【消费】联通套餐1\",\"trade_no\":\"10006398\"},{\"target\":\"10000\",\"amount\":\"-1.00\",\"trade_title\":\"【消费】 实时远程诊断\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http://apps.api.service.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"tyle\",\"img\":\"http://base.api.service.example/icon/hongbao/self_diag.png\"},\"created\":\"1439946986\"},{\"amount\":\"-0.01\",\"ext\":{\"name\":\"golo商城\",\"type\":1,\"img\":\"http://test.service.example/dev/icon/hongbao/mall.png\",\"order_id\":10003768,\"channel\":4},\"channel\":\"4\",\"target\":\"10000\",\"created\":\"1441006024\",\"trade_title\":\"【消费】导航仪\",\"trade_no\":\"10006668\"},{\"amount\":\"-1.00\",\"ext\":{\"name\":\"转账一块给阿明\",\"sex\":\"1\",\"img\":\"http://test.service.example:8008/res/face/12/72/10/590012721.thumb?250\",\"nick_name\":\"阿明\",\"comment\":\"转账一块给阿明\",\"roles\":\"0\"},\"channel\":\"9\",\"target\":\"590012721\",\"created\":\"1440139605\",\"trade_title\":\"【转账】阿明\",\"trade_no\":\"10006445\"}]},\"msg\":\"success\",\"trace\":\"hongbao_service.bill , 0.067682981491089\"}]}}");
			// Reused to hold each list item in turn inside the loop.
			JSONObject object = null;
			// get throws JSONException when "data" is absent. The method then goes to the catch
			// and returns the AccountData with no list set.
			Object o = json.get("data");
			// The value is not kept. The call makes a missing or non-numeric code throw before any
			// item is read.
			json.getInt("code");

			// The results of decodeJsonString for msg here, and for sum below, are not stored. So
			// the sum in the reply never reaches the returned AccountData.
			decodeJsonString(json, "msg");
			JSONArray list = null;
			// data may be an object wrapping sum and list, or the list itself as an array. Any
			// other type, such as a string or number, makes the method return null at once.
			if (o instanceof JSONObject) {
				JSONObject jsonData = (JSONObject) o;
				decodeJsonString(jsonData, "sum");
				list = decodeJsonArray(jsonData, "list");
			} else if (o instanceof JSONArray) {
				list = (JSONArray) o;
			} else {
				return null;
			}
			// A missing or empty list gives null rather than an AccountData with an empty list, so
			// callers must check for null before reading the list.
			if (null == list || list.length() <= 0) {
				redData = null;
			} else {
				// Each item becomes a new RedParent. Its channel string tells which single typed
				// entity it holds, and the other entity slots stay unset.
				for (int i = 0; i < list.length(); i++) {
					RedParent redBase = new RedParent();
					// getJSONObject throws when an element is not an object, which ends the whole
					// parse. Items added before it stay in the shared list, but only once
					// setDataList has already run for an earlier item.
					object = list.getJSONObject(i);
					// Android's org.json getString turns any non-null value into text, so a
					// numeric channel such as 15 still equals "15". An item with no channel key,
					// or an empty one, is skipped and never added.
					if (object.has("channel") && !TextUtils.isEmpty(object.getString("channel"))) {
						System.out.println(object.getString("channel"));
						// The chain compares exact strings, so branch order does not change the
						// result. "1" fills a RedPathEntity from the item's target, amount,
						// trade_title and created and from its ext keys.
						if ("1".equals(object.getString("channel"))) {
							// 1行车路线红包
							redBase.setChannel("1");
							RedPathEntity redEntity = new RedPathEntity();

							// Each field is copied only when its key exists and its text is
							// non-empty. An absent or empty value therefore leaves the entity's
							// default in place instead of storing an empty string, and every
							// branch below follows this rule.
							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							// ext is read only when it is non-empty and not the text "[]". An
							// empty ext arrives as a JSON array, and getJSONObject on an array
							// would throw and end the whole parse, losing every later item.
							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								// Trip keys: sn, from, to, start, end, trip_id and img. start and
								// end may arrive as numbers and are stored as their text. Empty
								// from and to strings are skipped by the isEmpty check.
								if (extObj.has("sn") && !TextUtils.isEmpty(extObj.getString("sn"))) {
									redEntity.setSn(extObj.getString("sn"));
								}

								if (extObj.has("from") && !TextUtils.isEmpty(extObj.getString("from"))) {
									redEntity.setFrom(extObj.getString("from"));
								}

								if (extObj.has("to") && !TextUtils.isEmpty(extObj.getString("to"))) {
									redEntity.setTo(extObj.getString("to"));
								}

								if (extObj.has("start") && !TextUtils.isEmpty(extObj.getString("start"))) {
									redEntity.setStart(extObj.getString("start"));
								}

								if (extObj.has("end") && !TextUtils.isEmpty(extObj.getString("end"))) {
									redEntity.setEnd(extObj.getString("end"));
								}

								if (extObj.has("trip_id") && !TextUtils.isEmpty(extObj.getString("trip_id"))) {
									redEntity.setTripId(extObj.getString("trip_id"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

							}
							// Stores the entity on the parent. The parent joins the list only at
							// the shared add after the chain, so every branch reaches the same
							// add.
							redBase.setRedPathEntity(redEntity);
						} else if ("2".equals(object.getString("channel"))) {
							// 2流量充值红包
							redBase.setChannel("2");

							// Channel "2" fills a RedRechargeEntity from amount, trade_title and
							// created, and from order_id, name and img in ext.
							RedRechargeEntity redEntity = new RedRechargeEntity();

							// In this branch the target goes onto the RedParent itself, while
							// every other field goes onto the RedRechargeEntity.
							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redBase.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

							}
							redBase.setRechargeEntity(redEntity);
						} else if ("3".equals(object.getString("channel"))) {
							// Channel "3" maps to RedGoodsEntity and sets target on the entity.
							// ext adds type to the order_id, name and img keys.
							redBase.setChannel("3");

							RedGoodsEntity redEntity = new RedGoodsEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

								// type may arrive as a number, such as 1, and is stored as the
								// text "1".
								if (extObj.has("type") && !TextUtils.isEmpty(extObj.getString("type"))) {
									redEntity.setType(extObj.getString("type"));
								}
							}
							// Stored through setRedGoodsEntity; the parent's channel was already
							// set to "3" at the top of the branch.
							redBase.setRedGoodsEntity(redEntity);
						} else if ("4".equals(object.getString("channel"))) {
							// 4GOLO商城订单红包
							redBase.setChannel("4");

							// Channel "4" reads the same keys as channel "3" but fills a
							// RedSetMealEntity, which is stored through setRedTaoCanEntity.
							RedSetMealEntity redEntity = new RedSetMealEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

								if (extObj.has("type") && !TextUtils.isEmpty(extObj.getString("type"))) {
									redEntity.setType(extObj.getString("type"));
								}
							}
							redBase.setRedTaoCanEntity(redEntity);
						} else if ("5".equals(object.getString("channel"))) {
							// 5软件试用
							redBase.setChannel("5");

							// Channel "5" reads only order_id and img from ext. A name in ext is
							// ignored here, unlike in most other branches.
							RedSoftwareEntity redEntity = new RedSoftwareEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

							}
							redBase.setRedSoftwareEntity(redEntity);
						} else if ("6".equals(object.getString("channel"))) {
							// 6撤销
							redBase.setChannel("6");

							// Channel "6" fills a RedRemoveEntity from the common top-level keys
							// and from order_id, name and img in ext. Any extra ext keys, such as
							// a nested channel or type, are not read.
							RedRemoveEntity redEntity = new RedRemoveEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

							}
							redBase.setRedRemoveEntity(redEntity);
						} else if ("12".equals(object.getString("channel"))) {
							// Channel "12" uses RedDiagnosisEntity with the common top-level keys
							// and order_id, name and img from ext.
							redBase.setChannel("12");

							RedDiagnosisEntity redEntity = new RedDiagnosisEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}
							}
							redBase.setRedDiagnosisEntity(redEntity);
						} else if ("8".equals(object.getString("channel"))) {
							redBase.setChannel("8");

							// Channel "8" fills a RedDignosEntity. Besides order_id, name and img
							// it reads url, postid, rid and sn. Numeric postid and rid values are
							// stored as text.
							RedDignosEntity redEntity = new RedDignosEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

								if (extObj.has("url") && !TextUtils.isEmpty(extObj.getString("url"))) {
									redEntity.setUrl(extObj.getString("url"));
								}

								if (extObj.has("postid") && !TextUtils.isEmpty(extObj.getString("postid"))) {
									redEntity.setPostId(extObj.getString("postid"));
								}

								if (extObj.has("rid") && !TextUtils.isEmpty(extObj.getString("rid"))) {
									redEntity.setRid(extObj.getString("rid"));
								}

								if (extObj.has("sn") && !TextUtils.isEmpty(extObj.getString("sn"))) {
									redEntity.setSn(extObj.getString("sn"));
								}
							}
							redBase.setRedDignosEntity(redEntity);
						} else if ("14".equals(object.getString("channel"))) {
							// 14回复体检、车辆问题提交红包
							redBase.setChannel("14");

							// Channel "14" fills a RedReportReplyEntity from name, url, postid,
							// rid, img, type, car_id and serial_no in ext. It does not read
							// order_id.
							RedReportReplyEntity redEntity = new RedReportReplyEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("url") && !TextUtils.isEmpty(extObj.getString("url"))) {
									redEntity.setUrl(extObj.getString("url"));
								}

								if (extObj.has("postid") && !TextUtils.isEmpty(extObj.getString("postid"))) {
									redEntity.setPostId(extObj.getString("postid"));
								}

								if (extObj.has("rid") && !TextUtils.isEmpty(extObj.getString("rid"))) {
									redEntity.setRid(extObj.getString("rid"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

								if (extObj.has("type") && !TextUtils.isEmpty(extObj.getString("type"))) {
									redEntity.setType(extObj.getString("type"));
								}

								if (extObj.has("car_id") && !TextUtils.isEmpty(extObj.getString("car_id"))) {
									redEntity.setCarId(extObj.getString("car_id"));
								}

								if (extObj.has("serial_no") && !TextUtils.isEmpty(extObj.getString("serial_no"))) {
									redEntity.setSerialNo(extObj.getString("serial_no"));
								}

							}
							redBase.setRedReportReplyEntity(redEntity);
						} else if ("13".equals(object.getString("channel"))) {
							// 13生成车辆咨询悬赏红包
							redBase.setChannel("13");
							// Channel "13" reads post_id, with an underscore, into setPostNumber.
							// Channels "8", "14" and "17" read postid, without one, so an ext
							// using the other spelling leaves the field unset.
							RedVehicleConsultingEntity redEntity = new RedVehicleConsultingEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("post_id") && !TextUtils.isEmpty(extObj.getString("post_id"))) {
									redEntity.setPostNumber(extObj.getString("post_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

							}
							redBase.setRedVehicleConsultingEntity(redEntity);
						} else if ("11".equals(object.getString("channel"))) {
							redBase.setChannel("11");
							// Channel "11" uses RedEmergencyEntity with order_id, name and img
							// from ext.
							RedEmergencyEntity redEntity = new RedEmergencyEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}
							}
							redBase.setRedEmergencyEntity(redEntity);
						} else if ("9".equals(object.getString("channel"))) {
							// 9转账流水
							redBase.setChannel("9");

							// Channel "9" is the only branch that also copies the item's top-level
							// trade_no.
							RedTransferEntity redEntity = new RedTransferEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("trade_no") && !TextUtils.isEmpty(object.getString("trade_no"))) {
								redEntity.setTradeNo(object.getString("trade_no"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								// Transfer ext keys: comment, name, img, nick_name, sex and
								// car_logo_url. A numeric or string sex such as "0" is non-empty,
								// so it is stored.
								if (extObj.has("comment") && !TextUtils.isEmpty(extObj.getString("comment"))) {
									redEntity.setComment(extObj.getString("comment"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

								if (extObj.has("nick_name") && !TextUtils.isEmpty(extObj.getString("nick_name"))) {
									redEntity.setNickName(extObj.getString("nick_name"));
								}

								if (extObj.has("sex") && !TextUtils.isEmpty(extObj.getString("sex"))) {
									redEntity.setSex(extObj.getString("sex"));
								}

								if (extObj.has("car_logo_url") && !TextUtils.isEmpty(extObj.getString("car_logo_url"))) {
									redEntity.setCarLogoUrl(extObj.getString("car_logo_url"));
								}
							}
							redBase.setRedTransferEntity(redEntity);
						} else if ("15".equals(object.getString("channel"))) {
							// 15活跃度红包
							redBase.setChannel("15");

							// Channel "15" fills a RedCarOneEntity from nine ext keys. Numbers
							// such as type, data_type and rank are stored as their text.
							RedCarOneEntity redEntity = new RedCarOneEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("data") && !TextUtils.isEmpty(extObj.getString("data"))) {
									redEntity.setData(extObj.getString("data"));
								}

								if (extObj.has("date") && !TextUtils.isEmpty(extObj.getString("date"))) {
									redEntity.setDate(extObj.getString("date"));
								}

								// An empty sn, as in the channel-15 item of the first literal,
								// fails the isEmpty check and leaves sn unset, while name, date,
								// type, data_type and rank are copied.
								if (extObj.has("sn") && !TextUtils.isEmpty(extObj.getString("sn"))) {
									redEntity.setSn(extObj.getString("sn"));
								}

								if (extObj.has("type") && !TextUtils.isEmpty(extObj.getString("type"))) {
									redEntity.setType(extObj.getString("type"));
								}

								if (extObj.has("data_type") && !TextUtils.isEmpty(extObj.getString("data_type"))) {
									redEntity.setDataType(extObj.getString("data_type"));
								}

								if (extObj.has("rank_date") && !TextUtils.isEmpty(extObj.getString("rank_date"))) {
									redEntity.setRankDate(extObj.getString("rank_date"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("rank") && !TextUtils.isEmpty(extObj.getString("rank"))) {
									redEntity.setRank(extObj.getString("rank"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

							}
							redBase.setRedCarOneEntity(redEntity);
						} else if ("16".equals(object.getString("channel"))) {
							// 16联合激活
							redBase.setChannel("16");

							// Channel "16" uses RedJointActivationEntity with order_id, name and
							// img from ext.
							RedJointActivationEntity redEntity = new RedJointActivationEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}
							}
							redBase.setRedJointActivationEntity(redEntity);
						} else if ("18".equals(object.getString("channel"))) {
							redBase.setChannel("18");
							// Channel "18" fills a RedhongbaoRechargeEntity and also reads
							// is_package, total_fee and award.
							RedhongbaoRechargeEntity redEntity = new RedhongbaoRechargeEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}

								// A numeric 0 comes back from getString as "0". That is non-empty,
								// so is_package and award are stored as "0" and not skipped.
								if (extObj.has("is_package") && !TextUtils.isEmpty(extObj.getString("is_package"))) {
									redEntity.setIsPackage(extObj.getString("is_package"));
								}

								if (extObj.has("total_fee") && !TextUtils.isEmpty(extObj.getString("total_fee"))) {
									redEntity.setTotalFee(extObj.getString("total_fee"));
								}

								if (extObj.has("award") && !TextUtils.isEmpty(extObj.getString("award"))) {
									redEntity.setAward(extObj.getString("award"));
								}
							}
							redBase.setRedhongbaoRechargeEntity(redEntity);
						} else if ("17".equals(object.getString("channel"))) {
							redBase.setChannel("17");
							// Channel "17" fills a RedCaseEntity from postid, name and img in ext.
							RedCaseEntity redEntity = new RedCaseEntity();
							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}
							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}
							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}
							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}
							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("postid") && !TextUtils.isEmpty(extObj.getString("postid"))) {
									redEntity.setPostId(extObj.getString("postid"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}
							}
							redBase.setRedCaseEntity(redEntity);

						} else {
							// 未知
							redBase.setChannel("def");
							// Any other channel, such as "7", "10" or non-numeric text, is marked
							// "def" and fills a RedDefaultEntity. The original channel value is
							// not kept on the parent.
							RedDefaultEntity redEntity = new RedDefaultEntity();

							if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
								redEntity.setTarget(object.getString("target"));
							}

							if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
								redEntity.setAmount(object.getString("amount"));
							}

							if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
								redEntity.setTradeTitle(object.getString("trade_title"));
							}

							if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
								redEntity.setCreated(object.getString("created"));
							}

							if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext"))
									&& !object.getString("ext").equals("[]")) {
								JSONObject extObj = object.getJSONObject("ext");

								if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
									redEntity.setOrderId(extObj.getString("order_id"));
								}

								if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
									redEntity.setName(extObj.getString("name"));
								}

								if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
									redEntity.setImg(extObj.getString("img"));
								}
							}
							redBase.setRedDefaultEntity(redEntity);
						}
						// Only items that passed the channel check reach this add, so list order
						// follows the reply's order minus skipped items.
						dataList.add(redBase);
					}
					// Sets the same list object on every pass. After the loop the AccountData
					// holds all parsed items, and if an exception stops the loop it holds those
					// added before it.
					redData.setDataList(dataList);
				}
			}
		} catch (JSONException e) {
		}

		// Returns null for non-container data or a missing or empty list. Otherwise it returns the
		// AccountData, even after a swallowed JSONException.
		return redData;
	}

	/**
	 * 解析账户流水（使用内置的示例数据，参数不参与解析）
	 */
	public AccountData parseRedRecordList(String json) {
		// Same starting state as the other parser: a non-null AccountData that is replaced by null
		// only in the empty-list cases below.
		AccountData accData = new AccountData();
		List<RedParent> dataList = new ArrayList<RedParent>();

		try {
			JSONObject object = null;
			// Every call parses the same two items: one with channel "1", and one whose channel is
			// the number 15 and whose keys include id and expired.
			json = "{\"code\":0,\"msg\":\"success\",\"data\":{\"sum\":2114,\"list\":[{\"target\":\"10000\",\"amount\":\"+8.36\",\"trade_title\":\"【奖励】 粤BM51J2 行程\",\"channel\":\"1\",\"trade_no\":\"10292057\",\"ext\":{\"type\":1,\"trip_id\":\"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\"sn\":\"967790071776\",\"from\":\"\",\"to\":\"\",\"start\":1434939714,\"end\":1434943622,\"plate_num\":\"粤BM51J2\",\"url\":\"\",\"img\":\"http:\\/\\/base.api.service.example\\/icon\\/hongbao\\/trip.png\"},\"created\":\"1434953950\"},{\"id\":\"10018078\",\"type\":\"2\",\"amount\":\"+2.00\",\"expired\":\"1441929600\",\"ext\":{\"name\":\"120km\",\"date\":\"2015-08-11\",\"sn\":\"967790202378\",\"type\":1,\"data_type\":6,\"rank\":2,\"img\":\"http:\\/\\/test.service.example\\/dev\\/icon\\/hongbao\\/car_rank.png\"},\"created\":\"1441871477\",\"trade_title\":\"【奖励】京Y64649 总里程第2名\",\"channel\":15}]}}";
			if (StringUtils.isEmpty(json)) {
				accData = null;
			} else {
				// From here the steps match the other parser: data is required, code must be
				// numeric, and msg and sum are read but not stored.
				JSONObject json_data = NBSJSONObjectInstrumentation.init(json);
				Object o = json_data.get("data");
				json_data.getInt("code");
				decodeJsonString(json_data, "msg");
				JSONArray list = null;
				// data may again be an object with a list or a bare array. Any other value returns
				// null without printing anything.
				if (o instanceof JSONObject) {
					JSONObject jsonData = (JSONObject) o;
					decodeJsonString(jsonData, "sum");
					list = decodeJsonArray(jsonData, "list");
				} else if (o instanceof JSONArray) {
					list = (JSONArray) o;
				} else {
					return null;
				}
				// An empty or missing list gives null here too, not an empty AccountData.
				if (null == list || list.length() <= 0) {
					accData = null;
				} else {
					for (int i = 0; i < list.length(); i++) {
						RedParent redBase = new RedParent();
						object = list.getJSONObject(i);
						// The second item of the literal carries channel as a number. getString
						// returns "15" for it, so it takes the channel-15 branch instead of the
						// default.
						if (object.has("channel") && !TextUtils.isEmpty(object.getString("channel"))) {
							System.out.println(object.getString("channel"));
							if ("1".equals(object.getString("channel"))) {
								// 1行车路线红包
								redBase.setChannel("1");
								RedPathEntity redEntity = new RedPathEntity();

								// In this parser channel "1" takes target from the item's "id" key
								// and created from "expired". The literal's channel-1 item has
								// neither key, so both stay unset while amount and trade_title are
								// copied.
								if (object.has("id") && !TextUtils.isEmpty(object.getString("id"))) {
									redEntity.setTarget(object.getString("id"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("expired") && !TextUtils.isEmpty(object.getString("expired"))) {
									redEntity.setCreated(object.getString("expired"));
								}

								// Same guard as the other parser: an empty ext array is skipped so
								// getJSONObject never sees an array.
								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									// The trip ext keys are the same seven as in the other parser,
									// and empty from and to values are skipped the same way.
									if (extObj.has("sn") && !TextUtils.isEmpty(extObj.getString("sn"))) {
										redEntity.setSn(extObj.getString("sn"));
									}

									if (extObj.has("from") && !TextUtils.isEmpty(extObj.getString("from"))) {
										redEntity.setFrom(extObj.getString("from"));
									}

									if (extObj.has("to") && !TextUtils.isEmpty(extObj.getString("to"))) {
										redEntity.setTo(extObj.getString("to"));
									}

									if (extObj.has("start") && !TextUtils.isEmpty(extObj.getString("start"))) {
										redEntity.setStart(extObj.getString("start"));
									}

									if (extObj.has("end") && !TextUtils.isEmpty(extObj.getString("end"))) {
										redEntity.setEnd(extObj.getString("end"));
									}

									if (extObj.has("trip_id") && !TextUtils.isEmpty(extObj.getString("trip_id"))) {
										redEntity.setTripId(extObj.getString("trip_id"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

								}
								redBase.setRedPathEntity(redEntity);
							} else if ("2".equals(object.getString("channel"))) {
								// 2流量充值红包
								redBase.setChannel("2");

								// Channel "2" again puts target on the RedParent and the remaining
								// fields on the RedRechargeEntity.
								RedRechargeEntity redEntity = new RedRechargeEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redBase.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
										redEntity.setOrderId(extObj.getString("order_id"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

								}
								redBase.setRechargeEntity(redEntity);

							} else if ("3".equals(object.getString("channel"))) {
								// Channel "3" is read here with the same keys as in
								// parseRedTransList, type included.
								redBase.setChannel("3");

								RedGoodsEntity redEntity = new RedGoodsEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
										redEntity.setOrderId(extObj.getString("order_id"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

									if (extObj.has("type") && !TextUtils.isEmpty(extObj.getString("type"))) {
										redEntity.setType(extObj.getString("type"));
									}

								}
								redBase.setRedGoodsEntity(redEntity);
							} else if ("4".equals(object.getString("channel"))) {
								// 4GOLO商城订单红包
								redBase.setChannel("4");
								// Channel "4" fills a RedSetMealEntity stored through
								// setRedTaoCanEntity, exactly as in the other parser.
								RedSetMealEntity redEntity = new RedSetMealEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
										redEntity.setOrderId(extObj.getString("order_id"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

									if (extObj.has("type") && !TextUtils.isEmpty(extObj.getString("type"))) {
										redEntity.setType(extObj.getString("type"));
									}
								}

								redBase.setRedTaoCanEntity(redEntity);
							} else if ("5".equals(object.getString("channel"))) {
								// 5软件试用
								redBase.setChannel("5");

								// Channel "5" reads only order_id and img from ext, as in the
								// other parser.
								RedSoftwareEntity redEntity = new RedSoftwareEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
										redEntity.setOrderId(extObj.getString("order_id"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

								}
								redBase.setRedSoftwareEntity(redEntity);
							} else if ("6".equals(object.getString("channel"))) {
								// 6撤销
								redBase.setChannel("6");

								// Channel "6" copies order_id, name and img, matching
								// parseRedTransList.
								RedRemoveEntity redEntity = new RedRemoveEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
										redEntity.setOrderId(extObj.getString("order_id"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

								}
								redBase.setRedRemoveEntity(redEntity);
							} else if ("12".equals(object.getString("channel"))) {
								redBase.setChannel("12");

								// Channel "12" keeps the same three ext keys as in the other
								// parser.
								RedDiagnosisEntity redEntity = new RedDiagnosisEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
										redEntity.setOrderId(extObj.getString("order_id"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}
								}
								redBase.setRedDiagnosisEntity(redEntity);
							} else if ("14".equals(object.getString("channel"))) {
								// 14回复体检、车辆问题提交红包
								redBase.setChannel("14");

								// Channel "14" reads the same eight ext keys as in
								// parseRedTransList.
								RedReportReplyEntity redEntity = new RedReportReplyEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("url") && !TextUtils.isEmpty(extObj.getString("url"))) {
										redEntity.setUrl(extObj.getString("url"));
									}

									if (extObj.has("postid") && !TextUtils.isEmpty(extObj.getString("postid"))) {
										redEntity.setPostId(extObj.getString("postid"));
									}

									if (extObj.has("rid") && !TextUtils.isEmpty(extObj.getString("rid"))) {
										redEntity.setRid(extObj.getString("rid"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

									if (extObj.has("type") && !TextUtils.isEmpty(extObj.getString("type"))) {
										redEntity.setType(extObj.getString("type"));
									}

									if (extObj.has("car_id") && !TextUtils.isEmpty(extObj.getString("car_id"))) {
										redEntity.setCarId(extObj.getString("car_id"));
									}

									if (extObj.has("serial_no") && !TextUtils.isEmpty(extObj.getString("serial_no"))) {
										redEntity.setSerialNo(extObj.getString("serial_no"));
									}

								}

								redBase.setRedReportReplyEntity(redEntity);
							} else if ("13".equals(object.getString("channel"))) {
								// 13生成车辆咨询悬赏红包
								redBase.setChannel("13");
								// Channel "13" still reads post_id with an underscore into
								// setPostNumber.
								RedVehicleConsultingEntity redEntity = new RedVehicleConsultingEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("post_id") && !TextUtils.isEmpty(extObj.getString("post_id"))) {
										redEntity.setPostNumber(extObj.getString("post_id"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

								}
								redBase.setRedVehicleConsultingEntity(redEntity);
							} else if ("11".equals(object.getString("channel"))) {
								redBase.setChannel("11");
								// Channel "11" fills a RedEmergencyEntity from order_id, name and
								// img.
								RedEmergencyEntity redEntity = new RedEmergencyEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
										redEntity.setOrderId(extObj.getString("order_id"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}
								}
								redBase.setRedEmergencyEntity(redEntity);
							} else if ("9".equals(object.getString("channel"))) {
								// 9转账流水
								redBase.setChannel("9");

								// Channel "9" copies trade_no as well, the only branch here that
								// does.
								RedTransferEntity redEntity = new RedTransferEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("trade_no") && !TextUtils.isEmpty(object.getString("trade_no"))) {
									redEntity.setTradeNo(object.getString("trade_no"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("comment") && !TextUtils.isEmpty(extObj.getString("comment"))) {
										redEntity.setComment(extObj.getString("comment"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

									if (extObj.has("nick_name") && !TextUtils.isEmpty(extObj.getString("nick_name"))) {
										redEntity.setNickName(extObj.getString("nick_name"));
									}

									if (extObj.has("sex") && !TextUtils.isEmpty(extObj.getString("sex"))) {
										redEntity.setSex(extObj.getString("sex"));
									}

									if (extObj.has("car_logo_url") && !TextUtils.isEmpty(extObj.getString("car_logo_url"))) {
										redEntity.setCarLogoUrl(extObj.getString("car_logo_url"));
									}
								}

								redBase.setRedTransferEntity(redEntity);
							} else if ("15".equals(object.getString("channel"))) {
								// 15活跃度红包
								redBase.setChannel("15");

								// For the literal's second item, target is absent and stays unset,
								// while amount, trade_title and created are copied. ext gives
								// name, date, sn, type, data_type, rank and img, with the numbers
								// stored as text. data and rank_date are absent.
								RedCarOneEntity redEntity = new RedCarOneEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("data") && !TextUtils.isEmpty(extObj.getString("data"))) {
										redEntity.setData(extObj.getString("data"));
									}

									if (extObj.has("date") && !TextUtils.isEmpty(extObj.getString("date"))) {
										redEntity.setDate(extObj.getString("date"));
									}

									if (extObj.has("sn") && !TextUtils.isEmpty(extObj.getString("sn"))) {
										redEntity.setSn(extObj.getString("sn"));
									}

									if (extObj.has("type") && !TextUtils.isEmpty(extObj.getString("type"))) {
										redEntity.setType(extObj.getString("type"));
									}

									if (extObj.has("data_type") && !TextUtils.isEmpty(extObj.getString("data_type"))) {
										redEntity.setDataType(extObj.getString("data_type"));
									}

									if (extObj.has("rank_date") && !TextUtils.isEmpty(extObj.getString("rank_date"))) {
										redEntity.setRankDate(extObj.getString("rank_date"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("rank") && !TextUtils.isEmpty(extObj.getString("rank"))) {
										redEntity.setRank(extObj.getString("rank"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}

								}
								redBase.setRedCarOneEntity(redEntity);
							} else {
								// 未知
								redBase.setChannel("def");
								// This parser has no branches for "8", "16", "17" or "18". Those
								// channels land here as "def", and their specific ext keys, such
								// as total_fee or postid, are dropped.
								RedDefaultEntity redEntity = new RedDefaultEntity();

								if (object.has("target") && !TextUtils.isEmpty(object.getString("target"))) {
									redEntity.setTarget(object.getString("target"));
								}

								if (object.has("amount") && !TextUtils.isEmpty(object.getString("amount"))) {
									redEntity.setAmount(object.getString("amount"));
								}

								if (object.has("trade_title") && !TextUtils.isEmpty(object.getString("trade_title"))) {
									redEntity.setTradeTitle(object.getString("trade_title"));
								}

								if (object.has("created") && !TextUtils.isEmpty(object.getString("created"))) {
									redEntity.setCreated(object.getString("created"));
								}

								if (object.has("ext") && !TextUtils.isEmpty(object.getString("ext")) && !object.getString("ext").equals("[]")) {
									JSONObject extObj = object.getJSONObject("ext");

									if (extObj.has("order_id") && !TextUtils.isEmpty(extObj.getString("order_id"))) {
										redEntity.setOrderId(extObj.getString("order_id"));
									}

									if (extObj.has("name") && !TextUtils.isEmpty(extObj.getString("name"))) {
										redEntity.setName(extObj.getString("name"));
									}

									if (extObj.has("img") && !TextUtils.isEmpty(extObj.getString("img"))) {
										redEntity.setImg(extObj.getString("img"));
									}
								}
								redBase.setRedDefaultEntity(redEntity);
							}
							// Only items with a non-empty channel reach this add, as in the other
							// parser.
							dataList.add(redBase);
						}

						// The same shared list is set after each item, so the result reflects
						// every item added before any exception.
						accData.setDataList(dataList);
					}
				}

			}
		} catch (JSONException e) {
			// Unlike the other parser, a JSONException is printed. The AccountData built so far is
			// still returned below.
			e.printStackTrace();
		}

		return accData;
	}

	/**
	 * getRedEnvelopesBalance: sends the caller's values to the GET_RED_ENVELOPES_BALANCE action and hands the reply to the callback.
	 */
	public void getRedEnvelopesBalance(final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Uses the same action name as loadRedEnvelopes but reads the reply itself as a raw
		// JSONObject instead of passing it through PayAccountCallback.
		execute(GET_RED_ENVELOPES_BALANCE, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// An empty map: this request carries no parameters of its own.
				Map<String, String> reqParams = new HashMap<String, String>();
				
				// getJsonObject sends a GET to the url given to searchActionSuccess, and its reply
				// comes back through the inner onResponse.
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// The data object is passed on only when status is 4, code is 0 and data
						// is non-null. In every other case the caller still gets exactly one call
						// with the same status, httpCode, code and msg, but with null data.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// When the action cannot be resolved, no request is sent. The caller gets status
				// 8, httpCode 0, code -1 and null msg and data: the same numbers queryRedTransList
				// uses for an unknown channel, without its message.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * loadAccountData: sends the caller's values to the LOAD_ACCOUNT_DATA action and hands the reply to the callback.
	 */
	public void loadAccountData(final HttpResponseEntityCallBack<JSONObject> callBack) {
		// LOAD_ACCOUNT_DATA takes no offset, limit or type, unlike queryAccountData, and hands
		// back the raw JSONObject instead of an AccountData.
		execute(LOAD_ACCOUNT_DATA, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// No parameters are added, so paging, if any, is left to the server's defaults.
				Map<String, String> reqParams = new HashMap<String, String>();
				
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// A reply such as status 4 with code 1 reaches the caller with that code
						// and msg but with null data. Callers need to read status and code, not
						// only data, to tell a refusal from a failed call.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// Reports a failed action lookup with the same fixed values as every other
				// anonymous RequestCallback in this class.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * loadRechargeRecords: sends the caller's values to the LOAD_RECHARGE_RECORDS action and hands the reply to the callback.
	 */
	public void loadRechargeRecords(final HttpResponseEntityCallBack<JSONObject> callBack) {
		// A GET with no parameters. queryRechargeRecords instead goes to ApiPaths.RECHARGE_RECORDS
		// and returns parsed entities through its own callback class.
		execute(LOAD_RECHARGE_RECORDS, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// Left empty, so the request is fully described by its resolved url.
				Map<String, String> reqParams = new HashMap<String, String>();
				
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// Filters the reply with the same status, code and data check as the other
						// load methods.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// Lookup failure gives status 8 with code -1 and null data, so callers see this
				// case differently from a reply with a non-zero code.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * loadTransferRecords: sends the caller's values to the LOAD_TRANSFER_RECORDS action and hands the reply to the callback.
	 */
	public void loadTransferRecords(final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Another parameterless GET, this time for LOAD_TRANSFER_RECORDS.
		execute(LOAD_TRANSFER_RECORDS, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// No filter values are sent with the request.
				Map<String, String> reqParams = new HashMap<String, String>();
				
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// Data is passed on only with status 4, code 0 and non-null data;
						// otherwise the caller gets null data with the reply's other values
						// unchanged.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// No request is made on this path; the callback is the only sign that the lookup
				// failed.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * sendRed: sends the caller's values to the SEND_RED action and hands the reply to the callback.
	 */
	public void sendRed(final String params, final String secure, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Sends params and secure as a POST to the SEND_RED action.
		execute(SEND_RED, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				// Null values are left out of the map rather than sent as the text "null". With
				// params "x" and a null secure, the body carries only params=x.
				if (params != null) {
					reqParams.put("params", params);
				}
				if (secure != null) {
					reqParams.put("secure", secure);
				}
				// postJsonObject sends the map as a POST, unlike the four load methods above,
				// which use getJsonObject with an empty map.
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// A successful POST with a non-zero code still calls the callback, but
						// with null data.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// No parameters are sent when the action lookup fails.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * sendRedEnvelope: sends the caller's values to the SEND_RED_ENVELOPE action and hands the reply to the callback.
	 */
	public void sendRedEnvelope(final TransRed red, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Sends a whole TransRed as one field. sendRedEnvelope and transfer build the same body
		// and differ only in the action.
		execute(SEND_RED_ENVELOPE, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				// fastjson serialises the TransRed into a single JSON string under the key "red".
				// A null red leaves the map empty, and the POST is still sent.
				if (red != null) {
					reqParams.put("red", JSON.toJSONString(red));
				}
				// The reply is filtered exactly as in sendRed.
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// Only a reply with status 4, code 0 and data present hands the JSONObject
						// to the caller.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// Failure to resolve SUBMIT-style actions and this one both report status 8 with
				// code -1.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * submitInfo: sends the caller's values to the SUBMIT_INFO action and hands the reply to the callback.
	 */
	public void submitInfo(final String info1, final String info2, final String secure, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Three optional string fields go in one POST to SUBMIT_INFO.
		execute(SUBMIT_INFO, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				// Each of info1, info2 and secure is added on its own test, so any subset may be
				// sent. With all three null, the body is empty.
				if (info1 != null) {
					reqParams.put("info1", info1);
				}
				if (info2 != null) {
					reqParams.put("info2", info2);
				}
				if (secure != null) {
					reqParams.put("secure", secure);
				}
				// Sent as a POST, like every method from sendRed on.
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// A non-zero code still reaches the caller, with its msg, but with null
						// data.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// Status 8, httpCode 0 and code -1 mark a failed action lookup here too.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * transfer: sends the caller's values to the TRANSFER action and hands the reply to the callback.
	 */
	public void transfer(final TransRed red, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Sends the same "red" body as sendRedEnvelope but to the TRANSFER action. transferRed
		// instead goes through TransferRedCallback and the "hongbao.transfer" action.
		execute(TRANSFER, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				// The TransRed is serialised whole by fastjson, so whatever fields it holds at
				// call time are what the server receives.
				if (red != null) {
					reqParams.put("red", JSON.toJSONString(red));
				}
				// The POST reply is reduced to data-or-null by the same test as the other methods.
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// The callback gets null msg here, so callers cannot show a server message for
				// this case.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * withdraw: sends the caller's values to the WITHDRAW action and hands the reply to the callback.
	 */
	public void withdraw(final String params, final String secure, final String date, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Sends up to three optional fields, params, secure and date, as one POST to WITHDRAW.
		execute(WITHDRAW, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				// Keys are added only for non-null values. For example, params "p", a null secure
				// and date "d" produce a map with just params and date.
				if (params != null) {
					reqParams.put("params", params);
				}
				if (secure != null) {
					reqParams.put("secure", secure);
				}
				if (date != null) {
					reqParams.put("date", date);
				}
				// Uses POST like the other sending methods. Map order does not matter, because the
				// values are looked up by key.
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// Data is passed on only with status 4, code 0 and non-null data.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// Action lookup failure ends here with one callback and no request.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void cancelAll() {
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void cancelRequests() {
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void destroy() {
	}

	/**
	 * 转账/充值明细的缓存数据（内置示例数据），channel 为 "2" 时为收入，否则为支出
	 */
	public AccountData getCachedRecords(String channel) {
		// Returns a new AccountData on each call, parsed again from the literal. Nothing is stored
		// between calls, and "2" or any other value picks the literal as parseRedTransList does.
		return parseRedTransList(channel);
	}

	/**
	 * 账户流水的缓存数据（内置示例数据）
	 */
	public AccountData getCachedAccountRecords(String params) {
		// Calls parseRedRecordList on every call, so the result never depends on params and is
		// rebuilt each time.
		return parseRedRecordList(params);
	}
}
