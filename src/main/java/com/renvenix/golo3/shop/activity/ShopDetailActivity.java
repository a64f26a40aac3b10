/*
 * Opens a sliding, tabbed detail screen for a chat room, with its tabs, adapter and title button
 * chosen from the caller's role and the build version. onCreate stores the window manager in a
 * static field and then calls init. init reads the ChatRoom, Roles and Conversation extras into
 * currentChatRoom and roles, and only then runs setupPages, which reads both. The activity listens
 * to its own page changes to show or hide the title's right button. Back, left-title and
 * new-intent actions are reported as MessageEventCodeManager events, and the screen is closed
 * through AppManager.
 */
package com.renvenix.golo3.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.ShopSendMessage;
import com.renvenix.golo3.shop.adapter.ShopDetailFragmentAdapter;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

import message.business.MessageParameters;
import message.log.DebugLog;
import message.model.ChatRoom;

/**
 *
 * 车商详情界面
 *
 */
public class ShopDetailActivity extends SlidingAroundableActivity implements PageChangeListener {
    private ShopDetailFragmentAdapter adapter = null;
    /**
     * Role string that drives setupPages. It starts as PROXY and is replaced in init from the
     * Roles extra, from the room type, or by resolveRoles.
     */
    private String roles = RosterRoleConstants.PROXY;// 当前界面的用户角色
    private String defaultText = "";// 默认文本
    /**
     * Read from the vehicle_unbind extra in the SHOP branch of setupPages; it is 0 when the extra
     * is absent.
     */
    private int vehicleUnbind = 0;
    /**
     * Static, so it holds the room of the latest instance to run init. setupPages reads its id,
     * name and type.
     */
    public static ChatRoom currentChatRoom;// 当前聊天室
    public static WindowManager windowManager;
    private String conversation;// 会话ID
    private String pendingText = "";// 待发送文本
    /**
     * Shop attribute, taken from the attribute extra or from the cached shop entity, or -1 when
     * neither exists.
     */
    private String attribute;// 车商属性
    private ShopsInterface shopsInterface;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        init();
    }

    /**
     * Works out roles and the conversation id from the launching intent, then builds the pages.
     * When the NO_ROLES extra is present nothing else runs, so setupPages is never called.
     * Otherwise an explicit Roles extra wins; without it a group room becomes GROUP and any other
     * room becomes PROXY.
     */
    private void init() {
        shopsInterface = new ShopsInterface(this);
        // Every later branch calls getType or getId on this room, so the ChatRoom extra is
        // required whenever NO_ROLES is absent.
        currentChatRoom = (ChatRoom) getIntent().getParcelableExtra("ChatRoom");

        if (getIntent().hasExtra("NO_ROLES")) {
        } else { // 获得当前会话的角色
            if (getIntent().hasExtra("Roles")) {
                roles = getIntent().getStringExtra("Roles");
                DebugLog.log("MessageActivity", roles);
            } else {
                if (currentChatRoom.getType() != MessageParameters.Type.group) {
                    roles = RosterRoleConstants.PROXY;
                } else {
                    roles = RosterRoleConstants.GROUP;
                }
            }
            if (getIntent().hasExtra("Conversation")) {
                conversation = getIntent().getStringExtra("Conversation");
            }

            // A non-group role goes through resolveRoles only when there is no conversation id,
            // and resolveRoles expects a numeric mask. A null role here falls back to PROXY.
            if (conversation == null) {
                if (roles == null) {
                    roles = RosterRoleConstants.PROXY;
                } else {
                    if (currentChatRoom.getType() != MessageParameters.Type.group) {
                        roles = resolveRoles(roles);
                    }
                }
            }
            setupPages();
        }
    }


    /**
     * 获取消息接收者对象的角色
     */
    private String resolveRoles(String roles) {
        String tempRoles = RosterRoleConstants.PROXY;
        if ((Integer.parseInt(roles) & 2) == 2) {
            tempRoles = RosterRoleConstants.SHOP;
        } else if ((Integer.parseInt(roles) & 1) == 1) {
            tempRoles = RosterRoleConstants.BUYER;
        }
        return tempRoles;
    }

    /**
     * Builds the tabbed pages. Only a non-group room whose role is SHOP gets pages here. Group
     * rooms and the SELLER, BUYER, SHOP_AGENT and PROXY roles skip straight to the shared tab and
     * pager settings at the end.
     */
    private void setupPages() {
        if (roles == null) {
            roles = RosterRoleConstants.PROXY;
        }

        if (currentChatRoom.getType() != MessageParameters.Type.group
                && !roles.equals(RosterRoleConstants.SELLER)
                && !roles.equals(RosterRoleConstants.BUYER)) {
            // 车商主页
            if (roles.equals(RosterRoleConstants.SHOP)) {

                String[] pageTitles;
                // The chat history room gets a single chat tab. Merchant and merchant-agent rooms
                // use the launch menu titles. Other rooms use the shop menu in the shop version
                // and the message menu otherwise.
                if (currentChatRoom.getId()
                        .equals(MessageParameters.CHAT_HISTORY_ID)) {
                    pageTitles = new String[]{getString(R.string.chat_message)};
                } else {
                    TypedArray pageTitleArray;
                    if (currentChatRoom.getId().equals(
                            MessageParameters.MERCHANT_ID)
                            || currentChatRoom.getId().equals(
                            MessageParameters.MERCHANT_AGENT_ID)) {
                        pageTitleArray = resources
                                .obtainTypedArray(R.array.launch_message_sliding_menu);
                    } else {
                        if (AppConfig.CUR_VERSION_TYPE.equals(AppConfig.VERSION_SHOP)) {
                            pageTitleArray = resources
                                    .obtainTypedArray(R.array.shop_sliding_menu);
                        } else {
                            pageTitleArray = resources
                                    .obtainTypedArray(R.array.message_sliding_menu);
                        }

                    }
                    // Each array entry is a string resource id that is turned into its text.
                    // recycle must come after the loop, because the TypedArray may not be read
                    // once it has been recycled.
                    int length = pageTitleArray.length();

                    pageTitles = new String[length];
                    for (int i = 0; i < length; i++) {
                        pageTitles[i] = getString(pageTitleArray.getResourceId(i, 0));
                    }
                    pageTitleArray.recycle();
                }

                // The adapter is built here only for the shop version.
                if (AppConfig.CUR_VERSION_TYPE.equals(AppConfig.VERSION_SHOP)) {
                    adapter = new ShopDetailFragmentAdapter(
                            getSupportFragmentManager(), pageTitles,
                            currentChatRoom, roles);
                }
                attribute = getIntent().getStringExtra("attribute");
                vehicleUnbind = getIntent().getIntExtra(
                        "vehicle_unbind", 0);
                // The shop cache is looked up by the room's id. With no cached entity the
                // attribute becomes -1.
                if (StringUtils.isEmpty(attribute)) { // 未传入属性时从缓存读取
                    final BaseShopEntity shopCacheData = DaoMaster.getInstance().getSession()
                            .getShopDao().queryById(currentChatRoom.getId());
                    if (shopCacheData == null) {
                        attribute = "-1";
                    } else {
                        attribute = shopCacheData.getAttribute();
                    }
                }
                // In the shop version the title shows no button when ShopLogic reports editing
                // disabled, and the edit text otherwise. Other versions show the edit icon.
                if (AppConfig.CUR_VERSION_TYPE.equals(AppConfig.VERSION_SHOP)) {
                    if (ServiceLocator.get(ShopLogic.class)
                            .isEditDisabled()) {
                        initSlidableFragment(currentChatRoom.getName(),
                                adapter, new int[]{});
                    } else {
                        initSlidableFragment(currentChatRoom.getName(),
                                adapter,
                                new int[]{R.string.seller_shop_edit});
                    }
                } else {
                    initSlidableFragment(currentChatRoom.getName(), adapter,
                            new int[]{R.drawable.titlebar_edit_icon});
                }
                setCurrentPoint(0);
            } else if (roles.equals(RosterRoleConstants.SHOP_AGENT)) {
            } else if (roles.equals(RosterRoleConstants.PROXY)) {
            }
        }
        // Tabs are hidden for the chat history room whatever the role, since that room gets at
        // most one page.
        if (MessageParameters.CHAT_HISTORY_ID
                .equals(currentChatRoom.getId())) {
            setTabVisible(false);
        }
        // Asks the pager to retain two off-screen pages. It also registers this activity so that
        // onPageSelected can toggle the title button.
        getPagerView().setOffscreenPageLimit(2);
        setOnPageChangeListener(this);
    }

    /**
     * After the base handling, tag 0 sends the jump message through ShopSendMessage; other tags do
     * nothing here.
     */
    @Override
    protected void rightClick(int tag) {
        super.rightClick(tag);
        switch (tag) {
            case 0:
                ServiceLocator.get(ShopSendMessage.class).sendJumpMsg();
                break;

            default:
                break;
        }

    }

    /**
     * Hands the new intent to MessageEventCodeManager as event 147 instead of rerunning init, so
     * the current room, roles and pages stay as they are.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ServiceLocator.get(MessageEventCodeManager.class).fireEvent(
                147, intent);
    }

    /**
     * Fires event 150 before finishing, so listeners hear of the close while this activity still
     * exists.
     */
    @Override
    protected void leftClick() {
        ServiceLocator.get(MessageEventCodeManager.class).fireEvent(
                150);
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * The back key is consumed: it fires event 148 with the key code as text and the event,
     * finishes the activity, and returns true so the framework does not handle it as well. Every
     * other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ServiceLocator.get(MessageEventCodeManager.class).fireEvent(
                    148,
                    String.valueOf(keyCode), event);
            AppManager.getInstance().finishActivity(this);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * In the shop version the title's right button shows on page 0 and is hidden on page 1. Other
     * pages, and other versions, leave it as it is.
     */
    @Override
    public void onPageSelected(int pageID) {
        switch (pageID) {
            case 0:
                if (AppConfig.CUR_VERSION_TYPE.equals(AppConfig.VERSION_SHOP)) {
                    title_right_layout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (AppConfig.CUR_VERSION_TYPE.equals(AppConfig.VERSION_SHOP)) {
                    title_right_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    /**
     * Returns the shared interface, creating a new one whenever the field is null, as it is after
     * onDestroy.
     */
    public ShopsInterface getShopsInterface() {
        if (shopsInterface == null) {
            shopsInterface = new ShopsInterface(this);
        }
        return shopsInterface;
    }


    /**
     * Destroys the interface and clears the field, so that getShopsInterface would build a fresh
     * one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shopsInterface != null) {
            shopsInterface.destroy();
            shopsInterface = null;
        }
    }
}
