/*
 * Opens a fixed car-rental page through a WebViewEntity titled from li_share_car, with
 * setReadHeadSetTitle(false) and location turned on for the page.
 */
package com.velneria.dock;

import android.content.Context;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.utils.GoloIntentManager;

public class LiXingShareCarDock implements IDock {
	
	private static final String URL = "https://szyrwl.com/api/h5RentCar/dist/index.html?bid=wcp";
	/**
	 * Any Context works here, since only getString and startWebView use it.
	 */
	private Context context;

	public LiXingShareCarDock(Context context) {
		this.context = context;
	}

	@Override
	public void dock() {
		WebViewEntity entity = new WebViewEntity();
		entity.setTitle(context.getString(R.string.li_share_car));
		entity.setUrl(URL);
		entity.setReadHeadSetTitle(false);
		entity.setLocation(true);
		GoloIntentManager.startWebView(context, entity);
	}
}
