/*
 * Shows a list of steward service providers, filtered by a steward role picked from a dropdown.
 * Creating the presenter in initData starts the loading: the role list comes back through
 * initStewardListSuccess and is kept in response, then providers for "0" (all roles) arrive
 * through getServerListSuccess. The dropdown puts an "all" entry ahead of the roles, so dropdown
 * positions sit one above role indexes. The chosen role id is kept in currentID so that
 * pull-to-refresh reloads the same filter. Tapping a provider opens its detail screen.
 */
package com.zenmeno.instago.carManager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.result.GetAllSteWardProvidersResponse;
import com.zenmeno.instago.net.result.StewardListResponse;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加车管家
 */

public class AddCarManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AddCarManagerContract.View {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.service_list)
    RecyclerView serviceList;
    @BindView(R.id.current_choice)
    TextView currentChoice;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.view_transparent)
    View viewTransparent;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    /**
     * Role id used to filter providers; "0" means all roles, and onRefresh sends it again.
     */
    private String currentID = "0";
    private AddCarManagerPrensenter prensenter;
    /**
     * Stays null until the role list arrives; showPopWindow does nothing while it is null.
     */
    private StewardListResponse response;
    private PopupWindow popupWindow;
    /**
     * Dropdown labels: index 0 is the "all" entry and index i > 0 is data.get(i - 1). The dismiss
     * listener clears it.
     */
    private List<String> items;
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private List<GetAllSteWardProvidersResponse.DataBean> steWardProvidersList;
    private ServersAdapter adapter;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_manager);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.choice_manager);
        // A foreground alpha of 0 hides the dimming layer until the dropdown opens it.
        frameLayout.getForeground().setAlpha(0);
        currentChoice.setText(ResourceUtils.getString(mContext,R.string.all_server));
        initRecycleView();
    }

    private void initRecycleView() {
        steWardProvidersList=new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        refresh.setOnRefreshListener(this);

        serviceList.setLayoutManager(manager);
        adapter=new ServersAdapter(this,steWardProvidersList);
        serviceList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ServersAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent();
                intent.setClass(getApplicationContext(),CarManageServicePersonnelDetailActivity.class);
                // Position indexes steWardProvidersList directly, because the adapter displays
                // that same list.
                intent.putExtra("peopleRoleId",steWardProvidersList.get(position).getPeopleRoleId());
                intent.putExtra("stewardRoleNo",steWardProvidersList.get(position).getStewardRoleNo());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter constructor calls initStewardList itself, so this line starts the network
        // loading.
        prensenter=new AddCarManagerPrensenter(this,mNetManager,this);
        RxSPTool.getBoolean(this, Constant.IS_FIRST_OPEN_CHOSE_MANAGER);
    }

    @OnClick({R.id.current_choice, R.id.ll_image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.current_choice:
                //弹窗
               showPopWindow(view);
                break;
        }
    }

    /**
     * 选择保姆的弹窗
     * @param view
     */
    private void showPopWindow(View view) {
        // 管家列表尚未加载
        if (response == null) {
            return;
        }
        // A fresh label list is built on each open; with 3 roles it holds 4 entries.
        items=new ArrayList<>();
        final List<StewardListResponse.DataBean> data = response.getData();
        items.add(ResourceUtils.getString(mContext,R.string.all_server));
        for ( StewardListResponse.DataBean dataBean:data) {
            items.add(dataBean.getStewardRoleName());
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.role_layout, null);
        //PopupWindow浮动下拉框布局
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        ListView allServer = (ListView) contentView.findViewById(R.id.list_item);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.center_item, items);
        allServer.setAdapter(arrayAdapter);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));//注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(false);//得和popupWindow.setBackgroundDrawable(new ColorDrawable(0));连用才有效果 意思是不能再点击其他的地方退出popwindow了  除非调用关闭弹框的方法
        popupWindow.setTouchable(true);//这个是popup的一个内置方法  设置为true的话popup将会拦截所有的touch事件 如果设置为false，popup外部的东东还是可以操作

        // 127 out of 255 dims the content to about half while the dropdown is showing; onDismiss
        // sets it back to 0.
        frameLayout.getForeground().setAlpha(127);

        viewTransparent.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(view);
        allServer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentChoice.setText(items.get(position));
                popupWindow.dismiss();
                // Position 0 is "all" and sends "0". Any other position drops the offset, so
                // position 2 picks data.get(1).
                if (position==0){
                    //如果点击的是全部
                    prensenter.initServerList("0");
                    currentID="0";
                }else{
                    // currentID is updated before the request so that a later refresh repeats this
                    // filter.
                    currentID=data.get( position-1).getStewardRoleId();
                    prensenter.initServerList(data.get(position-1).getStewardRoleId());

                }

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewTransparent.setVisibility(View.GONE);
                // Clearing is harmless because the next open rebuilds items from response.
                items.clear();
                frameLayout.getForeground().setAlpha(0);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once, without waiting for the reload sent with the current filter.
        refresh.setRefreshing(false);
        prensenter.initServerList(currentID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void getServerListSuccess(GetAllSteWardProvidersResponse response) {
        // The list is cleared and redrawn first, so a response with null or empty data leaves an
        // empty list rather than the previous filter's providers.
        steWardProvidersList.clear();
        adapter.notifyDataSetChanged();
        if (response.getData()!=null&&response.getData().size()>0){
            steWardProvidersList.addAll(response.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initStewardListSuccess(StewardListResponse stewardListResponse) {
        // Storing the roles is what lets the dropdown open.
        response =stewardListResponse;
    }

    @Override
    public void initError(String erroCode, final String erroMessage) {
        // runOnUiThread lets the toast be shown whatever thread the network callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext,erroMessage);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set to true on every pause, not only the first one.
        RxSPTool.putBoolean(this,Constant.IS_FIRST_OPEN_CHOSE_MANAGER,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
