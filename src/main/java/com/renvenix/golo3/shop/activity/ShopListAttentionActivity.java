/*
 * Lists the shops the signed-in user follows and, in picking mode, returns or pays the chosen one.
 * The type extra picks the mode: 0 shows a search button only, and 1 adds a confirm button and
 * builds the adapter with an extra true flag. Each resume by a signed-in user queues
 * AttentionLoadCallback on TaskExecutor. A shop list arriving as ShopEventManager event 2 is
 * filtered into shops and handed to the adapter, while the other registered events only start
 * another load. rightClick reads shops together with the adapter's selected position, so the
 * confirm action relies on that list matching the adapter's rows.
 */
package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.ShopEventManager;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.search.SearchShopActivity;
import com.renvenix.golo3.setting.activity.RedTransferAccountsRealActivity;
import com.renvenix.golo3.shop.adapter.AttentionShopAdapter;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;

public class ShopListAttentionActivity extends BaseActivity implements MessageListener {
    KJListView listView;
    AttentionShopAdapter adapter;
    /**
     * Followed shops with empty, 4 or 6 roles removed. The list is rebuilt on every event 2 and
     * indexed by the adapter's selected position in rightClick.
     */
    ArrayList<BaseShopEntity> shops;
    private int type = 0;
    private FinalBitmap bitmap;
    /**
     * Set from the red_package_mark extra. The value red_package_mark makes confirm open the red
     * packet transfer instead of returning a result.
     */
    private String redPackageMark = "";
    private ShopsInterface shopsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 0 is plain browsing and 1 is picking with a confirm button. Any other value sets up
        // neither the view nor the adapter.
        type = getIntent().getIntExtra("type", 0);
        shopsInterface = new ShopsInterface(this);
        bitmap = new FinalBitmap(this);
        switch (type) {
            case 0:
                initView(R.string.my_shops_str, R.layout.shops_list, new int[]{
                        R.drawable.search_image});
                adapter = new AttentionShopAdapter(this, bitmap);
                break;
            case 1:
                initView(R.string.my_shops_str, R.layout.shops_list, new int[]{
                        R.drawable.search_image, R.drawable.titlebar_sure_icon});
                adapter = new AttentionShopAdapter(this, bitmap, true);
                break;
            default:
                break;
        }
        // 获取红包跳转标识
        if (getIntent().hasExtra("red_package_mark")) {
            redPackageMark = getIntent().getStringExtra("red_package_mark");
        }
        initViews();
    }

    private void initViews() {
        // Subscribes to events 1 to 6 of ShopEventManager. The subscription is removed again in
        // onDestroy.
        ServiceLocator.get(ShopEventManager.class)
                .addListener(this, 2, 1, 3, 4, 5, 6);
        listView = (KJListView) findViewById(R.id.shops_listview);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new BitmapScrollListener(bitmap, false,
                true));
        // Pull-up loading is off, so the list changes only through pull refresh, resumes and shop
        // events.
        listView.setPullLoadEnable(false);
        listView.setNormalText(getString(R.string.pull_normal_title));
        listView.setReady(getString(R.string.pull_ready_title));
        listView.setRefreshingText(getString(R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setOnRefreshListener(new AttentionRefreshListener(this));
        listView.setOnItemClickListener(new AttentionItemClickListener(this));
    }

    @Override
    protected void rightClick(int tag) {
        switch (tag) {
            case 0:
                showActivity(this, SearchShopActivity.class);
                break;
            case 1:
                // Confirm does nothing until the list has loaded and a row is selected, meaning
                // the position is 0 or more and within the current list.
                if (shops == null || adapter == null || adapter.getSelectedPosition() < 0
                        || adapter.getSelectedPosition() >= shops.size()) {
                    return;
                }
                // With the red packet mark, the chosen shop's id, thumbnail and name go into a
                // TransRed with target 2, and the transfer screen opens while this list stays
                // open. Otherwise the shop is returned as selected_shop with RESULT_OK and the
                // list closes.
                if (redPackageMark.equals("red_package_mark")) {
                    // 跳转到红包转账界面
                    Intent toPackageTransfer = new Intent(this,
                            RedTransferAccountsRealActivity.class);
                    String url = shops.get(adapter.getSelectedPosition())
                            .getShop_thumb_url();
                    String targetName = shops.get(adapter.getSelectedPosition())
                            .getShop_name();
                    TransRed transRed = new TransRed();
                    transRed.setTargetId(shops.get(adapter.getSelectedPosition())
                            .getShop_id());
                    transRed.setTargetImg(url);
                    transRed.setTargetName(targetName);
                    transRed.setTransTarget(2);
                    toPackageTransfer.putExtra("transred", transRed);
                    startActivity(toPackageTransfer);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selected_shop",
                            shops.get(adapter.getSelectedPosition()));
                    setResult(RESULT_OK, intent);
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for followed shops when a network is available and only shows a toast when
     * it is not. The answer goes to AttentionResponseCallback.
     */
    final void requestShops() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            shopsInterface.getAttentionShops(new AttentionResponseCallback(
                    this));
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Queues the load on the TaskExecutor obtained for this class's name.
     */
    private void refreshShops() {
        TaskExecutor.get(ShopListAttentionActivity.class.getName()).execute(
                new AttentionLoadCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        bitmap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bitmap.onResume();
        // Reloads on every resume by a signed-in user, so follows made elsewhere show up on
        // return. A signed-out user gets a login prompt instead.
        if (ServiceLocator.get(UserLogic.class)
                .isLoggedIn()) {
            setLoadViewVisibleOrGone(false);
            refreshShops();
        } else {
            showNodataView(new AttentionLoginCallback(this),
                    R.string.login_hint_tv_String,
                    R.string.maintenance_immediately_login);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceLocator.get(ShopEventManager.class).removeListener(
                this);
        if (bitmap != null) {
            bitmap.onDestroy();
            bitmap.exitTasksEarly(true);
            bitmap = null;
        }
        if (shopsInterface != null) {
            shopsInterface.destroy();
            shopsInterface = null;
        }
    }

    @Override
    public void onMessageReceive(Object arg0, int event, Object... params) {
        // Events 1 and 3 to 6 only trigger a reload. Event 2 carries the shop list as its first
        // parameter.
        switch (event) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                refreshShops();
                break;
            case 2:
                shops = new ArrayList<BaseShopEntity>();
                // Shops with empty roles or with roles 4 or 6 are dropped. For example, from shops
                // with roles 2, 4 and empty, only the one with 2 stays.
                for (BaseShopEntity shop : (ArrayList<BaseShopEntity>) params[0]) {
                    if (StringUtils.isEmpty(shop.getShop_roles())
                            || ("4".equals(shop.getShop_roles()) || "6"
                            .equals(shop.getShop_roles()))) {
                        continue;
                    } else {
                        shops.add(shop);
                    }
                }
                // When every shop is filtered out, the no-data view offers to follow a shop and
                // the adapter is not given the empty list.
                if (shops.size() == 0) {
                    showNodataView(new AttentionEmptyCallback(
                            this), R.string.shops_attention_no_data,
                            R.string.attention_shop);
                } else {
                    adapter.setData(shops);
                }
                break;
            default:
        }
    }
}
