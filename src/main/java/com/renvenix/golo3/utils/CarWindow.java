/*
 * Shows a dropdown PopupWindow under an anchor view that lists one of three things, chosen by the
 * mode a constructor sets: the user's cars (0, the default), diagnosis time ranges (1) or seller
 * shops (2). Cars come from VehicleLogic through ServiceLocator, either at construction or later
 * through loadCars, loadAllCars or refreshCars; shops come from ShopLogic. showPopup inflates the
 * list view once, attaches a new adapter for the mode, and opens the popup only when the list has
 * more than one row. Item clicks go to handler objects built with this window. In interval mode
 * the interval text view also serves as the record of the choice, because the adapter ticks the
 * row whose label matches its text.
 */
package com.renvenix.golo3.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.business.shops.model.SellerShop;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class CarWindow {
	// Data
	Context context;
	/**
	 * Declared as a View but cast to TextView when interval rows are drawn, so mode 1 needs a
	 * TextView here.
	 */
	View intervalTextView;
	/**
	 * Replaced as a whole by the constructors and load methods; a null list is shown as no rows.
	 */
	List<CarCord> cars = new ArrayList<CarCord>();
	/**
	 * A snapshot taken on each car-mode showPopup, used by the adapter to tick the matching row;
	 * getCurrentCar asks VehicleLogic again on every call.
	 */
	private CarCord currentCar;
	/**
	 * 车辆选择接口
	 * 
	 */
	public interface CarSelectedListener {
		/**
		 * 响应车辆切换
		 */
		public void onCarSelected(CarCord carCord, int position);
	}

	/**
	 * Called by selectTimeInterval after the new range has been stored and written to the interval
	 * text view.
	 */
	public interface TimeIntervalListener {
		public void onTimeIntervalSelected(DiagTimeInterval interval);
	}
	
	/**
	 *车辆列表caradapter模式切换 车辆选择:0,查询时间段选择:1 ,店铺选择2 
	 */
	private int mode;
	/**
	 * 诊断查询时间范围
	 */
	List<DiagTimeInterval> timeIntervals;

	/**
	 * Each label is the text of a row and is written into the interval text view. Because toString
	 * returns the label, ticking the chosen row depends on these strings.
	 */
	public enum DiagTimeInterval {

		ONE("最近一个月"), THERE("最近三个月"), SIX("最近六个月"), TWELVE("最近十二个月"), ALL(
				"全部");

		private String label;

		private DiagTimeInterval(String label) {
			this.label = label;
		}

		public String toString() {
			return this.label;
		}
	}

	
	/**
	 * Loads car logos from their URLs into the row image views.
	 */
	private FinalBitmap bitmap;
	private CarListAdapter carAdapter;
	private LayoutInflater inflater;
	/**
	 * Built at most once, so repeated showPopup calls never add a second footer.
	 */
	private View footerView;
	/**
	 * 底部，添加车辆
	 */
	private boolean showAddCar = false;
	/**
	 * 全部
	 */
	private DiagTimeInterval timeInterval = DiagTimeInterval.ALL;

	/**
	 * Reads the current car from VehicleLogic on every call rather than returning the currentCar
	 * snapshot.
	 */
	public CarCord getCurrentCar() {
		return ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar();
	}

	public DiagTimeInterval getTimeInterval() {
		return timeInterval;
	}

	/**
	 * Mode stays 0, there is no add-car footer, and every car the user has is listed.
	 */
	public CarWindow(Context context, View intervalTextView, View anchorView) {
		this.context = context;
		this.intervalTextView = intervalTextView;
		this.anchorView = anchorView;
		inflater = LayoutInflater.from(this.context);
		bitmap = new FinalBitmap(this.context);
		cars = ServiceLocator.getInstance(VehicleLogic.class).getAllCars();
	}

	public CarWindow(Context context, View intervalTextView, View anchorView,
			boolean showAddCar) {
		this.context = context;
		this.intervalTextView = intervalTextView;
		this.anchorView = anchorView;
		this.showAddCar = showAddCar;
		inflater = LayoutInflater.from(this.context);
		bitmap = new FinalBitmap(this.context);
		cars = ServiceLocator.getInstance(VehicleLogic.class).getAllCars();
	}

	/**
	 * Lists only the cars of carType with the single given sub-type.
	 */
	public CarWindow(Context context, View intervalTextView, View anchorView,
			int carType, int carSubType) {
		this.context = context;
		this.intervalTextView = intervalTextView;
		this.anchorView = anchorView;
		inflater = LayoutInflater.from(this.context);
		bitmap = new FinalBitmap(this.context);
		cars = ServiceLocator.getInstance(VehicleLogic.class).getCarsByType(carType,
				new int[] { carSubType });
	}

	/**
	 * Lists the cars matching any of the given types.
	 */
	public CarWindow(Context context, View intervalTextView, View anchorView,
			boolean filterCars, int... carTypes) {
		this.context = context;
		this.intervalTextView = intervalTextView;
		this.anchorView = anchorView;
		inflater = LayoutInflater.from(this.context);
		bitmap = new FinalBitmap(this.context);
		cars = ServiceLocator.getInstance(VehicleLogic.class).getCarsByTypes(carTypes);
	}

	/**
	 * The only constructor that sets the mode. It always fills the five ranges in order from ONE
	 * to ALL and loads no cars, so cars keeps its empty starting list unless a load method is
	 * called later.
	 */
	public CarWindow(Context context, View intervalTextView, View anchorView,
			int model) {

		this.context = context;
		this.intervalTextView = intervalTextView;
		this.anchorView = anchorView;
		inflater = LayoutInflater.from(this.context);
		bitmap = new FinalBitmap(this.context);
		timeIntervals = new ArrayList<CarWindow.DiagTimeInterval>();
		timeIntervals.add(DiagTimeInterval.ONE);
		timeIntervals.add(DiagTimeInterval.THERE);
		timeIntervals.add(DiagTimeInterval.SIX);
		timeIntervals.add(DiagTimeInterval.TWELVE);
		timeIntervals.add(DiagTimeInterval.ALL);
		mode = model;
		// Shop mode selects the first shop in advance when the list is not empty.
		if (mode == 2) {
			shops = ServiceLocator.getInstance(ShopLogic.class).getShops();
			if (shops != null && shops.size() > 0)
				selectedShop = shops.get(0);
		}
	}

	private View popupContent;
	public PopupWindow popupWindow;
	public ListView listView;
	private View anchorView;

	/**
	 * 显示下拉选择列表
	 */
	public void showPopup(int... selected) {

		// The list view and its styling are created once and shared by all later calls, whatever
		// the mode.
		if (popupContent == null) {
			popupContent = inflater.inflate(R.layout.single_list_view, null);

			listView = (ListView) popupContent.findViewById(R.id.listView);
			listView.setBackgroundResource(R.drawable.rectangle_stroke);
			listView.setSelector(context.getResources().getDrawable(
					R.drawable.title_color_select));
			listView.setDivider(context.getResources().getDrawable(
					R.color.light_gray));
			listView.setDividerHeight(1);
		}
		if (mode == 2) {
			ShopListAdapter adapter = new ShopListAdapter();
			listView.setAdapter(adapter);
			// With zero or one shop nothing opens and no click handler is attached.
			if (listView.getCount() > 1) {

				// The popup is created once and reused. Making it outside-touchable with a
				// background drawable set lets a touch outside the list close it.
				if (popupWindow == null) {
					popupWindow = new PopupWindow(popupContent,
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, true);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());

					popupWindow.setOutsideTouchable(true);
					popupWindow.setFocusable(true);
				}

				// Measuring with 0, 0 uses an unspecified size, so the list reports its natural
				// width, and the popup is given that width.
				listView.measure(0, 0);
				popupWindow.setWidth(listView.getMeasuredWidth());
				// The offsets are zero, so the popup drops straight below the anchor's left edge.
				popupWindow.showAsDropDown(anchorView,
						ScreenUtils.dip2px(0.0f), 0);
				listView.setOnItemClickListener(new ShopItemClickListener(this));
			}
			return;
		} else if (mode == 1) {
			// Reuses CarListAdapter, which draws interval rows in this mode; with five ranges the
			// popup always opens.
			carAdapter = new CarListAdapter();
			listView.setAdapter(carAdapter);
			if (listView.getCount() > 1) {

				if (popupWindow == null) {
					popupWindow = new PopupWindow(popupContent,
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, true);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());

					popupWindow.setOutsideTouchable(true);
					popupWindow.setFocusable(true);
				}

				listView.measure(0, 0);
				popupWindow.setWidth(listView.getMeasuredWidth());
				popupWindow.showAsDropDown(anchorView,
						ScreenUtils.dip2px(0.0f), 0);
				listView.setOnItemClickListener(new IntervalItemClickListener(this));
			}
			return;
		}
		// The snapshot is refreshed before the adapter binds, so the tick marks the car that is
		// current at this moment.
		currentCar = ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar();
		// The footer reuses the car row layout with the add-car icon and label, and it is added to
		// the list before the adapter is set.
		if (showAddCar && footerView == null) {
			footerView = inflater.inflate(R.layout.title_car_list, null);
			TextView carNumber = (TextView) footerView
					.findViewById(R.id.title_car_plate_num);
			ImageView carLogo = (ImageView) footerView
					.findViewById(R.id.title_car_logo);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(ScreenUtils.dip2px(7.0f), 0, 0, 0);
			carLogo.setLayoutParams(params);

			carLogo.setImageResource(R.drawable.add_new_cars);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			p.setMargins(ScreenUtils.dip2px(4.0f), 0, 0, 0);
			p.gravity = Gravity.CENTER_VERTICAL;

			carNumber.setLayoutParams(p);
			carNumber.setText(R.string.friends_add_car_button);

			listView.addFooterView(footerView);
			footerView.setOnClickListener(new AddCarClickListener(this));
		}
		carAdapter = new CarListAdapter();
		listView.setAdapter(carAdapter);
		// The count includes the footer; for example, one car plus the add-car footer gives 2, so
		// the popup still opens.
		if (listView.getCount() > 1) {

			if (popupWindow == null) {
				popupWindow = new PopupWindow(popupContent,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());

				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
			}
			listView.measure(0, 0);
			popupWindow.setWidth(listView.getMeasuredWidth());
			popupWindow.showAsDropDown(anchorView,
					ScreenUtils.dip2px(0.0f), 0);
			listView.setOnItemClickListener(new CarItemClickListener(this));
		}

	}

	public void setCarSelectedListener(
			CarSelectedListener carSelectedListener) {
		this.carSelectedListener = carSelectedListener;
	}

	public void setTimeIntervalListener(TimeIntervalListener timeListener) {
		this.timeIntervalListener = timeListener;
	}

	/**
	 * Does nothing when no popup has been created yet.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

	}

	/**
	 * Serves both the car rows (mode 0) and the interval rows (mode 1); any other mode reports
	 * zero rows.
	 */
	class CarListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (mode == 0) {
				return cars == null ? 0 : cars.size();
			} else if (mode == 1) {
				return timeIntervals == null ? 0 : timeIntervals.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Any mode other than 0 reads from timeIntervals.
			if (mode == 0) {
				return cars == null ? null : cars.get(position);
			} else {
				return timeIntervals == null ? null : timeIntervals
						.get(position);
			}

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled without a holder, so views are looked up on each bind, and every
			// branch sets visibility again to clear the state the row had before.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.title_car_list, null);
			}
			TextView carNumber = (TextView) convertView
					.findViewById(R.id.title_car_plate_num);
			ImageView carLogo = (ImageView) convertView
					.findViewById(R.id.title_car_logo);
			ImageView carBinded = (ImageView) convertView
					.findViewById(R.id.title_car_bind);
			ImageView carSelected = (ImageView) convertView
					.findViewById(R.id.title_car_selected);
			FrameLayout image_car = (FrameLayout) convertView
					.findViewById(R.id.car_image);
			if (mode == 0) {
				image_car.setVisibility(android.view.View.VISIBLE);
				CarCord car = cars.get(position);

				// A car is ticked when its mine_car_id equals the snapshot's; if the current car
				// has no id, no row is ticked.
				if (currentCar != null && currentCar.getMine_car_id() != null
						&& currentCar.getMine_car_id().equals(car.getMine_car_id())) {
					carSelected.setVisibility(android.view.View.VISIBLE);
				} else {
					carSelected.setVisibility(View.INVISIBLE);
				}
				// A belong value of "1" shows the bind icon; TextUtils.equals also handles a null
				// value.
				if (TextUtils.equals(car.getBelong(), "1"))
					carBinded.setVisibility(android.view.View.VISIBLE);
				else
					carBinded.setVisibility(android.view.View.GONE);

				bitmap.display(carLogo, car.getLogo_url());
				carNumber.setText(car.getMine_car_plate_num());
				System.out.println(convertView.getWidth() + "parent");
			} else {// 诊断记录模式
				image_car.setVisibility(android.view.View.GONE);
				DiagTimeInterval interval = timeIntervals.get(position);
				carNumber.setText(interval.toString());
				// The tick comes from comparing with the text view, not from the timeInterval
				// field; when the text view shows the ALL label, only the ALL row is ticked.
				if (interval.toString().equals(
						((TextView) intervalTextView).getText().toString())) {
					carSelected.setVisibility(android.view.View.VISIBLE);
				} else {
					carSelected.setVisibility(View.INVISIBLE);
				}
			}

			return convertView;
		}
	}

	/**
	 * 按类型获取用户的车
	 * 
	 * @param type
	 * @param subTypes
	 */
	public List<CarCord> loadCars(int type, int... subTypes) {
		// Replaces cars without notifying the adapter; the next showPopup builds a new adapter
		// that reads the new list.
		cars = ServiceLocator.getInstance(VehicleLogic.class).getCarsByType(type, subTypes);
		return cars;
	}

	public List<CarCord> loadAllCars() {
		cars = ServiceLocator.getInstance(VehicleLogic.class).getAllCars();
		return cars;

	}

	private SellerShop selectedShop;
	List<SellerShop> shops;
	ShopSelectedListener shopSelectedListener;

	/**
	 * 选择店铺的
	 * 
	 */
	public interface ShopSelectedListener {
		public void onShopSelected(SellerShop seller);
	}

	/**
	 * Shows only each shop's name, reusing the car row layout with its image area hidden.
	 */
	class ShopListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shops == null ? 0 : shops.size();
		}

		@Override
		public Object getItem(int position) {
			return shops.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.title_car_list, null);
			}
			TextView carNumber = (TextView) convertView
					.findViewById(R.id.title_car_plate_num);
			convertView.findViewById(R.id.car_image).setVisibility(View.GONE);

			SellerShop shop = shops.get(position);
			carNumber.setText(shop.getShopName());
			return convertView;
		}

	}
	TimeIntervalListener timeIntervalListener;
	public CarSelectedListener carSelectedListener;

	/**
	 * Reloads all cars whatever filter the constructor used, and notifies the adapter only if
	 * showPopup has already created one.
	 */
	public void refreshCars() {
		cars = ServiceLocator.getInstance(VehicleLogic.class).getAllCars();
		if (carAdapter != null) {
			carAdapter.notifyDataSetChanged();
		}
	}


	/** 列表中的一行：车辆，及是否是当前车 */
	public static class CarItem {
		/**
		 * The car this row shows.
		 */
		public final CarCord car;
		/**
		 * True when the car's mine_car_id equals the current car's.
		 */
		public final boolean selected;

		public CarItem(CarCord car, boolean selected) {
			this.car = car;
			this.selected = selected;
		}
	}

	public List<CarCord> getCarList() {
		return cars;
	}

	/**
	 * Goes through loadCars, so the stored car list is replaced as well.
	 */
	public List<CarCord> getCarsByType(int type, int[] subTypes) {
		return loadCars(type, subTypes);
	}

	public CarCord getSelectedCar() {
		return getCurrentCar();
	}

	/**
	 * Passes straight through to showPopup.
	 */
	public void showWindow(int[] selected) {
		showPopup(selected);
	}

	public void setOnCarSelectedListener(CarSelectedListener carSelectedListener) {
		setCarSelectedListener(carSelectedListener);
	}

	/** 当前车辆列表的各行 */
	public ArrayList<CarItem> getListItems() {
		// Uses the same id match as the adapter, but against a fresh current car; when cars is
		// null the result is an empty list.
		ArrayList<CarItem> items = new ArrayList<CarItem>();
		CarCord current = getCurrentCar();
		if (cars != null) {
			for (CarCord car : cars) {
				boolean sel = current != null && current.getMine_car_id() != null
						&& current.getMine_car_id().equals(car.getMine_car_id());
				items.add(new CarItem(car, sel));
			}
		}
		return items;
	}

	/**
	 * Storing the range and writing its label into the text view make the next popup tick this
	 * row; the listener is notified last, and only if one is set.
	 */
	void selectTimeInterval(DiagTimeInterval interval) {
		timeInterval = interval;
		if (intervalTextView instanceof TextView) {
			((TextView) intervalTextView).setText(interval.toString());
		}
		if (timeIntervalListener != null) {
			timeIntervalListener.onTimeIntervalSelected(interval);
		}
	}

	/**
	 * Stores the choice, then notifies the shop listener if one is set.
	 */
	void selectShop(SellerShop shop) {
		selectedShop = shop;
		if (shopSelectedListener != null) {
			shopSelectedListener.onShopSelected(shop);
		}
	}

}
