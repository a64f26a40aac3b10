/*
 * Shows a three-column grid of steward roles above a list of the providers bound to the selected
 * role, or an empty-state panel when that role has none. Creating the presenter in initData starts
 * the role request. initStewardListSuccess fills the grid, records each role id in ROLEIDS and
 * asks for the first role's providers, which arrive in initStewardProviders. Grid taps,
 * pull-to-refresh, onResume and the CarHousekeeperEvent handler all reload providers through the
 * shared index what. Tapping a provider row either dials its phone or opens its detail screen.
 */
package com.zenmeno.instago.carManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvenix.golo3.R;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.result.BindStewardProvidersResponse;
import com.zenmeno.instago.net.result.StewardListResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarManagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CarManagerContract.View{

    /**
     * Views bound by ButterKnife in onCreateView; they are null before that and are cleared again
     * when unbinder is released in onDestroyView.
     */
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.manager_list)
    RecyclerView managerList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.show_rules)
    TextView showRules;
    @BindView(R.id.add_manager)
    Button addManager;
    @BindView(R.id.rl_no_manager)
    RelativeLayout rlNoManager;
    Unbinder unbinder;

    private CarManagerPrensenter prensenter;
    /**
     * Providers for the selected role. The same list instance is handed to managerAdapter, so it
     * is cleared and refilled in place rather than replaced.
     */
    private List<BindStewardProvidersResponse.DataBean> items;
    private ManagerAdapter managerAdapter;
    private ManagerServiceAdapter stewardListAdapter;
    private StewardListResponse response;
    /**
     * Roles shown in the grid, shared by reference with stewardListAdapter.
     */
    private List<StewardListResponse.DataBean> stewardListItems = new ArrayList<>();
    /**
     * Index into stewardListItems of the selected role. It starts at 0, matching the highlight set
     * in initRecycleView.
     */
    private int what = 0;
    /**
     * Role ids in the same order as stewardListItems, so an index found here also selects the
     * matching grid cell.
     */
    private List<String> ROLEIDS = new ArrayList<>();
    private boolean ISFROMEVENT = false;

    public static CarManagerFragment newInstance() {
        Bundle args = new Bundle();
        CarManagerFragment fragment = new CarManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_car_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecycleView();
        initServerByManager();
        // The check keeps a repeat call from registering twice, which EventBus rejects with an
        // exception; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // Creating the presenter also starts the role request, because its constructor calls
        // initStewardList.
        prensenter = new CarManagerPrensenter(this,mNetManager,getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated root. The Unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Sets up the vertical provider list. A tap on the view with id phone dials that provider's
     * mobile number; a tap on any other view opens the detail screen with the provider's
     * peopleRoleId and vehId as extras.
     */
    private void initServerByManager() {
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        items = new ArrayList<>();
        managerAdapter = new ManagerAdapter(getActivity(), items);
        managerAdapter.setOnItemClickListener(new ManagerAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (view.getId() == R.id.phone) {
                    final String phone = items.get(position).getMobileAccount();
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. An empty or null number shows a toast saying the phone
                    // number is empty instead.
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getActivity(), "电话号码为空");
                            }
                        });
                    }
                } else {
                    String peopleRoleId = items.get(position).getPeopleRoleId();
                    String vehID = items.get(position).getVehId();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CarManageServicePersonnelDetailActivity.class);
                    intent.putExtra("peopleRoleId", peopleRoleId);
                    intent.putExtra("vehId", vehID);
                    startActivity(intent);
                }
            }
        });
        list.setAdapter(managerAdapter);
    }

    /**
     * Builds a grid of three columns for the roles. A tap stores the index in what, moves the
     * highlight and requests that role's providers. Position 0 is highlighted up front, so the
     * first role appears selected before any tap.
     */
    private void initRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        managerList.setLayoutManager(layoutManager);
        stewardListAdapter = new ManagerServiceAdapter(getActivity(), stewardListItems);
        stewardListAdapter.setOnItemClickListener(new ManagerServiceAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                what = position;
                stewardListAdapter.setPosition(position);
                stewardListAdapter.notifyDataSetChanged();
                LogUtils.e("stewardRoleId : " + stewardListItems.get(position).getStewardRoleId() + position);
                prensenter.initServerList(stewardListItems.get(position).getStewardRoleId());
            }
        });
        managerList.setAdapter(stewardListAdapter);
        stewardListAdapter.setPosition(0);
        stewardListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the fields are null afterwards.
        unbinder.unbind();
    }

   @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * add_manager opens the add screen. show_rules opens the rules screen through the one-argument
     * startActivity helper.
     */
    @OnClick({R.id.add_manager, R.id.show_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_manager:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddCarManagerActivity.class);
                startActivity(intent);
                break;

            case R.id.show_rules:
                startActivity(CarManagerRulesActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads only while what still indexes an existing role. For example, what 2 with three
        // roles loads the third role, and with no roles yet nothing is requested. The spinner is
        // stopped at once rather than when the response arrives.
        if (what < stewardListItems.size()) {
            prensenter.initServerList(stewardListItems.get(what).getStewardRoleId());
        }
        refresh.setRefreshing(false);
    }

    @Override
    public void initStewardListSuccess(StewardListResponse response) {
        // The grid and ROLEIDS are emptied first, so a null or empty response leaves both empty
        // and requests no providers.
        stewardListItems.clear();
        stewardListAdapter.notifyDataSetChanged();
        ROLEIDS.clear();
        if(response != null && response.getData()!= null && response.getData().size()>0) {
            this.response = response;
            stewardListItems.addAll(response.getData());
            stewardListAdapter.notifyDataSetChanged();
            // Loads providers for the first role as soon as the roles arrive.
            prensenter.initServerList(response.getData().get(0).getStewardRoleId());
            for (int i=0;i<response.getData().size(); i++) {
                ROLEIDS.add(response.getData().get(i).getStewardRoleId());
            }
        }
    }

    @Override
    public void initError(String erroCode, String erroMessage) {
        // Posts the toast to the UI thread, so it shows whichever thread delivers the error.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getActivity(), erroMessage);
            }
        });
    }

    @Override
    public void initStewardProviders(BindStewardProvidersResponse response) {
        items.clear();
        managerAdapter.notifyDataSetChanged();
        if(response.getData()!= null && response.getData().size()> 0) {
            items.addAll(response.getData());
            managerAdapter.notifyDataSetChanged();
            rlNoManager.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.VISIBLE);
        } else {
            rlNoManager.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads providers for the selected role every time the fragment resumes, so the list
        // reflects changes made while another screen was in front. This is skipped until roles
        // have arrived.
        if (stewardListItems != null && stewardListItems.size()>0) {
            prensenter.initServerList(stewardListItems.get(what).getStewardRoleId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CarHousekeeperEvent(CarHousekeeperEvent event){
        if (event.isISFROMENEWTASK() ) {
            for (int i=0; i<ROLEIDS.size(); i++) {
                if(TextUtils.equals(event.getName(),ROLEIDS.get(i))) {
                    stewardListAdapter.setPosition(i);
                    stewardListAdapter.notifyDataSetChanged();
                    what = i;
                    prensenter.initServerList(stewardListItems.get(what).getStewardRoleId());
                    ISFROMEVENT = true;
                }
            }
        }
    }
}
