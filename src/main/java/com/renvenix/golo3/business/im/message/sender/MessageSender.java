package com.renvenix.golo3.business.im.message.sender;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;

import message.business.MessageParameters;
import message.logic.callback.ChatSendCallback;
import message.task.SendTask;

/**
 * The message sender of the share screens (reports, goods, events, car groups, tracks): the
 * sends of com.renvenix.golo3.business.im.message.logic.MessageSender, and the shares that
 * only these screens make.
 */
public class MessageSender extends com.renvenix.golo3.business.im.message.logic.MessageSender {

	/** Told whether a shared message went out (once per recipient). */
	public interface Callback {
		void onSuccess();

		void onProgress(int progress);

		void onFail(int error_code);
	}

	/** 分享报告链接给车群, as sendShareMessage. */
	public void shareLinkToGroups(List<String> groups, String text, String title, String url,
			MessageParameters.Type type, ChatSendCallback callback) throws Exception {
		sendShareMessage(groups, text, title, url, type, callback);
	}

	/** 分享统计: the text and the content object under the given key, as sendMessage. */
	public void send(List<String> ids, String text, MessageParameters.Type type, JSONObject content, String key,
			ChatSendCallback callback) throws Exception {
		sendMessage(ids, text, type, content, key, callback);
	}

	/**
	 * 分享商品: the text and the goods (id, type: "1" goods / "2" service, is_golo, seller_id when
	 * known) under "goods".
	 */
	public void send(List<String> ids, String text, String goodsId, String goodsType, String isGolo,
			String sellerId, MessageParameters.Type type, Callback callback) throws Exception {
		task.sendContentMessage(ids, text, "goods",
				json("id", goodsId, "type", goodsType, "is_golo", isGolo, "seller_id", sellerId), type,
				callbackOf(callback));
	}

	/** 分享商品或服务套餐, as send(ids, text, goodsId, goodsType, isGolo, sellerId, type, callback). */
	public void sendShareMessage(List<String> ids, String text, String goodsId, String goodsType, String isGolo,
			String sellerId, MessageParameters.Type type, Callback callback) throws Exception {
		send(ids, text, goodsId, goodsType, isGolo, sellerId, type, callback);
	}

	/** 发送车辆相关的文字消息: the text with the car's serial number under "serial_no". */
	public void sendMessage(List<String> ids, String text, MessageParameters.Type type, String serialNo,
			ChatSendCallback callback) throws Exception {
		task.sendSerialTextMessage(ids, text, serialNo, type, callbackOf(callback));
	}

	/**
	 * 分享日报: the text and the day's itinerary (type as the caller gives it, date, sn) under
	 * "itinerary".
	 */
	public void sendDailyReport(List<String> ids, String text, String date, String serialNo, String reportType,
			MessageParameters.Type type, ChatSendCallback callback) throws Exception {
		task.sendContentMessage(ids, text, "itinerary", json("type", reportType, "date", date, "sn", serialNo),
				type, callbackOf(callback));
	}

	/** 分享足迹: the text and the footprints of the day (type "2", date, sn) under "itinerary". */
	public void sendShareText(List<String> ids, String text, String date, String serialNo,
			MessageParameters.Type type, ChatSendCallback callback) throws Exception {
		task.sendContentMessage(ids, text, "itinerary", json("type", "2", "date", date, "sn", serialNo), type,
				callbackOf(callback));
	}

	/**
	 * 分享行车统计: the text and the statistics page to open (date, sn, page) under
	 * "tracks_statistics".
	 */
	public void sendShareTextWithPage(List<String> ids, String text, String date, String serialNo, int pageIndex,
			MessageParameters.Type type, ChatSendCallback callback) throws Exception {
		JSONObject statistics = json("date", date, "sn", serialNo);
		statistics.put("page", pageIndex);
		task.sendContentMessage(ids, text, "tracks_statistics", statistics, type, callbackOf(callback));
	}

	/** 发送文件: uploaded first, then sent to every room. */
	public void sendFile(List<String> ids, String path, ChatSendCallback callback, MessageParameters.Type type)
			throws Exception {
		task.sendFileMessage(ids, path, callbackOf(callback), type);
	}

	/** 分享救援订单 (the order's id), as sendToGroups. */
	public void sendShareContent(List<String> ids, String text, String orderId, MessageParameters.Type type,
			ChatSendCallback callback) throws Exception {
		sendToGroups(ids, text, orderId, type, callback);
	}

	/** 分享活动: the text and the event (id, cat) under "activity". */
	public void sendShareToGroups(List<String> ids, String text, String eventId, String category,
			MessageParameters.Type type, ChatSendCallback callback) throws Exception {
		task.sendContentMessage(ids, text, "activity", json("id", eventId, "cat", category), type,
				callbackOf(callback));
	}

	/** 分享活动, as sendShareToGroups. */
	@SuppressWarnings("unchecked")
	public void sendShare(List ids, String text, String eventId, String category, MessageParameters.Type type,
			ChatSendCallback callback) throws Exception {
		sendShareToGroups(ids, text, eventId, category, type, callback);
	}

	/**
	 * 分享历史轨迹: the text and the track (id, mileage at its start, starttime, sharestatus) under
	 * "lanetrack".
	 */
	public void sendTrackMessage(List<String> ids, String text, String trackId, String startMileage,
			String startTime, MessageParameters.Type type, String shareStatus, ChatSendCallback callback) throws Exception {
		task.sendContentMessage(ids, text, "lanetrack", json("id", trackId, "mileage", startMileage, "starttime",
				startTime, "sharestatus", shareStatus), type, callbackOf(callback));
	}

	/** 分享实时轨迹 (the car's serial number, the track id and its start time), as shareTrack. */
	public void sendTrackShare(List<String> ids, String text, String serialNo, String trackId, String startTime,
			MessageParameters.Type type, String shareStatus, ChatSendCallback callback) throws Exception {
		shareTrack(ids, text, serialNo, trackId, startTime, type, shareStatus, callback);
	}

	/** The send task's callback that tells the share callback the outcome on the main thread. */
	private static SendTask.Callback callbackOf(final Callback callback) {
		return new SendTask.Callback() {
			@Override
			public void sendSuccessfully() {
				if (callback != null) {
					mainThread.post(new Runnable() {
						@Override
						public void run() {
							callback.onProgress(100);
							callback.onSuccess();
						}
					});
				}
			}

			@Override
			public void sendFailed() {
				if (callback != null) {
					mainThread.post(new Runnable() {
						@Override
						public void run() {
							callback.onFail(-1);
						}
					});
				}
			}
		};
	}

	private static final Handler mainThread = new Handler(Looper.getMainLooper());
}
