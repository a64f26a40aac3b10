package com.renvenix.golo3.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.client.adapter.FragmentAdapter;
import com.renvenix.golo3.client.fragment.ClientFragment;
import com.renvenix.golo3.client.fragment.FansFragment;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

import message.business.EventDispatcher;

/**
 * "车主" 和 "粉丝" 的合集界面
 *
 */
public class ClientAndFansActivity extends SlidingAroundableActivity
		implements PageChangeListener, MessageListener {
	/**
	 * Exactly one of these flags is true once createHeaderView has run. showFansTab and
	 * showClientTab set them together, and the handlers below use them to choose page 0 (fans) or
	 * page 1 (client).
	 */
	private boolean clientTabSelected = false;
	private boolean fansTabSelected = false;
	private ImageView searchButton;
	private TextView catchNearbyText;
	private FragmentAdapter pagerAdapter;
	private EventDispatcher messageCenter;
	private TextView groupText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageCenter = ServiceLocator.getService(EventDispatcher.class);
		// Registered for event 65538 here and removed in onDestroy, so the two calls must stay
		// paired.
		messageCenter.addListener(this, 65538);
		setupPages();
	}

	/** 创建 * */
	public void setupPages() {
		// Title order must match pager positions: fans is 0 and client is 1. The getItem(0) and
		// getItem(1) casts below depend on this.
		String[] titles = {
				getResources().getString(R.string.seller_fan_title),
				getResources().getString(R.string.seller_client_title) };
		Bundle bundle = new Bundle();
		bundle.putString("action", "show_list");
		// The adapter is built only once, so a repeated setupPages call reuses the same fragments.
		if (pagerAdapter == null) {
			pagerAdapter = new FragmentAdapter(bundle, getSupportFragmentManager(), titles);
		} 
		initSlidableFragment(createHeaderView(), pagerAdapter);
		// Runs after the header view exists because it may show the page 1 dot.
		checkUnreadMessages();
	}
	
	private void checkUnreadMessages() {
		// Unread type 38 drives the dot on page 1. Type 35 is cleared because the fans page opens
		// first.
		int clientUnread = messageCenter.getUnreadCount(38);
		messageCenter.clearUnread(35);
		if (clientUnread > 0) {
			setMessageVisible(1, true);
		}
	}

	private View createHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.seller_choosetech_headview, null);
		view.findViewById(R.id.title_left_layout).setOnClickListener(this);
		((TextView) view.findViewById(R.id.title_text)).setText(
				getResources().getString(R.string.seller_client_manager));
		searchButton = (ImageView) view.findViewById(R.id.tech_search_button);
		searchButton.setOnClickListener(this);

		catchNearbyText = (TextView) view.findViewById(R.id.tech_catch_nearby);
		catchNearbyText.setText(getResources().getString(R.string.seller_client_binding));
		catchNearbyText.setOnClickListener(this);
		
		groupText = (TextView) view.findViewById(R.id.tv_group);
		groupText.setOnClickListener(this);

		// 默认显示粉丝
		this.setOnPageChangeListener(this);
		// Fans is the default tab. This must run after catchNearbyText is bound, because
		// showFansTab hides it.
		showFansTab();
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both search screens are started with request code 10001, so the result goes to whichever
		// tab is selected now.
		switch (requestCode) {
		// 搜索
		case 10001:
			if (resultCode == RESULT_OK) {
				HashMap<String, String> searchParams = new HashMap<String, String>();
				// A condition search returns a whole map under "params", and a text search returns
				// one "search_key". If neither is present, an empty map is passed on.
				if (data.hasExtra("params")) {
					searchParams.clear();
					searchParams.putAll((HashMap<String, String>) data
							.getSerializableExtra("params"));
				} else if (data.hasExtra("search_key")) {
					searchParams.clear();
					searchParams.put("search_key",
							data.getStringExtra("search_key"));
				}

				if (fansTabSelected && pagerAdapter != null) {
					FansFragment fragment = (FansFragment) pagerAdapter.getItem(0);
					if (fragment != null) {
						fragment.refreshWithParams(searchParams);
					}
				}
				if (clientTabSelected && pagerAdapter != null) {
					ClientFragment fragment = (ClientFragment) pagerAdapter.getItem(1);
					if (fragment != null) {
						fragment.reloadWithParams(searchParams);
					}
				}
			}
			break;
		// Each case falls through into the next. With RESULT_OK on page 1, c() on the client
		// fragment runs here and again in the 10003 block.
		case 10002:
			if (resultCode == RESULT_OK && !fansTabSelected && pagerAdapter != null) {
				ClientFragment fragment = (ClientFragment) pagerAdapter.getItem(1);
				if (fragment != null) {
					fragment.loadData();
				}
			}
			// fall through
		case 10003:
			if (!fansTabSelected && pagerAdapter != null) {
				ClientFragment fragment = (ClientFragment) pagerAdapter.getItem(1);
				if (fragment != null) {
					fragment.loadData();
				}
			}
			// fall through
		case 10004:
			// The fans branch is reached by 10002, 10003 and 10004, but it acts only on page 0.
			if (fansTabSelected && pagerAdapter != null) {
				FansFragment fragment = (FansFragment) pagerAdapter.getItem(0);
				if (fragment != null) {
					fragment.loadData();
				}
			}
			break;
		default:
			break;
		}
	}

	/** 显示客户 **/
	public void showClientTab() {
		fansTabSelected = false;
		clientTabSelected = true;
		catchNearbyText.setVisibility(View.VISIBLE);
	}

	/** 显示粉丝 **/
	public void showFansTab() {
		fansTabSelected = true;
		clientTabSelected = false;
		catchNearbyText.setVisibility(View.GONE);
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			showFansTab();
			messageCenter.clearUnread(35);
			setMessageVisible(0, false);
			break;

		case 1:
			showClientTab();
			messageCenter.clearUnread(38);
			setMessageVisible(1, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tech_catch_nearby:

			// The binding text is visible only on the client tab, since showFansTab hides it.
			if (clientTabSelected && pagerAdapter != null) {
				ClientFragment fragment = (ClientFragment) pagerAdapter.getItem(1);
				if (fragment != null) {
					fragment.showBindDialog();
				}
			}

			break;
		case R.id.title_left_layout:
			AppManager.getInstance().finishActivity();
			break;
		case R.id.tech_search_button:
			if (fansTabSelected && pagerAdapter != null) {
				Intent search = new Intent(context, FansSearchActivity.class);
				startActivityForResult(search, 10001);
			}

			if (clientTabSelected && pagerAdapter != null) {
				Intent client_search = new Intent(context, ClientSearchActivity.class);
				startActivityForResult(client_search, 10001);
			}

			break;

		case R.id.tv_group:
			// The group action goes to f() on the client fragment for page 1, otherwise to d() on
			// the fans fragment.
			if (clientTabSelected) {
				ClientFragment fragment = (ClientFragment) pagerAdapter.getItem(1);
				if (fragment != null) {
					fragment.openGroupManage();
				}
			} else {
				FansFragment fragment = (FansFragment) pagerAdapter.getItem(0);
				if (fragment != null) {
					fragment.openGroupManage();
				}
			}

			break;
		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventCode,
			Object... object) {
		if (sender instanceof EventDispatcher) {
			switch (eventCode) {
			case 65538:
				// Expects object[0] to be a String holding an integer and object[1] to be an
				// Integer. A non-numeric string throws NumberFormatException before any dot is
				// shown.
				int type = (Integer) object[1];
				Integer.parseInt((String) object[0]);
				if (type == 35) {
					setMessageVisible(0, true);
				} else if (type == 38) {
					setMessageVisible(1, true);
				}
				break;

			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		messageCenter.removeListener(this);
	}
}
