/*
 * Lists experts for the inquiry tab by pulling pages of ExpertInquiryBean from the shared
 * RepairLogic and drawing them with the inner ExpertInquiryAdapter. onCreateView builds the
 * adapter, gets or registers RepairLogic and subscribes to event 41, and every onResume refreshes
 * from page 0. loadData requires a logged-in user; otherwise it shows a login or experience-mode
 * hint, and onLoadViewClick opens LoginActivity for the login button. Replies to event 41 replace
 * or extend inquiries and push it to the adapter, or show a no-data or failure state with a retry
 * listener, and onDestroy unsubscribes.
 */
package com.renvenix.golo3.car.maintenance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * pd：维修--专家问诊Tab的列表界面
 */

public class ExpertInquirytFragment extends ViewPagerFragment implements
 MessageListener, OnRefreshListener{

	private View rootView;

	private KJListView listView;
	private ExpertInquiryAdapter adapter;
    
	private RepairLogic repairLogic;

	/**
	 * adapter.setData stores this same list, so the adapter reads any later change made to it.
	 */
	ArrayList<ExpertInquiryBean> inquiries = new ArrayList<ExpertInquiryBean>();
	/** 分页条数 **/
	String pageSize = "20";
	/** 分页 **/
	int pageIndex = 0;
	/**
	 * Tells onMessageReceive whether to append to inquiries (true) or replace them (false).
	 */
	boolean loadingMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		rootView = loadView(R.layout.busi_publish_ser_mine_layout, container, getActivity());

		adapter = new ExpertInquiryAdapter();
		repairLogic = ServiceLocator.getService(RepairLogic.class);
		if (repairLogic == null) {
			repairLogic = new RepairLogic(getActivity());
			ServiceLocator.addService(repairLogic);
		}
		// Subscribes only to event 41, the one onMessageReceive handles.
		repairLogic.addListener(this, new int[] {41});
		
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();	
		// Each return to the screen reloads from page 0, so the list does not keep pages loaded
		// earlier.
		onRefresh();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribing keeps RepairLogic from calling into a destroyed fragment.
		if(repairLogic!=null){
			repairLogic.removeListener(this);
		}
	}

	@Override
	protected void onLoadViewClick(TextView textView) {
		// Only the login button text opens LoginActivity; other texts, such as the experience-mode
		// button, do nothing here.
		String btnStr = textView.getText().toString();
		if (getString(R.string.maintenance_immediately_login).equals(btnStr)) {
			Intent re = new Intent(getActivity(), LoginActivity.class);
			startActivity(re);
		} 
	}
	private void initViews(View view) {
		showLoadState(true, getString(R.string.string_loading));
		listView = (KJListView) view.findViewById(R.id.publish_ser_list);
		// The cast requires listView to sit in a LinearLayout; the margin is then set to 0.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
		layoutParams.topMargin = ScreenUtils.dip2px(0.0f);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new InquiryItemClickListener(this));
		listView.setAdapter(adapter);
	}
	/**
	 * Both refresh and load-more go through here, so the login check applies to every page
	 * request; the page is sent with a size of "20".
	 */
	final void loadData() {
		UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
		if (!userLogic.isLogin()) {
			listView.stopRefresh();
			if (AppConfig.isExperienceMode()) {
				showLoadState(false,getString(R.string.experience_hint),getString(R.string.exit_expertence));
			} else {
				showLoadState(false,getString(R.string.login_hint_tv_String),getString(R.string.maintenance_immediately_login));
			}
		} else {
			// 列表加载数据
			repairLogic.getExpertInquiryList(pageIndex+"", pageSize);
		}
	}

	@Override
	public void onRefresh() {
		loadingMore = false;
		pageIndex = 0;
		listView.setPullLoadEnable(true);
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// Moves to the next page, e.g. from 0 to 1 on the first load-more.
		pageIndex++;
		loadData();		
	}
	private void setRetryClickListener() {
		// Installed only after an empty or failed reply.
		setLoadViewClickListener(new RetryClickListener(this));
	}
	@Override
	public void onMessageReceive(Object source, int what,Object... objArray) {
		if (source instanceof RepairLogic) {
			String flag = (String) objArray[0];
			switch (what) {
			case 41:
				showLoadState(false);
				listView.stopRefresh();
				if (flag.equals("suc")) {
					if (!loadingMore) {
						// A refresh reply clears the old rows before the new page is added.
						inquiries.clear();
					}
					inquiries.addAll((ArrayList<ExpertInquiryBean>) objArray[1]);
					// An empty list after a success shows the no-data state and a retry listener,
					// and the adapter keeps its previous data.
					if (inquiries == null || inquiries.size() <= 0) {
						showLoadState(false,getActivity().getResources().getString(R.string.not_data),getActivity().getResources().getString(R.string.cargroup_infomation_click_refresh));
						setRetryClickListener();
					}else{
						adapter.setData(inquiries);
					}
				} else {
					showLoadState(false,getActivity().getResources().getString(R.string.get_data_failure),getActivity().getResources().getString(R.string.cargroup_infomation_click_refresh));
					setRetryClickListener();
				}
				break;
			}
		}
	}

	/**
	 * Draws each expert with a ViewHolder cached in the row's tag; data stays null until setData,
	 * so getCount returns 0 until then.
	 */
	public class ExpertInquiryAdapter extends BaseAdapter {
		private ArrayList<ExpertInquiryBean> data;

		private FinalBitmap bitmapUtils;

		public ExpertInquiryAdapter() {
			bitmapUtils = new FinalBitmap(getActivity());
		}

		public void setData(ArrayList<ExpertInquiryBean> data) {
			this.data = data;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// "#0.00" gives two decimals and at least one integer digit, e.g. "1,234.5" becomes
			// "1234.50" once the comma is stripped.
			final String FORMAT_NUM = "#0.00";
			DecimalFormat numformat = new DecimalFormat(FORMAT_NUM);
			ViewHolder holder = null;
			// A new row is inflated and its views looked up only when there is no recycled view;
			// otherwise the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = (LayoutInflater.from(getActivity()).inflate(R.layout.expert_inquiryt_fragment_layout, null));
				holder.headIcon = (ImageView) convertView.findViewById(R.id.technician_head_icon);
				holder.genderIcon = (ImageView) convertView.findViewById(R.id.technician_gender);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.technician_score_rbar);
				holder.nameText = (TextView) convertView.findViewById(R.id.technician_name_tv);
				holder.goodsText = (TextView) convertView.findViewById(R.id.technician_goods);
				holder.priceText = (TextView) convertView.findViewById(R.id.technicals_price);
				holder.styleText = (TextView) convertView.findViewById(R.id.tech_stye);
				holder.checkedIcon = (ImageView) convertView.findViewById(R.id.golo_checked);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.tech_stye_image);
				holder.divider = convertView.findViewById(R.id.view3_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.divider.setVisibility(View.VISIBLE);
			ExpertInquiryBean inquiry = data.get(position);
			// getTota must be a numeric string, because parseFloat throws on null or non-numeric
			// text.
			holder.ratingBar.setRating(Float.parseFloat(inquiry.getTota()));
			bitmapUtils.display(holder.headIcon, inquiry.getUser_face());
			holder.nameText.setText(inquiry.getNick_name());

			if (!StringUtils2.isEmpty(inquiry.getRoles())) {
				// Bit 256 of roles decides the checked icon, e.g. roles "260" gives 260 & 256 =
				// 256, so it is shown, while "3" gives 0 and hides it.
				if ((Integer.parseInt(inquiry.getRoles()) & 256) == 256) {
					holder.checkedIcon.setVisibility(View.VISIBLE);

				} else {
					holder.checkedIcon.setVisibility(View.GONE);

				}
			} else {
				holder.checkedIcon.setVisibility(View.GONE);
			}
			if (!StringUtils2.isEmpty(inquiry.getSkill())) {
				holder.goodsText.setText("擅长维修："+ inquiry.getSkill());
			} else {
				holder.goodsText.setText("");
			}

			// Sex "1" shows the male icon; any other value, including an empty one, shows the
			// female icon.
			if (inquiry.getSex().equals("1")) {
				holder.genderIcon.setImageResource(R.drawable.friends_male);
			} else {
				holder.genderIcon.setImageResource(R.drawable.friends_female);
			}

			String price = inquiry.getInquiry_price();
			// Cleared first because a recycled row still holds the previous row's price.
			holder.priceText.setText("");

			if (!StringUtils2.isEmpty(price)) {
				price = price.replaceAll(",", "");
				// The text is set only for prices above 0. Otherwise the price text stays
				// empty.
				if(Double.parseDouble(price) > 0){
					price = numformat.format(Double.parseDouble(price));
					holder.priceText.setText(price);
				}
			}
			String status = inquiry.getStatus();
			// Only statuses "1", "2" and "3" set an icon; any other value leaves whatever icon a
			// recycled row already had.
			if (status.equals("1")) {
				holder.statusIcon.setImageResource(R.drawable.expert_online);
			} else if (status.equals("2")) {
				holder.statusIcon.setImageResource(R.drawable.expert_busy);
			} else if (status.equals("3")) {
				holder.statusIcon.setImageResource(R.drawable.expert_offline);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView headIcon;
			ImageView genderIcon;
			ImageView checkedIcon;
			ImageView statusIcon;
			RatingBar ratingBar;
			TextView nameText;
			TextView styleText;
			TextView goodsText;
			TextView priceText;
			View divider;
		}
	}
	
}
