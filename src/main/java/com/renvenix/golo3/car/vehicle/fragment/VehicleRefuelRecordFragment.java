/*
 * Shows one car's refuel records as a list, with a line chart of prices as the list header.
 * onCreate reads the car id from the arguments, and onCreateView builds the list and the chart
 * header. Each onResume resets to page 1 and asks CarArchivesInterface for records, passing a
 * RefuelRecordLoadCallback that carries a message id. On message 2 the handler redraws the chart
 * from a date-sorted copy of oilHistoryList and refreshes the adapter. The chart, the adapter and
 * both edit paths all read oilHistoryList, which is their shared state.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.vehicle.activity.AddVehicleRefuelRecordActivity;
import com.renvenix.golo3.car.vehicle.activity.ExpenseReportActivity;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.OilHistoryInfo;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.RefreshListView;
import com.renvenix.golo3.view.RefreshListView.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * <p>
 * Description:我的页面·加油记录单fragment. 显示该车的加油记录单，用户可以滑动动屏幕顶部上方的曲线图
 */
public class VehicleRefuelRecordFragment extends ViewPagerFragment implements DataChangeCallback, OnRefreshListener {
	/**
	 * 曲线图layout
	 */
	private LinearLayout chartContainer;
	/**
	 * 曲线名称
	 */
	private TextView curveText;
	/**
	 * Y轴名
	 */
	private TextView yAxisText;
	/**
	 * 记录
	 */
	private TextView recordText;

	/** 每页显示行数 */
	private int pageSize = 10;
	/** 当前页 */
	int pageNumber = 1;
	/**
	 * 加载更多
	 */
	RefreshListView listView;
	/** 爱车ID */
	String carId;
	
	/**
	 * Created in onCreate, so loadRecords (reached from onResume and reloadData) relies on
	 * onCreate having run first.
	 */
	CarArchivesInterface archivesInterface;

	/** 加油记录列表适配器 */
	OilHistoryAdapter adapter;
	/** 加油记录列表数据源 */
	List<OilHistoryInfo> oilHistoryList = new ArrayList();

