/*
 * Shows a searchable, letter-indexed list of countries fetched from the server and returns the
 * tapped country to the caller as an activity result. onCreate builds the screen and then calls
 * initData, which wires the list click, the side letter bar and the network request. The request's
 * success callback builds and sorts sortModels, installs the adapter, and only then attaches the
 * search watcher. filterList rebuilds the visible subset, and shownModels always holds the rows
 * the adapter is showing, so a click position can be looked up in it. onActivityResult passes a
 * country, province, city and region result from a further screen on to this screen's caller.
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
public class ChangeCountryActivity extends BaseActivity {

    /**
     * Search input; its text watcher is attached only after a non-empty country list has loaded.
     */
    ClearEditText searchBar;

    /**
     * Popup text handed to the side bar, which uses it to show the letter being touched.
     */
    private TextView dialogText;

    SideBar sideBar;

    // 服务端获取的国家
    ArrayList<RegionEntity> regions;

    /**
     * Orders SortModel entries, both right after loading and after every filter pass.
     */
    PinyinComparator sortComparator;

    // 变化在listview中的展示
    RegionSortAdapter adapter;

    /**
     * Full sorted country list. It starts empty, and shownModels initially points at this same
     * empty list; a successful load replaces it with the loaded list.
     */
    List<SortModel> sortModels = new ArrayList<SortModel>();

    // 当前listview中显示的数据
    private List<SortModel> shownModels = sortModels;

    // 获取个人地区信息的接口
    private PersonalInformationInterface personalInfoInterface;

    // 提交的参数
    private String countryName;

    /**
     * Province and city names are filled only from a sub-screen result in onActivityResult.
     */
    private String provinceName;

    private String cityName;
    
    /**
     * The list the adapter is set on; the side bar scrolls it with setSelection.
     */
    ListView listView;

    /**
     * Keeps its default null when the caller passes no "isGetRegion" extra.
     */
    String regionFlag;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // initData finds views by id in the layout passed here, so it must run after this call.
        initView(R.string.countrylist_select,
                R.layout.im_register_countrylist_layout, null);
        initData();
    }

    
    private void initData() {

        if (getIntent().hasExtra("isGetRegion")) {
            regionFlag = getIntent().getStringExtra("isGetRegion");
        }
        sortComparator = new PinyinComparator();

        personalInfoInterface = new PersonalInformationInterface(this);
        
        listView = (ListView) findViewById(R.id.elist);
        dialogText = (TextView) findViewById(R.id.select_city_dialog);
        sideBar = (SideBar) findViewById(R.id.assort);
        sideBar.setTextView(dialogText);
        searchBar = (ClearEditText) findViewById(R.id.searchBar);
        // The click position indexes the adapter's current rows, so it is looked up in shownModels
        // rather than sortModels: after filtering, row 0 can be any country.
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Bundle mBundle = new Bundle();

                mBundle.putString("country_code", shownModels.get(position)
                        .getCode());
                mBundle.putString("country_name", shownModels.get(position)
                        .getName());

                // The result reuses the intent that started this screen with the code and name
                // added, so any extras the caller sent come back as well.
                ChangeCountryActivity.this.setResult(Activity.RESULT_OK,
                        ChangeCountryActivity.this.getIntent()
                                .putExtras(mBundle));
                finish();

            }
        });

        // Jumps to the first row for the touched letter. Before a list has loaded there is no
        // adapter, so touches are ignored.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 leaves the list where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        // Without a network connection only a short toast is shown (duration 0 is
        // Toast.LENGTH_SHORT), and the list stays empty.
        if (CommonUtils.isNetworkAvailable(ChangeCountryActivity.this)) {
            // Sends the device language from Locale.getDefault(), such as "en", and the handler
            // parses the reply into a RegionList.
            personalInfoInterface
                    .getCountryList(Locale.getDefault().getLanguage(),
                            new ExtendBeanHandler<RegionList>(
                                    RegionList.class) {
                                // Failures are ignored: the list stays empty, the adapter stays
                                // null and no search watcher is added.
                                @Override
                                public void onFailure(HttpException error,
                                        String msg) {
                                }
                                @Override
                                public void onSuccess(RegionList t) {
                                    // regions keeps the raw entities, and displays holds their
                                    // display strings in the same order; both lists go to
                                    // AppUtils.filledData to build the SortModels.
                                    regions = t.getRegions();
                                    ArrayList<String> displays = toDisplayNames(regions);
                                    // 取出所有国家列表
                                    if (regions.size() != 0) {
                                        // Sorting before the adapter is created means rows appear
                                        // in comparator order from the first draw.
                                        sortModels = AppUtils.filledData(
                                                displays, regions);
                                        Collections.sort(sortModels,
                                                sortComparator);
                                        // 将数据显示到listview中
                                        adapter = new RegionSortAdapter(ChangeCountryActivity.this,
                                                sortModels);
                                        listView.setAdapter(adapter);
                                        // shownModels must point at the new list, because the
                                        // click handler indexes it and it still referred to the
                                        // old empty list.
                                        shownModels = sortModels;

                                        // Added here rather than in initData so filterList, which
                                        // calls adapter.updateListView, never runs before the
                                        // adapter exists.
                                        searchBar.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void onTextChanged(
                                                    CharSequence s, int start,
                                                    int before, int count) {
                                                // Reads the whole field on every change, so each
                                                // keystroke refilters from the full list rather than
                                                // from the previous result.
                                                filterList(searchBar.getText()
                                                        .toString());
                                            }

                                            @Override
                                            public void beforeTextChanged(
                                                    CharSequence s, int start,
                                                    int count, int after) {

                                            }

                                            @Override
                                            public void afterTextChanged(
                                                    Editable arg0) {

                                            }
                                        });
                                    }
                                }
                            });
        } else {
            Toast.makeText(ChangeCountryActivity.this, R.string.network_ineffective, 0).show();
        }
    }
   
    // 创建一个展示地区信息的数组
    private ArrayList<String> toDisplayNames(List<RegionEntity> regions) {
        // Null input gives an empty list; otherwise there is one display string per entity, in the
        // same order.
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
        // A row is kept when its lower-cased name contains the lower-cased query anywhere, or when
        // the pinyin of the name starts with the query. For the query "an", both "Canada" and
        // "Japan" match by substring. An empty query brings back the full list.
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
        // The adapter and shownModels must receive the same list, or clicks would resolve against
        // rows other than the ones shown.
        adapter.updateListView(filterList);
        shownModels = filterList;

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed on only when it has data and is RESULT_OK; a cancelled or empty
        // result leaves this screen open.
        super.onActivityResult(requestCode, resultCode, data);
        // 做一些回显得工作
        if (data != null && resultCode == Activity.RESULT_OK) {
            // 获取地区信息
            countryName = data.getStringExtra("country_name");
            provinceName = data.getStringExtra("province_name");
            cityName = data.getStringExtra("city_name");

            // A fresh intent carries the values passed on. Codes and the region name are copied
            // only when present, province and city names and city_id only when non-empty, while
            // country_code and country_name are always set, possibly to null.
            Intent intent = new Intent();
            intent.putExtra("country_code", data.getStringExtra("country_code"));
            if (data.hasExtra("province_code")) {
                intent.putExtra("province_code",
                        data.getStringExtra("province_code"));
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
            if (!StringUtils.isEmpty(provinceName)) {
                intent.putExtra("province_name", provinceName);
            }

            if (!StringUtils.isEmpty(cityName)) {
                intent.putExtra("city_name", cityName);
            }

            if (!StringUtils.isEmpty(data.getStringExtra("city_id"))) {
                intent.putExtra("city_id", data.getStringExtra("city_id"));
            }
            // The result is set before ActivityManager closes the screen, so the caller receives
            // it.
            ChangeCountryActivity.this.setResult(Activity.RESULT_OK, intent);
            ActivityManager.getInstance().finishCurrentActivity();
        }
    }
    
    /** 释放资源 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interface created in initData, which onCreate has already run.
        personalInfoInterface.release();
    }

}
