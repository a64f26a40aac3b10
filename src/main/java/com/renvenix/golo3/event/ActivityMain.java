package com.renvenix.golo3.event;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.control.BaseActivity;

/**
 * Event list of one owner: a person, a technician, a shop or a car group, or the events a user
 * has joined. It hosts one ActivityFragment with the list type that matches the owner.
 * Extras: EXTRA_TYPE (TYPE_PERSONAL / TYPE_USER / TYPE_GROUP) with EXTRA_ID or EXTRA_USER_ID,
 * or KEY_LIST_TYPE (TYPE_JOINED) with KEY_USER_ID.
 */
public class ActivityMain extends BaseActivity {

	public static final String EXTRA_TYPE = "extra_type";
	public static final String EXTRA_ID = "extra_id";
	public static final String EXTRA_USER_ID = "extra_user_id";
	public static final String KEY_LIST_TYPE = "key_list_type";
	public static final String KEY_USER_ID = "key_user_id";

	/** Events published by a user or shop (EXTRA_ID). */
	public static final int TYPE_PERSONAL = 1;
	/** Events published by a user (EXTRA_USER_ID). */
	public static final int TYPE_USER = 2;
	/** Events of a car group (EXTRA_ID is the group id). */
	public static final int TYPE_GROUP = 3;
	/** Events the user (KEY_USER_ID) takes part in. */
	public static final int TYPE_JOINED = 4;

	/** ActivityFragment list types: 4 = events of a user, 5 = events of a car group. */
	private static final int LIST_USER = 4;
	private static final int LIST_GROUP = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int type = intent.getIntExtra(EXTRA_TYPE, intent.getIntExtra(KEY_LIST_TYPE, TYPE_PERSONAL));
		String id;
		int listType;
		switch (type) {
		case TYPE_GROUP:
			listType = LIST_GROUP;
			id = intent.getStringExtra(EXTRA_ID);
			break;
		case TYPE_USER:
			listType = LIST_USER;
			id = intent.getStringExtra(EXTRA_USER_ID);
			break;
		case TYPE_JOINED:
			listType = LIST_USER;
			id = intent.getStringExtra(KEY_USER_ID);
			break;
		default:
			listType = LIST_USER;
			id = intent.getStringExtra(EXTRA_ID);
			break;
		}

		FrameLayout container = new FrameLayout(this);
		container.setId(android.view.View.generateViewId());
		initView(type == TYPE_JOINED ? R.string.activity_mine_joined : R.string.activity_title, container);

		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, listType);
			args.putString(ViewPagerFragment.BUNDLE_ID_KEY, id);
			ActivityFragment fragment = new ActivityFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
		}
	}
}
