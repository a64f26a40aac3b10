/*
 * Tracks a one-key code clearing session. It listens to three sources and turns their events into
 * PROGRESS, SUEESSFUL, TIME_OUT or CANNEL events for its own listeners. The constructor subscribes
 * to the shared message manager for code 131079, to its own DeviceLogic for code 7, and to a
 * TimeOutLogic whose countdown starts at once. Every 131079 message restarts that countdown, so
 * TIME_OUT fires only after a full quiet period. A notice of type "3" ends the session through
 * onDestory, which detaches all three sources before success is reported.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;

import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

import message.model.ChatMessage;

import org.json.JSONObject;

public class OneKeyClearCodeLogic extends BaseLogic implements PropertyListener {
	MessageEventCodeManager messageEventCodeManager;
	DeviceLogic deviceLogic;
	TimeOutLogic timeOutLogic;

	/** 进度 **/
	public static final int PROGRESS = 1;
	/** 成功 **/
	public static final int SUEESSFUL = 2;
	/** 超时 **/
	public static final int TIME_OUT = 3;

	/** 取消 **/
	public static final int CANNEL = 4;

	public OneKeyClearCodeLogic(Context context) {
		super(context);
		messageEventCodeManager = Singlton.getInstance(MessageEventCodeManager.class);
		messageEventCodeManager.addListener(this, 131079);
		deviceLogic = new DeviceLogic(context);
		deviceLogic.addListener(this, 7);

		timeOutLogic = new TimeOutLogic();
		timeOutLogic.addListener(this, TimeOutLogic.TIME_OUT);
		timeOutLogic.start();
	}

	@Override
	public void onMessageReceive(Object source, int what, Object... arg2) {
		if (source instanceof MessageEventCodeManager) {
			if (what == 131079) {
				// The countdown restarts before any payload check, so even an empty or unreadable
				// 131079 message keeps the session from timing out.
				timeOutLogic.start();
				if (arg2 == null || arg2.length <= 0 || arg2[0] == null) {
					return;
				}
				ChatMessage chatMessage = ((ChatMessage) arg2[0]);
				if (chatMessage == null) {
					return;
				}
				JSONObject contentJson = chatMessage.getContentJsonObject();
				if (contentJson != null) {
					L.d(OneKeyClearCodeLogic.class.getSimpleName(), "onMessageReceive", "contentJson=" + contentJson);
					String noticType = contentJson.optString("notice_type");
					switch (noticType) {
					case "1":
						try {
							// The "text" field holds a nested JSON string. If it fails to parse,
							// the exception is swallowed and no PROGRESS event is fired for that
							// message.
							JSONObject jsonObject = new JSONObject(contentJson.optString("text"));
							ClearCodeEntity entity = new ClearCodeEntity();
							entity.setContent(jsonObject.optString("content"));
							entity.setIndex(jsonObject.optInt("index"));
							entity.setProgress(jsonObject.optInt("progress"));
							entity.setTitle(jsonObject.optString("title"));
							fireEvent(PROGRESS, entity);
						} catch (Exception e) {
						}
						break;
					case "3":
						// 清码完成，报告分享
						onDestory();
						String reportType = contentJson.optString("report_type");
						// Report type "c" passes only the text. Report type "g" passes the type
						// plus the report URL. Any other type ends the session without a SUEESSFUL
						// event.
						if (reportType.equals("c")) {
							// 过程+code
							fireEvent(SUEESSFUL, contentJson.optString("text"));
						} else if (reportType.equals("g")) {
							// 报告
							fireEvent(SUEESSFUL, reportType, contentJson.optString("report_url"));
						}
						break;
					default:
						break;
					}

				}

			}
		} else if (source instanceof TimeOutLogic) {
			if (what == TimeOutLogic.TIME_OUT) {
				fireEvent(TIME_OUT);
			}
		} else if (source instanceof DeviceLogic) {
			if (what == 7) {
				fireEvent(CANNEL, arg2[0], arg2[1]);
			}
		}
	}

	public class ClearCodeEntity {
		public String content;

		public void setContent(String content) {
			this.content = content;
		}

		public int progress;
		public int index;
		public String title;

		public void setProgress(int progress) {
			this.progress = progress;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

	/**
	 * Cancelling is handed to DeviceLogic. The CANNEL event comes back later through its code 7
	 * callback, not from this call.
	 */
	public void cannel(String cannel) {
		deviceLogic.cannel(cannel);
	}

	/**
	 * Each field is checked and then nulled, so a second call does nothing.
	 */
	public void onDestory() {
		if (messageEventCodeManager != null) {
			messageEventCodeManager.removeListener(this);
			messageEventCodeManager = null;
		}
		if (timeOutLogic != null) {
			timeOutLogic.stop();
			timeOutLogic.removeListener(this);
			timeOutLogic = null;
		}
		if (deviceLogic != null) {
			deviceLogic.removeListener(this);
			deviceLogic = null;
		}
	}

}
