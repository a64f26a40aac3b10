/*
 * Shows a score trend for the current car as either a line chart or a bar chart, drawn with the
 * AChartEngine library into the lay_graph container. onCreate reads an optional period code or a
 * year-month text from the intent, sets up the title bar, then requests graph data for the car and
 * the chosen time span, handing this activity to the request's callback object. reportData holds
 * the fetched "day" labels and "score" values, and both draw methods read them. Picking a period
 * in the popup sets a new period code and requests again. The title bar's right button flips
 * lineChartMode and redraws from the same reportData.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.statistication.interfaces.StaticInterface;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.PeriodPopupWindow;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 评分趋势界面(折线图/柱状图)
 */
public class VehicleFaultCodeGraphActivity extends BaseActivity implements
        PeriodPopupWindow.OnPeriodSelectedListener {
    /**
     * Issues the score-graph request; it is created in onCreate before requestFaultData first uses
     * it.
     */
    private StaticInterface statisticsApi;
    // 车辆
    private CarCord car;
    // 时间
    private Long timestamp;

    /**
     * Popup listing periodLabels, with onPeriodSelected as its listener; it opens only from a tap
     * on the title text, which is clickable only when no month was passed in.
     */
    PeriodPopupWindow periodPicker;
    /**
     * Five period names in picker order; period code N (a string from "1" to "5") shows
     * periodLabels[N-1] in the title.
     */
    private String[] periodLabels;
    /**
     * Holds the single visible chart; each draw method clears it and adds the chart it has just
     * built.
     */
    private LinearLayout chartContainer;
    private XYMultipleSeriesDataset lineDataset, barDataset;
    private XYMultipleSeriesRenderer lineRenderer, barRenderer;

    /**
     * While true, switchChartType draws the bar chart and createRenderer adds bar width, spacing
     * and value display; rightClick flips it before each switch.
     */
    private boolean lineChartMode = true;

    private GraphicalView lineChartView = null;
    private GraphicalView barChartView = null;

    /**
     * Colors cycled by drawBarChart, one per bar, so the seventh bar reuses the first color.
     */
    private int[] barColors = { 0xff5bcaf3, 0xff666666, 0xff5bceef, 0xffffc527, 0xffb2d700, 0xffb07bf5 };

    // 周期
    private String period;

    /**
     * Year-month text in "yyyy-MM" form from the intent; when present it replaces the period
     * picker with a fixed title and is sent to the server as epoch seconds.
     */
    private String month;

    /**
     * Fetched graph data keyed "day" (x-axis text) and "score" (numeric strings); both draw
     * methods return without drawing while it is null or empty.
     */
    HashMap<String, ArrayList<String>> reportData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built inside onCreate rather than as a field initializer because getString needs the
        // activity's resources, which are not available before onCreate.
        periodLabels = new String[] { getString(R.string.fault_one_month), getString(R.string.fault_three_month),
                getString(R.string.fault_six_month),
                getString(R.string.fault_one_years),
                getString(R.string.fault_all_data) };
        initView("", R.layout.vehicle_fault_code_graph, R.drawable.titlebar_line_chart_icon);
        statisticsApi = new StaticInterface(this);
        car = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
        if (getIntent().hasExtra("postTime"))
            period = getIntent().getStringExtra("postTime");
        if (getIntent().hasExtra("month"))
            month = getIntent().getStringExtra("month");
        // Must run before any chart is drawn, since it is what looks up chartContainer.
        updateTitleBar();
        requestFaultData();
        // Only opened from onClick, so creating it after the request has been sent is enough.
        periodPicker = new PeriodPopupWindow(context, carTitleName,
                carTitleName,
                periodLabels);
        periodPicker.setOnPeriodSelectedListener(this);

    }

    /**
     * 更新头部信息
     */
    private void updateTitleBar() {
        // A month title is fixed: the drop-down icon is removed and clicks are turned off, so the
        // period cannot be changed.
        if (!StringUtils.isEmpty(month)) {
            layout_car.setVisibility(View.VISIBLE);
            carTitleName.setText(month);
            carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            carTitleName.setClickable(false);
        } else {
            layout_car.setVisibility(View.VISIBLE);
            // Period codes start at 1, so "3" shows periodLabels[2], the six-month label.
            carTitleName.setText(periodLabels[Integer.valueOf(period) - 1]);
            carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.pull_down), null);
            // Taps reach onClick, which opens periodPicker for the title_car id.
            carTitleName.setOnClickListener(this);
            carTitleName.setClickable(true);
        }
        chartContainer = (LinearLayout) findViewById(R.id.lay_graph);
    }

    @Override
    public void onClick(View v) {
        // Records the click with the event tracer before the normal click handling.
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_car:// 时间选择
                periodPicker.show();
                break;
            default:
                break;
        }
    };

    /**
     * 请求评分图表需要的数据
     */
    private void requestFaultData() {
        // Maps the period code to the time argument sent to the server: "1" becomes "1", "2" "3",
        // "3" "6", "4" "12" and "5" "8". A period code wins over month, and with neither one set
        // the empty string is sent.
        String time = "";
        if ("5".equals(period)) {
            time = "8";
        } else if ("1".equals(period)) {
            time = "1";
        } else if ("2".equals(period)) {
            time = "3";
        } else if ("3".equals(period)) {
            time = "6";
        } else if ("4".equals(period)) {
            time = "12";
        } else if (!StringUtils.isEmpty(month)) {
            // The month text is parsed as year and month, and its milliseconds are turned into
            // whole seconds by dividing by 1000.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Date d = null;
            try {
                d = sdf.parse(month);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timestamp = d.getTime() / 1000;
            time = timestamp + "";
        }

        // Shown before the request is sent; nothing in this method closes it.
        LoadingDialog.show(this,getString(R.string.string_loading));
        // Sends the car's serial number, the time value and the car id; ScoreGraphCallback, built
        // with this activity, handles the reply.
        statisticsApi.getExaminationScoreGraph(car.getSerial_no(), time, car.getMine_car_id(), new ScoreGraphCallback(this));
    }

    /**
     * 切换图表类型
     */
    final void switchChartType() {
        // The right-menu icon is set to the other chart type, so it shows what the next tap
        // switches to.
        if (lineChartMode) {
            resetTitleRightMenu(R.drawable.titlebar_line_chart_icon);
            drawBarChart();
        } else {
            resetTitleRightMenu(R.drawable.titlebar_bar_chart_icon);
            drawLineChart();
        }

    }


    /**
     * 绘制线型图
     */
    private void drawLineChart() {

        if (null == reportData || reportData.size() <= 0)
            return;

        // Index 0 holds a 0.0 baseline, so real scores start at x = 1 and line up with the day
        // labels added at i + 1.
        List<Double> score = new ArrayList<Double>();
        score.add(0.0);
        double maxScore = 0;
        lineRenderer = createRenderer();


        ArrayList<String> day = reportData.get("day");
        if (null != day && day.size() > 0) {
            for (int i = 0; i < day.size(); i++)
                lineRenderer.addXTextLabel(i + 1, day.get(i));
        }

        // Each score string is parsed as a double; maxScore keeps the largest and starts at 0, so
        // it never falls below 0.
        ArrayList<String> s = reportData.get("score");
        if (null != s && s.size() > 0) {
            for (int i = 0; i < s.size(); i++) {

                score.add(Double.valueOf(Double.valueOf(s.get(i))));
                if (Double.valueOf(s.get(i)) > maxScore) {
                    maxScore = Double.valueOf(Double.valueOf(s.get(i)));
                }
            }
        }

        lineDataset = new XYMultipleSeriesDataset();

        if (null != lineRenderer && null != lineDataset) {
            lineDataset.clear();
            int length = 0;
            lineRenderer.setXTitle("日");
            lineRenderer.setYTitle("平均分");
            // Zero numeric x labels, so only the day text labels appear on the x axis.
            lineRenderer.setXLabels(0);
            // Example: two scores give score = [0.0, s1, s2], so the x axis ends at 3.5, and a top
            // score of 90 puts the top of the y axis at 95.5.
            lineRenderer.setXAxisMax(score.size() + 0.5);
            lineRenderer.setYAxisMax(maxScore + 5.5);
            lineRenderer.setYLabels(10);

            XYSeriesRenderer serisesRenderer = null;

            serisesRenderer = new XYSeriesRenderer();
            serisesRenderer.setDisplayChartValues(false);
            serisesRenderer.setColor(0xff5bcaf3);
            serisesRenderer.setPointStyle(PointStyle.CIRCLE);
            serisesRenderer.setLineWidth(5f);
            serisesRenderer.setFillPoints(true);
            serisesRenderer.setPointStrokeWidth(22f);
            lineRenderer.addSeriesRenderer(serisesRenderer);


            XYSeries series = new XYSeries("");

            // One series over all points: (0, 0.0), then (i, score) for each fetched value.
            for (int i = 0; i < score.size(); i++, length++)
                series.add(i, score.get(i));

            lineDataset.addSeries(series);

            lineChartView = ChartFactory.getLineChartView(this,
                    lineDataset, lineRenderer);
            // Clearing first keeps exactly one chart in the container.
            if (chartContainer != null) chartContainer.removeAllViews();
            chartContainer.addView(lineChartView);

            lineChartView.repaint();
        }

    }

    /**
     * 绘制柱状图
     */
    private void drawBarChart() {

        if (null == reportData || reportData.size() <= 0)
            return;

        // Same 0.0 baseline at x = 0 as in the line chart.
        List<Double> score = new ArrayList<Double>();
        score.add(0.0);
        double maxScore = 0;
        barRenderer = createRenderer();


        ArrayList<String> day = reportData.get("day");
        if (null != day && day.size() > 0) {
            for (int i = 0; i < day.size(); i++)
                barRenderer.addXTextLabel(i + 1, day.get(i));
        }

        ArrayList<String> s = reportData.get("score");
        if (null != s && s.size() > 0) {
            for (int i = 0; i < s.size(); i++) {

                score.add(Double.valueOf(Double.valueOf(s.get(i))));
                if (Double.valueOf(s.get(i)) > maxScore) {
                    maxScore = Double.valueOf(Double.valueOf(s.get(i)));
                }
            }
        }

        barDataset = new XYMultipleSeriesDataset();

        if (null != barRenderer && null != barDataset) {
            barDataset.clear();
            barRenderer.setXTitle("日");
            barRenderer.setYTitle("平均分");
            barRenderer.setXLabels(0);
            barRenderer.setXAxisMax(score.size() + 0.5);
            barRenderer.setYAxisMax(maxScore + 5.5);
            barRenderer.setYLabels(10);

            // Each value gets its own series and renderer so each bar can take its own color;
            // every series holds a single point at its own x, so STACKED draws them as separate
            // bars.
            int colorIndex = 0;
            for (int i = 0; i < score.size(); i++, colorIndex++) {

                XYSeriesRenderer serisesRenderer = new XYSeriesRenderer();
                serisesRenderer.setDisplayChartValues(true);
                // Wraps after the last of the six colors: the seventh bar (i = 6) uses
                // barColors[0].
                if (colorIndex == barColors.length)
                    colorIndex = 0;
                serisesRenderer.setColor(barColors[colorIndex]);
                barRenderer.addSeriesRenderer(serisesRenderer);

                XYSeries series = new XYSeries("");
                series.add(i, score.get(i));

                barDataset.addSeries(series);
            }

            barChartView = ChartFactory.getBarChartView(this,
                    barDataset, barRenderer, BarChart.Type.STACKED);
            if (chartContainer != null) chartContainer.removeAllViews();
            chartContainer.addView(barChartView);

            barChartView.repaint();
        }

    }

    /**
     * 创建xychart的渲染器
     */
    public XYMultipleSeriesRenderer createRenderer() {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(25);
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(Color.WHITE);
        renderer.setMarginsColor(Color.WHITE);
        // Replaces the size of 25 set above with 14sp converted to pixels.
        renderer.setAxisTitleTextSize(ScreenUtils.sp2px(14));
        renderer.setLabelsColor(Color.BLACK);
        renderer.setXLabelsColor(Color.BLACK);

        renderer.setYLabelsColor(0, Color.BLACK);
        renderer.setFitLegend(true);
        renderer.setLabelsTextSize(ScreenUtils.sp2px(9));
        // Initial range of x 0 to 7 and y 0 to 999; the draw methods then set new x and y maxima
        // to fit the data.
        renderer.setRange(new double[] { 0, 7, 0, 999 }); // 范围

        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setXLabelsAlign(Paint.Align.RIGHT);
        renderer.setLegendTextSize(55);
        renderer.setYLabelsPadding(5);
        renderer.setInScroll(true);
        // Pan and zoom are off, so the chart stays fixed in its container.
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        renderer.setShowLegend(false);
        renderer.setPointSize(5.5f);
        renderer.setAxesColor(Color.parseColor("#1dbafb"));
        renderer.setGridColor(0xff959595);
        renderer.setMargins(new int[] { 60, 80, 15, 10 });
        // Bar settings apply only while lineChartMode is true, the state in which switchChartType
        // draws the bar chart.
        if (lineChartMode) {
            renderer.setBarWidth(ScreenUtils.dp2px(12));
            renderer.setBarSpacing(1);
            renderer.setDisplayValues(true);
        }
        return renderer;
    }

    @Override
    public void onPeriodSelected(int day) {
        // Picker positions start at 0 and period codes at 1: position 0 becomes "1" and position 4
        // becomes "5".
        this.period = String.valueOf(day + 1);
        this.requestFaultData();
    }

    @Override
    protected void rightClick(int rightIndex) {
        super.rightClick(rightIndex);
        // Flipped first, because switchChartType reads the new value to choose which chart to
        // draw.
        lineChartMode = !lineChartMode;
        switchChartType();
    }

}
