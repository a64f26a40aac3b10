/*
 * Lists the provinces of the country passed in by the caller, fetched from the server, sorted,
 * searchable and indexed by a side letter bar. A tapped row either goes straight back to the
 * caller as a result or, when the "isGetRegion" extra is "true", opens ChangeRegionActivity for a
 * result with the province and its context. onActivityResult then passes that screen's answer,
 * plus this screen's country code, back to whoever opened this one. shownModels tracks the rows
 * the adapter shows and sortModels the full loaded list. The search watcher is added only after a
 * non-empty load, so filtering never runs without an adapter.
 */
package com.renvenix.golo3.self.activities;

import android.app.Activity;
import android.content.Intent;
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
import com.renvenix.golo3.tools.ActivityManager;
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
 */
public class ChangeProvinceActivity extends BaseActivity {
    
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
     * Full sorted province list; it is replaced by the loaded list when the request succeeds.
     */
    List<SortModel> sortModels = new ArrayList<SortModel>();

    // 当前列表中显示的数据
    private List<SortModel> shownModels = new ArrayList<SortModel>();

    // 获取个人地区信息的接口
    PersonalInformationInterface personalInfoInterface;

    // 提交的参数
    String countryCode;

    /**
     * Set only from the next screen's result and copied into the intent passed on.
     */
    private String provinceCode;

    private String provinceName;

    private String cityName;

    /**
     * Starts as the caller's country name; onActivityResult overwrites it with the value the next
     * screen returns.
     */
    String countryName;

    /**
     * When this equals "true", choosing a province opens a further region step instead of
     * returning at once.
     */
    String regionFlag;

    /**
     * Optional "target_id" extra, passed on to the next screen only when non-empty.
     */
    String targetId;

    /**
     * Read from the "subscription" extra with default false, and passed on only when true.
     */
    boolean subscribed;
    
