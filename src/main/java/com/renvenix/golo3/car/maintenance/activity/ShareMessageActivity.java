package com.renvenix.golo3.car.maintenance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.provider.EmojiParser;
import message.provider.SpannableStringBuilderSe;

public class ShareMessageActivity extends BaseActivity {

	ListView listView;
	private RepairLogic repairLogic;
	private FinalBitmap bitmapLoader;
	List<RepairInfo> repairInfos;

	Map<String, UserInfo> userInfos;
	LinkedHashMap<String, RepairInfo> repairInfoMap = new LinkedHashMap<String, RepairInfo>();
	private MessageListener messageListener = new RepairMessagesListener(this);

	ShareAdapter adapter;
	Bundle bundle;

	private String shareType;
	private String contentType;
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		loadData();
	}

	private void initData() {
		Intent intent = getIntent();
		shareType = intent.getStringExtra("share_type");
		contentType = intent.getStringExtra("content_type");
		flag = intent.getIntExtra("flag", 0);

		super.initView(resources.getString(R.string.chat_message),
				R.layout.quotation_layout, null);
		listView = (ListView) findViewById(R.id.listView);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void loadData() {
		bitmapLoader = new FinalBitmap(context);
		repairLogic = ServiceLocator.get(RepairLogic.class);
		// Reuses a RepairLogic already registered in ServiceLocator, and creates and registers one
		// only when none exists.
		if (repairLogic == null) {
			repairLogic = new RepairLogic(context);
			ServiceLocator.register(repairLogic);
		}

		repairLogic.addListener(messageListener,
				new int[] { 21 });
		LogUtils.log("ShareMessageActivity", "repairLogic.getShareMessage");
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		Map<String, String> data = new HashMap<String, String>();
		// ring and type are sent only when they are non-empty. flag is always sent and defaults to
		// "0" when the extra is absent.
		if (!StringUtils.isEmpty(shareType)) {
			data.put("ring", shareType);
		}
		if (!StringUtils.isEmpty(contentType)) {
			data.put("type", contentType);
		}
		data.put("flag", String.valueOf(flag));
		repairLogic.requestUserRepairs(data);

		listView.setOnItemClickListener(new ItemClickListener(this));

	}

	@Override
	protected void leftClick() {
		Intent data = new Intent();
		// The result is RESULT_OK with an empty but non-null Intent, so callers that skip null
		// data still see a result.
		setResult(RESULT_OK, data);
		super.leftClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the back key sets the result; the event still goes on to the default handling.
			Intent data = new Intent();
			setResult(RESULT_OK, data);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The logic is released and this screen's listener removed; the logic stays registered in
		// ServiceLocator.
		repairLogic.release();
		repairLogic.removeListener(messageListener);
		bitmapLoader.onDestroy();
	}

	/**
	 * refreshTime and userId go to the callback so the response can be matched to its request.
	 */
	final void loadUserInfo(String userId, final long refreshTime) {
		ApiRequest request = new ApiRequest();
		request.request(ApiPaths.USER_INFO,
				new UserInfoCallback(this, refreshTime, userId));
	}

	class ShareAdapter extends BaseAdapter {
		private SimpleDateFormat dateFormat;
		private Bitmap defaultHead;

		public ShareAdapter() {
			defaultHead = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.square_default_head)).getBitmap();
			// Dates show no year, e.g. 7 March 14:05 prints "03-07 14:05".
			dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		}

		@Override
		public int getCount() {
			return repairInfos == null ? 0 : repairInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return repairInfos == null ? null : repairInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.maintenance_message_item, null);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.user_head_image);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.user_name_text);
				holder.messageText = (TextView) convertView
						.findViewById(R.id.message_text);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.time_text);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.maintenance_content_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The divider is hidden only under the last row.
			if (position == repairInfos.size() - 1) {
				convertView.findViewById(R.id.divLine).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.divLine).setVisibility(
						View.VISIBLE);
			}

			RepairInfo repairInfo = (RepairInfo) getItem(position);
			if (null != repairInfo) {
				String strUserId = repairInfo.getUid();
				UserInfo userInfo = userInfos.get(strUserId);
				if (null != userInfo) {
					String url = userInfo.getUserFace().getFace_url();
					if (TextUtils.isEmpty(url)) {
						holder.headImage.setImageBitmap(defaultHead);
					} else {
						bitmapLoader.display(holder.headImage, url);
					}

					holder.nameText.setText(userInfo.getNick_name());
					holder.nameText.setOnClickListener(new NameClickListener(this,userInfo));
					holder.headImage.setOnClickListener(new HeadClickListener(this,userInfo));
				} else {
					holder.headImage.setImageBitmap(defaultHead);
					holder.nameText.setText("");
					holder.nameText.setOnClickListener(null);
					holder.headImage.setOnClickListener(null);
				}

				String content = repairInfo.getContent();
				if (!TextUtils.isEmpty(content)) {
					holder.messageText.setVisibility(View.VISIBLE);
					SpannableStringBuilderSe emojiTxt = EmojiParser
							.parse(context, content, holder.messageText
									.getTextSize());
					holder.messageText.setText(emojiTxt);
				} else {
					// INVISIBLE keeps the row height the same when a message has no content.
					holder.messageText.setVisibility(View.INVISIBLE);
				}

				holder.timeText.setText(dateFormat
						.format(repairInfo.getCreated()));

				// The quoted repair is looked up by this repair's id; without a match, contentText
				// is hidden.
				RepairInfo quoteRepairInfo = repairInfoMap.get(repairInfo
						.getId());
				if (null != quoteRepairInfo) {
					String itemContent = quoteRepairInfo.getContent();
					if (!TextUtils.isEmpty(itemContent)) {
						holder.contentText.setVisibility(View.VISIBLE);
						holder.contentText.setText(itemContent);
					} else {
						holder.contentText.setVisibility(View.GONE);
					}
				} else {
					holder.contentText.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

	}

	private class ViewHolder {
		ImageView headImage;
		TextView nameText, messageText;
		TextView timeText, contentText;
	}

}
