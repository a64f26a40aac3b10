/*
 * Lists the current car's annual inspection records and routes clicks to add, edit, delete or
 * login screens. bindViews builds the records list and its adapter. loadCarInfo reads the car and
 * creates the network interface. onResume reloads on every visit through RecordQueryCallback.
 * latestPerYear lets same-package callbacks reduce results to one record per year. Visitor mode
 * sends record actions to login.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.activity.AddVehicleInspectionRecordActivity;
import com.renvenix.golo3.car.vehicle.activity.ExpenseReportActivity;
import com.renvenix.golo3.car.vehicle.adapter.InspectionRecordAdapter;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.car.vehicle.callback.RecordActionListener;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.AlertDialogView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 车辆年检界面
 */
public class VehicleInspectionRecordFragment extends ViewPagerFragment implements AdapterView.OnItemLongClickListener, RecordActionListener, DataChangeCallback {
	private ListView recordListView;// 年检列表
	List<VehicleAnnualInspection> inspections;// 年检数据列表
	/**
	 * Created in bindViews and given to the adapter. onRecordClick reads its items back by
	 * position through the adapter.
	 */
	List<VehicleAnnualInspection> records;// 列表显示的数据
	CarCord carCord;// 车辆信息
	CarArchivesInterface carArchivesInterface;// 网络操作借口
	InspectionRecordAdapter adapter;// 数据适配器

	// 供同包回调类调用
	static List latestPerYear(VehicleInspectionRecordFragment fragment, List list) {
		// Gives same-package callback classes access to the private keepLatestPerYear.
		return fragment.keepLatestPerYear(list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = loadView(R.layout.activity_vehicle_record, container, getActivity());
		bindViews(inflater, view);
		// Must run here because onResume's loadRecords, which follows onCreateView, reads carCord
		// and carArchivesInterface.
		loadCarInfo();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), VehicleInspectionRecordFragment.class.getName());
		// Reloading on each resume shows records added or edited in the activities this page
		// opens.
		loadRecords();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), VehicleInspectionRecordFragment.class.getName());
	}

	/**
	 * 绑定控件
	 * 
	 * @param inflater
	 *            用于给listView 填充布局
	 * @param view
	 *            内容控件
	 */
	private void bindViews(LayoutInflater inflater, View view) {
		recordListView = (ListView) view.findViewById(R.id.lvRecordContent);
		records = new ArrayList<VehicleAnnualInspection>();
		adapter = new InspectionRecordAdapter(getActivity(), records, this);
		recordListView.setAdapter(adapter);
		recordListView.setOnItemLongClickListener(this);
	}

	/**
	 * 获取车辆信息
	 */
	private void loadCarInfo() {
		carCord = ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar();
		carArchivesInterface = new CarArchivesInterface(getActivity());
	}

	/**
	 * 加载所有的年检记录
	 */
	void loadRecords() {
		// Offline without visitor mode shows a warning and stops. Visitor mode queries even when
		// offline.
		if (!NetworkUtils.isNetworkAvailable(GoloApplication.context) && !AppConfig.isVisitorMode()) { 
			setLoadingState(false, getString(R.string.chat_warning));
			return;
		}
		if (!AppConfig.isVisitorMode()) {
			// Visitor mode queries without showing a loading indicator.
			setLoadingState(true, getString(R.string.string_loading));
		}
		// The first argument is null. The car is identified only by mine_car_id.
		carArchivesInterface.queryAnnualInspections(null, carCord.getMine_car_id(), new RecordQueryCallback(this));
	}

	@Override
	protected void onActionTextClick(TextView textView) {
		String errText = textView.getText().toString();
		// The add_now action text opens a blank record form.
		if (getString(R.string.add_now).equals(errText)) {
			Intent intent = new Intent(getActivity(), AddVehicleInspectionRecordActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 每个年份只保留列表中该年份的最后一条记录
	 * 
	 * @param list
	 *            检测记录列表
	 * @return 处理过的列表
	 */
	private List<VehicleAnnualInspection> keepLatestPerYear(List<VehicleAnnualInspection> list) {
		// The TreeMap is keyed by the year before the first "-". A later item overwrites an
		// earlier one with the same year, and output is sorted by year string. Example:
		// "2021-03-01", "2022-05-02", "2021-09-10" gives ["2021-09-10", "2022-05-02"]. Every check
		// date must be non-null.
		Map<String, VehicleAnnualInspection> map = new TreeMap<String, VehicleAnnualInspection>();
		for (VehicleAnnualInspection item : list) {
			map.put(item.getCurrent_check_date().split("-")[0], item);
		}
		return new ArrayList<VehicleAnnualInspection>(map.values());

	}

	// *****************添加记录按钮的点击事件**************//
	@Override
	public void onAddButtonClick(int postion) {
		// Position 0 opens expense upload and position 2 adds a record. Any other position does
		// nothing.
		int position=postion;
		if (position == 0) {// 缴费凭证上传
			Intent intent = new Intent(getActivity(), ExpenseReportActivity.class);
			intent.putExtra("mine_car_id", carCord.getMine_car_id());
			startActivity(intent);
		} else {
			if (position == 2) {// 添加年检记录
				if (AppConfig.isVisitorMode()) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), AddVehicleInspectionRecordActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	// ************设置 RecordAdapter的item点击事件*************
	@Override
	public void onRecordClick(int postion) {
		int position=postion;
		if (AppConfig.isVisitorMode()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			// 获取选择的年检信息
			VehicleAnnualInspection inspection = (VehicleAnnualInspection) adapter.getItem(position);
			// 跳转至编辑界面
			Intent intent = new Intent(getActivity(), AddVehicleInspectionRecordActivity.class);
			intent.putExtra("isModify", true);
			intent.putExtra("modifyInspection", inspection);
			startActivity(intent);
		}
	}

	/**
	 * 长按具体年检记录项弹出确认删除提示对话框
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (AppConfig.isVisitorMode()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
			VehicleAnnualInspection inspection = (VehicleAnnualInspection) parent.getItemAtPosition(position);
			// Example: "2023-04-01 10:00:00" shows as "2023-04-01". A date without a space is
			// shown whole.
			String[] dates = inspection.getCurrent_check_date().split(" ");
			builder.setMessage((dates.length > 1 ? dates[0] : inspection.getCurrent_check_date()) + getString(R.string.delete_check_year_record));
			builder.setItems(new String[] { getResources().getString(R.string.deleteF) });
			// RecordDeleteCallback receives the builder and the chosen record to act on the delete
			// choice.
			builder.setOnItemClickListener(new RecordDeleteCallback(this, builder, inspection));
			builder.create().show();
		}
		// Returning true consumes the long press, so Android does not also deliver a normal click.
		return true;
	}
}
