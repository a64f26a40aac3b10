/*
 * Shows a five-tab pager of emergency-info fragments and keeps each tab's unread badge in step
 * with AcceptLogic. onCreate builds the pager and subscribes to AcceptLogic message type 1.
 * Selecting a tab marks that tab's code from tabCodes as read. A type-1 message passes any error
 * text to the registered EmergencyTextListeners and then refreshes every tab's badge. onDestroy
 * releases EmergencyLogic and unsubscribes.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.ViewPagerStateFragmentAdapter;
import com.renvenix.golo3.business.emergency.AcceptLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.car.maintenance.activity.ConsumeActivity;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.map.fragment.EmergencyInfoFragment;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>应急服务</strong>
 *
 */
public class MyEmergencyActivity extends SlidingAroundableActivity implements PageChangeListener, MessageListener {
	EmergencyLogic emergencyRequestLogic;
	private AcceptLogic emergencyTypeLogic;
	private ViewPagerStateFragmentAdapter<EmergencyInfoFragment> pagerAdapter = null;
	/**
	 * Maps a tab index to the code given to markMessageRead and hasUnreadMessage. Index 2 maps to
	 * "4", so a code is not simply index plus one.
	 */
	private String[] tabCodes = { "1", "2", "4", "5", "6" };
	private List<EmergencyTextListener> textListeners; // 监听对象集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		emergencyRequestLogic = ServiceLocator.getService(EmergencyLogic.class);
		emergencyTypeLogic = ServiceLocator.getService(AcceptLogic.class);
		pagerAdapter = new ViewPagerStateFragmentAdapter<EmergencyInfoFragment>(getSupportFragmentManager(), EmergencyInfoFragment.class, getResources().getStringArray(R.array.my_emergency_tabs));
		initSlidableFragment(R.string.my_receive_emergency, pagerAdapter);
		// With five pages and a limit of 4, every page stays loaded whichever tab is current.
		getPagerView().setOffscreenPageLimit(4);
		setOnPageChangeListener(this);
		emergencyTypeLogic.addListener(this, 1);
		// The pager starts on the first page without a selection change, so that tab is marked
		// read here.
		emergencyTypeLogic.markMessageRead(tabCodes[0]);// 我的应急第一个页面
	}

	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		startActivity(new Intent(this, ConsumeActivity.class));
	}

	@Override
	public void onPageSelected(int index) {
		this.emergencyTypeLogic.markMessageRead(tabCodes[index]);
		// Only the third tab (code "4") gets the extra title button, and rightClick opens
		// ConsumeActivity whichever index it is given.
		if (index == 2) {
			resetTitleRightMenu(R.string.emergency_service_verify);
		} else {
			resetTitleRightMenu();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		emergencyRequestLogic.release();
		this.emergencyTypeLogic.removeListener(this);
	}

	@Override
	public void onMessageReceive(Object sender, int messageType, Object... obj) {
		if (sender instanceof AcceptLogic) {
			switch (messageType) {
			case 1:
				// The error text is read from obj[1] only when at least two arguments arrive. The
				// badge refresh below runs either way.
				if (obj != null && obj.length > 1) {
					String str = (String) obj[1];
					if (textListeners != null) {
						for (EmergencyTextListener listener : textListeners)
							listener.showError(str);
					}
				}
				// The bound of 5 must match the length of tabCodes.
				for (int i = 0; i < 5; i++) {
					setMessageVisible(i, this.emergencyTypeLogic.hasUnreadMessage(tabCodes[i]));
				}
				break;
			default:
				break;
			}
		}
	}

	// 接收文本更新的监听
	public interface EmergencyTextListener {
		void showError(String str);
	}

	/**
	 * The list is created on first use. Duplicates are not filtered, so a listener added twice is
	 * called twice.
	 */
	public void addEmergencyListener(EmergencyTextListener listener) {
		if (textListeners == null) {
			textListeners = new ArrayList<EmergencyTextListener>();
		}
		textListeners.add(listener);
	}
	/**
	 * This only marks the tab's messages read; it does not change the visible page.
	 */
	public void selectTab(int tabIndex){
		emergencyTypeLogic.markMessageRead(tabCodes[tabIndex]);
	}
}
