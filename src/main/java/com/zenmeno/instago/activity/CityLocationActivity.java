/*
 * Lets the user pick a city from a database-backed list in one of three ways: scrolling with a
 * side letter index, searching by keyword, or tapping the city found by location. init is called
 * from initView and loads every city through DBManager into CityListAdapter, and it also creates
 * an empty ResultListAdapter. initCityView, called from initData, attaches those adapters, so they
 * must already exist when it runs. Every pick goes through back, which updates a five-slot city
 * history in shared preferences, returns the name under "picked_city" with RESULT_OK and finishes.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.amap.bean.PositionEntity;
import com.garsanex.dependencieslib.amap.inter.OnLocationGetListener;
import com.garsanex.dependencieslib.amap.utils.LocationUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.view.citypicker.adapter.CityListAdapter;
import com.zenmeno.instago.view.citypicker.adapter.ResultListAdapter;
import com.zenmeno.instago.view.citypicker.db.DBManager;
import com.zenmeno.instago.view.citypicker.model.City;
import com.zenmeno.instago.view.citypicker.view.SideLetterBar;

import java.util.ArrayList;
import java.util.List;

public class CityLocationActivity extends BaseActivity {


    private ListView mListView;
    private ListView mResultListView;
    private SideLetterBar mLetterBar;
    private EditText searchBox;
    private ImageView clearBtn;
    private TextView tvCancel;
    private ViewGroup emptyView;

    /**
     * Full city list read once from the database in init and handed to the city list adapter.
     */
    private List<City> mAllCities;
    private CityListAdapter mCityAdapter;
    private ResultListAdapter mResultAdapter;

    /**
     * Serves both the full list in init and the per-keystroke keyword searches in
     * afterTextChanged.
     */
    private DBManager dbManager;
    /**
     * Held in a field so onDestroy can stop a location request that is still running.
     */
    private LocationUtils locationUtils;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_citylocation);

        setStatusBarColor(getResources().getColor(R.color.white), 66);
        // Builds the database access and both adapters in initView, so initCityView can attach
        // them.
        init();
    }

    @Override
    protected void initData() {
        initCityView();
        initLocation();
    }

    /**
     * Starts a location request and reports its outcome to the locate row of the city adapter.
     * Both outcome callbacks destroy the location client, so each request reports once.
     * onLocateClick calls this method again to retry.
     */
    private void initLocation() {
        locationUtils = LocationUtils.getInstance(this);
        locationUtils.startLocation();
        locationUtils.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity positionEntity) {
                // Passes state 888 and the located city name to the adapter, then stops locating
                // after this first fix.
                mCityAdapter.updateLocateState(888, positionEntity.city);
                locationUtils.destroyLocation();
            }

            @Override
            public void onRegecodeGet(PositionEntity positionEntuty) {
                // The reverse-geocode result is only logged; it does not change the list.
                LogUtils.d("city1----" + positionEntuty.toString());
            }

            @Override
            public void onFailed() {
                // On failure, passes state 666 and no city name.
                mCityAdapter.updateLocateState(666, null);
                locationUtils.destroyLocation();
            }
        });
    }

    private void init() {
        dbManager = new DBManager(this);
        // copyDBFile is called before any query is made through dbManager.
        dbManager.copyDBFile();
        mAllCities = dbManager.getAllCities();

        mCityAdapter = new CityListAdapter(this, mAllCities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                back(name);
            }

            @Override
            public void onLocateClick() {
                LogUtils.d("onLocateClick---重新定位...");
                // Sets state 111 on the adapter before initLocation starts a fresh request.
                mCityAdapter.updateLocateState(111, null);
                initLocation();
            }
        });
        // Starts with no data; changeData fills it only when a search returns matches.
        mResultAdapter = new ResultListAdapter(this, null);
    }

    private void initCityView() {
        mListView = (ListView) findViewById(R.id.listview_all_city);
        mListView.setAdapter(mCityAdapter);
        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to the first list row for that letter and jumps the list
                // there.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        searchBox = (EditText) findViewById(R.id.et_search);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty keyword hides the clear button, the empty view and the result list. Any
                // other keyword shows the result list and queries the database. A null or empty
                // result shows the empty view and leaves the adapter's previous data behind it.
                // For example, if "b" finds matches and "bx" finds none, the "b" rows stay in the
                // adapter under the empty view.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    clearBtn.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.VISIBLE);
                    List<City> result = dbManager.searchCity(keyword);
                    if (result == null || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.changeData(result);
                    }
                }
            }
        });
        // These views are assigned after the watcher is registered; the watcher reads them only
        // when the text changes, which happens after this method returns.
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped search result returns its name through back, the same as a tap in the
                // full list.
                back(mResultAdapter.getItem(position).getName());
            }
        });
        clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // Both clicks are handled by onClick below.
        clearBtn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    /**
     * Reads slots historyCity0 to historyCity4 oldest-first and skips empty ones. A repeated city
     * moves to the end; a new city drops the oldest entry when all five slots are full. For
     * example, [A,B,C,D,E] with C picked becomes [A,B,D,E,C], and with F picked becomes
     * [B,C,D,E,F].
     */
    private void back(String city) {
        ArrayList<String> strs = new ArrayList<>();
        SharedPreferences.Editor edit = sp.edit();
        for (int i = 0; i < 5; i++) {
            String his = sp.getString("historyCity" + i, "");
            if (!TextUtils.isEmpty(his))
                strs.add(his);
        }
        if (strs.contains(city)) {
            strs.remove(strs.indexOf(city));
        } else {
            if (strs.size() == 5) strs.remove(0);
        }
        strs.add(city);
        for (int i = 0; i < 5; i++) {
            // Slots past the list's end are written as empty strings, so the next read skips them.
            edit.putString("historyCity" + i, i > strs.size() - 1 ? "" : strs.get(i));
        }
        EditorUtils.fastCommit(edit);
        Intent data = new Intent();
        data.putExtra("picked_city", city);
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    public void onClick(View v) {
        // Cancel finishes without setting a result. Clear empties the box, which also fires the
        // watcher's empty-keyword branch.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search_clear:
                searchBox.setText("");
                clearBtn.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationUtils stays null until initLocation has run.
        if (locationUtils != null) {
            locationUtils.destroyLocation();
        }
    }
}
