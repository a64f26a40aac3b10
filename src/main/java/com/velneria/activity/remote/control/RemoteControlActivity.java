/*
 * Shows one remote-control session: the diagnostician's profile, whether the service is still
 * running or has ended, and a list of time-stamped messages. The activity implements the view side
 * of RemoteContract and hands itself to a RemotePresenter. The presenter gets the launching intent
 * in onCreate and again whenever a new intent reaches this instance. The refresh methods are the
 * view callbacks that fill the screen. The completion button asks the presenter to end the
 * service, and onDestroy lets the presenter release itself.
 */
package com.velneria.activity.remote.control;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.databinding.SixRemoteControlLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.velneria.presenter.remote.RemoteContract;
import com.velneria.presenter.remote.RemotePresenter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 远程控制通信详情
 */
public class RemoteControlActivity extends BaseActivity implements RemoteContract.View {
    
    SixRemoteControlLayoutBinding binding;
    MyRecyclerView myRecyclerView;
    RemoteControlAdapter adapter;
    RemoteContract.Presenter presenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and not attached, because initView takes its root
        // and places it under the title bar with the back icon and title.
        binding=DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_remote_control_layout,null,false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.remote_control,binding.getRoot());
        binding.completion.setOnClickListener(this);
        // The presenter must exist before initRemoteControlData runs, and before any click or new
        // intent, since both use it directly.
        presenter=new RemotePresenter(this);
        presenter.initRemoteControlData(getIntent());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaching the existing instance reloads the session data into the same
        // screen. Callers put the session under the extra "obj".
        presenter.initRemoteControlData(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==com.renvenix.golo3.R.id.completion){//服务结束
            presenter.finishRemoteControl();
        }
    }

    /**
     * 初始化用户信息
     */
    @Override
    public void refreshRemoteControlUserInfo(RemoteControl.ControlUser user){
        // A null user leaves whatever profile fields were shown before.
        if(user!=null){//诊断师信息
            ImageLoader.getInstance().loadImg(user.getFaceUrl(), binding.head, com.renvenix.golo3.R.drawable.square_default_head,com.renvenix.golo3.R.drawable.square_default_head,this);
            binding.nickName.setText(user.name);
            // For example, an id of 1234 is shown as "ID 1234".
            binding.userId.setText("ID "+user.id);
            binding.phone.setText(user.mobile);
        }
    }
    /**
     * 进行中
     */
    @Override
    public void refreshServicingState() {
        // In the running state the hint text and the completion button are shown. refreshEndState
        // hides both with GONE, so an ended session offers no finish action.
        binding.status.setText(com.renvenix.golo3.R.string.servicing);
        binding.tishi.setVisibility(View.VISIBLE);
        binding.completion.setVisibility(View.VISIBLE);
    }

    /**
     * 结束
     */
    @Override
    public void refreshEndState() {
        binding.status.setText(com.renvenix.golo3.R.string.serviced);
        binding.tishi.setVisibility(View.GONE);
        binding.completion.setVisibility(View.GONE);
    }


    /**
     * 显示记录
     */
    @Override
    public void refreshData(List<RemoteControl.ControlInfo> datas){
        // The recycler view is created on the first data and attached into controlLayout once.
        // Later calls reuse it.
        if(myRecyclerView==null){
            myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL,-1);
            myRecyclerView.intoOtherViewGroup(binding.controlLayout);
        }
        // The first list creates the adapter. Later lists replace its contents through setNewData
        // instead of building a new adapter.
        if(adapter==null){
            adapter=new RemoteControlAdapter(datas);
            myRecyclerView.setAdapter(adapter);
        }else
            adapter.setNewData(datas);
    }

    private class RemoteControlAdapter extends MyRecyclerViewAdapter<RemoteControl.ControlInfo, BaseViewHolder> {

        public RemoteControlAdapter(List<RemoteControl.ControlInfo> data) {
            super(com.renvenix.golo3.R.layout.six_remote_control_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RemoteControl.ControlInfo item) {
            super.convert(helper, item);
            // Each row reads as the show time, a space, then the message text.
            helper.setText(R.id.content,item.getShowTime()+" "+item.msg);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a presenter that was actually created is told to release itself.
        if(presenter!=null)
            presenter.onDestory();
    }
}
