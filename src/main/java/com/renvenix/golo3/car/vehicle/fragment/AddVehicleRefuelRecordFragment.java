/*
 * Provides a form for adding or editing a refuel record: a date, a fuel grade picked from a fixed
 * ten-entry list, a total amount and a unit price. onCreate reads the mode ("flag"), car id,
 * record id and prefill values from the host activity's intent. initViews applies these in
 * sequence: the default date, then an OilHistoryInfo object, then single extras, so each later
 * source overrides the earlier ones. The host must call hasInput, which copies both price fields
 * into public strings, before submit. submit strips a currency sign, rejects empty or non-positive
 * amounts, and calls saveOilRecord behind a loading dialog with an OilSubmitCallback.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.vehicle.adapter.OilPlantAdapter;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.OilHistoryInfo;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringHelper;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的爱车-添加油费
 */
public class AddVehicleRefuelRecordFragment extends ViewPagerFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout dateLayout, gasolineLayout;
	EditText totalPriceEdit, oilPriceEdit;
	TextView dateText;
	private TextView oilPlantsText;
	private ImageView oilPlantsArrow;
	private ListView oilPlantsList;
	SimpleDateFormat dateFormat;
	private OilPlantAdapter oilPlantsAdapter;
	/**
	 * Grade labels shown by the adapter. The same array is indexed by list position in
	 * onItemClick.
	 */
	private String oilPlants[] = new String[] { "89#", "90#", "92#", "93#",
			"95#", "97#", "98#", "0#", "-10#", "-20#" };
	/**
	 * Only sets the initial label, index 3 giving "93#". The value submitted is read from
	 * oilPlantsText, not from this index.
	 */
	private int selectedPlant = 3;//默认选93#
	/**
	 * Starts empty. It is replaced by the "id" extra and then, if present, by the OilHistoryInfo
	 * id.
	 */
	private String recordId = "";
	private OilHistoryInfo oilHistory;
	int mode = 0;//默认添加模式，区别于之前已经添加的（修改模式）
	String recordTime;
	private boolean isFirstPage = false;//是否第一页
	private String carId;
	private CarArchivesInterface archivesInterface;
	/**
	 * Snapshots of the total and unit price fields, written by hasInput and trimmed of a currency
	 * sign by submit.
	 */
	public String gasolineMoney, totalPrice;
	public String oilNumber, oilUnitPrice, totalPriceExtra, oilTime;
	public static boolean isPendingSubmit = false;
	MessageListener callback;

	public AddVehicleRefuelRecordFragment(MessageListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		// flag defaults to 0. recordTime is read only for mode 1, so any other non-zero mode
		// leaves it null when initViews uses it.
		mode = intent.getIntExtra("flag", 0);
		if (mode == 1) {
			recordTime = intent.getStringExtra("record_time");
		}
		if (intent.hasExtra("isFirstPage")) {
			isFirstPage = intent
					.getBooleanExtra("isFirstPage", false);
		}
		if (intent.hasExtra("mine_car_id")) {
			carId = intent.getStringExtra("mine_car_id");
		}
		if (intent.hasExtra("oilinfo"))
			oilHistory = (OilHistoryInfo) intent.getSerializableExtra("oilinfo");
		if (intent.hasExtra("oil_number"))
			oilNumber = intent.getStringExtra("oil_number");
		if (intent.hasExtra("oil_price"))
			oilUnitPrice = intent.getStringExtra("oil_price");
		if (intent.hasExtra("total_price"))
			totalPriceExtra = intent.getStringExtra("total_price");
		if (intent.hasExtra("id"))
			recordId = intent.getStringExtra("id");
		if (intent.hasExtra("oil_time"))
			oilTime = intent.getStringExtra("oil_time");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		archivesInterface = new CarArchivesInterface(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.oil_record, null);

		initViews(convertView);
		return convertView;
	}

	private void initViews(View convertView) {
		dateLayout = (RelativeLayout) convertView
				.findViewById(R.id.layout_date);
		dateLayout.setOnClickListener(this);
		gasolineLayout = (RelativeLayout) convertView.findViewById(R.id.select_gasoline);
		gasolineLayout.setOnClickListener(this);
		totalPriceEdit = (EditText) convertView.findViewById(R.id.price_content);
		// The watchers are attached before the prefill below. The setText calls in the rest of
		// initViews therefore trigger them as well.
		totalPriceEdit.addTextChangedListener(new TotalPriceWatcher(this));
		oilPriceEdit = (EditText) convertView.findViewById(R.id.gasoline_money);
		oilPriceEdit.addTextChangedListener(new OilPriceWatcher(this));
		oilPlantsList = (ListView) convertView.findViewById(R.id.listview_oil);
		dateText = (TextView) convertView.findViewById(R.id.date);
		if (mode == 0) {
			//默认添加加油记录时间取当前系统日期
			dateText.setText(dateFormat.format(new Date()));
		} else {
			dateText.setText(recordTime);
		}
		oilPlantsText = (TextView) convertView.findViewById(R.id.oil_plants);
		oilPlantsText.setText(oilPlants[selectedPlant]);
		oilPlantsArrow = (ImageView) convertView.findViewById(R.id.oil_plants_image);
		oilPlantsArrow.setBackgroundResource(R.drawable.close);
		oilPlantsAdapter = new OilPlantAdapter(getActivity(), oilPlants);
		oilPlantsList.setAdapter(oilPlantsAdapter);
		// The grade list starts hidden. Tapping select_gasoline toggles it and flips the arrow
		// between close and open.
		oilPlantsList.setVisibility(View.GONE);
		oilPlantsList.setOnItemClickListener(this);
		// A stored history record overrides the default date. The single extras below are applied
		// afterwards and override it in turn.
		if (oilHistory != null) {
			if (!StringHelper.isEmpty(oilHistory.getAdd_date()))
				dateText.setText(oilHistory.getAdd_date());
			if (!StringHelper.isEmpty(oilHistory.getOil_number()))
				oilPlantsText.setText(oilHistory.getOil_number().contains("#") ? oilHistory.getOil_number() : oilHistory.getOil_number() + "#");
			if (!StringHelper.isEmpty(oilHistory.getTotal_price()))
				totalPriceEdit.setText(StringUtils.formatPrice(oilHistory.getTotal_price()));
			if (!StringHelper.isEmpty(oilHistory.getOil_price()))
				oilPriceEdit.setText(StringUtils.formatPrice(oilHistory.getOil_price()));
			recordId = oilHistory.getId();
		}
		if (!StringHelper.isEmpty(oilNumber))
			oilPlantsText.setText(oilNumber.contains("#") ? oilNumber : oilNumber + "#");
		if (!StringHelper.isEmpty(oilUnitPrice))
			oilPriceEdit.setText(oilUnitPrice);
		if (!StringHelper.isEmpty(totalPriceExtra))
			totalPriceEdit.setText(totalPriceExtra);
		if (!StringHelper.isEmpty(oilTime))
			dateText.setText(oilTime);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.layout_date:
			OilDateSelectListener listener = new OilDateSelectListener(this);
			if (mode == 0) {
				new DatePickerDialog(getActivity(), listener).show();
			} else if (mode == 1) {
				// In edit mode the picker opens at recordTime. Modes other than 0 and 1 open no
				// dialog at all.
				new DatePickerDialog(getActivity(), listener, recordTime).show();
			}
			break;
		case R.id.select_gasoline:
			if (oilPlantsList.getVisibility() == View.VISIBLE) {
				oilPlantsList.setVisibility(View.GONE);
				oilPlantsArrow.setBackgroundResource(R.drawable.close);
			} else {
				oilPlantsList.setVisibility(View.VISIBLE);
				oilPlantsArrow.setBackgroundResource(R.drawable.open);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps straight into oilPlants because the adapter was built on the same
		// array. The list then closes, as a toggle would.
		oilPlantsText.setText(oilPlants[position]);
		selectedPlant = position;
		oilPlantsAdapter.notifyDataSetChanged();
		oilPlantsList.setVisibility(View.GONE);
		oilPlantsArrow.setBackgroundResource(R.drawable.close);
	}

	public boolean hasInput() {
		// Both prices are required here, unlike the cost form, which needs only one fee.
		totalPrice = totalPriceEdit.getText().toString();
		gasolineMoney = oilPriceEdit.getText().toString();
		return !StringHelper.isEmpty(totalPrice) && !StringHelper.isEmpty(gasolineMoney);
	}
	
	public void submit() {
		if (!StringHelper.isEmpty(totalPrice)) {
			// When the text contains "¥", its first character is dropped. For example, "¥120"
			// becomes "120", and a lone "¥" becomes "0".
			if (totalPrice.contains("¥")) {
				if (totalPrice.length() < 2) {
					totalPrice = "0";
				} else totalPrice = totalPrice.substring(1);
			}
			// The check passes when a "¥" is still left after stripping one character, for example
			// "¥¥5" becoming "¥5". It also passes when the amount parses above zero. "0" and "."
			// both fail with add_oil_zero.
			if (totalPrice.contains("¥") || !(parseAmount(totalPrice) <= 0)) {
				if (!StringHelper.isEmpty(gasolineMoney)) {
					if (gasolineMoney.contains("¥")) {
						if (gasolineMoney.length() < 2) {
							gasolineMoney = "0";
						} else gasolineMoney = gasolineMoney.substring(1);
					}
					// The unit price must parse above zero. For example, "¥7.5" becomes "7.5" and
					// passes, while "¥" becomes "0" and fails.
					if (!(parseAmount(gasolineMoney) <= 0)) {
						//请求提交按钮接口
						LoadingDialog.show(getActivity(), getString(R.string.string_sending));
						// The grade is sent as the displayed label text, including its "#". The
						// seventh argument is always null here.
						archivesInterface.saveOilRecord(recordId, carId, gasolineMoney, dateText.getText().toString(), oilPlantsText.getText().toString(), totalPrice, null, new OilSubmitCallback(this));
					} else {
						Toast.makeText(getActivity(), getString(R.string.oil_price_zero), Toast.LENGTH_LONG).show();
					}
				} else Toast.makeText(getActivity(), getString(R.string.pl_input_oil_price), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), getString(R.string.add_oil_zero), Toast.LENGTH_LONG).show();
			}
		} else Toast.makeText(getActivity(), getString(R.string.pl_input_add_price), Toast.LENGTH_SHORT).show();
	}

	/** Non-numeric text, such as a lone ".", counts as zero, so the zero checks reject it. */
	private static double parseAmount(String text) {
		// "12.50" returns 12.5. Surrounding spaces are accepted because parseDouble trims
		// whitespace.
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
