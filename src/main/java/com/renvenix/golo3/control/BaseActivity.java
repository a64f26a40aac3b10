/*
 * Builds the shared screen frame that the app's activities extend: a title bar, a body view,
 * optional centre toggle buttons, right-hand menu items, a bottom menu bar, and loading and
 * no-data overlays, all stacked in the activity's content FrameLayout. Subclasses call one of the
 * initView or initAllView overloads after super.onCreate; those calls fill the title and layout
 * fields that the later setters read. Clicks in the frame are routed to protected hooks
 * (leftClick, middleBtnClick, rightClick, bottomClick and the title-bar single and double click),
 * which subclasses override. The lifecycle methods also report page start and end to two analytics
 * agents and free the camera on destroy.
 */
package com.renvenix.golo3.control;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.control.MenuCreate;
import com.renvenix.golo3.tools.CameraManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.dataeye.sdk.api.app.DCAgent;

/**
 * Title bar, body and bottom bar are children of one FrameLayout, so every layout here keeps them
 * apart with margins: the title is 48dp tall at the top, the body gets a 48dp top margin, and once
 * a bottom bar exists the body also gets a 40dp bottom margin.
 */
public class BaseActivity extends com.renvenix.golo3.six.control.BaseActivity implements OnClickListener,
        PropertyListener {
    protected LayoutInflater inflater;
    protected Resources resources;
    /**
     * The android.R.id.content frame found in onCreate; every added view goes into it.
     */
    protected FrameLayout frameLayout;
    /**
     * The view that the loading, no-data, title-visibility and bottom-menu methods show, hide or
     * resize; most of them dereference it without a null check.
     */
    protected View bodyView;
    /**
     * Stays null until the first addBottomMenuWithStr call with a non-empty array creates it.
     */
    private LinearLayout bottom_layout;
    protected LinearLayout layout_car;
    protected RelativeLayout title_layout;
    protected View title_left_layout;
    protected LinearLayout title_right_layout, title_middle_layout;
    /**
     * Used as the view id of the red dot in setRightMenuAlert, so that later calls find the same
     * dot instead of adding another.
     */
    public final int alert_id = 0x9999999;
    protected TextView titleName;
    protected TextView carTitleName, textView;
    public Activity context;
    /** The screen itself, as the screens that name it mContext use it. */
    protected android.content.Context mContext;
    /**
     * Colour resource ids for the centre buttons, stored by initCenterBtnStyle and read by
     * centerBtnStyleChanged; until then they are 0.
     */
    private int resCenterLeftNor;
    private int resCenterLeftPres;
    private int resCenterRightNor;
    private int resCenterRightPres;
    private TextView centerleftbt;
    private TextView centerrightbt;
    /**
     * Text colours for the centre buttons: the selected button shows cs2, the other cs1.
     */
    private ColorStateList cs1;
    private ColorStateList cs2;
    MenuCreate menuCreate;
    /**
     * loadLayout is looked up on first use; noDataLayout stays null until the no-data ViewStub is
     * inflated.
     */
    protected View loadLayout, noDataLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are set right after super.onCreate, so subclasses must call super.onCreate
        // before any init or setter method here.
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        resources = getResources();
        context = this;
        mContext = this;
        menuCreate = new MenuCreate(this);
        // The content frame already exists before setContentView, so the views added later go
        // straight into it.
        frameLayout = (FrameLayout) findViewById(android.R.id.content);
        DCAgent.openAdTracking();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * By default the title-bar back area closes the screen through the parent class's
     * finishActivity.
     */
    protected void leftClick() {
        finishActivity();
    }

    protected void middleBtnClick(int position) {

    }

    protected void bottomClick(int position) {
    }

    protected void rightClick(int position) {
    }

    protected void OnTitleBarDoubleClick(View v) {}

    protected void OnTitleBarSingleClick(View v) {}

    /**
     * Inflates both layouts without a parent, so they get their layout params only when
     * initAllView adds them to the frame.
     */
    protected void initAllView(int title, int bodyview) {
        initAllView(inflater.inflate(title, null),
                inflater.inflate(bodyview, null));
    }

    /**
     * 初始化标题
     *
     * @param title     标题
     * @param bodyview  主要内容体
     */
    protected void initAllView(View title, View bodyview) {
        // The title is given a fixed 48dp height, and the body below gets the same top margin so
        // that the two do not overlap in the FrameLayout.
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.dp_48));
        frameLayout.addView(title, lp2);
        bodyView = bodyview;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
        frameLayout.addView(bodyview, lp);
    }

    protected void initView(int title, int bodyview, int... menuId) {
        initView(getString(title), inflater.inflate(bodyview, null), menuId);
    }

    /** One or two title-bar buttons: the six BaseActivity's initView(left, middle, body, right...) takes these ints too. */
    protected void initView(int title, int bodyview, int menuId) {
        // Wraps the single id in an array so the call goes to the varargs overload.
        initView(title, bodyview, new int[] { menuId });
    }

    protected void initView(int title, int bodyview, int menuId, int menuId2) {
        initView(title, bodyview, new int[] { menuId, menuId2 });
    }

    protected void initView(int title, View bodyview, int... menuId) {
        initView(getString(title), bodyview, menuId);
    }

    protected void initView(String title, int bodyview, int... menuId) {
        initView(title, inflater.inflate(bodyview, null),
                menuId);
    }

    /**
     * 初始化标题
     *
     * @param title     标题
     * @param bodyview  主要内容体
     */
    protected void initView(String title, View bodyview, int... menuId) {
        // Inflates the shared activity_base layout and attaches it to the content frame, which is
        // why the findViewById calls below can find the title views.
        inflater.inflate(R.layout.activity_base,
                frameLayout, true);
        // 标题栏双击
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        // Replaces any click listener on the title bar with the double-click detector.
        registerDoubleClickListener(title_layout);
        bodyView = bodyview;
        title_left_layout = findViewById(R.id.title_left_layout);
        layout_car = (LinearLayout) findViewById(R.id.layout_car);
        title_left_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick();
            }
        });
        titleName = (TextView) findViewById(R.id.title_text);
        carTitleName = (TextView) findViewById(R.id.title_car);
        carTitleName.setOnClickListener(this);
        // A null or empty title shows as empty text.
        titleName.setText(TextUtils.isEmpty(title) ? "" : title);
        title_right_layout = (LinearLayout) findViewById(R.id.title_right_layout);
        title_middle_layout = (LinearLayout) findViewById(R.id.title_middle_layout);
        centerleftbt = (TextView) findViewById(R.id.left_center_title_btn);
        centerrightbt = (TextView) findViewById(R.id.right_cnter_title_btn);
        // The centre buttons start hidden, and the right menu is rebuilt from menuId, which may be
        // empty.
        setCentertBtnVisible(false);
        resetTitleRightMenu(menuId);
        // A null body is allowed: only the title bar is shown then, but the loading and
        // title-visibility methods need a body.
        if (bodyview != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lp.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
            frameLayout.addView(bodyview, lp);
        }
    }

    /**
     * Needs initView first, since title_layout is only set there.
     */
    public void setTitleBackgroundColor(int res_color) {
        title_layout.setBackgroundColor(resources.getColor(res_color));
    }

    /**
     * 隐藏左边的箭头
     */
    public void setLeftArrowDisable() {
        ((ImageView) title_left_layout.findViewById(R.id.title_back_image))
                .setVisibility(View.GONE);
    }


    /**
     * 设置标题栏是否显示。true 显示，false隐藏，默认是显示的
     *
     * @param isDisplay
     */
    public void setTitleVisiable(boolean isDisplay) {
        // Showing the title restores the 48dp top margin on the body; hiding it sets the margin to
        // 0 so the body fills the freed space.
        if (isDisplay) {
            title_layout.setVisibility(View.VISIBLE);
            LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            l.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
            bodyView.setLayoutParams(l);
        } else {
            title_layout.setVisibility(View.GONE);
            LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            l.setMargins(0, 0, 0, 0);
            bodyView.setLayoutParams(l);
        }
    }

    /**
     * initCenterBtnStyle should run before this is called with true, so that the colour ids and
     * colour lists exist.
     */
    public void setCentertBtnVisible(boolean b) {
        if (b) {
            title_middle_layout.setVisibility(View.VISIBLE);
            // Showing the buttons selects the left one first.
            centerBtnStyleChanged(true);
            centerleftbt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    middleBtnClick(0);
                    // Each button calls the hook with its position (0 left, 1 right) and then
                    // restyles the pair, so the tapped button looks selected.
                    centerBtnStyleChanged(true);
                }
            });
            centerrightbt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    middleBtnClick(1);
                    centerBtnStyleChanged(false);
                }
            });
        } else {
            title_middle_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the normal and pressed colour ids for both buttons and loads the two text-colour
     * lists; it only sets up styles, and setCentertBtnVisible(true) is what shows and wires the
     * buttons.
     */
    protected void initCenterBtnStyle(int resCenterLeftNor,
                                      int resCenterLeftPres, int resCenterRightNor,
                                      int resCenterRightPres, int lefttxt, int righttxt, int cs1,
                                      int cs2) {
        title_middle_layout.setGravity(Gravity.CENTER);
        this.resCenterLeftNor = resCenterLeftNor;
        this.resCenterLeftPres = resCenterLeftPres;
        this.resCenterRightNor = resCenterRightNor;
        this.resCenterRightPres = resCenterRightPres;
        centerleftbt.setTextSize(16);
        centerleftbt.setText(lefttxt);
        centerrightbt.setTextSize(16);
        centerrightbt.setText(righttxt);
        this.cs1 = getResources().getColorStateList(cs1);
        this.cs2 = getResources().getColorStateList(cs2);
    }

    /**
     * flag true marks the left button as selected: left gets its pressed background and cs2 text,
     * right its normal background and cs1 text; false swaps the two.
     */
    protected void centerBtnStyleChanged(boolean flag) {
        if (flag) {
            centerleftbt.setBackgroundColor(resources
                    .getColor(resCenterLeftPres));
            centerrightbt.setBackgroundColor(resources
                    .getColor(resCenterRightNor));
            centerleftbt.setTextColor(cs2);
            centerrightbt.setTextColor(cs1);
        } else {
            centerleftbt.setBackgroundColor(resources
                    .getColor(resCenterLeftNor));
            centerrightbt.setBackgroundColor(resources
                    .getColor(resCenterRightPres));
            centerleftbt.setTextColor(cs1);
            centerrightbt.setTextColor(cs2);
        }
    }

    /**
     * Clears the right side, then adds one item per id; a null array or no ids leaves it empty.
     */
    public void resetTitleRightMenu(int... menuId) {
        title_right_layout.removeAllViews();
        int size = menuId == null ? 0 : menuId.length;
        int padd = (int) resources.getDimension(R.dimen.dp_10);
        for (int i = 0; i < size; i++) {
            // Each id becomes a view from menuCreate, wrapped in a padded RelativeLayout that
            // centres it and carries the item's touch background.
            View v = menuCreate.getView(menuId[i]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            RelativeLayout containerLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerLayout.setPadding(padd, 0, padd, 0);
            containerLayout.setBackgroundResource(R.drawable.title_color_select);
            // The tag is the item's position, which rightClick receives; with ids {a, b}, tapping
            // b's container calls rightClick(1).
            containerLayout.setTag(i);
            // Only text items get the green text colour; other views keep their own look.
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(resources
                        .getColor(R.color.six_green_normal));
            }
            containerLayout.addView(v, rl);
            containerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick((Integer) v.getTag());
                }
            });
            title_right_layout.addView(containerLayout, lp);
        }
    }

    /**
     * Does nothing while textView is null; otherwise it turns the background gray and sets whether
     * the view takes clicks.
     */
    public void setRightTextviewClickable(boolean clickable) {
        if (textView != null) {
            textView.setBackgroundResource(R.color.gray_bg_title);
            textView.setClickable(clickable);
        }
    }

    /**
     * 设置右上角菜单红点显示
     *
     * @param menuindex
     * @param visibility true 显示，false 隐藏
     */
    public void setRightMenuAlert(int menuindex, boolean visibility) {
        // The dot is added only when the right side has items; otherwise the call does nothing.
        if (title_right_layout != null
                && title_right_layout.getChildCount() > 0) {
            int size = (int) resources.getDimension(R.dimen.dp_8);
            View view = title_right_layout
                    .findViewById(alert_id);
            // The dot is created on the first call only, at index menuindex + 1 so that it sits
            // just after that item; later calls find it by alert_id and only change its
            // visibility, so a different menuindex does not move it.
            if (view == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.gravity = Gravity.TOP;
                lp.topMargin = (int) resources.getDimension(R.dimen.dp_10);
                lp.leftMargin = (int) resources.getDimension(R.dimen._dp_10);
                view = new View(this);
                view.setId(alert_id);
                view.setBackgroundResource(R.drawable.unreadnumbtn1);
                title_right_layout.addView(view, menuindex + 1, lp);
            }
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds right-hand items from plain strings, each a padded green text with its array index as
     * tag; a null or empty array only clears the right side.
     */
    public void resetTitleRightMenu(String[] titles) {
        int size = titles == null ? 0 : titles.length;
        if (title_right_layout != null) {
            title_right_layout.removeAllViews();
        }
        if (size > 0) {
            title_right_layout.setVisibility(View.VISIBLE);
            int padd = (int) resources.getDimension(R.dimen.dp_10);
            for (int i = 0; i < size; i++) {
                TextView v = new TextView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                v.setGravity(Gravity.CENTER);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.sp_14));
                v.setText(titles[i]);
                v.setTextColor(resources
                        .getColor(R.color.six_green_normal));
                v.setBackgroundResource(R.drawable.title_color_select);
                v.setPadding(padd, 0, padd, 0);
                title_right_layout.addView(v, lp);
                v.setTag(i);
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag());
                    }
                });
            }
        }
    }

    /**
     * Builds a single right-hand text item whose tag is 0; -1 for color keeps the TextView's
     * default text colour, and -1 for backgroundResId uses the title_color_select background.
     */
    public void resetTitleRightMenu(int backgroundResId, int color,
                                    String text) {
        if (title_right_layout != null) {
            title_right_layout.removeAllViews();
        }
        title_right_layout.setVisibility(View.VISIBLE);
        int padd = (int) resources.getDimension(R.dimen.dp_10);
        TextView v = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.sp_14));
        if (color != -1) {
            v.setTextColor(resources.getColor(color));
        }
        if (backgroundResId == -1) {
            v.setBackgroundResource(R.drawable.title_color_select);
        } else {
            v.setBackgroundResource(backgroundResId);
        }
        v.setPadding(padd, 0, padd, 0);
        // A null text leaves the item without text.
        if (text != null) {
            v.setText(text);
        }
        title_right_layout.setGravity(Gravity.CENTER_VERTICAL);
        title_right_layout.addView(v, lp);
        v.setTag(0);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick((Integer) v.getTag());
            }
        });
    }

    /**
     * Detects single and double taps on the title bar within 350 ms; the first tap waits on a
     * background thread and the second either cancels it or reports a double tap.
     */
    private void registerDoubleClickListener(final View v) {
        v.setOnClickListener(new OnClickListener() {

            private static final int DOUBLE_CLICK_TIME = 350;
            // Volatile because the waiting thread reads it while the UI thread writes it; false
            // means a first tap is waiting for a possible second.
            private volatile boolean waitDouble = true;

            // Created together with the listener while initView runs on the UI thread, so the
            // single-tap hook runs on that thread even though the message comes from the waiting
            // thread.
            private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 收到消息，单击事件
                    OnTitleBarSingleClick((View) msg.obj);
                }
            };

            @Override
            public void onClick(final View v) {
                // First tap: mark it pending and start a thread that reports a single tap after
                // 350 ms unless a second tap has cleared the mark.
                if (waitDouble) {
                    waitDouble = false;
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(DOUBLE_CLICK_TIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // A second tap within the wait has already set waitDouble back to
                            // true, so no single tap is sent; for example, taps at 0 ms and 200 ms
                            // give one double tap and no single tap.
                            if (!waitDouble) {
                                waitDouble = true;
                                Message message = handler.obtainMessage();
                                message.obj = v;
                                // 延时发送一个消息
                                handler.sendMessage(message);
                            }
                        }
                    }.start();
                } else {
                    // Second tap within the window: reset the state and report a double tap at
                    // once.
                    waitDouble = true;
                    // 双击事件
                    OnTitleBarDoubleClick(v);
                }
            }
        });
    }

    /**
     * 初始化bodyview，无title
     *
     * @param bodyview
     */
    public void initView(int bodyview) {
        initView(inflater.inflate(bodyview, null));
    }

    /**
     * 初始化bodyview，无title
     *
     * @param bodyview
     */
    public void initView(View bodyview) {
        // A body without a title bar fills the whole frame, with no top margin, and the frame
        // turns white.
        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        bodyView = bodyview;
        frameLayout.addView(bodyview, l);
        frameLayout.setBackgroundColor(resources.getColor(R.color.six_white));
    }

    /**
     * 初始化bodyview主要用于title不变，只刷新主题内容
     *
     * @param bodyview 布局id
     */
    protected void initMergetView(int bodyview) {
        // Inflates the layout straight into the frame, so its views are added without any margin
        // and bodyView does not change.
        inflater.inflate(bodyview, frameLayout, true);
        frameLayout.setBackgroundColor(resources.getColor(R.color.six_white));
    }

    /**
     * 设置页面加载view的可见性
     *
     * @param visibility 是否显示菊花
     */
    public void setLoadViewVisibleOrGone(boolean visibility, int... textid) {
        // Looked up once and then kept; the page must contain progressbar_layout, and bodyView
        // must be set.
        if (loadLayout == null) {
            loadLayout = findViewById(R.id.progressbar_layout);
        }
        if (visibility) {
            // The text changes only when showing and when an id is given; otherwise the last text
            // stays.
            if (textid.length > 0) {
                ((TextView) loadLayout.findViewById(R.id.load_tishi_text))
                        .setText(textid[0]);
            }
        }
        // Loading and body views are shown in turn: while loading, the body is hidden.
        loadLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        bodyView.setVisibility(visibility ? View.GONE : View.VISIBLE);

    }

    /**
     * 显示加载中界面（可在任意线程调用）
     */
    public void showLoadingView() {
        // Posts to the UI thread because the method touches views; runOnUiThread runs it at once
        // when already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoadViewVisibleOrGone(true);
            }
        });
    }

    /**
     * 隐藏加载中界面（可在任意线程调用）
     */
    public void dismissLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoadViewVisibleOrGone(false);
            }
        });
    }

    /**
     * 同上，提示文字直接给出
     */
    public void setLoadViewVisibleOrGone(boolean visibility, String text) {
        // Calls the varargs overload with no ids and then sets the given text, so a null text
        // keeps the earlier one.
        setLoadViewVisibleOrGone(visibility);
        if (visibility && text != null) {
            ((TextView) loadLayout.findViewById(R.id.load_tishi_text)).setText(text);
        }
    }

    /**
     * 显示无数据页面
     *
     * @param onClickListener 点中事件
     * @param messageid       提示信息id
     * @param buttontextid    按钮文字id
     */
    public void showNodataView(OnClickListener onClickListener, int messageid,
                               int... buttontextid) {
        // A ViewStub can be inflated only once, so the first call inflates it and keeps the
        // result, and later calls just make it visible again.
        if (noDataLayout == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_nodata);
            noDataLayout = viewStub.inflate();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        TextView tishiTextView = (TextView) findViewById(R.id.no_data_tishi_text);
        // If the page has no no-data text view, the method stops here and the body stays visible.
        if (tishiTextView == null) {

            return;
        }
        tishiTextView.setText(getString(messageid));
        // Only the first button id is used; without one the button text is cleared, but its click
        // listener is not changed.
        if (buttontextid != null && buttontextid.length > 0) {
            TextView clickTextView = (TextView) findViewById(R.id.no_data_click);
            clickTextView.setText(getString(buttontextid[0]));
            clickTextView.setOnClickListener(onClickListener);
        } else {
            TextView clickTextView = (TextView) findViewById(R.id.no_data_click);
            clickTextView.setText("");
        }
        if (bodyView != null) {
            bodyView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the screen again, so that it asks for the position and loads once more (the refresh
     * offered by showFailedView after locating failed).
     */
    protected final OnClickListener noLoactionResultRefreshform = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The no-data view is hidden before recreate rebuilds the screen.
            goneNoDataView();
            recreate();
        }
    };

    /**
     * A load that failed: the loading view closes and the no-data view shows the message with a
     * "click to refresh" that runs refreshListener.
     */
    public void showFailedView(OnClickListener refreshListener, int messageId) {
        hideProgressDialog();
        showNodataView(refreshListener, messageId, R.string.cargroup_infomation_click_refresh);
    }

    /**
     * Closes the loading view of the page and any progress dialog that is open.
     */
    public void hideProgressDialog() {
        com.renvenix.golo3.view.GoloProgressDialog.dismissProgressDialog();
        // The loading view is hidden only when it has been found or exists on the page, since
        // setLoadViewVisibleOrGone would otherwise dereference a null loadLayout.
        if (loadLayout != null || findViewById(R.id.progressbar_layout) != null) {
            setLoadViewVisibleOrGone(false);
        }
    }

    /** A short toast. */
    public void showToast(int messageId) {
        toast(messageId);
    }

    /**
     * A short toast. Takes a CharSequence so that the screens' own showToast(String) stay their
     * own methods.
     */
    public void showToast(CharSequence text) {
        android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** A short toast with the message. */
    public void showMsg(int messageId) {
        toast(messageId);
    }

    /**
     * A load that failed: the failure view with "click to refresh", which starts the screen
     * again so that it loads once more.
     */
    public void showRetry() {
        showFailedView(noLoactionResultRefreshform, R.string.load_data_failed);
    }

    /**
     * showToast(int) and showMsg both lead here.
     */
    public void toast(int messageId) {
        android.widget.Toast.makeText(this, messageId, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置页面没有数据的view
     */
    protected void goneNoDataView() {
        // Undoes showNodataView: hides the no-data view if it was ever inflated and shows the body
        // again.
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
        if (bodyView != null) {
            bodyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 增加底部菜单
     *
     * @param menuId 菜单组，stringid
     */
    protected void addBottomMenuWithStr(int menuId) {
        addBottomMenuWithStr(resources.getStringArray(menuId));
    }

    /**
     * 增加底部菜单
     *
     * @param menuStr 菜单组，String[]
     */
    protected void addBottomMenuWithStr(String[] menuStr) {
        // The bar is built on the first non-empty call; later calls append more items to it
        // instead of replacing the old ones.
        if (menuStr != null && menuStr.length != 0) {
            if (bottom_layout == null) {
                bottom_layout = new LinearLayout(this);
                bottom_layout.setOrientation(LinearLayout.HORIZONTAL);
                bottom_layout
                        .setBackgroundColor(resources.getColor(R.color.six_white));
                LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) resources.getDimension(R.dimen.dp_40));
                // The bar is 40dp tall at the bottom, and the body is given margins of 48dp on top
                // and 40dp at the bottom so that it sits between the title and the bar.
                lp2.gravity = Gravity.LEFT | Gravity.BOTTOM;
                frameLayout.addView(bottom_layout, lp2);
                LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                l.gravity = Gravity.LEFT;
                l.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0,
                        (int) resources.getDimension(R.dimen.dp_40));
                bodyView.setLayoutParams(l);
            }
            int menusize = menuStr.length;
            for (int i = 0; i < menusize; i++) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Weight 1 on every item gives them equal widths; three items each take a third of
                // the bar.
                lp.weight = 1f;
                textView.setText(menuStr[i]);
                textView.setBackgroundResource(R.drawable.title_color_select);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.sp_14));
                textView.setTextColor(resources
                        .getColor(R.color.six_green_normal));
                // The tag is the item's index within this call, which bottomClick receives, so
                // items from a second call also count from 0.
                textView.setTag(i);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomClick((Integer) v.getTag());
                    }
                });
                bottom_layout.addView(textView, lp);
            }
        }
    }

    /**
     * 显示隐藏底部菜单
     *
     * @param visible
     */
    protected void showBottonMenuClick(boolean visible) {
        if (bottom_layout != null) {
            bottom_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 得到底部的menu对象
     *
     * @param index
     * @return
     */
    protected TextView getIndexBottomMenu(int index) {
        // Returns null when there is no bar or the index is out of range.
        if (bottom_layout != null) {
            int size = bottom_layout.getChildCount();
            if (index >= 0 && index < size) {
                return (TextView) bottom_layout.getChildAt(index);
            }
        }
        return null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back first runs finishActivity, and the event still goes on to the parent class's
            // onKeyDown.
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 递归释放view及其子view的图片和背景
     */
    public final void clearDrawables(View v) {
        // Recursively frees what a view tree holds: background callbacks are cleared, image views
        // lose their bitmaps, and view groups lose their children.
        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }
        if (v instanceof ImageView) {
            ((ImageView) v).setImageBitmap(null);
        } else if (v instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) v;
            for (int i = 0; i < root.getChildCount(); i++) {
                clearDrawables(root.getChildAt(i));
            }
            // AdapterView rejects removeAllViews by throwing UnsupportedOperationException, so its
            // children are only cleared, not removed.
            if (!(v instanceof AdapterView)) {
                root.removeAllViews();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera manager is released when there is one, whichever screen opened it.
        if (CameraManager.getCameraManager() != null) {
            CameraManager.getCameraManager().release();
        }
    }

    @Override
    public void onMessageReceive(Object container, int eventId,
                                 Object... property) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sends event code 2451 through the shared MessageEventCodeManager each time the screen
        // comes back after being stopped.
        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(2451);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report matching start and end calls to both agents, using the
        // concrete activity class name as the page name.
        DCAgent.resume(this);
        StatService.onPageStart(context, context.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.pause(this);
        StatService.onPageEnd(context, context.getClass().getName());
    }

    /**
     * Needs initView first, since titleName is only set there.
     */
    public void setTitle(String text) {
        titleName.setText(text);
    }

}
