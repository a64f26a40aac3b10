/*
 * Handles one frame of data stream readings while receiving is on. It copies the live items,
 * appends the copy to the shared frame history, trims the history to the newest MAX_FRAMES, and
 * signals the handler. The copy keeps stored frames fixed while the live items keep changing;
 * GraphView later reads the same history under the same lock.
 */
package com.mibevik.util;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;

import com.mibevik.entity.SptExDataStreamIdItem;
import com.renvenix.mycar.jni.JniX431FileTest;

/**
 * 一帧数据流的处理：把这一帧的副本加入曲线数据（最多保留 MAX_FRAMES 帧），再通知界面刷新曲线（消息 0x12）。
 * 记录文件的句柄（jnitest、grp）和记录状态随任务传入，由界面在开始/结束记录时使用。
 */
public class DataStreamTask implements Runnable {
	public static final int MAX_FRAMES = 300;

	private final Context context;
	private final ArrayList<SptExDataStreamIdItem> items;
	private final List<ArrayList<?>> lists;
	private final JniX431FileTest jnitest;
	private final int grp;
	private final boolean openFlag;
	private final boolean basicFlag;
	private final boolean isReceiver;
	private final boolean isRecord;
	private final Handler handler;

	public DataStreamTask(Context context, ArrayList<SptExDataStreamIdItem> items, List<ArrayList<?>> lists,
			JniX431FileTest jnitest, int grp, boolean openFlag, boolean basicFlag, boolean isReceiver,
			boolean isRecord, Handler handler) {
		this.context = context;
		this.items = items;
		this.lists = lists;
		this.jnitest = jnitest;
		this.grp = grp;
		this.openFlag = openFlag;
		this.basicFlag = basicFlag;
		this.isReceiver = isReceiver;
		this.isRecord = isRecord;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Nothing is stored or signalled while receiving is off.
		if (items == null || lists == null || !isReceiver) {
			return;
		}
		ArrayList<SptExDataStreamIdItem> frame = new ArrayList<SptExDataStreamIdItem>();
		// Only the text id, content, state and value fields are copied into the new items.
		synchronized (items) {
			for (SptExDataStreamIdItem item : items) {
				SptExDataStreamIdItem copy = new SptExDataStreamIdItem();
				copy.setStreamTextId(item.getStreamTextId());
				copy.setStreamTextIdContent(item.getStreamTextIdContent());
				copy.setStreamState(item.getStreamState());
				copy.setStreamStr(item.getStreamStr());
				frame.add(copy);
			}
		}
		synchronized (lists) {
			lists.add(frame);
			// Example: with 300 frames stored, adding one makes 301, and the loop drops index 0,
			// the oldest.
			while (lists.size() > MAX_FRAMES) {
				lists.remove(0);
			}
		}
		if (handler != null) {
			handler.sendEmptyMessage(0x12);
		}
	}
}
