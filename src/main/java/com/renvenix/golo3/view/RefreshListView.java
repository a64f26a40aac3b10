/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer, both hidden behind
 * negative padding until a drag reveals them. onScroll records which items are visible, and
 * onTouchEvent turns down, move and up events into steps of a state machine (mViewState) through
 * switchViewState, which also updates the arrow, progress and text views. Releasing past the
 * threshold calls the registered listener, and the caller ends the cycle with onRefreshComplete or
 * onLoadingMoreComplete. A second footer state (mLoadMoreState) drives a tap-to-load button
 * separately from the drag gestures.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.Date;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	private static final String TAG = RefreshListView.class.getSimpleName();
	/**
	 * Each pixel of padding needs two pixels of finger travel; for example, a 300 px drag gives
	 * absPadding 150.
	 */
	private static final int RATIO = 2;// 实际的padding圈数之间的比率
	private View mHeadView;
	private View mFootView;
	private ImageView mArrowImageView;
	private ProgressBar mHeadProgressBar;
	private TextView mRefreshTextview;
	private TextView mLastUpdateTextView;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	/**
	 * Set when a drag moves from a release state back to a pull state, so the pull state plays the
	 * reverse arrow animation; cleared on finger up.
	 */
	private boolean mBack = false;
	private IOnRefreshListener mOnRefreshListener;
	private IOnLoadMoreListener mLoadMoreListener;
	private IOnLoadMoreNewListener mLoadMoreNewListener;
	/**
	 * mStartY is valid only while this is true; it is set once per gesture, at the list's top or
	 * bottom edge.
	 */
	private boolean mIsRecord = false;// 是否已记录起始的y值
	private int mStartY = 0;// 本次按动作的时候的y值
	private int mFirstItemIndex = -1;
	/**
	 * First visible index plus visible count; it equals mTotalItemCount when the last row, the
	 * footer included, is on screen.
	 */
	private int mLastItemIndex = -1;
	private int mTotalItemCount = -1;
	private int mHeadContentWidth;
	private int mHeadContentHeight;
	private int mFootContentHeight;
	private int mFootContentWidth;
	private int mMoveY = 0;// 移动的Y
	private int mViewState = IListViewState.LVS_NORMAL;
	// @ 这个变量记录view的状态，是在刷新还是在加载更多,还是正常状态
	private View mLoadingView;
	private TextView mLoadMoreTextView;
	private View mLoadMoreView;
	/**
	 * Independent of mViewState; only onClick and updateLoadMoreViewState read or change it.
	 */
	private int mLoadMoreState = ILoadMoreViewState.LMVS_NORMAL;
	private Context mContext;

	/**
	 * Passed back to IOnLoadMoreNewListener so one listener can tell apart the lists that share
	 * it.
	 */
	private int mId = -1;

	/** * 列表状态 */
	public interface IListViewState {
		/** * 正常状态 */
		public static final int LVS_NORMAL = 0;
		/** * 下拉刷新状态 */
		public static final int LVS_PULL_REFRESH = 1;
		/** * 释放开始刷新状态 */
		public static final int LVS_RELEASE_REFRESH = 2;
		/** * 正在刷新状态 */
		public static final int LVS_LOADING = 3;

		/** * 上拉加载更多 */
		public static final int LVS_DOWN_LOAD = 4;
		/** * 释放开始加载更多 */
		public static final int LVS_RELEASE_LOAD = 5;
		/** * 正在加载更多 */
		public static final int LVS_DOWN_LOADING = 6;
	}
	/** * 加载状态 */
	public interface ILoadMoreViewState {
		/** * 正常状态 */
		public static final int LMVS_NORMAL = 0;
		/** * 正在加载状态 ·*/
		public static final int LMVS_LOADING = 1;
		/** * 加载完毕状态 */
		public static final int LMVS_OVER = 2;
	}
	public RefreshListView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public interface IOnRefreshListener {
		public void OnRefresh();
	}

	public void setOnRefreshListener(IOnRefreshListener refreshListener) {
		mOnRefreshListener = refreshListener;
	}

	/**
	 * With no listener the header is collapsed at once, so the view cannot stay in LVS_LOADING.
	 */
	private void onRefresh() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.OnRefresh();
		} else {
			onRefreshComplete();
		}
	}

	/**
	 * Both listeners fire if both are set; the footer is reset at once only when neither is set.
	 */
	private void onLoadMore() {
		if (mLoadMoreListener != null) {
			mLoadMoreListener.OnLoadMore();
		}
		if (mLoadMoreNewListener != null) {
			mLoadMoreNewListener.OnLoadMore(mId);
		}

		if (null == mLoadMoreListener && null == mLoadMoreNewListener) {
			onLoadingMoreComplete();
		}
	}

	public void onRefreshComplete() {
		// Negative top padding equal to the measured height slides the header fully out of view.
		mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
		String currentTime = new Date().toLocaleString();
		mLastUpdateTextView.setText(mContext.getString(R.string.Refreshed) + currentTime);
		switchViewState(IListViewState.LVS_NORMAL);
	}
	/**
	 * Collapses the header like onRefreshComplete but leaves mViewState at LVS_LOADING, so drags
	 * are ignored until onRefreshStateReset or onRefreshComplete is called.
	 */
	public void onRefreshCompleteNew() {
		mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
		String currentTime = new Date().toLocaleString();
		mLastUpdateTextView.setText(mContext.getString(R.string.Refreshed) + currentTime);
	}
	/** * 将View的状态定位初始状态，仅仅是View的状态，不会调用 */
	public void onRefreshStateReset() {
		switchViewState(IListViewState.LVS_NORMAL);
	}

	/** * 将View的状态转移到请求刷新的状态 */
	public void setStateOnLoading() {
		switchViewState(IListViewState.LVS_LOADING);
	}

	public void onLoadingMoreComplete() {
		// The negative bottom padding hides the footer's content even if it is made visible again
		// later.
		mFootView.setVisibility(View.GONE);
		mFootView.setPadding(0, 0, 0, -1 * mFootContentHeight);
		switchViewState(IListViewState.LVS_NORMAL);
	}

	private void init(Context context) {
		setCacheColorHint(0);
		// 部分机型系统在第一次启动listView的时候会显示滚动条
		setSmoothScrollbarEnabled(false);
		// 禁用滚动条
		setVerticalScrollBarEnabled(false);
		// Header and footer must exist before any touch or scroll callback, because those handlers
		// use them without null checks.
		initHeadView(context);
		initLoadMoreView(context);
		this.setOnScrollListener(this);
	}
	private void initHeadView(Context context) {
		mHeadView = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
		mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
		mArrowImageView.setMinimumWidth(60);
		mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mRefreshTextview = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		mLastUpdateTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is not laid out yet, so it is measured by hand to learn the height that the
		// hidden padding and the thresholds rely on.
		measureView(mHeadView);
		mHeadContentHeight = mHeadView.getMeasuredHeight();
		mHeadContentWidth = mHeadView.getMeasuredWidth();
		mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
		mHeadView.invalidate();
		// Passing false makes the header not selectable, so it does not react like an ordinary
		// row.
		addHeaderView(mHeadView, null, false);
		// Flips the arrow 180 degrees about its centre in 250 ms; setFillAfter keeps it flipped
		// after the animation ends.
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
	}
	/**
	 * Built like the header but hidden with GONE and a negative bottom padding, so it takes no
	 * space until a pull-up or load starts.
	 */
	private void initLoadMoreView(Context context) {
		mFootView = LayoutInflater.from(context).inflate(R.layout.refresh_footer, null);
		mFootView.setVisibility(View.GONE);

		mLoadMoreView = mFootView.findViewById(R.id.load_more_view);
		// The tap path through onClick works apart from the drag gestures.
		mLoadMoreView.setOnClickListener(this);
		mLoadMoreTextView = (TextView) mFootView.findViewById(R.id.load_more_tv);
		mLoadingView = mFootView.findViewById(R.id.loading_layout);

		measureView(mFootView);
		mFootContentHeight = mFootView.getMeasuredHeight();
		mFootContentWidth = mFootView.getMeasuredWidth();
		mFootView.setPadding(0, 0, 0, -1 * mFootContentHeight);
		mFootView.invalidate();
		addFooterView(mFootView, null, false);

	}

	/**
	 * Width gets an unconstrained spec from a zero parent spec; height is exact when the layout
	 * params give a positive size, otherwise unspecified so the view takes its natural wrapped
	 * height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// 检查有没有第一条在屏幕的一项
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// These values are the only input the touch handlers use to decide whether the list sits
		// at its top or bottom edge.
		mFirstItemIndex = firstVisibleItem;
		mLastItemIndex = (mFirstItemIndex + visibleItemCount);
		mTotalItemCount = totalItemCount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no listener registered the gestures are not tracked at all, and the event still
		// goes to super so normal scrolling keeps working.
		if (mOnRefreshListener != null || mLoadMoreListener != null || mLoadMoreNewListener != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN :
					doActionDown(event);
					break;
				case MotionEvent.ACTION_MOVE :
					doActionMove(event);
					break;
				case MotionEvent.ACTION_CANCEL :
				case MotionEvent.ACTION_UP :
					doActionUp(event);
					break;
				default :
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The start point is taken only when the list is already at the top or bottom, so a drag that
	 * starts mid-list does not count toward a refresh.
	 */
	private void doActionDown(MotionEvent event) {
		if (!mIsRecord && mFirstItemIndex == 0) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		} else if (!mIsRecord && mLastItemIndex == mTotalItemCount) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		}
	}

	private void doActionMove(MotionEvent event) {
		mMoveY = (int) event.getY();
		// Also records here, so a fling that reaches an edge mid-gesture starts measuring from the
		// point where the edge was reached.
		if (!mIsRecord && mFirstItemIndex == 0) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		} else if (!mIsRecord && mLastItemIndex == mTotalItemCount) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		}

		// 正在刷新的时候不做处理
		if (mIsRecord && mViewState == IListViewState.LVS_LOADING) {
			return;
		}
		// 正在加载更多的时候不做处理
		if (mIsRecord && mViewState == IListViewState.LVS_DOWN_LOADING) {
			return;
		}

		if (mIsRecord) {
			// Positive means the finger moved down (pull refresh), negative means up (pull load).
			int absPadding = (mMoveY - mStartY) / RATIO;
			switch (mViewState) {
				case IListViewState.LVS_NORMAL :
					// A downward pull opens the header only when a refresh listener exists; an
					// upward pull at the bottom opens the footer whatever listener is set.
					if (absPadding > 0 && mFirstItemIndex == 0) {
						if (mOnRefreshListener != null) {
							mHeadView.setPadding(0, absPadding - mHeadContentHeight, 0, 0);// headview回弹的高度，一个初始值
							switchViewState(IListViewState.LVS_PULL_REFRESH);
						}
					} else if (absPadding < 0 && mLastItemIndex == mTotalItemCount) {
						mFootView.setPadding(0, 0, 0, -absPadding - mFootContentHeight); // loading回弹的高度，一个初始值
						switchViewState(IListViewState.LVS_DOWN_LOAD);
					}
					break;
				case IListViewState.LVS_PULL_REFRESH :
					if (mOnRefreshListener != null) {
						// Keeps the list pinned to the top while the header stretches, so the drag
						// grows the header instead of scrolling rows.
						setSelection(0);
						// headview回弹的高度，一个初始值
						mHeadView.setPadding(0, absPadding - mHeadContentHeight, 0, 0);
						if (absPadding < 0) {
							switchViewState(IListViewState.LVS_NORMAL);
						} else if (absPadding > mHeadContentHeight) {
							switchViewState(IListViewState.LVS_RELEASE_REFRESH);
						}
					}
					break;
				case IListViewState.LVS_RELEASE_REFRESH :
					if (mOnRefreshListener != null) {
						setSelection(0);
						// headview回弹的高度，一个初始值
						mHeadView.setPadding(0, absPadding - mHeadContentHeight, 0, 0);
						// Dragging back to within the header height falls back to the pull state
						// with the reverse arrow animation; going above the start point resets the
						// header to normal.
						if (absPadding >= 0 && absPadding <= mHeadContentHeight) {
							mBack = true;
							switchViewState(IListViewState.LVS_PULL_REFRESH);
						} else if (absPadding < 0) {
							switchViewState(IListViewState.LVS_NORMAL);
						}
					}
					break;
				case IListViewState.LVS_DOWN_LOAD :
					// Pins the list to its last position so the footer stays on screen while it
					// grows.
					setSelection(mTotalItemCount);
					// For example, a 200 px upward drag gives absPadding -100 and a bottom padding
					// of 100 minus the footer height.
					mFootView.setPadding(0, 0, 0, -absPadding - mFootContentHeight); // loading回弹的高度，一个初始值
					if (absPadding > 0) {
						switchViewState(IListViewState.LVS_NORMAL);
					} else if (-absPadding > mFootContentHeight) {
						switchViewState(IListViewState.LVS_RELEASE_LOAD);
					}
					break;
				case IListViewState.LVS_RELEASE_LOAD :
					setSelection(mTotalItemCount);
					mFootView.setPadding(0, 0, 0, -absPadding - mFootContentHeight); // loading回弹的高度，一个初始值
					// Mirror of the refresh case: moving back within the footer height returns to
					// DOWN_LOAD, and moving below the start point resets to normal.
					if (absPadding <= 0 && -absPadding <= mFootContentHeight) {
						mBack = true;
						switchViewState(IListViewState.LVS_DOWN_LOAD);
					} else if (absPadding > 0) {
						switchViewState(IListViewState.LVS_NORMAL);
					}
					break;
			}
		}
	}

	private void doActionUp(MotionEvent event) {
		// Cleared before the loading checks, so the next gesture always takes a fresh start point
		// even while a refresh or load is running.
		mIsRecord = false;
		mBack = false;

		if (mViewState == IListViewState.LVS_LOADING) {
			return;
		}
		// 正在加载更多的时候不做处理
		if (mViewState == IListViewState.LVS_DOWN_LOADING) {
			return;
		}

		switch (mViewState) {
			case IListViewState.LVS_NORMAL :
				mFootView.setVisibility(View.GONE);
				break;
			case IListViewState.LVS_PULL_REFRESH :
				if (mOnRefreshListener != null) {
					// Released before the threshold, so the header snaps back hidden and nothing
					// is triggered.
					mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
					switchViewState(IListViewState.LVS_NORMAL);
				}
				break;
			case IListViewState.LVS_RELEASE_REFRESH :
				if (mOnRefreshListener != null) {
					// Zero padding shows the whole header while the refresh runs.
					mHeadView.setPadding(0, 0, 0, 0);
					switchViewState(IListViewState.LVS_LOADING);
					onRefresh();
				}
				break;
			case IListViewState.LVS_DOWN_LOAD :
				mFootView.setPadding(0, 0, 0, -1 * mFootContentHeight); // loading回弹的高度，一个初始值
				switchViewState(IListViewState.LVS_NORMAL);
				mFootView.setVisibility(View.GONE);
				break;
			case IListViewState.LVS_RELEASE_LOAD :
				// The footer is shown in full and the state set to DOWN_LOADING before the
				// listener runs, so further drags are ignored during the load.
				mFootView.setPadding(0, 0, 0, 0);
				switchViewState(IListViewState.LVS_DOWN_LOADING);
				onLoadMore();
				mFootView.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Changes only the views that belong to the target state; mViewState is assigned at the end,
	 * and an unknown value returns early and leaves it unchanged.
	 */
	private void switchViewState(int state) {
		switch (state) {
			case IListViewState.LVS_NORMAL :
				mArrowImageView.clearAnimation();
				mArrowImageView.setImageResource(R.drawable.refresh_list_pull_down);
				break;
			case IListViewState.LVS_PULL_REFRESH :
				mHeadProgressBar.setVisibility(View.GONE);
				mArrowImageView.setVisibility(View.VISIBLE);
				mRefreshTextview.setText(R.string.down_refresh);
				mArrowImageView.clearAnimation();
				// True only when coming back from release, so the arrow turns back from -180 to 0
				// instead of jumping.
				if (mBack) {
					mBack = false;
					mArrowImageView.clearAnimation();
					mArrowImageView.startAnimation(reverseAnimation);
				}
				break;
			case IListViewState.LVS_RELEASE_REFRESH :
				mHeadProgressBar.setVisibility(View.GONE);
				mArrowImageView.setVisibility(View.VISIBLE);
				mRefreshTextview.setText(R.string.up_refresh);
				mArrowImageView.clearAnimation();
				mArrowImageView.startAnimation(animation);
				break;
			case IListViewState.LVS_LOADING :
				mHeadProgressBar.setVisibility(View.VISIBLE);
				mArrowImageView.clearAnimation();
				mArrowImageView.setVisibility(View.GONE);
				mRefreshTextview.setText(R.string.refreshing_golo);
				break;
			case IListViewState.LVS_DOWN_LOAD :
				// 显示底部view
				mFootView.setVisibility(View.VISIBLE);
				mLoadMoreTextView.setText(mContext.getString(R.string.up_fresh));
				mLoadMoreTextView.setVisibility(View.VISIBLE);
				mLoadingView.setVisibility(View.GONE);
				if (mBack) {
					mBack = false;
				}
				break;
			case IListViewState.LVS_RELEASE_LOAD :
				mFootView.setVisibility(View.VISIBLE);
				mLoadMoreTextView.setText(mContext.getString(R.string.release_load));
				mLoadMoreTextView.setVisibility(View.VISIBLE);
				mLoadingView.setVisibility(View.GONE);
				break;
			case IListViewState.LVS_DOWN_LOADING :
				mFootView.setVisibility(View.VISIBLE);
				mLoadMoreTextView.setVisibility(View.GONE);
				mLoadingView.setVisibility(View.VISIBLE);
				break;
			default :
				return;
		}
		mViewState = state;
	}

	public interface IOnLoadMoreListener {
		public void OnLoadMore();
	}


	public interface IOnLoadMoreNewListener {
		public void OnLoadMore(int id);
	}
	public void setOnLoadMoreListener(IOnLoadMoreListener loadMoreListener) {
		mLoadMoreListener = loadMoreListener;

	}

	/** * 描述：响应事件(加载更多) */
	@Override
	public void onClick(View v) {
		// Only load_more_view has this listener, so this is the footer's tap-to-load button.
		switch (v.getId()) {
			case R.id.load_more_view :
				// Only the plain load-more listener is called here, and only from NORMAL, so
				// repeated taps during LOADING or after OVER do nothing.
				if (mLoadMoreListener != null && mLoadMoreState == ILoadMoreViewState.LMVS_NORMAL) {
					updateLoadMoreViewState(ILoadMoreViewState.LMVS_LOADING);
					mLoadMoreListener.OnLoadMore();
				}
				break;
		}
	}
	/** * 更新底部View的状态 */
	public void onLoadMoreComplete(boolean flag) {
		// True means all data is loaded: the footer shows the no-more-data text and stops
		// responding to taps.
		if (flag == true) {// 已全部加载完毕
			updateLoadMoreViewState(ILoadMoreViewState.LMVS_OVER);
		} else {
			updateLoadMoreViewState(ILoadMoreViewState.LMVS_NORMAL);
		}
	}

	/** * 描述：换footer上面的状态 */
	private void updateLoadMoreViewState(int State) {
		switch (State) {
			case ILoadMoreViewState.LMVS_NORMAL :
				mLoadingView.setVisibility(View.GONE);
				mLoadMoreTextView.setVisibility(View.VISIBLE);
				mLoadMoreTextView.setText(R.string.more);
				break;
			case ILoadMoreViewState.LMVS_LOADING :
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadMoreTextView.setVisibility(View.GONE);
				break;
			case ILoadMoreViewState.LMVS_OVER :
				mLoadingView.setVisibility(View.GONE);
				mLoadMoreTextView.setVisibility(View.VISIBLE);
				mLoadMoreTextView.setText(R.string.load_data_no);
				// The NORMAL branch does not set clickable back to true, so after OVER, taps stay
				// off until the view is made clickable again.
				mLoadMoreView.setClickable(false);
				break;
		}
		mLoadMoreState = State;
	}
	/** * 去除加载更多的FootView */
	public void removeFootView() {
		this.removeFooterView(mFootView);
	}

	/** * 添加加载更多的FootView */
	public void addFootView() {
		// Uses the one-argument addFooterView, so a re-added footer is registered with the list's
		// default selectability.
		this.addFooterView(mFootView);
	}
	/** * 去除下拉刷新的HeadView */
	public void removeHeadView() {
		this.removeHeaderView(mHeadView);
	}

	/** * 添加下拉刷新的HeadView */
	public void addHeadView() {
		this.addHeaderView(mHeadView);
	}
	/**
	 * The id is stored with the listener and passed to every OnLoadMore(int) call made from
	 * onLoadMore.
	 */
	public void setOnLoadMoreNewListener(IOnLoadMoreNewListener loadMoreListener, int id) {
		mLoadMoreNewListener = loadMoreListener;
		this.mId = id;
}

/**
 * An IndexOutOfBoundsException raised while drawing children is caught and printed, so that
 * frame's drawing ends without the exception propagating.
 */
@Override
protected void dispatchDraw(Canvas canvas) {
	try {
		super.dispatchDraw(canvas);
	} catch (IndexOutOfBoundsException e) {
		e.printStackTrace();
	}
}

	/** * 刷新、加载更多监听（实现需要的方法即可） */
	public interface OnRefreshListener extends IOnLoadMoreListener {
		default void onRefresh() {
		}

		default void onLoadMore() {
		}

		@Override
		default void OnLoadMore() {
			onLoadMore();
		}
	}

	/** * 不要下拉刷新 */
	public void disablePullRefresh() {
		removeHeadView();
	}

	/** * 不要加载更多 */
	public void disableLoadMore() {
		removeFootView();
		// Clearing both listeners means that, without a refresh listener, onTouchEvent also stops
		// tracking gestures.
		mLoadMoreListener = null;
		mLoadMoreNewListener = null;
	}

	/** * 不要上拉加载 */
	public void disablePullLoad() {
		removeFootView();
	}

	/** * 显示或隐藏加载更多的FootView */
	public void setFooterVisible(boolean visible) {
		mFootView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** * 是否可以加载更多 */
	public void setLoadMoreEnabled(boolean enabled) {
		if (!enabled) {
			removeFootView();
		} else if (getFooterViewsCount() == 0) {
			addFootView();
		}
	}

	/** * 加载更多结束，底部恢复为“更多” */
	public void stopLoadMore() {
		onLoadMoreComplete(false);
	}
}
