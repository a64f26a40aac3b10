/*
 * Shows a ranking of friends for the page chosen in the hosting FriendsActivity, with the current
 * user's own entry pulled out of the list into a separate panel above it. onCreateView binds the
 * views and asks FriendsInterface for the ranking of friendsActivity.pageIndex, passing a
 * RankCallback built with this fragment. showRankList splits the self entry from the rest and
 * hands the remainder to FriendsRankAdapter. Listeners registered in onAttach on GroupRankRequest,
 * ContactsMessageType and FriendEvents are removed in onDestroy, and their messages either reload
 * the ranking or update the adapter after a support result.
 */
package com.renvenix.golo3.friends.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.discover.cargroup.GroupRankRequest;
import com.renvenix.golo3.business.im.friends.logic.ContactsMessageType;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.friends.adapter.FriendsRankAdapter;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.FriendsRankEntity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;

import java.text.DecimalFormat;
import java.util.List;

public class FriendsRankFragment extends ViewPagerFragment implements MessageListener {
    /**
     * Compared against zero in onMessageReceive; it is separate from friendsActivity.pageIndex,
     * which picks the ranking page everywhere else in this class.
     */
    private int pageIndex = 0;
    private Context context;
    private FriendsActivity friendsActivity;
    /**
     * Holds the entry flagged ismyself from the last list given to showRankList, or null when that
     * list had none.
     */
    FriendsRankEntity myself = null;
    private String filterKey;
    private KJListView rankList;
    private RelativeLayout myselfLayout;
    private View supportLayout;
    private ImageView headView, supportImg, carIcon;
    private TextView supportCount, myselfName, rankNum, rankType, rankDetail, carNum;
    private FinalBitmap bitmapLoader;
    FriendsRankAdapter rankAdapter;
    @SuppressWarnings("unused")
    private Button getRedButton;
    private FriendsInterface friendsInterface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Each registration here is undone in onDestroy; without that, the objects from
        // getInstance and ServiceLocator would still hold this fragment as a listener and call
        // onMessageReceive after it is destroyed.
        GroupRankRequest.getInstance(activity).addListener(this, new int[]{8, 7});
        ServiceLocator.get(ContactsMessageType.class).addListener(this, 16777221);
        ServiceLocator.get(FriendEvents.class).addListener(this,
                4369);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.loadView(R.layout.friends_ranking_fragment_layout, null, context);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GroupRankRequest.getInstance(getActivity()).removeListener(this);
        ServiceLocator.get(ContactsMessageType.class).removeListener(this);
        ServiceLocator.get(FriendEvents.class).removeListener(this);
    }

    private void initViews(View view) {
        bitmapLoader = new FinalBitmap(getActivity());
        // The host must be a FriendsActivity, or this cast throws ClassCastException; its
        // pageIndex field decides which ranking is loaded and how the self panel is labelled.
        friendsActivity = ((FriendsActivity) context);
        myselfLayout = (RelativeLayout) view.findViewById(R.id.rank_myself);
        supportLayout = view.findViewById(R.id.support_layout);
        headView = (ImageView) view.findViewById(R.id.head_view);
        supportImg = (ImageView) view.findViewById(R.id.support_img);
        supportCount = (TextView) view.findViewById(R.id.support_count_txt);
        carIcon = (ImageView) view.findViewById(R.id.car_icon);
        myselfName = (TextView) view.findViewById(R.id.myself_name);
        getRedButton = (Button) view.findViewById(R.id.get_red);
        rankNum = (TextView) view.findViewById(R.id.rank_num);
        rankType = (TextView) view.findViewById(R.id.rank_type);
        rankDetail = (TextView) view.findViewById(R.id.rank_detail);
        carNum = (TextView) view.findViewById(R.id.car_num);
        rankList = (KJListView) view.findViewById(R.id.rake_list);
        friendsInterface = new FriendsInterface(getActivity());
        // With pull-to-refresh and load-more both off, new data comes through refresh(),
        // reloadRank() or the FriendEvents message 4369.
        rankList.setPullRefreshEnable(false);
        rankList.setPullLoadEnable(false);
        setupAdapter();
        loadRank(friendsActivity.pageIndex);
    }

    /**
     * Both branches show the loading dialog, but a request is sent only when
     * ContactsMessageType.isLoading is false. While it is true nothing is fetched here, and a
     * later ContactsMessageType message 16777221 calls refresh(), which runs this method again.
     * The index is sent as decimal text, so page 3 goes out as "3".
     */
    private void loadRank(int index) {
        if (ContactsMessageType.isLoading) {
            showLoadingDialog(true, getString(R.string.string_loading));
        } else {
            showLoadingDialog(true, getString(R.string.string_loading));
            friendsInterface.getFriendsRank(index + "", (new RankCallback(this)));
        }
    }

    private void setupAdapter() {
        rankAdapter = new FriendsRankAdapter(getActivity(), bitmapLoader);
        rankAdapter.setRankType(friendsActivity.pageIndex, "car");
        rankList.setAdapter(rankAdapter);
    }

    /**
     * Expects a mutable list: the first entry whose ismyself() is true is removed from the
     * caller's own list before the rest goes to the adapter. Breaking right after remove keeps the
     * for-each loop from going on over a changed list, which would throw
     * ConcurrentModificationException. For ranks A, self, B the adapter gets A and B and self goes
     * to the panel; with no self entry the panel stays hidden.
     */
    void showRankList(List<FriendsRankEntity> list) {
        myselfLayout.setVisibility(View.GONE);
        myself = null;
        rankAdapter.setRankType(friendsActivity.pageIndex, "car");
        for (FriendsRankEntity bean : list) {
            if (bean.ismyself()) {
                myself = bean;
                list.remove(bean);
                break;
            }
        }
        rankAdapter.setList(list);
        rankList.setSelection(0);
        if (myself != null) {
            showMyself(myself);
        } else {
            myselfLayout.setVisibility(View.GONE);
        }
    }

    /**
     * getUser_id() and getRank() must not be null, since both are dereferenced. Missing nickname,
     * face, roles and car logo are filled from UserLogic and the current car only when the entry's
     * id equals AppConfig.getUserId(), and values already present are never overwritten.
     */
    private void showMyself(FriendsRankEntity myself) {
        UserLogic user = ServiceLocator.get(UserLogic.class);
        Log.i("用户ID", myself.getUser_id());
        Log.i("用户ID" + "ApplicationConfig", AppConfig.getUserId());
        if (myself.getUser_id().equals(AppConfig.getUserId())) {
            if (myself.getNick_name() == null) {
                myself.setNick_name(user.getNickName());
            }
            if (myself.getFace_url() == null) {
                myself.setFace_url(user.getFaceUrl(2));
            }
            if (myself.getRoles() == null) {
                myself.setRoles(user.getRoles());
            }
            if (myself.getCar_url() == null) {
                if (ServiceLocator.get(VehicleLogic.class).getCurrentCar() != null) {
                    myself.setCar_url(ServiceLocator.get(VehicleLogic.class).getCurrentCar().getLogo_url());
                }
            }
        }
        myselfLayout.setVisibility(View.VISIBLE);
        headView.setOnClickListener(new HeadClickListener(FriendsRankFragment.this, myself));
        // A null face URL leaves headView unchanged; a null car URL below leaves carIcon unchanged
        // in the same way.
        if (myself.getFace_url() != null) {
            bitmapLoader.displayWithDefault(headView, myself.getFace_url(), getResources().getDrawable(R.drawable.square_default_head));
        }
        if (myself.getCar_url() != null) {
            bitmapLoader.display(carIcon, myself.getCar_url());
        }
        myselfName.setText(myself.getNick_name());
        rankNum.setText(myself.getRank());
        // Ranks are compared as text: "1", "2" and "3" get the orange background, and anything
        // else, such as "10", gets the grey one.
        if (myself.getRank().equals("1")) {
            rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
        } else if (myself.getRank().equals("2")) {
            rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
        } else if (myself.getRank().equals("3")) {
            rankNum.setBackgroundColor(Color.parseColor("#fe6e0e"));
        } else {
            rankNum.setBackgroundColor(Color.parseColor("#6e6e6e"));
        }
        // carData stays null for any page index other than 1 to 5, which leaves the detail text empty.
        // Pages 1, 3, 4 and 5 treat the literal text "null" as no value, but page 2 shows whatever
        // was sent. On those four pages getStr_car_data() must not be null.
        String carData = null;
        DecimalFormat df = DistanceFormatter.DECIMAL_FORMAT;
        if (friendsActivity.pageIndex == 2) {
            rankType.setText(R.string.friends_car_trip_time);
            carData = myself.getStr_car_data();
        } else if (friendsActivity.pageIndex == 1) {
            rankType.setText(R.string.friends_car_trip_mile);
            if (!myself.getStr_car_data().equals("null")) {
                carData = myself.getStr_car_data();
            }
        } else if (friendsActivity.pageIndex == 4) {
            rankType.setText(R.string.friends_car_trip_red);
            if (!myself.getStr_car_data().equals("null")) {
                carData = myself.getStr_car_data();
            }
        } else if (friendsActivity.pageIndex == 5) {
            rankType.setText(R.string.map_trip_avg_speed);
            if (!myself.getStr_car_data().equals("null")) {
                carData = myself.getStr_car_data();
            }
        } else if (friendsActivity.pageIndex == 3) {
            rankType.setText(R.string.map_trip_avg_fuel);
            if (!myself.getStr_car_data().equals("null")) {
                carData = myself.getStr_car_data();
            }
        }
        rankDetail.setText(carData);
        supportLayout.setVisibility(View.VISIBLE);
        // The support image is reset to the no_support drawable each time the panel is filled.
        supportCount.setText(myself.getCount() + "");
        supportImg.setBackgroundResource(R.drawable.no_support);
    }

    @Override
    public void onMessageReceive(Object source, int what, Object... params) {
        if (source instanceof ContactsMessageType) {
            switch (what) {
                case 16777221:
                    refresh();
                    break;
            }
        }
        if (source instanceof GroupRankRequest) {
            switch (what) {
                case 8:
                    rankAdapter.setSupportEnabled(true);
                    if (((String) params[0]).equals("suc")) {
                        List<FriendsRankEntity> temList = (List<FriendsRankEntity>) params[1];
                        if (temList != null && !temList.isEmpty()) {
                            if (isAdded() && pageIndex == 0) {
                                rankAdapter.setRankType(friendsActivity.pageIndex, "car");
                                rankAdapter.setFilterKey(filterKey);
                                rankAdapter.updateList(temList);
                            }
                        }
                    } else {
                        if (isAdded() && pageIndex == 0) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.support_fail), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
        if (source instanceof FriendEvents) {
            switch (what) {
                case 4369:
                    // rankAdapter is null until onCreateView has run, so an event that comes
                    // before the view exists starts no load.
                    if (rankAdapter != null)
                        loadRank(friendsActivity.pageIndex);
                    break;
            }
        }
    }

    /**
     * The adapter is cleared before reloading, so the old ranking is gone while the new one is
     * fetched; before the view exists nothing happens.
     */
    public void refresh() {
        if (rankAdapter != null) {
            rankAdapter.clear();
            reloadRank(friendsActivity.pageIndex);
        }
    }

    public void reloadRank(int pageIndex) {
        loadRank(pageIndex);
    }
}
