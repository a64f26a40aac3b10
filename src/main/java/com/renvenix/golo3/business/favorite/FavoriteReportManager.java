package com.renvenix.golo3.business.favorite;

import android.content.Context;

/**
 * The report list of the car screens; the same requests and events as FavoriteManager.
 */
public class FavoriteReportManager extends FavoriteManager {

	private static FavoriteReportManager instance;

	private FavoriteReportManager(Context context) {
		super(context);
	}

	public static synchronized FavoriteReportManager getInstance(Context context) {
		if (instance == null)
			instance = new FavoriteReportManager(context);
		return instance;
	}

	public void setType(int type) {
		setFavoriteType(type);
	}
}
