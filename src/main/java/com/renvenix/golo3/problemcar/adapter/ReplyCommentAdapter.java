/*
 * Shows the replies to a problem-car report, each with a name, content, creation time and a reply
 * button. Taps on that button go to CommentClickListener with the row's position. setComments
 * swaps in a copy of the given list, and removeComment and getCommentById find rows by id.
 */
package com.renvenix.golo3.problemcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题车报告的回复列表：回复人、内容、时间，以及“回复”按钮
 */
public class ReplyCommentAdapter extends BaseAdapter {

	/** 点击某条回复的“回复” */
	public interface CommentClickListener {
		/**
		 * v is the tapped reply button; position indexes the adapter's comments.
		 */
		void onCommentClick(View v, int position);
	}

	private LayoutInflater inflater;
	private CommentClickListener listener;
	private FinalBitmap bitmapLoader;
	private List<EventCommentInfo> comments = new ArrayList<EventCommentInfo>();

	public ReplyCommentAdapter(Context context, CommentClickListener listener, FinalBitmap bitmapLoader) {
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.bitmapLoader = bitmapLoader;
	}

	public void setComments(List<EventCommentInfo> comments) {
		// Copying keeps the caller's later edits out of the adapter; null becomes an empty list.
		this.comments = comments == null ? new ArrayList<EventCommentInfo>() : new ArrayList<EventCommentInfo>(comments);
		notifyDataSetChanged();
	}

	public void removeComment(String id) {
		if (id == null) {
			return;
		}
		// Walks backwards so that removing an entry does not shift the ones still to check, and
		// every comment with that id is removed.
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (id.equals(comments.get(i).getId())) {
				comments.remove(i);
			}
		}
	}

	public EventCommentInfo getCommentById(String id) {
		if (id == null) {
			return null;
		}
		// Returns the first comment with the id, or null when none matches or id is null.
		for (EventCommentInfo comment : comments) {
			if (id.equals(comment.getId())) {
				return comment;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.problem_reply_comment_item, parent, false);
		}
		EventCommentInfo comment = comments.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.reply_comment_name);
		name.setText(comment.getUserInfo() == null ? "" : comment.getUserInfo().getNick_name());
		((TextView) convertView.findViewById(R.id.reply_comment_content)).setText(comment.getContent());
		TextView time = (TextView) convertView.findViewById(R.id.reply_comment_time);
		// created is multiplied by 1000 before formatting, so 1500000000 becomes 1500000000000; a
		// missing time shows as empty text.
		time.setText(comment.getCreated() == null ? "" : DateUtils.formatDateTime(comment.getCreated() * 1000L));
		// The listener is set again on each bind, so a recycled row reports its new position.
		convertView.findViewById(R.id.reply_comment_reply).setOnClickListener(v -> listener.onCommentClick(v, position));
		return convertView;
	}
}
