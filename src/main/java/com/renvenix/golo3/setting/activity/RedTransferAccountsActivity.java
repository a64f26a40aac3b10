/*
 * Shows the user's past transfer records as a paged list and offers entry rows that open a friend
 * chooser to start a new transfer. onCreate sets the layout, then initViews wires the views,
 * creates envelopesInterface and calls loadAdapter, which binds RedTransAdapter over the items
 * list and requests the first range through loadData. Results come back through
 * TransferResponseCallback, and more rows load through TransferRecordsRefreshListener. Tapping a
 * record that has complete target data opens RedTransferAccountsRealActivity with a TransRed
 * describing that target.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.ChooseFriendsActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.setting.adapter.RedTransAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry rows register this activity as their click listener, so taps reach the onClick override
 * below; taps on list rows reach onItemClick.
 */
public class RedTransferAccountsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private RelativeLayout goloLayout,shopsLayout,customerLayout;

    KJListView listView;
    RedTransAdapter adapter;

    RelativeLayout noDataLayout;
    private TextView noDataGuideText;

    int pageNo = 1;

    /**
     * Backing list handed to RedTransAdapter in loadAdapter; the adapter is built once over this
     * list.
     */
    List<RedTransListItemEntity> items = new ArrayList<RedTransListItemEntity>();

    RedEnvelopesInterfaces envelopesInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initViews because every findViewById there depends on the layout passed
        // here.
        initView(R.string.red_transfer_accounts_title, R.layout.im_red_transfer_accounts);
        initViews();
    }

    private void initViews() {
        goloLayout = (RelativeLayout) findViewById(R.id.transfer_accounts_golo_rl);
        goloLayout.setOnClickListener(this);
        // In the shop build the golo entry is hidden and the shop and customer entries are shown.
        if(AppConfig.appType.equals(AppConfig.shopType)){
            goloLayout.setVisibility(View.GONE);
            findViewById(R.id.line_div0).setVisibility(View.VISIBLE);
            findViewById(R.id.line_div).setVisibility(View.VISIBLE);

            shopsLayout = (RelativeLayout) findViewById(R.id.transfer_accounts_shops_rl);
            shopsLayout.setVisibility(View.VISIBLE);
            shopsLayout.setOnClickListener(this);

            customerLayout = (RelativeLayout) findViewById(R.id.transfer_accounts_customer_rl);
            customerLayout.setVisibility(View.VISIBLE);
            customerLayout.setOnClickListener(this);
        }

        listView = (KJListView) findViewById(R.id.red_transfer_accounts_list);
        // Pull-to-refresh is off and load-more is on, so new rows only arrive through the listener
        // set in setupRefresh.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        setupRefresh();
        envelopesInterface = new RedEnvelopesInterfaces(context);

        noDataLayout = (RelativeLayout) findViewById(R.id.red_ll_nodata);

        noDataGuideText = (TextView) findViewById(R.id.no_data_guide_text);
        noDataGuideText.setOnClickListener(new NoDataClickListener(this));

        // Must come after envelopesInterface is created, because loadAdapter calls loadData, which
        // uses that interface straight away.
        loadAdapter();
        listView.setOnItemClickListener(this);
    }

    private void loadAdapter() {
        adapter = new RedTransAdapter(context, items);
        listView.setAdapter(adapter);

        // The list starts hidden before the first request; with no rows there is nothing to show
        // yet.
        listView.setVisibility(View.GONE);
        // Requests the first range, start "1" and end "10".
        loadData("1", "10");
    }

    private void setupRefresh() {
        listView.setOnRefreshListener(new TransferRecordsRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.transfer_accounts_golo_rl:
                intent = new Intent(this, ChooseFriendsActivity.class);
                // All three rows send the same check type and marker; only the shop row (userType
                // 2) and the customer row (userType 1) add a user type.
                intent.putExtra("FRIENDS_CHECK_TYPE", 16777217);
                intent.putExtra("red_package_mark", "red_package_mark");
                showActivity(RedTransferAccountsActivity.this, intent);
                break;
            case R.id.transfer_accounts_shops_rl:
                intent = new Intent(this, ChooseFriendsActivity.class);
                intent.putExtra("FRIENDS_CHECK_TYPE", 16777217);
                intent.putExtra("red_package_mark", "red_package_mark");
                intent.putExtra("userType", 2);
                showActivity(RedTransferAccountsActivity.this, intent);
                break;
            case R.id.transfer_accounts_customer_rl:
                intent = new Intent(this, ChooseFriendsActivity.class);
                intent.putExtra("FRIENDS_CHECK_TYPE", 16777217);
                intent.putExtra("red_package_mark", "red_package_mark");
                intent.putExtra("userType", 1);
                showActivity(RedTransferAccountsActivity.this, intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each step is checked for null before the cast, so a tap on a position with no item does
        // nothing.
        if (parent != null && parent.getAdapter() != null && parent.getAdapter().getItem(position) != null) {
            RedTransListItemEntity entity = (RedTransListItemEntity) parent.getAdapter().getItem(position);
            Intent intent = new Intent(this, RedTransferAccountsRealActivity.class);
            // The transfer screen needs user id, face URL and name; if any one is null the tap is
            // ignored and no screen opens.
            if (entity.getRed_user_id() != null && entity.getRed_face_url() != null && entity.getRed_rename() != null) {
                String targetImg = entity.getRed_face_url();
                String targetName = entity.getRed_rename();
                String targetId = entity.getRed_user_id();

                TransRed red = new TransRed();
                red.setTargetImg(targetImg);
                red.setTargetName(targetName);
                red.setTargetId(targetId);

                red.setTransTarget(1);

                intent.putExtra("transred", red);

                startActivity(intent);
            }
        }
    }

    /**
     * Sends one query for the given range, or only shows a toast when the network is down.
     */
    public void loadData(String start, String end) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The stored transfer-type preference picks the query type: 1 gives "9", 2 gives "2",
            // and any other value leaves type null.
            int tt = PreferenceUtils.getInt(context, "trans_type_pref", "trans_type_key");
            String type = null;
            switch (tt) {
                case 1:
                    type = "9";
                    break;
                case 2:
                    type = "2";
                    break;

                default:
                    break;
            }

            envelopesInterface.queryRedTransList(start, end, type, new TransferResponseCallback(this));
        } else {
            Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
        }
    }

}
