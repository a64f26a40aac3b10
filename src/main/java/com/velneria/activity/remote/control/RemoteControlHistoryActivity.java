/*
 * Lists past remote-control sessions in a paged list and opens a session's detail screen when a
 * row is tapped. All data goes through the RemoteControlLogic singleton. This activity registers
 * for its codes 4 (history result) and 5 (session ended), asks it for pages through loadData, and
 * reads the loaded list with getHistoryData when code 4 reports success. Pull-down, load-more,
 * returning to the screen and the clear-all title action all go back through that object.
 * onDestroy clears its history cache and unregisters. The flags isResume and resumeRequest decide
 * whether an empty answer replaces the list with a no-data view.
 */
package com.velneria.activity.remote.control;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import cn.udesk.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.databinding.SixRemoteNoHistoryLayoutBinding;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 远程控制通信历史
 */
public class RemoteControlHistoryActivity extends RecyclerViewActivity {

    SixRemoteNoHistoryLayoutBinding binding;
    HistoryAdapter historyAdapter;
    /**
     * isResume stays false until the first onResume, so the resume that follows onCreate does not
     * load a second time. resumeRequest marks a reload caused by returning to the screen, so an
     * empty answer to it shows no no-data view.
     */
    private boolean isResume,resumeRequest;
    RemoteControlLogic remoteControlLogic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteControlLogic= RemoteControlLogic.getInstance();
        // Only result codes 4 and 5 are registered here. The listener is removed in onDestroy.
        remoteControlLogic.addListener(this,4,5);
        initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.my_remote_history, 0);
        // The first load uses isUp false, the same flag as onLoadMore. Pull-down and resume use
        // true.
        loadData(false);
    }

    @Override
    protected void rightClick(int rightNum, View view) {
        super.rightClick(rightNum, view);
        if(rightNum==0){
            // The load state is reset before clearing. The -9996 branch in onMessageReceive
            // chooses its empty view from getLoadState.
            resetLoadState();
            remoteControlLogic.clearHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes right after onCreate's load, so it only sets the flag. Each
        // later resume reloads with isUp true and sets resumeRequest.
        if(isResume){
            resumeRequest=true;
            loadData(true);
        }else
            isResume=true;
    }
    /**
     * 刷新列表
     */
    void refreshAdapter(final List<RemoteControl> datas){
       // The adapter and its row click listener are built once. Later lists go through setNewData.
       if(historyAdapter==null){
           historyAdapter=new HistoryAdapter(datas);
           historyAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
               @Override
               public void itemClick(View view, int position) {
                    // The tapped row is marked as checked before the detail screen opens with the
                    // session under "obj", the same key RemoteHanlder uses.
                    historyAdapter.checkPosition(position);
                   RemoteControl report=datas.get(position);
                   Intent intent=new Intent(RemoteControlHistoryActivity.this,RemoteControlActivity.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   intent.putExtra("obj",report);
                   showActivity(intent);
               }
           });
           setAdapter(historyAdapter);
       }else
           historyAdapter.setNewData(datas);
    }

    private class HistoryAdapter extends MyRecyclerViewAdapter<RemoteControl, BaseViewHolder> {

        /**
         * Both status colours are resolved once for each adapter instance.
         */
        int endColor=ContextCompat.getColor(RemoteControlHistoryActivity.this, R.color.six_black),servicingColor=ContextCompat.getColor(RemoteControlHistoryActivity.this,R.color.six_content);

        public HistoryAdapter(List<RemoteControl> list) {
            super(com.renvenix.golo3.R.layout.six_remote_control_history, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, RemoteControl item) {
            super.convert(helper, item);
            RemoteControl.ControlUser user=item.info;
            // When info is null, the name, avatar, phone, ID and call button of the row are not
            // set.
            if(user!=null){
                helper.setText(com.renvenix.golo3.R.id.nick_name,user.name);
                ImageLoader.getInstance().loadImg(user.getFaceUrl(), (ImageView)helper.getView(com.renvenix.golo3.R.id.head), com.renvenix.golo3.R.drawable.square_default_head_1,com.renvenix.golo3.R.drawable.square_default_head_1,RemoteControlHistoryActivity.this);
                // The phone number is kept final for the click listener. An empty number shows a
                // toast instead of opening the dialer.
                final String phone=user.mobile;
                helper.setText(com.renvenix.golo3.R.id.phone,"联系电话:  "+phone);
                helper.setText(com.renvenix.golo3.R.id.user_id,"ID:  "+user.id);
                helper.setOnClickListener(com.renvenix.golo3.R.id.call_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!StringUtils.isEmpty(phone))
                            GoloIntentManager.startPhone(RemoteControlHistoryActivity.this,phone);
                        else
                            showToast("电话号码为空");
                    }
                });
            }

            // Only states 2 and 3 set the status text and colour. Any other state leaves the view
            // as it is.
            if(item.state==2){//远程未完成，进行中
                helper.setTextColor(com.renvenix.golo3.R.id.status,endColor);
                helper.setText(com.renvenix.golo3.R.id.status,"正在诊断");
            }else if(item.state==3){//完成
                helper.setTextColor(com.renvenix.golo3.R.id.status,servicingColor);
                helper.setText(com.renvenix.golo3.R.id.status,"诊断结束");
            }
            helper.setText(com.renvenix.golo3.R.id.service_time,"服务时间:  "+item.getShowDate());
            helper.setText(com.renvenix.golo3.R.id.times,"诊断时长:  "+item.getHowSeconds());
        }
    }

    @Override
    public void onMessageReceive(Object sender, int resuletCode, Object... object) {
        super.onMessageReceive(sender, resuletCode, object);
        if(sender instanceof RemoteControlLogic){//远程服务
            if(resuletCode==4){
                // object[0] carries the result as text: 0 means success and -9996 means no data.
                int result = Integer.parseInt(object[0].toString());
                if (result == 0) {
                    dismissLoadView();
                    resetTitleRightMenu(com.renvenix.golo3.R.string.clearall);
                    // On success the loading view is dismissed, the clear-all menu is restored and
                    // the adapter gets the full list held by the logic.
                    refreshAdapter(remoteControlLogic.getHistoryData());
                }else if(result==-9996) {//无数据
                    // The empty-history layout is inflated once and reused for every first request
                    // that returns no data.
                    if(!getLoadState()){//第一次请求无数据
                        resetTitleRightMenu();
                        if(binding==null)
                            binding=DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_remote_no_history_layout,null,false);
                        loadFail(binding.getRoot());
                    }else if(!resumeRequest)
                        loadFail(new NodataView.Builder(this).errorMsg(com.renvenix.golo3.R.string.not_data).build());
                }
            }else if(resuletCode==5){//远程结束
                // Code 5 carries the ended session's serial number as text. Its completion is then
                // queried through the logic.
                long serialNo=Long.valueOf(object[0].toString());
                remoteControlLogic.queryCompletion(serialNo);
            }
        }
    }
    /**
     * 更新
     */
    private void loadData(boolean isUp){
        // Every request shows the loading view. Only the success branch above dismisses it here.
        showLoadView(R.string.loading);
        remoteControlLogic.quertHistory(isUp);
    }
    /**
     * 上拉刷新
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A user-started request clears resumeRequest, so an empty answer can show the no-data
        // view.
        resumeRequest=false;
        loadData(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Same as onLoadMore, but it reloads from the top with isUp true.
        resumeRequest=false;
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cached history is dropped, then the listener registered in onCreate is removed.
        remoteControlLogic.clearHistoryCache();
        remoteControlLogic.removeListener(this);
    }
}
