/*
 * Lists the sub-regions the server returns for a code taken from the caller, and returns the
 * tapped one together with the country, province and city context this screen was opened with.
 * initData reads that context from the starting intent's extras, wires the list click and the side
 * letter bar, and requests the list. The success callback builds and sorts sortModels, installs
 * the adapter and then attaches the search watcher. filterList narrows the rows, and shownModels
 * holds exactly the rows the adapter shows, so a click position can be resolved against it.
 */
package com.renvenix.golo3.self.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.http.ExtendBeanHandler;
import com.renvenix.golo3.http.HttpException;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RegionList;
import com.renvenix.golo3.interfaces.im.mine.model.SortModel;
import com.renvenix.golo3.self.util.PinyinComparator;
import com.renvenix.golo3.setting.adapter.RegionSortAdapter;
import com.renvenix.golo3.tools.AppUtils;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 国家地区选择
 * 
 * 
 */

public class ChangeRegionActivity extends BaseActivity {
    
    ClearEditText searchBar;

    private TextView dialogText;

    ListView listView;

    SideBar sideBar;

    // 服务端获取的国家
    ArrayList<RegionEntity> regions;

    PinyinComparator sortComparator;

    // 变化在listview中的展示
    RegionSortAdapter adapter;

    /**
     * Full sorted list; shownModels starts as this same empty list and both are replaced on load.
     */
    List<SortModel> sortModels = new ArrayList<SortModel>();

    // 当前listview中展示的数据
    List<SortModel> shownModels = sortModels;

    // 获取个人地区信息的接口
    private PersonalInformationInterface personalInfoInterface;

    // 提交的参数
    String countryCode;

    String provinceCode;

    /**
     * Read from the "city_code" extra; it is the code sent in the region request.
     */
    String cityCode;

    String countryName;

    String provinceName;

    String cityName;

    String reserveCode;

    String reserveName;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // initData finds views by id in this layout, so it must run second.
        initView(R.string.select_region, R.layout.activity_region_list, null);
        initData();
    }

    private void initData() {

        // getExtras() must be non-null. A missing key reads as null and is passed back unchanged
        // in the result.
        cityCode = getIntent().getExtras().getString("city_code");
        cityName = getIntent().getExtras().getString("city_name");
        countryCode = getIntent().getExtras().getString("country_code");
        countryName = getIntent().getExtras().getString("country_name");
        provinceCode = getIntent().getExtras().getString("province_code");
        provinceName = getIntent().getExtras().getString("province_name");
        sortComparator = new PinyinComparator();
        personalInfoInterface = new PersonalInformationInterface(this);
        listView = (ListView) findViewById(R.id.region_list);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        dialogText = (TextView) findViewById(R.id.select_city_dialog);
        sideBar.setTextView(dialogText);
        searchBar = (ClearEditText) findViewById(R.id.searchBar);
        listView.setOnItemClickListener(new OnItemClickListener() {

            // The tapped model supplies the reserve code, the reserve display name and city_code.
            // Every other value is the one this screen received, returned so the caller gets the
            // whole chain.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // 进行最后级地区的回显

                Bundle mBundle = new Bundle();

                mBundle.putString("reserve_code", shownModels.get(position)
                        .getReserveCode());
                mBundle.putString("reserve_name", shownModels.get(position)
                        .getReserveDispayName());
                mBundle.putString("city_name", cityName);
                mBundle.putString("city_code", shownModels.get(position)
                        .getCode());
                mBundle.putString("country_name", countryName);
                mBundle.putString("country_code", countryCode);
                mBundle.putString("province_name", provinceName);
                mBundle.putString("province_code", provinceCode);

                // The result is the starting intent with these extras added, so keys the caller
                // sent come back too, overwritten where the same key is set here.
                ChangeRegionActivity.this.setResult(Activity.RESULT_OK,
                        ChangeRegionActivity.this.getIntent().putExtras(mBundle));
                finish();

            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches before the list has loaded are ignored; a position of -1 leaves the list
                // in place.
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        if (CommonUtils.isNetworkAvailable(ChangeRegionActivity.this)) {
            // Sends the device language and cityCode. An empty or failed reply leaves the list
            // empty with no adapter and no search watcher.
            personalInfoInterface.getRegionList(Locale.getDefault().getLanguage(), cityCode, new ExtendBeanHandler<RegionList>(RegionList.class) {
				
				@Override
				public void onSuccess(RegionList t) {
					  regions = t.getRegions();
	                    ArrayList<String> displays = toDisplayNames(regions);
	                    if (regions.size() != 0) {
	                        sortModels = AppUtils.filledData(displays,
	                                regions);
	                        Collections.sort(sortModels, sortComparator);
	                        // shownModels must follow the loaded list, because the click handler
	                        // indexes it.
	                        shownModels = sortModels;

	                        // 将数据显示到listview中
	                        adapter = new RegionSortAdapter(ChangeRegionActivity.this,
	                                sortModels);
	                        listView.setAdapter(adapter);

	                        // Added after the adapter exists, since filterList calls
	                        // adapter.updateListView.
	                        searchBar.addTextChangedListener(new TextWatcher() {
	                            @Override
	                            public void onTextChanged(CharSequence s,
	                                    int start, int before, int count) {
	                                filterList(searchBar.getText().toString());
	                            }

	                            @Override
	                            public void beforeTextChanged(CharSequence s,
	                                    int start, int count, int after) {

	                            }

	                            @Override
	                            public void afterTextChanged(Editable arg0) {

	                            }
	                        });
	                    }
	                    
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					
				}
			});
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(ChangeRegionActivity.this,R.string.network_ineffective, 0)
                    .show();
        }
    }

    // 创建一个展示地区信息的数组
    private ArrayList<String> toDisplayNames(List<RegionEntity> regions) {
        ArrayList<String> displayNames = new ArrayList<String>();
        if (regions != null) {
            for (int i = 0; i < regions.size(); i++) {
                displayNames.add(regions.get(i).getDisplay());
            }
        }
        return displayNames;
    }

    // 按name 筛选数据源
    private void filterList(String str) {
        List<SortModel> filterList = new ArrayList<SortModel>();
        // The query is matched as a case-insensitive substring of the name or a prefix of its
        // pinyin; an empty query restores every row.
        if (TextUtils.isEmpty(str)) {
            filterList = sortModels;
        } else {
            filterList.clear();
            for (SortModel sortModel : sortModels) {
                String name = sortModel.getName();
                if (name.toLowerCase().indexOf(str.toString().toLowerCase()) != -1
                        || StringUtils.toPinyin(name.toLowerCase()).startsWith(
                                str.toString().toLowerCase())) {
                    filterList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterList, sortComparator);
        // shownModels and the adapter get the same list so a click maps to the row the user sees.
        shownModels = filterList;
        adapter.updateListView(filterList);

    }

    /** 释放资源 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interface created in initData.
        personalInfoInterface.release();
    }

}
