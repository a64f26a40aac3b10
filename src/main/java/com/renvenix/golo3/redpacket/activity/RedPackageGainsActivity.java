/*
 * Shows the red packets the user has gained. On creation it binds the header views and shows the
 * user's avatar when a face URL exists. It then shows the current date, opens a loading dialog and
 * requests gains with an empty time, passing a GainsCallback built on this activity. showTotal
 * sums the amounts in gainsList into the header and binds a fresh GainsAdapter, which reads the
 * same list for each row. The title bar's right action at index 0 opens a DatePickerDialog.
 */
package com.renvenix.golo3.redpacket.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.redpacket.RedPackageInterfaces;
import com.renvenix.golo3.business.redpacket.model.RedPackageGainsBean;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;

public class RedPackageGainsActivity extends BaseActivity {
	private TextView gainsCount;
	private KJListView gainsListView;
	private ImageView gainsImage;
	private RedPackageInterfaces redPackageApi;
	private FinalBitmap bitmapLoader;
	private UserLogic userLogic;
	/**
	 * Read by showTotal and by every GainsAdapter call, both of which treat null as an empty list.
	 */
	ArrayList<RedPackageGainsBean> gainsList;
	TextView timeTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.my_redpackage_gains, R.layout.redpackage_gains, R.string.redpackage_date);
		timeTitle = (TextView) findViewById(R.id.time_title);
		gainsCount = (TextView) findViewById(R.id.gains_count);
		gainsListView = (KJListView) findViewById(R.id.redpackage_list);
		gainsImage = (ImageView) findViewById(R.id.gains_img);
		bitmapLoader = new FinalBitmap(this);
		userLogic = ServiceLocator.get(UserLogic.class);
		if (!StringUtils.isEmpty(userLogic.getFaceUrl(1))) {
			bitmapLoader.display(gainsImage, userLogic.getFaceUrl(1));
		}
		redPackageApi = new RedPackageInterfaces(this);
		timeTitle.setText(DateUtils.getCurrentDate());
		LoadingDialog.show(this, R.string.redpackage_loading);
		requestGains("");
	}

	public void requestGains(String sentTime) {
		redPackageApi.loadRedPackageGains(sentTime, new GainsCallback(this));
	}

	public void showTotal() {
		// Empty amounts are skipped and the others are added as doubles: "1" and "2.5" show
		// "￥3.5", while "1" and "2" show "￥3.0" because a double is concatenated.
		double total = 0;
		if (gainsList != null) {
			for (int i = 0; i < gainsList.size(); i++) {
				if (!StringUtils.isEmpty(gainsList.get(i).getAmount()))
					total = total + NetworkUtils.parse(gainsList.get(i).getAmount(), Double.class);
			}
		}
		gainsCount.setText("￥" + total);
		// A new adapter is set on every call, so the rows are rebuilt from the current gainsList.
		// With paging and refresh off, the list only changes when showTotal runs again.
		gainsListView.setAdapter(new GainsAdapter());
		gainsListView.setPullLoadEnable(false);
		gainsListView.setPullRefreshEnable(false);
	}

	/**
	 * Keeps a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	static class GainsViewHolder {
		ImageView iconView;
		TextView nameText;
		TextView timeText;
		TextView amountText;
	}

	class GainsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gainsList != null ? gainsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position as an Integer rather than the bean, or null when there is no
			// list.
			return gainsList != null ? position : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GainsViewHolder holder;
			// A null convertView means a new row, so it is inflated and a holder is stored in its
			// tag; otherwise the recycled row's holder is reused.
			if (convertView == null) {
				holder = new GainsViewHolder();
				convertView = LayoutInflater.from(getBaseContext()).inflate(R.layout.redpackage_gains_item, null);
				holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				holder.amountText = (TextView) convertView.findViewById(R.id.amount);
				convertView.setTag(holder);
			} else {
				holder = (GainsViewHolder) convertView.getTag();
			}
			// Every field is set on each bind, blank when missing, so a recycled row never keeps
			// text from the item it showed before.
			if (gainsList != null && gainsList.size() > 0) {
				RedPackageGainsBean gainsBean = gainsList.get(position);
				if (!StringUtils.isEmpty(gainsBean.getUrl())) {
					bitmapLoader.display(holder.iconView, gainsBean.getUrl());
				} else {
					// With no URL, the default user image is shown instead.
					bitmapLoader.display(holder.iconView, null,
							getResources().getDrawable(R.drawable.golo_user_default_image));
				}
				if (!StringUtils.isEmpty(gainsBean.getUserName())) {
					holder.nameText.setText(gainsBean.getUserName());
				} else {
					holder.nameText.setText("");
				}
				if (!StringUtils.isEmpty(gainsBean.getAmount())) {
					holder.amountText.setText("￥" + gainsBean.getAmount());
				} else {
					holder.amountText.setText("");
				}
				if (!StringUtils.isEmpty(gainsBean.getCreated())) {
					// created is scaled by 1000 before it is formatted as HH:mm, so a value of
					// 3600 becomes 3600000.
					holder.timeText.setText(
							DateUtils.formatDate("HH:mm", Long.parseLong(gainsBean.getCreated()) * 1000L));
				} else {
					holder.timeText.setText("");
				}
			}
			return convertView;
		}

	}

	@Override
	protected void rightClick(int what) {
		super.rightClick(what);
		switch (what) {
		// Index 0 is the right title-bar action; the picked date goes to a DatePickerListener
		// built on this activity.
		case 0:
			new DatePickerDialog(this, new DatePickerListener(this)).show();
			break;
		}
	}

}
