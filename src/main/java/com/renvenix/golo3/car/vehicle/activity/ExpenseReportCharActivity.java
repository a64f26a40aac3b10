/*
 * Draws a chart of total vehicle expenses per month from an expense list passed in the launching
 * intent. onCreate reads the extras, drops the list's first entry, sizes the chart container and
 * draws. The title-bar button switches between bar and line mode and redraws. drawChart sorts the
 * shared list, picks up to six entries around currentPosition, sums each entry's cost fields into
 * one point and rebuilds the view inside chartLayout.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.ExpenseReportEntity;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ExpenseReportCharActivity extends BaseActivity {
	private LinearLayout chartLayout;

	private String carId;
	private List<ExpenseReportEntity> expenseList;
	/**
	 * Index of the selected entry, shifted down by one once the first entry is dropped; drawChart
	 * uses it to choose which entries to chart.
	 */
	private int currentPosition;
	/**
	 * False draws a stacked bar chart and true a line chart; it starts as bars.
	 */
	private boolean isLineChart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.expense_report_six, R.layout.expense_report_char_main,
				new int[] { R.drawable.titlebar_line_chart_icon });
		if (getIntent().hasExtra("mine_car_id")) {
			carId = getIntent().getStringExtra("mine_car_id");
		}
		if (getIntent().hasExtra("expenseList")) {
			expenseList = (List<ExpenseReportEntity>) getIntent()
					.getSerializableExtra("expenseList");
		}
		if (getIntent().hasExtra("currposition")) {
			currentPosition = getIntent().getIntExtra("currposition", 0);
		}
		//集合不为空则去掉第一项
		if (expenseList != null && !expenseList.isEmpty()
				&& expenseList.size() > 0) {
			// Dropping the first entry shifts later indexes down by one, so the position is
			// decremented to keep pointing at the same entry; a position of 0 stays 0.
			expenseList.remove(0);
			if(currentPosition > 0){
				currentPosition = currentPosition - 1;
			}
		}
		setupChartLayout();
	}

	/********************************************* 布局相关 ********************************************/
	/**
	 * 布局
	 */
	private void setupChartLayout() {
		chartLayout = (LinearLayout) findViewById(R.id.lay_char);
		// The container fills the parent's width, and its height is half the second value from
		// ScreenUtils.getScreenSize().
		LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ScreenUtils.getScreenSize()[1] / 2);
		chartLayout.setLayoutParams(chartParams);
		drawChart();
	}

	/********************************************* 逻辑相关 ********************************************/
	/** 右边标题栏按钮点击事件 */
	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		// The icon shown is always the mode the button will switch to next, not the current one.
		if (isLineChart) {
			isLineChart = false;// 标识
			resetTitleRightMenu(new int[] { R.drawable.titlebar_line_chart_icon });
		} else {
			isLineChart = true;// 标识
			resetTitleRightMenu(new int[] { R.drawable.titlebar_bar_chart_icon });
		}
		drawChart();
	}

	/** 绘制图表 */
	private void drawChart() {
		ArrayList<Double> yValueList = new ArrayList<Double>();
		List<String> xMarkValue = new ArrayList<String>();
		double maxValueY = 0;// 最大显示值(Y轴)
		int KeyNum = 0;
		int maxNum = 0;
		// With a null or empty list, maxNum and KeyNum stay 0 and nothing is drawn, so any earlier
		// chart is left in place.
		if (null != expenseList && !expenseList.isEmpty()
				&& expenseList.size() > 0) {
			// 排序
			Collections.sort(expenseList);
			// 倒序排序
			Collections.reverse(expenseList);

			// A six-entry window ends at currentPosition; for example, position 7 charts indexes 7
			// down to 2.
			if (currentPosition >= 5) {
				maxNum = currentPosition;
				KeyNum = currentPosition - 5;
			} else {
				if (expenseList.size() >= 6) {
					// This always evaluates to 5, so indexes 5 down to 0 are charted; a shorter
					// list charts all of its entries.
					maxNum = 5 - currentPosition + currentPosition;
					KeyNum = maxNum - 5;
				} else {
					maxNum = expenseList.size() - 1;
					KeyNum = 0;
				}
			}
		}
		// Bar mode puts a zero point with an empty label at x index 0, so its real entries start
		// at index 1, while line mode starts them at 0.
		if (!isLineChart) {
			yValueList.add((double) 0);
			xMarkValue.add("");
		}
		if (null != expenseList && !expenseList.isEmpty()
				&& expenseList.size() > 0) {
			// Walks from the higher index down to the lower, so entries are plotted in reverse
			// list order.
			for (int i = maxNum; i >= KeyNum; i--) {
				double yValue = 0;
				String line_road_bridge = expenseList.get(i).getRoad_bridge();
				// A cost counts only if it is non-empty and does not begin with a dot. For
				// example, "12.5" adds 12.5, while "." or ".5" adds nothing; each of the six
				// fields uses the same test.
				if (!StringUtils2.isEmpty(line_road_bridge)
						&& !".".equals(line_road_bridge)
						&& !".".equals(line_road_bridge.toString().substring(0,
								1))) {
					yValue += Double.parseDouble(line_road_bridge);
				} else {
					yValue += 0;
				}
				String line_maintenance = expenseList.get(i).getMaintenance();
				if (!StringUtils2.isEmpty(line_maintenance)
						&& !".".equals(line_maintenance)
						&& !".".equals(line_maintenance.toString().substring(
								0, 1))) {
					yValue += Double.parseDouble(line_maintenance);
				} else {
					yValue += 0;
				}
				String line_insurance = expenseList.get(i).getInsurance();
				if (!StringUtils2.isEmpty(line_insurance)
						&& !".".equals(line_insurance)
						&& !".".equals(line_insurance.toString()
								.substring(0, 1))) {
					yValue += Double.parseDouble(line_insurance);
				} else {
					yValue += 0;
				}
				String line_oil = expenseList.get(i).getOil();
				if (!StringUtils2.isEmpty(line_oil) && !".".equals(line_oil)
						&& !".".equals(line_oil.toString().substring(0, 1))) {
					yValue += Double.parseDouble(line_oil);
				} else {
					yValue += 0;
				}
				String line_stop_car = expenseList.get(i).getStop_car();
				if (!StringUtils2.isEmpty(line_stop_car)
						&& !".".equals(line_stop_car)
						&& !".".equals(line_stop_car.toString()
								.substring(0, 1))) {
					yValue += Double.parseDouble(line_stop_car);
				} else {
					yValue += 0;
				}
				String line_year_check = expenseList.get(i).getYear_check();
				if (!StringUtils2.isEmpty(line_year_check)
						&& !".".equals(line_year_check)
						&& !".".equals(line_year_check.toString().substring(0,
								1))) {
					yValue += Double.parseDouble(line_year_check);
				} else {
					yValue += 0;
				}
				// The six-field sum becomes one point, and maxValueY keeps the largest sum for
				// sizing the margin.
				yValueList.add(yValue);
				if (yValue > maxValueY) {
					maxValueY = yValue;
				}
				xMarkValue.add(expenseList.get(i).getReport_year() + "/"
						+ expenseList.get(i).getReport_month());
			}
			XYMultipleSeriesRenderer renderer = ChartHelper.createRenderer(200);
			for (int i = 0; i < xMarkValue.size(); i++) {
				// Label i sits at x index i, matching the order in which values were added to
				// yValueList.
				renderer.addXTextLabel(i, xMarkValue.get(i));
			}
			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			ChartHelper.addSeries(renderer, dataset, "", yValueList);
			// The second margin, the left one in achartengine's top-left-bottom-right order, grows
			// with the largest total; 2500 gets 35dp, and totals of 1000000 or more set no
			// margins.
			if (maxValueY < 100) {
				renderer.setMargins(new int[] { 30, ScreenUtils.dpToPx(20), 10, 25 });
			} else if ((maxValueY >= 100)
					&& (maxValueY < 1000)) {
				renderer.setMargins(new int[] { 30, ScreenUtils.dpToPx(25), 10, 25 });
			} else if ((maxValueY >= 1000)
					&& (maxValueY < 10000)) {
				renderer.setMargins(new int[] { 30, ScreenUtils.dpToPx(35), 10, 25 });
			} else if ((maxValueY >= 10000)
					&& (maxValueY < 100000)) {
				renderer.setMargins(new int[] { 30, ScreenUtils.dpToPx(42), 10, 25 });
			} else if ((maxValueY >= 100000)
					&& (maxValueY < 1000000)) {
				renderer.setMargins(new int[] { 30, ScreenUtils.dpToPx(47), 10, 25 });
			}
			renderer.setLabelsTextSize((int) ScreenUtils.dpToPx(9));
			GraphicalView view = null;
			if (isLineChart) {
				view = ChartFactory.getLineChartView(this, dataset, renderer);
			} else {
				renderer.setBarSpacing(1);
				renderer.setBarWidth(ScreenUtils.dpToPx(30));
				view = ChartFactory.getBarChartView(context, dataset, renderer,
						BarChart.Type.STACKED);
			}
			if (null != chartLayout) {
				// Clearing old views lets each redraw, such as after a mode toggle, replace the
				// chart instead of adding a second one.
				chartLayout.removeAllViews();
			}
			// 添加控件
			chartLayout.addView(view);
			view.repaint();
		}

	}

}
