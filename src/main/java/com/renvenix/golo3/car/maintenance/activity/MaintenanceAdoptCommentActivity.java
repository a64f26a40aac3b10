/*
 * Lets the author of a post pick which comments to adopt. The comments, a uid-to-UserInfo map and
 * the post id come from Intent extras. CommentAdapter shows each comment with its author's avatar,
 * nick name, emoji-parsed text and time. Its check boxes write the checked flag straight into the
 * CommentInfo objects. The title-bar "done" action joins the checked data ids and sends them
 * through RepairLogic.queryRepairs. The reply comes back as message 7 in onMessageReceive, and a
 * success returns RESULT_OK with adopted=true. Leaving by back or the left button returns
 * RESULT_OK without that flag.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.provider.EmojiParser;
import message.provider.SpannableStringBuilderSe;

/**
 * 
 * 类说明: 采纳评论
 */
public class MaintenanceAdoptCommentActivity extends BaseActivity implements MessageListener {

	/** 评论列表 **/
	List<CommentInfo> commentList;
	/** 评论用户信息 **/
	@SuppressWarnings("unused")
	private Map<String, UserInfo> userMap;

	private String postId;
	private RepairLogic repairLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initView(R.string.report_accept_advice, R.layout.maintenance_kjlistview, new int[] { R.drawable.titlebar_sure_icon });

		// Both casts assume the extras hold an ArrayList and a HashMap. getView looks up every
		// comment's uid in userMap and reads its user face without checks, so each uid needs an
		// entry there.
		commentList = (ArrayList<CommentInfo>) getIntent().getSerializableExtra("adopt_comment");
		userMap = (HashMap<String, UserInfo>) getIntent().getSerializableExtra("user");
		postId = getIntent().getStringExtra("post_id");

		repairLogic = new RepairLogic(this);
		// Subscribes only to message id 7, the one case onMessageReceive handles; the listener is
		// removed in onDestroy.
		repairLogic.addListener(this, new int[] { 7 });
		bitmapLoader = new FinalBitmap(this);
		listView = (KJListView) findViewById(R.id.maintenance_kjlistview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new CommentAdapter(this);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(bitmapLoader, false, true));
	}

	/**
	 * Returns RESULT_OK with an empty Intent, so the caller sees no "adopted" extra.
	 */
	@Override
	protected void leftClick() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
		super.leftClick();
	}

	/** 头像加载 **/
	private FinalBitmap bitmapLoader;
	private KJListView listView;
	private CommentAdapter adapter;

	@Override
	protected void rightClick(int v) {
		switch (v) {
		// Index 0 is the single titlebar_sure_icon given to initView in onCreate.
		case 0:// 完成
			// With nothing checked the result is empty, so only a toast is shown and no request
			// goes out.
			String adoptIDs = adapter.getAdoptedIds();
			if (!StringUtils.isEmpty(adoptIDs)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("post_id", postId);
				map.put("status", "1");
				map.put("comment_id", adoptIDs);
				setLoadViewVisibleOrGone(true);
				// Sends post_id, status "1" and the comma-joined comment ids; the load view stays
				// visible until message 7 arrives.
				repairLogic.queryRepairs(map);
			} else {
				Toast.makeText(this, R.string.maintenance_please_adopt_comment, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	class CommentAdapter extends BaseAdapter {
		class ViewHolder {
			ImageView headImage;
			TextView nameView;
			TextView contentView;
			TextView timeView;
			CheckBox adoptCheckBox;
		}

		private Context context;
		private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig imageOptions;

		public CommentAdapter(Context context) {
			this.context = context;

			Drawable backgroupd = getResources().getDrawable(R.drawable.square_default_head);
			imageOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			imageOptions.setLoadfailDrawable(backgroupd);
			imageOptions.setLoadingDrawable(backgroupd);
		}

		@Override
		public int getCount() {
			// A missing "adopt_comment" extra leaves commentList null, which yields an empty list
			// rather than a crash.
			return commentList == null ? 0 : commentList.size();
		}

		@Override
		public Object getItem(int position) {
			return getComment(position);
		}

		public CommentInfo getComment(int position) {
			return commentList == null ? null : commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.maintenance_adopt_comment_item, null);
				viewHolder.headImage = (ImageView) convertView.findViewById(R.id.user_head_image);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_user_name);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.txt_reply_content);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
				viewHolder.adoptCheckBox = (CheckBox) convertView.findViewById(R.id.check_box_adopt_comment);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CommentInfo comment = getComment(position);
			UserInfo postUer = userMap.get(comment.getUid());

			// 用户头像
			String url = postUer.getUserFace().getThumb_url();
			// An empty thumbnail URL shows the default head at once; otherwise bitmapLoader
			// fetches it, with the same drawable used while loading and on failure.
			if (StringUtils.isEmpty(url)) {
				viewHolder.headImage.setImageResource(R.drawable.square_default_head);
			} else {
				bitmapLoader.display(viewHolder.headImage, url, imageOptions);

			}
			viewHolder.nameView.setText(postUer.getNick_name());

			SpannableStringBuilderSe spannableContent = EmojiParser.parse(context, comment.getContent(), viewHolder.contentView.getTextSize());
			viewHolder.contentView.setText(spannableContent);
			// created is in seconds and is scaled to milliseconds for formatDateTime.
			viewHolder.timeView.setText(DateUtils.formatDateTime(comment.getCreated() * 1000L));
			// The old listener is detached before setChecked, so rebinding a recycled row does not
			// write this comment's state into the comment the row showed before.
			viewHolder.adoptCheckBox.setOnCheckedChangeListener(null);
			viewHolder.adoptCheckBox.setChecked(comment.isChecked());
			viewHolder.adoptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// 选中最后一项时取消其他项的选中
					if (isChecked && commentList.size() - 1 == position) {
						commentList.get(position).setChecked(true);
						for (int i = 0; i < commentList.size(); i++) {
							if (i != position) {
								commentList.get(i).setChecked(false);
							}
						}
						notifyDataSetChanged();
					} else {
						commentList.get(position).setChecked(isChecked);
					}

				}
			});
			return convertView;
		}

		/**
		 * Concatenates the data ids of checked comments, each followed by a comma, and then drops
		 * the trailing comma. For example, ids 11 and 15 give "11,15,", which becomes "11,15".
		 */
		public String getAdoptedIds() {
			String result = "";
			for (int i = 0; commentList != null && i < commentList.size(); i++) {
				if (commentList.get(i).isChecked()) {
					result += commentList.get(i).getData_id();
					result += ",";
				}
			}
			if (!StringUtils.isEmpty(result)) {
				return result.substring(0, result.length() - 1);
			}
			return result;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the same flagless RESULT_OK as leftClick before the key is passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			MaintenanceAdoptCommentActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMessageReceive(Object sender, int messageId, Object... args) {
		switch (messageId) {
		case 7:
			setLoadViewVisibleOrGone(false);
			// The first argument is compared to "suc"; any other string counts as failure and
			// keeps the screen open.
			if (((String) args[0]).equals("suc")) {
				Toast.makeText(context, resources.getString(R.string.report_accept_advice_succ), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("adopted", true);
				setResult(RESULT_OK, intent);
				MaintenanceAdoptCommentActivity.this.finish();
			} else {
				Toast.makeText(context, resources.getString(R.string.report_accept_advice_failed), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from RepairLogic so a late message 7 no longer reaches this finished
		// activity.
		repairLogic.removeListener(this);
	}
}
