/*
 * Shows the costs of one trip record: three values from DistanceFormatter.calculateCosts, built
 * from the record's fuel price, oil and mileage results and a car price, plus the third value
 * divided by mileage and a pie chart of the first two. onCreate reads the record from the intent,
 * registers carListener with VehicleLogic for event 17 and builds the views and then the chart. It
 * fills them through refreshResults, or through refreshDefaultResults with a fixed car price in
 * demo mode. Missing values can be added in other screens: onActivityResult either stores a
 * returned fuel price and recomputes, or sends the returned purchase details through
 * VehicleLogic.updateCarCord.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.CurrencyLogic;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.car.vehicle.activity.AddVehicleRefuelRecordActivity;
import com.renvenix.golo3.car.vehicle.activity.PurchaseRecordActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleRecordsActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class RecordPriceActivity extends BaseActivity {

	String serialNo;
	private TextView totalText, depPriceText;
	private TextView avgTotalText;
	private TextView oilPriceText;
	private View oilPriceContent;
	private View addOilPriceButton;
	private View depPriceContent;
	private View addDepPriceButton;
	LinearLayout chartContainer;
	DefaultRenderer pieRenderer;
	GraphicalView chartView;
	CategorySeries pieSeries;
	/**
	 * The car that is current at creation; the refuel button and the purchase result are handled
	 * only when it is non-null.
	 */
	private CarCord selectedCar;
	private RecordInfo recordInfo;
	CarCord latestCar;
	VehicleLogic vehicleLogic;
	DistanceFormatter mapLogic;
	/**
	 * Request codes that let onActivityResult tell the refuel screen and the purchase screen
	 * apart.
	 */
	private final int OIL_PRICE_REQUEST = 100;
	private final int DEP_PRICE_REQUEST = 200;
	private double oilPriceInput = 0;
	/**
	 * First read from the intent, then replaced by calculateCosts in either refresh path; indexes
	 * 0, 1 and 2 go to the oil price, depreciation and total fields.
	 */
	double[] results;
	double carPrice;
	DecimalFormat priceFormat;
	double avgPrice = 0;
	private EventListener carListener = new CarEventListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		selectedCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		priceFormat = DistanceFormatter.PRICE_FORMAT;
		vehicleLogic = ServiceLocator.get(VehicleLogic.class);
		vehicleLogic.addListener(carListener, new int[] { 17 });
		mapLogic = ServiceLocator.get(DistanceFormatter.class);
		latestCar = vehicleLogic.getCurrentCar();
		// Order matters: initViews finds chartContainer, which initChart fills, and both refresh
		// paths need the series, renderer and chart view that initChart creates.
		initViews(i);
		initChart();
		if (AppConfig.isDemoMode()) {
			refreshDefaultResults();
		} else {
			refreshResults();
		}
	}

	private void initViews(Intent i) {
		initView(R.string.single_price_analyse, R.layout.map_record_price_sys, new int[0]);
		totalText = (TextView) findViewById(R.id.total);
		depPriceText = (TextView) findViewById(R.id.dep_price);
		chartContainer = (LinearLayout) findViewById(R.id.line);
		avgTotalText = (TextView) findViewById(R.id.avg_total);
		oilPriceText = (TextView) findViewById(R.id.oil_price);
		oilPriceContent = findViewById(R.id.oil_price_content);
		addOilPriceButton = findViewById(R.id.add_oil_price_now);
		depPriceContent = findViewById(R.id.dep_price_content);
		addDepPriceButton = findViewById(R.id.add_dep_price_now);
		findViewById(R.id.add_oil_price_now).setOnClickListener(this);
		findViewById(R.id.add_dep_price_now).setOnClickListener(this);
		// The chart area is full width, and its height is one third of the second value from
		// ScreenUtils.getScreenSize.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				ScreenUtils.getScreenSize()[1] / 3);
		chartContainer.setLayoutParams(p);
		results = i.getDoubleArrayExtra("data");
		recordInfo = (RecordInfo) i.getSerializableExtra("record");
		serialNo = i.getStringExtra("serialNo");
		// The same currency unit is shown beside all four money fields.
		String unit = new CurrencyLogic().getCurrencyUnit();
		TextView money1 = (TextView) findViewById(R.id.money_unit1);
		TextView money2 = (TextView) findViewById(R.id.money_unit2);
		TextView money3 = (TextView) findViewById(R.id.money_unit3);
		TextView money4 = (TextView) findViewById(R.id.money_unit4);
		money1.setText(unit);
		money2.setText(unit);
		money3.setText(unit);
		money4.setText(unit);
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// The right title action opens the vehicle records list and passes on the mine_car_id
		// extra this screen was started with.
		Intent i = new Intent(context, VehicleRecordsActivity.class);
		i.putExtra("mine_car_id", getIntent().getStringExtra("mine_car_id"));
		startActivity(i);
	}

	void refreshResults() {
		carPrice = DistanceFormatter.getDefaultCarPrice();
		results = DistanceFormatter.calculateCosts(recordInfo.getFuelPrice(), recordInfo.getOilResult(),
				recordInfo.getMileResult(), carPrice);
		oilPriceText.setText("" + results[0]);
		depPriceText.setText("" + results[1]);
		totalText.setText("" + results[2]);
		// The average is skipped when mileage is 0, which leaves the field's previous text; for
		// example, a total of 50 over mileage 100 shows 0.5 formatted with priceFormat.
		if (recordInfo.getMileResult() != 0)
			avgTotalText.setText(priceFormat.format(results[2] / recordInfo.getMileResult()));
		// A zero value hides its figures and shows the matching add button instead.
		if (results[0] != 0) {
			oilPriceContent.setVisibility(View.VISIBLE);
			addOilPriceButton.setVisibility(View.INVISIBLE);
		} else {
			oilPriceContent.setVisibility(View.INVISIBLE);
			addOilPriceButton.setVisibility(View.VISIBLE);
		}
		if (results[1] != 0) {
			depPriceContent.setVisibility(View.VISIBLE);
			addDepPriceButton.setVisibility(View.INVISIBLE);
		} else {
			depPriceContent.setVisibility(View.INVISIBLE);
			addDepPriceButton.setVisibility(View.VISIBLE);
		}
		// When both values are zero, the chart and the top area are hidden and the pie is left as
		// it was.
		if (results[0] == 0 && results[1] == 0) {
			chartContainer.setVisibility(View.GONE);
			findViewById(R.id.top_content).setVisibility(View.GONE);
		} else {
			chartContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.top_content).setVisibility(View.VISIBLE);
			// The series and the renderers are cleared and rebuilt in the same order, so slice 0
			// uses renderer 0 and slice 1 uses renderer 1.
			pieSeries.clear();
			pieRenderer.removeAllRenderers();
			SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
			renderer.setChartValuesFormat(priceFormat);
			renderer.setColor(-956129);
			pieSeries.add(results[0]);
			pieRenderer.addSeriesRenderer(renderer);
			SimpleSeriesRenderer render1 = new SimpleSeriesRenderer();
			render1.setChartValuesFormat(priceFormat);
			render1.setColor(-9856301);
			pieSeries.add(results[1]);
			pieRenderer.addSeriesRenderer(render1);
		}
		// Redraws so the chart picks up the rebuilt series.
		chartView.repaint();
	}

	void refreshDefaultResults() {
		// Demo mode uses a fixed car price and always shows both value blocks and the pie,
		// whatever the results are.
		carPrice = 200000;
		results = DistanceFormatter.calculateCosts(recordInfo.getFuelPrice(), recordInfo.getOilResult(),
				recordInfo.getMileResult(), carPrice);
		oilPriceText.setText("" + results[0]);
		depPriceText.setText("" + results[1]);
		totalText.setText("" + results[2]);
		if (recordInfo.getMileResult() != 0)
			avgTotalText.setText(priceFormat.format(results[2] / recordInfo.getMileResult()));
		oilPriceContent.setVisibility(View.VISIBLE);
		addOilPriceButton.setVisibility(View.INVISIBLE);
		depPriceContent.setVisibility(View.VISIBLE);
		addDepPriceButton.setVisibility(View.INVISIBLE);
		pieSeries.clear();
		pieRenderer.removeAllRenderers();
		SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
		renderer.setChartValuesFormat(priceFormat);
		renderer.setColor(-956129);
		pieSeries.add(results[0]);
		pieRenderer.addSeriesRenderer(renderer);
		SimpleSeriesRenderer render1 = new SimpleSeriesRenderer();
		render1.setChartValuesFormat(priceFormat);
		render1.setColor(-9856301);
		pieSeries.add(results[1]);
		pieRenderer.addSeriesRenderer(render1);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// Opens the refuel screen for the current car with flag 1 and the record date; nothing
		// happens when there is no current car.
		case R.id.add_oil_price_now:
			if (selectedCar != null) {
				Intent i = new Intent(this, AddVehicleRefuelRecordActivity.class);
				i.putExtra("mine_car_id", selectedCar.getMine_car_id());
				i.putExtra("flag", 1);
				i.putExtra("record_time", recordInfo.getDate());
				startActivityForResult(i, OIL_PRICE_REQUEST);
			}
			break;
		case R.id.add_dep_price_now:
			// Always opens the purchase screen, but its result is used only when a current car
			// exists.
			Intent i = new Intent(this, PurchaseRecordActivity.class);
			startActivityForResult(i, DEP_PRICE_REQUEST);
			break;
		}
	}

	int[] chartColors = { -53200, -32944, -5230496, -14492307, -16091, -12490271, -1125650 };

	/**
	 * Pie chart with values shown and no labels, legend, panning or zoom; setInScroll is the
	 * achartengine flag for a chart placed inside a scrolling view.
	 */
	void initChart() {
		pieSeries = new CategorySeries("");
		pieRenderer = new DefaultRenderer();
		pieRenderer.setShowLabels(false);
		pieRenderer.setShowLegend(false);
		pieRenderer.setDisplayValues(true);
		pieRenderer.setPanEnabled(false);
		pieRenderer.setMargins(new int[] { 0, 0, 0, 0 });
		pieRenderer.setLabelsTextSize(ScreenUtils.dipToPx(15f));
		pieRenderer.setZoomEnabled(false);
		pieRenderer.setInScroll(true);
		chartView = ChartFactory.getPieChartView(this, pieSeries, pieRenderer);
		chartContainer.addView(chartView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing oil_price extra becomes 0. The new price is written into recordInfo before
		// recomputing, and event 1 hands the updated record to DistanceFormatter's listeners.
		if (resultCode == RESULT_OK && requestCode == OIL_PRICE_REQUEST && data != null) {
			oilPriceInput = data.getDoubleExtra("oil_price", 0);
			recordInfo.setFuelPrice(oilPriceInput);
			refreshResults();
			mapLogic.fireEvent(1, new Object[] { recordInfo });
		} else if (resultCode == RESULT_OK && requestCode == DEP_PRICE_REQUEST && selectedCar != null) {
			// A loading dialog is shown while the update is sent. Each purchase field is copied
			// only when its extra exists, and it is also kept in the buy* fields.
			LoadingDialog.show(RecordPriceActivity.this,
					getString(com.renvenix.golo3.map.R.string.string_sending));
			CarCord recordCar = new CarCord();
			recordCar.setMine_car_id(selectedCar.getMine_car_id());
			if (data.hasExtra("Buy_time")) {
				buyTime = data.getStringExtra("Buy_time");
				recordCar.setBuy_time(data.getStringExtra("Buy_time"));
			}
			if (data.hasExtra("Buy_amount")) {
				buyAmount = data.getStringExtra("Buy_amount");
				recordCar.setBuy_amount(data.getStringExtra("Buy_amount"));
			}
			if (data.hasExtra("Buy_unit")) {
				buyUnit = data.getStringExtra("Buy_unit");
				recordCar.setBuy_unit(data.getStringExtra("Buy_unit"));
			}
			if (data.hasExtra("Buy_unit_phone")) {
				buyUnitPhone = data.getStringExtra("Buy_unit_phone");
				recordCar.setBuy_unit_phone(data.getStringExtra("Buy_unit_phone"));
			}
			vehicleLogic.updateCarCord(recordCar);
		}
	}

	String buyTime, buyAmount, buyUnit, buyUnitPhone;

	@Override
	protected void onDestroy() {
		// Unregisters carListener so VehicleLogic stops calling into this activity once it is
		// destroyed.
		if (vehicleLogic != null) {
			vehicleLogic.removeListener(carListener);
		}
		super.onDestroy();
	}

}
