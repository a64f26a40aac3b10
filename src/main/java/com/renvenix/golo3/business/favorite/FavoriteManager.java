package com.renvenix.golo3.business.favorite;

import android.content.Context;

import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.List;

/**
 * The saved diagnosis reports of a car, page by page; the demo mode reads the sample reports.
 * Each page is fired as 1 with "suc" and the list, or "fal" and the message.
 */
public class FavoriteManager extends PropertyObservable {

	public static final int REPORT_LIST = 1;

	private static FavoriteManager instance;
	protected final MyFavoriteReportInterface api;
	/** 0 reports of my cars; other values are kinds of saved items. */
	protected int favoriteType = 0;

	protected FavoriteManager(Context context) {
		api = new MyFavoriteReportInterface(context.getApplicationContext());
	}

	public static synchronized FavoriteManager getInstance(Context context) {
		if (instance == null)
			instance = new FavoriteManager(context);
		return instance;
	}

	public void setFavoriteType(int type) {
		this.favoriteType = type;
	}

	public int getFavoriteType() {
		return favoriteType;
	}

	private HttpResponseEntityCallBack<List<ReportItem>> reply() {
		return new HttpResponseEntityCallBack<List<ReportItem>>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, List<ReportItem> result) {
				if (action == 4 && status == 0) {
					fireEvent(REPORT_LIST, "suc", result);
				} else {
					fireEvent(REPORT_LIST, "fal", msg == null ? "" : msg);
				}
			}
		};
	}

	/** The sample reports shown in demo mode. */
	public void loadDemoReports() {
		api.getReportItemList(reply());
	}

	/**
	 * A page of reports of a car (by id or serial number), of one type or of a list of types;
	 * start is the page number and limit its size.
	 */
	public void getReportList(String userId, String mineCarId, String serialNo, String type, String start,
			String limit, boolean shared, String types) {
		String kind = types != null && types.length() > 0 ? types : type;
		api.queryReportItems(shared ? "1" : "0", kind, start, mineCarId, serialNo, null, true, limit, reply());
	}
}
