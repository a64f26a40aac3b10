/*
 * Shows a paged, pull-to-refresh list of oil stations and offers a popup in the title for
 * switching between two cities. loadStations sends the page, size and optional city to the server
 * and passes the result to StationsCallback. Paging, loading, city and station data sit in
 * package-private fields that the listeners and the callback, each given this activity, can reach.
 * The layout is shared with the card list, so its plain ListView is hidden here and the KJListView
 * is shown instead.
 */
package com.renvenix.golo3.ucars;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.refuel.RefuelInterfaces;
import com.renvenix.golo3.interfaces.refuel.model.OilStationInfo;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.ucars.adapter.UcarsOilStationAdapter;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** 加油站 */
public class UcarsOilStationActivity extends BaseActivity {

    private RefuelInterfaces refuelInterfaces = null;

    KJListView refreshList;

    private ListView listView;

    UcarsOilStationAdapter adapter;

    boolean isRefreshing = false;

    /**
     * When false, loadStations sends the request without showing the loading view.
     */
    boolean showLoading = true;

    /**
     * Starts at 1 and is sent as a string in the "page" parameter.
     */
    int page = 1;

    private String pageSize = "10";

    TextView cityTitle;

    /**
     * Sent as the "city" parameter only while it is not empty.
     */
    String city = "1";

    PopupWindow cityPopup;

    List<OilStationInfo> stations = new ArrayList<OilStationInfo>();

    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Display height in pixels, read once; the city popup uses a fifth of it as its own
        // height.
        screenHeight = wm.getDefaultDisplay().getHeight();
        initView(R.string.ucars_oil_station, R.layout.refuelcard_list);
        initViews();
        initTitle();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_refuelcard);
        listView.setVisibility(View.GONE);
        refreshList = (KJListView) findViewById(R.id.oil_station_list);
        refreshList.setVisibility(View.VISIBLE);
        // The pull header starts out showing the current time as its last refresh time.
        refreshList.setRefreshTime(new Date().toLocaleString());
        refreshList.setPullRefreshEnable(true);
        refreshList.setPullLoadEnable(true);
        refreshList.setOnRefreshListener(new RefreshListener(this));
        adapter = new UcarsOilStationAdapter(context);
        refreshList.setAdapter(adapter);
        // The adapter starts empty, and this first load fills the list.
        loadStations();
    }

    /**
     * 加载可用的加油站
     */
    final void loadStations() {
        if (showLoading) {
            setLoadViewVisibleOrGone(true, R.string.string_loading);
        }
        if (refuelInterfaces == null) {
            refuelInterfaces = new RefuelInterfaces(context);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("size", pageSize);
        // When StringUtils.isEmpty(city) is true, the city key is left out of the request.
        if (!StringUtils.isEmpty(city)) {
            params.put("city", city);
        }
        refuelInterfaces.getOilStations(params, new StationsCallback(this));
    }

    // 标题初始化
    private void initTitle() {
        cityTitle = (TextView) findViewById(R.id.left_center_title_btn);
        Drawable drawable = getResources().getDrawable(R.drawable.matain_pull_down);
        // Drawables set through setCompoundDrawables need explicit bounds; without setBounds the
        // dropdown arrow would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cityTitle.setCompoundDrawables(null, null, drawable, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A 15 dip left margin, converted to pixels.
        lp.setMargins(ScreenUtils.dip2px(15), 0, 0, 0);
        cityTitle.setLayoutParams(lp);
        cityTitle.setTextSize(16);
        cityTitle.setCompoundDrawablePadding(ScreenUtils.dip2px(5));
        cityTitle.setText(getResources().getString(R.string.ucars_oil_shenzhen));
        findViewById(R.id.right_cnter_title_btn).setVisibility(View.GONE);
        title_middle_layout.setVisibility(View.VISIBLE);
        cityTitle.setOnClickListener(new TitleClickListener(this));
    }

    final void showCityPopup(TextView v) {

        View view = getLayoutInflater().inflate(R.layout.ucars_oil_station, null);
        if (cityPopup == null) {
            // Built once with the title's width plus 150 px and a height of screenHeight / 5; a
            // 1920 px screen gives 384 px. Later calls reuse this popup.
            cityPopup = new PopupWindow(view, v.getWidth() + 150, screenHeight / 5, true);
        }
        // 0x000000 has an alpha of 0, so the background is fully transparent. It is still set, so
        // that the popup reacts to touches outside it.
        ColorDrawable cd = new ColorDrawable(0x000000);
        cityPopup.setBackgroundDrawable(cd);
        cityPopup.setFocusable(true);
        cityPopup.setOutsideTouchable(true);
        // Acts as a toggle: a call while the popup is showing dismisses it. Otherwise the popup
        // drops below the title, pushed down by the title's own y position.
        if (cityPopup.isShowing()) {
            cityPopup.dismiss();
        } else {
            float y = v.getY();
            cityPopup.showAsDropDown(v, 0, (int) y);
        }
        TextView city1 = (TextView) view.findViewById(R.id.tv_city1);
        TextView city2 = (TextView) view.findViewById(R.id.tv_city2);
        city1.setText(getResources().getString(R.string.ucars_oil_shenzhen));
        city2.setText(getResources().getString(R.string.ucars_oil_guangzhou));
        city1.setOnClickListener(new ShenzhenClickListener(this, v));
        city2.setOnClickListener(new GuangzhouClickListener(this, v));
    }

}
