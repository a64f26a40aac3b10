package com.renvenix.golo3.customize.emergency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.adapter.ViewPagerStateFragmentAdapter;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.business.message.MessageCountLogic;
import com.renvenix.golo3.business.shops.shops.ShopLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.search.SearchCustomizeEmergencyActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;

import message.business.EventDispatcher;

/**
 * 救援
 */
public class CustomizeEmergencyActivity extends SlidingAroundableActivity implements PageChangeListener,MessageListener {
    private ViewPagerStateFragmentAdapter<CustomizeEmergencyFragment> pagerAdapter;
    private int currentPage = 0;
    
    
    private EventDispatcher messageManager;
    private MessageCountLogic unreadCountManager;
    
    private int initialPosition;
    private EmergencyLogic emergencyEventLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are registered only for the repair-shop app type, so messageManager and
        // unreadCountManager stay null otherwise. Every call that uses them sits behind the same
        // app-type check.
        if(AppConfig.appType.equals(AppConfig.repairShopType)){//修理厂特殊处理
        	messageManager = ServiceLocator.getInstance(EventDispatcher.class);
            messageManager.addListener(this, 65538);
            
            unreadCountManager = ServiceLocator.getInstance(MessageCountLogic.class);
            unreadCountManager.addListener(this, 1);
        }
        setupPages();
        // This is assigned after setupPages() because only onActivityResult uses it, and that runs
        // later.
        emergencyEventLogic=ServiceLocator.getInstance(EmergencyLogic.class);
    }

    @SuppressWarnings("unchecked")
    private void setupPages() {
        // The page titles come from a string array. Member shops get their own array. For the
        // goddess type, a missing current client replaces whichever array was chosen, because that
        // check comes last.
        int arrayId=R.array.technician_emergency;
        if(ServiceLocator.getInstance(ShopLogic.class).isMember()){//会员
        	arrayId=R.array.technician_emergency2;
        }
        if(AppConfig.appType.equals(AppConfig.goddessType)){//女神
            UserLogic loginLogic = ServiceLocator.getInstance(UserLogic.class);
            if (loginLogic.getCurrentClient() == null) {
            	arrayId=R.array.technician_emergency_noclient;
            }
        }
        pagerAdapter = new ViewPagerStateFragmentAdapter<CustomizeEmergencyFragment>(getSupportFragmentManager(),
                CustomizeEmergencyFragment.class, getResources().getStringArray(arrayId)); 
        // The "141" type is matched by its literal value and shares the repair-shop title. Member
        // shops get only the search icon. Non-members also get a setting entry, which rightClick
        // reaches as tag 1.
        if ("141".equals(AppConfig.appType) || AppConfig.appType.equals(AppConfig.repairShopType)) {
            initSlidableFragment(R.string.technician_emergency, pagerAdapter);
            if(!ServiceLocator.getInstance(ShopLogic.class).isMember()){//会员不显示设置
            	resetTitleRightMenu(R.drawable.search_image, R.string.setting);
            }else{
            	resetTitleRightMenu(R.drawable.search_image);
            }
        } else {
            initSlidableFragment(R.string.mine, pagerAdapter);
        }

        setOnPageChangeListener(this);
        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs does not
        // rebuild any of them.
        getPagerView().setOffscreenPageLimit(2);
        // A push notification can open a specific tab through the "current_position" extra, which
        // defaults to 0. Badges are refreshed once here because the count listener only fires on
        // later changes.
        if(AppConfig.appType.equals(AppConfig.repairShopType)) {//修理厂特殊处理
	         // 如果从推送的页面进入
	         initialPosition = getIntent().getIntExtra("current_position", 0);
	         // 打开对应的页面
	         getPagerView().setCurrentItem(initialPosition);
	         refreshMessageBadges();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Page 0 needs a logged-in user. The login screen uses request code 0, which
        // onActivityResult checks.
        if (position == 0 && !ServiceLocator.getInstance(UserLogic.class).isLogin()) {
            showActivityForResult(context, LoginActivity.class, 0);
        }
        if(AppConfig.appType.equals(AppConfig.repairShopType)) {//修理厂特殊处理
	        // Opening tab 0 or 1 clears that tab's stored message count and hides its badge. Tab 2
	        // has no badge to clear and shows only the setting entry.
	        switch (position) {
	            case 0:
	                updateTabMessage(72154, 0, false);
	                if(ServiceLocator.getInstance(ShopLogic.class).isMember()){
	                	resetTitleRightMenu(R.drawable.search_image);
	                }else{
	                	resetTitleRightMenu(R.drawable.search_image, R.string.setting);
	                }
	                break;
	            case 1:
	                updateTabMessage(72155, 1, false);
	                if(ServiceLocator.getInstance(ShopLogic.class).isMember()){
	                	resetTitleRightMenu(R.drawable.search_image);
	                }else{
	                	resetTitleRightMenu(R.drawable.search_image, R.string.setting);
	                }
	                break;
	            case 2:
	                resetTitleRightMenu(R.string.setting);
	                break;
	        } 
        }
    }
    

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    protected void rightClick(int tag) {
        super.rightClick(tag);
        // The action depends on both the page and the tag. Pages 0 and 1 behave the same way. On
        // page 2 the setting entry is the only one, so it arrives as tag 0.
        switch (currentPage) {
            case 0:
                switch (tag) {
                    case 0:
                        Intent searchIntent = new Intent(this, SearchCustomizeEmergencyActivity.class);
                        // The search screen receives the current tab as "position".
                        searchIntent.putExtra("position", currentPage);
                        startActivity(searchIntent);
                        break;
                    case 1:
                        // Request code 1 ties the settings result to the branch in
                        // onActivityResult.
                        Intent settingIntent = new Intent(this, CustomizeEmergencySettingActivity.class);
                        settingIntent.putExtra("is_frist", false);
                        startActivityForResult(settingIntent, 1);
                        break;
                }
                break;
            case 1:
                switch (tag) {
                    case 0:
                        Intent searchIntent = new Intent(this, SearchCustomizeEmergencyActivity.class);
                        searchIntent.putExtra("position", currentPage);
                        startActivity(searchIntent);
                        break;
                    case 1:
                        Intent settingIntent = new Intent(this, CustomizeEmergencySettingActivity.class);
                        settingIntent.putExtra("is_frist", false);
                        startActivityForResult(settingIntent, 1);
                        break;
                }
                break;
            case 2:
                switch (tag) {
                    case 0:
                        Intent settingIntent = new Intent(this, CustomizeEmergencySettingActivity.class);
                        settingIntent.putExtra("is_frist", false);
                        startActivityForResult(settingIntent, 1);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录页面返回
        if (requestCode == 0 && resultCode == 151) {
        	// The event codes depend on the request: a login return with result 151 fires 3, and a
        	// settings return with RESULT_OK fires 41. Any other result fires nothing.
        	emergencyEventLogic.fireEvent(3);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
        	emergencyEventLogic.fireEvent(41);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新消息提示角标
     */
    public void refreshMessageBadges() {
        // Only tabs 1 and 2 have badges here. They are driven by the second and third tab counts
        // of MessageCountLogic.
        Log.e("check:count1", unreadCountManager.getSecondTabCount() + "");
        if (unreadCountManager.getSecondTabCount() > 0) {
            setMessageVisible(1, true);
        } else {
            setMessageVisible(1, false);
        }

        if (unreadCountManager.getThirdTabCount() > 0) {
            setMessageVisible(2, true);
        } else {
            setMessageVisible(2, false);
        }
    }

    /**
     * With checkCount true, the badge follows the stored count. With false, the count is cleared
     * first and the badge is hidden whatever the count was.
     */
    public void updateTabMessage(int messageCountType, int index, boolean checkCount) {
        if (checkCount) {
            if (messageManager.getMessageCount(messageCountType) > 0) {
                setMessageVisible(index, true);
            } else {
                setMessageVisible(index, false);
            }
        } else {
            messageManager.clearMessageCount(messageCountType);
            setMessageVisible(index, false);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int type, Object... args) {
        // Only notifications from MessageCountLogic refresh the badges. Events from
        // EventDispatcher reach this method but change nothing here.
        if (sender instanceof MessageCountLogic) {
            if(AppConfig.appType.equals(AppConfig.repairShopType)) {
	        	refreshMessageBadges();
	        }
        }
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks are needed because the listeners exist only for the repair-shop type.
        if (messageManager != null) {
        	messageManager.removeListener(this);
        }
        if (unreadCountManager != null) {
        	unreadCountManager.removeListener(this);
        }
    }
}