	/**
	 * Copy of oilHistoryList in descending order of NetworkUtils.parseDate on each add date.
	 * sortRecords rebuilds it on every drawChart call, so the list rows keep the order of
	 * oilHistoryList.
	 */
	private List<OilHistoryInfo> sortedRecords;
	/** 界面更新Handler */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			//更新UI
			if (msg.what == 2) {
				drawChart();
				//notifyDataSetChanged
				adapter.notifyDataSetChanged();
			}
		};
	};

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was created without arguments; the id is sent on to the query and
		// to every add or edit Intent.
		carId = getArguments().getString("mine_car_id");
		archivesInterface = new CarArchivesInterface(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = loadView(R.layout.maintenance_record_refreshlistview, container, getActivity());
		initViews(inflater, view);
		return view;
	}

	/**
	 * 初始化视图
	 * 
	 * @param inflater
	 *            LayoutInflater
	 */
	private void initViews(LayoutInflater inflater, View view) {
		// 隐藏软件盘
		if (getActivity().getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		
		LinearLayout topFrameLayout = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.vehicle_record_top_view, null, false);
		chartContainer = (LinearLayout) topFrameLayout
				.findViewById(R.id.diagram_view);
		curveText = (TextView) topFrameLayout.findViewById(R.id.curve_txt);
		yAxisText = (TextView) topFrameLayout.findViewById(R.id.y_text);
		recordText = (TextView) topFrameLayout.findViewById(R.id.his_gas_record);
		recordText.setText(R.string.old_oil_record);
		curveText.setText(getString(R.string.his_oil_curve));
		yAxisText.setText(getString(R.string.oil_price_ac));
		// The chart area gets full width and a third of the value at index 1 of
		// ScreenUtils.getScreenSize().
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				ScreenUtils.getScreenSize()[1] / 3);
		chartContainer.setLayoutParams(params);
		
		listView = (RefreshListView) view.findViewById(R.id.listview_record);
		// Signed-out users get no paging, so only the first page is ever requested for them.
		if (AppConfig.isNotLoggedIn()) {// 未登录不需要上拉加载更多
			listView.setLoadMoreEnabled(false);
		} else {// 登录后支持上拉加载更多
			listView.setOnLoadMoreListener(this);
		}
		// Adding the chart as a header shifts every list position by one against oilHistoryList.
		listView.addHeaderView(topFrameLayout);
		adapter = new OilHistoryAdapter();
		listView.setAdapter(adapter);
		// 长按编辑记录
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Position 0 is the chart header. Returning true consumes the long press without
				// opening the editor.
				if (position == 0) {
					return true;
				}
				// This undoes the header offset: position 3 maps to oilHistoryList.get(2).
				OilHistoryInfo info = oilHistoryList.get(position - 1);
				// 编辑按钮
				Intent intent = new Intent(getActivity(),
						AddVehicleRefuelRecordActivity.class);
				intent.putExtra("mine_car_id", carId);
				intent.putExtra("info", info);
				// The "modify" type plus the record marks an edit. onBottomButtonClick and
				// onOptionSelected send only the car id, which marks an add.
				intent.putExtra("type", "modify");
				startActivity(intent);

				return true;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// 百度统计
		StatService.onPageStart(getActivity(), VehicleRefuelRecordFragment.class.getName());
		// Each time the page comes back, the list is reloaded from the first page, for example
		// after returning from the add/edit activity.
		pageNumber = 1;
		loadRecords(2);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 百度统计
		StatService.onPageEnd(getActivity(), VehicleRefuelRecordFragment.class.getName());
	}

	@Override
	public void reloadData() {
		loadRecords(1);
	}
	
	/**
	 * 画加油记录曲线
	 * 
	 */
	final void drawChart() {
		if (oilHistoryList == null || oilHistoryList.isEmpty()
				|| oilHistoryList.size() == 0) {
			return;
		}
		List<Double> prices = new ArrayList<Double>();
		List<String> labelX = new ArrayList<String>();

		double max = 0;
		double temp = 0;
		// Sorting happens on every draw, so the chart always follows the current oilHistoryList.
		sortRecords();
		// With 40 records len is 30, and indices 30 down to 0 give 31 points. With 10 records len
		// is 9, giving all 10.
		int len = sortedRecords.size() > 30 ? 30 : sortedRecords.size() - 1;
		// Walking from the high index down to 0 puts the record with the largest parsed date at
		// the right end of the chart.
		for (int i = len; i >= 0; i--) {
			// An empty price, ".", or a price starting with "." is plotted as 0 rather than
			// parsed.
			if (!StringUtils2.isEmpty(sortedRecords.get(i).getOil_price()) && !"."
					.equals(sortedRecords.get(i).getOil_price())
					&& !"."
							.equals(sortedRecords.get(i).getOil_price()
									.toString().substring(0, 1))) {
				temp = Double.parseDouble(sortedRecords.get(i).getOil_price());
			} else {
				temp = 0.0;
			}
			// The price is added before the label's continue, so prices and labelX stay
			// index-aligned.
			prices.add(temp);
			max = (temp > max) ? temp : max;
			// 显示过滤：如果总记录为5-15条，每两条显示一个；如果15-30条，每5条显示一个
			String date = sortedRecords.get(i).getAdd_date();
			if (StringUtils2.isEmpty(date)) {
				labelX.add("");
				continue;
			}
			// Thinning uses the full record count, not len. 6 to 15 records label every even
			// index, more than 15 label every fifth, and 5 or fewer label all. Labels drop the
			// first five characters of the date.
			if (sortedRecords.size() > 5 && sortedRecords.size() <= 15) {
				if (i % 2 == 0) {
					labelX.add(date.substring(5, date.length()));
				} else {
					labelX.add("");
				}
			} else if (sortedRecords.size() > 15) {
				if (i % 5 == 0) {
					labelX.add(date.substring(5, date.length()));
				} else {
					labelX.add("");
				}
			} else {
				labelX.add(date.substring(5, date.length()));
			}
		}

		XYMultipleSeriesRenderer renderer = ChartHelper.createRenderer(200);
		// 设置X轴标签
		for (int i = 0; i < labelX.size(); i++) {
			renderer.addXTextLabel(i, labelX.get(i));
		}

		XYMultipleSeriesDataset mSeries = new XYMultipleSeriesDataset();
		ChartHelper.addSeries(renderer, mSeries, "", prices);
		// 调整曲线上下左右的留空
		if (max < 100) {
			renderer.setMargins(new int[] { 30, ScreenUtils.dip2px(20), 10, 25 });
		} else if (max >= 100 && max < 1000) {
			renderer.setMargins(new int[] { 30, ScreenUtils.dip2px(25), 10, 25 });
		} else if (max >= 1000 && max < 10000) {
			renderer.setMargins(new int[] { 30, ScreenUtils.dip2px(35), 10, 25 });
		} else if (max >= 10000 && max < 100000) {
			renderer.setMargins(new int[] { 30, ScreenUtils.dip2px(42), 10, 25 });
		} else if (max >= 100000 && max < 1000000) {
			renderer.setMargins(new int[] { 30, ScreenUtils.dip2px(47), 10, 25 });
		}
		GraphicalView mGraphicalView = ChartFactory.getLineChartView(
				getActivity(), mSeries, renderer);
		if (chartContainer != null) {
			chartContainer.removeAllViews();
		}
		chartContainer.addView(mGraphicalView);
		mGraphicalView.repaint();
	}

	/**
	 * 为记录排序
	 */
	private void sortRecords() {
		// The copy lets the swaps below leave oilHistoryList untouched.
		sortedRecords = new ArrayList<OilHistoryInfo>();
		for (OilHistoryInfo record : oilHistoryList) {
			sortedRecords.add(record);
		}
		// An exchange sort in O(n²): any later record with a larger parsed date is swapped into
		// slot i, so slot i ends with the largest remaining value.
		for (int i = 0; i < sortedRecords.size(); i++) {
			for (int j = i + 1; j < sortedRecords.size(); j++) {
				if (NetworkUtils.parseDate(sortedRecords.get(i)
						.getAdd_date()) < NetworkUtils.parseDate(sortedRecords.get(j)
						.getAdd_date())) {
					OilHistoryInfo temp = sortedRecords.get(i);
					sortedRecords.set(i, sortedRecords.get(j));
					sortedRecords.set(j, temp);
				}
			}
		}
	}

	@Override
	protected void onBottomButtonClick(TextView btn) {
		String btnTxt = btn.getText().toString();
		// The button is identified by its text, so the add_now string must match the label shown.
		if (getString(R.string.add_now).equals(btnTxt)) {
			Intent intent = new Intent(getActivity(), AddVehicleRefuelRecordActivity.class);
			intent.putExtra("mine_car_id", carId);
			startActivity(intent);
		}
	}

	/**
	 * 加载加油记录数据的线程方法
	 * 
	 */
	private void loadRecords(final int messageId) {
		// Signed-in users with no network only see a warning. Signed-out users go on to the query
		// even when offline.
		if (!NetworkUtils.isNetworkAvailable(GoloApplication.context)
				&& !AppConfig.isNotLoggedIn()) {
			showLoadView(false, getString(R.string.chat_warning));
			return;
		}
		// The loading view appears only for a signed-in user whose list is still empty, so later
		// pages load without it.
		if(oilHistoryList.isEmpty()&&!AppConfig.isNotLoggedIn()){
			showLoadView(true,
					getString(R.string.string_loading));
		}
		// pageNumber and pageSize pick the page; with the defaults, page 1 asks for 10 rows.
		archivesInterface.queryOilHistory(
					pageNumber, pageSize, carId, null,
					new RefuelRecordLoadCallback(this, messageId));
	}

	@Override
	public void onOptionSelected(int optionID) {
		Intent intent;
		switch (optionID) {
		case 0:
			// 月度账单
			intent = new Intent(getActivity(),
					ExpenseReportActivity.class);
			intent.putExtra("mine_car_id", carId);
			startActivity(intent);
			break;
		// Option 1 and any other id fall to default and do nothing.
		case 2:
			// 添加加油记录
			if (AppConfig.isNotLoggedIn()) {// 未登录
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
			} else {
				intent = new Intent(getActivity(),
						AddVehicleRefuelRecordActivity.class);
				intent.putExtra("mine_car_id", carId);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	class OilHistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so the list shows only the chart header.
			if (oilHistoryList == null || oilHistoryList.isEmpty()) {
				return 0;
			}
			return oilHistoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return oilHistoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final OilHistoryInfo info = oilHistoryList.get(position);
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored as the tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.map_oilhistory_list_item, null);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.item_date);
				holder.costText = (TextView) convertView
						.findViewById(R.id.fuel_costs);
				holder.oilNumberText = (TextView) convertView
						.findViewById(R.id.oil_plants);
				holder.oilPriceText = (TextView) convertView
						.findViewById(R.id.oil_price);
				holder.divider = (TextView) convertView
						.findViewById(R.id.item_line);
				holder.fuelText = (TextView) convertView
						.findViewById(R.id.fuel);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.price);
				holder.remarkText = (TextView) convertView
						.findViewById(R.id.car_remark);
				holder.editImage = (ImageView) convertView
						.findViewById(R.id.imgRecordEdit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The divider is hidden only when there is exactly one record.
			if ((oilHistoryList.size() - 1) == 0) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			holder.dateText.setText(info.getAdd_date());
			// Cost and price get two decimals: "12.5" shows as "12.50".
			DecimalFormat df = new DecimalFormat("#0.00");
			holder.costText.setText(df.format(Float
					.valueOf(info.getTotal_price())));
			// A "#" is appended to the oil grade unless the grade already contains one.
			holder.oilNumberText
					.setText((info.getOil_number().contains("#") ? info
							.getOil_number() : info.getOil_number() + "#"));
			holder.oilPriceText.setText(df.format(Float.valueOf(info
					.getOil_price()))
					+ getString(R.string.oil_l));
			if (!StringUtils2.isEmpty(info.getRemark())) {
				holder.remarkText.setText(info.getRemark());
			} else {
				holder.remarkText.setText(getActivity().getString(
						R.string.car_remark_null));
			}
			// A new listener is set on each bind because recycled rows would otherwise still edit
			// the record they showed before.
			holder.editImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 编辑按钮
					Intent intent = new Intent(getActivity(),
							AddVehicleRefuelRecordActivity.class);
					intent.putExtra("mine_car_id", carId);
					intent.putExtra("info", info);
					intent.putExtra("type", "modify");
					startActivity(intent);

				}
			});
			return convertView;
		}

		class ViewHolder {
			/** 日期 */
			TextView dateText;
			/** 加油花费 */
			TextView costText;
			/** 油号 */
			TextView oilNumberText;
			/** 油价 */
			TextView oilPriceText;
			/** 间隔线 */
			TextView divider;
			/** 加油几元的加 */
			TextView fuelText;
			/** 单价 */
			TextView priceText;
			/** 爱车备注 */
			TextView remarkText;
			/** 编辑按钮 */
			ImageView editImage;
		}

	}

}
