/*
 * Lists regions fetched from RegistInterface in the device language and returns the chosen one to
 * the caller through setResult. A side bar indexes the list by letter, and a search box filters
 * it. buildSortModels turns display names into SortModel entries keyed by the first pinyin letter.
 * filterList narrows sourceList by substring or pinyin prefix, sorts it with PinyinComparator and
 * passes it to the adapter. An item click maps the chosen name back to its index in regions.
 * sourceList, regions and adapter are shared by these steps.
 */
package com.renvenix.golo3.register.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.im.mine.model.SortModel;
import com.renvenix.golo3.setting.activity.PinyinComparator;
import com.renvenix.golo3.setting.adapter.CountryAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PinyinHelper;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryListActivity extends BaseActivity {
	ListView listView;
	
	private TextView cityDialogText;
	
	private SideBar sideBar;
	
	private PinyinHelper pinyinHelper;
	
	private ClearEditText searchBar;
	
	View contentView;
	
	List<SortModel> sourceList = new ArrayList<SortModel>();
	
	PinyinComparator comparator;
	
	List<RegionEntity> regions;
	
	CountryAdapter adapter;

	private RegistInterface registInterface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the layout from resizing for the keyboard and keeps the keyboard hidden when the
		// screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView(R.string.countrylist_select, R.layout.im_register_countrylist_layout);

		pinyinHelper = PinyinHelper.getInstance();
		
		comparator = new PinyinComparator();

		listView = (ListView) findViewById(R.id.elist);

		cityDialogText = (TextView) findViewById(R.id.select_city_dialog);
		
		listView.setOnItemClickListener(itemClickListener);
		
	    sideBar = (SideBar) findViewById(R.id.assort);

	    sideBar.setTextView(cityDialogText);

	    //设置右侧触摸监听
	    sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
	    
	    searchBar = (ClearEditText) findViewById(R.id.searchBar);
	    
	    searchBar.addTextChangedListener(searchWatcher);
	    
	    loadCountries();
	}

	private void loadCountries() {
		// regions starts empty for each load; the request runs only with a network and shows a
		// loading dialog, and without one only a toast is shown.
		registInterface = new RegistInterface(GoloApplication.context);
		regions = new ArrayList<RegionEntity>();
		if (NetworkUtils.isNetworkAvailable(this)) {
			LoadingDialog.showLoading(context, R.string.string_loading);
			registInterface.getRegionList(Locale.getDefault().getLanguage(),new CountryResultCallback(this));
		} else {
			Toast.makeText(this, R.string.network_ineffective, 3000).show();
		}
	}
	
	/**
	 * Keeps the order of regions; a null list gives an empty list.
	 */
	public List<String> extractDisplayNames(List<RegionEntity> regions) {
		List<String> list=new ArrayList<String>();
		if(regions!=null) {
			for(int i=0;i<regions.size();i++) {
				RegionEntity region=regions.get(i);
				list.add(region.getDisplay());
			}
		}
		return list;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@SuppressLint("DefaultLocale")
	final List<SortModel> buildSortModels(List<String> dataList) {
		List<SortModel> sortModels=new ArrayList<SortModel>();
		for(int i=0;i<dataList.size();i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(dataList.get(i));
			String sortString = pinyinHelper.toPinyin(dataList.get(i));
			if (sortString == null || "".equals(sortString)) {
				continue;
			}
			String substring = sortString.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (substring.matches("[A-Z]")) {
				sortModel.setSortLetters(substring.toUpperCase());	
			} else {
				sortModel.setSortLetters("#");
			}
			sortModels.add(sortModel);
		}
		return sortModels;
	}
	

	private TextWatcher searchWatcher = new TextWatcher() {
		// 根据输入框输入值的改变来过滤搜索
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Filters on every change; afterTextChanged then scrolls the list back to the top.
			filterList(s.toString());
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		public void afterTextChanged(Editable s) {
			listView.setSelection(0); 
		}
	};
	
	/**
	 * 
	 *  改变选项操作
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Finds the first region whose display text equals the clicked name. With no match,
			// selectedIndex stays 0 and region 0's code is returned. The caller receives
			// selectedIndex, countryId and country with RESULT_OK.
			SortModel model=(SortModel) adapter.getItem(position);
			int defaultValue=0;
			int selectedIndex=defaultValue;
			for(int i=0;i<regions.size();i++) {
				if(regions.get(i).getDisplay().equals(model.getName())) {
					selectedIndex=i;
					break;
				}
			}
			Intent intent=new Intent();
			intent.putExtra("selectedIndex", selectedIndex);
			intent.putExtra("countryId", regions.get(selectedIndex).getCode());
			intent.putExtra("country", model.getName());
			CountryListActivity.this.setResult(RESULT_OK, intent);
			finish();
		}
	};
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterList(String filterStr) {
		List<SortModel> filteredList = new ArrayList<SortModel>();
		// An empty filter reuses sourceList itself, so the sort at the end reorders sourceList in
		// place.
		if (TextUtils.isEmpty(filterStr)) {
			filteredList = sourceList;
		} else {
			filteredList.clear();
			for (SortModel sortModel : sourceList) {
				String name = sortModel.getName();
				// Matches case-insensitively when the name contains the text or when the pinyin of
				// the lower-cased name starts with it, so "zh" matches a name whose pinyin begins
				// with "zh".
				if (name.toLowerCase().indexOf(filterStr.toString().toLowerCase()) != -1
						|| pinyinHelper.toPinyin(name.toLowerCase()).startsWith(filterStr.toString().toLowerCase())) {
					filteredList.add(sortModel);
				}
			}
		}

		Collections.sort(filteredList, comparator);
		// Without an adapter, the filtered list is built and sorted but not shown.
		if (adapter != null) {
			adapter.updateList(filteredList);
		}
	}	
}
