/*
 * Shows a fault-code list screen with a time-interval selector in the title bar. onCreate sets the
 * layout through BaseActivity, binds the header views and an adapter that starts empty, then
 * builds the CarWindow popup. The popup reports each choice back through onTimeIntervalSelected.
 * Tapping the title_car view opens the popup. For each system module, the adapter renders the
 * first fault item's name, detail and time.
 */
package com.renvenix.golo3.report.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.statistication.model.DiagFaultItem;
import com.renvenix.golo3.interfaces.car.statistication.model.DiagSystemModule;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障码统计界面
 */
public class DTCStatisticsActivity extends BaseActivity implements CarWindow.TimeIntervalListener {
	private CarWindow carWindow;
	/**
	 * Starts as the CarWindow default and is replaced by each interval the popup reports.
	 */
	private CarWindow.DiagTimeInterval interval;
	
	private ImageView titleImage; //功能图标
	private TextView systemNameView; //系统名
	private TextView codeCountView; //故障码总数
	private TextView titleNameView; //标题
	private KJListView dtcListView; //故障码列表
	
	private DtcStatisticsAdapter adapter; //故障码列表adapter
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout set here holds every view that initViews and initCarWindow look up, so this
		// call must come before them.
		initView("", R.layout.activity_dtcstatistics, new int[]{});
		initViews();
		initCarWindow();
	}
	
	/**
	 * 初始化view
	 */
	private void initViews() {
		titleImage = (ImageView)findViewById(R.id.system_title);
		systemNameView = (TextView)findViewById(R.id.system_name);
		codeCountView = (TextView)findViewById(R.id.code_count);
		titleNameView = (TextView)findViewById(R.id.system_name);
		
		dtcListView = (KJListView)findViewById(R.id.dtc_listview);
		// The list starts empty, so getCount returns 0 and no rows are shown until modules are
		// supplied.
		adapter = new DtcStatisticsAdapter(context, new ArrayList<DiagSystemModule>());
		dtcListView.setAdapter(adapter);
	}
	
	/**
	 * 初始化车型
	 */
	private void initCarWindow() {
		// Binds the popup to carTitleName and layout_car, which are inherited from BaseActivity.
		carWindow = new CarWindow(context, carTitleName, layout_car, 1);
		interval = carWindow.getTimeInterval();
		layout_car.setVisibility(View.VISIBLE);
		// The title first shows the default interval's text, with a pull-down arrow drawn on its
		// right.
		carTitleName.setText(interval.toString());
		carTitleName.setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				context.getResources().getDrawable(R.drawable.pull_down),
				null);
		// Registering here routes every popup selection to onTimeIntervalSelected.
		carWindow.setTimeIntervalListener(this);
	}

	@Override
	public void onTimeIntervalSelected(CarWindow.DiagTimeInterval timeInterval) {
		interval = timeInterval;
	}
	
	@Override
	public void onClick(View v) {
		// Click tracking and base handling run before the title_car case opens the popup.
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_car:
				carWindow.showPopup(new int[0]);
				break;
	
			default:
				break;
		}
	}
	/**
	 * Treats a null module list as empty and keeps the same list reference it was given.
	 */
	class DtcStatisticsAdapter extends BaseAdapter {
		private Context context;
		private List<DiagSystemModule> modules;
		private LayoutInflater inflater; 
		
		public DtcStatisticsAdapter(Context context, List<DiagSystemModule> modules) {
			this.context = context;
			this.modules = modules;
			inflater = LayoutInflater.from(this.context);

		}
		
		@Override
		public int getCount() {
			return modules == null ? 0 : modules.size();
		}
	
		@Override
		public Object getItem(int position) {
			// Returns null for a null list; otherwise an out-of-range position throws from
			// List.get.
			return modules == null ? null : modules.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			// The row id is just the row position.
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated once and its holder is stored as the tag; recycled rows reuse
			// that holder and skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflating with a null parent means the row root's layout params are not resolved
				// against the list.
				convertView = inflater.inflate(R.layout.dtcstatistic_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.code_name);
				holder.detailView = (TextView) convertView.findViewById(R.id.code_detail);
				holder.timeView = (TextView) convertView.findViewById(R.id.code_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DiagSystemModule module = modules.get(position);
			// Only the first fault item of a module is shown, so each module needs at least one
			// fault item or get(0) throws IndexOutOfBoundsException.
			DiagFaultItem item = module.getFaultItems().get(0);
			holder.nameView.setText(item.getCodeName());
			holder.detailView.setText(item.getCodeDetail());
			holder.timeView.setText(item.getCodeTime());
			return convertView;
		}
		
		class ViewHolder {
			TextView nameView;
			TextView detailView;
			TextView timeView;
		}
	}

}
