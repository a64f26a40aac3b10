package com.renvenix.golo3.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;

/**
 * ViewPager界面的Fragment的基类
 **/
public abstract class ViewPagerFragment extends BaseFragment {
	/** FragmentView在ViewPager中的序号的Key标识 **/
	public static final String BUNDLE_INDEX_KEY = "BUNDLE_INDEX_KEY";
	public static final String BUNDLE_ID_KEY = "ID";
	public static final String BUNDLE_CAR_GROUP_DATE = "BUNDLE_CAR_GROUP_DATE";

	protected Bundle bundle;

	protected int curFragmentIndex;

	/** The page's index among the pages (BUNDLE_INDEX_KEY), the same as curFragmentIndex. */
	protected int pageIndex;

	/** Told about a tap on the page's loading / no-data overlay (outside its guide text). */
	public interface ClickCallback {
		void onViewClick(View view);
	}

	private ClickCallback clickCallback;

	public void setClickCallback(ClickCallback callback) {
		this.clickCallback = callback;
	}

	private FrameLayout viewContainer = null;
	private RelativeLayout proBarLayout = null;
	private TextView tipTvw = null;
	private Activity aActivity;

	/**
	 * Reads the page index from the arguments. Without BUNDLE_INDEX_KEY, curFragmentIndex keeps
	 * its current value, which is 0 for a new instance.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		aActivity = activity;
		bundle = getArguments();
		if (bundle != null && bundle.containsKey(BUNDLE_INDEX_KEY)) {
			curFragmentIndex = bundle.getInt(BUNDLE_INDEX_KEY);
		}
		pageIndex = curFragmentIndex;
	}

	// 基类fragment的xml布局文件
	private View base_progress_layout;
	protected View bodyView;

	/**
	 * Inflated unattached because loadView(View, Context) adds it to its own FrameLayout.
	 */
	protected View loadView(int layoutId, ViewGroup container, Context context) {
		View cview = LayoutInflater.from(context).inflate(layoutId, container,
				false);
		return loadView(cview, context);
	}

