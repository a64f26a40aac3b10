/*
 * Lists requests to join the user's car groups, building a fresh row for each call. Each row shows
 * the requester's head image, loaded over a default picture, their name with the target group and
 * message, and either an agreed label or agree and refuse buttons. A button posts a message to the
 * given handler whose what is AGREE or REFUSE and whose obj is the request, so the screen decides
 * what to send. setData keeps the caller's list, and destroy frees the image loader.
 */
package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendNotice;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests to join the user's car groups: who, which group, the words sent, and "agree" /
 * "refuse" buttons for a request not answered yet. A button tells the handler: message 1 agree,
 * 2 refuse, with the request.
 */
public class NewFriendAdapter extends BaseAdapter {

	/**
	 * The what values the handler receives; the screen must switch on these.
	 */
	public static final int AGREE = 1;
	public static final int REFUSE = 2;

	private final Context context;
	private final Handler handler;
	private final FinalBitmap bitmapLoader;
	private List<GroupFriendNotice> notices;

	public NewFriendAdapter(Context context, List<GroupFriendNotice> notices, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.bitmapLoader = new FinalBitmap(context);
		setData(notices);
	}

	public void setData(List<GroupFriendNotice> notices) {
		// Null becomes an empty list; a non-null list is used as is, not copied.
		this.notices = notices == null ? new ArrayList<GroupFriendNotice>() : notices;
		notifyDataSetChanged();
	}

	public FinalBitmap getBitmapLoader() {
		return bitmapLoader;
	}

	public void destroy() {
		bitmapLoader.onDestroy();
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public GroupFriendNotice getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is rebuilt on every call and convertView is ignored, so each button's listener
		// is always bound to this row's request.
		final GroupFriendNotice notice = notices.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// 8dp in pixels, truncated: at density 2, pad is 16 and the head below is 80 by 80 pixels,
		// which is 40dp.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		ImageView head = new ImageView(context);
		head.setImageResource(R.drawable.square_default_head);
		if (!StringUtils.isEmpty(notice.getFace_url())) {
			bitmapLoader.display(head, notice.getFace_url());
		}
		row.addView(head, new LinearLayout.LayoutParams(pad * 5, pad * 5));
		TextView text = new TextView(context);
		text.setPadding(pad, 0, pad, 0);
		// The user id stands in for an empty nickname; the text reads "name → group" plus a second
		// line with the message when it is non-empty, and a null group name shows as nothing.
		String name = StringUtils.isEmpty(notice.getNick_name()) ? notice.getUser_id() : notice.getNick_name();
		text.setText(name + " → " + (notice.getGroup_name() == null ? "" : notice.getGroup_name())
				+ (StringUtils.isEmpty(notice.getContent()) ? "" : "\n" + notice.getContent()));
		// Weight 1 with zero width lets the text take the space left between the head and the
		// buttons.
		row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// In_group "1" means the request is already accepted, so the row shows the agree text as a
		// label; any other value, including null, shows both buttons.
		if ("1".equals(notice.getIn_group())) {
			TextView done = new TextView(context);
			done.setText(R.string.agree);
			row.addView(done);
		} else {
			row.addView(button(R.string.agree, AGREE, notice));
			row.addView(button(R.string.group_friends_refused, REFUSE, notice));
		}
		return row;
	}

	private Button button(int text, final int what, final GroupFriendNotice notice) {
		Button button = new Button(context);
		button.setText(text);
		// Non-focusable buttons still let the ListView take clicks on the row itself.
		button.setFocusable(false);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message is delivered on the handler's thread, carrying the request object as
				// obj.
				handler.obtainMessage(what, notice).sendToTarget();
			}
		});
		return button;
	}
}
