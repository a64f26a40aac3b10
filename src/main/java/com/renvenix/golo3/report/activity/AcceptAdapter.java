/*
 * Lists comments in a ListView, with each row built in code as a name line and a content line
 * beside a tick box, and keeps the caller's selected list in step with the ticks. getView reuses a
 * recycled row through its ViewHolder tag. It sets the tick from whether the selected list
 * contains that comment, and the row's click listener adds or removes that same comment object.
 * The selected list is the caller's own object, so getSelectedList and the screen see each change
 * at once.
 */
package com.renvenix.golo3.report.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;

import java.util.List;

/**
 * Comments that can be accepted: each row shows the commenter and the comment with a tick box;
 * ticking adds the comment to the selected list shared with the screen, unticking removes it.
 */
public class AcceptAdapter extends BaseAdapter {

	private final Context context;
	private final List<EventCommentInfo> comments;
	/**
	 * Owned by the caller and changed in place by row clicks. When null, no row is ticked and
	 * clicks change nothing.
	 */
	private final List<EventCommentInfo> selected;

	public AcceptAdapter(Context context, List<EventCommentInfo> comments, List<EventCommentInfo> selected) {
		this.context = context;
		this.comments = comments;
		this.selected = selected;
	}

	public List<EventCommentInfo> getSelectedList() {
		return selected;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public EventCommentInfo getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 12 dp of padding turned into pixels, for example 24 px at a density of 2.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder = new ViewHolder();
			holder.name = new TextView(context);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.name.setTextColor(Color.BLACK);
			holder.content = new TextView(context);
			holder.content.setTextColor(Color.DKGRAY);
			texts.addView(holder.name);
			texts.addView(holder.content);
			// Width 0 with weight 1 makes the text column take all the width the tick box leaves.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			holder.check = new CheckBox(context);
			row.addView(holder.check);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EventCommentInfo comment = comments.get(position);
		holder.name.setText(comment.getUserInfo() != null ? comment.getUserInfo().getNick_name() : "");
		holder.content.setText(comment.getContent());
		// The tick below comes from data. Only user clicks edit the selected list, so restoring
		// the tick on a recycled row never changes it.
		holder.check.setOnCheckedChangeListener(null);
		holder.check.setChecked(selected != null && selected.contains(comment));
		holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected == null) {
					return;
				}
				if (((CheckBox) v).isChecked()) {
					// The contains check keeps a comment from being added twice; contains and
					// remove both rely on EventCommentInfo's equals.
					if (!selected.contains(comment)) {
						selected.add(comment);
					}
				} else {
					selected.remove(comment);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView content;
		CheckBox check;
	}
}
