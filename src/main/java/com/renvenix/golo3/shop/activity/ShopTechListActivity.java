/*
 * Shows a shop's technicians in a pull-to-refresh list, paged by pageIndex and pageSize. onCreate
 * sets the layout, then setupList wires the adapter, image loader and listeners, reads the shop id
 * and requests the first page. Both first-page and next-page requests go through
 * ShopsInterface.loadTechnicians, with separate callbacks so their results are handled apart.
 */
package com.renvenix.golo3.shop.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.shop.adapter.TechAdapter;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ShopTechListActivity extends BaseActivity {
    KJListView techListView;
    TechAdapter techAdapter;
    ArrayList<TechnicianInfo> techList;

    private String shopId;
    /**
     * Zero-based page number sent with each request; loadFirstPage resets it to 0.
     */
    int pageIndex = 0;
    int pageSize = 10;

    private ShopsInterface shopsInterface;
    private FinalBitmap bitmapLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.shops_tech_list, R.layout.shops_list, new int[] {});
        techListView = (KJListView) super.findViewById(R.id.shops_listview);
        setupList();
    }

    private void setupList() {
        shopsInterface = new ShopsInterface(this);
        bitmapLoader = new FinalBitmap(this);
        techList = new ArrayList<TechnicianInfo>();
        techAdapter = new TechAdapter(this, bitmapLoader);
        techListView.setAdapter(techAdapter);
        techListView.setOnScrollListener(new BitmapScrollListener(bitmapLoader,false, true));
        // The load-more footer is off, so only pull-down refresh is enabled here.
        techListView.setPullLoadEnable(false);
        techListView.setNormalText(this.getString(R.string.pull_normal_title));
        techListView.setReady(this.getString(R.string.pull_ready_title));
        techListView.setRefreshingText(this.getString(R.string.pull_refreshing_title));
        techListView.setRefreshTime(new Date().toLocaleString());
        techListView.setOnRefreshListener(new TechRefreshListener(this));
        techListView.setOnItemClickListener(new TechItemClickListener(this));

        // shopId must be read before loadFirstPage, because the request sends it.
        shopId = getIntent().getStringExtra("shop_id");
        loadFirstPage();
    }

    final void loadFirstPage() {
        pageIndex = 0;
        // The device's language code is sent with every page request.
        shopsInterface.loadTechnicians(shopId, pageIndex, pageSize, Locale.getDefault().getLanguage(),
                new TechFirstPageCallback(this));
    }

    /**
     * Does not change pageIndex itself; it sends whatever value the field holds at call time.
     */
    final void loadNextPage() {
        shopsInterface.loadTechnicians(shopId, pageIndex, pageSize, Locale.getDefault().getLanguage(),
                new TechNextPageCallback(this));
    }

}
