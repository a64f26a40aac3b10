package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.event.EventMessageLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendAddLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.activity.CarGroupNewMsgActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.friends.adapter.CarFriendsFragmentAdapter;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.search.SearchFriendsActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class FriendsActivity extends SlidingAroundableActivity implements View.OnClickListener, PageChangeListener, MessageListener {
    private FriendsInterface friendsInterface;
    private CarFriendsFragmentAdapter pagerAdapter;
    private View titleView;
    private int tabIndex;
    private LinearLayout titleLeftLayout;
    private LinearLayout titleRightLayout;
    private TextView searchButton, friendsManageButton, addButton;
    private LinearLayout carLayout;
    String selectedRank;
    String selectedRankCar;



    public int pageIndex = 1;

    private FragmentManager fragmentManager;

    private PagerSlidingTabStrip tabStrip;
    private boolean mapMode = false;

    //记录右侧工具的显示状态。
    private boolean rightMenuShown = false;

    ShareMenu popupMenu = null;

    TextView rightButton;
    private String searchKeyword = "";
    TextView carTitle;

    private String[] rankNames;
    private String[] rankCarNames;
    PopupWindow popupWindow;
    private View messageTipsView;
    private TextView messageText;
    private String messageTipsFormat;
    private EventMessageLogic messageCenter;
    private int unreadCount = 0;
    private int selectedPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnPageChangeListener(this);
        // 初始化相关组件
        ShareManager.getInstance().register(this);
        initViews();
        // 注册监听器
        ServiceLocator.get(FriendEvents.class).addListener(this, new int[]{
                3, 5, 4372, 4377, 4385, 4386, 4387, 4388, 4389, 4384, 4390, 4402});

    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        friendsInterface = new FriendsInterface(this);

        String[] strings = new String[]{getString(R.string.mine), getString(R.string.friends_titile_trip_rank),
                getString(R.string.find_onroad_text)};

        String[] str = new String[]{getString(R.string.mine)};

        if (AppConfig.appType.equals(AppConfig.technicianType)) {
            pagerAdapter = new CarFriendsFragmentAdapter(fragmentManager, str);
            initSlidableFragment(R.string.technician_friends, pagerAdapter, new int[]{R.drawable.titlebar_search_iocn,
                    R.drawable.titlebar_friends_manage, R.drawable.titlebar_add_icon});
        } else if (AppConfig.appType.equals(AppConfig.sellerType)) {

            strings[0] = getString(R.string.recommend);
            strings[1] = getString(R.string.find_nearby_text);
            pagerAdapter = new CarFriendsFragmentAdapter(fragmentManager, strings);
            initSlidableFragment(R.string.seller_find_friends_title, pagerAdapter, new int[]{R.drawable.titlebar_search_iocn,
                    R.drawable.titlebar_friends_manage, R.drawable.titlebar_add_icon});
        } else {
            pagerAdapter = new CarFriendsFragmentAdapter(fragmentManager, strings);
            titleView = getLayoutInflater().inflate(R.layout.friend_main_title, null);
            carTitle = (TextView) titleView.findViewById(R.id.title_car);
            carTitle.setOnClickListener(this);
            carLayout = (LinearLayout) titleView.findViewById(R.id.layout_car);
            rightButton = (TextView) titleView.findViewById(R.id.right_btn);
            rightButton.setOnClickListener(this);
            titleLeftLayout = (LinearLayout) titleView.findViewById(R.id.title_left_layout);
            titleLeftLayout.setOnClickListener(this);
            searchButton = (TextView) titleView.findViewById(R.id.right_bt_titlebar_search);
            searchButton.setOnClickListener(this);
            friendsManageButton = (TextView) titleView.findViewById(R.id.right_bt_friends_manage);
            friendsManageButton.setOnClickListener(this);
            addButton = (TextView) titleView.findViewById(R.id.right_bt_titlebar_add);
            addButton.setOnClickListener(this);
            titleRightLayout = (LinearLayout) titleView.findViewById(R.id.right_ll_to);
            initSlidableFragment(titleView, pagerAdapter);

            rankNames = resources.getStringArray(R.array.rank);
            rankCarNames = resources.getStringArray(R.array.rank_car);
            selectedRank = rankNames[0];
            selectedRankCar = rankCarNames[0];
            carTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    resources.getDrawable(R.drawable.pull_down), null);
            carTitle.setCompoundDrawablePadding(20);
        }

        if (AppConfig.appType.equals(AppConfig.sellerType)) {
            resetTitleRightMenu(R.drawable.titlebar_search_iocn);
        }

        if (!AppConfig.appType.equals(AppConfig.technicianType)) {
            setOnPageChangeListener(this);
        }

        getPagerView().setOffscreenPageLimit(3);
        tabStrip = getTabView();
        tabStrip.setIndicatorHeight(8);
        // 技师好友无需显示tabStrip
        if (AppConfig.appType.equals(AppConfig.technicianType)) {
            tabStrip.setVisibility(View.GONE);
        }

        if (!ServiceLocator.get(UserLogic.class).isLogin()) {
            context.startActivity(new Intent(this, LoginActivity.class));
        }
        initMessageTips();
        refreshMessageCount();
    }
    private void initMessageTips() {

        messageTipsView = inflater.inflate(R.layout.message_count_tips_layout, frameLayout, true);
        messageText = (TextView) messageTipsView.findViewById(R.id.message_text);
        messageTipsView.findViewById(R.id.apply_text).setVisibility(View.GONE);
        messageTipsFormat = getString(R.string.event_message_tips);
        messageCenter = ServiceLocator.get(EventMessageLogic.class);
        messageCenter.addListener(FriendsActivity.this, 1);
        messageText.setOnClickListener(this);
    }
    private void refreshMessageCount() {
        unreadCount = messageCenter.getUnreadCount();
        if (selectedPage != 1) {
            messageText.setVisibility(View.GONE);
        } else if (unreadCount > 0) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(String.format(messageTipsFormat, unreadCount));
        } else {
            messageText.setVisibility(View.GONE);
        }
        setMessageCount(1, unreadCount);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
    @Override
    public void onMessageReceive(Object sender, int message, Object... params) {
        if (sender instanceof EventMessageLogic) {
            switch (message) {
                case 1:
                    refreshMessageCount();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (LoadingDialog.isShowing(context)) {
            TaskExecutor.getInstance(FriendsActivity.class.getName()).cancel(
                    FriendAddLogic.class.getName(), true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        TaskExecutor.getInstance(FriendsActivity.class.getName()).cancel(
                FriendsActivity.class.getName(), true);
        // 注销监听器
        ServiceLocator.get(FriendEvents.class).removeListener(this,
                3, 5, 4372, 4377, 4385, 4386, 4387, 4388, 4389, 4384, 4390, 4402);
        ShareManager.getInstance().unregister(this);

    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
        if (!AppConfig.appType.equals(AppConfig.sellerType)) {
            switch (position) {
                case 0:
                    messageText.setVisibility(View.GONE);
                    carLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    friendsManageButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    carLayout.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    friendsManageButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                    refreshMessageCount();
                    break;
                case 2:
                    messageText.setVisibility(View.GONE);
                    carLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    friendsManageButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public FriendsInterface getFriendsInterface() {

        if (friendsInterface == null) {
            friendsInterface = new FriendsInterface(this);
        }
        return friendsInterface;
    }

    public void updateRightMenu(boolean menuShown) {

        rightMenuShown = menuShown;
        if (menuShown) {
            if (AppConfig.appType.equals(AppConfig.sellerType)) {
                if (tabIndex == 1) {
                    if (mapMode) {
                        resetTitleRightMenu(R.drawable.titlebar_search_iocn, R.drawable.titlebar_list_icon);
                    } else {

                        resetTitleRightMenu(R.drawable.titlebar_search_iocn, R.drawable.titlebar_map_icon);
                    }
                }
            } else {
                if (tabIndex == 2) {
                    if (mapMode) {
                        resetTitleRightMenu(R.drawable.titlebar_search_iocn, R.drawable.titlebar_add_icon, R.drawable.titlebar_list_icon);
                    } else {
                        resetTitleRightMenu(R.drawable.titlebar_search_iocn, R.drawable.titlebar_add_icon, R.drawable.titlebar_map_icon);
                    }
                }
            }
        } else {
            resetTitleRightMenu(R.drawable.titlebar_search_iocn, R.drawable.titlebar_add_icon);
        }
    }

    @Override
    protected void rightClick(int resId) {
        super.rightClick(resId);


        switch (resId) {
            // 搜索
            case 0:
                Intent intent = new Intent(this, SearchFriendsActivity.class);
                if (AppConfig.technicianType.equals(AppConfig.appType)) {
                    intent.putExtra("SEARCH_TO_SEARCH_KEY", "SEARCH_TECH_KEY");
                } else {
                    intent.putExtra("SEARCH_TO_SEARCH_KEY", "SEARCH_CONTACT_KEY");
                }
                showActivity(this, intent);
                break;
            // 好友维护
            case 1:
                Intent manager = new Intent(this, FriendsManagerActivity.class);
                startActivity(manager);
                break;
            // 添加
            case 2:
                if (!ServiceLocator.get(UserLogic.class)
                        .isLogin()) {
                    context.startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // 添加popupmenu
                    popupMenu = new ShareMenu(this);
                    ArrayList<HashMap<String, Object>> createtalk_list = new ArrayList<HashMap<String, Object>>();
                    String[] texts = new String[5];
                    int[] images = new int[]{R.drawable.bottom_menu_sub_wechar_b, R.drawable.bottom_menu_sub_qq_b,
                            R.drawable.bottom_menu_sub_contracts_friend_b, R.drawable.bottom_menu_sub_sinweibo_b, R.drawable.friends_add_qr_image};
                    if (AppConfig.appType.equals(AppConfig.technicianType)) {
                        texts[0] = getString(R.string.technician_friends_add_wechat);
                        texts[1] = getString(R.string.technician_friends_add_QQ);
                    } else {
                        texts[0] = getString(R.string.friends_add_wechat);
                        texts[1] = getString(R.string.friends_add_QQ);
                    }
                    texts[2] = getString(R.string.friends_add_mobile);
                    texts[3] = getString(R.string.friends_add_sina);
                    texts[4] = getString(R.string.friends_add_QR);

                    for (int i = 0; i < texts.length; i++) {
                        HashMap<String, Object> createtalktext = new HashMap<String, Object>();
                        createtalktext.put("id", 2130706432 + i);
                        createtalktext.put("text", texts[i]);
                        createtalktext.put("img_id", images[i]);
                        createtalk_list.add(createtalktext);
                    }
                    popupMenu.setOnItemClickListener(new RightMenuItemListener(this));
                    popupMenu.show(createtalk_list, title_right_layout, 3);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_left_layout:
                AppManager.getInstance().finishCurrentActivity();
                break;
            case R.id.title_car:
                showRankPopup(1);
                break;
            case R.id.message_text:
                String groupIds = messageCenter.getUnreadIds();
                messageCenter.clearUnread();
                refreshMessageCount();
                intent = new Intent(FriendsActivity.this, CarGroupNewMsgActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("ids", groupIds);
                showActivity(FriendsActivity.this, intent);
                break;
            default:
                break;
            case R.id.right_bt_titlebar_search:
                intent = new Intent(this, SearchFriendsActivity.class);
                intent.putExtra("SEARCH_TO_SEARCH_KEY", "SEARCH_CONTACT_KEY");
                showActivity(this, intent);
                break;
            case R.id.right_bt_friends_manage:
                Intent manager = new Intent(this, FriendsManagerActivity.class);
                startActivity(manager);
                break;
            case R.id.right_bt_titlebar_add:
                if (!ServiceLocator.get(UserLogic.class)
                        .isLogin()) {
                    context.startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // 添加popupmenu
                    popupMenu = new ShareMenu(this);
                    ArrayList<HashMap<String, Object>> createtalk_list = new ArrayList<HashMap<String, Object>>();
                    String[] texts = new String[5];
                    int[] images = new int[]{R.drawable.bottom_menu_sub_wechar_b, R.drawable.bottom_menu_sub_qq_b,
                            R.drawable.bottom_menu_sub_contracts_friend_b, R.drawable.bottom_menu_sub_sinweibo_b, R.drawable.friends_add_qr_image};
                    if (AppConfig.appType.equals(AppConfig.technicianType)) {
                        texts[0] = getString(R.string.technician_friends_add_wechat);
                        texts[1] = getString(R.string.technician_friends_add_QQ);
                    } else {
                        texts[0] = getString(R.string.friends_add_wechat);
                        texts[1] = getString(R.string.friends_add_QQ);
                    }
                    texts[2] = getString(R.string.friends_add_mobile);
                    texts[3] = getString(R.string.friends_add_sina);
                    texts[4] = getString(R.string.friends_add_QR);
                    for (int i = 0; i < texts.length; i++) {
                        HashMap<String, Object> createtalktext = new HashMap<String, Object>();
                        createtalktext.put("id", 2130706432 + i);
                        createtalktext.put("text", texts[i]);
                        createtalktext.put("img_id", images[i]);
                        createtalk_list.add(createtalktext);
                    }
                    popupMenu.setOnItemClickListener(new AddButtonItemListener(this));
                    popupMenu.show(createtalk_list, titleRightLayout, 3);
                }
                break;
        }
    }

    private void showRankPopup(int type) {

        ScrollView rankScrollView = new ScrollView(this);
        rankScrollView.setBackgroundResource(R.drawable.rectangle_stroke);
        LinearLayout rankContainer = new LinearLayout(this);
        rankContainer.setOrientation(LinearLayout.VERTICAL);
        rankScrollView.addView(rankContainer);
        float padding = resources.getDimension(R.dimen.dp_10);
        String[] texts = null;
        if (type == 1) {
            texts = resources.getStringArray(R.array.rankfriends);
        } else {
            texts = resources.getStringArray(R.array.rank_car);
        }
        for (int i = 0, len = texts.length; i < len; i++) {
            if (!selectedRank.equals(texts[i]) && !selectedRankCar.equals(texts[i])) {
                TextView rankView = new TextView(this);
                rankView.setTag(Integer.valueOf(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                rankView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
                rankView.setBackgroundResource(R.drawable.title_color_select);
                rankView.setText(texts[i]);
                rankView.setSingleLine();
                rankView.setGravity(Gravity.CENTER);
                rankContainer.addView(rankView, layoutParams);
                View view = new View(this);
                view.setBackgroundResource(R.color.light_gray);
                rankContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                rankView.setOnClickListener(new RankItemClickListener(this, rankView, type));
            }
        }
        popupWindow = new PopupWindow(rankScrollView, ScreenUtils.getScreenSize()[0] / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (type == 1) {
            popupWindow.showAsDropDown(carTitle);
        } else {
            popupWindow.showAsDropDown(rightButton);
        }

    }
}