    /**
     * Read from the "setUserArea" extra with default true, and always passed to the next screen
     * when the province has a code.
     */
    boolean setUserArea = true;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // initData finds views by id in this layout, so it must run after initView.
        initView(R.string.select_province, R.layout.activity_region_list,
                null);
        initData();
    }

    /*
     * 
     * @title initData
     * 
     * @description 加载地区信息
     */

    private void initData() {

        // getExtras() must be non-null here: this screen expects to be started with extras, at
        // least country_code for the province request.
        if (getIntent().getExtras().getString("isGetRegion") != null) {
            regionFlag = getIntent().getExtras().getString("isGetRegion");
        }

        // countryCode selects which country's provinces are requested below, and it is also
        // written into every result.
        countryCode = getIntent().getExtras().getString("country_code");
        countryName = getIntent().getExtras().getString("country_name");
        subscribed = getIntent().getExtras().getBoolean("subscription", false);
        setUserArea = getIntent().getExtras().getBoolean("setUserArea", true);
        if (getIntent().hasExtra("target_id")) {
            targetId = getIntent().getExtras().getString("target_id");
        }
        sortComparator = new PinyinComparator();
        personalInfoInterface = new PersonalInformationInterface(this);
        listView = (ListView) findViewById(R.id.region_list);

        sideBar = (SideBar) findViewById(R.id.sidebar);
        dialogText = (TextView) findViewById(R.id.select_city_dialog);
        sideBar.setTextView(dialogText);
        searchBar = (ClearEditText) findViewById(R.id.searchBar);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Maps the visible row back to its index in the full list, so the sortModels
                // lookups below use the model shown in the tapped row even after filtering.
                position = sortModels.indexOf(shownModels.get(position));

                // With the flag set, the tap opens the next level; without it, the province itself
                // becomes the result.
                if (regionFlag != null && "true".equals(regionFlag)) {
                    Bundle bundle = new Bundle();
                    // If the province has no code, the bundle stays empty and the next screen is
                    // still started, with an empty bundle.
                    if (sortModels.get(position).getCode() != null
                            && !StringUtils.isEmpty(sortModels.get(position).getCode())) {
                        if (subscribed) {
                            bundle.putBoolean("subscription", true);
                        }
                        bundle.putString("province_code",
                                sortModels.get(position).getCode());
                        bundle.putString("province_name",
                                sortModels.get(position).getName());
                        bundle.putString("country_name", countryName);
                        bundle.putString("country_code", countryCode);
                        bundle.putBoolean("setUserArea", setUserArea);
                        if (targetId != null && !"".equals(targetId)) {
                            bundle.putString("target_id", targetId);
                        }
                    }
                    Intent intent = new Intent(getApplicationContext(),
                            ChangeRegionActivity.class);
                    intent.putExtras(bundle);
                    // The request code 0 is not checked in onActivityResult; any result from this
                    // launch is handled there.
                    startActivityForResult(intent, 0);
                } else {
                    Bundle mBundle = new Bundle();

                    // Codes are returned only when the province has a non-empty code, while both
                    // names are always returned.
                    if (sortModels.get(position).getCode() != null
                            && !StringUtils.isEmpty(sortModels.get(position).getCode())) {
                        mBundle.putString("province_code", sortModels.get(
                                position).getCode());
                        mBundle.putString("country_code", countryCode);
                    }

                    mBundle.putString("country_name", countryName);
                    mBundle.putString("province_name", sortModels.get(position)
                            .getName());
                    // The result is the starting intent with the new extras added, so extras the
                    // caller passed in also come back.
                    ChangeProvinceActivity.this.setResult(Activity.RESULT_OK,
                            ChangeProvinceActivity.this.getIntent().putExtras(
                                    mBundle));
                    finish();
                }

            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Before a list has loaded there is no adapter, so side-bar touches do nothing; a
                // position of -1 leaves the list in place.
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

        if (CommonUtils.isNetworkAvailable(ChangeProvinceActivity.this)) {

            // Sends the device language and the caller's country code.
            personalInfoInterface.getProvinceList(Locale.getDefault().getLanguage(), countryCode,
                    new ExtendBeanHandler<RegionList>(RegionList.class) {
                        // Failures are ignored, which leaves an empty list with no adapter.
                        @Override
                        public void onFailure(HttpException error, String msg) {
                        }

                        @Override
                        public void onSuccess(RegionList t) {
                            regions = t.getRegions();
                            ArrayList<String> displays = toDisplayNames(regions);
                            // An empty list installs neither the adapter nor the search watcher,
                            // so the side bar ignores touches and typing does nothing.
                            if (regions.size() != 0) {
                                sortModels = AppUtils.filledData(displays,
                                        regions);
                                Collections.sort(sortModels, sortComparator);
                                // shownModels points at the loaded list before the adapter is
                                // created, so a click right after loading resolves against the
                                // full list.
                                shownModels = sortModels;

                                adapter = new RegionSortAdapter(ChangeProvinceActivity.this, sortModels);
                                listView.setAdapter(adapter);

                                // Added only now, because filterList calls adapter.updateListView
                                // and needs the adapter to exist.
                                searchBar.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s,
                                            int start, int before, int count) {
                                        filterList(searchBar.getText()
                                                .toString());
                                    }

                                    @Override
                                    public void beforeTextChanged(
                                            CharSequence s, int start,
                                            int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable arg0) {

                                    }
                                });
                            }
                        }
                    });
        } else {
            Toast.makeText(ChangeProvinceActivity.this, R.string.network_ineffective, 0).show();
        }
    }

    // 创建一个展示地区信息的数组
    private ArrayList<String> toDisplayNames(List<RegionEntity> regions) {
        // Null input gives an empty list; otherwise there is one display string per entity, in
        // order.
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
        // A row is kept when the query is a case-insensitive substring of the name or a prefix of
        // the name's pinyin; an empty query shows every province again.
        List<SortModel> filterList = new ArrayList<SortModel>();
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
        // shownModels is updated together with the adapter so the click handler's lookup stays in
        // step with the rows shown.
        shownModels = filterList;
        adapter.updateListView(filterList);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null and the result is OK, this screen still closes, but without setting a
        // result of its own.
        if (data == null) {
            // 没有获取到城市代码
            if (resultCode == Activity.RESULT_OK) {
                ActivityManager.getInstance().finishCurrentActivity();
            }
        } else {
            // 获取到具体的地区信息
            if (resultCode == Activity.RESULT_OK) {

                // The names and city_id come from the next screen's result, while country_code
                // below comes from this screen's own countryCode.
                countryName = data.getStringExtra("country_name");

                provinceName = data.getStringExtra("province_name");

                cityName = data.getStringExtra("city_name");

                String cityId = data.getStringExtra("city_id");

                // province_code and the region code and name are copied only when present in the
                // result; city name and id only when non-empty.
                Intent intent = new Intent();
                if (data.hasExtra("province_code")) {
                    provinceCode = data.getStringExtra("province_code");
                    intent.putExtra("province_code", provinceCode);
                }
                if (data.hasExtra("region_code")) {
                    intent.putExtra("region_code",
                            data.getStringExtra("region_code"));
                }

                if (data.hasExtra("region_name")) {
                    intent.putExtra("region_name",
                            data.getStringExtra("region_name"));
                }
                intent.putExtra("country_name", countryName);
                intent.putExtra("country_code", countryCode);
                intent.putExtra("province_name", provinceName);
                if (!StringUtils.isEmpty(cityName)) {
                    intent.putExtra("city_name", cityName);
                }

                if (!StringUtils.isEmpty(cityId)) {
                    intent.putExtra("city_id", cityId);
                }

                ChangeProvinceActivity.this.setResult(Activity.RESULT_OK,
                        intent);

                // The result is set before ActivityManager closes the screen, so the caller
                // receives it.
                ActivityManager.getInstance().finishCurrentActivity();
            }
        }
    }

    /** 释放资源 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interface created in initData.
        personalInfoInterface.release();
    }

}
