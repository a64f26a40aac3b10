/*
 * Shows a shop's information page inside a ViewPager: head image, name, id, introduction and a
 * call row. onAttach creates the fragment's own ShopsInterface and reads the ChatRoom. The shop
 * info is requested for the room id through ShopInfoCallback, only while the page is visible and
 * shopInfo is still null. Because a ViewPager can mark the page visible before its views exist,
 * onCreateView replays that signal. onDestroy releases the image loader and cancels pending
 * requests on the interface.
 */
package com.renvenix.golo3.shop.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;

import message.model.ChatRoom;

public class LaunchShopInformationFragment extends ViewPagerFragment {
    
    RelativeLayout callLayout;
    ImageView headImage;
    TextView nameText, idText, introText;
    
    private ShopsInterface shopsInterface;
    
    FinalBitmap bitmapLoader;
    BitmapDisplayConfig displayConfig;
    
    ChatRoom chatRoom;
    ShopInformationEntity shopInfo;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment owns this interface, so it cancels the interface's requests in onDestroy.
        shopsInterface = new ShopsInterface(getActivity());
        chatRoom = getArguments().getParcelable("ChatRoom");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shops_launch_information_fragment_layout, null);
        initViews(rootView);
        initImageConfig();
        // Replays a visibility hint that arrived before the views were built, so the first fetch
        // is not skipped.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }
    
    private void initViews(View root) {
        callLayout = (RelativeLayout) root.findViewById(R.id.layout_call);
        headImage = (ImageView) root.findViewById(R.id.imgview_launch_shop_head);
        nameText = (TextView) root.findViewById(R.id.txt_launch_shop_name);
        idText = (TextView) root.findViewById(R.id.txt_launch_shop_id);
        introText = (TextView) root.findViewById(R.id.txt_launch_shop_introduction);
        callLayout.setOnClickListener(new CallClickListener(this));
    }
    
    private void initImageConfig() {
        bitmapLoader = new FinalBitmap(getActivity());
        displayConfig = new BitmapDisplayConfig();
        // The same logo is used while an image loads and when loading fails.
        Drawable defaultDrawable = getActivity().getResources().getDrawable(R.drawable.im_public_logo);
        displayConfig.setLoadingDrawable(defaultDrawable);
        displayConfig.setFailedDrawable(defaultDrawable);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The shopsInterface check skips calls made before onAttach. The shopInfo check limits
        // fetching to until the info is set.
        if (isVisibleToUser && shopInfo == null && shopsInterface != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The dialog is shown before the request starts.
                LoadingDialog.show(getActivity(), R.string.string_loading);
                shopsInterface.fetchShopInfo(chatRoom.getRoomId(), new ShopInfoCallback(this));
            } else {
                Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), LaunchShopInformationFragment.class.getName());
        bitmapLoader.pause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), LaunchShopInformationFragment.class.getName());
        bitmapLoader.resume();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmapLoader != null) {
            bitmapLoader.onDestroy();
            bitmapLoader.clearCache(true);
            bitmapLoader = null;
        }
        // Runs after the image loader is released, and cancels requests still pending on this
        // fragment's ShopsInterface.
        shopsInterface.cancelRequests();
    }
}
