/*
 * Wraps a caller-supplied content view in a swipe-to-refresh layout built by data binding, and
 * forwards top swipes to onRefresh and bottom swipes to onLoadMore of a registered listener. A
 * LoadView built on the layout root shows a loading or failure view in place of the content until
 * the first successful load. The firstLoad flag records that dismissLoadView has run; after that,
 * the loading methods do nothing and failures only stop the refresh indicator, with a toast from
 * the NodataView variant. loadFinish stops the indicator and is called by dismissLoadView and
 * loadFail(View).
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixSwiperRefreshLayoutBinding;
import com.renvenix.golo3.lib.databinding.SixLoadingViewLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.LoadView;
import com.renvenix.golo3.view.NodataView;

public class MySwiperRefreshView {

	SixSwiperRefreshLayoutBinding swiperBinding;

	protected View addView;


	BaseActivity baseActivity;
	LoadView loadView;
	/**
	 * False until dismissLoadView first runs; true means content has been shown once, so the
	 * loading and failure placeholders are skipped. resetLoadState sets it back to false.
	 */
	boolean firstLoad;
	OnRefreshLinstener onRefreshLinstener;

	public MySwiperRefreshView(final BaseActivity baseActivity, View view) {
		this.baseActivity = baseActivity;
		// Inflated with no parent, so the layout is not on screen until its root is added to
		// another view group.
		swiperBinding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.six_swiper_refresh_layout, null, false);
		swiperBinding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		swiperBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(SwipeRefreshLayoutDirection direction) {
				if (onRefreshLinstener != null) {
					// Directions other than TOP and BOTTOM are ignored, and with no listener set
					// the gesture calls nothing.
					if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
						onRefreshLinstener.onLoadMore();
					} else if (direction == SwipeRefreshLayoutDirection.TOP) {
						onRefreshLinstener.onRefresh();
					}
				}

			}
		});


		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		swiperBinding.swipeRefreshLayout.addView(view, lp);
		this.addView = view;
		loadView = new LoadView((ViewGroup) swiperBinding.getRoot());
	}

	public MySwiperRefreshView intoOtherViewGroup(ViewGroup viewGroup) {

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewGroup.addView(swiperBinding.getRoot(), lp);

		return this;
	}

	public View getRootView() {
		return swiperBinding.getRoot();
	}


	public void loadFinish() {
		swiperBinding.swipeRefreshLayout.setRefreshing(false);
	}

	public MySwiperRefreshView setDirection(SwipeRefreshLayoutDirection swipeRefreshLayoutDirection) {
		// The direction is applied only while the layout is enabled, so setEnabled(true) has to
		// come before setDirection or the direction is dropped.
		if (swiperBinding.swipeRefreshLayout.isEnabled()) {
			swiperBinding.swipeRefreshLayout.setDirection(swipeRefreshLayoutDirection);
		}
		return this;
	}


	public MySwiperRefreshView setEnabled(boolean enabled) {
		swiperBinding.swipeRefreshLayout.setEnabled(enabled);
		return this;
	}

	public void setOnRefreshLinstener(OnRefreshLinstener onRefreshLinstener) {
		this.onRefreshLinstener = onRefreshLinstener;
	}

	public interface OnRefreshLinstener {
		void onLoadMore();

		void onRefresh();
	}


	public void showLoadView(int stringID) {
		showLoadView(baseActivity.getString(stringID));
	}

	public void showLoadView(String msg) {
		// After the first successful load the placeholder is not shown again, so a later refresh
		// keeps the content visible.
		if (!firstLoad) {
			addView.setVisibility(View.GONE);
			SixLoadingViewLayoutBinding loadingViewLayoutBinding = DataBindingUtil.inflate(
					LayoutInflater.from(baseActivity),
					cn.udesk.R.layout.six_loading_view_layout, null, false);
			loadingViewLayoutBinding.loadText.setText(msg);
			loadView.showLoadingView(loadingViewLayoutBinding.getRoot());
		}
	}

	public void showLoadView(View loadView) {
		if (!firstLoad) {
			addView.setVisibility(View.GONE);
			this.loadView.showLoadingView(loadView);
		}
	}

	public void dismissLoadView() {
		// The refresh indicator stops on every call, but the swap from placeholder to content
		// happens only the first time.
		loadFinish();
		if (!firstLoad) {
			firstLoad = !firstLoad;
			loadView.dismissLoadView();
			addView.setVisibility(View.VISIBLE);
		}
	}


	public void loadFail(NodataView notHaveDataView) {
		if (firstLoad) {//如果已经加载过数据。那么只是吐丝
			loadFinish();
			if (notHaveDataView != null) {
				baseActivity.showToast(notHaveDataView.getMsg());
			} else {
				baseActivity.showToast("");
			}

		} else {
			// Before any data has loaded, the failure view's root replaces the content; a null
			// view does nothing here, and the refresh indicator is not stopped.
			if (notHaveDataView != null) {
				loadFail(notHaveDataView.getRootView());
			}
		}
	}

	public void loadFail(View view) {
		loadFinish();
		if (!firstLoad) {
			addView.setVisibility(View.GONE);
			loadView.loadFail(view);
		}
	}

	public void resetLoadState() {
		firstLoad = false;
	}


	public boolean getLoadState() {
		return firstLoad;
	}
}
