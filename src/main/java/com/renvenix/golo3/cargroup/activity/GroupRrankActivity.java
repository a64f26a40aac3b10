/*
 * Hosts the car group ranking screen: two pager tabs from GroupRankFragmentAdapter, which is built
 * with today's date as yyyy-MM-dd and yyyy-MM. The title has two drop-downs, one for the rank kind
 * and one for the level. Each popup lists every option except the current one. Tapping the tab
 * already shown opens a date picker for it. An unread-message banner over the content is driven by
 * MessageCountLogic: the activity listens for message id 1, refreshes the count and shows the
 * banner only on page 0. GroupRankRequest is a shared instance that onDestroy cancels and
 * releases.
 */
package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.discover.cargroup.GroupRankRequest;
import com.renvenix.golo3.business.messagecount.MessageCountLogic;
import com.renvenix.golo3.cargroup.adapter.GroupRankFragmentAdapter;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.http.HttpHelper;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 公共车群相关排行榜界面
 *
 * 
 */
public class GroupRrankActivity extends SlidingAroundableActivity implements
		PageChangeListener, MessageListener, PagerSlidingTabStrip.TabSelectListener {
    /**
     * Shared request object from GroupRankRequest.getInstance. onDestroy cancels its group
     * interface requests and then releases the shared instance.
     */
    GroupRankRequest rankRequest;

    /* 当前选中的tab */
    public int tabIndex = 0;
    /* 榜单类型 */
    public int rankType = 1;
    /* 当前日期,时间格式为yyyy-MM-dd */
    public String dayDate;
    /* 当前日期,时间格式为yyyy-MM */
    public String monthDate;
    /* 榜单级别的文字view */
    TextView rightText;
    /* 汽车类型显示的文字view */
    TextView carTypeText;
    /* 折叠式tab */
    public PagerSlidingTabStrip tabStrip;
    /* 标题View */
    private View titleView;
    /* 返回view */
    private LinearLayout leftLayout;
    /* 标题 */
    private TextView titleText;
    /* 弹出菜单 */
    PopupWindow popupWindow;
    /* 当前选中的排名类型 */
    String selectedRank;
    /* 榜单的级别*/
    String selectedLevel;
    /* 排名选项*/
    private String[] rankNames;
    /* 榜单级别选择项 */
    String[] levelNames;

    /**
     * Set to the view returned by inflating the tips layout into frameLayout.
     */
    private View tipsView;
    /* 消息数 */
    private TextView messageText;
    /**
     * Format string that takes the unread count as its one argument.
     */
    private String messageTipFormat;
    /* 消息数 */
    private int messageCount = 0;
    /* 当前页面 */
    private int currentPage = 0;
    /**
     * Source of the unread count and ids. This activity registers as its listener for id 1 and
     * removes itself in onDestroy.
     */
    private MessageCountLogic messageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set first because the date picker dialogs and HttpHelper.cancelRequests use
        // it.
        context = this;
        // Order matters. initData provides the dates, the selected rank and level, and
        // messageManager for initTitle and initListeners. initTipsView creates messageText before
        // updateMessageCount touches it.
        initData();
        initTitle();
        initTipsView();
        initListeners();

        updateMessageCount();
    }

    private void initTipsView() {
        // With attachToRoot true, inflate returns frameLayout itself, so the lookups below search
        // the whole frame.
        tipsView = inflater.inflate(R.layout.message_count_tips_layout,
                frameLayout, true);
        messageText = (TextView) tipsView.findViewById(R.id.message_text);
        View applyView = tipsView.findViewById(R.id.apply_text);
        applyView.setVisibility(View.GONE);

        messageTipFormat = getString(R.string.event_message_tips);
        messageText.setOnClickListener(this);
    }

    private void updateMessageCount() {
        // Only page 0 reads the count. On other pages the banner is hidden and the last
        // messageCount is still passed to setMessageCount. Example: 3 unread on page 0 shows the
        // banner with messageTipFormat filled with 3.
        if (currentPage != 0) {
            messageText.setVisibility(View.GONE);
        } else {
            messageCount = messageManager.getUnreadCount();
            if (messageCount > 0) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(String.format(messageTipFormat,
                        messageCount));
            } else {
                messageText.setVisibility(View.GONE);
            }
        }
        setMessageCount(0, messageCount);
    }

    /**
     * 初始化数据
     *
     * 
     */
    private void initData() {
        rankRequest = GroupRankRequest.getInstance(this);
        // 设置车类型排名的选项显示
        rankNames = resources.getStringArray(R.array.group_rank);
        // 设置榜单级别的选项显示
        levelNames = resources.getStringArray(R.array.group_level);
        // 默认显示排名
        selectedRank = rankNames[0];
        // 默认显示第一个级别

        selectedLevel = levelNames[0];

        // 设置默认日期
        dayDate = DateUtils.formatDate("yyyy-MM-dd", DateUtils.toDate(System
                .currentTimeMillis()));
        monthDate = DateUtils.formatDate("yyyy-MM", DateUtils.currentDate());

        // 消息管理
        messageManager = ServiceLocator.get(MessageCountLogic.class);
    }

    /**
     * 设置标题的各tab和其他控制
     *
     * 
     */
    private void initTitle() {
        titleView = getLayoutInflater().inflate(R.layout.rank_main_title, null);

        // 初始化标题的各项控件
        leftLayout = (LinearLayout) titleView.findViewById(R.id.title_left_layout);
        titleText = ((TextView) titleView.findViewById(R.id.title_text));

        titleText.setText(R.string.find_honor_text);

        carTypeText = (TextView) titleView.findViewById(R.id.title_car);
        rightText = (TextView) titleView.findViewById(R.id.right_btn);
        rightText.setVisibility(View.VISIBLE);

        // The adapter gets both date strings up front. tabStrip and getTabView refer to the same
        // strip.
        initSlidableFragment(titleView,
                new GroupRankFragmentAdapter(getSupportFragmentManager(),    this, new String[]{dayDate, monthDate}));
        tabStrip = getTabView();
        getTabView().setTabClick(this);
        getTabView().setScrllo(false);

        // 设置车类型选择
        carTypeText.setText(selectedRank);

        Drawable drawable = resources.getDrawable(R.drawable.pull_down);
        carTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                drawable, null);
        carTypeText.setCompoundDrawablePadding(20);

        rightText.setText(selectedLevel);
        Drawable carTypeDrawable = resources.getDrawable(R.drawable.pull_down);
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                carTypeDrawable, null);
        rightText.setCompoundDrawablePadding(20);

        setOnPageChangeListener(this);
        // A limit of 3 keeps the other pages alive off screen instead of rebuilding them on each
        // swipe.
        getPagerView().setOffscreenPageLimit(3);
    }

    /**
     * 标题的各监听
     *
     * 
     */
    private void initListeners() {
        // The id 1 used here is the id that onMessageReceive reacts to.
        messageManager.addListener(this, 1);
        leftLayout.setOnClickListener(this);
        carTypeText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**
     * 页面的平时点击事件监听
     *
     * 
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left_layout:
                AppManager.getInstance().finishCurrentActivity();
                break;
            case R.id.title_car:
                showPopup(0);
                break;
            case R.id.message_text:
                // 打开新的车群消息
                String ids = messageManager.getUnreadIds();
                messageManager.clearUnread();
                updateMessageCount();
                Intent intent = new Intent(this, CarGroupNewMsgActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("ids", ids);
                showActivity(this, intent);
                break;
            case R.id.right_btn:
                showPopup(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void rightClick(int index) {
        super.rightClick(index);
    }

    /**
     * Builds a scrolling column of option rows, type 0 for the rank kind under carTypeText and
     * type 1 for the level under rightText. Widths: type 0 is dp_15 plus a third of the screen
     * width, so on a 1080 px screen with dp_15 at 45 px it is 45 + 360 = 405. Type 1 is a third
     * alone, 360.
     */
    private void showPopup(int type) {

        // windowview
        ScrollView sv = new ScrollView(this);
        sv.setBackgroundResource(R.drawable.rectangle_stroke);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        sv.addView(layout);

        int padding = (int) resources.getDimension(R.dimen.dp_10);

        LayoutParams params;
        int gravity = Gravity.CENTER;
        TextView textView = null;
        switch (type) {
            case 0:
                if (getPagerView().getCurrentItem() == 0) {
                    // rankNames is replaced here, so later reads, such as the reset in
                    // onPageScrollStateChanged, use the array loaded for the current page.
                    rankNames = resources.getStringArray(R.array.group_rank);
                } else {
                    rankNames = resources.getStringArray(R.array.group_rank2);
                }

                for (int i = 0; i < rankNames.length; i++) {
                    // The current rank is left out. Each row's tag is its index in the full array,
                    // not its position in the popup.
                    if (!selectedRank.equals(rankNames[i])) {
                        textView = new TextView(this);
                        textView.setTag(i);
                        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        params.gravity = gravity;
                        textView.setPadding(padding, padding, padding, padding);
                        textView.setBackgroundResource(R.drawable.title_color_select);
                        textView.setText(rankNames[i]);
                        textView.setSingleLine();
                        textView.setGravity(Gravity.CENTER);
                        layout.addView(textView, params);

                        // line
                        View view = new View(this);
                        view.setBackgroundResource(R.color.light_gray);
                        // A 1 px separator follows each row.
                        layout.addView(view, new LayoutParams(
                                LayoutParams.MATCH_PARENT, 1));

                        textView.setOnClickListener(new CarItemClickListener(this,
                                textView));
                    }
                }

                int marginWidth = (int) resources.getDimension(R.dimen.dp_15);
                int widthPixels = ScreenUtils.getScreenSize()[0];
                // 设置宽度为屏幕的1/3
                popupWindow = new PopupWindow(sv, marginWidth+(widthPixels / 3),
                        LayoutParams.WRAP_CONTENT, false);
                break;

            case 1:
                for (int i = 0; i < levelNames.length; i++) {
                    if (!selectedLevel.equals(levelNames[i])) {
                        textView = new TextView(this);
                        textView.setTag(i);
                        params = new LayoutParams(LayoutParams.FILL_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        params.gravity = gravity;
                        textView.setPadding(padding, padding, padding, padding);
                        textView.setBackgroundResource(R.drawable.title_color_select);
                        textView.setText(levelNames[i]);
                        textView.setSingleLine();
                        textView.setGravity(Gravity.CENTER);
                        layout.addView(textView, params);

                        // line
                        View view = new View(this);
                        view.setBackgroundResource(R.color.light_gray);
                        layout.addView(view, new LayoutParams(
                                LayoutParams.MATCH_PARENT, 1));

                        textView.setOnClickListener(new LevelItemClickListener(this,
                                textView));
                    }
                }
                int carRankWidthPixels = ScreenUtils.getScreenSize()[0];
                // 设置宽度为屏幕的1/3
                popupWindow = new PopupWindow(sv, carRankWidthPixels / 3,
                        LayoutParams.WRAP_CONTENT, false);
                break;
        }

        // A background drawable is set so that the outside-touchable, focusable popup is dismissed
        // by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (type == 0) {
            // 显示在车型选择的下面
            popupWindow.showAsDropDown(carTypeText);
        } else {
            // 显示在榜单级别的下面
            popupWindow.showAsDropDown(rightText);
        }
    }

    /**
     * 画面销毁的时候
     *
     * 
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rankRequest.getGroupInterface().cancelRequests();
        if (messageManager != null) {
            messageManager.removeListener(this);
        }
        if (GroupRankRequest.getInstance(this) != null)  {
            GroupRankRequest.release();
        }
    }

    /**
     * tab的点击事件，重复点击当前tab时选择日期
     *
     * 
     */
    @Override
    public void onTabClick(int position) {
        // Tapping the tab that is already showing opens a date picker seeded with that tab's text.
        // Tapping the other tab only switches the page. Tab 1 passes an extra "day" argument and a
        // MonthSelectListener.
        switch (position) {
            case 0:
                if (getPagerView().getCurrentItem() == 0) {
                    new DatePickerDialog(context, new DateSelectListener(this), getTabView().getTabText
                            (0, 0)).show();
                } else {
                    getPagerView().setCurrentItem(0);
                }
                break;

            case 1:
                if (getPagerView().getCurrentItem() == 1) {
                    new DatePickerDialog(context, new MonthSelectListener(this), getTabView().getTabText
                            (1, 0), "day").show();
                } else {
                    getPagerView().setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Off page 0 the banner is hidden; on page 0 the count is read again.
        currentPage = position;
        if (currentPage != 0) {
            messageText.setVisibility(View.GONE);
        } else {
            updateMessageCount();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2 is the pager's settling state, reached as a swipe or tap finishes moving.
        if (state == 2) {
            int index = getPagerView().getCurrentItem();
            // 选中活动车群时重置为常规榜单类型
            if (index == 1
                    && selectedRank != null
                    && selectedRank.equals(getString(R.string.group_car_activity))) {
                HttpHelper.cancelRequests(context);
                rankType = 1;
                rankRequest.notifyListUpdated();
                selectedRank = rankNames[0];
                carTypeText.setText(selectedRank);
            }
        }
    }

    @Override
    public void onMessageReceive(Object sucessObject, int messageID,
                                 Object... objects) {
        // Only updates from MessageCountLogic with id 1 refresh the banner.
        if (sucessObject instanceof MessageCountLogic) {
            switch (messageID) {
                case 1:
                    updateMessageCount();
                    break;
            }
        }
    }

}
