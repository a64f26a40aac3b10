/*
 * Loads, for the ids passed in the intent, the list of users who accepted a request, and shows
 * each one's avatar, nickname, tag, time and amount. The request goes to EmergencyLogic, and the
 * reply comes back through onMessageReceive as flag 25. On success the list is stored and the
 * adapter refreshed. On failure a no-data view is shown, and tapping it sends the same request
 * again.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class EmergencyAcceptMessage extends BaseActivity implements MessageListener {

	private ListView listView;
	private UserInfoAdapter adapter;
	private List<EmergencyUserInfo> userList;
	private EmergencyLogic emergencyLogic;
	private String ids;
	private FinalBitmap imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new FinalBitmap(context);
		emergencyLogic = ServiceLocator.getInstance(EmergencyLogic.class);
		// Flag 25 is the only message this screen handles; the listener is removed in onDestroy.
		emergencyLogic.addListener(this, 25);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (emergencyLogic != null) {
			emergencyLogic.removeListener(this);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		initView(R.string.chat_message, R.layout.single_list_view, new int[0]);
		listView = (ListView) findViewById(com.renvenix.golo3.map.R.id.listView);
		adapter = new UserInfoAdapter();
		listView.setAdapter(adapter);
		// ids is null when the extra is missing and is kept so the retry in onClick can resend it.
		ids = getIntent().getStringExtra("ids");
		emergencyLogic.getAcceptUserInfo(ids);
		LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
	}

	@Override
	public void onMessageReceive(Object messageLogic, int messageFlag, Object... params) {

		if (messageLogic instanceof EmergencyLogic) {
			// The loading dialog is dismissed for every EmergencyLogic message, whatever its flag.
			LoadingDialog.dismiss(context);
			switch (messageFlag) {
				case 25 :
					// params[0] is a status string and params[1] the user list; the cast to the
					// list is unchecked.
					if ("suc".equals((String) params[0])) {
						userList = (List<EmergencyUserInfo>) params[1];
						adapter.notifyDataSetChanged();
					} else {
						// The no-data view's click reaches onClick as no_data_click and retries
						// the request.
						showNodataView(this, R.string.maintenance_no_data,
								R.string.cargroup_infomation_click_refresh);
					}
					break;

				default :
					break;
			}

		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
			case com.renvenix.golo3.map.R.id.no_data_click :
				emergencyLogic.getAcceptUserInfo(ids);
				LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
				break;

			default :
				break;
		}

	}

	class UserInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// userList stays null until the first successful reply, so the list starts empty.
			return userList == null ? 0 : userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList == null ? null : userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row's position is used as its id.
			return userList == null ? 0 : position;
		}

		@Override
		public View getView(int position, View view, ViewGroup container) {
			EmergencyUserInfo userInfo = userList.get(position);

			ViewHolder holder = null;
			// 每次都重新加载条目布局，不复用 view
			if (true) {
				view = getLayoutInflater().inflate(R.layout.emergency_accept_message, null);
				holder = new ViewHolder(view);
				view.setTag(view);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.nickNameView.setText(userInfo.getNick_name());
			holder.typeView.setText(userInfo.getTag());
			// created is in seconds and is multiplied by 1000L to get milliseconds; the L keeps
			// the product in long, so 1,500,000,000 seconds becomes 1,500,000,000,000 ms without
			// int overflow.
			holder.timeView.setText(DateUtils.formatTime(userInfo.getCreated() * 1000L));
			holder.priceView.setText(StringUtils.formatMoney(userInfo.getMoney()));
			// The avatar is loaded only when both the face object and its URL are non-null.
			if (userInfo.getUserFace() != null && userInfo.getUserFace().getFace_url() != null) {// 设置用户头像
				imageLoader.display(holder.head, userInfo.getUserFace().getFace_url());
			}
			return view;
		}

		/**
		 * Looks up the row's child views once, when the row is inflated.
		 */
		public class ViewHolder {

			public final View itemView;
			public final ImageView head;
			public final TextView nickNameView;
			public final TextView tipsView;
			public final TextView timeView;
			public final TextView typeView;
			public final TextView priceView;

			public ViewHolder(View view) {
				head = (ImageView) view.findViewById(R.id.head);
				nickNameView = (TextView) view.findViewById(R.id.nick_name);
				tipsView = (TextView) view.findViewById(R.id.tips);
				timeView = (TextView) view.findViewById(R.id.time);
				typeView = (TextView) view.findViewById(R.id.type);
				priceView = (TextView) view.findViewById(R.id.price);

				itemView = view;
			}
		}
	}
}
