/*
 * Lets the user pick a destination through map POI searches and returns it to the calling
 * activity. It starts with a search on the located city passed in the intent, then searches again
 * on each change to the search text. Tip results and POI results are both turned into ResultCity
 * rows in getSearchList. Tapping a row returns its name, coordinates and city name. Clearing the
 * box or pressing back also ends through setResult(RESULT_OK).
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.amap.inter.GetLocationListListener;
import com.garsanex.dependencieslib.amap.utils.PoiSearchUtils;
import com.zenmeno.instago.adapter.SearchResultListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.ResultCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择目的地activity
 */
public class SelectLocationActivity extends BaseActivity {

    /**
     * 无搜索结果时显示
     */
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * 输入结果listview
     */
    @BindView(R.id.lv_location)
    ListView mResultListView;
    /**
     * 输入框清空
     */
    @BindView(R.id.iv_search_clear)
    ImageView iv_search_clear;
    /**
     * poi搜索获取器
     */
    private PoiSearchUtils poiSearchUtils;
    /**
     * 提示语搜索结果
     */
    private ArrayList<ResultCity> hintList;
    /**
     * 关键字搜索结果
     */
    private ArrayList<ResultCity> keywordList;
    /**
     * 搜索结果适配器
     */
    private SearchResultListAdapter mResultAdapter;
    /**
     * Kept so the default city search can run again after the clear button empties the box.
     */
    private String mLocationCity;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_selectlocation);
        setStatusBarFull(this, 66, null);
        ButterKnife.bind(this);
        // The activity is the click listener; clicks are handled in the onClick override below.
        iv_search_clear.setOnClickListener(this);
        mResultAdapter = new SearchResultListAdapter(this, null);
        mResultListView.setAdapter(mResultAdapter);
    }

    @Override
    protected void initData() {
        poiSearchUtils = PoiSearchUtils.getInstance();

        Bundle extras = getIntent().getExtras();
        // Assumes the starting intent carries extras, since getExtras is dereferenced directly.
        mLocationCity = extras.getString("locationCity");
        extras.getDouble("latitue");
        extras.getDouble("longitude");
        String hint = extras.getString("hint");
        et_search.setHint(hint);
        //按定位城市搜索
        getPoiSearch(mLocationCity, 0, 0, false);
        //搜索框输入监听事件
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();
                // Every keystroke starts a new search, and deleting all text hides the results
                // through the empty-keyword branch.
                getPoiSearch(keyword, 0, 0, true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //搜索结果点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's name, lat and lng are passed, and the row's cityName field is passed
                // as the city argument.
                back(mResultAdapter.getItem(position).getCityName(),mResultAdapter.getItem(position).getLat(),mResultAdapter.getItem(position).getLng(),mResultAdapter.getItem(position).cityName);
            }

        });
    }

    /**
     * An empty keyword hides the clear button, the empty view and the list without searching.
     * Otherwise the list is shown and the search result arrives through one of the two listener
     * methods. All callers pass 0 for lat and lon.
     */
    private void getPoiSearch(String keyword, double lat, double lon, boolean isShowClear) {
        if (TextUtils.isEmpty(keyword)) {
            iv_search_clear.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
        } else {
            if (isShowClear) {
                iv_search_clear.setVisibility(View.VISIBLE);
            } else {
                iv_search_clear.setVisibility(View.GONE);
            }
            mResultListView.setVisibility(View.VISIBLE);

            poiSearchUtils.inputKeywordSearch(this, keyword, "", 0, new GetLocationListListener() {

                @Override
                public void getLocationList(List<Tip> mLocationList) {
                    //输入提示搜索结果
                    getSearchList(hintList, null, mLocationList);
                }

                @Override
                public void getKeyWordSearchList(List<PoiItem> poiItems) {
                    //关键字搜索结果
                    getSearchList(keywordList, poiItems, null);
                }
            }, lat, lon);
        }
    }

    /**
     * A null poiItems means the call carries input tips; otherwise it carries keyword POIs. Each
     * result becomes a ResultCity with an empty third field and its point's coordinates.
     */
    private void getSearchList(ArrayList<ResultCity> cityList, List<PoiItem> poiItems, List<Tip> mLocationList) {
        if (cityList == null) {
            cityList = new ArrayList<ResultCity>();
        } else {
            cityList.clear();
        }
        if (poiItems == null) {
            //输入提示结果
            for (Tip tip : mLocationList) {
                // The address shown is the tip's district followed by its address.
                cityList.add(new ResultCity(tip.getName(), tip.getDistrict()+tip.getAddress(), "",
                        tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
            }
        } else {
            for (PoiItem poi : poiItems) {

                // When province and city names match, the province appears only once. For example,
                // province "A", city "A" and snippet "S" give "AS", while province "A" and city
                // "B" give "ABS".
                cityList.add(new ResultCity(poi.getTitle(),
                        (poi.getProvinceName().equals(poi.getCityName()) ? poi.getProvinceName() : poi.getProvinceName() + poi.getCityName()) + poi.getSnippet(), "",
                        poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()));

            }
        }
        if (cityList != null&&cityList.size()!=0) {
            emptyView.setVisibility(View.GONE);
            mResultAdapter.changeData(cityList);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text fires onTextChanged, which hides all views. The city search
                // after it then shows the list again, so this order matters.
                et_search.setText("");
                iv_search_clear.setVisibility(View.GONE);
                //清空搜索词后，按定位城市搜索
                getPoiSearch(mLocationCity, 0, 0, false);
                break;
        }
    }

    private void back(String cityName, double lat, double lng,String city) {
        Intent intent = new Intent();
        // These four keys are what the caller reads for a chosen place.
        intent.putExtra("select_location", cityName);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("cityName", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Lets the caller tell a back press apart from a selection, since both return
            // RESULT_OK.
            intent.putExtra("keyDown", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
