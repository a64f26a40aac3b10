/*
 * Builds a title view that shows the current car's plate with a drop-down arrow, and on click
 * opens a reusable dialog that lists cars so the user can switch. It fetches the shared
 * VehicleLogic lazily in checkVehicleLogic and subscribes to eight of its event ids. Construction,
 * each such event and each list pick re-read the current car through refreshCarCord, which redraws
 * the title and tells SelectCarCallBack whether the car changed. onDestory unsubscribes and clears
 * the cached car, so a later refresh starts fresh.
 */
package com.velneria.view;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class WithCarWindow implements PropertyListener {
	private BaseActivity superActivity;
	View view;

	private ListView listView;
	private Drawable downDrawable;
	private Dialog dialog;
	private View carTitleView;

	private CarAdapter carAdapter;
	private LayoutInflater inflater;
	private ImageView carLogo;
	private TextView carNum;

	private VehicleLogic vehicleLogic;
	/**
	 * The car shown last; refreshCarCord compares the current car against it to decide hasChange.
	 */
	private CarCord carCord;//切换的车
	private SelectCarCallBack selectCarCallBack;

	public WithCarWindow(BaseActivity superActivity, SelectCarCallBack selectCarCallBack) {
		this.superActivity = superActivity;
		// Kept so it can be put back on the plate text whenever a car is shown, and removed when
		// there is none.
		downDrawable = ContextCompat.getDrawable(superActivity, R.drawable.six_down);  
		inflater = LayoutInflater.from(superActivity);
		carTitleView = inflater.inflate(R.layout.six_car_window, null);
		carTitleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list opens only when VehicleLogic reports a car; otherwise the click does
				// nothing.
				checkVehicleLogic();
				if (vehicleLogic.isHasCar()) {
					showPopupWindow();
				}
			}
		});

		carLogo = (ImageView) carTitleView.findViewById(R.id.car_logo);  
		carLogo.setVisibility(View.GONE);
		carNum = (TextView) carTitleView.findViewById(R.id.car_num);


		this.selectCarCallBack = selectCarCallBack;
		// The callback is assigned first, so this initial refresh reaches it with property -1 and
		// arg 0, before any event arrives.
		refreshCarCord();
	}



	/**
	 * Caches the two child views of a list row, so getView skips findViewById on recycled rows.
	 */
	static class ViewHolder {
		ImageView carLogo;
		TextView carNum;
	}

	@Override
	public void onMessageReceive(Object message, int property, Object... arg) {
		if (message instanceof VehicleLogic) {
			// the vehicle events registered in checkVehicleLogic()
			switch (property) {
				// These cases must stay in step with the ids passed to addListener. A missing or
				// non-numeric arg[0] throws.
				case 4:
				case 7:
				case 9:
				case 38:
				case 41:
				case 49:
				case 51:
				case 53:
					L.d(WithCarWindow.class.getSimpleName(), "onMessageReceive", property+"");
					// The event id and the parsed first argument are passed on unchanged to the
					// callback.
					refreshCarCord(property, Integer.parseInt(arg[0].toString()));
			}

		}
	}



	public View getCarView() {
		return carTitleView;
	}

	public WithCarWindow into(ViewGroup viewGroup) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		viewGroup.addView(carTitleView, lp);
		return this;
	}

	public void refreshCarCord() {
		// The values -1 and 0 mark a refresh that no VehicleLogic event caused.
		refreshCarCord(-1, 0);
	}

	public void refreshCarCord(int property, int arg) {
		checkVehicleLogic();
		CarCord c = vehicleLogic.getCurrentCarCord();
		boolean b = false;
		// Change rule: with no previous car, any non-null current car counts as a change, so a
		// first call with a car gives true and a first call with none gives false. Otherwise the
		// previous car's isLodingData result decides.
		if (carCord==null) {
			if (c != null) {
				b = true;
			}
		}else{
			b =  carCord.isLodingData(c);
		}
		// Stored before the callback is called, so the callback receives the new value.
		carCord = c;
		showCarInfo(c);
		if (selectCarCallBack != null) {
			selectCarCallBack.selectCar(carCord,b,property, arg);
		}
	}

	private void checkVehicleLogic() {
		// The null check registers the listener once per subscription; onDestory nulls the field,
		// so the next call registers again.
		if (vehicleLogic == null) {
			vehicleLogic = Singlton.getInstance(VehicleLogic.class);
			vehicleLogic.addListener(
					this,
					4,
					7,
					9,
					49,
					41,
					53,
					38,
					51
			);
			L.i(WithCarWindow.class.getSimpleName(), "init", "vehicleLogic=" + vehicleLogic);
		}

	}

	void showCarInfo(CarCord item) {
		if (item != null) {
			ImageLoader.getInstance().loadImg(item.getLogo_url(), carLogo, superActivity);
			carNum.setText(item.getMine_car_plate_num());
			carNum.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
		} else {
			carNum.setText(R.string.no_cars);
			carNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}



	private void showPopupWindow() {
		checkVehicleLogic();
		List<CarCord> carCords = vehicleLogic.getCarCords();
		// The dialog, the list and the window position are created once and reused; the position
		// is computed from the title's parent at this first open only.
		if (dialog == null) {
			View view = inflater.inflate(R.layout.six_car_window_layout, null);
			listView = (ListView) view.findViewById(cn.udesk.R.id.listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Out-of-range positions skip the switch but still close the dialog.
					if (position >=0&& position< parent.getAdapter().getCount()) {
						CarCord carCord1 = (CarCord) parent.getAdapter().getItem(position);
						vehicleLogic.switchCar(carCord1);
						// Refreshing right after switchCar sends the callback with property -1,
						// apart from any event VehicleLogic may send.
						refreshCarCord();
					}
					dialog.dismiss();
				}
			});
			dialog = new Dialog(superActivity, R.style.MyDialog3);
			dialog.setContentView(view);
			// The title view must already have a parent, for example through into(), before the
			// first click.
			ViewGroup parent = (ViewGroup) carTitleView.getParent();
			int[] point = new int[2];
			parent.getLocationOnScreen(point);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.x = 0;
			// Example: with a screen height of 1920 and a parent whose top is at 100 on screen and
			// whose height is 150, y = -(960 - 100 - 150) = -710.
			layoutParams.y = -(WindowUtils.getScreenWidthAndHeight()[1] / 2 - point[1] - parent.getHeight());
			window.setAttributes(layoutParams);
		}
		// The current car goes first, then the remaining cars in VehicleLogic order; contains uses
		// equals, so a car equal to the current one is not listed twice.
		List<CarCord> list = new ArrayList<>();
		list.add(carCord);
		for (CarCord carCord1 : carCords){
			if (!list.contains(carCord1)) {
				list.add(carCord1);
			}
		}
		// The adapter is set once, and later opens swap in the new list.
		if (carAdapter==null) {
			carAdapter = new CarAdapter(list);
			listView.setAdapter(carAdapter);
		}else{
			carAdapter.notify(list);
		}
		dialog.show();
	}

	public void onDestory() {
		if (vehicleLogic!=null) {
			vehicleLogic.removeListener(this);
			// Clearing both fields means a later refreshCarCord subscribes again and treats any
			// current car as a change.
			vehicleLogic = null;
		}
		carCord = null;
	}


	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		L.i(WithCarWindow.class.getSimpleName(), "finalize");
	}


	public interface SelectCarCallBack {
		void selectCar(CarCord carCord, boolean hasChange,int property, int arg);
	}




	class CarAdapter extends BaseAdapter {
		private List<CarCord> carCords;
		public CarAdapter(List<CarCord> carCords) {
			this.carCords = carCords;
		}

		@Override
		public int getCount() {
			return carCords != null ? carCords.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			if (position >=0 && position < getCount()) {
				return carCords.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they change when the order of the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.six_car_item, null);
				viewHolder = new ViewHolder();
				viewHolder.carLogo = (ImageView) convertView.findViewById(R.id.car_logo);
				viewHolder.carNum = (TextView) convertView.findViewById(R.id.car_num);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// getItem returns null for out-of-range positions, and in that case the row keeps
			// whatever the recycled view showed.
			CarCord carCord1 = (CarCord) getItem(position);
			if (carCord1 != null) {
				// The logo is loaded at 39 by 30 dp, converted to pixels.
				ImageLoader.getInstance().loadImg(carCord1.getLogo_url(), viewHolder.carLogo, superActivity,  WindowUtils.dip2px(39),  WindowUtils.dip2px(30));
				viewHolder.carNum.setText(carCord1.getMine_car_plate_num());
			}
			return convertView;
		}

		public void notify(List<CarCord> carCords) {
			this.carCords = carCords;
			notifyDataSetChanged();
		}



	}


	


}
