/*
 * Shows the subscription regions as a checkable list and reports back to the calling screen.
 * loadRegions creates the shared SubscriptionInterface and requests regions through
 * RegionLoadCallback. initAdapter binds RegionAdapter to the list and requests the subscription
 * status through RegionListCallback. The right button joins the codes of the checked regions with
 * commas and passes them to cancelSubscription. Back and the left button both return isSetted with
 * RESULT_OK before finishing.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.SubscriptionInterface;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 限行城市列表界面
 * @ClassName:LimitLineCityListActivity
 */
public class LimitLineCityListActivity extends BaseActivity
{
	private ListView cityList;
	/**
	 * Indexed in parallel with checkedStates: position i in one matches position i in the other.
	 */
	ArrayList<RegionEntity> regions;
	private SubscriptionInterface subscription;
	RegionAdapter adapter;
	/**
	 * Once non-null, this overrides selectedCodes in getView.
	 */
	boolean[] checkedStates; // CheckBox check 状态
	boolean isSetted = false;
	boolean isChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView(R.string.select_city, R.layout.subscription_setting_limit_city_list, R.drawable.titlebar_sure_icon);
		cityList = (ListView) findViewById(R.id.card_limit_city_list);
		/** 加载地域列表 */
		loadRegions();
	}

	/**
	 * 加载地域
	 */
	private void loadRegions()
	{
		// Created here and released in onDestroy; onCreate always calls this method, so the
		// release has an object to act on.
		subscription = new SubscriptionInterface(this);
		if (NetworkUtils.isNetworkAvailable(this))
		{
			subscription.getSubscriptionRegions(Locale.getDefault().getLanguage(), new RegionLoadCallback(this));
		} else
		{
			Toast.makeText(this, R.string.network_ineffective, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化适配器
	 */
	final void initAdapter()
	{
		// regions must be non-null by now, because the list calls getCount as soon as the adapter
		// is attached.
		adapter = new RegionAdapter();
		cityList.setAdapter(adapter);
		if (NetworkUtils.isNetworkAvailable(this))
		{
			subscription.getSubscriptionStatus(new RegionListCallback(this));
		} else
		{
			Toast.makeText(this, R.string.network_ineffective, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Same result as leftClick: the caller receives is_setted, whether the list was changed or
		// not.
		Intent it = new Intent(this, SubscriptionSettingActivity.class);
		it.putExtra("is_setted", isSetted);
		setResult(RESULT_OK, it);
		AppManager.getInstance().finishActivity();
	}

	@Override
	protected void leftClick()
	{
		Intent it = new Intent(this, SubscriptionSettingActivity.class);
		it.putExtra("is_setted", isSetted);
		setResult(RESULT_OK, it);
		AppManager.getInstance().finishActivity();
	}

	@Override
	protected void rightClick(int viewId)
	{
		// Does nothing until checked states exist, or when they are empty.
		if (null == checkedStates || checkedStates.length < 1)
		{
			return;
		}
		if (isChanged)
		{ // 选中状态改变
			// Example: states [true,false,true] with codes A, B, C give "A,C,", and the trailing
			// comma is removed below to leave "A,C". With nothing checked the string stays empty
			// and no request is sent.
			String ids = "";
			for (int i = 0; i < checkedStates.length; i++)
			{
				if (checkedStates[i])
				{
					ids += regions.get(i).getCode() + ",";
				}
			}
			if (!StringUtils.isEmpty(ids))
			{
				ids = ids.substring(0, ids.length() - 1);
				if (NetworkUtils.isNetworkAvailable(this))
				{
					subscription.cancelSubscription(ids, new CitySaveCallback(this));
				} else
				{
					Toast.makeText(this, R.string.network_ineffective, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		subscription.release();
	}

	/**
	 * 设置适配器
	 * @ClassName:RegionAdapter
	 */
	class RegionAdapter extends BaseAdapter
	{
		class ViewHolder
		{
			TextView nameText;
			CheckBox checkBox;
		}
		private String[] selectedCodes = null;

		/**
		 * A null argument keeps the previous codes but still refreshes the list. Example: "A,B"
		 * becomes {"A","B"}.
		 */
		public void setSelectedCodes(String selectedCodes)
		{
			if (null != selectedCodes)
			{
				this.selectedCodes = selectedCodes.split(",");
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			// Row count follows regions directly.
			return regions.size();
		}

		@Override
		public Object getItem(int position)
		{
			return regions.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LimitLineCityListActivity.this).inflate(R.layout.limit_line_city_list_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.card_limit_city_name);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.card_limit_city_check);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameText.setText(regions.get(position).getDisplay());
			// A fresh listener on every bind makes a recycled row report its current position. It
			// is attached before setChecked, so a state change made below also reaches it.
			holder.checkBox.setOnCheckedChangeListener(new CityCheckChangeListener(this, position));
			boolean checked = false;
			if (null != checkedStates)
			{
				checked = checkedStates[position];
			} else if (null != selectedCodes && selectedCodes.length > 0)
			{
				// The box ends checked only if some selected code equals this region's code.
				for (int m = 0; m < selectedCodes.length; m++)
				{
					if (selectedCodes[m].equals(regions.get(position).getCode()))
					{
						checked = true;
						break;
					}
				}
			}
			// Applied on every bind so a recycled row never keeps the check state of its previous
			// region.
			holder.checkBox.setChecked(checked);
			return convertView;
		}

	}
}
