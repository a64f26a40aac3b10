package com.renvenix.golo3.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of comments / replies (of an event, or of a report): author, text and time, with a
 * "reply" button and, in accept mode (report replies), an "accept" button. A tap on a button
 * goes with the row's position to whichever listener the screen gave.
 */
public class EventCommentAdapter extends BaseAdapter {

	/** event detail: "reply" tapped */
	public interface OnReplyClickListener {
		void onReplyClick(View v, int position);
	}

	/** merchant event detail: a button of a row tapped */
	public interface OnItemChildClickListener {
		void onItemChildClick(View v, int position);
	}

	/** report replies: "reply" or "accept" tapped */
	public interface OnActionClickListener {
		void onActionClick(View view, int position);
	}

	private final Context context;
	private final FinalBitmap bitmap;
	private OnReplyClickListener replyListener;
	private OnItemChildClickListener childListener;
	private OnActionClickListener actionListener;
	/** rows of a report's replies (they can be accepted) */
	private boolean report;
	private boolean acceptMode;
	private List<EventCommentInfo> items = new ArrayList<EventCommentInfo>();

	public EventCommentAdapter(Context context, OnReplyClickListener listener, FinalBitmap bitmap) {
		this.context = context;
		this.replyListener = listener;
		this.bitmap = bitmap;
	}

	public EventCommentAdapter(Context context, OnItemChildClickListener listener, FinalBitmap bitmap) {
		this.context = context;
		this.childListener = listener;
		this.bitmap = bitmap;
	}

	public EventCommentAdapter(Context context, OnActionClickListener listener, FinalBitmap bitmap, boolean report) {
		this.context = context;
		this.actionListener = listener;
		this.bitmap = bitmap;
		this.report = report;
	}

	public void setData(List<EventCommentInfo> list) {
		items = list == null ? new ArrayList<EventCommentInfo>() : list;
		notifyDataSetChanged();
	}

	/** New rows; acceptMode shows the "accept" buttons of a report's replies. */
	public void refreshData(List<EventCommentInfo> list, boolean acceptMode) {
		this.acceptMode = acceptMode;
		setData(list);
	}

	public void setAcceptMode(boolean acceptMode) {
		this.acceptMode = acceptMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_comment_item, parent, false);
		}
		EventCommentInfo comment = items.get(position);
		((TextView) convertView.findViewById(R.id.event_comment_name)).setText(comment.getUserInfo() == null ? ""
				: comment.getUserInfo().getNick_name());
		((TextView) convertView.findViewById(R.id.event_comment_content)).setText(comment.getContent());
		((TextView) convertView.findViewById(R.id.event_comment_time)).setText(formatTime(comment.getCreated()));
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (replyListener != null) {
					replyListener.onReplyClick(v, position);
				} else if (childListener != null) {
					childListener.onItemChildClick(v, position);
				} else if (actionListener != null) {
					actionListener.onActionClick(v, position);
				}
			}
		};
		convertView.findViewById(R.id.reply).setOnClickListener(click);
		View accept = convertView.findViewById(R.id.accept_reply);
		accept.setVisibility(report && acceptMode ? View.VISIBLE : View.GONE);
		accept.setOnClickListener(click);
		return convertView;
	}

	/** the time of a comment; the server gives seconds, a value in milliseconds is taken as it is */
	private static String formatTime(Long time) {
		if (time == null || time <= 0) {
			return "";
		}
		long millis = time < 100000000000L ? time * 1000 : time;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}
}
