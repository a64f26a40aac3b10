/*
 * Lets the user create or edit one refuel record, then submits it to the car-archives service.
 * onCreate reads the intent: the "flag" mode, an optional record time, the car id and an optional
 * OilHistoryInfo. initViews then builds the form, and a passed record overwrites the default date,
 * fuel grade, amounts and remark. Tapping the date row opens a date picker, and tapping the grade
 * row shows or hides a list of the labels in oilTypes. The title-bar confirm (rightClick) strips a
 * leading currency sign from both amounts. It rejects empty or non-positive values and only then
 * shows a loading dialog and sends the record with an OilSubmitCallback.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.adapter.OilPlantAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.OilHistoryInfo;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加油耗记录
 */
public class AddVehicleRefuelRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout dateLayout; // 日期选择
    private RelativeLayout gasolineLayout; // 汽油选择
    /**
     * Package-private, like dateView, priceEdit, gasolineMoneyEdit, dateFormat, recordTime,
     * moneyText and mode, so other classes in this package can read and write them directly.
     */
    TextView dateView; // 日期显示
    EditText priceEdit; // 添加价格
    private EditText remarkEdit;
    EditText gasolineMoneyEdit; // 加油金额
    private TextView oilPlantsView; // 汽油
    private ImageView oilPlantsImage; // 图片
    private ListView oilListView;
    SimpleDateFormat dateFormat;
    private OilPlantAdapter oilAdapter;
    String recordTime;
    String moneyText;
    private String priceText;
    /** 汽油 **/
    private String[] oilTypes = new String[] {"89#", "90#", "92#", "93#", "95#", "97#", "98#", "0#", "-10#", "-20#"};
    /** 当前选择的汽油位置 **/
    private int selectedOilIndex = 3;
    private CarArchivesInterface archivesInterface;
    /**
     * Stays empty for a new record; initViews replaces it with the passed record's id, and it is
     * the first argument of addOilRecord.
     */
    private String recordId = "";
    private String carId;
    /**
     * 0 shows today's date and opens the picker with no preset. 1 shows recordTime and opens the
     * picker preset to it. Any other value shows recordTime, which is then null because it is only
     * read in mode 1, and the date row opens nothing.
     */
    int mode = 0;
    private OilHistoryInfo oilInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.add_refuel_record, R.layout.oil_record, R.drawable.titlebar_sure_icon);
        Intent intent = getIntent();
        mode = intent.getIntExtra("flag", 0);
        if (mode == 1) {
            recordTime = intent.getStringExtra("record_time");
        }
        if (intent.hasExtra("mine_car_id")) {
            carId = intent.getStringExtra("mine_car_id");
        }
        if (intent.hasExtra("oilinfo")) {
            oilInfo = (OilHistoryInfo) intent.getSerializableExtra("oilinfo");
        }
        // Used only to format today's date for mode 0, e.g. "2015-03-07"-style text.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        archivesInterface = new CarArchivesInterface(this);
        initViews();
    }

    private void initViews() {
        dateLayout = (RelativeLayout) findViewById(R.id.layout_date);
        dateLayout.setOnClickListener(this);
        gasolineLayout = (RelativeLayout) findViewById(R.id.select_gasoline);
        gasolineLayout.setOnClickListener(this);
        priceEdit = (EditText) findViewById(R.id.price_content);
        // Both watchers get this activity, so they can reach the package-private fields above.
        priceEdit.addTextChangedListener(new TotalPriceTextWatcher(this));
        gasolineMoneyEdit = (EditText) findViewById(R.id.gasoline_money);
        gasolineMoneyEdit.addTextChangedListener(new MoneyTextWatcher(this));
        remarkEdit = (EditText) findViewById(R.id.car_remark);
        oilListView = (ListView) findViewById(R.id.listview_oil);
        dateView = (TextView) findViewById(R.id.date);
        if (mode == 0) {
            dateView.setText(dateFormat.format(new Date()));
        } else {
            dateView.setText(recordTime);
        }
        oilPlantsView = (TextView) findViewById(R.id.oil_plants);
        oilPlantsView.setText(oilTypes[selectedOilIndex]);
        oilPlantsImage = (ImageView) findViewById(R.id.oil_plants_image);
        oilPlantsImage.setBackgroundResource(R.drawable.close);
        oilAdapter = new OilPlantAdapter(this, oilTypes);
        oilListView.setAdapter(oilAdapter);
        // The grade list starts collapsed; the "close" icon set just above matches this state, and
        // onClick and onItemClick keep icon and visibility in step.
        oilListView.setVisibility(View.GONE);
        oilListView.setOnItemClickListener(this);
        // Prefill for editing. Each field is overwritten only when the record's value is
        // non-empty, so a missing value keeps the default set above, e.g. today's date or "93#".
        if (oilInfo != null) {
            if (!StringUtils2.isEmpty(oilInfo.getAdd_date())) {
                dateView.setText(oilInfo.getAdd_date());
            }
            if (!StringUtils2.isEmpty(oilInfo.getOil_number())) {
                String number = oilInfo.getOil_number();
                // A bare grade such as "92" becomes "92#" so the label matches the format of
                // oilTypes.
                if (!number.contains("#")) {
                    number += "#";
                }
                oilPlantsView.setText(number);
            }
            if (!StringUtils2.isEmpty(oilInfo.getTotal_price())) {
                priceEdit.setText(StringUtils.formatNumber(oilInfo.getTotal_price()));
            }
            if (!StringUtils2.isEmpty(oilInfo.getOil_price())) {
                gasolineMoneyEdit.setText(StringUtils.formatNumber(oilInfo.getOil_price()));
            }
            if (!StringUtils2.isEmpty(oilInfo.getRemark())) {
                remarkEdit.setText(oilInfo.getRemark());
            }
            // Taken even when the record's other fields are empty, so the submit sends this
            // record's id.
            recordId = oilInfo.getId();
        }
    }

    @Override
    protected void rightClick(int index) {
        // Validation order: price first, then money. Each failure shows its own toast and stops
        // before any request.
        priceText = priceEdit.getText().toString();
        if (!StringUtils2.isEmpty(priceText)) {
            // Only the first character is dropped, so a leading sign is assumed: "¥12.5" becomes
            // "12.5", and a lone "¥" becomes "0", which the zero check then rejects.
            if (priceText.contains("\u00a5")) {
                if (priceText.length() < 2) {
                    priceText = "0";
                } else {
                    priceText = priceText.substring(1);
                }
            }
            if (!priceText.contains("\u00a5")) {
                // Non-numeric text counts as zero, so the zero check rejects it.
                if (parseAmount(priceText) <= 0) {
                    Toast.makeText(this, getString(R.string.add_oil_zero), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Kept in the field moneyText and sent as the third argument of addOilRecord; the
            // price text goes sixth.
            moneyText = gasolineMoneyEdit.getText().toString();
            if (!StringUtils2.isEmpty(moneyText)) {
                if (moneyText.contains("\u00a5")) {
                    if (moneyText.length() < 2) {
                        moneyText = "0";
                    } else {
                        moneyText = moneyText.substring(1);
                    }
                }
                // Zero, negatives and text that does not parse (parseAmount returns 0) all end
                // here with the oil_price_zero toast.
                if (parseAmount(moneyText) <= 0) {
                    Toast.makeText(this, getString(R.string.oil_price_zero), Toast.LENGTH_LONG).show();
                    return;
                }
                // The loading dialog is shown only after both checks pass. OilSubmitCallback
                // receives the server's answer.
                LoadingDialog.show(this, getString(R.string.string_sending));
                // The date and grade are sent exactly as shown on screen, so a prefilled grade
                // such as "92#" goes out with its "#".
                archivesInterface.addOilRecord(recordId, carId, moneyText, dateView.getText().toString(),
                        oilPlantsView.getText().toString(), priceText, remarkEdit.getText().toString(),
                        new OilSubmitCallback(this));
            } else {
                Toast.makeText(this, getString(R.string.pl_input_oil_price), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.pl_input_add_price), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_date:
                // The same callback type serves both modes; only the preset date passed to the
                // dialog differs.
                DatePickedCallback callback = new DatePickedCallback(this);
                if (mode == 0) {
                    new DatePickerDialog(this, callback).show();
                } else if (mode == 1) {
                    new DatePickerDialog(this, callback, recordTime).show();
                }
                break;
            case R.id.select_gasoline:
                // Toggles the grade list and flips the arrow icon with it.
                if (oilListView.getVisibility() == View.VISIBLE) {
                    oilListView.setVisibility(View.GONE);
                    oilPlantsImage.setBackgroundResource(R.drawable.close);
                } else {
                    oilListView.setVisibility(View.VISIBLE);
                    oilPlantsImage.setBackgroundResource(R.drawable.open);
                }
                break;
            default:
                break;
        }
        // Runs after the switch, so BaseActivity also sees every click, including ones not handled
        // here.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into oilTypes because the adapter was built from the same array.
        // Tapping row 2 shows "92#" and stores index 2.
        oilPlantsView.setText(oilTypes[position]);
        selectedOilIndex = position;
        // Redraws the rows after the selected index changes, then collapses the list as in
        // onClick.
        oilAdapter.notifyDataSetChanged();
        oilListView.setVisibility(View.GONE);
        oilPlantsImage.setBackgroundResource(R.drawable.close);
    }

    /**
     * Turns amount text into a number and never throws on bad input: "12.5" gives 12.5, while
     * "abc" or "1,2" give 0, so callers reject them with their "<= 0" checks.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
