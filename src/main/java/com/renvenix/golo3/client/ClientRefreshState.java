package com.renvenix.golo3.client;

/**
 * Whether the customer lists are being refreshed and whether they must be fetched again (a
 * customer was bound or changed elsewhere), shared by the customer screens.
 */
public class ClientRefreshState {

	private static final ClientRefreshState INSTANCE = new ClientRefreshState();

	private volatile boolean refreshing;
	private volatile boolean needRefresh;

	public static ClientRefreshState getInstance() {
		return INSTANCE;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
}
