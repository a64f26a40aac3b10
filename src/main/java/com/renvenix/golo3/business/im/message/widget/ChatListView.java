package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.renvenix.golo3.business.im.message.event.GoloHandler;

/**
 * The message list of the chat. While a voice message is recorded the list ignores touches, so
 * the finger that holds the record button cannot scroll it.
 */
public class ChatListView extends ListView {

	private GoloHandler handler;
	private boolean recording;

	public ChatListView(Context context) {
		super(context);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHandler(GoloHandler handler) {
		this.handler = handler;
	}

	public GoloHandler getGoloHandler() {
		return handler;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public boolean isRecording() {
		return recording;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !recording && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !recording && super.onTouchEvent(ev);
	}
}