	/**
	 * Wraps the body in a FrameLayout with the loading/error overlay on top, and the wrapper is
	 * the view returned. Returns null, with no field set, when view is null.
	 */
	protected View loadView(View view, Context context) {
		if (view == null) {
			return null;
		}
		bodyView = view;
		viewContainer = new FrameLayout(context);
		FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		viewContainer.addView(bodyView, cParams);

		// With a null root the attach flag has no effect, and no parent layout params are applied.
		base_progress_layout = LayoutInflater.from(context).inflate(R.layout.framement_base_progress_layout, null, true);

		proBarLayout = (RelativeLayout) base_progress_layout.findViewById(R.id.load_base_progress_layout);
		tipTvw = (TextView) base_progress_layout.findViewById(R.id.load_tishi_text);
		errLayout = (RelativeLayout) base_progress_layout.findViewById(R.id.err_tishi_layout);
		errorView = errLayout;
		
		err_tishi_img = (ImageView) base_progress_layout.findViewById(R.id.err_tishi_img);
		err_tishi_text = (TextView) base_progress_layout.findViewById(R.id.err_tishi_text);
		err_guide_text = (TextView) base_progress_layout.findViewById(R.id.err_guide_text);

		// The underline flag is added to the paint's existing flags.
		err_guide_text.getPaint().setFlags(err_guide_text.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		base_progress_layout.setVisibility(View.GONE);
		tipsLayout = base_progress_layout;
		base_progress_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCallback != null) {
					clickCallback.onViewClick(v);
				}
			}
		});
		// Added after the body, so it draws above it. It starts out GONE.
		viewContainer.addView(base_progress_layout);
		
		err_guide_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == null){
					return;
				}
				TextView textView = (TextView) v;
				// The refresh listener fires only while the guide text reads the refresh string.
				// errorMessClick runs on every click.
				if(textView.getText().toString().equals(aActivity.getResources().getString(R.string.cargroup_infomation_click_refresh)) && clickListener != null
						){
					clickListener.onClickRefresh();
				}
				onGuideTextClick(textView);
				errorMessClick(textView);
			}
		});
		return viewContainer;
	}

	/**
	 * Hook for subclasses that does nothing by default.
	 */
	protected  void errorMessClick(TextView textView) {
		return;
	}

	protected RelativeLayout errLayout;
	/** The error view of the overlay (the same view as errLayout). */
	protected View errorView;
	/** The loading / error overlay of the page. */
	protected View tipsLayout;

	protected TextView err_guide_text;
	protected ImageView err_tishi_img;
	protected TextView err_tishi_text;

	public interface OnClickToListener {
		public void onClickRefresh();
	}

	private OnClickToListener clickListener;

	/**
	 * Reload hook of a page. The pages name it differently (onPageReload, onReload, onRefresh...),
	 * so each name falls through to the next one and a page overrides the one it uses; the first
	 * overridden name in the chain is the one that runs; its end is onRefresh() of the list's
	 * pull-to-refresh listener, which many pages implement as well.
	 */
	public interface OnPageReloadListener extends com.renvenix.golo3.widget.OnRefreshListener {
		public default void onPageReload() {
			onReload();
		}

		public default void onReload() {
			reloadFirstPage();
		}

		public default void reloadFirstPage() {
			reloadData();
		}

		public default void reloadData() {
			refreshData();
		}

		public default void refreshData() {
			onRefresh();
		}
	}

	/**
	 * Refresh hook of a page that is set with {@link #setRefreshCallback}. refresh() falls through
	 * to the reload chain of {@link OnPageReloadListener}.
	 */
	public interface RefreshCallback extends OnPageReloadListener {
		public default void refresh() {
			onPageReload();
		}
	}

	private OnPageReloadListener pageReloadListener;
	private RefreshCallback refreshCallback;
	private View.OnClickListener reloadClickListener;

	public void setOnClickToListener(OnClickToListener listener) {
		this.clickListener = listener;
	}

	/** Called when the user taps the "click to refresh" text of the error view. */
	public void setOnPageReloadListener(OnPageReloadListener listener) {
		this.pageReloadListener = listener;
	}

	/** Same as {@link #setOnPageReloadListener}. */
	public void setFragmentCallback(OnPageReloadListener callback) {
		setOnPageReloadListener(callback);
	}

	public void setRefreshCallback(RefreshCallback callback) {
		this.refreshCallback = callback;
	}

	/** Called when the error / no-data view itself is tapped. */
	public void setNoDataClickListener(View.OnClickListener listener) {
		if (errLayout != null) {
			errLayout.setOnClickListener(listener);
		}
	}

	/** Called when the load-failed view (the error view of showLoadFailView) is tapped. */
	public void setLoadFailClickListener(View.OnClickListener listener) {
		setNoDataClickListener(listener);
	}

	/** Called with the guide text view on every tap on the guide text of the error view. */
	public void setOnReloadListener(View.OnClickListener listener) {
		this.reloadClickListener = listener;
	}

	private void onGuideTextClick(TextView textView) {
		if (reloadClickListener != null) {
			reloadClickListener.onClick(textView);
		}
		if (isRefreshText(textView.getText().toString())) {
			if (refreshCallback != null) {
				refreshCallback.refresh();
			} else if (pageReloadListener != null) {
				pageReloadListener.onPageReload();
			}
		}
		// the tap hooks under the names the pages override
		onLoadViewClick(textView);
		onHintClick(textView);
		onHintClicked(textView);
		onEmptyClick(textView);
		onEmptyButtonClick(textView);
		onLoadFailedClick(textView);
		onReloadClick(textView);
		onReloadTextClick(textView);
		onRetryClick(textView);
		onActionTextClick(textView);
		onLoadingViewClick(textView);
		onLoadViewTextClick(textView);
		onHintButtonClick(textView);
		onTipsClick(textView);
		onTopButtonClick(textView);
		onBottomButtonClick(textView);
		onAddButtonClick(textView);
		onNoDataClick(textView);
		onReload(textView);
	}

	private boolean isRefreshText(String text) {
		return aActivity != null && text.equals(aActivity.getResources().getString(R.string.cargroup_infomation_click_refresh));
	}

	protected void onLoadViewClick(TextView textView) {
	}

	protected void onHintClick(TextView textView) {
	}

	protected void onHintClicked(TextView textView) {
	}

	protected void onEmptyClick(TextView textView) {
	}

	protected void onEmptyButtonClick(TextView textView) {
	}

	protected void onLoadFailedClick(TextView textView) {
	}

	protected void onReloadClick(TextView textView) {
	}

	protected void onReloadTextClick(TextView textView) {
	}

	protected void onRetryClick(TextView textView) {
	}

	protected void onActionTextClick(TextView textView) {
	}

	protected void onLoadingViewClick(TextView textView) {
	}

	protected void onLoadViewTextClick(TextView textView) {
	}

	protected void onHintButtonClick(TextView textView) {
	}

	protected void onTipsClick(TextView textView) {
	}

	protected void onTopButtonClick(TextView textView) {
	}

	protected void onBottomButtonClick(TextView textView) {
	}

	protected void onAddButtonClick(TextView textView) {
	}

	protected void onNoDataClick(TextView textView) {
	}

	protected void onReload(TextView textView) {
	}

	/* ---- building the page: the body wrapped with the loading/error overlay ---- */

	protected View inflateView(int layoutId, ViewGroup container, Context context) {
		return loadView(layoutId, container, context);
	}

	protected View inflateContentView(int layoutId, ViewGroup container, Context context) {
		return loadView(layoutId, container, context);
	}

	protected View inflateLoadView(int layoutId, ViewGroup container, Context context) {
		return loadView(layoutId, container, context);
	}

	protected View createView(int layoutId, ViewGroup container, Context context) {
		return loadView(layoutId, container, context);
	}

	protected View createPageView(int layoutId, ViewGroup container, Context context) {
		return loadView(layoutId, container, context);
	}

	protected View wrapContentView(View view, Context context) {
		return loadView(view, context);
	}

	protected View initLoadingView(View view, Context context) {
		return loadView(view, context);
	}

	/* ---- the overlay ---- */

	/**
	 * visible: shows the progress bar with tips[0] as its text. Not visible and no tip: hides the
	 * overlay. Not visible with tips: shows the error view with tips[0] as the message and
	 * tips[1], when given, as the tappable guide text.
	 */
	public void setLoadingProVisible(boolean visible, String... tips) {
		if (base_progress_layout == null) {
			return;
		}
		String tip = tips != null && tips.length > 0 ? tips[0] : null;
		if (visible) {
			base_progress_layout.setVisibility(View.VISIBLE);
			proBarLayout.setVisibility(View.VISIBLE);
			errLayout.setVisibility(View.GONE);
			if (tip != null) {
				tipTvw.setText(tip);
			}
		} else if (tip == null || tip.length() == 0) {
			base_progress_layout.setVisibility(View.GONE);
		} else {
			base_progress_layout.setVisibility(View.VISIBLE);
			proBarLayout.setVisibility(View.GONE);
			errLayout.setVisibility(View.VISIBLE);
			err_tishi_text.setText(tip);
			String guide = tips.length > 1 ? tips[1] : null;
			if (guide != null && guide.length() > 0) {
				err_guide_text.setText(guide);
				err_guide_text.setVisibility(View.VISIBLE);
			} else {
				err_guide_text.setVisibility(View.GONE);
			}
		}
	}

	public void showLoading(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showLoadView(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showLoadState(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void setLoadingVisible(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void setLoadingState(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showLoadingView(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void setLoadingProgress(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showProgress(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showProgressView(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void setProgressState(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showLoadingDialog(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showHintView(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showNoDataTips(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showNoDataView(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showErrorMessage(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showLoadStateWithButton(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void setEmptyState(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showEmptyView(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	/** The error view with the message and "click to refresh". */
	public void showErrorMessage(String message) {
		setLoadingProVisible(false, message, getRefreshText());
	}

	public void showErrorView(String message) {
		setLoadingProVisible(false, message, getRefreshText());
	}

	public void showLoadFailView(String message) {
		setLoadingProVisible(false, message, getRefreshText());
	}

	public void showLoadFailed() {
		setLoadingProVisible(false, getTextOf(R.string.load_data_failed), getRefreshText());
	}

	/** The error view with the message only. */
	public void showTips(String message) {
		setLoadingProVisible(false, message);
	}

	/** The error view with the message only. */
	public void showNoDataText(String message) {
		setLoadingProVisible(false, message);
	}

	/** The error view saying there is no data, with "click to refresh". */
	public void showEmptyView() {
		setLoadingProVisible(false, getTextOf(R.string.not_data), getRefreshText());
	}

	private String getRefreshText() {
		return getTextOf(R.string.cargroup_infomation_click_refresh);
	}

	private String getTextOf(int resId) {
		return aActivity != null ? aActivity.getString(resId) : "";
	}

	protected View inflateContent(int layoutId, ViewGroup container, Context context) {
		return loadView(layoutId, container, context);
	}

	protected View inflateLayout(int layoutId, ViewGroup container, Context context) {
		return loadView(layoutId, container, context);
	}

	public void setReloadListener(OnPageReloadListener listener) {
		setOnPageReloadListener(listener);
	}

	public void setReloadListener(View.OnClickListener listener) {
		setOnReloadListener(listener);
	}

	public void setLoadViewVisibleOrGone(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void setNoDataVisible(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void setProgressVisible(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showBusyLayout(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showError(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showNodataView(boolean visible, String... tips) {
		setLoadingProVisible(visible, tips);
	}

	public void showLoadFail(String message) {
		showLoadFailView(message);
	}

	/** Runs a page loader (the page's next-page or first-page step). */
	public void loadData(Runnable loader) {
		if (loader != null) {
			loader.run();
		}
	}

	/** Hook for a page whose list was pulled; timeTitle is the list's time title. Does nothing by default. */
	public void onRefreshData(TextView timeTitle) {
	}

	/** The no-data view of the page (no refresh offered). */
	public void showNoData() {
		setLoadingProVisible(false, getTextOf(R.string.not_data));
	}

	/** Hides what showProgress(true, ...) showed. */
	public void hideProgress() {
		setLoadingProVisible(false);
	}

	/** Hides the loading progress (and the overlay), as showLoading(false) does. */
	public void hideLoadingPro() {
		setLoadingProVisible(false);
	}

	/** Called with the guide text view on a tap on the empty / failure hint's guide text. */
	public void setLoadViewClickListener(View.OnClickListener listener) {
		setOnReloadListener(listener);
	}

	/** Hides the loading/error overlay. */
	public void dismissLoadView() {
		setLoadingProVisible(false);
	}

	/** Shows or hides the page body under the overlay (View.VISIBLE, INVISIBLE or GONE). */
	public void setContentVisibility(int visibility) {
		if (bodyView != null) {
			bodyView.setVisibility(visibility);
		}
	}

	/** Runs the task on the UI thread of the host activity, if the page is still attached. */
	public void runTask(Runnable task) {
		postToUi(task);
	}

	/** Runs the task on the UI thread of the host activity, if the page is still attached. */
	public void postToUi(Runnable task) {
		Activity activity = getActivity();
		if (activity != null && task != null) {
			activity.runOnUiThread(task);
		}
	}

	/** A short toast of the message, while the page is attached. */
	public void show(String message) {
		if (getActivity() != null && message != null && message.length() > 0) {
			android.widget.Toast.makeText(getActivity(), message, android.widget.Toast.LENGTH_SHORT).show();
		}
	}

}
