/*
 * Shows one page of a group trip report for the report type pageIndex + 1: a doughnut chart, a
 * colour legend and an expandable list of report items with their users. loadData reads the items
 * cached in the GroupShareManager. When none are cached, it shows a loading state and sends a
 * request, and the answer comes back through onMessageReceive, which fills the same adapter,
 * renderer, chart and legend. A load starts from onCreateView for the first or visible page, from
 * setUserVisibleHint when a page becomes visible, and from the callback given to the activity.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.report.GroupShareManager;
import com.renvenix.golo3.business.im.report.GroupShareManager.ReportItem2;
import com.renvenix.golo3.business.im.report.GroupShareManager.ReportUser;
import com.renvenix.golo3.map.activity.TripReportActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * 行程统计fragment
 * 
 */
public class RemindReportFragment extends ViewPagerFragment implements
		MessageListener {
	/** 行程统计Activity */
	private TripReportActivity tripActivity;
	/** 扩展列表器 */
	private ExpandableListView expandableListView;
	/** 列表适配器 */
	private ReportExpandAdapter adapter;
	/** 图标布局 */
	private LinearLayout statisticsLayout;
	/** 图表布局 */
	private LinearLayout typeLayout;
	/**
	 * Rebuilt by showChart on every load; only the newest chart sits in typeLayout.
	 */
	private GraphicalView chartView; // 图表
	/**
	 * Recreated by initRenderer before each showChart, with one series renderer per segment name.
	 */
	DefaultRenderer renderer; // 渲染器
	/** 统计数据管理器 */
	GroupShareManager imManager;
	/** 图标颜色 */
	private int[] colors = new int[] { 0xFFF49F0B, 0xFFB0BA08, 0xFF6B7665,
			0xFF6B4622, 0xFF6B4C88 };
	/**
	 * Created in onAttach and used by the adapter to load user heads and car logos into child
	 * rows.
	 */
	private FinalBitmap bitmapUtils;

	/*
	 * 在onAttach中注册数据回调并初始化图片加载器
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to TripReportActivity; its groupId and date are sent with
		// every report request.
		tripActivity = (TripReportActivity) activity;
		// Each time the activity runs this callback, the page reloads from the cache or requests
		// the report again.
		tripActivity.addCallback(new Callback() {

			@Override
			public void call(Object arg) {
				loadData();
			}
		});
		bitmapUtils = new FinalBitmap(GoloApplication.context);
	}

	/*
	 * IM统计实例化
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtained from ServiceLocator rather than created here; onDestroy removes this listener
		// and calls release on it.
		this.imManager = ServiceLocator.getInstance(GroupShareManager.class);
		// Registers this fragment so the manager's messages reach onMessageReceive.
		this.imManager.addListener(this, 1);
	}

	/**
	 * 初始化渲染器
	 */
	void initRenderer() {
		renderer = new DefaultRenderer();
		renderer.setShowLabels(true);

		renderer.setShowLegend(false);
		renderer.setDisplayValues(false);
		renderer.setPanEnabled(false);
		renderer.setMargins(new int[] { 0, 0, 0, 0 });
		renderer.setLabelsTextSize(ScreenUtils.dpToPx(15.0F));
		renderer.setZoomEnabled(false);
		renderer.setClickEnabled(true);
		renderer.setInScroll(true);
		renderer.setBackgroundColor(Color.WHITE);
		// Segment names come from the first entry of the title data for this page's type, and one
		// series renderer is added per name.
		List<String[]> datas = this.imManager.getTitleData(""
				+ (pageIndex + 1));
		String[] ds = datas.get(0);
		int kinds = ds.length;

		for (int i = 0; i < kinds; i++) {
			SimpleSeriesRenderer rs = new SimpleSeriesRenderer();
			// Colours cycle through the five entries of colors: with seven segment names, segments
			// 5 and 6 get colours 0 and 1 again.
			rs.setColor(colors[i % colors.length]);
			renderer.addSeriesRenderer(rs);
		}

	}

	/**
	 * 制作图标序列
	 * 
	 * @param titles
	 *            序列名称
	 * @param titleDatas
	 *            每个序列下面的段名称
	 * @param values
	 *            值
	 * @return 图标序列
	 */
	private MultipleCategorySeries buildSeries(String titles,
			List<String[]> titleDatas, List<double[]> values) {
		MultipleCategorySeries series = new MultipleCategorySeries(titles);
		int i = 0;
		for (double[] v : values) {
			// Each values array becomes one category named by its index plus 2007 (index 0 gives
			// "2007", index 1 "2008"), labelled with the segment names at the same index of
			// titleDatas, so titleDatas needs at least as many entries as values.
			series.add((i + 2007) + "", titleDatas.get(i), v);
			i++;
		}
		return series;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflateContentView(R.layout.remind_statistics, container, tripActivity);
		statisticsLayout = (LinearLayout) view
				.findViewById(R.id.statistics_layout);
		typeLayout = (LinearLayout) view.findViewById(R.id.statistics_type);
		expandableListView = (ExpandableListView) view
				.findViewById(R.id.expandableListView);
		// Removes the default expand arrow; getGroupView draws its own open or close image
		// instead.
		expandableListView.setGroupIndicator(null);
		// The click callback runs the activity's back handling.
		setClickCallback(new ClickCallback() {
			@Override
			public void onViewClick(View view) {
				tripActivity.onBackPressed();
			}
		});
		// The first page loads at once; other pages wait until setUserVisibleHint reports them
		// visible.
		if (pageIndex == 0 || getUserVisibleHint()) {
			loadData();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause are reported to StatService under the class
		// name.
		StatService.onPageStart(getActivity(), RemindReportFragment.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), RemindReportFragment.class.getName());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isAdded keeps loadData from running before the fragment is attached, when tripActivity
		// is not yet set.
		if (isVisibleToUser && isAdded()) {
			loadData();
		}
	}

	final void loadData() {
		// The report type sent and read back is the page position plus one, so page 0 asks for
		// type "1".
		List<ReportItem2> groups = this.imManager
				.getReportItems(String.valueOf(pageIndex + 1));
		// With nothing cached, this branch shows the loading state and sends a request, and the
		// result arrives in onMessageReceive.
		if (groups == null || groups.isEmpty()) {
			showLoading(true, getString(com.renvenix.golo3.map.R.string.string_loading));
			Map<String, String> params = new HashMap<String, String>();
			params.put("gid", tripActivity.groupId);
			params.put("month", tripActivity.date);
			params.put("type", String.valueOf(pageIndex + 1));
			params.put("lan", "zh");
			this.imManager.requestReport(params);
		} else {
			// Views are only filled while the fragment is added to its activity.
			if (!this.isAdded())
				return;

			// The adapter is made once and afterwards only given new lists, so the list keeps its
			// adapter and expansion handling across reloads.
			if (adapter == null) {
				adapter = new ReportExpandAdapter(groups);
				expandableListView.setAdapter(adapter);
			} else {
				adapter.setData(groups);
			}
			showLoading(false);
			// The renderer must be built before showChart, which hands it to the chart factory.
			initRenderer();
			showChart();
			showTypeList();
		}

	}

	/**
	 * 展示表格
	 */
	private void showChart() {
		String type = "" + (pageIndex + 1);
		// Cleared first so a repeated load replaces the chart instead of stacking another one.
		typeLayout.removeAllViews();
		List<String[]> titleDatas = this.imManager
				.getTitleData(type);
		List<double[]> values = this.imManager.getValues(type);
		MultipleCategorySeries series = buildSeries("", titleDatas, values);
		// The chart area is two thirds of the screen width by one third of its height; on a 1080 x
		// 1920 screen, that is 720 x 640 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtils.getScreenSize()[0] * 2 / 3, ScreenUtils.getScreenSize()[1] / 3);
		typeLayout.setLayoutParams(params);
		String[] titles = this.imManager.getTitles(""
				+ (pageIndex + 1));
		// Without titles no chart is added, and the area stays empty.
		if (titles != null && titles.length > 0) {
			chartView = ChartFactory.getDoughnutChartView(getActivity(),
					series, renderer, titles);
			typeLayout.addView(chartView);
			chartView.repaint();
		}
	}

	/**
	 * 展示各类型图例
	 */
	private void showTypeList() {
		// The legend is rebuilt from scratch on each load.
		statisticsLayout.removeAllViews();
		statisticsLayout.setGravity(Gravity.CENTER);
		View view = null;
		LinearLayout.LayoutParams params = null;
		List<ReportItem2> reportItems = this.imManager
				.getReportItems("" + (pageIndex + 1));
		int length = reportItems.size();
		// Shows at most five legend rows, one per colour; row i uses colors[i], the same colour
		// index initRenderer gives series i.
		int l = length <= colors.length ? length : colors.length;
		for (int i = 0; i < l; i++) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.remind_single_type_statics, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_color);
			TextView nameTextView = (TextView) view.findViewById(R.id.name_text);
			imageView.setBackgroundColor(colors[i]);
			nameTextView.setText(reportItems.get(i).name);
			// The first row is added with default layout params. Each later row gets a top margin
			// of the dp_8 dimension, and params stays set from row 1 on.
			if (i != 0) {
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(
						0,
						(int) (getActivity().getResources()
								.getDimension(com.renvenix.golo3.map.R.dimen.dp_8)), 0, 0);

			}
			if (params != null) {
				statisticsLayout.addView(view, params);
			} else {
				statisticsLayout.addView(view);
			}

		}

	}

	@Override
	public void onMessageReceive(Object sender, int type, Object... arg2) {
		// Pages not visible ignore manager messages; they load again through setUserVisibleHint
		// when shown.
		if (!this.getUserVisibleHint())
			return;

		if (sender instanceof GroupShareManager) {
			switch (type) {
			// Type 1 follows a report request: the loading state ends, then either the no-data
			// view or the list, chart and legend are shown, as loadData does for cached data.
			case 1:
				showLoading(false);
				List<ReportItem2> groups = this.imManager
						.getReportItems(String.valueOf(pageIndex + 1));
				if (groups == null || groups.isEmpty()) {
					this.showNoData();
				} else {

					if (adapter == null) {
						adapter = new ReportExpandAdapter(groups);
						expandableListView.setAdapter(adapter);
					} else {
						adapter.setData(groups);
					}

					initRenderer();
					showChart();
					showTypeList();
				}
				break;
			}
		}
	}

	/**
	 * Holds a child row's views so getChildView looks them up once per inflated row and keeps them
	 * in the row's tag.
	 */
	class ChildViewHolder {
		TextView nameText;
		TextView carNumText;
		TextView countText;
		ImageView headImage, logoImage;
	}

	/**
	 * Holds a group row's views, kept in the row's tag by getGroupView.
	 */
	class GroupViewHolder {
		TextView groupName, groupCount;
		ImageView groupSelect;
	}

	/**
	 * Adapts ReportItem2 groups and their users to the expandable list: group rows show a name and
	 * count, child rows a user's name, plate, count, head and car logo.
	 */
	public class ReportExpandAdapter extends BaseExpandableListAdapter {
		private List<ReportItem2> data;

		private Drawable defaultHead;

		private Drawable maleIcon;

		private Drawable femaleIcon;

		public ReportExpandAdapter(List<ReportItem2> data) {
			// Drawables and the count suffix are loaded once and reused for every row; getActivity
			// and getString need the fragment attached when the adapter is built.
			this.data = data;
			Resources r = getActivity().getResources();
			defaultHead = r.getDrawable(R.drawable.golo_user_default_image);
			maleIcon = r.getDrawable(R.drawable.friends_male);
			femaleIcon = r.getDrawable(R.drawable.friends_female);
			countSuffix = getString(R.string.personal_infomation_once);
		}

		public void setData(List<ReportItem2> data) {
			this.data = data;
			// The list reference is replaced, and notifyDataSetChanged makes the list view redraw
			// its rows.
			this.notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			// A null list counts as empty.
			return null != data ? data.size() : 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return null != data ? data.get(groupPosition).users.size() : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {

			return data.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return data.get(groupPosition).users.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are the positions themselves and hasStableIds returns false, so ids do not
			// follow items when the data changes.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder holder = null;
			// A new row is inflated only when none is offered for reuse; a reused row gives its
			// views back through the holder in its tag.
			if (null == convertView) {
				holder = new GroupViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.group_remind_statistics_super_layout, null);
				holder.groupName = (TextView) convertView
						.findViewById(R.id.group_name);
				holder.groupCount = (TextView) convertView
						.findViewById(R.id.group_count);
				holder.groupSelect = (ImageView) convertView
						.findViewById(R.id.group_select);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			ReportItem2 item = (ReportItem2) getGroup(groupPosition);
			if (null != item) {
				holder.groupName.setText(item.name);
				// The value of getCount is shown with countSuffix appended.
				holder.groupCount.setText(item.getCount() + countSuffix);
			}

			// The indicator shows the close image while expanded and the open image while
			// collapsed.
			if (isExpanded) {
				holder.groupSelect.setBackgroundResource(R.drawable.close);
			} else {
				holder.groupSelect.setBackgroundResource(R.drawable.open);
			}
			return convertView;
		}

		/**
		 * Set in the constructor from the personal_infomation_once string and appended to every
		 * group and child count.
		 */
		private String countSuffix;

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder holder = null;
			if (null == convertView) {
				holder = new ChildViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.group_remind_statistics_child_layout, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.user_name_text);
				holder.carNumText = (TextView) convertView
						.findViewById(R.id.car_num_text);
				holder.countText = (TextView) convertView
						.findViewById(R.id.user_count);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.user_head_image);
				holder.logoImage = (ImageView) convertView
						.findViewById(R.id.car_logo_image);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			final ReportUser item = (ReportUser) getChild(groupPosition,
					childPosition);
			if (null != item) {
				holder.nameText.setText(item.name);
				holder.carNumText.setText(item.carNumber);
				holder.countText.setText(item.count + countSuffix);
				// The gender icon is drawn to the right of the name.
				Drawable gender = item.isMale ? maleIcon : femaleIcon;
				holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null,
						null, gender, null);
				// Images are set only while the fragment is visible, and the head shows
				// defaultHead when headUrl is empty.
				if (isVisible()) {
					if (!TextUtils.isEmpty(item.headUrl)) {
						bitmapUtils.display(holder.headImage,
								item.headUrl, defaultHead, defaultHead);
					} else {
						holder.headImage.setImageDrawable(defaultHead);
					}
					holder.headImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
					bitmapUtils.display(holder.logoImage, item.carLogoUrl);
				}
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Child rows cannot be selected.
			return false;
		}

	}

	/*
	 * 销毁IM统计监听
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listener stops further messages to this fragment; release is then called on
		// the manager.
		if (imManager != null) {
			this.imManager.removeListener(this);
			this.imManager.release();
		}

	}

}
