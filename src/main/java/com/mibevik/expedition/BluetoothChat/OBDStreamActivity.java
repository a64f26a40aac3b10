/*
 * Shows OBD data stream items in a list, first from the launching intent's "obd_stream" extra and
 * then from "StartObdDiagStreamActivitys" broadcasts that replace the list. onCreate wires the
 * header, loads the initial data and registers the receiver; onDestroy unregisters it and sets
 * ParserFaultAndDataStreamUtil.isFirstJumStream back to true. The back key and the left header
 * button both go through showDiag, which shows a closing message and calls
 * KillProcess.killProcessFrom.
 */
package com.mibevik.expedition.BluetoothChat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.mibevik.adapter.OBDStreamAdapter;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.expedition.util.parser.ParserFaultAndDataStreamUtil;
import com.mibevik.util.KillProcess;

import java.util.ArrayList;

public class OBDStreamActivity extends Activity{
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Replaced wholesale by intent or broadcast data, so it can become null when the extra is
     * missing.
     */
    private ArrayList<SptExDataStreamIdItem> lists = new ArrayList<SptExDataStreamIdItem>();

    private OBDStreamAdapter adapter;
    private ListView listView;

    TextView tvTitle;
    ImageView ivRight;
    LinearLayout llLeft, llRight;
    private Context mContext;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_stream);
        mContext = this;
        initTitle();
        findViews();
        initViews();
        registerBroad();
    }
    
    private void findViews(){
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null){
            // If the bundle has no "obd_stream" entry this yields null, and the adapter is then
            // not created below.
            lists = (ArrayList<SptExDataStreamIdItem>) mBundle.getSerializable("obd_stream");
        }
        
        listView = (ListView) findViewById(R.id.view);
        // The adapter is built only for a non-empty list, so it stays null until a broadcast
        // brings items; the receiver uses that null to choose between creating and refreshing.
        if(lists != null && lists.size()>0){
            adapter = new OBDStreamAdapter(lists, this.mContext);
            listView.setAdapter(adapter);
        }
    }
    
    private void initTitle(){
        tvTitle = (TextView) findViewById(R.id.header_title_name);
        llLeft = (LinearLayout) findViewById(R.id.header_left);
        llRight = (LinearLayout) findViewById(R.id.header_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setBackgroundResource(R.drawable.right_btn_status);
        llLeft.setVisibility(View.VISIBLE);
        // Only the left header button is visible; both buttons route to showDiag.
        llRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.local_save_data_stream_value);
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiag();
            }
        });
        llLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showDiag();          
            }
        });
    }
    
    private void initViews() {
        
    }
    
    // Shows a closing message and then kills the process.
    private void showDiag(){
        // No dismiss call follows; the next step is the process kill.
        ProgressDialog diad = new ProgressDialog(mContext);
        diad.setMessage(mContext.getResources().getString(R.string.close_data_stream_obdlocal));
        diad.setCanceledOnTouchOutside(false);
        diad.show();
        KillProcess.killProcessFrom(mContext);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroad in onCreate; unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        unregisterReceiver(myBroadcastReceiver);
        // Resets a static flag shared with the parser class.
        ParserFaultAndDataStreamUtil.isFirstJumStream = true;
    }
    
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            
            // Matches the single action added to the filter in registerBroad.
            if (intent.getAction().equals("StartObdDiagStreamActivitys")) {
                Log.e("obdstream", "StartObdDiagStreamActivity 2....");
                lists = (ArrayList<SptExDataStreamIdItem>) intent.getExtras().get("obd_stream");
                if(lists != null && lists.size()>0){
                    // Reached when the launching intent carried no items, so the adapter is
                    // created lazily here.
                    if(adapter == null){
                        adapter = new OBDStreamAdapter(lists, mContext);
                        listView.setAdapter(adapter);
                    }else{
                        // Later broadcasts reuse the existing adapter and hand it the new list.
                        adapter.refresh(lists);
                    }
                }
            }
        }
    }
    
    private void registerBroad() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("StartObdDiagStreamActivitys");
        // On API 33 and later the receiver is registered as not exported, so only this app's
        // broadcasts reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, filter2, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter2);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back so the default finish does not run; any other key falls
        // through to default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showDiag();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
