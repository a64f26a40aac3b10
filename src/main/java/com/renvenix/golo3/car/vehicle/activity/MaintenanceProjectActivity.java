/*
 * Lets the user pick maintenance items, grouped by category, for one car and hands the picks back
 * to the caller. onCreate reads the car id and any earlier picks passed under "SelectItem" into
 * selectedItems, then loadProjects requests the cycle groups through a callback. ProjectAdapter
 * draws one row per entry in groups, each with a grid of that group's children. Tapping the
 * title's confirm icon returns selectedItems under the same "SelectItem" key with RESULT_OK and
 * closes the screen.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.MaintenanceInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleChild;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleGroup;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.MyAmountGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaintenanceProjectActivity extends BaseActivity implements View.OnClickListener {

	Context appContext;
	ListView listView;
	private MaintenanceInterface maintenanceInterface;
	List<MaintenanceCycleGroup> groups;
	private String mineCarId;
	ProjectAdapter adapter;	
	/**
	 * Kept as an ArrayList, which is Serializable, so rightClick can put it straight into the
	 * result intent.
	 */
	List<MaintenanceCycleChild> selectedItems = new ArrayList<MaintenanceCycleChild>();
	private WindowManager windowManager;
	private int screenWidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		maintenanceInterface = new MaintenanceInterface(appContext);
		if (getIntent().hasExtra("mine_car_id")) {
			mineCarId = getIntent().getStringExtra("mine_car_id");	// 车源编号
		}
		
		if (getIntent().hasExtra("SelectItem")) {
			@SuppressWarnings("unchecked")
			List<MaintenanceCycleChild> list = (List<MaintenanceCycleChild>) getIntent().getSerializableExtra("SelectItem");
			// A null or empty list is skipped; addAll copies the items into this activity's own
			// list.
			if (null != list && list.size() > 0) {
				selectedItems.addAll(list);	
			}
		}
		
		windowManager = getWindowManager();
		// Pixel width of the default display, read once when the screen is created.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// One right-side title icon, the confirm button handled by rightClick.
		initView(R.string.maintenance_project_list, R.layout.maintenance_project, new int[]{R.drawable.titlebar_sure_icon});
		loadProjects();
	}
	
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);

		Intent intent = new Intent();
		// Uses the same key the list arrived under, so the caller can pass the result back in next
		// time.
		intent.putExtra("SelectItem", (Serializable) selectedItems);
		setResult(Activity.RESULT_OK, intent);
		AppManager.getInstance().finishCurrentActivity();
	}
	
	private void loadProjects() {
		listView = (ListView) findViewById(R.id.maintenance_listview);
		// The loading dialog is shown before the asynchronous request is sent.
		LoadingDialog.show(appContext, getString(R.string.string_loading));
		maintenanceInterface.getMaintenanceCycles(NetworkUtils.getUserId(), mineCarId, new ProjectLoadCallback(this));
	}
	
	class ProjectAdapter extends BaseAdapter{
	
		class ViewHolder{
			TextView categoryView;
			MyAmountGridView itemGrid;
		}
		
		/**
		 * A single holder field shared by all getView calls; each call reassigns it before use.
		 */
		ViewHolder holder = null;
		@Override
		public int getCount() {
			
			// While groups is null or empty the list shows no rows.
			return (null != groups && groups.size() > 0)?groups.size():0;
		}

		@Override
		public Object getItem(int position) {
			
			// Only called for positions below getCount, so groups is non-empty here.
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated only when there is no recycled view; a recycled row gets its
			// holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(appContext).inflate(R.layout.maintenance_project_item, null);
				holder.categoryView = (TextView) convertView.findViewById(R.id.category);
				holder.itemGrid = (MyAmountGridView) convertView.findViewById(R.id.item);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.categoryView.setText(groups.get(position).getmGroupName());
			
			List<MaintenanceCycleChild> child = groups.get(position).getChilditem();
			// The grid adapter is only replaced when the group has children. Otherwise the row's
			// grid is cleared.
			if (null != child && child.size() > 0) {
				holder.itemGrid.setAdapter(new ItemGridAdapter(this, child));
			} else {
				holder.itemGrid.setAdapter(null);
			}
			
			return convertView;
			
		}
		
	}
}
