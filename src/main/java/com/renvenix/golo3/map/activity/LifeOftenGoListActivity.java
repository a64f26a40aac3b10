/*
 * Lists a car's often-visited places and opens a place's trip records on tap. onCreate reads the
 * "FootPrint_SerialNo" and "FootPrint_Time" extras, asks the shared FootPrintLogic to query them,
 * and registers OftenGoPlacesListener and OftenGoPullListener. A tapped place opens
 * RecordListActivity with request code 18, and an OK result replaces that place in the adapter.
 * LifeFootPrintActivity sets only the serial number extra, so footPrintTime is null when launched
 * from there.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.map.logic.FootPrintLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.map.adapter.LifeOftenGoListAdapter;
import com.renvenix.golo3.widget.KJListView;

import java.util.Date;

// 常去点列表
public class LifeOftenGoListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    KJListView listView;
    /**
     * Image cache that the list's scroll listener pauses and resumes while scrolling.
     */
    private FinalBitmap bitmapCache;
    LifeOftenGoListAdapter adapter;
    FootPrintLogic mapLogic;
    String serialNo;
    String footPrintTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] param = {};
        initView(getString(R.string.foot_print_oftengo), R.layout.find_nearby_list, param);

        listView = findViewById(R.id.myKJListView);
        bitmapCache = new FinalBitmap(this);
        mapLogic = FootPrintLogic.getInstance(context);
        // The intent must carry extras, or getExtras() returns null and this line throws.
        serialNo = getIntent().getExtras().getString("FootPrint_SerialNo");
        footPrintTime = getIntent().getExtras().getString("FootPrint_Time");

        adapter = new LifeOftenGoListAdapter(this);
        listView.setPadding(0, (int) resources.getDimension(com.renvenix.golo3.map.R.dimen.dp_10), 0, 0);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new BitmapScrollListener(bitmapCache, false, true));
        // The up and down arguments are not read; setupPullList turns off both pull refresh and
        // pull load.
        setupPullList(listView, true, false);
        setLoadViewVisibleOrGone(true);

        mapLogic.queryOftenGo(serialNo, footPrintTime);
        mapLogic.addListener(new OftenGoPlacesListener(this));
        listView.setOnRefreshListener(new OftenGoPullListener(this));

    }


    /**
     * Shows a short toast with the custom layout, spanning the bottom of the screen.
     */
    public final void showToast(String message) {
        View view = getLayoutInflater().inflate(
                R.layout.find_onroad_toast_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.offline_friends);
        textView.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private void setupPullList(KJListView pullListView, boolean up, boolean down) {
        pullListView.setPullRefreshEnable(false);
        pullListView.setPullLoadEnable(false);
        pullListView.setNormalText(getResources().getString(R.string.pull_normal_title));
        pullListView.setReady(getResources().getString((R.string.pull_ready_title)));
        pullListView.setRefreshingText(getResources().getString(R.string.pull_refreshing_title));
        // Shows the current time as the last refresh time.
        pullListView.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 18 matches the request code in onItemClick; the result must carry the updated place
        // under "foot".
        if (RESULT_OK == resultCode && 18 == requestCode) {
            adapter.updateItem((LiftFootOfenGoInfo) data.getSerializableExtra("foot"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent itent = new Intent(LifeOftenGoListActivity.this, RecordListActivity.class);
        // Flag 2 tells RecordListActivity it was opened for an often-go place.
        itent.putExtra("flag", 2);
        // List positions are one ahead of adapter positions, so tapped position 1 reads adapter
        // item 0.
        LiftFootOfenGoInfo data = (LiftFootOfenGoInfo) adapter.getItem(position - 1);
        itent.putExtra("LiftFoot", data);
        itent.putExtra("serialNo", serialNo);
        startActivityForResult(itent, 18);
    }

}
