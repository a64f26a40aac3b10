/*
 * Shows a shop's bindable items grouped by type and, on confirm, binds or unbinds the car.
 * onCreate reads the extras, registers for VehicleLogic events 20 and 21 and builds the screen.
 * initExpandList then shows a loading dialog and requests the items through CarArchivesInterface
 * with ShopBindCallback. ShopItemsAdapter renders shopItems as one group per entry and one row per
 * AlarmType. rightClick submits every listed item id at once.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmType;
import com.renvenix.golo3.interfaces.car.archives.model.ShopItemsEntity;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * 车辆已绑定商铺
 */
public class ShopBindActivity extends BaseActivity {
    
	String serialNo;
	String pubId = "";
	/**
	 * Comma-separated ids, rebuilt on each confirm in rightClick.
	 */
	String selectedIds = "";
	String mineCarId = "";
	/**
	 * 1 makes confirm unbind; otherwise it binds. Defaults to 0.
	 */
	int isUnbound;
	private CarArchivesInterface carArchivesInterface;
	private EventListener eventListener = new ShopBindEventListener(this);
	List<ShopItemsEntity> shopItems;
	
	ExpandableListView expandListView;
	ShopItemsAdapter itemsAdapter;
	BaseShopEntity shopEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// serialNo comes from the "searila_no" extra and is used for loading, binding and
		// unbinding.
		if(getIntent().hasExtra("searila_no")){
			serialNo = getIntent().getStringExtra("searila_no");
		}
		if(getIntent().hasExtra("pub_id")){
			pubId = getIntent().getStringExtra("pub_id");
		}
        if(getIntent().hasExtra("isUnbound")){
        	isUnbound = getIntent().getIntExtra("isUnbound", 0);
        }
        if (getIntent().hasExtra("mine_car_id")) {
        	mineCarId = getIntent().getStringExtra("mine_car_id");
		}
        if (getIntent().hasExtra("entity")) {
        	shopEntity = (BaseShopEntity) getIntent().getSerializableExtra("entity");
		}
		
		carArchivesInterface = new CarArchivesInterface(this);
		// Listens for VehicleLogic event ids 20 and 21 until onDestroy unregisters it.
		ServiceLocator.get(VehicleLogic.class).register(eventListener, new int[] {20, 21});
		
		initView(R.string.pl_select_bind_content, R.layout.shop_bind_main, new int[] { R.drawable.titlebar_sure_icon });

		initExpandList();
	} 

	private void initExpandList() {
		expandListView = (ExpandableListView) this.findViewById(R.id.expandlistview);
		itemsAdapter = new ShopItemsAdapter();
		expandListView.setAdapter(itemsAdapter);

		// The dialog is shown before the request, whose results come back through
		// ShopBindCallback.
		LoadingDialog.show(this, getString(R.string.string_loading));
		carArchivesInterface.getShopBindItems(serialNo, "", new ShopBindCallback(this));
		
	}

	/**
	 * Does nothing until shopItems holds at least one group. It joins the id of every item in
	 * every group, since child check boxes are hidden; for example, ids 4 and 7 give "4,7". With
	 * isUnbound 1 it unbinds by serial number alone. Otherwise it binds with pubId and the ids, or
	 * shows a toast when no ids were found.
	 */
	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		if (null != shopItems && shopItems.size() > 0) {
			selectedIds = "";
			for (int i = 0; i < shopItems.size(); i ++) {
				List<AlarmType> list = shopItems.get(i).getItems();
				for (int j = 0; list != null && j < list.size(); j++ ) {
					selectedIds += String.valueOf(list.get(j).getId()) + ",";
				}
			}
			if (!StringUtils2.isEmpty(selectedIds) && selectedIds.contains(",")) {
				selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
			}
			if (isUnbound == 1) {
				ServiceLocator.get(VehicleLogic.class).unbind(serialNo);
			} else {
				if (!StringUtils2.isEmpty(selectedIds)) {
					LoadingDialog.show(context, getString(R.string.string_sending));
					ServiceLocator.get(VehicleLogic.class).bind(serialNo, pubId, selectedIds);
				} else {
					Toast.makeText(this, getString(R.string.select_bind_content), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

	/**
	 * Reads shopItems live from the activity and reports zero groups or children for a null or
	 * empty list.
	 */
	class ShopItemsAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return shopItems != null && !shopItems.isEmpty() ? shopItems.size() : 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return shopItems != null && shopItems.get(groupPosition).getItems() != null &&
					!shopItems.get(groupPosition).getItems().isEmpty() ? shopItems.get(groupPosition).getItems().size() : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return shopItems.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return shopItems.get(groupPosition).getItems().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, which hasStableIds reports as stable.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ShopGroupViewHolder holder;

			// group views are always inflated anew, recycled views are not reused
			if (true) {
				holder = new ShopGroupViewHolder();
				
				convertView = inflater.inflate(
						R.layout.vehicle_select_brand_new_item, null);

				holder.sortKey = (TextView) convertView.findViewById(R.id.sort_key);
				holder.groupName = (TextView) convertView
						.findViewById(R.id.groupName);
				holder.groupArrow = (ImageView) convertView
						.findViewById(R.id.groupview);

				convertView.setTag(holder);
			} else {
				holder = (ShopGroupViewHolder) convertView.getTag();
			}
			holder.sortKey.setVisibility(View.GONE);
			holder.groupArrow.setVisibility(View.VISIBLE);
			
			// The arrow uses the close drawable when expanded and the open drawable when
			// collapsed.
			holder.groupArrow.setBackgroundResource(R.drawable.close);
			if (!isExpanded) {
				holder.groupArrow.setBackgroundResource(R.drawable.open);
			}
			
			holder.groupName.setText(shopItems.get(groupPosition).getTypeName());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			ShopChildViewHolder holder;

			if (convertView == null) {
				holder = new ShopChildViewHolder();
				convertView = inflater.inflate(R.layout.shop_bind_items, null);
				holder.childName = (TextView) convertView
						.findViewById(R.id.shop_chlid_name);
				holder.childCheckBox = (CheckBox) convertView
						.findViewById(R.id.shop_chlid_cbox);
				convertView.setTag(holder);
			} else {
				holder = (ShopChildViewHolder) convertView.getTag();
			}
			holder.childName.setText(shopItems.get(groupPosition).getItems().get(childPosition).getName());
			// The check box is hidden because selection is all-or-nothing in rightClick.
			holder.childCheckBox.setVisibility(View.GONE);
			return convertView;
		}

		class ShopGroupViewHolder {
			TextView sortKey;
			TextView groupName;
			ImageView groupArrow;
		}

		class ShopChildViewHolder {
			TextView childName;
			CheckBox childCheckBox;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the register call in onCreate.
		ServiceLocator.get(VehicleLogic.class).unregister(eventListener);
	}
}
