/*
 * Lists business entries for a chat room in a pull-to-refresh list that is shown as one page of a
 * ViewPager. onAttach takes the ChatRoom from the arguments and borrows the host activity's
 * ShopsInterface, and onCreateView builds the list. The first time the page becomes visible while
 * businessList is still null, loadBusinessList requests the entries for the room id and hands them
 * to BusinessLoadCallback. The FinalBitmap image loader follows the lifecycle: it is paused in
 * onPause, resumed in onResume, and released and cleared in onDestroy.
 */
package com.renvenix.golo3.shop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.shop.activity.ShopDetailActivity;
import com.renvenix.golo3.shop.adapter.BusinessAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.widget.KJListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import message.model.ChatRoom;

public class CommercialAffairsFragment extends ViewPagerFragment {
    private View rootView;
    private ShopsInterface shopsInterface;
    private ChatRoom chatRoom;
    
    KJListView listView;
    BusinessAdapter businessAdapter;
    ArrayList<BusinessBean> businessList;
    
    TextView emptyText;
    private FinalBitmap bitmapLoader;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments must carry a "ChatRoom" parcelable, since loadBusinessList reads its room
        // id.
        chatRoom = getArguments().getParcelable("ChatRoom");
        // In the shop role the host must be a ShopDetailActivity or a MessageActivity; in any
        // other role it must be a MessageActivity. Any other host throws ClassCastException on the
        // cast.
        if (AppConfig.currentRole.equals(AppConfig.shopRole)) {
            if (getActivity() instanceof ShopDetailActivity) {
                shopsInterface = ((ShopDetailActivity) getActivity()).getShopsInterface();
            } else {
                shopsInterface = ((MessageActivity) getActivity()).getShopsInterface();
            }
        } else {
            shopsInterface = ((MessageActivity) getActivity()).getShopsInterface();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateView(R.layout.shop_commercial_affairs_list, null, getActivity());
        initListView();
        return rootView;
    }
    
    private void initListView() {
        bitmapLoader = new FinalBitmap(getActivity());
        businessAdapter = new BusinessAdapter(getActivity(), bitmapLoader);
        emptyText = (TextView) rootView.findViewById(R.id.no_data_text);
        listView = (KJListView) rootView.findViewById(R.id.shops_listview);
        listView.setAdapter(businessAdapter);
        listView.setOnScrollListener(new BitmapScrollListener(bitmapLoader, false, true));
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setNormalText(getResources().getString(R.string.pull_normal_title));
        listView.setReady(getResources().getString(R.string.pull_ready_title));
        listView.setRefreshingText(getResources().getString(R.string.pull_refreshing_title));
        // The refresh label shows the time the list was built, for example "2000-01-31 08:05:09"
        // in this pattern.
        final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        listView.setRefreshTime(f.format(new Date()));
        listView.setOnItemClickListener(new BusinessItemClickListener(this));
        listView.setOnRefreshListener(new BusinessRefreshListener(this));
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // businessList is the only guard against reloading, so once it is set, swiping back to the
        // page does not fetch again.
        if (isVisibleToUser && businessList == null) {
            loadBusinessList();
        }
    }
    
    final void loadBusinessList() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Relies on shopsInterface and chatRoom, both set in onAttach.
            shopsInterface.fetchBusinessList(chatRoom.getRoomId(), new BusinessLoadCallback(this));
        } else {
            // Without a network only a toast is shown, and nothing is retried.
            Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are logged under the same class name so the statistics service
        // can pair them.
        StatService.onPageEnd(getActivity(), CommercialAffairsFragment.class.getName());
        bitmapLoader.pause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), CommercialAffairsFragment.class.getName());
        bitmapLoader.resume();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after release means a repeated call does nothing.
        if (bitmapLoader != null) {
            bitmapLoader.onDestroy();
            bitmapLoader.clearCache(true);
            bitmapLoader = null;
        }
    }
}
