/*
 * Hosts the car-group share publish screen as a sliding fragment container with one photo tab, a
 * hidden tab bar and a confirm button. The confirm press is forwarded to whichever PublishListener
 * was last set through setPublishListener.
 */
package com.renvenix.golo3.cargroup.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.message.adapter.CarGroupSharePublishAdapter;
import com.renvenix.golo3.tools.LogUtils;

/**
 * 车友圈的分享发布页
 *
 */
public class CarGroupSharePublishActivity extends SlidingAroundableActivity {

	public String groupId;

	private PublishListener publishListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("tag", "CarGroupSharePublishActivity onCreate", null);
		// Read from the intent and passed to the adapter, which builds the tab's fragment.
		groupId = this.getIntent().getStringExtra("group_id");
		initFragments();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	private void initFragments() {
		String[] titles = new String[] {
				getString(R.string.cargroup_carplant_publish_photo), };

		CarGroupSharePublishAdapter adapter = new CarGroupSharePublishAdapter(getSupportFragmentManager(),titles,groupId);
		initSlidableFragment(R.string.business_publish, adapter,new int[]{R.drawable.titlebar_sure_icon});
		setTabVisible(false);
	}
	
	@Override
	protected void rightClick(int buttonId) {
		super.rightClick(buttonId);
		// Only button 0 is forwarded, and nothing happens if no listener is set.
		switch (buttonId) {
			case 0:
				if(publishListener != null){
					publishListener.onPublish();
				}
				break;
	
			default:
				break;
		}
	}

	public void setPublishListener(PublishListener listener) {
		this.publishListener = listener;
	}
	

	public interface PublishListener{
		
		public void onPublish();
	}

	/** A publish listener whose method is named onClickPublish. */
	public interface OnClickPublishListener extends PublishListener {
		void onClickPublish();

		/**
		 * Lets implementers write only onClickPublish, since this default onPublish forwards to
		 * it.
		 */
		@Override
		default void onPublish() {
			onClickPublish();
		}
	}

}
