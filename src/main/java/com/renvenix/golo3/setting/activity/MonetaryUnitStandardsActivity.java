/*
 * Lists the currency units from the monetary_unit array, each beside the flag at the same index of
 * national_flags, and lets the user pick one. initUnitList finds the current unit from
 * CurrencyLogic and stores its index in selectedIndex, which getView uses to check the matching
 * radio button. The title-bar confirm in rightClick finishes at once when nothing is selected.
 * Otherwise it sends units[selectedIndex] to the server through CommonInterface when the network
 * is available, or shows a toast when it is not.
 */
package com.renvenix.golo3.setting.activity;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.business.im.mine.logic.CurrencyLogic;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;

public class MonetaryUnitStandardsActivity extends BaseActivity{
	private ListView unitList; 
	private int[] flagIds;
	String[] units; // 货币单位
	String currentUnit; // 当前单位
	/**
	 * -1 means no unit is selected, in which case rightClick simply closes the screen.
	 */
	int selectedIndex = -1; // 选中下标
	private CommonInterface commonInterface;
	SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initView(  R.string.monetary_unit, R.layout.im_monetary_unit,
				new int[]{R.drawable.titlebar_sure_icon});
		initUnitList();
	}
	private void initUnitList(){
		unitList = (ListView) findViewById(R.id.monetary_unit_list);
		commonInterface = new CommonInterface(AppConfig.context);
		prefs = getSharedPreferences(AppConfig.getPrefsPrefix() + "setting", MODE_PRIVATE);
		 currentUnit = ServiceLocator.getService(CurrencyLogic.class).getMonetaryUnit();
		units = getResources().getStringArray(R.array.monetary_unit);
		// There is no break, so if a unit appears twice the last match wins; a null or unknown
		// current unit leaves the index at -1.
		for (int i = 0; i < units.length; i++) {
			if(units[i].equals(currentUnit)){
				selectedIndex = i;
				
			}
		}
		// Flag ids are copied out before recycle, after which the TypedArray must not be read.
		// getView indexes flagIds by list position, so this array needs at least as many entries
		// as units.
		TypedArray ar = getResources().obtainTypedArray(R.array.national_flags);
		int len = ar.length();
		flagIds = new int[len];
		for (int i = 0; i < len; i++){
			flagIds[i] = ar.getResourceId(i,0);
		}
		ar.recycle();
		unitAdapter = new UnitAdapter();
		unitList.setAdapter(unitAdapter);
		unitList.setSelection(selectedIndex);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void rightClick(int moduleId) {
		super.rightClick(moduleId);
		switch (0) {
		case 0: {
			// With no selection the screen closes without any server call.
			if (selectedIndex == -1) {
				AppManager.getInstance().finishActivity(this);
			}else{
				if(NetworkUtils.isNetworkAvailable(this)){
					commonInterface.setMonetaryUnit(units[selectedIndex], new UnitSaveListener(this));
				}else{
					Toast.makeText(this, R.string.pleasechecknet , 3 * 1000).show();
				}
			}
			
			break;
	
		}
		default:
			break;
		}
	}
	private UnitAdapter unitAdapter;
	class UnitAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return units.length;
		}

		@Override
		public Object getItem(int position) {
			return units[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.im_monetary_unit_item, null);
				holder.titleText = (TextView) convertView.findViewById(com.renvenix.telecontroller.R.id.tv_title);
				holder.unitText = (TextView) convertView.findViewById(R.id.tv_unit);
				holder.unitLayout = (RelativeLayout) convertView.findViewById(R.id.layout_unit);
				holder.unitRadio = (RadioButton) convertView.findViewById(R.id.rb_unit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.unitText.setText(getItem(position).toString());
			holder.unitText
					.setCompoundDrawablesWithIntrinsicBounds(resources
							.getDrawable(flagIds[position]), null,
							null, null);
			// Positions 0 and 6 start sections and show a header, common currency at 0 and other
			// currency at 6; every other row hides it. Every branch sets a white background.
			if(position==0||position==6){
				holder.titleText.setVisibility(View.VISIBLE);
				if(position==0) {
					holder.titleText.setText(R.string.common_currency);
				} else{
					holder.titleText.setText(R.string.other_currency);
				}
				holder.unitLayout.setBackgroundResource(R.color.white);
			}else{
				holder.titleText.setVisibility(View.GONE);
				if(position==5||position==this.getCount()-1){
					holder.unitLayout.setBackgroundResource(R.color.white);
				}else{
					holder.unitLayout.setBackgroundResource(R.color.white);
				}
					
			}
			// The listener is replaced before setChecked, so any notice setChecked raises on a
			// recycled row goes to this position, not the one the view showed before.
			holder.unitRadio.setOnCheckedChangeListener(new UnitCheckListener(this, position));
			if(position==selectedIndex){
				holder.unitRadio.setChecked(true);
			}else{
				holder.unitRadio.setChecked(false);
			}
			return convertView;
		}
		class ViewHolder {
			TextView unitText,titleText;
			RadioButton unitRadio;
			RelativeLayout unitLayout;
		}
	
		
	
	}
}
