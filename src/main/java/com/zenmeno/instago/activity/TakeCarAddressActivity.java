/*
 * Lets the user search places by keyword and returns the tapped one to the caller. initData reads
 * the caller's lat and lon text extras into doubles and, when an address extra is given, fills the
 * search box and searches at once. search hands the trimmed keyword and those coordinates to
 * PoiSearchUtils with this activity as listener. getKeyWordSearchList keeps only results with
 * coordinates in poiItems, which feeds the list. A tap then sets RESULT_OK with address, lat and
 * lon as text and finishes.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.garsanex.dependencieslib.amap.inter.GetLocationListListener;
import com.garsanex.dependencieslib.amap.utils.PoiSearchUtils;
import com.renvenix.golo3.R;
import com.zenmeno.instago.adapter.CarAddressListAdapter;
import com.zenmeno.instago.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 取还车地址: searches places by keyword (around the extras lat/lon when given) and hands the chosen
 * one back as "address", "lat" and "lon" (text).
 */
public class TakeCarAddressActivity extends BaseActivity implements GetLocationListListener {

    private EditText etSearch;
    private TextView tvSearch;
    private TextView tvNoAddress;
    private ListView lvAddress;
    private CarAddressListAdapter adapter;
    /**
     * Cleared and refilled in place, never reassigned, so it remains the same list object that the
     * adapter was constructed with; tap positions index into it directly.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Both stay 0 when the matching extra is missing or not a number, and 0 is still passed to the
     * search.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void initView() {
        // Fields are assigned here, so initData, which uses etSearch, depends on this having run
        // first.
        setContentView(R.layout.activity_take_car_address);
        initToolBar("选择地址");
        etSearch = (EditText) findViewById(R.id.et_search_address);
        tvSearch = (TextView) findViewById(R.id.tv_search_address);
        tvNoAddress = (TextView) findViewById(R.id.tv_no_address);
        lvAddress = (ListView) findViewById(R.id.lv_address);
        tvSearch.setText("搜索");
        // Routes the search text's clicks to onClick below, which triggers a search.
        tvSearch.setOnClickListener(this);
        adapter = new CarAddressListAdapter(this, poiItems);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped row, so rows must stay in the same order as poiItems.
                selectAddress(poiItems.get(position));
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the keyboard search action; other actions return false and get the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // For example a lat extra of "22.5" gives 22.5, while null, "" or "abc" give 0.
        latitude = parse(getIntent().getStringExtra("lat"));
        longitude = parse(getIntent().getStringExtra("lon"));
        String address = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)) {
            etSearch.setText(address);
            search();
        }
    }

    private static double parse(String value) {
        // An empty or missing value returns 0 without attempting a parse.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void search() {
        String keyWord = etSearch.getText().toString().trim();
        // An empty or blank keyword starts no search and leaves the current list unchanged.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The results come back through getKeyWordSearchList on this activity.
        PoiSearchUtils.getInstance().inputKeywordSearch(this, keyWord, "", 0, this, latitude, longitude);
    }

    private void selectAddress(PoiItem item) {
        Intent data = new Intent();
        // "title,address", as the screens that show the two parts apart split it
        String address = TextUtils.isEmpty(item.getSnippet()) ? item.getTitle() : item.getTitle() + "," + item.getSnippet();
        data.putExtra("address", address);
        // Coordinates go back as strings, the same form initData reads its own lat and lon extras
        // in.
        data.putExtra("lat", String.valueOf(item.getLatLonPoint().getLatitude()));
        data.putExtra("lon", String.valueOf(item.getLatLonPoint().getLongitude()));
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this override only adds the search button.
        super.onClick(v);
        if (v.getId() == R.id.tv_search_address) {
            search();
        }
    }

    @Override
    public void getLocationList(List<Tip> list) {
        // Input tips carry no coordinates of their own, so they are not offered as addresses.
    }

    @Override
    public void getKeyWordSearchList(List<PoiItem> list) {
        // Old results are dropped even when the new list is null, so a failed search shows the
        // empty notice.
        poiItems.clear();
        if (list != null) {
            for (PoiItem item : list) {
                // Items without coordinates are left out because selectAddress reads
                // getLatLonPoint on the chosen item.
                if (item.getLatLonPoint() != null) {
                    poiItems.add(item);
                }
            }
        }
        // The no-address notice shows when nothing usable is left, for example when every result
        // lacked coordinates.
        tvNoAddress.setVisibility(poiItems.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
