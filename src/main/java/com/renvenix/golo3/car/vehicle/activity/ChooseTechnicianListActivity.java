/*
 * Shows a swipeable set of technician-list pages under a custom title bar, and sends title-bar
 * taps to closing, searching, a report screen or a list/map toggle. onCreate creates the interface
 * service, then the title bar and pager, then registers the event handler. onDestroy releases that
 * service and unregisters the same handler. When no user is logged in, the pager opens on the page
 * at index 2. The map toggle acts on the fragment at currentIndex and keeps listMode and the
 * toggle text in step.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.adapter.ViewPagerStateFragmentAdapter;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.fragment.TechnicianListFragment;
import com.renvenix.golo3.config.EventDispatcher;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.control.SlidingPageListener;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.report.activity.MyReportActivity;
import com.renvenix.golo3.search.SearchFriendsActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ChooseTechnicianListActivity extends SlidingAroundableActivity
		implements View.OnClickListener {

	private static final String TAG = ChooseTechnicianListActivity.class
			.getName();
	/**
	 * Created in initTitleBar with the technician_list_array titles and null until then, so
	 * onClick relies on initTitleBar having run.
	 */
	ViewPagerStateFragmentAdapter<TechnicianListFragment> pagerAdapter = null;
	/**
	 * Index of the page whose fragment the map toggle acts on; it starts at the first page.
	 */
	int currentIndex = 0;
	private View titleView;
	TextView addFriendText;
	TextView reportText;
	private FriendsInterface friendsInterface;
	/**
	 * True while the list is shown; the toggle passes this value to showMap and then flips it, so
	 * the first tap passes true.
	 */
	private boolean listMode = true;
	/**
	 * Bound to the looper of the thread that builds the activity; this same instance must be
	 * passed to both register and unregister.
	 */
	private EventHandler handler = new TechnicianHandler(this,
			Looper.myLooper());
	SlidingPageListener pageChangeListener = new TechnicianPageListener(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		friendsInterface = new FriendsInterface(this);
		initTitleBar();
		EventDispatcher.register(handler);
		// Guests start on the page at index 2 instead of the first page.
		if (!isLoggedIn()) {
			setCurrentPoint(2);
		}
	}

	/**
	 * 用户是否登陆
	 */
	public boolean isLoggedIn() {
		return ServiceLocator.getService(UserLogic.class).isLogin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the interface service created in onCreate before the handler is unregistered.
		if (friendsInterface != null)
			friendsInterface.destroy();
		EventDispatcher.unregister(handler);
	}

	public void initTitleBar() {
		// Inflated with no parent; the view is handed to initSlidableFragment below together with
		// the adapter.
		titleView = inflater.inflate(R.layout.friends_main_title, null);
		((TextView) titleView.findViewById(R.id.title_text))
				.setText(R.string.expert_diagnosis);
		addFriendText = (TextView) titleView
				.findViewById(R.id.friends_add_friend);
		addFriendText.setText(R.string.find_nearby_map);
		// The map toggle starts hidden, so its click case can only run once something makes it
		// visible.
		addFriendText.setVisibility(View.GONE);
		reportText = (TextView) titleView.findViewById(R.id.friends_report);
		reportText.setText(R.string.report);
		reportText.setVisibility(View.VISIBLE);
		titleView.findViewById(R.id.title_left_layout).setOnClickListener(this);
		titleView.findViewById(R.id.friends_search_button).setOnClickListener(
				this);
		titleView.findViewById(R.id.friends_report).setOnClickListener(this);
		addFriendText.setOnClickListener(this);
		reportText.setOnClickListener(this);
		pagerAdapter = new ViewPagerStateFragmentAdapter<TechnicianListFragment>(
				getSupportFragmentManager(), TechnicianListFragment.class,
				getResources().getStringArray(R.array.technician_list_array));
		initSlidableFragment(titleView, pagerAdapter);
		this.setOnPageChangeListener(pageChangeListener);
		// Keeps up to three pages on each side of the current one alive, so moving between pages
		// does not rebuild their fragments.
		getPagerView().setOffscreenPageLimit(3);
	}
 
	@Override
	protected void rightClick(int page) {
		super.rightClick(page);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The base class handles every click first; the switch then handles this screen's own ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_layout:
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.friends_search_button:
			Intent intent = new Intent(this, SearchFriendsActivity.class);
			// Tells the search screen to search for technicians rather than friends.
			intent.putExtra("SEARCH_TO_SEARCH_KEY", "SEARCH_TECH_KEY");
			showActivity(this, intent);
			break;
		case R.id.friends_add_friend:
			// Guests are sent to login and return early, so listMode and the toggle text stay
			// unchanged.
			if (!isLoggedIn()) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
				return;
			}
			// Asks the adapter for the fragment at currentIndex, passing no container.
			TechnicianListFragment fragment = (TechnicianListFragment) pagerAdapter
					.instantiateItem(null, currentIndex);
			if (fragment != null) {
				// Example: with listMode true, showMap(true) is called, listMode becomes false and
				// the label below switches to list_model.
				fragment.showMap(listMode);
				listMode = !listMode;
			}
			if (!listMode) {
				addFriendText.setText(R.string.list_model);
			} else {
				addFriendText.setText(R.string.find_nearby_map);
			}
			break;
		case R.id.friends_report:
			Intent reportIntent = new Intent(this, MyReportActivity.class);
			reportIntent.putExtra("type", "2");
			startActivity(reportIntent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Moves the pager to position through the base class's setCurrentPoint.
	 */
	public void selectPage(int position) {
		setCurrentPoint(position);
	}

}
